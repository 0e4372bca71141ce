package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 reverse (cancel) request; XStream writes the fields as the XML tags.
 */
public class WechatPayReverseModel extends WechatPayBaseModel {
}
