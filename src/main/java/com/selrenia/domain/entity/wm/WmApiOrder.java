/*
 * Takeaway order reply; each call fills only its own list, so the other one may read null.
 */
package com.selrenia.domain.entity.wm;

import java.util.List;

/**
 * Order lists from the takeaway centre: newOrder from order/new, orders from order/getLoseOrder.
 */
public class WmApiOrder {
    private List<NewOrder> newOrder;
    private List<NewOrder> orders;

    public List<NewOrder> getNewOrder() {
        return newOrder;
    }

    public List<NewOrder> getOrders() {
        return orders;
    }
}
