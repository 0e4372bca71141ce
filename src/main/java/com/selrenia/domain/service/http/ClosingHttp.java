/*
 * Asks the server to close the account of the person currently logged in. closeAccount first
 * checks that PmtService has a person. It then posts that person's id in a signed form request and
 * maps the reply to a result string. The result is the SUCCESS text, the server's own info
 * message, or the ERROR text.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/*
*   关账接口相关
* */
public class ClosingHttp {
    // 接口中文注释
    String typeName="关账接口";

    /**
     * 关账接口,通知后台为当前登陆人员关账
     * */
    public String closeAccount(){
        // Starts as the ERROR text and keeps it on every path that does not reach a parsed reply.
        String retult= RequestCommon.ResultInfo.ERROR.getResultInfo();
        //关账前先验证是否有人员登陆
        if(PmtService.getInstance().getPerson()==null){
            // With no logged-in person the user is told, no request is sent, and ERROR is
            // returned.
            MyApp.showToast(MyApp.context.getString(R.string.closing_user_unknown));
        } else {
            try {
                String timestamp = RequestCommon.getTimestamp();
                // The signature covers the whole query, so sig is appended after every other
                // parameter.
                String url = "http://pos-api.example/api/closeAccount?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                //得到签名
                String sign = Sign.getSign(url);
                //得到一个URL
                url += "&sig=" + sign;
                // 参数
                RequestParams params = new RequestParams(url);
                // Form-encoded request, so personId travels as a body parameter.
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");

                //专门传递人员Id给后台去关账的
                params.addBodyParameter("personId", String.valueOf(PmtService.getInstance().getPersonId()));

                // Synchronous post; the caller waits for the reply.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq","关账请求结果:" + result);
                // A null or empty reply leaves the ERROR result in place.
                if(result!=null&&result.length()>0) {
                    CommonRspsParm responseParamter = new Gson().fromJson(result, CommonRspsParm.class);
                    // Success is decided only by the status code, not by the info text.
                    if (responseParamter.getStatus() == CommonRspsParm.Status.SUCCESS.getStatus()) {
                        retult= RequestCommon.ResultInfo.SUCCESS.getResultInfo();
                    } else {
                        // Any other status returns the server's message instead of the ERROR text,
                        // so the caller can show it.
                        retult=responseParamter.getInfo();
                    }
                }
            } catch ( EOFException e){

            } catch (PosIdNullException e){
                // A missing POS id is saved to the crash log without a toast.
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            } catch (Throwable e) {
                // Other failures show the closing error toast and still return ERROR.
                MyApp.showToast(MyApp.context.getString(R.string.closing_oline_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context,e,typeName);
            }

        }
        // Success text, server message, or ERROR, depending on the path taken above.
        return retult;
    }
}
