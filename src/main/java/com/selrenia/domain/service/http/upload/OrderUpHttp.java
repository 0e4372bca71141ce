/*
 * Sends a POS terminal's orders, and the actions taken on them, to the upload server: a bulk order
 * push, consume, re-consume, full reversal and partial reversal (repay). Every call builds its
 * endpoint URL from the app key, the POS id from PmtService and a timestamp from RequestCommon. It
 * signs that string with Sign.getSign, appends the result as sig, posts synchronously through
 * xutils and returns the raw response body. Gson with a fixed date pattern turns ApiOrder objects
 * into JSON bodies, while the full reversal sends form fields instead. Any failure is logged
 * through MyLogger and becomes a null result, so callers must read null as "not sent".
 */
package com.selrenia.domain.service.http.upload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.AccountService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.io.EOFException;
import java.net.UnknownHostException;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * desc:上传订单 及其 动作
 */
public class OrderUpHttp  {

    /**
     * Lazily created shared instance handed out by getInstance; calls keep no state between them
     * apart from the Gson field and TAG.
     */
    private static OrderUpHttp orderHttp;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Writes java.util.Date fields with the year-month-day hour:minute:second pattern. consume and
     * reConsume use this field, while orderPush and unConsume_Part build their own Gson with the
     * same pattern.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Synchronized so that two threads asking at the same moment cannot each create an instance.
     */
    public static synchronized OrderUpHttp getInstance(){
        if(orderHttp == null){
            orderHttp = new OrderUpHttp();
        }
        return orderHttp;
    }

    /**
     *  订单同步上传接口
     */
    public String orderPush(List<ApiOrder> apiOrderList) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            String timestamp = RequestCommon.getTimestamp();
            String URl = "http://upload.example/api/pushOrder?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            // The signature is computed over the whole URL built so far, including appkey, posid
            // and timestamp, and is appended last. Any query parameter added after this line would
            // not be part of the signed string.
            String sign = Sign.getSign(URl);
            URl += "&sig=" + sign;

            MyLogger.info(TAG,"上传订单请求URL="+URl);
            RequestParams params = new RequestParams(URl);
            params.addHeader("Content-Type", "application/json");

            // The whole list goes out as a single JSON array: two orders become [{...},{...}], and
            // an empty list sends [].
            params.setAsJsonContent(true);
            String orderjson = gson.toJson(apiOrderList);
            params.setBodyContent(orderjson);
            MyLogger.info(TAG,"上传订单请求数据:"+gson.toJson(apiOrderList));
            // Waits for the server's answer on the calling thread and hands back the body as text,
            // unparsed; callers decide from it whether the upload succeeded.
            String result = org.xutils.x.http().postSync(params, String.class);
            MyLogger.debug(TAG,"上传订单请求结果:" + result);

            return result;
        } catch (EOFException e) {
            MyLogger.error(TAG,e);
        } catch (UnknownHostException e) {
            MyLogger.error(TAG,e);
        } catch (Throwable e) {
            MyLogger.error(TAG,e);
        }
        // Reached only after a caught failure. EOFException, UnknownHostException and every other
        // Throwable are all logged and end here alike.
        return null;
    }

    /**
     *  消费 接口
     */
    public String consume(ApiOrder apiOrder) {
        try {
            String timestamp = RequestCommon.getTimestamp();
            String URL = "http://upload.example/api/consume?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            String sign = Sign.getSign(URL);

            URL += "&sig=" + sign;
            MyLogger.info(TAG,"订单消费请求URL = "+URL);

            RequestParams params = new RequestParams(URL);

            params.addHeader("Content-Type", "application/json");

            params.setAsJsonContent(true);
            // A single order is sent as one JSON object rather than an array, unlike orderPush.
            params.setBodyContent(gson.toJson(apiOrder));
            MyLogger.info(TAG,"订单消费请求数据:"+gson.toJson(apiOrder));
            String result = org.xutils.x.http().postSync(params, String.class);

            MyLogger.debug(TAG,"订单消费请求结果:" + result);
            return result;
        } catch (EOFException e) {
            MyLogger.error(TAG,e);
        } catch (UnknownHostException e) {
            MyLogger.error(TAG,e);
        } catch (PosIdNullException e){
            MyLogger.error(TAG,e);
        } catch (Throwable e) {
            MyLogger.error(TAG,e);
        }
        return null;
    }



    /**
     *  订单补传接口
     */

    public String reConsume(ApiOrder apiOrder) {
        try {
            String timestamp = RequestCommon.getTimestamp();
            // Same request shape as consume; only the reconsume endpoint and the log labels
            // differ.
            String URL = "http://upload.example/api/reconsume?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            String sign = Sign.getSign(URL);

            URL += "&sig=" + sign;
            MyLogger.info(TAG,"订单消费RE请求URL="+URL);

            RequestParams params = new RequestParams(URL);
            params.addHeader("Content-Type", "application/json");

            params.setAsJsonContent(true);
            params.setBodyContent(gson.toJson(apiOrder));
            MyLogger.info(TAG,"订单消费RE请求数据:"+gson.toJson(apiOrder));
            String result = org.xutils.x.http().postSync(params,String.class);

            MyLogger.debug(TAG,"订单消费RE请求结果:" + result);
            return result;
        } catch (EOFException e) {
            MyLogger.error(TAG,e);
        } catch (UnknownHostException e) {
            MyLogger.error(TAG,e);
        } catch (PosIdNullException e){
            MyLogger.error(TAG,e);
        } catch (Throwable e) {
            MyLogger.error(TAG,e);
        }
        return null;
    }



//    订单反结账接口

    public String unConsume(St_Order stOrder ,String reason ,String key){

        try {
            String timestamp = RequestCommon.getTimestamp();
            String URL = "http://upload.example/api/unconsume?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;

            String sign = Sign.getSign(URL);

            URL += "&sig=" + sign;
            MyLogger.info(TAG,"反结账请求URL = "+URL);

            RequestParams params = new RequestParams(URL);
            // Unlike the JSON calls, this one posts form fields: code is the order's posordercode
            // as text, and reason and key are passed through as given.
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");

            params.addBodyParameter("code",String.valueOf(stOrder.getPosordercode()));
            params.addBodyParameter("reason",reason);
            params.addBodyParameter("oprperson",String.valueOf(PmtService.getInstance().getPersonId()));
            params.addBodyParameter("key",key);
            // Allows 40000 ms, that is 40 seconds, to establish the connection.
            params.setConnectTimeout(40000);


            AccountService serAccount = new AccountService();
            // Adds a further oprperson entry, this one taken from the person id in
            // AccountService's login info.
            params.addBodyParameter("oprperson",String.valueOf(serAccount.getLoginInfo().getPersonid()));

            MyLogger.info(TAG,"反结账请求数据:code = %s , reason = %s , oprperson = %s , key = %s" ,String.valueOf(stOrder.getPosordercode()), reason ,String.valueOf(PmtService.getInstance().getPersonId()),key);

            String result = org.xutils.x.http().postSync(params,String.class);

            MyLogger.debug(TAG,"反结账请求结果:" + result);
            return result;
        } catch (EOFException e) {
            MyLogger.error(TAG,e);
        } catch (UnknownHostException e) {
            MyLogger.error(TAG,e);
        } catch (PosIdNullException e){
            MyLogger.error(TAG,e);
        } catch (Throwable e) {
            MyLogger.error(TAG,e);
        }

        return null;
    }


    /**
     *  订单部分反结账接口，接口名称为 repay
     */

    public String unConsume_Part(ApiOrder apiOrder) {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

            String timestamp = RequestCommon.getTimestamp();
            // Posts to the repay endpoint, with the ApiOrder as the JSON body and the URL signed
            // the same way as the other calls.
            String URl = "http://upload.example/api/repay?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            String sign = Sign.getSign(URl);

            URl += "&sig=" + sign;
            MyLogger.info(TAG,"部分反结账请求URL = "+URl);
            RequestParams params = new RequestParams(URl);
            params.addHeader("Content-Type", "application/json");

            params.setBodyContent(gson.toJson(apiOrder));

            MyLogger.info(TAG,"部分反结账请求数据:"+gson.toJson(apiOrder));
            String result = org.xutils.x.http().postSync(params,String.class);

            MyLogger.debug(TAG,"部分反结账请求结果:" + result);
            return result;
        } catch (EOFException e) {
            MyLogger.error(TAG,e);
        } catch (UnknownHostException e) {
            MyLogger.error(TAG,e);
        } catch (PosIdNullException e) {
            MyLogger.error(TAG,e);
        } catch (Throwable e) {
            MyLogger.error(TAG,e);
        }
        return null;
    }


}
