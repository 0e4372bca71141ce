/*
 * Keeps one order and a state in a shared instance for an order-confirmation request. getInstance
 * overwrites both fields on every call, so the last caller's values win. The inner PickOrder task
 * reads them through a weak reference to the service and sends them with OrderSureHttp.sureorder
 * on a background thread.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.http.OrderSureHttp;

import java.lang.ref.WeakReference;

public class PickOrderService {

    St_Order stOrder;
    int state;
    private static PickOrderService pickOrderService;

    /**
     * The same instance is reused, so a task that is still running reads whichever order and state
     * were set last.
     */
    public static PickOrderService getInstance(St_Order stOrder1, int state1) {
        if (pickOrderService == null) {
            pickOrderService = new PickOrderService();
        }
        pickOrderService.state = state1;
        pickOrderService.stOrder = stOrder1;
        return pickOrderService;
    }


    private class PickOrder extends WeakAsyncTask<Boolean, Boolean, Boolean, PickOrderService> {
        protected PickOrder(WeakReference<PickOrderService> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(PickOrderService pickOrderService) {
        }

        @Override
        protected Boolean doInBackground(final PickOrderService pickOrderService, Boolean... params) {
            MyLogger.info(true, PickOrderService.class.getSimpleName(), "OrderCenterFragment.PickOrder调用suorOrder()，订单号ordercode = " +pickOrderService.stOrder.getOrdercode());
            // The third argument is false. The task returns null, and its pre- and post-execute
            // hooks are empty.
            OrderSureHttp.getInstance().sureorder(pickOrderService.stOrder, pickOrderService.state, false);
            return null;
        }

        @Override
        protected void onPostExecute(final PickOrderService pickOrderService, Boolean result) {
        }


    }
}
