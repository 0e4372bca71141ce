package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 orderquery request; XStream writes the fields as the XML tags.
 */
public class WechatPayQueryModel extends WechatPayBaseModel {
}
