/*
 * Asks the POS server whether an app upgrade is available and returns the answer as a
 * MessagUpgrade. The request is a signed, timestamped URL with the form fields type=3 and a fixed
 * version string. The JSON reply's status and info are copied into the result.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.entity.MessagUpgrade;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpgradeHttp {

    public MessagUpgrade upgrade() {
        // The result object is created up front so the method never returns null; with an empty
        // reply or any exception, it comes back with nothing set.
        MessagUpgrade messagUpgrade = new MessagUpgrade();

        CommonRspsParm responseParamter;
        try {

            //1.统一参数时间戳
            String timestamp = RequestCommon.getTimestamp();
            //2.http请求的url
            String url = "http://pos-api.example/api/upgrade?appkey=APP_KEY" +
                    "&posid=" + PmtService.getInstance().getPOSID() +
                    "&timestamp=" + timestamp;
            //3.sig签名验证,url即为签名内容
            String sig = Sign.getSign(url);
            //4.加上sig参数
            url += "&sig=" + sig;
            //5.http请求参数
            RequestParams params = new RequestParams(url);
            //6.请求头
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");

            //7.请求体
            params.addBodyParameter("type", "3");
            params.addBodyParameter("ver", "1.1.8.20181101");

            Log.e("posdebug", "自动更新请求url=" + params);
            Log.e("posdebug", "自动更新请求数据=" + new Gson().toJson(params.getBodyParams()));
            //8.同步http请求到结果
            String result = x.http().postSync(params, String.class);

            Log.e("posdebug", "自动更新请求结果:" + result);

            // A null or empty body skips parsing; both the success and failure branches copy the
            // same status and info, so callers tell them apart by comparing the state with
            // CommonRspsParm.Status.SUCCESS.
            if ((result != null && result.length() > 0)) {
                responseParamter = new Gson().fromJson(result, CommonRspsParm.class);
                if (responseParamter.getStatus() == CommonRspsParm.Status.SUCCESS.getStatus()) {
                    messagUpgrade.setState(responseParamter.getStatus());
                    messagUpgrade.setMessg(responseParamter.getInfo());
                } else {
                    messagUpgrade.setState(responseParamter.getStatus());
                    messagUpgrade.setMessg(responseParamter.getInfo());
                }
            }
        } catch (EOFException e) {

        } catch (Throwable e) {

            e.printStackTrace();
        }
        return messagUpgrade;
    }
}
