/*
 * Uploads the tables that have pending sync records and retires those records once the server
 * accepts them. getTables reads the TableSyn list, keeps it in a field and loads each matching
 * Bs_Table. pushTable later marks that same list, so getTables must run first within the same
 * call. The tables are sent as a signed JSON array, and the reply is read as a CommonRspsParm
 * status.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.TableSyn;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.bs.TableSynBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 桌台上传服务
 */
public class TablePushHttp {

    /**
     * Label passed to the crash handler to tag upload failures.
     */
    String typeName = "桌台上传";
    TableSynBus tableSynBus;
    List<TableSyn> tableSynList;
    BsTableBus tableBus;

    /**
     * 获取待同步的桌台
     *
     * @return
     */
    private List<Bs_Table> getTables() {
        // A sync record whose table no longer exists locally is skipped here but stays in
        // tableSynList, so it is still marked when the upload succeeds.
        List<Bs_Table> tables = new ArrayList<>();
        tableSynBus = new TableSynBus();
        tableBus = new BsTableBus();
        tableSynList = tableSynBus.getSynList();
        for (TableSyn table : tableSynList) {

            Bs_Table temp = tableBus.getTableById(table.getId());
            if(temp!=null){
                tables.add(temp);
            }
        }
        return tables;
    }


    /**
     * 上传
     */
    public void pushTable() {

        List<Bs_Table> tables = getTables();
        // 发送网络请求
        if (tables.size() > 0) {
            final Gson gson = new Gson();
            try {

                String timestamp = RequestCommon.getTimestamp();
                String URL = "http://pos-api.example/api/pushTable?appkey=APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                String sig = Sign.getSign(URL);
                URL = URL + "&sig=" + sig;
                Log.e("qpos", "URL=" + URL);

                RequestParams parmes = new RequestParams(URL);
                parmes.addHeader("Content-Type", "application/json");
                parmes.setAsJsonContent(true);
                parmes.setBodyContent(gson.toJson(tables));

                Log.e("qpos", "上传桌台请求数据:" + gson.toJson(tables));

                String json_back = x.http().postSync(parmes,String.class);
                Log.e("qpos", "上传桌台请求结果:" + json_back);
                CommonRspsParm c = new Gson().fromJson(json_back, CommonRspsParm.class);

                //返回成功
                if (c!=null&&c.getStatus()== CommonRspsParm.Status.SUCCESS.getStatus()){

                    //删除已标记删除的同步记录,并将本次同步记录标记为已删除
                    tableSynBus.deleteIsdelete();

                    // Records are flagged rather than deleted, so deleteIsdelete removes them at
                    // the start of the next successful upload. A failed upload leaves them
                    // unflagged, and the same tables are sent again next time.
                    for(TableSyn ts : tableSynList){

                        ts.setIsdelete(true);
                        tableSynBus.saveOrUpdate(ts);
                    }

                }else {
                    //失败的情况下记录错误信息
                    Log.e("qpos", "桌台上传失败," + c.getInfo());
                }

            } catch (EOFException e){
            } catch (Throwable e) {
                // An EOFException is ignored without feedback. Other errors show a toast and are
                // logged under typeName.
                MyApp.showToast(MyApp.context.getString(R.string.table_push_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }

    }

}
