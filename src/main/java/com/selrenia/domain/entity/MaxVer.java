/*
 * Holds one Long value per data category, each starting at zero, with a getter and setter pair for
 * each and no logic tying fields together. Callers read and overwrite values one field at a time;
 * nothing here keeps the values consistent with one another or limits their range. The class is
 * Serializable, so a whole snapshot can be written out. It is also Cloneable, so a caller can copy
 * every field at once, change the copy and compare it with the original. toString names only the
 * class, so logging an instance shows none of the stored numbers.
 */
package com.selrenia.domain.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class MaxVer implements Serializable, Cloneable{
    /**
     * Every field starts at 0 through the long literal 0l (lowercase l), which autoboxes to Long,
     * so a fresh instance returns null from a getter only after a setter has stored null.
     */
    private Long dishesCls = 0l;//菜式类别
    private Long dishes = 0l;//菜式
    private Long tableCls = 0l;//桌台分类
    private Long table = 0l;//桌台
    private Long order = 0l;//订单
    private Long person = 0l;//操作员
    private Long benefit = 0l;//优惠
    private Long unit = 0l;//单位
    private Long label = 0l;//标签
    private Long remark = 0l;//备注
    /**
     * practice1 and practice2 are two independent values; nothing in the class links one to the
     * other.
     */
    private Long practice1 = 0l;//做法1
    private Long practice2 = 0l;//做法2
    private Long term = 0l;//套餐
    private Long dishesSelect = 0l;//必点选点
    private Long marketing = 0l;//营销设置
    private Long coupons = 0l;//优惠劵
    private Long member = 0l;//会员
    private Long memberLevel = 0l;//会员等级
    private Long storePara = 0l;//门店参数
    private Long dayReport = 0l;//日结报表
    /**
     * hourDish, spec, area, store, clsDish and storeCls carry no description; like the rest they
     * are plain Long values defaulting to 0.
     */
    private Long hourDish = 0l;
    private Long spec = 0l;
    private Long reason = 0l;//退单原因
    private Long area = 0l;
    private Long store = 0l;
    private Long clsDish = 0l;
    private Long storeCls = 0l;
    private Long wateramount = 0l;//发送菜吧
    private Long printModel =0l;//打印模版
    private Long printBusiness =0l;//打印业务
    private Long printLabel =0l;//打印标签
    private Long role = 0l;//角色
    private Long right = 0l;//限权
    private Long record = 0l;//操作记录
    private Long recorduse = 0l;//优惠劵使用记录
    private Long practiceCls = 0l;//做法分类
    private Long shift = 0l;//交接班
    /**
     * Written as 0L rather than 0l; both are the same long zero.
     */
    private Long posPushLog = 0L;//固定服务推送

    public Long getPosPushLog() {
        return posPushLog;
    }

    /**
     * Setters store the boxed Long as given, so passing null stores null. Unboxing the getter
     * result later, for example comparing it with a primitive long, then throws
     * NullPointerException.
     */
    public void setPosPushLog(Long posPushLog) {
        this.posPushLog = posPushLog;
    }

    public Long getShift() {
        return shift;
    }

    public void setShift(Long shift) {
        this.shift = shift;
    }

    public Long getPracticeCls() {
        return practiceCls;
    }

    public void setPracticeCls(Long practiceCls) {
        this.practiceCls = practiceCls;
    }

    public Long getRecord() {
        return record;
    }

    public void setRecord(Long record) {
        this.record = record;
    }

    public Long getRecorduse() {
        return recorduse;
    }

    public void setRecorduse(Long recorduse) {
        this.recorduse = recorduse;
    }

    public Long getWateramount() {
        return wateramount;
    }

    public void setWateramount(Long wateramount) {
        this.wateramount = wateramount;
    }

    public Long getRight() {
        return right;
    }

    public void setRight(Long right) {
        this.right = right;
    }

    public Long getRole() {
        return role;
    }

    public void setRole(Long role) {
        this.role = role;
    }

    public Long getPrintModel() {
        return printModel;
    }

    public void setPrintModel(Long printModel) {
        this.printModel = printModel;
    }

    public Long getPrintBusiness() {
        return printBusiness;
    }

    public void setPrintBusiness(Long printBusiness) {
        this.printBusiness = printBusiness;
    }

    public Long getPrintLabel() {
        return printLabel;
    }

    public void setPrintLabel(Long printLabel) {
        this.printLabel = printLabel;
    }

    public Long getStoreCls() {
        return storeCls;
    }

    public void setStoreCls(Long storeCls) {
        this.storeCls = storeCls;
    }

    public Long getClsDish() {
        return clsDish;
    }

    public void setClsDish(Long clsDish) {
        this.clsDish = clsDish;
    }

    public Long getStore() {
        return store;
    }

    public void setStore(Long store) {
        this.store = store;
    }

    public Long getArea() {
        return area;
    }

    public void setArea(Long area) {
        this.area = area;
    }

    public Long getSpec() {
        return spec;
    }

    public void setSpec(Long spec) {
        this.spec = spec;
    }

    public Long getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Long memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Long getMember() {
        return member;
    }

    public void setMember(Long member) {
        this.member = member;
    }

    public Long getDishesCls() {
        return dishesCls;
    }

    public void setDishesCls(Long dishesCls) {
        this.dishesCls = dishesCls;
    }

    public Long getDishes() {
        return dishes;
    }

    public void setDishes(Long dishes) {
        this.dishes = dishes;
    }

    public Long getTableCls() {
        return tableCls;
    }

    public void setTableCls(Long tableCls) {
        this.tableCls = tableCls;
    }

    public Long getTable() {
        return table;
    }

    public void setTable(Long table) {
        this.table = table;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public Long getBenefit() {
        return benefit;
    }

    public void setBenefit(Long benefit) {
        this.benefit = benefit;
    }

    public Long getPerson() {
        return person;
    }

    public void setPerson(Long person) {
        this.person = person;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public Long getLabel() {
        return label;
    }

    public void setLabel(Long label) {
        this.label = label;
    }

    public Long getRemark() {
        return remark;
    }

    public void setRemark(Long remark) {
        this.remark = remark;
    }

    public Long getPractice1() {
        return practice1;
    }

    public void setPractice1(Long practice1) {
        this.practice1 = practice1;
    }

    public Long getPractice2() {
        return practice2;
    }

    public void setPractice2(Long practice2) {
        this.practice2 = practice2;
    }

    public Long getTerm() {
        return term;
    }

    public void setTerm(Long term) {
        this.term = term;
    }

    public Long getDishesSelect() {
        return dishesSelect;
    }

    public void setDishesSelect(Long dishesSelect) {
        this.dishesSelect = dishesSelect;
    }

    public Long getMarketing() {
        return marketing;
    }

    public void setMarketing(Long marketing) {
        this.marketing = marketing;
    }

    public Long getCoupons() {
        return coupons;
    }

    public void setCoupons(Long coupons) {
        this.coupons = coupons;
    }

    public Long getStorePara() {
        return storePara;
    }

    public void setStorePara(Long storePara) {
        this.storePara = storePara;
    }

    public Long getDayReport() {
        return dayReport;
    }

    public void setDayReport(Long dayReport) {
        this.dayReport = dayReport;
    }

    public Long getReason() {
        return reason;
    }

    public void setReason(Long reason) {
        this.reason = reason;
    }

    public Long getHourDish() {
        return hourDish;
    }

    public void setHourDish(Long hourDish) {
        this.hourDish = hourDish;
    }

    @Override
    public String toString() {
        // Returns only the fully qualified class name, com.selrenia.domain.entity.MaxVer, so two
        // instances holding different values print identically.
        return this.getClass().getName();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy that shares the Long references; since Long is
        // immutable, calling a setter on the copy only replaces the copy's reference and leaves
        // the original unchanged. The declared CloneNotSupportedException cannot arise here
        // because the class implements Cloneable.
        return super.clone();
    }
}
