/*
 * Downloads the staff (person) list when the shared pre-sync report flags it, and replaces the
 * local copy with it. getArrayJson turns records into id/version pairs for the request body and
 * raises MyApp.maxVer's person version along the way. getPerson posts that body, rewrites
 * epoch-millisecond date fields into the text form its Gson date format expects, and stores the
 * result. A non-empty download wipes and rewrites the stored list, then broadcasts it as
 * "updatePerson" so listeners can refresh. Outcomes are returned as RequestCommon.ResultInfo
 * strings, or as null when no download is needed.
 */
package com.selrenia.domain.service.http;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class PersonHttp {
    Gson gson = new Gson();

    String typeName="营业员下载接口";

    /**
     * Records with no version are sent as version 0. As a side effect, the global person version
     * is raised to the largest version seen: versions 3 and 7 against a global 5 leave it at 7.
     */
    private List<VerRquest> getArrayJson(List<Mb_Person> personList){
        List<VerRquest> verRquestList = new ArrayList<>();
        for(Mb_Person person:personList){
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(person.getId());
            if(person.getVer()!=null){
                tmpSysUserRq.setVer(person.getVer());
                if(person.getVer()>MyApp.maxVer.getPerson()) MyApp.maxVer.setPerson(person.getVer());
            }else {
                tmpSysUserRq.setVer(0L);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }


    public String getPerson(){
        String url;
        try {
            //判断是否需要执行此方法
            if (MyApp.perSynReport.getPerson() != 1)
                return null;
            MbPersonBus mbPersonBus = new MbPersonBus();
            List<Mb_Person> personList = new ArrayList<>();
            // The list passed in is created empty just above, so the body sent is an empty JSON
            // array and the global person version is not touched.
            List<VerRquest> verRquestList = getArrayJson(personList);

            String time=RequestCommon.getTimestamp();
            url="http://sync.example/api/getPerson?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+time;
            String sign=Sign.getSign(url);
            url=url+"&sig="+sign;
            Log.e("SyncHttp","URL="+url);
            org.xutils.http.RequestParams params=new org.xutils.http.RequestParams(url);

            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);
            params.setBodyContent(gson.toJson(verRquestList));

            Log.e("SyncHttp","下载营业员请求数据="+gson.toJson(verRquestList));
            String result = x.http().postSync(params,String.class);
            Log.e("SyncHttp","下载营业员请求结果:"+result);
            if(result!=null && result.length()>0){
                JSONArray jsonArray = new JSONArray(result);
                if(jsonArray!=null&&jsonArray.length()>0){
                    // The server sends dates as epoch milliseconds. They are reformatted into this
                    // pattern because the Gson instance below parses Date fields with the same
                    // pattern.
                    SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    List<Mb_Person> psonList = new ArrayList<>();
                    Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

                        // A missing or non-numeric birthday throws JSONException. That exception
                        // is ignored, so the field stays as received.
                        try {
                            String birthday = simpleFormatter.format(new Date(jsonObject.getLong("birthday")));
                            jsonObject.put("birthday",birthday);
                        }catch (JSONException e1){
                        }

                        try {
                            String rectime = simpleFormatter.format(new Date(jsonObject.getLong("rectime")));
                            jsonObject.put("rectime",rectime);
                        }catch (JSONException e2){
                        }
                        Mb_Person mbPerson = tmpGson.fromJson(String.valueOf(jsonObject),new TypeToken<Mb_Person>(){}.getType());
                        if(mbPerson!=null) psonList.add(mbPerson);
                    }
                    // Only a non-empty parsed list triggers the replace, so an empty reply keeps
                    // the current local staff.
                    if(psonList!=null&&psonList.size()>0) {
                        // All stored persons are deleted before saving, so anyone absent from the
                        // download is removed locally.
                        mbPersonBus.isdeleteAll();
                        mbPersonBus.saveOrUpdateList(psonList);
                        //发广播通知
                        psonList=mbPersonBus.getPersonList();
                        Intent intent = new Intent("updatePerson");
                        intent.putExtra("psonList",(Serializable) psonList);
                        MyApp.context.getApplicationContext().sendBroadcast(intent);
                    }
                }
            }
            return RequestCommon.ResultInfo.SUCCESS.getResultInfo();
        }catch (EOFException e1){
            // An EOFException is not logged and is reported the same way as a network error.
            return RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo();
        }catch (NoSuchAlgorithmException e3){
            // A NoSuchAlgorithmException shows a toast, is saved through CrashHandler under
            // typeName, and returns SHA_256EX.
            MyApp.showToast(MyApp.context.getString(R.string.personhttp_error));
            e3.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e3,typeName);
            return RequestCommon.ResultInfo.SHA_256EX.getResultInfo();
        } catch (Throwable e) {
            // All other failures are saved through CrashHandler and fall through to the ERROR_HTTP
            // result below.
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
        }
        return RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo();
    }
}
