/*
 * return_code reports whether the call got through; only then does trade_state tell where the
 * payment stands.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * Reply to orderquery: trade_state SUCCESS, USERPAYING, REFUND, PAYERROR, ...
 */
public class WechatPayQueryResponseModel {
    private String return_code;
    private String return_msg;
    private String trade_state;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getTrade_state() {
        return trade_state;
    }
}
