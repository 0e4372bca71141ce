/*
 * Downloads reason records: getReason reports the id and version of every locally stored reason to
 * the server, then turns each returned JSON object into a Bs_Record and saves or updates it
 * through BsRecordBus. getArrayJson builds the request body and also raises MyApp.maxVer's reason
 * version to the highest local version. It has to run before the response loop, because that loop
 * relies on the bsRecordBus it assigns. The whole request runs synchronously and only when the
 * reason sync flag equals 1.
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

public class ReasonHttp {

    /**
     * Label passed to CrashHandler so that failures from this download are recorded under it.
     */
    String typeName = "理由下载";
    BsRecordBus bsRecordBus;

    Gson gson = new Gson();

    /**
     * Builds one id/version pair per local reason record, sending 0 for a null version. Example:
     * versions 3, null and 7 with maxVer.reason at 5 give pairs with 3, 0 and 7, and maxVer.reason
     * rises to 7. A null version never changes it.
     */
    private List<VerRquest> getArrayJson() {

        List<VerRquest> verRquestList = new ArrayList<>();
        bsRecordBus = new BsRecordBus();
        List<Bs_Record> bsRecordList = bsRecordBus.getReasonAll();
        for (Bs_Record bsRecord : bsRecordList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bsRecord.getId());
            if (bsRecord.getVer() != null) {
                tmpSysUserRq.setVer(bsRecord.getVer());
                if (bsRecord.getVer() > MyApp.maxVer.getReason()) {
                    MyApp.maxVer.setReason(bsRecord.getVer());
                }
            } else {
                tmpSysUserRq.setVer(0L);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }

    public void getReason() {
        if (MyApp.perSynReport.getReason() == 1) {
            try {
                String timestamp = RequestCommon.getTimestamp();
                String url = "http://pos.example/api/getReason?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;

                // The signature is computed over the URL with appkey, posid and timestamp, so sig
                // must be appended afterwards and is not part of the signed text.
                String sign = Sign.getSign(url);
                url = url + "&sig=" + sign;

                RequestParams params = new RequestParams(url);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);//设置以json格式发送数据

                List<VerRquest> verRquestList = getArrayJson();

                params.setBodyContent(gson.toJson(verRquestList));
                Log.e("HttpLog","独立档案(理由)请求数据="+gson.toJson(verRquestList));
                // Blocks the calling thread until the server replies. A null or empty body is
                // treated as nothing to update.
                String result = x.http().postSync(params, String.class);
                Log.e("HttpLog","独立档案(理由)请求结果:"+result);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间格式化
                if(result!=null&&result.length()>0) {//请求成功
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        //时间转换
                        try {
                            // Each date field is converted in its own try, so a missing or
                            // non-numeric rectime stays as it arrived without skipping updatetime.
                            // The millisecond value becomes a yyyy-MM-dd HH:mm:ss string that the
                            // Gson below, built with the same pattern, can read.
                            String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                            jsonObject.put("rectime",rectime);
                        } catch (JSONException e1) {
                        }
                        try {
                            String updatetime = sdf.format(new Date(jsonObject.getLong("updatetime")));
                            jsonObject.put("updatetime",updatetime);
                        } catch (JSONException e1) {
                        }
                        Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        Bs_Record bsRecord = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Record>() {
                        }.getType());
                        // Saves through the bsRecordBus assigned in getArrayJson.
                        bsRecordBus.saveOrUpdate(bsRecord);
                    }
                }
            } catch (EOFException e) {
                //暂不处理-主要原因:返回的rsps为空（无需更新的数据）
            } catch (Throwable throwable) {
                //其他异常
                MyApp.showToast(MyApp.context.getString(R.string.reason_down_error));
                // Any other failure shows a toast, and then CrashHandler stores the error under
                // typeName. The EOFException above is the only case dropped without a trace.
                throwable.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, throwable, typeName);
            }
        }
    }
}
