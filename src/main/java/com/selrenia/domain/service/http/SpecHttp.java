/*
 * Downloads dish specifications: getSpec reads every record from Spec_DishesDao, sends their id
 * and version pairs as the request body, and saves each Bs_Record the server returns through the
 * same DAO. Timestamps in the reply are converted from milliseconds to formatted strings before
 * deserialization. It runs only when the spec sync flag equals 1 and blocks the calling thread.
 * Unlike the reason and remark downloads, it does not touch MyApp.maxVer.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.bs.Spec_DishesDao;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SpecHttp {

    /**
     * Label under which CrashHandler stores failures of this download.
     */
    String typeName="菜品规格接口";

    public void getSpec(){
        if (MyApp.perSynReport.getSpec() == 1) {
            try {
                String timestamp = RequestCommon.getTimestamp();
                String url = "http://pos.example/api/getSpec?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;

                String sign = Sign.getSign(url);
                url = url + "&sig=" + sign;

                Log.e("HttpLog", "URL=" + url);

                RequestParams params = new RequestParams(url);
                params.addHeader("Content-Type", "application/json");
                List<VerRquest> verRquestList = new ArrayList<>();
                List<Bs_Record> list = Spec_DishesDao.getInstance().selectTableAll();
                // A null or empty local table sends an empty list. Versions are copied as they
                // are, with no 0 put in place of a null.
                if (list != null && list.size() > 0) {
                    for (Bs_Record record : list) {
                        VerRquest tmpSysUserRq = new VerRquest();
                        tmpSysUserRq.setId(record.getId());
                        tmpSysUserRq.setVer(record.getVer());
                        verRquestList.add(tmpSysUserRq);
                    }
                }
                params.setBodyContent(GsonUtil.GsonString(verRquestList));// 设置以json格式发送数据
                Log.e("HttpLog", "规格下载请求数据:" + params.getBodyContent());
                // Blocks until the reply arrives. An empty string skips all parsing.
                String json = x.http().postSync(params, String.class);
                Log.e("HttpLog", "规格下载返回结果:" + json);
                if (!json.equals("")) {
                    JSONArray jsonArray = new JSONArray(json);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间格式化
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            //时间转换
                            if (jsonObject.has("rectime")) {
                                String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                                jsonObject.put("rectime", rectime);
                            }
                            if (jsonObject.has("updatetime")) {
                                String updatetime = sdf.format(new Date(jsonObject.getLong("updatetime")));
                                jsonObject.put("updatetime", updatetime);
                            }
                            Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            Bs_Record bsRecord = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Record>() {
                            }.getType());
                            // Stored with save, not saveOrUpdate, so what happens to an existing
                            // id depends on Spec_DishesDao.
                            Spec_DishesDao.getInstance().save(bsRecord);
                        }
                    }

                }

            } catch (EOFException e) {
                //暂不处理-主要原因:返回的rsps为空（无需更新的数据）
            } catch (PosIdNullException e) {
                // PosIdNullException is recorded the same way as any other Throwable. Only
                // EOFException is dropped silently.
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, throwable, typeName);
            }
        }
    }
}
