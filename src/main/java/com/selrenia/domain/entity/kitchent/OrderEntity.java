/*
 * Groups one order with its dish lines and with lists of properties and packages, each held in its
 * own map keyed by a Long. The dish map keeps insertion order, and getOrderDishesList copies its
 * values into a new list in that order. All three maps start empty, and their setters replace them
 * whole.
 */
package com.selrenia.domain.entity.kitchent;

import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEntity {

    private St_Order stOrder;

    private Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<>();

    private Map<Long, List<St_OrderPackage>> packMap = new HashMap<>();

    /**
     * LinkedHashMap keeps dishes in the order they were put, which is the order getOrderDishesList
     * returns them in.
     */
    private Map<Long, St_OrderDishes> shoppingDishesMap = new LinkedHashMap<>();//单个商品集合

    /**
     * Builds a new list on each call, so adding to or removing from it leaves the map alone,
     * though the dish objects are shared. An empty map gives an empty list.
     */
    public List<St_OrderDishes> getOrderDishesList() {
        List<St_OrderDishes> stOrderDishesList = new ArrayList<>();
        for (Long odshId : shoppingDishesMap.keySet()) {
            stOrderDishesList.add(shoppingDishesMap.get(odshId));
        }

        return stOrderDishesList;
    }

    public St_Order getStOrder() {
        return stOrder;
    }

    public void setStOrder(St_Order stOrder) {
        this.stOrder = stOrder;
    }

    public Map<Long, List<St_OrderDishesProperty>> getPtyMap() {
        return ptyMap;
    }

    public void setPtyMap(Map<Long, List<St_OrderDishesProperty>> ptyMap) {
        this.ptyMap = ptyMap;
    }

    public Map<Long, List<St_OrderPackage>> getPackMap() {
        return packMap;
    }

    public void setPackMap(Map<Long, List<St_OrderPackage>> packMap) {
        this.packMap = packMap;
    }

    public Map<Long, St_OrderDishes> getShoppingDishesMap() {
        return shoppingDishesMap;
    }

    public void setShoppingDishesMap(Map<Long, St_OrderDishes> shoppingDishesMap) {
        // A map passed here with no fixed order, such as a HashMap, makes getOrderDishesList
        // return dishes in that map's order.
        this.shoppingDishesMap = shoppingDishesMap;
    }
}
