/*
 * Sends dish changes to the POS back end as blocking HTTP POSTs and returns the raw response text.
 * Every method follows the same sequence. It takes a timestamp and builds the endpoint URL from
 * app key, POS id and timestamp. It signs that exact URL with Sign.getSign and appends the
 * signature as sig. It then attaches a form or JSON body and calls postSync. Callers get null
 * instead of an exception whenever any step fails, and no response parsing is done here.
 */
package com.selrenia.domain.service.http.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.io.EOFException;
import java.net.UnknownHostException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Single shared instance, created on first use; it holds no per-request state, so all calls can
 * share it.
 */
public class DishUpHttp {
    private static DishUpHttp dishUpHttp;
    /**
     * Synchronized on the class so two threads arriving together cannot both see null and create
     * separate instances.
     */
    public static synchronized DishUpHttp getInstance() {
        if(dishUpHttp==null) dishUpHttp = new DishUpHttp();
        return dishUpHttp;
    }

    /**
     * 商品估清
     * @param dishesId  商品ID
     * @param dealState 估清状态
     */
    public String estDish(String dishesId,int dealState){
        // The whole request sits in one try block, so a failure while signing, looking up the POS
        // id or on the network ends at the final return null. An EOFException leaves no trace at
        // all.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/estDish?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            // The signature covers the URL as built so far, with its query parameters in this
            // order; sig is appended only afterwards, so any new query parameter has to be added
            // before this call.
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter                //请求的内容的方式如果是application/json就可以使用params.setBodyContent
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            params.addBodyParameter("id",String.valueOf(dishesId));
            // dealState is sent as decimal text, for example 1 becomes "1"; String.valueOf leaves
            // dishesId unchanged except that null becomes the text "null".
            params.addBodyParameter("est",String.valueOf(dealState));
            // postSync blocks the calling thread until the response arrives and returns the body
            // as a String.
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","商品估清结果:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) { e.printStackTrace();
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }

    /**
     * Same signed request as estDish but sent to estDish2, with dealState under the field name num
     * instead of est; an UnknownHostException here is swallowed without a stack trace.
     */
    public String estDish2(String dishesId,int dealState){
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/estDish2?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter                //请求的内容的方式如果是application/json就可以使用params.setBodyContent
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            params.addBodyParameter("id",String.valueOf(dishesId));
            params.addBodyParameter("num",String.valueOf(dealState));
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","商品估清结果:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }


    /**
     * 临时菜上传
     */
    public String tmpDishUp(Bs_Dishes dishes){
        // The body is the whole Bs_Dishes serialized by Gson, with Date fields written as
        // "yyyy-MM-dd HH:mm:ss" text; Gson leaves out null fields by default, so those never reach
        // the server.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/saveTempDish?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter                //请求的内容的方式如果是application/json就可以使用params.setBodyContent
            params.addHeader("Content-Type","application/json");
            params.setAsJsonContent(true);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            params.setBodyContent(gson.toJson(dishes));
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","临时菜上传结果:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }

    /**
     * 上下架
     * @param index 商品ID
     * @param flag 上下架状态
     */
    public String dishShelf(String index,int flag){
        // index goes out as the form field dishesid and flag as state, for example flag 0 is sent
        // as "0".
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/dishOnOffSale?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter                //请求的内容的方式如果是application/json就可以使用params.setBodyContent
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            params.addBodyParameter("dishesid",String.valueOf(index));
            params.addBodyParameter("state",String.valueOf(flag));
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","商品上下架返回参数:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }

    /**
     * 商品更新
     */
    public String dishesUpdate(Bs_Dishes dishes){
        // Every exception here is dropped without logging, so a null result gives no hint of the
        // cause.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/updateDish?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            RequestParams params = new RequestParams(url);
            //请求的内容的方式如果是application/x-www-form-urlencoded就可以使用params.addBodyParameter
            //请求的内容的方式如果是application/json就可以使用params.setBodyContent
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            params.setAsJsonContent(true);//设置为json格式
            params.setBodyContent(gson.toJson(dishes));
            // Logs the serialized body before sending, so the exact payload can be matched against
            // the reply logged below.
            Log.e("HttpUpload","商品更新请求数据:"+params.getBodyContent());
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","商品更新请求结果:"+post);
            return post;
        } catch (EOFException e) {
        } catch (Throwable throwable) {}
        return null;
    }

    /**
     * id is always sent; each ticket field is added only when non-null, so a null argument leaves
     * that field out of the request instead of sending an empty value.
     */
    public String ticketDishes(String dishesId,String ticketId,String ticketProductId,String ticketPriceId){
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos-api.example/api/ticketDishes?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sign1 = Sign.getSign(url);
            url+="&sig="+sign1;
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type","application/x-www-form-urlencoded");
            params.addBodyParameter("id",dishesId);
            if(ticketId!=null)
                params.addBodyParameter("ticketId",ticketId);
            if(ticketProductId!=null)
                params.addBodyParameter("ticketProductId",ticketProductId);
            if(ticketPriceId!=null)
                params.addBodyParameter("ticketPriceId",ticketPriceId);
            // Logs the collected form fields as JSON just before the request goes out.
            Log.e("HttpUpload","票付通修改商品信息请求参数:"+new Gson().toJson(params.getBodyParams()));
            String post = x.http().postSync(params, String.class);
            Log.e("HttpUpload","票付通修改商品信息返回参数:"+post);
            return post;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {  e.printStackTrace();
        } catch (Throwable throwable) {   throwable.printStackTrace();}
        return null;
    }

}
