/*
 * Wraps a remote order service for one store: reading and setting open status, pushing store info
 * and dishes, polling the dish upload result, fetching, accepting, refunding, cancelling and
 * recovering orders, and fetching a turnover report. Every method follows the same sequence: it
 * fills a parameter map from a newly built WmCenterPmt, signs the map with WmSign, appends it as a
 * query string, sends a synchronous xUtils request and parses the JSON reply with Gson. Each call
 * blocks its thread until the reply arrives. The only state kept between calls is key, which
 * updishes writes and which food_upload_status needs, and fetched orders are handed on to
 * WmCenterOrderService.
 */
package com.selrenia.domain.service.wmcenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.entity.wm.ApiDish;
import com.selrenia.domain.entity.wm.ApiReport;
import com.selrenia.domain.entity.wm.BatchDishUpRes;
import com.selrenia.domain.entity.wm.NewOrder;
import com.selrenia.domain.entity.wm.StatusRes;
import com.selrenia.domain.entity.wm.StoreInfo;
import com.selrenia.domain.entity.wm.WmApiOrder;
import com.selrenia.domain.entity.wm.WmCenterPmt;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class WmHttp {
    /**
     * Each endpoint path is appended to this, and the combined string is both the request target
     * and part of the signature input.
     */
    String baseUrl="http://203.0.113.10:8080/api";
    /**
     * Upload ticket from the last successful updishes call; it stays null until one succeeds and
     * is overwritten by each later success.
     */
    String key;
    public String getKey(){
        return key;
    }
    /**
     * Returns the parsed status, or null if the request, the read or the parse throws, so callers
     * must check for null.
     */
    public StatusRes getStatus() {
        StatusRes statusRes = null;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url =  baseUrl + "/store/status";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        // The full endpoint url goes into the map only while the signature is computed, so the
        // signature covers the target path. It is removed before the query string is built, and
        // sig is added only after signing so it is not part of its own input. Every method below
        // repeats this order.
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        Log.e("zlq", "外卖中心查询营业状态请求参数:" + url);
        try {
            // Synchronous GET on the same path that setStatus posts to; the HTTP method alone
            // tells the two operations apart.
            String result = x.http().getSync(rp, String.class);
            Log.e("zlq", "外卖中心查询营业状态返回参数" + result);
            Gson gson = new Gson();
            statusRes = gson.fromJson(result, new TypeToken<StatusRes>() {
            }.getType());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return statusRes;
    }

    /**
     * Sends the three flags as query parameters, so they are signed along with the credentials,
     * and returns the parsed reply or null on any failure.
     */
    public StatusRes setStatus(int elm_is_open,int mt_is_open, int bd_is_open) {
        StatusRes statusRes = null;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url =  baseUrl + "/store/status";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("elm_is_open", String.valueOf(elm_is_open));
        params.put("mt_is_open", String.valueOf(mt_is_open));
        params.put("bd_is_open", String.valueOf(bd_is_open));
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        Log.e("zlq", "外卖中心修改营业状态请求参数:" + url);
        try {
            // POST to the same path that getStatus reads with GET.
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心查询营业状态返回参数" + result);
            Gson gson = new Gson();
            statusRes = gson.fromJson(result, new TypeToken<StatusRes>() {
            }.getType());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return statusRes;
    }

    /**
     * Returns ResCode.ERROR.rescode unless the reply has status 1. The user sees a toast with
     * either the success text or the server's message.
     */
    public int upStoreInfo(StoreInfo storeInfo) {
        int wmRespose = ResCode.ERROR.rescode;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/store/updateinfo";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        // The store info travels as a JSON body, which is not part of the signature input; only
        // the query parameters are signed.
        rp.setBodyContent(new Gson().toJson(storeInfo));
        rp.setAsJsonContent(true);
        rp.addHeader("Content-Type", "application/json");
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心更新门店信息返回参数" + result);
            // The reply is read through the BatchDishUpRes shape because only its status and
            // message are used here.
            BatchDishUpRes batchDishUpRes = new Gson().fromJson(result, new TypeToken<BatchDishUpRes>() {
            }.getType());
            if(batchDishUpRes.getStatus()==1){
                MyApp.showToast(MyApp.context.getString(R.string.wm_upstoreinfo_success));
                wmRespose=ResCode.SUCCESS.rescode;
            }else{
                MyApp.showToast(batchDishUpRes.getMessage());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return wmRespose;
    }

    /**
     * Starts a batch dish upload and reports only whether the server accepted it. The final result
     * must be polled with food_upload_status, using the key stored here.
     */
    public int updishes(List<ApiDish> dishList) {
        int wmRespose = ResCode.ERROR.rescode;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/food/batch_add";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        Map<String, Object> body = new HashMap<String, Object>();
        // Both flags are sent as the strings "0", not as numbers, and the dish list is nested
        // under category_food_info.
        body.put("length", "0");
        body.put("del_except", "0");
        body.put("category_food_info", dishList);
        rp.setBodyContent(new Gson().toJson(body));
        rp.setAsJsonContent(true);
        rp.addHeader("Content-Type", "application/json");
        Log.e("zlq", "外卖中心菜品上传请求参数:" + rp.getBodyContent());
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心菜品上传返回参数" + result);
            BatchDishUpRes batchDishUpRes = new Gson().fromJson(result, new TypeToken<BatchDishUpRes>() {
            }.getType());
            if(batchDishUpRes.getStatus()==1){
                MyApp.showToast(MyApp.context.getString(R.string.wm_updishes_success));
                wmRespose=ResCode.SUCCESS.rescode;
                // Saved only on status 1, so after a failed upload getKey still returns the key
                // from the previous success.
                key=batchDishUpRes.getKey();
            }else{
                MyApp.showToast(batchDishUpRes.getMessage());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return wmRespose;
    }

    /**
     * Polls the upload result at most five times and sleeps 5000 ms before each try, so it blocks
     * for about 25 seconds plus request time when the server keeps answering status 2. The key
     * parameter hides the field of the same name, so the caller has to pass getKey() in.
     */
    public void food_upload_status(String key) {
        for (int i=0;i<5;i++) {
            try {
                // An interrupt is only printed and the poll still goes ahead, so interrupting the
                // thread does not end the loop.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            WmCenterPmt wmCenterPmt = new WmCenterPmt();
            String url = baseUrl + "/food/food_upload_status";
            Map<String, String> params = new HashMap<String, String>();
            params.put("nonce", wmCenterPmt.getNonce());
            params.put("store_name", wmCenterPmt.getStore_name());
            params.put("app_key", wmCenterPmt.getApp_key());
            params.put("timestamp", wmCenterPmt.getTimestamp());
            params.put("url", url);
            String sig = WmSign.getSign(params);
            params.remove("url");
            params.put("sig", sig);
            url = url + "?" + WmSign.concatParams(params, false);
            RequestParams rp = new RequestParams(url);
            Map<String, Object> body = new HashMap<String, Object>();
            // Unlike the query parameters, the key is sent in the JSON body and is therefore left
            // out of the signature input.
            body.put("key", key);
            rp.setBodyContent(new Gson().toJson(body));
            rp.setAsJsonContent(true);
            rp.addHeader("Content-Type", "application/json");
            Log.e("zlq", "外卖中心查询菜品上传结果请求参数:" + url);
            try {
                String result = x.http().postSync(rp, String.class);
                Log.e("zlq", "外卖中心查询菜品上传结果返回参数" + result);
                BatchDishUpRes batchDishUpRes = new Gson().fromJson(result, new TypeToken<BatchDishUpRes>() {
                }.getType());
                // status 2: keep polling
                if (batchDishUpRes.getStatus() == 2) {
                    // Status 2 means the upload is still pending, so the loop moves on to the next
                    // sleep without a toast. If all five tries return 2, the method ends without
                    // telling the user anything.
                    continue;
                }
                if (batchDishUpRes.getStatus() == 1) {
                    MyApp.showToast(MyApp.context.getString(R.string.wm_updishes_platform_success));
                } else {
                    MyApp.showToast(batchDishUpRes.getMessage());
                }
                // Any reply other than 2 ends polling after a single toast: the fixed success text
                // for 1, the server message otherwise.
                break;
            } catch (Throwable throwable) {
                // A failed request or parse does not break the loop, so the next try still happens
                // after another 5000 ms wait.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Fetches new orders and routes each one according to whether KitPrintConnectUtils reports a
     * connected kitchen printer.
     */
    public void getOrder(){
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl+ "/order/new";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心获取订单返回参数" + result);
            WmApiOrder wmApiOrder = null;
            Gson gson = new Gson();
            wmApiOrder = gson.fromJson(result, new TypeToken<WmApiOrder>() {
            }.getType());
            try {
                // A null order list throws here and is caught by the inner handler, which also
                // skips the sound below.
                for (NewOrder order : wmApiOrder.getNewOrder()) {
                    if(KitPrintConnectUtils.getInstance().isKitPrintConnect()){
                        // With the printer connected, status 6 orders are converted at once with
                        // the second flag true, and all others go through accept first. Without a
                        // printer every order is converted with both flags false and none is
                        // accepted.
                        if(order.getStatus()==6){
                            WmCenterOrderService.wmorderToOrder(order,false,true);
                        }else{
                            accept(order);
                        }
                    }else{
                        WmCenterOrderService.wmorderToOrder(order,false,false);
                    }
                }
                // Runs after the loop even when the list is empty, but not when any order in the
                // loop threw, because the inner catch jumps past it.
                WmCenterOrderService.startMediaPlayer();
            }catch (Exception ex){ex.printStackTrace();}
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    /**
     * Posts the order id to the accept endpoint. The order is converted with flags false and true
     * only when PmtService has a current person and the reply status is 1; otherwise the reply is
     * only logged.
     */
    public void accept(NewOrder wmorder) {
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/order/accept";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        Map<String, String> body = new HashMap<String, String>();
        body.put("orderId", wmorder.getOrderId());
        rp.setAsJsonContent(true);
        rp.setBodyContent(new Gson().toJson(body));
        Log.e("zlq", "外卖中心确认订单请求参数:" + wmorder.getOrderId());
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心确认订单返回参数" + result);
            // With no current person the reply is not even parsed, so an accepted order is never
            // converted locally.
            if(PmtService.getInstance().getPerson()!=null) {
                Gson gson = new Gson();
                StatusRes statusRes = gson.fromJson(result, new TypeToken<StatusRes>() {
                }.getType());
                if (statusRes.getStatus() == 1) {
                    WmCenterOrderService.wmorderToOrder(wmorder, false,true);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns ResCode.SUCCESS.rescode only when the reply status is 1; any exception or other
     * status gives ERROR.
     */
    public int agreeRefund(String id, boolean agree) {
        int wmRespose = ResCode.ERROR.rescode;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/order/agreeRefund";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("orderId", id);
        // Put in as a Boolean, so Gson writes it as a JSON true or false, not as a string.
        body.put("agree", agree);
        rp.setAsJsonContent(true);
        rp.setBodyContent(new Gson().toJson(body));
        Log.e("zlq", "外卖中心退单请求参数:" + rp.getBodyContent());
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心退单返回参数" + result);
            Gson gson = new Gson();
            StatusRes statusRes = gson.fromJson(result, new TypeToken<StatusRes>() {
            }.getType());
            if(statusRes.getStatus()==1){
                wmRespose=ResCode.SUCCESS.rescode;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return wmRespose;
    }

    /**
     * Returns SUCCESS only on reply status 1; the reason string is passed through unchanged.
     */
    public int cancle(String id, String reason,int isFJZ) {
        int wmRespose = ResCode.ERROR.rescode;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/order/cancel";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("orderId", id);
        body.put("reason", reason);
        // The isFJZ field is added only for the value 1 and is written as a JSON number; for any
        // other value the body carries just orderId and reason.
        if(isFJZ==1)
            body.put("isFJZ", isFJZ);
        rp.setAsJsonContent(true);
        rp.setBodyContent(new Gson().toJson(body));
        Log.e("zlq", "外卖中心取消订单请求参数:" + rp.getBodyContent());
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心取消订单返回参数" + result);
            Gson gson = new Gson();
            StatusRes statusRes = gson.fromJson(result, new TypeToken<StatusRes>() {
            }.getType());
            if(statusRes.getStatus()==1){
                wmRespose=ResCode.SUCCESS.rescode;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return wmRespose;
    }

    /**
     * Fetches orders the device missed and routes them by status, without checking the kitchen
     * printer the way getOrder does.
     */
    public void getLoseOrder() {
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/order/getLoseOrder";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        rp.setAsJsonContent(true);
        Map<String, String> body = new HashMap<String, String>();
        body.put("excludeOrderIds", "");
        rp.setBodyContent(new Gson().toJson(body));
        Log.e("zlq", "外卖中心补单请求参数:" + rp.getBodyContent());
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心补单返回参数" + result);
            WmApiOrder wmApiOrder=new Gson().fromJson(result, new TypeToken<WmApiOrder>() {
            }.getType());
            try {
                for (NewOrder order : wmApiOrder.getOrders()) {
                    // Status 0 orders are accepted first, so they are converted only if accept
                    // succeeds. Every other status is converted at once with both flags true. An
                    // exception on any order stops the rest of the list.
                    if(order.getStatus()==0)
                        accept(order);
                    else
                        WmCenterOrderService.wmorderToOrder(order, true,true);
                }
            }catch (Exception ex){ex.printStackTrace();}
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the report only when the request, the parse and a status of exactly 1 all succeed,
     * and returns null in every other case. The date strings go into the body in whatever format
     * the caller passes.
     */
    public ApiReport turnover(String fromdate, String todate) {
        ApiReport apiReport=null;
        WmCenterPmt wmCenterPmt=new WmCenterPmt();
        String url = baseUrl + "/stats/turnover";
        Map<String, String> params=new HashMap<String, String>();
        params.put("nonce", wmCenterPmt.getNonce());
        params.put("store_name", wmCenterPmt.getStore_name());
        params.put("app_key", wmCenterPmt.getApp_key());
        params.put("timestamp", wmCenterPmt.getTimestamp());
        params.put("url", url);
        String sig = WmSign.getSign(params);
        params.remove("url");
        params.put("sig", sig);
        url = url + "?" + WmSign.concatParams(params, false);
        RequestParams rp = new RequestParams(url);
        rp.addHeader("Content-Type", "application/json");
        Map<String, String> body = new HashMap<String, String>();
        body.put("beginDate", fromdate);
        body.put("endDate", todate);
        rp.setBodyContent(new Gson().toJson(body));
        rp.setAsJsonContent(true);
        // Connect timeout of 30000 ms, that is 30 seconds, set only for the report request. The
        // other calls keep the xUtils default.
        rp.setConnectTimeout(30000);
        try {
            String result = x.http().postSync(rp, String.class);
            Log.e("zlq", "外卖中心获取报表返回参数" + result);
            Gson gson = new Gson();
            apiReport = gson.fromJson(result, new TypeToken<ApiReport>() {
            }.getType());
            // A report whose status is not 1 is thrown away, so callers cannot see the server's
            // failure details.
            if(apiReport.getStatus()!=1)
                apiReport=null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return apiReport;
    }

    /**
     * Return codes for the int methods: ERROR is 0 and SUCCESS is 1. Callers compare against
     * rescode, which is a public field that can be changed.
     */
    public enum ResCode {
        ERROR(0),
        SUCCESS(1);
        public int rescode;
        private ResCode(int rescode){
            this.rescode=rescode;
        }
    }

}
