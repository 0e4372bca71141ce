/*
 * Carries one takeout order and its list of Orderfood lines as a Serializable object with no
 * database annotations. Every money amount is held as a String, so any arithmetic needs parsing
 * first. Nothing in this class checks a field or totals one amount from the others. Callers fill
 * the fields through the setters and read them back through the getters.
 */
package com.selrenia.domain.entity.wm;

import java.io.Serializable;
import java.util.List;

public class NewOrder implements Serializable {

    /**
     * tpOrderId, orderId and onlineOrderId are three separate string identifiers. None is derived
     * from another here, so each must be set on its own.
     */
    private String tpOrderId;

    /**
     * isBook and isOnlinePaid are boxed Bytes, so they can be null. Unboxing one to test it throws
     * a NullPointerException when it was never set.
     */
    private Byte isBook;

    private String recipientName;
    private String recipientPhone;
    private String recipientAddress;
    private String recipientGeo;

    private String caution;
    private String orderId;
    /**
     * orderNum, source, status and deliverStatus are primitive ints and default to 0 when never
     * set, so 0 cannot be told apart from "missing".
     */
    private int orderNum;
    /**
     * createdTime and deliverTime are kept as raw strings and are not parsed into dates here.
     */
    private String createdTime;
    private int source;
    private int status;
    /**
     * foodsPrice, deliverFee, balance, totalPrice, income, packageFee and the other amounts are
     * strings. Summing them means converting each one, and a null or non-numeric value fails at
     * that step.
     */
    private String foodsPrice;
    private String deliverFee;
    private String balance;
    private String totalPrice;
    private String onlineOrderId;
    private int deliverStatus;
    private String deliverTime;
    private String income;
    private String packageFee;
    private Byte isOnlinePaid;
    private String merchantActivityPart;
    private String restaurantPart;
    private String hongbao;
    private String invoiceTitle;
    private String invoicePayerId;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoicePayerId() {
        return invoicePayerId;
    }

    public void setInvoicePayerId(String invoicePayerId) {
        this.invoicePayerId = invoicePayerId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * This field is package-private, unlike the rest, so classes in the same package can reach it
     * directly. The getter returns the same list object, so a caller that changes that list
     * changes the order's lines.
     */
    List<Orderfood> orderfood;

    public List<Orderfood> getOrderfood() {
        return orderfood;
    }

    public void setOrderfood(List<Orderfood> orderfood) {
        this.orderfood = orderfood;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getFoodsPrice() {
        return foodsPrice;
    }

    public void setFoodsPrice(String foodsPrice) {
        this.foodsPrice = foodsPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOnlineOrderId() {
        return onlineOrderId;
    }

    public void setOnlineOrderId(String onlineOrderId) {
        this.onlineOrderId = onlineOrderId;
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

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public String getRestaurantPart() {
        return restaurantPart;
    }

    public void setRestaurantPart(String restaurantPart) {
        this.restaurantPart = restaurantPart;
    }

    public String getMerchantActivityPart() {
        return merchantActivityPart;
    }

    public void setMerchantActivityPart(String merchantActivityPart) {
        this.merchantActivityPart = merchantActivityPart;
    }

    public Byte getIsOnlinePaid() {
        return isOnlinePaid;
    }

    public void setIsOnlinePaid(Byte isOnlinePaid) {
        this.isOnlinePaid = isOnlinePaid;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public Byte getIsBook() {
        return isBook;
    }

    public void setIsBook(Byte isBook) {
        this.isBook = isBook;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientGeo() {
        return recipientGeo;
    }

    public void setRecipientGeo(String recipientGeo) {
        this.recipientGeo = recipientGeo;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getCaution() {
        return caution;
    }

    public void setCaution(String caution) {
        this.caution = caution;
    }
}
