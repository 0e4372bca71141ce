/*
 * Accepts a scan-to-order order on the server by posting its id and target state, then updates,
 * saves and, when checking out, settles the order locally. A St_OrderSure row in StOrderSureDao
 * marks an order whose accept is still owed. sureorder deletes that row when the order turns out
 * to be handled already, when the server accepts it, or when the server reports a repeated
 * operation, and it creates the row on a socket timeout so OrderSureSynHttp can retry. The
 * returned string is the SUCCESS info, the server's info, the raw reply, or the ERROR info.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.dao.st.StOrderSureDao;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderSure;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.net.SocketTimeoutException;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 扫码点餐接单接口
 */
public class OrderSureHttp {
    private static OrderSureHttp orderSureHttp;

    /**
     * Creates the instance lazily without locking; sureorder is static and does not need it.
     */
    public static OrderSureHttp getInstance() {
        if (orderSureHttp == null) {
            orderSureHttp = new OrderSureHttp();
        }
        return orderSureHttp;
    }

    private static final String TAG = OrderSureHttp.class.getSimpleName();

    /**
     * 订单确定
     *
     * @param stOrder
     */
    public static synchronized String sureorder(St_Order stOrder, int state, boolean ischeckout) {
        // The method is synchronized on the class, so two accepts of the same order can never
        // overlap and the state check below sees the previous call's saved result.
        MyLogger.info(TAG, "订单状态目标state = " + state + " 是否主动接单ischeckout = " + ischeckout + " 订单数据：" + new Gson().toJson(stOrder));
        // Stays the ERROR info whenever no usable reply arrives, an exception is caught, or the
        // order is skipped as already handled.
        String message = RequestCommon.ResultInfo.ERROR.getResultInfo();

        St_Order tmpOrder = StOrderDb.getInstance().getStOrderByOrderCode(stOrder.getOrdercode());
        // An order already END or CHECKOUT_COUNTER, or one with a positive receiveperson, only has
        // its pending row removed. No request is sent and ERROR is still returned.
        if (tmpOrder != null && (tmpOrder.getState() == St_Order.State.END.state || tmpOrder.getState() == St_Order.State.CHECKOUT_COUNTER.state)) {
            //就是说，本次会话，要接收的单，在找单或是自动接单时，已经被接过了，此时，就不用接单，数据库删除掉这张单子的信息
            //就是数据库，status表，不要再写了
            StOrderSureDao.getInstance().deleteByOrderId(stOrder.getId());
        } else if (tmpOrder != null && tmpOrder.getReceiveperson() != null && tmpOrder.getReceiveperson() > 0) {
            //已接
            StOrderSureDao.getInstance().deleteByOrderId(stOrder.getId());
        } else {
            String sureOrderPATH = "";
            try {
                String timestamp = RequestCommon.getTimestamp();
                sureOrderPATH = "http://pos-cloud.example/api/sureOrder?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID()
                        + "&timestamp=" + timestamp;
                String sign = Sign.getSign(sureOrderPATH);
                sureOrderPATH += "&sig=" + sign;
                MyLogger.debug(true, TAG, "订单接单请求URL = %s", sureOrderPATH);
                RequestParams params = new RequestParams(sureOrderPATH);
                // Form-encoded body with just the order id and the target state.
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                params.addBodyParameter("id", String.valueOf(stOrder.getId()));
                params.addBodyParameter("state", String.valueOf(state));
                MyLogger.debug(true, TAG, "订单接单请求参数: id = %s , state = %s", String.valueOf(stOrder.getId()), String.valueOf(state));
                String result = x.http().postSync(params, String.class);
                MyLogger.debug(true, TAG, "订单接单请求结果:" + result);
                // A null or empty reply leaves the ERROR message in place and keeps the pending
                // row.
                if (result != null && result.length() > 0) {
                    // Set before parsing, so if parsing throws, the caller gets the raw reply
                    // back.
                    message = result;
                    Gson gson = new Gson();
                    CommonRspsParm responseParamter = gson.fromJson(result, CommonRspsParm.class);
                    // On success, the order takes the target state and the server's ver, and the
                    // current person becomes receiver and operator, with the current time as
                    // receive time.
                    if (responseParamter.getStatus() == CommonRspsParm.Status.SUCCESS.getStatus()) {
                        message = RequestCommon.ResultInfo.SUCCESS.getResultInfo();
                        stOrder.setState(state);
                        stOrder.setVer(responseParamter.getVer());
                        if (MyApp.maxVer.getOrder() < responseParamter.getVer()) {
                        }
                        // A checkout also marks the order paid at checkout and stamps the end
                        // person and end time.
                        if (ischeckout) {
                            stOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
                            stOrder.setEndperson(PmtService.getInstance().getPersonId());
                            stOrder.setEndtime(new Date());
                        }
                        stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
                        stOrder.setReceivetime(new Date());
                        stOrder.setOprperson(PmtService.getInstance().getPersonId());
                        StOrderService stOrderService = new StOrderService(stOrder);

                        // RETREAT_BUSIN goes only through saveUpPushOrUpVer(false). Other states
                        // go through preorder, whose first flag is true only when not checking
                        // out.
                        if (state == St_Order.State.RETREAT_BUSIN.state) {
                            stOrderService.saveUpPushOrUpVer(false);
                        } else {
                            if (!ischeckout) {
                                stOrderService.preorder(true, false);
                            } else {
                                stOrderService.preorder(false, false);
                            }
                        }
                        if (ischeckout) {
                            stOrderService.consume();
                        }
                        // Deleted last, so if any save or consume step above throws, the pending
                        // row remains and the accept is retried later.
                        StOrderSureDao.getInstance().deleteByOrderId(stOrder.getId());
                    } else {
                        // Other failures return the server's info, and the pending row is dropped
                        // only when that info is exactly the repeated-operation text; any other
                        // failure keeps it for retry.
                        message = responseParamter.getInfo();
                        if (responseParamter == null || responseParamter.getInfo() == null) {

                        } else if (responseParamter.getInfo().equals("该订单已经被重复操作")) {
                            StOrderSureDao.getInstance().deleteByOrderId(stOrder.getId());
                        }

                    }
                }
            } catch (EOFException e) {
                // The message stays ERROR, or the raw reply if it was already set, and the pending
                // row is untouched.
                Log.e("zlq", "接单异常1");
                MyLogger.error(TAG, e);
            } catch (SocketTimeoutException ex) {
                MyLogger.error(TAG, ex);
                Log.e("zlq", "接单超时");
                //如果接口超时，就判断是否存在这个接口对象
                //does't exist, create
                St_OrderSure stOrderSure = StOrderSureDao.getInstance().getByOrderId(stOrder.getId());
                if (stOrderSure == null) {
                    //创建接单对象
                    stOrderSure = new St_OrderSure();
                    stOrderSure.setOrderid(stOrder.getId());
                    stOrderSure.setState(0);
                }
                StOrderSureDao.getInstance().saveOrUpdate(stOrderSure);
            } catch (Throwable te) {
                // Other failures show a toast and are recorded by CrashHandler, but they create no
                // pending row, so no automatic retry follows.
                MyApp.showToast(MyApp.context.getString(R.string.ordersure_error));
                Log.e("zlq", "接单异常2");
                MyLogger.error(TAG, te);
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, te, "扫码点餐接单接口");
            }
        }
        return message;
    }


}
