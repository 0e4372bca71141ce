/*
 * Downloads table categories from the server and merges them into the local table. The request
 * lists each local category's id and version, and the server replies with a JSON array of
 * categories. Each reply item has its time fields normalised and is saved through BsTableClsBus,
 * after which the in-memory table data is reloaded from the database and a TableClsEvent is
 * posted. The download runs only when MyApp.perSynReport marks table categories for sync, and it
 * blocks the calling thread.
 */
package com.selrenia.domain.service.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTableClsBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.TableClsEvent;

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

/**
 * 桌台分类下载接口
 */
public class TableClsHttp {

    /**
     * Label stored with any exception sent to CrashHandler.
     */
    String typeName = "桌台分类下载接口";

    //region 下载桌台分类

    /**
     * 获取提交json
     */
    private List<VerRquest> getArrayJson(List<Bs_TableCls> bsTableDicList) {
        // Builds one id/version pair per local category, sending 0 when a version is null, and
        // raises MyApp.maxVer's table-category value to the highest version seen. For versions 3,
        // null and 7 with a stored maximum of 5, the body lists 3, 0 and 7, and the maximum
        // becomes 7.
        List<VerRquest> verRquestList = new ArrayList<>();
        for (Bs_TableCls bsTableCls : bsTableDicList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bsTableCls.getId());
            if (bsTableCls.getVer() != null) {
                tmpSysUserRq.setVer(bsTableCls.getVer());
                if (bsTableCls.getVer() > MyApp.maxVer.getTableCls()) {
                    MyApp.maxVer.setTableCls(bsTableCls.getVer());
                }
            } else {
                tmpSysUserRq.setVer((long) 0);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }

    /**
     * 获取桌台分类
     */
    public void getTableCls(Context context, List<Bs_TableCls> bsTableDicList) {
        // The whole download is skipped unless the sync flag for table categories is 1.
        if (MyApp.perSynReport.getTableCls()==1){
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            try {
                String timestamp = RequestCommon.getTimestamp();
                String url = "http://qpos.example/api/getTableCls" + "?appkey=" + "YOUR_APP_KEY"
                        + "&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                String sig = Sign.getSign(url);
                url += "&sig=" + sig;
                Log.e("posdbg", "URL=" + url);
                RequestParams params = new RequestParams(url);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);

                List<VerRquest> verRquestList = getArrayJson(bsTableDicList);

                params.setBodyContent(gson.toJson(verRquestList));

                Log.e("posdbg", "下载桌台分类请求数据:" + gson.toJson(verRquestList));
                String result = x.http().postSync(params, String.class);
                Log.e("posdbg", "下载桌台分类请求结果:" + result);
                // A null or empty reply leaves the local table, the in-memory data and the event
                // listeners untouched.
                if (result != null && result.length() > 0) {
                    JSONArray jsonArray = new JSONArray(result);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    BsTableClsBus bsTableClsBus = new BsTableClsBus();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        try {
                            // rectime arrives as epoch milliseconds and is rewritten into the
                            // yyyy-MM-dd HH:mm:ss text that the Gson instance above parses; if the
                            // field is absent or not a number, the JSONException leaves it as it
                            // was.
                            String rectime = sdf.format(new Date(jsonObject.getLong("rectime")));
                            jsonObject.put("rectime", rectime);
                        } catch (JSONException e) {
                            //如果出错 即不做时间更改  使用原有的值
                        }
                        try {
                            String updatetime = sdf.format(new Date(jsonObject.getLong("updatetime")));
                            jsonObject.put("updatetime", updatetime);
                        } catch (JSONException e) {
                            //如果出错 即不做时间更改  使用原有的值
                        }
                        Bs_TableCls tableDic = gson.fromJson(jsonObject.toString(), new TypeToken<Bs_TableCls>() {
                        }.getType());
                        // Items are saved one at a time, so a failure partway keeps the categories
                        // already saved but skips the memory refresh and the event.
                        bsTableClsBus.saveOrUpdate(tableDic);
                    }

                    // 从数据库更新内存中的桌台数据
                    MyApp.tableService.fromDbUpdateTabls();
                    //推送桌台分类更新事件
                    MyEventUtils.getDefault().post(new TableClsEvent());
                }
            } catch (EOFException e) {

            } catch (Throwable e) {
                // Any other failure shows a toast and is logged, while the EOFException above is
                // ignored without a toast.
                MyApp.showToast(MyApp.context.getString(R.string.tablecls_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }

    //endregion
}
