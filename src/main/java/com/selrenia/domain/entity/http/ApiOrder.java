/*
 * Bundles an order with its dish lines, packages, dish properties and benefits, plus a key string,
 * into one object in the http package. Every field starts null. The setters store the given
 * references directly, so a list the caller changes after setting is changed here too.
 */
package com.selrenia.domain.entity.http;

import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;

import java.util.List;

public class ApiOrder {

    /**
     * Plain string holder; nothing in this class checks or uses the value.
     */
    String key;
    St_Order order;
    List<St_OrderDishes> orderDishes;
    List<St_OrderPackage> orderPackages;
    List<St_OrderDishesProperty> orderDishesProperties;
    /**
     * The only private field; the others are package-private, so classes in this package can read
     * them without getters.
     */
    private List<St_OrderBenefit> orderBenefits;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public St_Order getOrder() {
        return order;
    }

    public void setOrder(St_Order order) {
        this.order = order;
    }

    public List<St_OrderDishes> getOrderDishes() {
        return orderDishes;
    }

    public void setOrderDishes(List<St_OrderDishes> orderDishes) {
        this.orderDishes = orderDishes;
    }

    public List<St_OrderPackage> getOrderPackages() {
        return orderPackages;
    }

    public void setOrderPackages(List<St_OrderPackage> orderPackages) {
        this.orderPackages = orderPackages;
    }

    public List<St_OrderDishesProperty> getOrderDishesProperties() {
        return orderDishesProperties;
    }

    public void setOrderDishesProperties(List<St_OrderDishesProperty> orderDishesProperties) {
        this.orderDishesProperties = orderDishesProperties;
    }

    public List<St_OrderBenefit> getOrderBenefits() {
        return orderBenefits;
    }

    public void setOrderBenefits(List<St_OrderBenefit> orderBenefits) {
        this.orderBenefits = orderBenefits;
    }
}
