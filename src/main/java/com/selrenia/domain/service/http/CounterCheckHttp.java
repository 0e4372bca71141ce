/*
 * Sends an unConsume request for one order and turns the server's JSON reply into a
 * CommonRspsParm. The query string carries the POS id and a timestamp, and it is signed before sig
 * is appended. The order code, reason and operator are posted as form fields. When the network
 * check fails, nothing is sent: the form parameters are queued in OfflineDao and a status-1
 * response is returned. Every exception ends in a null return; only EOFException skips the crash
 * log.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.AccountService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CounterCheckHttp {
    /**
     * Label passed to CrashHandler.collsave so crash-log entries from this class can be told
     * apart.
     */
    String typeName = "反结账接口";
    /*
    反结账
     */
    public CommonRspsParm unConsume(St_Order st_order, String reason) {
        // Returns one of three things: the parsed reply, a locally built status-1 reply when
        // offline, or null when the reply is empty or anything throws.
        try {
            String timestamp = RequestCommon.getTimestamp();
            String stringsign = "http://pos-api.example/api/unconsume?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
            // The signature covers only the string built so far, so any query parameter appended
            // after sig is not part of what Sign.getSign saw.
            String sign = Sign.getSign(stringsign);
            stringsign+="&sig="+sign;
            RequestParams params = new RequestParams(stringsign);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            params.addBodyParameter("code",String.valueOf(st_order.getPosordercode()));
            params.addBodyParameter("reason",reason);
            params.addBodyParameter("oprperson",String.valueOf(PmtService.getInstance().getPersonId()));
            AccountService serAccount = new AccountService();
            params.addBodyParameter("oprperson",String.valueOf(serAccount.getLoginInfo().getPersonid()));
            // Only the order code and reason are logged; the operator fields are not.
            Log.e("zlq","反结账请求数据:"+st_order.getPosordercode()+"  "+reason);
            //判断网络是否可用，保存当前请求数据
            if(!NetWorkUtils.getInstance().checkNetworkState()){
                // The form parameters are stored as a JSON string under the tag "unConsume"
                // together with the endpoint path, so the request data outlives this offline call.
                OfflineDao.getInstance().saveOrUpdate
                        (OfflineDao.getInstance().buildEntity(
                                GsonUtil.GsonString(params.getStringParams()),
                                "unConsume","http://pos-api.example/api/unconsume"));
                // The caller gets a status of 1 and no other field set by this method, the same
                // shape it would get from a parsed reply.
                CommonRspsParm commonRspsParm=new CommonRspsParm();
                commonRspsParm.setStatus(1);
                return commonRspsParm;
            }
            //联网时同步请求数据
            String result = x.http().postSync(params, String.class);
            Log.e("zlq","反结账请求结果:"+result);
            // An empty reply skips parsing and falls through to the null return at the end.
            if (!result.equals("")) {
                CommonRspsParm commonRspsParm= GsonUtil.GsonToBean(result.toString(),
                        CommonRspsParm.class);
                return commonRspsParm;
            }
        }catch (EOFException e){
        }catch (PosIdNullException e) {
            // A PosIdNullException and any other Throwable are handled the same way: stack trace,
            // crash log under typeName, then null.
            e.printStackTrace();
            //写入错误日志
            CrashHandler crashHandler=CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, e, typeName);
        }catch (Throwable e) {
            e.printStackTrace();
            //写入错误日志
            CrashHandler crashHandler=CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, e, typeName);
        }
        return null;
    }
}
