/*
 * Holds one row of a takeout summary report. There is a string for each figure, such as order
 * count, customer payment, turnover and booked balance, plus the platform name. It has no database
 * mapping and no arithmetic: the figures arrive already formatted as strings and come back out
 * unchanged. Callers set every figure they need, because any field left unset reads as null.
 */
package com.selrenia.domain.entity.wm;

public class WmReport {
    /**
     * The fields are package-private, so classes in this package can read or write them directly,
     * bypassing the accessors.
     */
    String customerPay;//消费金额合计
    String orderTotal;//订单总数
    String foodTotalPrice;//菜品合计金额
    String restaurantPart; //商户代金券/代金券补贴
    /**
     * platform identifies which source the figures in this row belong to. One object holds one
     * platform's totals.
     */
    String platform; //平台
    String deliverFee; //商户配送费减免
    String merchantActivityPart; //商家满减、返现、赠送等费用
    String packageFee; //商户餐盒费减免
    /**
     * turnover and balance are stored independently. Nothing here computes either one from the
     * deduction fields below or above.
     */
    String turnover; //营业额
    String balance; //入账合计

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCustomerPay() {
        return customerPay;
    }

    public void setCustomerPay(String customerPay) {
        this.customerPay = customerPay;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getFoodTotalPrice() {
        return foodTotalPrice;
    }

    public void setFoodTotalPrice(String foodTotalPrice) {
        this.foodTotalPrice = foodTotalPrice;
    }

    public String getMerchantActivityPart() {
        return merchantActivityPart;
    }

    public void setMerchantActivityPart(String merchantActivityPart) {
        this.merchantActivityPart = merchantActivityPart;
    }

    public String getRestaurantPart() {
        return restaurantPart;
    }

    public void setRestaurantPart(String restaurantPart) {
        this.restaurantPart = restaurantPart;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
