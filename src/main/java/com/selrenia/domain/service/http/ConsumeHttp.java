/*
 * Submits a finished order to the server. consume wraps the order header and its dish, package,
 * property and discount lists in one ApiOrder. Before sending, it takes the order code and version
 * from the local copy when that copy is newer. It posts the ApiOrder as signed JSON. When the
 * network is down, the body is stored in OfflineDao and a synthetic success is returned, so
 * callers treat online and offline submissions alike. Callers get a JSON string on success and
 * null on any failure.
 */
package com.selrenia.domain.service.http;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.selrenia.domain.service.st.StOrderBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 说明： 订单消费接口
 */
public class ConsumeHttp {

    /**
     * Tag used for every MyLogger entry in this class.
     */
    private static final String TAG = ConsumeHttp.class.getSimpleName();
    // 接口中文注释
    static String typeName = "消费接口";

    /**
     * Shared Gson whose date pattern sets how order date fields are written into the request body.
     */
    static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Shared instance used to read the locally stored copy of an order.
     */
    static StOrderBus stOrderBus = new StOrderBus();


    /**
     * 1. 把订单主表的信息,订单菜品,菜品属性,优惠信息,套餐信息解析转化为ApiOrder对象
     */
    private static ApiOrder getApiOrder(St_Order stOrder,List<St_OrderDishes> stOrderDishesList,List<St_OrderPackage> stOrderPackageList,
                                        List<St_OrderDishesProperty> stOrderDishesProperties,List<St_OrderBenefit> stOrderBenefitList){

        // A null order gives a null ApiOrder, which Gson serialises as the literal null.
        ApiOrder apiOrder = null;
        if (stOrder != null){
            apiOrder = new ApiOrder();

            //先去本地取订单，本地版本号较新时使用本地的订单号与版本号
            St_Order tmpOrder= stOrderBus.getStOrderById(stOrder.getId());
            // Any exception here, such as a missing local order or version, is ignored and the
            // caller's code and version are kept.
            try{
                  // For example, local ver 5 against incoming ver 3 copies the local order code
                  // and ver 5 onto the order being sent; equal or lower local versions change
                  // nothing.
                  if(tmpOrder.getVer()>stOrder.getVer()){
                      stOrder.setOrdercode(tmpOrder.getOrdercode());
                      stOrder.setVer(tmpOrder.getVer());
                  }
            }catch (Exception ex){
            }

            // The lists are attached as given; none are checked or copied.
            apiOrder.setOrder(stOrder);
            apiOrder.setOrderDishes(stOrderDishesList);
            apiOrder.setOrderPackages(stOrderPackageList);
            apiOrder.setOrderDishesProperties(stOrderDishesProperties);
            apiOrder.setOrderBenefits(stOrderBenefitList);

        }

        return  apiOrder;
    }

    /**
     * 2. 提交订单消费;离线时先保存到离线表
     */
    public static String consume(St_Order stOrder,List<St_OrderDishes> stOrderDishesList,List<St_OrderPackage> stOrderPackageList,
                               List<St_OrderDishesProperty> stOrderDishesProperties,List<St_OrderBenefit> stOrderBenefitList){

        // URL: http://{IP}/api/consume?appkey={appkey}&posid={posid}&timestamp={timestamp}&sig={sig}
        // Data: ApiOrder 订单详情集合

        String result = null;

        try {

            // The order is built before the URL, so the version check above happens even when the
            // request later goes offline.
            ApiOrder apiOrder = getApiOrder(stOrder,stOrderDishesList,stOrderPackageList,stOrderDishesProperties,stOrderBenefitList);



            // 请求参数
            String timestamp = RequestCommon.getTimestamp();
            // posid and timestamp must be in place before signing, and sig is appended last.
            String url = "http://pos-api.example/api/consume?appkey=YOUR_APP_KEY"
                    + "&posid=" +  PmtService.getInstance().getPOSID()
                    + "&timestamp=" + timestamp;

            //得到签名
            String sign = Sign.getSign(url);
            //得到一个URL
            url += "&sig=" + sign;
            MyLogger.info(true,TAG,"订单消费请求URL = " + url);
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            // The connection attempt gives up after 20 seconds (1000 × 20 ms).
            params.setConnectTimeout(1000 * 20);
            params.setAsJsonContent(true);

            // The same Gson with a date pattern is used for the body, so dates match what the
            // server receives.
            params.setBodyContent(gson.toJson(apiOrder));

            MyLogger.info(true,TAG,"订单消费请求数据:" + gson.toJson(apiOrder));



            // 判断是否需要离线保存
            if (!NetWorkUtils.getInstance().checkNetworkState()){
                // 离线情况下
                OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(params.getBodyContent(),"consume","http://pos-api.example/api/consume"));
                // Offline, the JSON body is queued in OfflineDao under "consume" with the bare
                // endpoint, without query or signature, and a SUCCESS response is built so the
                // caller continues as if the order was accepted.
                CommonRspsParm commonRspsParm = new CommonRspsParm();
                commonRspsParm.setStatus(CommonRspsParm.Status.SUCCESS.getStatus());
                result = GsonUtil.GsonString(commonRspsParm);
            }else{
                // 在线情况下
                try{
                    // Any exception from the post becomes null and does not reach the outer
                    // handlers.
                    result = x.http().postSync(params, String.class);

                }catch (Exception e){result = null;}
                MyLogger.debug(true,TAG, "消费请求结果:" + result);

                if (result != null) {
                    CommonRspsParm responseParamter =  new Gson().fromJson(result, CommonRspsParm.class);
                    // On success the server's raw JSON is returned unchanged.
                    if (responseParamter.getStatus() == CommonRspsParm.Status.SUCCESS.getStatus()) {
                    } else {
                        MyApp.showToast(MyApp.context.getString(R.string.consum_fail)+  responseParamter.getInfo());
                        // A rejected order shows the server's info text and returns null.
                        result = null;
                    }
                }
            }
        } catch (EOFException e){
            // An EOF is only logged; result keeps whatever value it had.
            MyLogger.error( TAG,e);
        } catch (PosIdNullException e){
            // A missing POS id is logged and saved without a toast.
            MyLogger.error( TAG,e);
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        } catch (Throwable e) {
            // Any other failure returns null after showing the online consume error.
            result = null;
            MyApp.showToast(MyApp.context.getString(R.string.consum_oline_error));
            MyLogger.error( TAG,e);
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }

        // Server JSON or a synthetic success on success; null on failure.
        return result;
    }



    // 订单消费异步任务
    public static void consume(St_Order stOrder, Context context){
        ConsumeTask calculatedTask = new ConsumeTask( stOrder, context );
        calculatedTask.execute();
    }


    // 订单消费异步任务
    static class ConsumeTask extends AsyncTask<String, Integer, String> {

        St_Order stOrder;
        Context context;

        public ConsumeTask( St_Order stOrder, Context context ){
            this.stOrder = stOrder;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String responseString ) {
        }
    }

}
