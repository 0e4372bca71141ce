/*
 * Downloads the PRACTICE-type Bs_Practice entries when the shared pre-sync report flags them.
 * getArrayJson reads the locally stored practices of that type and builds id/version pairs,
 * raising MyApp.maxVer's practice1 version on the way. getPractice1 posts those pairs, converts
 * the date fields of each returned record, and saves each record separately through the shared
 * bsPracticeBus. Nothing is deleted, so local entries the server leaves out are kept. The caller
 * gets no result; failures are either ignored or saved through CrashHandler.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsPracticeBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class Practice1Http {
    Gson gson = new Gson();
    /**
     * Shared by the request builder and the save loop, so both read and write the same store.
     */
    BsPracticeBus bsPracticeBus=new BsPracticeBus();

    String typeName="做法下载接口";

    /**
     * Only entries of the PRACTICE type are listed, and a null version is sent as 0. The global
     * practice1 version is raised to the highest stored version: stored versions 2 and 9 lift a
     * global 4 to 9.
     */
    private List<VerRquest> getArrayJson(){

        List<VerRquest> verRquestList = new ArrayList<>();
        List<Bs_Practice> bsPracticeList = bsPracticeBus.getBsPracticeListByType
                (Bs_Practice.PracticeType.PRACTICE.getPracticetype());
        for(Bs_Practice bsPractice:bsPracticeList){
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bsPractice.getId());
            if(bsPractice.getVer()!=null){
                tmpSysUserRq.setVer(bsPractice.getVer());
                if(bsPractice.getVer()>MyApp.maxVer.getPractice1()) MyApp.maxVer.setPractice1(bsPractice.getVer());
            }else {
                tmpSysUserRq.setVer(0L);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }


    public void getPractice1(){

        // Runs only when the report flag is exactly 1. This check sits outside the try, so a
        // missing report throws straight to the caller.
        if(MyApp.perSynReport.getPractice1()==1){
            String url;
            try {
                String time=RequestCommon.getTimestamp();
                url="http://sync.example/api/getPractice1?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+time;
                String sign=Sign.getSign(url);
                url=url+"&sig="+sign;
                Log.e("SyncHttp","URL="+url);
                org.xutils.http.RequestParams params=new org.xutils.http.RequestParams(url);

                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
                List<VerRquest> verRquestList = getArrayJson();
                params.setBodyContent(gson.toJson(verRquestList));
                Log.e("SyncHttp","获取做法请求数据="+gson.toJson(verRquestList));
                String result = x.http().postSync(params,String.class);
                Log.e("SyncHttp","获取做法请求结果:"+result);
                // Epoch milliseconds are rewritten into this pattern so that the Gson built inside
                // the loop can parse them back into dates.
                SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if(result!=null && result.length()>0){
                    JSONArray jsonArray = new JSONArray(result);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        // Both fields share one try. If rectime is missing, its getLong throws and
                        // updatetime is left unconverted too.
                        try {
                            String rectime = simpleFormatter.format(new Date(jsonObject.getLong("rectime")));
                            jsonObject.put("rectime",rectime);
                            String updatetime = simpleFormatter.format(new Date(jsonObject.getLong("updatetime")));
                            jsonObject.put("updatetime",updatetime);
                            Log.e("SyncHttp","改变时间后的json="+jsonObject);
                        }catch (JSONException e1){
                        }
                        Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        Bs_Practice bsPractice = tmpGson.fromJson(String.valueOf(jsonObject),new TypeToken<Bs_Practice>(){}.getType());
                        // Each record is inserted or updated on its own. An exception on a later
                        // record stops the loop and is handled below.
                        bsPracticeBus.saveOrUpdate(bsPractice);
                    }
                }
            }catch (EOFException e1){
            } catch (Throwable e) {
                // EOFException is ignored above. Every other failure is printed and saved through
                // CrashHandler under typeName.
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }
        }
    }
}
