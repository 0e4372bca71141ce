/*
 * Asks the sync server which data categories need downloading. preSyn signs a request URL built
 * from the POS id and a timestamp, posts the version table that getMaxVer builds, and parses the
 * reply into a PerSyn_Report. Only the order flag from that reply is copied into the shared
 * MyApp.perSynReport; the other download classes read their own flags from that report. The call
 * blocks the calling thread for the whole exchange.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.entity.MaxVer;
import com.selrenia.domain.entity.http.PerSyn_Report;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PerSynOrderHttp {

    String typeName="预下载接口";

    /**
     * Works on a clone, so the global MyApp.maxVer is never changed here. Every category below is
     * forced to -1 in the copy, and any field not listed keeps its current global value. If
     * cloning fails, a new MaxVer with default values is used instead, still with the -1
     * overrides.
     */
    private MaxVer getMaxVer(){
        MaxVer maxVer = null;
        try{
            maxVer= (MaxVer) MyApp.maxVer.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        if(maxVer==null){
            maxVer=new MaxVer();
        }
        maxVer.setStoreCls(-1L);
        maxVer.setStore(-1L);
        maxVer.setClsDish(-1L);
        maxVer.setArea(-1L);
        maxVer.setReason(-1L);
        maxVer.setDayReport(-1L);
        maxVer.setPerson(-1L);
        maxVer.setTerm(-1L);
        maxVer.setStorePara(-1L);
        maxVer.setUnit(-1L);
        maxVer.setTable(-1L);
        maxVer.setTableCls(-1L);
        maxVer.setRemark(-1L);
        maxVer.setPractice2(-1L);
        maxVer.setPractice1(-1L);
        maxVer.setMarketing(-1L);
        maxVer.setLabel(-1L);
        maxVer.setDishesSelect(-1L);
        maxVer.setDishesCls(-1L);
        maxVer.setCoupons(-1L);
        maxVer.setBenefit(-1L);
        maxVer.setMember(-1L);
        maxVer.setMemberLevel(-1L);
        maxVer.setSpec(-1L);

        return maxVer;
    }

    /**
     * Returns true only when the reply parses to a non-null report. Any exception, including a
     * missing POS id, gives false.
     */
    public boolean preSyn(){
        try {
            String time=RequestCommon.getTimestamp();
            String url="http://sync.example/api/requestPresyn?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+time;
            // The signature covers the whole URL built so far, including the timestamp, so sig is
            // appended only after signing; adding or reordering parameters before this line
            // changes what is signed.
            String sign= Sign.getSign(url);
            url+="&sig="+sign;
            Log.e("SyncHttp","URL="+url);
            RequestParams params=new RequestParams(url);
            params.addHeader("Content-Type", "application/json");
            //推入最大版本号
            String perSynBody = new Gson().toJson(getMaxVer());
            params.setAsJsonContent(true);
            params.setBodyContent(perSynBody);
            params.setConnectTimeout(5000);
            Log.e("SyncHttp","订单预下载请求数据:"+perSynBody);

            //http请求结果数据
            String perSynJsonResult = x.http().postSync(params,String.class);
            Log.e("SyncHttp","订单预下载请求结果:"+ perSynJsonResult);
            PerSyn_Report perSynReport = new Gson().fromJson(perSynJsonResult,PerSyn_Report.class);
            //同步perSynReport到全局表
            if(perSynReport!=null){
                // Only the order flag is copied. If no global report exists yet, the reply is
                // dropped but the method still returns true.
                if(MyApp.perSynReport!=null) MyApp.perSynReport.setOrder(perSynReport.getOrder());
                return true;
            }
        } catch (EOFException e1){
        } catch (PosIdNullException e3){
            // A missing POS id is shown to the user as a toast; other failures are only printed,
            // and an EOFException is ignored entirely.
            MyApp.showToast(MyApp.context.getString(R.string.persynhttp_error));
            e3.printStackTrace();
            e3.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            }
        return false;
    }

}
