/*
 * Holds the gateway reply's code and image URL; there are only getters, so the fields stay null
 * unless set from outside the class.
 */
package com.selrenia.domain.common.zhangguiyun;

/**
 * Reply of the Zhangguiyun gateway: fcode "10000" success, "10003" the customer is still entering
 * the password, anything else an error; fimage is the QR image URL of a dynamic QR payment.
 */
public class ZhangguiyunRsult {
    private String fcode;
    private String fimage;

    public String getFcode() {
        return fcode;
    }

    public String getFimage() {
        return fimage;
    }
}
