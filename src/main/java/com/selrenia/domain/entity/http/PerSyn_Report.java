/*
 * Holds one int per synchronised data kind, each exposed only through a getter and setter. Fields
 * start from three different defaults depending on their group. A report built without any setter
 * calls still carries those preset values. The class gives none of the values a meaning; it only
 * stores and returns them.
 */
package com.selrenia.domain.entity.http;

public class PerSyn_Report {

    /**
     * Every field from dishes through spec starts at -1, so a freshly constructed instance reports
     * -1 for each of them until a setter changes it.
     */
    private int dishes = -1;//CDB菜品字典
    private int dishesCls = -1;//CDB菜品类别字典
    private int tableCls = -1;//CDB桌台类别字典
    private int table = -1;//CDB桌台字典
    /**
     * Has no label comment but shares the -1 default of the fields around it.
     */
    private int order = -1;
    private int person = -1;//CDB人员字典
    private int benefit = -1;//CDB优惠方案定义
    private int unit = -1;//CDB单位字典
    private int label = -1;//CDB标签定义
    private int remark = -1;//CDB备注字典
    private int practice1 = -1;//CDB做法字典1
    private int practice2 = -1;//CDB做法字典2
    private int term = -1;//CDB所有终端机及其属性
    private int dishesSelect = -1;//CDB套餐主属性
    private int marketing = -1;//CDB营销字典定义
    private int coupons = -1;
    private int member = -1;
    private int memberLevel = -1;
    private int storePara = -1;
    private int dayReport = -1;
    private int spec = -1;
    /**
     * From reason through printLabel the default switches to 1, so on a fresh instance a test for
     * -1 does not pick out these fields.
     */
    private int reason = 1;//换打原因
    private int area = 1;//区域同步
    private int store = 1;//门店同步
    private int clsDish = 1;//菜品库存
    private int storeCls = 1;//库存分类
    private int printModel = 1;//打印模板
    private int printBusiness = 1;//打印业务模版
    private int printLabel = 1;//打印标签模板
    /**
     * role, right and posPushLog start at 0, a third default distinct from both groups above.
     */
    private int role = 0;
    private int right = 0;
    private int posPushLog = 0;

    /**
     * Every accessor here is a plain read or write with no range check, so any int, including
     * negatives, is accepted and returned unchanged.
     */
    public int getPosPushLog() {
        return posPushLog;
    }

    public void setPosPushLog(int posPushLog) {
        this.posPushLog = posPushLog;
    }

    public int getPrintModel() {
        return printModel;
    }

    public void setPrintModel(int printModel) {
        this.printModel = printModel;
    }

    public int getPrintBusiness() {
        return printBusiness;
    }

    public void setPrintBusiness(int printBusiness) {
        this.printBusiness = printBusiness;
    }

    public int getPrintLabel() {
        return printLabel;
    }

    public void setPrintLabel(int printLabel) {
        this.printLabel = printLabel;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getStoreCls() {
        return storeCls;
    }

    public void setStoreCls(int storeCls) {
        this.storeCls = storeCls;
    }

    public int getClsDish() {
        return clsDish;
    }

    public void setClsDish(int clsDish) {
        this.clsDish = clsDish;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getDishes() {
        return dishes;
    }

    public void setDishes(int dishes) {
        this.dishes = dishes;
    }

    public int getDishesCls() {
        return dishesCls;
    }

    public void setDishesCls(int dishesCls) {
        this.dishesCls = dishesCls;
    }

    public int getTableCls() {
        return tableCls;
    }

    public void setTableCls(int tableCls) {
        this.tableCls = tableCls;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getBenefit() {
        return benefit;
    }

    public void setBenefit(int benefit) {
        this.benefit = benefit;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public int getPractice1() {
        return practice1;
    }

    public void setPractice1(int practice1) {
        this.practice1 = practice1;
    }

    public int getPractice2() {
        return practice2;
    }

    public void setPractice2(int practice2) {
        this.practice2 = practice2;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getDishesSelect() {
        return dishesSelect;
    }

    public void setDishesSelect(int dishesSelect) {
        this.dishesSelect = dishesSelect;
    }

    public int getMarketing() {
        return marketing;
    }

    public void setMarketing(int marketing) {
        this.marketing = marketing;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getTable() {
        return table;
    }

    public void setTable(int table) {
        this.table = table;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public int getStorePara() {
        return storePara;
    }

    public void setStorePara(int storePara) {
        this.storePara = storePara;
    }

    public int getDayReport() {
        return dayReport;
    }

    public void setDayReport(int dayReport) {
        this.dayReport = dayReport;
    }

    /**
     * Last accessor pair; reason defaults to 1, like the other fields in its group.
     */
    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
