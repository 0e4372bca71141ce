/*
 * Downloads areas into the local area table. It collects every stored area's id and version, posts
 * them to the server as a signed JSON array, and saves or updates each area the server sends back
 * in BsAreaDb. getArea does nothing unless MyApp.perSynReport marks area sync with 1. The post is
 * synchronous, so the caller's thread blocks until the reply arrives. Epoch-millisecond time
 * fields are rewritten as date strings before Gson parsing. When a returned area has the id stored
 * in SettingPrefs, the saved area name is refreshed as well.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.bs.BsAreaDb;
import com.selrenia.domain.entity.bs.Bs_Area;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AreaHttp  {
    /**
     * Label passed to CrashHandler.collsave so saved error reports name this interface.
     */
    String typeName="区域下载接口";

    /**
     * 创建版本集合
     * */
    private List<VerRquest> createAreaList(){
        // One entry per local area; an empty table gives an empty list, which is still serialised
        // as [] and posted.
        List<VerRquest> verRquestList=new ArrayList<>();
        // 把本地所有区域的id与版本号加入上传集合
        for(Bs_Area bsArea : BsAreaDb.getInstance().getAll()){
            VerRquest tmpSysUserRq=new VerRquest();
            tmpSysUserRq.setId(bsArea.getId());
            // A missing version is sent as 0, so every entry carries a number.
            if(bsArea.getVer()!=null) {
                tmpSysUserRq.setVer(bsArea.getVer());
            }else{
                tmpSysUserRq.setVer(0l);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }

    public void  getArea(){

        // Any value other than 1 skips the download silently.
        if(MyApp.perSynReport.getArea()==1) {
            try {

                String timestamp = RequestCommon.getTimestamp();

                // The signature is computed over this exact query string, so sig must be appended
                // last; a parameter added after signing would not be covered.
                String url = "http://pos-api.example/api/getArea?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                //得到签名
                String sign = Sign.getSign(url);
                //得到一个URL
                url += "&sig=" + sign;
                // 参数
                RequestParams params = new RequestParams(url);
                params.addHeader("Content-Type", "application/json");
                // The version list travels as a raw JSON body rather than form fields.
                params.setAsJsonContent(true);

                //建立要发送到服务器的区域id与客户端的版本号
                 List<VerRquest> alVerRquests = createAreaList();

                //把List转换成Json
                String json = new Gson().toJson(alVerRquests);

                //发送到服务器的实体信息
                params.setBodyContent(json);
                Log.e("zlq", "区域请求数据:" + json);
                // Blocks until the server replies; the body is taken as a plain string and parsed
                // below.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq", "区域请求结果:" + result);
                try {
                    //把服务器获得的Json转换成使用到的集合
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array leaves the local table untouched.
                    if(null!=jsonArray&&jsonArray.length()>0) {
                        SimpleDateFormat ft = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        //获取到本地保存的区域id
                        Long areaid = SettingPrefs.getInstance().getAreaid();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-read as a JSONObject so its time fields can be
                            // replaced in place.
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            // 1485837457000
                            if(jsonObject.has("rectime")) {
                                // For example, rectime 1485837457000 becomes a yyyy-MM-dd HH:mm:ss
                                // string in the device time zone, which matches the date format of
                                // the Gson built below.
                                String rectime = ft.format(new Date(jsonObject.getLong("rectime")));
                                jsonObject.put("rectime", rectime);
                            }
                            // 1485837457000
                            if(jsonObject.has("updatetime")) {
                                String updatetime = ft.format(new Date(jsonObject.getLong("updatetime")));
                                jsonObject.put("updatetime", updatetime);
                            }
                            // A Gson with the same date pattern as the formatter, so the rewritten
                            // strings parse back into Bs_Area dates.
                            Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            Bs_Area bsArea = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Area>() {
                            }.getType());
                            //更新本地的数据库
                            BsAreaDb.getInstance().saveOrUpdate(bsArea);
                            //如果本地保存的区域id与关联更新的区域id两个相等的话，则更新设置区域名称
                            if (bsArea.getId().equals(areaid))
                                SettingPrefs.getInstance().setAreaName(bsArea.getName());
                        }
                    }
                }catch (Exception ex) {
                    // A malformed reply is only printed; areas saved before the failing element
                    // stay saved.
                    ex.printStackTrace();
                }
            } catch (EOFException e){
            } catch (PosIdNullException e){
                // A missing POS id is recorded in the crash log without a toast.
                e.printStackTrace();
                CrashHandler crashHandler=CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }  catch (Throwable e) {
                // Any other failure shows the area download error and is saved under typeName.
                MyApp.showToast(MyApp.context.getString(R.string.area_down_error));
                e.printStackTrace();
                CrashHandler crashHandler=CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }
        }
    }

}
