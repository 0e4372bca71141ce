/*
 * Replays queued offline operations against the server, one SynUpload record per call: member
 * recharge, password change, checkout, reversal of checkout and batch order upload. Each public
 * method signs a URL built from the record's stored URL (or a fixed endpoint for checkout) and
 * posts the record's stored content synchronously on the calling thread. On success the record is
 * flagged for deletion; otherwise its failure count rises. The record is then stamped with the
 * current time and saved through OfflineDao. Every path ends by clearing MyApp.synchronousMode,
 * and the checkout and batch paths also write server-issued order codes and versions back into the
 * local order tables.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.entity.RechargeEntity;
import com.selrenia.domain.entity.SynUpload;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.http.Order_Report;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.selrenia.domain.service.st.StOrderBenefitBus;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 离线数据上传接口
 */
public class SynchronousHttp {

    //region 会员接口

    //会员充值
    public void rechargeMember(SynUpload synUpload){
        // Label stored with any exception passed to CrashHandler, so the crash log shows which
        // offline call failed.
        String typeName = "会员充值接口（离线）";
        try {
            String timestamp = RequestCommon.getTimestamp();
            // The signature is computed over this exact query string (appkey, posid and timestamp,
            // in that order) and only then appended as sig, so sig is never part of what is signed
            // and the form body is not covered by it; getPOSID can throw PosIdNullException,
            // handled below.
            String url =  synUpload.getUrl()+"?appkey="+ "YOUR_APP_KEY"+"&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sig = Sign.getSign(url);
            url += "&sig="+sig;
            RequestParams params = new RequestParams(url);
            // The record's content is a JSON array of KeyValue pairs, saved when the operation was
            // queued offline.
            List<KeyValue> list = GsonUtil.jsonToArrayList(synUpload.getContent(),KeyValue.class);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            for (int i = 0;i<list.size();i++){
                // Only entries equal to a probe built from one of these key names are copied into
                // the form body; any other stored entry is dropped, and a name stored twice is
                // sent twice.
                if(list.get(i).equals(new KeyValue("marketingId",null))){
                    params.addBodyParameter("marketingId",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("amount",null))){
                    params.addBodyParameter("amount",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("code",null))){
                    params.addBodyParameter("code",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("type",null))){
                    params.addBodyParameter("type",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("userId",null))){
                    params.addBodyParameter("userId",list.get(i).getValueStr());
                }else if (list.get(i).equals(new KeyValue("payCode",null))){
                    params.addBodyParameter("payCode",list.get(i).getValueStr());
                }
            }
            // postSync blocks the calling thread until the whole response body arrives as a
            // String.
            String result = x.http().postSync(params, String.class);
            // An empty body counts as a failure; in a parsed reply, status 1 marks the record for
            // deletion, and any other status adds one to failtimes (for example 2 becomes 3).
            if (!result.equals("")){
                RechargeEntity mCommonRspsParm = GsonUtil.GsonToBean(result.toString(), RechargeEntity.class);
                if(mCommonRspsParm.getStatus()==1) {
                    synUpload.setIsdelte(true);
                }else {
                    synUpload.setFailtimes(synUpload.getFailtimes()+1);
                }
            }else {
                synUpload.setFailtimes(synUpload.getFailtimes()+1);
            }
            // The attempt time is stamped on success and failure alike before the record is
            // persisted.
            synUpload.setDate(System.currentTimeMillis());
            OfflineDao.getInstance().saveOrUpdate(synUpload);
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            // A missing POS id is handled like any other error: printed, saved by CrashHandler
            // under typeName, and counted on the in-memory record.
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        }finally {
            // Cleared on every exit, including exceptions and the silently ignored EOFException.
            MyApp.synchronousMode= false;
        }
    }

    //会员密码充值接口
    public void resetPassWord(SynUpload synUpload){
        String typeName = "会员密码充值接口（离线）";
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url =  synUpload.getUrl()+"?appkey="+ "YOUR_APP_KEY"+"&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sig = Sign.getSign(url);
            url += "&sig="+sig;
            RequestParams params = new RequestParams(url);
            // Only oldPwd, newPwd and code are forwarded from the stored pairs; other entries are
            // dropped.
            List<KeyValue> list = GsonUtil.jsonToArrayList(synUpload.getContent(),KeyValue.class);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            for (int i = 0;i<list.size();i++){
                if(list.get(i).equals(new KeyValue("oldPwd",null))){
                    params.addBodyParameter("oldPwd",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("newPwd",null))){
                    params.addBodyParameter("newPwd",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("code",null))) {
                    params.addBodyParameter("code", list.get(i).getValueStr());
                }

            }
            // The outcome rules match rechargeMember, but there is no separate EOFException
            // branch, so an EOF here is logged and counted like any other error.
            String result = x.http().postSync(params, String.class);
            if (!result.equals("")){
                CommonRspsParm mCommonRspsParm = GsonUtil.GsonToBean(result.toString(), CommonRspsParm.class);
                if(mCommonRspsParm.getStatus()==1) {
                    synUpload.setIsdelte(true);
                }else {
                    synUpload.setFailtimes(synUpload.getFailtimes()+1);
                }
            }else {
                synUpload.setFailtimes(synUpload.getFailtimes()+1);
            }
            synUpload.setDate(System.currentTimeMillis());
            OfflineDao.getInstance().saveOrUpdate(synUpload);
        }catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        }finally {
            MyApp.synchronousMode= false;
        }


    }
    //endregion

    //region 消费接口

    //消费接口
    public void consume(SynUpload synUpload){
        String typeName = "消费接口（离线）";
        try {
            // Dates in the stored order are read and written in this format, so the re-serialised
            // body keeps the same date text that was queued.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            ApiOrder mOrderAllDetailParm = gson.fromJson(synUpload.getContent(), new TypeToken<ApiOrder>(){}.getType());
            // The local copy of the order supplies the current order code and version, which may
            // have been issued after this upload was queued.
            St_Order mOrder =  StOrderDb.getInstance().getStOrderById(mOrderAllDetailParm.getOrder().getId());
            //传入原订单的订单码和版本号
            try {
                // If the order is missing locally, mOrder is null and the resulting exception is
                // ignored, so the queued code and version are sent unchanged.
                mOrderAllDetailParm.getOrder().setOrdercode(mOrder.getOrdercode());
                mOrderAllDetailParm.getOrder().setVer(mOrder.getVer());
            }catch (Exception e){

            }
            String timestamp = RequestCommon.getTimestamp();
            // Unlike the other methods, checkout posts to this fixed endpoint and does not use the
            // record's stored URL.
            String url =  "http://qpos.example/api/consume"+"?appkey="+ "YOUR_APP_KEY"+"&posid="+PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sig = Sign.getSign(url);
            url += "&sig="+sig;
            Log.e("posdbg","URL="+url);
            RequestParams params=new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            // The whole ApiOrder, including the refreshed code and version, is sent as the JSON
            // body.
            params.setBodyContent(gson.toJson(mOrderAllDetailParm));
            String result = x.http().postSync(params, String.class);
            // Only a null reply is counted as a failed upload at this point.
            if (result!=null) {
                CommonRspsParm mCommonRspsParm = new Gson().fromJson(result,CommonRspsParm.class);
                if(mCommonRspsParm.getStatus()==CommonRspsParm.Status.SUCCESS.getStatus()){
                    synUpload.setIsdelte(true);
                    // On success the same reply is parsed a second time as Order_Report to pick up
                    // the server's version and order code, which are written into the order and
                    // saved locally.
                    Order_Report order_report = new Gson().fromJson(result,new TypeToken<Order_Report>(){}.getType());
                    mOrderAllDetailParm.getOrder().setVer(order_report.getVer());
                    mOrderAllDetailParm.getOrder().setOrdercode(order_report.getCode());
                    new StOrderBus().saveOrUpdate(mOrderAllDetailParm.getOrder());

                }else {
                    synUpload.setFailtimes(synUpload.getFailtimes()+1);
                }

            }else {
                synUpload.setFailtimes(synUpload.getFailtimes()+1);
            }
            synUpload.setDate(System.currentTimeMillis());
            OfflineDao.getInstance().saveOrUpdate(synUpload);
        }catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        }finally {
            MyApp.synchronousMode= false;
        }
    }

    //得到订单全部参数
    private ApiOrder updateOrder(St_Order mOrder) {
        // Assembles a full ApiOrder from the local tables for the given order: its dishes, the
        // properties of each dish or of each package item, its benefits, and the order row fetched
        // by getSpStOrderById.
        ApiOrder mOrderAllDetailParm = new ApiOrder();
        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
        StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
        StOrderDishesPropertyBus stOrderDishesPropertyBus = new StOrderDishesPropertyBus();
        StOrderBenefitBus stOrderBenefitBus = new StOrderBenefitBus();
        St_Order new_order = null;
        try {
            new_order = (St_Order) mOrder.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        StOrderBus stOrderBus = new StOrderBus();

        List<St_OrderDishes> list_orderDishes = stOrderDishesBus.getStOrderDishesByOrderId(mOrder.getId());//订单菜品
        mOrderAllDetailParm.setOrderDishes(list_orderDishes);
        List<St_OrderDishesProperty> allProper = new ArrayList<St_OrderDishesProperty>();

        for (St_OrderDishes s : list_orderDishes) {

            try {
                St_OrderDishes dishes_clone = (St_OrderDishes) s.clone();
                // For package dishes, properties are collected per package item rather than per
                // dish, and continue skips the dish-level property lookup.
                if (dishes_clone.getIspackage() != null && dishes_clone.getIspackage()) {
                    List<St_OrderPackage> packageList = stOrderPackageBus.getDishesPackageByDetailId(s.getId());//订单套餐
                    mOrderAllDetailParm.setOrderPackages(packageList);
                    for (St_OrderPackage p : packageList) {
                        List<St_OrderDishesProperty> propertyList = stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(p.getId());//订单套餐属性
                        allProper.addAll(propertyList);

                    }
                    continue;
                }
                List<St_OrderDishesProperty> propertyList = stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(s.getId());//订单菜品属性
                allProper.addAll(propertyList);

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        mOrderAllDetailParm.setOrderDishesProperties(allProper);

        // Benefits are looked up by the id of the cloned order, which carries the same id as
        // mOrder.
        List<St_OrderBenefit> benefitsList = stOrderBenefitBus.getBenefitByOrderId(new_order.getId());//订单优惠
        mOrderAllDetailParm.setOrderBenefits(benefitsList);
        mOrderAllDetailParm.setOrder(stOrderBus.getSpStOrderById(mOrder.getId()));
        return mOrderAllDetailParm;
    }

    //撤单接口
    public void orderRefund(SynUpload synUpload){

    }
    //endregion

    //region 反结账

    //反结账接口
    public void unConsume(SynUpload synUpload){
        String typeName = "反结账接口（离线）";
        try {
            String timestamp = RequestCommon.getTimestamp();
            String url =  synUpload.getUrl()+"?appkey="+ "YOUR_APP_KEY"+"&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sig = Sign.getSign(url);
            url += "&sig="+sig;
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Only code and reason are forwarded from the stored pairs.
            List<KeyValue> list = GsonUtil.jsonToArrayList(synUpload.getContent(),KeyValue.class);
            for (int i = 0;i<list.size();i++){
                if(list.get(i).equals(new KeyValue("code",null))){
                    params.addBodyParameter("code",list.get(i).getValueStr());
                }else if(list.get(i).equals(new KeyValue("reason",null))){
                    params.addBodyParameter("reason",list.get(i).getValueStr());
                }
            }
            String result = x.http().postSync(params, String.class);

            if (!result.equals("")){
                CommonRspsParm mCommonRspsParm = GsonUtil.GsonToBean(result.toString(), CommonRspsParm.class);
                // A reply that parses to null is counted as a failure instead of throwing on
                // getStatus.
                if (mCommonRspsParm!=null){
                    if(mCommonRspsParm.getStatus()==1) {
                        synUpload.setIsdelte(true);
                    }else {
                        synUpload.setFailtimes(synUpload.getFailtimes()+1);
                    }
                }else {
                    synUpload.setFailtimes(synUpload.getFailtimes()+1);
                }
            }else {
                synUpload.setFailtimes(synUpload.getFailtimes()+1);
            }
            synUpload.setDate(System.currentTimeMillis());
            OfflineDao.getInstance().saveOrUpdate(synUpload);
        }catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            synUpload.setFailtimes(synUpload.getFailtimes()+1);
        }finally {
            MyApp.synchronousMode= false;
        }
    }

    //endregion

    //region 多选订单接口

    //订单上传接口（多订单上传）
    public void orderPush(SynUpload synUpload){
        String typeName = "订单上传（离线）";
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // The record holds a JSON array of ApiOrder, and all of them go out in one request.
            List<ApiOrder> apiOrderList = gson.fromJson(synUpload.getContent(),new TypeToken<ArrayList<ApiOrder>>(){}.getType());

            for (int i = 0;i<apiOrderList.size();i++){
                St_Order tempOrder = apiOrderList.get(i).getOrder();
                StOrderBus stOrderBus = new StOrderBus();
                //订单如果含有订单码，则使用现存的订单码。
                St_Order mOrder =  stOrderBus.getStOrderById(apiOrderList.get(i).getOrder().getId());
                // A non-empty local order code always replaces the queued one; if the order is
                // missing locally, this line throws and ends in the outer catch.
                if (mOrder.getOrdercode()!=null&&!"".equals(mOrder.getOrdercode())) {
                    apiOrderList.get(i).getOrder().setOrdercode(mOrder.getOrdercode());
                }
                try{
                    // A newer local version wins: with local ver 5 and queued ver 3, the order
                    // goes out with ver 5 and the local code. A null version throws here and is
                    // ignored, keeping the queued values.
                    if (mOrder.getVer()>tempOrder.getVer()){
                        tempOrder.setOrdercode(mOrder.getOrdercode());
                        tempOrder.setVer(mOrder.getVer());
                    }
                }catch (Exception e){

                }
                apiOrderList.get(i).setOrder(tempOrder);
            }

            String timestamp = RequestCommon.getTimestamp();
            String url =  synUpload.getUrl()+"?appkey="+ "YOUR_APP_KEY"+"&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            String sig = Sign.getSign(url);
            url += "&sig="+sig;
            Log.e("posdbg","URL="+url);
            RequestParams params=new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);

            params.setBodyContent(gson.toJson(apiOrderList));
            String result = x.http().postSync(params, String.class);
            Log.e("posdbg","上传订单请求结果:"+result);

            if (result!=null) {

                // The reply is a JSON array of Order_Report, one per order, and each item carries
                // its own status.
                List<Order_Report> order_reportList = new Gson().fromJson(result,new TypeToken<List<Order_Report>>(){}.getType());
                //返回码解析
                if (order_reportList!=null){
                    boolean allSuccess = true;
                    for (Order_Report order_report:order_reportList) {
                        // Each successful report updates its local order at once: a returned code
                        // is kept only if the local order has none, while a returned version
                        // always overwrites the local one.
                        if (order_report.getStatus()==1){
                            //上传成功
                            St_Order stOrder = new StOrderBus().getStOrderById(order_report.getId());
                            if(order_report.getCode()!=null){
                                if (stOrder.getOrdercode()==null||"".equals(stOrder.getOrdercode())) {
                                    stOrder.setOrdercode(order_report.getCode());
                                }
                            }
                            if (order_report.getVer()!=null){
                                stOrder.setVer(order_report.getVer());
                            }
                            new StOrderBus().saveOrUpdate(stOrder);
                        }else {
                            allSuccess = false;
                        }
                    }
                    // The record is deleted only if every report succeeded. With three reports and
                    // one failure, failtimes rises by one even though two local orders were
                    // already updated, and an empty report list leaves allSuccess true.
                    if (allSuccess) {
                        synUpload.setIsdelte(true);
                    }else {
                        synUpload.setFailtimes(synUpload.getFailtimes()+1);
                    }
                }else {
                    synUpload.setFailtimes(synUpload.getFailtimes()+1);
                }

            }else {
                synUpload.setFailtimes(synUpload.getFailtimes()+1);
            }
            synUpload.setDate(System.currentTimeMillis());
            OfflineDao.getInstance().saveOrUpdate(synUpload);
        }catch (PosIdNullException e) {
            // In this method errors are only logged: failtimes is not raised and the record is not
            // saved again.
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }finally {
            MyApp.synchronousMode= false;
        }
    }

    //endregion



    public void rechargeRefund(SynUpload synUpload){

    }







}
