/*
 * Fetches daily report data: getDailyReport posts the highest known day-report version as a form
 * field and, when the asynchronous reply arrives, walks the returned array on a new thread. Each
 * element may carry a dayReport object and a dayStat object. Either one has its millisecond
 * timestamps rewritten as formatted strings, then is deserialized and saved or updated through
 * RpDayReportBus or RpDayStatBus. The two bus instances live as long as this object, and the
 * request is sent only when the day-report sync flag equals 1.
 */
package com.selrenia.domain.service.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.report.Rp_DayStat;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.rp.RpDayReportBus;
import com.selrenia.domain.service.rp.RpDayStatBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 日报统计接口
 */
public class ReportDailyHttp {

    private static final String TAG = ReportDailyHttp.class.getName();

    private RpDayReportBus reportBus = new RpDayReportBus();

    private RpDayStatBus statBus = new RpDayStatBus();

    /**
     * Returns at once because the post is asynchronous; the result is handled later in the
     * callback.
     */
    @SuppressLint("SimpleDateFormat")
    public void getDailyReport(){

        if (MyApp.perSynReport.getDayReport() == 1) {

            try {
                String timestamp = RequestCommon.getTimestamp();
                String postUrl = "http://pos.example/api/getNewAccount?appkey=YOUR_APP_KEY"
                        + "&posid=" + PmtService.getInstance().getPOSID()
                        + "&timestamp=" + timestamp;

                // The signature covers appkey, posid and timestamp, so sig is appended after
                // signing.
                String sign = Sign.getSign(postUrl);
                postUrl = postUrl + "&sig=" + sign;

                Log.d(TAG, "the daily report post request url is : " + postUrl);

                final RequestParams entity = new RequestParams(postUrl);
                // 以表单格式发送数据
                entity.addHeader("Content-Type", "application/x-www-form-urlencoded");

                // The server receives only MyApp.maxVer's day-report version, so what comes back
                // depends on that value. The connect timeout set below is 30000 ms, that is 30
                // seconds.
                entity.addBodyParameter("ver",String.valueOf(MyApp.maxVer.getDayReport()));

                // 设置连接超时时间
                entity.setConnectTimeout(30000);

                Log.d(TAG, "the daily report request params = " + MyApp.maxVer.getDayReport());

                // The surrounding catch covers only building and sending the request. Exceptions
                // raised in the callback or in the thread it starts do not reach it, and onError,
                // onCancelled and onFinished do nothing.
                x.http().post(entity, new Callback.CommonCallback<JSONArray>() {

                    @Override
                    public void onSuccess(final JSONArray result) {
                        // Parsing and database writes run on a separate thread, so the callback
                        // itself returns immediately. The SimpleDateFormat is created inside that
                        // thread and is used only by the two handlers it calls.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                Log.d(TAG, "the daily report request result is : " + String.valueOf(result));

                                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间格式化

                                if (result != null && result.length() > 0) {

                                    for (int i = 0; i < result.length(); i++) {

                                        JSONObject json = (JSONObject) result.opt(i);

                                        // 日报处理
                                        JSONObject dayReportJson = json.optJSONObject("dayReport");
                                        // A missing or non-object dayReport gives null from
                                        // optJSONObject and is skipped. dayStat is checked
                                        // separately, so one element can update either table, both
                                        // or neither.
                                        if (dayReportJson != null) {
                                            dealDayReportJson(dayReportJson, sdf);
                                        }

                                        // 日统计表处理
                                        JSONObject dayStatJson = json.optJSONObject("dayStat");
                                        if (dayStatJson != null) {
                                            dealDayStatJson(dayStatJson, sdf);
                                        }

                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });
            } catch (Throwable throwable) {
                MyLogger.error(true, TAG, throwable);
            }
        }
    }

    /**
     * optLong yields 0 for a missing or non-numeric field, so such a field is still written as the
     * formatted string of millisecond 0 rather than failing. A JSONException from put aborts only
     * this record, which is then not saved.
     */
    private void dealDayReportJson(JSONObject json, SimpleDateFormat sdf) {
        try {
            // 时间内容更改 毫秒改为字符串格式
            String reportdate = sdf.format(new Date(json.optLong("reportdate")));
            json.put("reportdate", reportdate);
            String closetime = sdf.format(new Date(json.optLong("closetime")));
            json.put("closetime", closetime);
            String oprtime = sdf.format(new Date(json.optLong("oprtime")));
            json.put("oprtime", oprtime);
            Gson tmpGson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            Rp_DayReport rpDayReport = tmpGson.fromJson(String.valueOf(json), Rp_DayReport.class);

            reportBus.saveOrUpdate(rpDayReport);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion as dealDayReportJson, but only for reportdate and oprtime, and the result is
     * saved through statBus.
     */
    private void dealDayStatJson(JSONObject json, SimpleDateFormat sdf) {
        try {

            // 时间内容更改 毫秒改为字符串格式
            String reportdate = sdf.format(new Date(json.optLong("reportdate")));
            json.put("reportdate", reportdate);
            String oprtime = sdf.format(new Date(json.optLong("oprtime")));
            json.put("oprtime", oprtime);
            Gson tmpGson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // The Gson date pattern matches the one used to format the fields, so fields typed as
            // dates can read the strings written above.
            Rp_DayStat dayStat = tmpGson.fromJson(json.toString(), Rp_DayStat.class);

            statBus.saveOrUpdate(dayStat);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
