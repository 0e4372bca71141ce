/*
 * return_code covers the call and result_code the payment; when the payment fails, err_code tells
 * a pending one, such as USERPAYING, from a hard failure.
 */
package com.selrenia.domain.common.mywechatpay;

/**
 * Reply to micropay, read by XStream from the <xml> reply (unknown tags ignored).
 */
public class WechatPayResponseModel {
    private String return_code;
    private String return_msg;
    private String result_code;
    private String err_code;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getErr_code() {
        return err_code;
    }
}
