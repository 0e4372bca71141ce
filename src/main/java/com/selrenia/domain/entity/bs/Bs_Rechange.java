/*
 * Maps one recharge record to the Bs_Rechange table: the recharge amount, the amount before it,
 * gifted amount and credit, channels and flags. The amount fields are strings reachable both raw
 * and through BigDecimal accessors that parse or format on each call and return null when the text
 * does not parse. otherSource and paySource are plain ints whose values are listed by the nested
 * OtherSource and PaySource enums. The class itself never converts between the ints and the enums.
 */
package com.selrenia.domain.entity.bs;

import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Column names are used as written, including areald, beforeAmont and rmeark, so queries must
 * spell them the same way.
 */
@Table(name = "Bs_Rechange")
public class Bs_Rechange {

    /**
     * beforeCredit and giveCredit are ints while the money values are strings, so credit has no
     * decimal places here.
     */
    @Column(name = "beforeCredit")
    private int beforeCredit;//充值前余额

    @Column(name = "giveCredit")
    private int giveCredit;//赠送积分

    /**
     * otherSource and paySource default to 0, which matches no constant of OtherSource or
     * PaySource. Callers store getOtherSource() and getPaySource() values.
     */
    @Column(name = "otherSource")
    private int otherSource;//充值渠道

    @Column(name = "paySource")
    private int paySource;//支付渠道

    /**
     * Primary key with autoGen = false, so id must be assigned before the row is inserted.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;//店铺竞标码

    @Column(name = "cardId")
    private Long cardId;//卡id

    @Column(name = "areald")
    private Long areald; //区域ID

    @Column(name = "amount")
    private String amount; //充值金额

    @Column(name = "beforeAmont")
    private String beforeAmont; //充值前金额

    @Column(name = "giveAmount")
    private String giveAmount; //赠送金额

    /**
     * recTime is a raw Long rather than a Date, so this class does no time conversion.
     */
    @Column(name = "recTime")
    private Long recTime; //修改时间

    @Column(name = "rmeark")
    private String rmeark; //备注

    /**
     * isDelete and isSyn are Boolean objects, so on a new instance they are null. Unboxing them
     * into boolean would then throw NullPointerException.
     */
    @Column(name = "isDelete")
    private Boolean isDelete;

    @Column(name = "isSyn")
    private Boolean isSyn;

    @Column(name = "store")
    private Long store;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getStore() {
        return store;
    }

    public void setStore(Long store) {
        this.store = store;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getAreald() {
        return areald;
    }

    public void setAreald(Long areald) {
        this.areald = areald;
    }

    /**
     * Parses amount on each call: null or non-numeric text gives null. For example "100.00" gives
     * 100.00 and "abc" gives null.
     */
    public BigDecimal getAmountToBig() {
        BigDecimal amount = null;
        try {
            amount = new BigDecimal(this.amount);
        } catch (Exception e) {
        }
        return amount;
    }

    /**
     * The NullPointerException thrown for a null argument is caught and turns into a stored null.
     */
    public void setAmountToBig(BigDecimal amount) {
        try {
            this.amount = amount.toString();
        } catch (NullPointerException e) {
            this.amount = null;
        }
    }

    /**
     * Same parse-or-null rule as getAmountToBig, applied to giveAmount.
     */
    public BigDecimal getGiveAmountToBig() {
        BigDecimal giveAmount = null;
        try {
            giveAmount = new BigDecimal(this.giveAmount);
        } catch (Exception e) {
        }
        return giveAmount;
    }

    public void setGiveAmountToBig(BigDecimal giveAmount) {
        try {
            this.giveAmount = giveAmount.toString();
        } catch (NullPointerException e) {
            this.giveAmount = null;
        }
    }

    public int getGiveCredit() {
        return giveCredit;
    }

    public void setGiveCredit(int giveCredit) {
        this.giveCredit = giveCredit;
    }

    public Long getRecTime() {
        return recTime;
    }

    public void setRecTime(Long recTime) {
        this.recTime = recTime;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public int getOtherSource() {
        return otherSource;
    }

    public void setOtherSource(int otherSource) {
        this.otherSource = otherSource;
    }

    /**
     * Same parse-or-null rule, applied to beforeAmont.
     */
    public BigDecimal getBeforeAmontToBig() {
        BigDecimal beforeAmont = null;
        try {
            beforeAmont = new BigDecimal(this.beforeAmont);
        } catch (Exception e) {
        }
        return beforeAmont;
    }

    public void setBeforeAmontToBig(BigDecimal beforeAmont) {
        try {
            this.beforeAmont = beforeAmont.toString();
        } catch (NullPointerException e) {
            this.beforeAmont = null;
        }
    }

    public int getBeforeCredit() {
        return beforeCredit;
    }

    public void setBeforeCredit(int beforeCredit) {
        this.beforeCredit = beforeCredit;
    }

    public String getRmeark() {
        return rmeark;
    }

    public void setRmeark(String rmeark) {
        this.rmeark = rmeark;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Boolean getIsSyn() {
        return isSyn;
    }

    /**
     * The parameter name differs from the field, so the bare assignment reaches the field without
     * a this. prefix.
     */
    public void setIsSyn(Boolean syn) {
        isSyn = syn;
    }

    /**
     * The raw string accessors write the same fields the *ToBig methods parse, with no check that
     * the text is numeric.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGiveAmount() {
        return giveAmount;
    }

    public void setGiveAmount(String giveAmount) {
        this.giveAmount = giveAmount;
    }

    public String getBeforeAmont() {
        return beforeAmont;
    }

    public void setBeforeAmont(String beforeAmont) {
        this.beforeAmont = beforeAmont;
    }

    /**
     * Values of otherSource for each recharge channel: OFFLINE 1, ONLINE 2.
     */
    public enum OtherSource {

        OFFLINE(1), // 线下充值
        ONLINE(2);  // 线上充值

        int otherSource;

        OtherSource(int otherSource) {
            this.otherSource = otherSource;
        }

        public int getOtherSource() {
            return otherSource;
        }
    }

    /**
     * Values of paySource: CASH 1, WECHAT 2, ALIPAY 3.
     */
    public enum PaySource {

        CASH(1), // 现金支付
        WECHAT(2), // 微信支付
        ALIPAY(3); // 支付宝支付

        int paySource;

        PaySource(int paySource) {
            this.paySource = paySource;
        }

        public int getPaySource() {
            return paySource;
        }
    }
}
