/*
 * Downloads label records, stored as Bs_Record of type LABEL, when label sync is on. getArrayJson
 * sends the id and ver of every stored label, treating a null ver as 0, and raises MyApp.maxVer's
 * label value while doing so. The reply's rectime and updatetime values are rewritten as date text
 * so that a pattern-matched Gson can build Bs_Record objects. These are saved through the Bus that
 * getArrayJson created. Failures other than EOFException show a toast and go to CrashHandler.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsRecordBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 独立档案（标签）接口相关处理类
 */

public class LabelHttp {

    /**
     * Label passed to CrashHandler.collsave for failures from this interface.
     */
    String typeName = "标签下载";
    Gson gson = new Gson();
    /**
     * Null until getArrayJson runs; the save loop needs that call first.
     */
    BsRecordBus bsRecordBus;

    /**
     * 获取json数据
     */
    private List<VerRquest> getArrayJson() {
        List<VerRquest> verRquestList = new ArrayList<VerRquest>();
        bsRecordBus = new BsRecordBus();
        // Only records of the LABEL type are reported, so other record types never affect the
        // request or maxVer.
        List<Bs_Record> bsRecordList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.LABEL.recordtype);
        for (Bs_Record bsRecord : bsRecordList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bsRecord.getId());
            if (bsRecord.getVer() != null) {
                tmpSysUserRq.setVer(bsRecord.getVer());
                // For example, label vers 1 and 6 raise a shared maximum of 3 to 6; it is never
                // lowered.
                if (bsRecord.getVer() > MyApp.maxVer.getLabel()){
                    MyApp.maxVer.setLabel(bsRecord.getVer());
                }
            } else {
                // Labels with no version are sent as 0.
                tmpSysUserRq.setVer(0l);
            }
            verRquestList.add(tmpSysUserRq);
        }

        return verRquestList;
    }

    /**
     * 获取独立档案（标签）
     */
    public void getLabel() {
        // Runs only when the label flag is exactly 1.
        if (MyApp.perSynReport.getLabel() == 1) {
            try {
                String timestamp = RequestCommon.getTimestamp();
//                     post实现方法
                String baseUrl = "http://pos-api.example/api/getLabel?appkey=YOUR_APP_KEY&posid="
                        + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                String sign = Sign.getSign(baseUrl);
                baseUrl = baseUrl + "&sig=" + sign;
                Log.e("zlq", "URL=" + baseUrl);
                RequestParams params = new RequestParams(baseUrl);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
//            message的json集合
                List<VerRquest> verRquestList = getArrayJson();
                params.setBodyContent(gson.toJson(verRquestList));
                Log.e("zlq", "独立档案(标签)请求数据" + "=" + gson.toJson(verRquestList));
                // Blocks until the reply arrives and parses it as a JSONArray; failures go to the
                // catches below.
                JSONArray result = x.http().postSync(params, JSONArray.class);
                Log.e("zlq", "独立档案(标签)请求结果:" + result);

                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject = new JSONObject(result.get(i).toString());
//                      将时间戳转换为日期字符串
                    try {
                        // A numeric rectime becomes "yyyy-MM-dd HH:mm:ss" text. If it is missing
                        // or not a number, it stays unchanged.
                        String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                        jsonObject.put("rectime",rectime);
                    } catch (JSONException e) {
                    }

                    try {
                        // updatetime gets the same treatment, on its own, so one bad field does
                        // not block the other.
                        String updatetime = sdf.format(new Date(jsonObject.getLong("updatetime")));
                        jsonObject.put("updatetime", updatetime);
                    } catch (JSONException e) {
                    }

                    Log.e("zlq", "独立档案(标签)改变时间后的json=" + jsonObject);
                    // The pattern matches the text written above, so both times map back to Date
                    // fields.
                    Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Bs_Record bsRecord = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Record>(){}.getType());
                    Log.e("zlq", "bsRecord=" + bsRecord);
                    // Saved one element at a time, so rows stored before a failure remain.
                    bsRecordBus.saveOrUpdate(bsRecord);
                }
            } catch (EOFException e) {

            } catch (Throwable e) {
                // Shows a download-error toast and records the failure with CrashHandler.
                MyApp.showToast(MyApp.context.getString(R.string.label_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }
}
