/*
 * Sends one edited dish to the server as JSON. When the reply reports success, it stores the dish
 * locally with the server's new version and re-sorts the dishes. It does not check any sync flag,
 * and failures are only logged, so callers get no signal either way.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsDishesBus;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商品修改接口相关处理
 */

public class DishesUpdateHttp {

    /**
     * Label used as the prefix of the error logs below.
     */
    String typeName = "菜品更新接口";

    /**
     * 菜品修改
     * @param dishes  菜品信息
     */
    public void dishesUpdate(Bs_Dishes dishes) {
        try {
            String timestamp = RequestCommon.getTimestamp();
//                     post实现方法
            String baseUrl = "http://pos-api.example/api/updateDish?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            String sign = Sign.getSign(baseUrl);
            baseUrl = baseUrl + "&sig=" + sign;
            RequestParams params = new RequestParams(baseUrl);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Makes the body the Gson JSON of the dish, set on the next line.
            params.setAsJsonContent(true);
            params.setBodyContent(new Gson().toJson(dishes));
            String result = x.http().postSync(params, String.class);
            Log.e("zlq", "菜品更新请求结果:" + result);
            // An empty or null reply is treated as no answer, and nothing is saved locally.
            if (result != null && result.length() > 0) {
                CommonRspsParm responseParamter = new Gson().fromJson(result, CommonRspsParm.class);
                BsDishesBus bsDishesBus;
                // Local storage happens only when the reply status equals SUCCESS. Any other
                // status leaves the local record as it was.
                if (responseParamter.getStatus() == CommonRspsParm.Status.SUCCESS.getStatus()) {
                    // The version from the reply is copied onto the dish before saving, so the
                    // stored row carries the server's ver.
                    dishes.setVer(responseParamter.getVer());
                    bsDishesBus = new BsDishesBus();
                    bsDishesBus.saveOrUpdate(dishes);
                    bsDishesBus.sortDishes();
                }
            }
        } catch (EOFException e) {
            // An empty or truncated reply is logged the same way as any other failure.
            Log.e("zlq", typeName + "异常:" + e.getMessage(), e);

        } catch (Throwable e) {
            Log.e("zlq", typeName + "异常:" + e.getMessage(), e);

        }

    }
}
