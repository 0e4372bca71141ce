/*
 * Downloads table records from the server and merges them into the local database. getTable turns
 * the caller's local tables into id/version pairs through getArrayJson, which also raises the
 * shared MyApp.maxVer table value, and posts them as a signed JSON body. It then rewrites each
 * returned object's starttime from epoch milliseconds into the Gson date pattern and saves the
 * object through BsTableBus. After a non-empty response it reloads the in-memory table service and
 * posts a TableEvent. Nothing runs unless MyApp.perSynReport.getTable() is 1.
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
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTableBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.TableEvent;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 桌台下载服务
 */
public class TableHttp {

    /**
     * Label passed to the crash handler so that logged failures name this interface.
     */
    String typeName = "桌台下载接口";

    /**
     * Builds one id/version pair per local table and sends a null version as 0. As a side effect
     * it keeps MyApp.maxVer's table value at the highest non-null version seen: versions 3, null
     * and 7 against a stored max of 5 are sent as 3, 0 and 7, and the max rises to 7.
     */
    private List<VerRquest> getArrayJson(List<Bs_Table> tableList) {
        List<VerRquest> sysUserRqs = new ArrayList<VerRquest>();

        for (Bs_Table bs_table : tableList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(bs_table.getId());
            if (bs_table.getVer()!=null){
                tmpSysUserRq.setVer(bs_table.getVer());
                if (bs_table.getVer() >MyApp.maxVer.getTable()){
                    MyApp.maxVer.setTable(bs_table.getVer());
                }
            }else {
                tmpSysUserRq.setVer(0L);
            }
            sysUserRqs.add(tmpSysUserRq);
        }
        return sysUserRqs;
    }
    /**
     * 下载接口
     *
     * @param context
     */
    public void getTable(final Context context,List<Bs_Table> list) {
        if (MyApp.perSynReport.getTable()==1){

            // This pattern must match the one used for the rewritten starttime below, or Gson
            // cannot parse that field into Bs_Table.
            final  Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            try {
                List<VerRquest> sysUserRqs = getArrayJson(list);

                String timestamp = RequestCommon.getTimestamp();
                String URL = "http://pos-api.example/api/getTable?appkey=APP_KEY&posid="+PmtService.getInstance().getPOSID()+"&timestamp=" + timestamp;
                // The signature covers the whole query built so far, so sig must be appended last
                // and the timestamp cannot change afterwards.
                String sig = Sign.getSign(URL);

                URL += "&sig=" + sig;
                final RequestParams params = new RequestParams(URL);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
                params.setBodyContent(gson.toJson(sysUserRqs));

                String json = x.http().postSync(params,String.class);
                Log.e("qpos", "下载桌台请求结果:" + json);
                if (json!=null&&json.length()>0){

                    BsTableBus tableBus = new BsTableBus();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    JSONArray jsonArray =new JSONArray(json);
                    if (jsonArray!=null&&jsonArray.length()>0){
                        //开始时间由毫秒数转为格式化字符串
                        for (int i =0;i<jsonArray.length();i++){
                            // Each element is re-parsed into its own JSONObject so that starttime
                            // can be replaced before Gson reads it. A null or missing starttime is
                            // left as it is.
                            JSONObject tmpJson = new JSONObject(jsonArray.get(i).toString()) ;
                            if (!tmpJson.isNull("starttime")){
                                long startTime = tmpJson.getLong("starttime");
                                String stime = sdf.format(new Date(startTime));
                                tmpJson.put("starttime",stime);


                            }
                            Bs_Table tmpTable = gson.fromJson(String.valueOf(tmpJson), new TypeToken<Bs_Table>() {}.getType());
                            tableBus.saveOrUpdate(tmpTable);
                        }
                        // Runs once, after every row is saved, so the reloaded tables and the
                        // posted TableEvent reflect the whole batch.
                        MyApp.tableService.fromDbUpdateTabls();
                        MyEventUtils.getDefault().post(new TableEvent());
                    }
                }
            }catch (EOFException e) {
            }catch (Throwable e) {
                // An EOFException is ignored without a message. Any other failure shows a toast
                // and is recorded under typeName by the crash handler.
                MyApp.showToast(MyApp.context.getString(R.string.table_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }

    }
}
