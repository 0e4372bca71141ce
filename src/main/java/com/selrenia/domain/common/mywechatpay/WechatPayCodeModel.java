/*
 * Creates a pending order whose reply carries the code_url to show as a QR code, which the
 * customer pays within the time window.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 unifiedorder request (NATIVE QR code payment); XStream writes the fields as the XML tags.
 */
public class WechatPayCodeModel extends WechatPayBaseModel {
    private String body;
    /**
     * In fen, the smallest currency unit: 12.50 yuan is 1250.
     */
    private int total_fee;
    private String spbill_create_ip;
    private String time_start;
    /**
     * time_start and time_expire use the yyyyMMddHHmmss form and bound the time in which the QR
     * code can be paid.
     */
    private String time_expire;
    private String notify_url;
    private String trade_type;

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public void setTime_expire(String time_expire) {
        this.time_expire = time_expire;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}
