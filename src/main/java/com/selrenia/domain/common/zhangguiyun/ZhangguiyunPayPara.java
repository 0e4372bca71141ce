/*
 * Holds the merchant settings that ZhangguiyunPay reads on every request: the merchant number,
 * account, signing key and an int pay type matched against the Paytype values.
 */
package com.selrenia.domain.common.zhangguiyun;

public class ZhangguiyunPayPara {
    /**
     * ZGY编号
     */
    private String mch_id;

    private String faccount;

    /**
     * 密钥
     */
    private String key;


    /**
     * Defaults to 0 until setPaytype runs; pay_qrcode treats any value other than Ali's 1 as Wx.
     */
    int paytype;//1支付宝 2微信支付


    public enum  Paytype {
        Ali(1),
        Wx(2);
        public int paytype;
        Paytype(int paytype) {
            this.paytype = paytype;
        }

    }

    public int getPaytype() {
        return paytype;
    }
    public String getPaytypeToString() {
        String str = "";
        try {
            // String.valueOf on an int cannot throw, so this always yields decimal text such as 0
            // or 2.
            str = String.valueOf(paytype);
        }catch (Exception e){

        }
        return str;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }
}
