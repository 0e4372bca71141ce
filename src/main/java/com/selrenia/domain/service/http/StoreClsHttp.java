/*
 * Downloads store product categories from the server and saves them locally, but only when the
 * sync flag allows it. It builds a signed URL, posts the current category version, and waits for
 * the reply. Each returned record has its epoch-millisecond time fields rewritten as date strings
 * before Gson maps it to Bs_StoreCls and it is saved or updated. If any records arrived, the dish
 * dictionary is rebuilt and dishes are re-sorted.
 */
package com.selrenia.domain.service.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsStoreClsBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StoreClsHttp {

    String typeName = "商品分类接口";

    //获取商品分类
    public void getDishesCls(Context context){


        //获取系统参数相应的标识 判断是否能够下传
        if(MyApp.perSynReport.getStoreCls() == 1){

            Gson tmpGson = new Gson();
            try {

                String timestamp = RequestCommon.getTimestamp();
                String Url = "http://pos-server.example/api/getNewStoreCls?appkey=APP_KEY_PLACEHOLDER&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                // The signature covers the whole URL, timestamp included, and is computed before
                // "&sig=" is appended, so the sig parameter itself is not part of the signed text.
                String backSig = Sign.getSign(Url);
                Url = Url + "&sig=" + backSig;
                Log.e("zlq", "URL=" + Url);

                RequestParams params = new RequestParams(Url);
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                // The locally held highest category version is sent as "ver".
                params.addBodyParameter("ver", String.valueOf(MyApp.maxVer.getStoreCls()));

                Log.e("zlq","下载门店商品分类请求数据:"+MyApp.maxVer.getStoreCls());
                // postSync blocks the calling thread until the reply arrives.
                String result = x.http().postSync(params, String.class);

                Log.e("zlq","下载门店商品分类请求结果:"+result);
                if(result != null){

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    BsStoreClsBus bsDishesClsBus = new BsStoreClsBus();

                    // The reply must be a JSON array. Any other text throws, and the Throwable
                    // handler shows the error toast. A failure partway through the loop keeps the
                    // records already saved.
                    JSONArray jsonArray = new JSONArray(result);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

                        try {
                            // The epoch milliseconds are rewritten in the same "yyyy-MM-dd
                            // HH:mm:ss" pattern that the Gson below parses, in the device's time
                            // zone. A missing or non-numeric field throws JSONException, which is
                            // ignored, so the original value stays.
                            String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                            jsonObject.put("rectime", rectime);
                        }catch (JSONException e){
                        }
                        try {
                            String updatetime = sdf.format(new Date(jsonObject.getLong("updatetime")));
                            jsonObject.put("updatetime", updatetime);
                        }catch (JSONException e){
                        }

                        Gson gson = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create();
                        Bs_StoreCls bsDishesCls = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_StoreCls>(){}.getType());
                        // Each record is stored as soon as it is parsed, not as one batch.
                        bsDishesClsBus.saveOrUpdate(bsDishesCls);
                    }
                    // An empty array leaves the dish dictionary and the dish order as they were.
                    if(jsonArray!=null && jsonArray.length()>0){
                        bsDishesClsBus.initDishesDic();
                        BsDishesBus b = new BsDishesBus();
                        b.sortDishes();
                    }
                }

            } catch (EOFException eof){
            } catch (Throwable ex) {
                MyApp.showToast(MyApp.context.getString(R.string.dishescls_down_error));
                ex.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, ex, typeName);
            }
        }
    }
}
