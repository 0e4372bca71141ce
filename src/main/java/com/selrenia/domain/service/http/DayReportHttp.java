/*
 * Downloads day-report records and saves each into RpDayReportBus. getDayReport runs when isNow
 * forces it, when setIsPerSyn(false) has turned off flag gating, or when the day-report sync flag
 * is 1. It signs the URL and posts a JSON array body, which makes the reply a JSON array. It
 * rewrites the reportdate, oprtime and closetime epoch milliseconds as "yyyy-MM-dd HH:mm:ss" text
 * and builds Rp_DayReport with a Gson that uses the same pattern. getArrayJson gathers id/version
 * pairs from stored reports. Failures show a toast and go to the crash log, except EOFException,
 * which is ignored.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.rp.RpDayReportBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DayReportHttp {
    /**
     * Label passed to CrashHandler.collsave for errors from this class.
     */
    String typeName = "日结主表接口";
    /**
     * Created once in the constructor and shared by getArrayJson and every getDayReport call on
     * this instance.
     */
    RpDayReportBus rpDayReportBus;
    public DayReportHttp() {
        rpDayReportBus = new RpDayReportBus();
    }
    /**
     * 获取日结数据版本
     */
    private List<VerRquest> getArrayJson() {
        // One VerRquest per stored report, with a null ver sent as 0. Stored vers null and 4 give
        // list vers 0 and 4. Unlike the other loaders, it does not touch MyApp.maxVer.
        List<VerRquest> verRquestList = new ArrayList<>();
        List<Rp_DayReport> rpDayReportList = rpDayReportBus.getAll();
        for (Rp_DayReport rpDayReport : rpDayReportList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(rpDayReport.getId());
            if (rpDayReport.getVer() != null) {
                tmpSysUserRq.setVer(rpDayReport.getVer());

            } else {
                tmpSysUserRq.setVer(0L);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }
    /**
     * Defaults to true, so the sync flag controls the download until a caller passes false to
     * setIsPerSyn.
     */
    boolean isPerSyn =true;
    public void setIsPerSyn(boolean b){
        isPerSyn =b;
    }


    public void getDayReport(boolean isNow) {
        // The download runs if any of the three conditions holds. With isNow false, isPerSyn true
        // and the flag at 0, it is skipped. With isNow true, it runs whatever the flag is.
        if (isNow||!isPerSyn||MyApp.perSynReport.getDayReport()==1) {
            Gson gson = new Gson();
            try {
                String timestamp= RequestCommon.getTimestamp();
                String stringsign = "http://pos-api.example/api/getDayReport?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
                String sign= Sign.getSign(stringsign);
                stringsign+="&sig="+sign;
                Log.e("zlq", "URL=" + stringsign);
                RequestParams params = new RequestParams(stringsign);
                // The body goes out as JSON text rather than form fields, so setBodyContent below
                // supplies the whole payload.
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
                List<VerRquest> verRquestList = getArrayJson();
                params.setBodyContent(gson.toJson(new ArrayList<VerRquest>()));
                Log.e("zlq",   "日结主表下载请求数据"+gson.toJson(verRquestList));
                // Blocks until the reply arrives, so the caller must be off the Android main
                // thread.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq",   "日结主表下载请求结果:"+result);
                SimpleDateFormat formatstr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A null or empty reply saves nothing and raises no error.
                if (result != null) {
                    if (result.length()>0) {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            // A missing or non-numeric time field makes getLong throw, and the
                            // empty catch leaves that field unchanged for Gson.
                            try {
                                String reportdate = formatstr.format(new Date(jsonObject.getLong("reportdate")));
                                jsonObject.put("reportdate", reportdate);
                            } catch (JSONException e) {
                            }
                            ;
                            try {
                                String updatetime = formatstr.format(new Date(jsonObject.getLong("oprtime")));
                                jsonObject.put("oprtime", updatetime);
                            } catch (JSONException e) {
                            }
                            ;
                            try {
                                String updatetime = formatstr.format(new Date(jsonObject.getLong("closetime")));
                                jsonObject.put("closetime", updatetime);
                            } catch (JSONException e) {
                            }
                            ;
                            // The Gson date pattern has to equal formatstr's pattern for the three
                            // rewritten fields to parse back into dates.
                            Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            //生成所需要的bean
                            Type type = new TypeToken<Rp_DayReport>() {
                            }.getType();
                            Rp_DayReport rp_dayReport = tmpGson.fromJson(String.valueOf(jsonObject), type);
                            // Each record is saved as soon as it is built, so an exception in a
                            // later element keeps those already stored.
                            rpDayReportBus.saveOrUpdate(rp_dayReport);
                        }
                    }
                }
            } catch (EOFException e) {
            } catch (Throwable e) {
                // Any failure other than EOFException shows dayreport_down_error and is written to
                // the crash log.
                MyApp.showToast(MyApp.context.getString(R.string.dayreport_down_error));
                e.printStackTrace();
                //写入错误日志
                CrashHandler crashHandler=CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }
}
