/*
 * Filled in and turned into biz_content in the same way as the pay model; the customer scans the
 * returned QR code instead of showing an auth code.
 */
package com.selrenia.domain.common.myalipay;

/**
 * biz_content of alipay.trade.precreate (QR code payment).
 */
public class AlipayPrecreateRequestParamModel {
    private String out_trade_no;
    /**
     * A Double in yuan, written as a JSON number; Alipay accepts at most two decimal places.
     */
    private Double total_amount;
    private String subject;
    private String operator_id;
    private String store_id;
    private String terminal_id;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTotal_amount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }
}
