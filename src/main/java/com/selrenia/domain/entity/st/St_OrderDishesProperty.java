/*
 * Maps one row of the St_OrderDishesProperty table through xUtils, linking by id to an order, a
 * detail and a property, with price and benefitafterprice stored as strings. Each price has a
 * String accessor pair and a ToBig pair that converts to and from BigDecimal. The ToBig getters
 * return null for null or unparsable text, and the ToBig setters store null when given null. The
 * num field is not a column and starts at 1.
 */
package com.selrenia.domain.entity.st;

import java.io.Serializable;
import java.math.BigDecimal;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "St_OrderDishesProperty")
public class St_OrderDishesProperty implements Serializable, Cloneable {

    /**
     * autoGen is false, so xUtils does not generate the key; the id must be set before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;

    @Column(name = "areaid")
    private Long areaid;

    @Column(name = "spatpropertyid")
    private Long spatpropertyid;

    @Column(name = "detailid")
    private Long detailid;
    @Column(name = "itemname")
    private String itemname;
    @Column(name = "itemcode")
    private String itemcode;

    @Column(name = "orderid")
    private Long orderid;

    @Column(name = "propertyid")
    private Long propertyid;

    @Column(name = "remark")
    private String remark;

    @Column(name = "price")
    private String price;

    @Column(name = "benefitafterprice")
    private String benefitafterprice;

    /**
     * Primitive boolean, so it cannot be null, unlike the Boolean ispackage in St_OrderDishes.
     */
    @Column(name = "ispackage")
    private boolean ispackage;

    int num = 1;

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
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

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public Long getSpatpropertyid() {
        return spatpropertyid;
    }

    public void setSpatpropertyid(Long spatpropertyid) {
        this.spatpropertyid = spatpropertyid;
    }

    public Long getDetailid() {
        return detailid;
    }

    public void setDetailid(Long detailid) {
        this.detailid = detailid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public Long getOrderid() {
        return orderid;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }


    /**
     * A null or unparsable price gives null, with no fallback.
     */
    public BigDecimal getPriceToBig(){
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(price);
        }catch (Exception e){
        }
        return sum;
    }

    public void setPriceToBig( BigDecimal  price){
        try{
            this.price = price.toString();
        }catch (NullPointerException e){
            this.price = null;
        }
    }
    /**
     * A null benefitafterprice is first set to price, so the getter stores that fallback; e.g.
     * price "6" and no benefit price yields 6 and leaves "6" in the field.
     */
    public BigDecimal getBenefitafterpriceToBig(){
        if(benefitafterprice==null){
            benefitafterprice = price;
        }
        BigDecimal sum = null;
        try{
            sum = new BigDecimal(benefitafterprice);
        }catch (Exception e){
        }
        return sum;
    }

    /**
     * A null argument leaves the field null, after which the getter falls back to price again.
     */
    public void setBenefitafterpriceToBig( BigDecimal  benefitafterprice){
        try{
            this.benefitafterprice = benefitafterprice.toString();
        }catch (NullPointerException e){
            this.benefitafterprice = null;
        }
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBenefitafterprice() {
        return benefitafterprice;
    }

    public void setBenefitafterprice(String benefitafterprice) {
        this.benefitafterprice = benefitafterprice;
    }

    public Long getPropertyid() {
        return propertyid;
    }

    public void setPropertyid(Long propertyid) {
        this.propertyid = propertyid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean ispackage() {
        return ispackage;
    }

    public void setIspackage(boolean ispackage) {
        this.ispackage = ispackage;
    }

    /**
     * Field-by-field copy from Object.clone; the fields are immutable or primitive, so the copy
     * can be changed independently.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
