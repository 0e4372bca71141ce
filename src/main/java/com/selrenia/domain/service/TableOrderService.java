/*
 * Query layer for the table order view. Each method creates a new StOrderBus and passes the
 * request to it, returning the newest orders up to a count, the orders in the not-ordered state,
 * or the orders not yet checked out.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.st.StOrderBus;

import java.util.List;

public class TableOrderService {
    /**
     * 桌台订单展示  先将新订单拿到展示出来
     * @param size 个数
     */
    public List<St_Order> getNewOrderList(int size) {
        StOrderBus stOrderBus = new StOrderBus();
        List<St_Order> stOrderList = stOrderBus.getNewOrderList(size);
        return stOrderList;
    }
    public List<St_Order> getNotOrderList(){
        StOrderBus stOrderBus = new StOrderBus();
        // Selects orders by the NOTORDER state code defined on St_Order.
        List<St_Order> stOrderList = stOrderBus.getOrderListByState(St_Order.State.NOTORDER.state);
        return stOrderList;
    }
    public List<St_Order> getNoCheckoutList(){
        StOrderBus stOrderBus = new StOrderBus();
        List<St_Order> stOrderList = stOrderBus.getNoCheckoutList();
        return stOrderList;
    }
}
