/*
 * One model serves four calls by leaving unused fields null; Gson leaves out null fields by
 * default, so each call's JSON carries only what was set.
 */
package com.selrenia.domain.common.myalipay;

/**
 * biz_content of alipay.trade.pay, and (out_trade_no, refund_amount) of the refund, query and cancel calls.
 */
public class AlipayPayRequestParamModel {
    private String out_trade_no;
    /**
     * For auth code payment Alipay expects bar_code here, with auth_code holding the code scanned
     * from the customer.
     */
    private String scene;
    private String auth_code;
    private String subject;
    private String body;
    /**
     * total_amount is sent as text and refund_amount as a number; both are in yuan.
     */
    private String total_amount;
    private String terminal_id;
    private String timeout_express;
    private Double refund_amount;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public void setTimeout_express(String timeout_express) {
        this.timeout_express = timeout_express;
    }

    public void setRefund_amount(Double refund_amount) {
        this.refund_amount = refund_amount;
    }
}
