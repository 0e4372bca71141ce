/*
 * Gathers the benefit data for one order. It keeps the owning St_Order, captures the order's total
 * as fullPrice at construction, and collects benefit records plus maps of dishes, properties and
 * packages keyed by Long. The constructor calls stOrder.getTotalamountToBig() at once, so a null
 * order throws NullPointerException, and later changes to the order's total are not picked up.
 * updateAmount writes fullPrice back as the order's amount, so callers adjust fullPrice first and
 * call updateAmount afterwards.
 */
package com.selrenia.domain.entity;

import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderBenefitEntity implements Serializable{

    public St_Order stOrder;//所属主单
    public BigDecimal fullPrice;//优惠前金额，记录优惠前的金额
    public List<St_OrderBenefit> stOrderBenefitList = new ArrayList<>();//优惠list
    /**
     * LinkedHashMap keeps insertion order, so iteration returns items in the order they were
     * added; putting an existing key replaces the value without moving its position.
     */
    public Map<Long,St_OrderDishes> stOrderDishesMap = new LinkedHashMap<>();//优惠带入的单品
    public Map<Long,St_OrderDishesProperty> stOrderDishesPtyMap = new LinkedHashMap<>();//做法
    public Map<Long,St_OrderPackage> stOrderPackageMap = new LinkedHashMap<>();//优惠带入的套餐
    public Map<Long,St_OrderDishesProperty> stOrderPackagePtyMap = new LinkedHashMap<>();//套内单品
    /**
     * Unlike the other collections, couponsList starts as null until setCouponsList is called.
     */
    private List<Mb_Coupons> couponsList;
    public BigDecimal benefitDislodge;//优惠抹零

    public OrderBenefitEntity(St_Order stOrder){
        this.stOrder = stOrder;
        this.fullPrice = stOrder.getTotalamountToBig();
        // Starts at 0.00, which has scale 2. There is a getter but no setter; since the field is
        // public, other code can still assign it directly.
        this.benefitDislodge = new BigDecimal("0.00");
    }

    public void updateAmount(){
        // Copies fullPrice, not the order's current total, into the order's amount. Called with
        // fullPrice unchanged, it sets the amount to the total captured at construction.
        stOrder.setAmountToBig(fullPrice);
    }

    public List<St_OrderBenefit> getStOrderBenefitList() {
        return stOrderBenefitList;
    }

    public void setStOrderBenefitList(List<St_OrderBenefit> stOrderBenefitList) {
        this.stOrderBenefitList = stOrderBenefitList;
    }

    public Map<Long, St_OrderDishes> getStOrderDishesMap() {
        return stOrderDishesMap;
    }

    public void setStOrderDishesMap(Map<Long, St_OrderDishes> stOrderDishesMap) {
        this.stOrderDishesMap = stOrderDishesMap;
    }

    public Map<Long, St_OrderDishesProperty> getStOrderDishesPtyMap() {
        return stOrderDishesPtyMap;
    }

    public void setStOrderDishesPtyMap(Map<Long, St_OrderDishesProperty> stOrderDishesPtyMap) {
        this.stOrderDishesPtyMap = stOrderDishesPtyMap;
    }

    public Map<Long, St_OrderPackage> getStOrderPackageMap() {
        return stOrderPackageMap;
    }

    public void setStOrderPackageMap(Map<Long, St_OrderPackage> stOrderPackageMap) {
        this.stOrderPackageMap = stOrderPackageMap;
    }

    public Map<Long, St_OrderDishesProperty> getStOrderPackagePtyMap() {
        return stOrderPackagePtyMap;
    }

    public void setStOrderPackagePtyMap(Map<Long, St_OrderDishesProperty> stOrderPackagePtyMap) {
        this.stOrderPackagePtyMap = stOrderPackagePtyMap;
    }

    public BigDecimal getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(BigDecimal fullPrice) {
        this.fullPrice = fullPrice;
    }

    public St_Order getStOrder() {
        return stOrder;
    }

    public void setStOrder(St_Order stOrder) {
        this.stOrder = stOrder;
    }

    public List<Mb_Coupons> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(List<Mb_Coupons> couponsList) {
        this.couponsList = couponsList;
    }

    public BigDecimal getBenefitDislodge() {
        return benefitDislodge;
    }
}
