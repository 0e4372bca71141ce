/*
 * Links a store record to a store id of the ticketing service on the upload server, through a
 * signed, synchronous form post. getInstance hands out one lazily created instance. ticketStore
 * builds and signs the URL the same way as the order uploads, posts id and, when it is given,
 * ticketStoreId, and returns the raw response text or null.
 */
package com.selrenia.domain.service.http.upload;

import android.util.Log;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.io.EOFException;
import java.net.UnknownHostException;

import org.xutils.http.RequestParams;

/**
 * desc:上传门店相关数据，如票付通使用
 */

public class StoreUpHttp {
    private static StoreUpHttp storeUpHttp;

    public static synchronized StoreUpHttp getInstance() {
        if (storeUpHttp == null) {
            storeUpHttp = new StoreUpHttp();
        }
        return storeUpHttp;
    }


    /**
     * 票付通品牌关联商户与我司上传上去的品牌
     */
    public String ticketStore(String id, String ticketStoreId) {
        try {
            String timestamp = RequestCommon.getTimestamp();
            String URl = "http://upload.example/api/ticketStore?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            String sign = Sign.getSign(URl);

            URl += "&sig=" + sign;
            RequestParams params = new RequestParams(URl);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");

            params.addBodyParameter("id", id);
            // ticketStoreId is optional: for ("7", null) only id=7 is posted.
            if (ticketStoreId != null) {
                params.addBodyParameter("ticketStoreId", ticketStoreId);
            }
            String result = org.xutils.x.http().postSync(params, String.class);
            Log.e("UpHttp", "票付通修改品牌参数返回参数:" + result);
            return result;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (PosIdNullException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // EOFException and UnknownHostException reach this return with nothing printed; other
        // failures print a stack trace first.
        return null;
    }
}
