package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 refund request; XStream writes the fields as the XML tags.
 */
public class WechatRefundModel {
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String sign;
    private String out_trade_no;
    private String out_refund_no;
    private int total_fee;
    private int refund_fee;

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

    public void setOut_refund_no(String out_refund_no) {
        this.out_refund_no = out_refund_no;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setRefund_fee(int refund_fee) {
        this.refund_fee = refund_fee;
    }
}
