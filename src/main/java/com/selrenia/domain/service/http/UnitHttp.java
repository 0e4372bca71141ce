/*
 * Downloads unit records from the POS server as an incremental sync and stores them locally.
 * getArrayJson collects the id and version of every stored unit record, and getUnit sends them as
 * a JSON array; the server replies with a JSON array of records. Each reply record has its
 * epoch-millisecond timestamps rewritten as formatted strings so Gson can read them into
 * Bs_Record, and is then saved or updated in the database. The whole download runs only when the
 * unit sync flag is 1.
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

public class UnitHttp {
    // 数据库操作类
    BsRecordBus bsRecordBus;
    /**
     * typeName(崩溃日志保存用到的)
     */
    String typeName = "单位下载接口";
    /**
     * This plain Gson only serialises the request body; replies are parsed with a separately built
     * Gson that knows the date format.
     */
    Gson gson;

    public UnitHttp() {
        gson = new Gson();
    }
    // 创建要传送的json字符串(多条)
    private List<VerRquest> getArrayJson() {
        // Besides building the list, this method creates the bsRecordBus instance that getUnit
        // later uses to save replies, so it must run before the reply loop; it also raises
        // MyApp.maxVer's unit value to the highest stored version as a side effect.
        List<VerRquest> rqList = new ArrayList<VerRquest>();
        // 初始化获取数据库操作类实例
        bsRecordBus = new BsRecordBus();
        // 取出数据库中所有单位档案
        List<Bs_Record> bsRecordList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.UNIT.recordtype);
        // 对单位档案进行遍历，将里面的id 、ver取出来组成json字符串
        for (Bs_Record bsRecord : bsRecordList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bsRecord.getId());
            if (bsRecord.getVer() != null) {
                tmpSysUserRq.setVer(bsRecord.getVer());
                if (bsRecord.getVer() > MyApp.maxVer.getUnit()) {
                    MyApp.maxVer.setUnit(bsRecord.getVer());
                }
            } else {
                // Records with no version are sent as version 0 and leave maxVer alone; for stored
                // versions 3, null and 7, the list carries 3, 0 and 7, and maxVer's unit becomes
                // at least 7.
                tmpSysUserRq.setVer(0l);
            }
            rqList.add(tmpSysUserRq);
        }
        return rqList;
    }

    /**
     * 独立档案单位下载接口
     */
    public void getUnit() {
        // Any other flag value makes the call a no-op, and no request is sent.
        if (MyApp.perSynReport.getUnit() == 1) {
            try {
                //1.统一参数时间戳
                String timestamp = RequestCommon.getTimestamp();
                //2.http请求的url
                String url = "http://pos-api.example/api/getUnit?appkey=APP_KEY" +
                        "&posid=" + PmtService.getInstance().getPOSID() +
                        "&timestamp=" + timestamp;
                //3.sig签名验证,url即为签名内容
                String sig = Sign.getSign(url);
                //4.加上sig参数
                url += "&sig=" + sig;
                Log.e("posdebug", "URL=" + url);
                //5.http请求参数
                RequestParams params = new RequestParams(url);
                //6.请求头
                params.addHeader("Content-Type", "application/json");

                // The body is the JSON array of id/ver entries from getArrayJson; an empty
                // database sends an empty array.
                params.setAsJsonContent(true);
                //7.请求体
                List<VerRquest> rqList = getArrayJson();
                String body = gson.toJson(rqList);
                params.setBodyContent(body);
                Log.e("posdebug", "独立档案(单位)请求数据=" + gson.toJson(rqList));
                //8.同步http请求到结果
                JSONArray jsonArray = x.http().postSync(params, JSONArray.class);

                Log.e("posdebug", "独立档案(单位)请求结果:" + jsonArray);

                SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");////创建SimpleDateFormat对象实例并定义好转换格式

                // A reply that is an empty array saves nothing; each element is copied into a new
                // JSONObject so its fields can be replaced before mapping.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                    // rectime and updatetime arrive as epoch milliseconds and are rewritten, in
                    // the device's default time zone, to the pattern the Gson below parses; a
                    // missing or non-numeric field throws JSONException, which is ignored and
                    // leaves the field as it was.
                    try {
                        String rectime = sdfa.format(new Date(jsonObject.getLong("rectime")));//加载时间
                        jsonObject.put("rectime", rectime);//改变加载时间
                    } catch (JSONException e) {

                    }
                    try {
                        String updatetime = sdfa.format(new Date(jsonObject.getLong("updatetime")));//加载时间
                        jsonObject.put("updatetime", updatetime);//改变加载时间
                    } catch (JSONException e) {

                    }
                    Log.e("posdebug", "改变时间后的json=" + jsonObject);

                    // This local Gson shadows the field and is rebuilt for every element; its date
                    // format must match sdfa, or the rewritten timestamps will not parse.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Bs_Record bs_record = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Record>() {
                    }.getType());
                    bsRecordBus.saveOrUpdate(bs_record);
                }
            } catch (EOFException e) {

            } catch (Throwable e) {
                // EOFException ends the sync without any message; any other failure, including
                // JSON errors in the reply, shows a toast and is written to the crash log under
                // typeName, while records saved before the failure stay saved.
                MyApp.showToast(MyApp.context.getString(R.string.unit_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                //自定义的保存日志方法
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }
}
