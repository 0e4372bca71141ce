/*
 * Refund result holding an int result code from Rescode, an int payment type from Type, and the
 * amount. The fields are plain ints, so any value can be set, not only the enum codes.
 */
package com.selrenia.domain.entity;

import java.math.BigDecimal;

public class PayRefund {
    public enum Rescode{
        ERROR(0),//运行错误
        SUCCESS(1);//运行正确
        public int rescode = 0;
        Rescode(int rescode){
            this.rescode = rescode;
        }
    }
    public enum Type{
        CASH(0),//现金
        WX(1),//微信
        WXQR(2),//微信扫码
        ALI(3),//支付宝
        ALIQR(4),//支付宝扫码
        VIP(5),//会员
        ERROR(-1);//错误
        public int type = 0;
        Type(int type){
            this.type = type;
        }
    }
    /**
     * rescode and type default to 0, which matches Rescode.ERROR and Type.CASH; amount starts
     * null.
     */
    int rescode;
    int type;
    BigDecimal amount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
