/*
 * Maps only code_url; the reader skips the other tags of the reply.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * Reply to unifiedorder: code_url is the QR content the customer scans.
 */
public class WechatPayCodeResponseModel {
    private String code_url;

    public String getCode_url() {
        return code_url;
    }
}
