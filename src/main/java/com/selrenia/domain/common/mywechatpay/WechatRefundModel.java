/*
 * Refunds all or part of a paid order, named by out_trade_no from the base model and by
 * out_refund_no for this refund.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * WeChat Pay v2 refund request; XStream writes the fields as the XML tags.
 */
public class WechatRefundModel extends WechatPayBaseModel {
    private String out_refund_no;
    private int total_fee;
    /**
     * In fen and at most total_fee; equal to total_fee for a full refund.
     */
    private int refund_fee;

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
