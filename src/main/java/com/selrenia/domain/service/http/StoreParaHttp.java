/*
 * Downloads the store parameter record from the server and saves it locally when the sync flag
 * allows it, then re-sorts dishes. The request is a signed POST with no body parameters. The reply
 * is one JSON object whose optional dotime field is turned from epoch milliseconds into a date
 * string before Gson maps it to Bs_StorePara.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StoreParaHttp {

    String typeName = "门店参数下载接口";

    public void getStorePara()
    {
        //获取系统参数相应的标识 判断是否能够下传
        if(MyApp.perSynReport.getStorePara() == 1){
            try {

                 String timestamp = RequestCommon.getTimestamp();
                 String Url = "http://pos-server.example/api/getStorePara?appkey=APP_KEY_PLACEHOLDER&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;

                 // The signature is taken over the URL before "&sig=" is appended.
                 String backSig = Sign.getSign(Url);
                 Url = Url + "&sig=" + backSig;

                RequestParams params = new RequestParams(Url);
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");

                String result = x.http().postSync(params, String.class);
                Log.e("zlq","门店参数请求结果:"+result);


                try {
                    // The reply must be a single JSON object. Any failure in parsing, mapping or
                    // saving is caught here and returns early. That skips the dish sort, and the
                    // outer handler never sees it, so no toast is shown.
                    JSONObject jsonObject = new JSONObject(result);

                    // When dotime is absent, the object is mapped as it came.
                    if(jsonObject.has("dotime")){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dotime = sdf.format(new Date(jsonObject.getLong("dotime")));
                        jsonObject.put("dotime", dotime);
                    }

                    Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                    Bs_StorePara bsStorePara = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_StorePara>(){}.getType());

                    BsStoreParaDb.getInstance().saveOrUpdate(bsStorePara);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Failures while sorting dishes are ignored, so they never trigger the download
                // error toast.
                try {
                    BsDishesBus b = new BsDishesBus();
                    b.sortDishes();
                } catch (Exception e) {

                }



            } catch (EOFException eof){
            } catch (Throwable ex) {
                MyApp.showToast(MyApp.context.getString(R.string.sorepara_down_error));
                ex.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, ex,typeName);
            }
        }

    }
}
