/*
 * Charges the customer at once from the code they show, unlike the QR order; the result may still
 * be pending while the customer confirms.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 micropay request (auth code payment); XStream writes the fields as the XML tags.
 */
public class WechatPayModel extends WechatPayBaseModel {
    private String body;
    /**
     * In fen: 12.50 yuan is 1250.
     */
    private int total_fee;
    private String spbill_create_ip;
    /**
     * The digits scanned from the customer's payment code.
     */
    private String auth_code;

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
