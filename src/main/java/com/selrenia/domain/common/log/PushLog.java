/*
 * Uploads one MyLog entry as a JSON POST from an AsyncTask background thread. The URL carries app
 * key, POS ID and timestamp and is signed by Sign.getSign before the sig parameter is appended.
 * Nothing is sent when PmtService has no POS ID, and every failure is only printed.
 */
package com.selrenia.domain.common.log;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;

import java.security.NoSuchAlgorithmException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 日志上传
 */

public class PushLog {

    public void pushLog(MyLog log) {
        MyAsyn m = new MyAsyn(log);
        // An AsyncTask instance can be executed only once, so each push creates a fresh one.
        m.execute();
    }

    class MyAsyn extends AsyncTask<Integer, String, Integer> {

        Gson gson = new Gson();

        MyLog log;

        MyAsyn(MyLog _log) {
            log = _log;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Integer... params) {

            if (PmtService.getInstance().getPOSID() != null) {
                try {
                    String _timestamp = RequestCommon.getTimestamp();
                    String _url = "http://log.example/api/pushLog?appkey=APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + _timestamp;
                    // Signing happens before &sig= is added, so the signature covers every other
                    // query parameter in the order built above.
                    String _sign = Sign.getSign(_url);
                    _url = _url + "&sig=" + _sign;
                    RequestParams logRequestParams = new RequestParams(_url);
                    logRequestParams.addHeader("Content-Type", "application/json");
                    logRequestParams.setAsJsonContent(true);
                    String _json = gson.toJson(log);
                    logRequestParams.setBodyContent(_json);
                    Log.e("logdev", "上传日志请求数据:" + gson.toJson(log));
                    // postSync blocks this background thread until the response arrives; the
                    // result is only logged and doInBackground always returns null.
                    String _result = x.http().postSync(logRequestParams, String.class);
                    Log.e("logdev", "上传日志请求结果:" + _result);
                } catch (PosIdNullException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

        }
    }


}
