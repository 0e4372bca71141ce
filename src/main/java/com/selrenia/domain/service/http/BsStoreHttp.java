/*
 * Downloads the store record and keeps exactly one copy locally. getStore sends the local store's
 * version as a form field. It parses the single JSON object returned and converts its
 * epoch-millisecond time fields to date strings for Gson. It then replaces the whole store table
 * with that one row. The call is synchronous and runs only when MyApp.perSynReport enables store
 * sync.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.bs.BsStoreDb;
import com.selrenia.domain.entity.bs.Bs_Store;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
*   门店接口相关(下载)
* */
public class BsStoreHttp {
    // 接口中文注释
    String typeName="门店下载接口";
    // 门店
    public void getStore(){
        // Any value other than 1 skips the download.
        if(MyApp.perSynReport.getStore()==1) {
            try {
                String timestamp = RequestCommon.getTimestamp();
                String url = "http://pos-api.example/api/getStore?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                //得到签名
                String sign = Sign.getSign(url);
                //得到一个URL
                url += "&sig=" + sign;
                RequestParams params = new RequestParams(url);
                // Form-encoded request, so the version goes as a body parameter rather than JSON.
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                //把本地门店的版本号发送到服务器
                Bs_Store bsStore = BsStoreDb.getInstance().getStore();
                // The stored version is sent only when a store row exists and has one; otherwise
                // "0" is sent.
                if(bsStore!=null&&bsStore.getVer()!=null){
                    params.addBodyParameter("ver",String.valueOf(bsStore.getVer()));
                //本地没有门店或版本号
                } else {
                    //标记:0
                    params.addBodyParameter("ver","0");
                }

                // Logs the form parameters that are about to be posted.
                Log.e("zlq","门店请求参数" + params.getBodyParams());
                // Blocks the calling thread until the server answers.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq","门店请求结果:" + result);

                // A null or empty reply changes nothing locally.
                if (result == null || result.length() <= 0) {

                } else {
                    try {
                        // The reply is one object, not an array as in the other downloads.
                        JSONObject jsonObject = new JSONObject(result);
                        SimpleDateFormat ft = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        // 1485837457000
                        if(jsonObject.has("recTime")) {
                            // For example, recTime 1485837457000 is rewritten as a yyyy-MM-dd
                            // HH:mm:ss string in the device time zone so the Gson below can read
                            // it as a date.
                            String recTime = ft.format(new Date(jsonObject.getLong("recTime")));
                            jsonObject.put("recTime", recTime);
                        }
                        // 1485837457000
                        if(jsonObject.has("updateTime")) {
                            String updateTime = ft.format(new Date(jsonObject.getLong("updateTime")));
                            jsonObject.put("updateTime", updateTime);
                        }
                        // 1485837457000
                        if(jsonObject.has("statTime")) {
                            String statTime = ft.format(new Date(jsonObject.getLong("statTime")));
                            jsonObject.put("statTime", statTime);
                        }
                        // endTime is handled the same way as the other time fields.
                        if(jsonObject.has("endTime")) {
                            String endTime = ft.format(new Date(jsonObject.getLong("endTime")));
                            jsonObject.put("endTime", endTime);
                        }
                        // The date pattern must equal the formatter's pattern, or the rewritten
                        // fields would not parse.
                        Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        Bs_Store store = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Store>() {
                        }.getType());

                        // The table is cleared before saving so only the new store remains; if
                        // parsing throws, this line is never reached and the old row is kept.
                        BsStoreDb.getInstance().deleteAll();
                        BsStoreDb.getInstance().saveOrUpdate(store);
                    }catch (Exception ex){
                        // Parse failures are only printed, with no toast.
                        ex.printStackTrace();
                    }
                }
            }  catch (EOFException ee){

            } catch (Throwable e){
                // No separate PosIdNullException branch here, so every failure other than EOF
                // shows the store download error and is saved to the crash log.
                MyApp.showToast(MyApp.context.getString(R.string.sorepara_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }

        }
    }
}
