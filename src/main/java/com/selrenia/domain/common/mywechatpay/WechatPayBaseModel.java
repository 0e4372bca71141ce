/*
 * Subclasses add the fields of each call. The sign field is the MD5 over all other non-empty
 * fields, so it must be set after them.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * The fields every WeChat Pay v2 request carries; XStream and Gson write them with the request's own.
 */
public class WechatPayBaseModel {
    private String appid;
    private String mch_id;
    /**
     * A random string from Common, so identical requests sign to different values.
     */
    private String nonce_str;
    private String sign;
    private String out_trade_no;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
