/*
 * Maps one row of the St_OrderBenefit table through xUtils annotations, holding ids for the order,
 * store, area, coupon and marketing entry along with their names. The money values benefitprice,
 * remaining and between are stored as strings. Each of them has a plain String accessor pair and a
 * ToBig pair that converts to and from BigDecimal. The ToBig getters return null instead of
 * throwing when the text is null or not a number, and the ToBig setters store null when given
 * null. To callers, null therefore means either absent or unparsable.
 */
package com.selrenia.domain.entity.st;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "St_OrderBenefit")
public class St_OrderBenefit implements Serializable {

    /**
     * autoGen is false, so xUtils does not generate the key; the id must be set before the row is
     * saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;
    /**
     * 店铺ID_微信点单。
     */
    @Column(name = "store")
    private Long store;

    @Column(name = "orderid")
    private Long orderid;

    @Column(name = "areaid")
    private Long areaid;
    /**
     * 优惠标签id
     */
    @Column(name = "dicid")
    private Long dicid;

    @Column(name="couponsname")
    private String couponsname;

    @Column(name="couponsid")
    private Long couponsid;

    @Column(name="marketingid")
    private Long marketingid;

    @Column(name="marketingname")
    private String marketingname;

    /**
     * Plain int, so it holds a Type code such as Type.VIP.type (2) only when a caller passes that
     * code in; nothing here ties the column to the enum.
     */
    @Column(name = "type")
    private int type;

    @Column(name = "remark")
    private String remark;

    @Column(name = "benefitprice")
    private String benefitprice;

    @Column(name = "remaining")
    private String remaining;

    @Column(name = "between")
    private String between;

    public St_OrderBenefit() { super();}

    /**
     * 折扣类型
     */
    public enum Type{
        IMM(0),/*整单立减*/
        GIV(1),/*赠送*/
        VIP(2),/*会员折扣*/
        ;
        public int type;
        Type(int type) {
            this.type = type;
        }

    }
    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public Long getDicid() {
        return dicid;
    }

    public void setDicid(Long dicid) {
        this.dicid = dicid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public Long getOrderid() {
        return orderid;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }

    public String getCouponsname() {
        return couponsname;
    }

    public void setCouponsname(String couponsname) {
        this.couponsname = couponsname;
    }

    /**
     * new BigDecimal throws NullPointerException on a null field and NumberFormatException on text
     * such as "abc"; both are caught, so the result is null. Example: "12.50" gives 12.50.
     */
    public BigDecimal getBenefitpriceToBig(){
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(benefitprice);
        }catch (Exception e){
        }
        return sum;
    }

    /**
     * A null argument makes toString throw, which is caught so the field becomes null; otherwise
     * the field gets the BigDecimal's text, for example 3.5 stored as "3.5".
     */
    public void setBenefitpriceToBig( BigDecimal benefitPrice){
        try{
            benefitprice = benefitPrice.toString();
        }catch (NullPointerException e){
            benefitprice = null;
        }
    }

    public Long getCouponsid() {
        return couponsid;
    }

    public void setCouponsid(Long couponsid) {
        this.couponsid = couponsid;
    }

    public Long getMarketingid() {
        return marketingid;
    }

    public void setMarketingid(Long marketingid) {
        this.marketingid = marketingid;
    }

    public String getMarketingname() {
        return marketingname;
    }

    public void setMarketingname(String marketingname) {
        this.marketingname = marketingname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Same null-or-unparsable-to-null rule as getBenefitpriceToBig, applied to remaining.
     */
    public BigDecimal getRemainingToBig() {
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(remaining);
        }catch (Exception e){
        }
        return sum;
    }

    public void setRemainingToBig( BigDecimal  remaining) {
        try{
            this.remaining = remaining.toString();
        }catch (NullPointerException e){
            this.remaining = null;
        }
    }

    public BigDecimal getBetweenToBig() {
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(between);
        }catch (Exception e){
        }
        return sum;
    }

    /**
     * Writes between with the same null handling as the other ToBig setters.
     */
    public void setBetweenToBig( BigDecimal  between) {
        try{
            this.between = between.toString();
        }catch (NullPointerException e){
            this.between = null;
        }
    }

    /**
     * Raw text access with no parsing, so a value the ToBig getter cannot parse can still be
     * stored and read here.
     */
    public String getBenefitprice() {
        return benefitprice;
    }

    public void setBenefitprice(String benefitprice) {
        this.benefitprice = benefitprice;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getBetween() {
        return between;
    }

    public void setBetween(String between) {
        this.between = between;
    }
}
