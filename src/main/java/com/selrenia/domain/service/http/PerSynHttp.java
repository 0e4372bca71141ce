/*
 * Posts a copy of the local version record MyApp.maxVer to the pre-sync endpoint and stores the
 * parsed reply in MyApp.perSynReport. preSyn returns true only when a non-null report was parsed;
 * any failure or empty reply returns false and leaves the stored report unchanged.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.entity.MaxVer;
import com.selrenia.domain.entity.http.PerSyn_Report;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PerSynHttp {
    String typeName = "预下载接口";


    /**
     * Serializes a clone so the shared MyApp.maxVer is not used directly; if cloning is refused,
     * an empty MaxVer is sent instead.
     */
    private MaxVer getMaxVer() {
        MaxVer maxVer = null;
        try {
            maxVer = (MaxVer) MyApp.maxVer.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (maxVer == null) {
            maxVer = new MaxVer();
        }
        return maxVer;
    }

    /**
     * 预同步
     */
    public boolean preSyn() {
        String PATH;
        boolean result = true;
        try {
            String timestamp = RequestCommon.getTimestamp();
            PATH = "http://pos-cloud.example/api/requestPresyn?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID()
                    + "&timestamp=" + timestamp;
            String sign = Sign.getSign(PATH);
            PATH += "&sig=" + sign;
            Log.e("zlq", "URL=" + PATH);
            RequestParams params = new RequestParams(PATH);
            params.addHeader("Content-Type", "application/json");
            Gson gson = new Gson();
            String maxVerJson = gson.toJson(getMaxVer());
            params.setAsJsonContent(true);
            params.setBodyContent(maxVerJson);
            // Connect timeout of 5000 ms; a timeout lands in the Throwable catch and gives false.
            params.setConnectTimeout(5000);

            Log.e("zlq", "数据预请求数据:" + maxVerJson);
            String jsonObject = x.http().postSync(params, String.class);
            Log.e("zlq", "数据预请求结果:" + jsonObject);
            // A null or empty reply parses to null, which skips the update and returns false.
            PerSyn_Report perSynReport = gson.fromJson(jsonObject, PerSyn_Report.class);
            if (perSynReport != null) {
                // A non-null order value from the previous report overrides the new one: an old 7
                // and a new 9 store 7. The new value is used only when there was no earlier report
                // or its order was null.
                Integer orderSyn = null;
                if (MyApp.perSynReport != null) {
                    orderSyn = MyApp.perSynReport.getOrder();
                }
                if (orderSyn != null) {
                    perSynReport.setOrder(orderSyn);
                }

                MyApp.perSynReport = perSynReport;
                return result;
            }
        } catch (EOFException EOF) {

        } catch (PosIdNullException Pne) {
            // A missing POS id shows a toast; other failures are only printed.
            MyApp.showToast(MyApp.context.getString(R.string.persynhttp_error));
            Pne.printStackTrace();
            Pne.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
