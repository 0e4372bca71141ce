package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 reverse (cancel) request; XStream writes the fields as the XML tags.
 */
public class WechatPayReverseModel {
    private String appid;
    private String mch_id;
    private String out_trade_no;
    private String nonce_str;
    private String sign;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
