/*
 * Uploads the terminal's table list (Bs_Table) to the upload server as one signed JSON request.
 * getInstance supplies a single lazily created instance, and its Gson field writes dates with the
 * yyyy-MM-dd HH:mm:ss pattern. pushTable builds the URL from app key, POS id and timestamp, signs
 * it with Sign.getSign, posts the list synchronously and returns the raw response text.
 */
package com.selrenia.domain.service.http.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.service.PmtService;

import java.io.EOFException;
import java.net.UnknownHostException;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * desc:上传台桌 及其动作
 */

public class TableUpHttp {

    private static TableUpHttp tableUpHttp;

    public static synchronized TableUpHttp getInstance() {
        if (tableUpHttp == null) {
            tableUpHttp = new TableUpHttp();
        }
        return tableUpHttp;
    }


    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();


    public String pushTable(List<Bs_Table> tableList) {

        try {
            String timestamp = RequestCommon.getTimestamp();
            String URL = "http://upload.example/api/pushTable?appkey=YOUR_APP_KEY&posid="
                    + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            // The signature covers the URL including posid and timestamp; sig itself is appended
            // afterwards.
            String sign = Sign.getSign(URL);

            URL += "&sig=" + sign;
            Log.e("UpHttp", "URL=" + URL);
            RequestParams params = new RequestParams(URL);
            params.addHeader("Content-Type", "application/json");

            params.setAsJsonContent(true);
            // The list is sent as one JSON array, so an empty list posts [].
            params.setBodyContent(gson.toJson(tableList));
            Log.e("UpHttp", "上传台桌请求数据:" + gson.toJson(tableList));
            String result = org.xutils.x.http().postSync(params, String.class);
            Log.e("UpHttp", "上传台桌请求结果:" + result);
            return result;
        } catch (EOFException e) {
        } catch (UnknownHostException e) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null means the upload did not complete. EOF and unknown-host failures return it without
        // any output, while other errors print a stack trace first.
        return null;

    }

}
