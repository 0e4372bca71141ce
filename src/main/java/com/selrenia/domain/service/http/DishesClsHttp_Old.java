/*
 * Downloads store category records when the dishes-category sync flag is 1. getDishesCls first
 * collects id/version pairs for every stored Bs_StoreCls, which also raises MyApp.maxVer's
 * dishesCls value. It posts that list as JSON to a signed URL and reads the reply as a JSONArray.
 * Each element has its rectime and updatetime milliseconds rewritten as "yyyy-MM-dd HH:mm:ss" text
 * and is saved through Gson and BsStoreClsBus. When at least one record arrives, it rebuilds the
 * category dictionary and sends the "httpUpdateTable" broadcast.
 */
package com.selrenia.domain.service.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsStoreClsBus;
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

public class DishesClsHttp_Old {
    /**
     * Label passed to CrashHandler.collsave for errors from this class.
     */
    String typeName = "商品分类接口";
    BsStoreClsBus bsDishesClsBus;
    /**
     * 获取商品数据
     */
    private List<VerRquest> getArrayJson() {

        // getArrayJson is the only place this field is assigned, so getDishesCls must call it
        // before saving records.
        bsDishesClsBus = new BsStoreClsBus();
        List<Bs_StoreCls> bsDishesClsList = bsDishesClsBus.getBsDshClsAll();
        List<VerRquest> verRquestList = new ArrayList<>();
        for (Bs_StoreCls bsDishesCls : bsDishesClsList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bsDishesCls.getId());
            if (bsDishesCls != null) {
                tmpSysUserRq.setVer(bsDishesCls.getVer());
                // Raises the shared maxVer to the highest stored ver and never lowers it: stored
                // vers 2 and 9 with maxVer at 4 leave maxVer at 9.
                if(bsDishesCls.getVer()>MyApp.maxVer.getDishesCls()){
                    MyApp.maxVer.setDishesCls(bsDishesCls.getVer());
                }
            } else {
                tmpSysUserRq.setVer(0L);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }

    /**
     * 下载商品数据
     */
    public void getDishesCls(Context context) {
        // The whole download is skipped unless the dishes-category sync flag equals exactly 1.
        if(MyApp.perSynReport.getDishesCls()==1) {
            Gson gson = new Gson();
            try {
                // Called first both for the request body and because it creates the bsDishesClsBus
                // used in the save loop.
                List<VerRquest> verRquestList = getArrayJson();
                String timestamp = RequestCommon.getTimestamp();
                String stringsign = "http://pos-api.example/api/getNewStoreCls?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
                // The URL is signed before sig is appended, so sig is not part of the signed text.
                String sign = Sign.getSign(stringsign);
                stringsign += "&sig=" + sign;
                Log.e("zlq", "URL=" + stringsign);
                RequestParams params = new RequestParams(stringsign);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
                params.setBodyContent(gson.toJson(verRquestList));
                Log.e("zlq", "下载商品分类请求数据:"+gson.toJson(verRquestList));
                // Blocking call that asks xUtils for a JSONArray directly, so this has to run off
                // the Android main thread.
                JSONArray result = x.http().postSync(params, JSONArray.class);
                Log.e("zlq", "下载商品分类请求结果:" + result);
                SimpleDateFormat formatstr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < result.length(); i++) {
                    // Each element is parsed again into its own JSONObject, so rewriting the time
                    // fields does not change result.
                    JSONObject jsonObject = new JSONObject(result.get(i).toString());
                    // A missing or non-numeric rectime or updatetime is left untouched because its
                    // JSONException is swallowed.
                    try {
                        String rectime = formatstr.format(new Date(jsonObject.getLong("rectime")));
                        jsonObject.put("rectime", rectime);
                    } catch (JSONException e) {
                    }
                    ;
                    try {
                        String updatetime = formatstr.format(new Date(jsonObject.getLong("updatetime")));
                        jsonObject.put("updatetime", updatetime);
                    } catch (JSONException e) {
                    }
                    ;
                    Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    //生成所需要的bean
                    Type type = new TypeToken<Bs_StoreCls>() {
                    }.getType();
                    // This Gson uses the same pattern as formatstr, so the rewritten time strings
                    // become Bs_StoreCls dates.
                    Bs_StoreCls bs_dishesCls = tmpGson.fromJson(String.valueOf(jsonObject), type);
                    bsDishesClsBus.saveOrUpdate(bs_dishesCls);
                }
                if (result != null) {
                    if (result.length() > 0) {
                        //判断下载有更新后，做商品分类字典处理
                        bsDishesClsBus.initDishesDic();
                        //发送广播
                        Intent intent = new Intent("httpUpdateTable");
                        // Sent through the application context, so the broadcast does not depend
                        // on the lifetime of the context passed in.
                        context.getApplicationContext().sendBroadcast(intent);
                    }
                }
            } catch (EOFException e) {
            } catch (Throwable e) {
                // Shows dishescls_down_error and writes the crash log for any failure except
                // EOFException.
                MyApp.showToast(MyApp.context.getString(R.string.dishescls_down_error));
                e.printStackTrace();
                //写入错误日志
                CrashHandler crashHandler=CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }

}
