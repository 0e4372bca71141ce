/*
 * return_code says whether the call got through and result_code whether the refund was accepted;
 * both must read SUCCESS.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * Reply to refund.
 */
public class WechatPayRefundResponseModel {
    private String return_code;
    private String return_msg;
    private String result_code;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getResult_code() {
        return result_code;
    }
}
