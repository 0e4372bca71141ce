/*
 * Retries owed order accepts recorded by OrderSureHttp. getSynData turns untreated St_OrderSure
 * rows into stored orders, and SureSyn accepts each CONF_WAIT order as END with checkout, clearing
 * pending rows for orders in any other state.
 */
package com.selrenia.domain.service.http;

import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.st.StOrderSureDao;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderSure;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.service.st.StOrderBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单补接单
 */
public class OrderSureSynHttp {
    private static final String TAG = OrderSureSynHttp.class.getSimpleName();

    /**
     * 补接单数据获取
     *
     * @return
     */
    private static List<St_Order> getSynData() {
        List<St_Order> stOrderList = new ArrayList<>();
        // Rows whose order no longer exists are dropped from the result, but they stay in the
        // table.
        List<St_OrderSure> orderSureList = StOrderSureDao.getInstance().getListUntreated();
        StOrderBus stOrderBus = new StOrderBus();
        for (St_OrderSure stOrderSure : orderSureList) {
            St_Order stOrder = stOrderBus.getStOrderById(stOrderSure.getOrderid());
            if (stOrder != null) {
                stOrderList.add(stOrder);
            }
        }
        return stOrderList;
    }

    /**
     * 订单补接单
     */
    public static synchronized void SureSyn() {
        KitPrintConnectUtils kitPrintConnectUtils = KitPrintConnectUtils.getInstance();
        // Without a kit printer connection nothing is done, and the pending rows wait for a later
        // call.
        if (!kitPrintConnectUtils.isKitPrintConnect()) {
            return;
        } else {
            List<St_Order> stOrderList = getSynData();
            MyLogger.info(true, TAG, "订单补接单单数=" + stOrderList.size());
            if (stOrderList.size() > 0) {
                // Counts requests sent so that every request except the first waits one second.
                // For example, three waiting orders mean two pauses, about 2 s plus request time,
                // so this must not run on the main thread.
                int cotain = 0;
                for (St_Order stOrder : stOrderList) {
                    MyLogger.info(true, TAG, "订单id = " + stOrder.getId() +
                            " 订单流水posordercode = " + stOrder.getPosordercode() + "订单状态state = " + stOrder.getState());
                    if (stOrder.getState() == St_Order.State.CONF_WAIT.state) {
                        // pause between consecutive requests
                        if (cotain > 0) {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        cotain++;
                        MyLogger.info(true, OrderSureSynHttp.class.getSimpleName(), "OrderCenterFragment.SureSyn()调用suorOrder()，订单号ordercode = " + stOrder.getOrdercode());
                        // The returned message is ignored; sureorder removes or keeps the pending
                        // row itself.
                        OrderSureHttp.sureorder(stOrder, St_Order.State.END.state, true);
                    } else {
                        // An order that is no longer waiting for confirmation needs no accept, so
                        // its pending row is removed.
                        StOrderSureDao.getInstance().deleteByOrderId(stOrder.getId());
                    }
                }
            }
        }
    }
}
