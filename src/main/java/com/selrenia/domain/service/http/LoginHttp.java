/*
 * Posts a username and a password to the login endpoint and returns a result string instead of
 * throwing. A SUCCESS status maps to the shared success text, and any other status returns the
 * server's info message. A missing POS id, a hashing-algorithm failure and any other error each
 * map to their own RequestCommon.ResultInfo value. An EOFException leaves the empty default.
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
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.security.NoSuchAlgorithmException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录接口相关
 */

public class LoginHttp {


    /**
     * Label passed to CrashHandler.collsave for login failures.
     */
    String  typeName = "登录接口";

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 用户密码
     */
    public String login(String userName, String password) {
        // Returned unchanged when an EOFException is caught, so callers can see an empty string.
        String resultInfo = "";
        try {
            String timestamp = RequestCommon.getTimestamp();
//                     post实现方法
            String baseUrl = "http://pos-api.example/api/login?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID()
                    + "&timestamp=" + timestamp;
            // The signature is computed over the unsigned URL, then appended as "sig".
            String sign = Sign.getSign(baseUrl);
            baseUrl = baseUrl + "&sig=" + sign;
            Log.e("zlq", "URL=" + baseUrl);
            RequestParams params = new RequestParams(baseUrl);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            params.addBodyParameter("userName", userName);
//            加密后提交
            params.addBodyParameter("password", RequestCommon.descryptEx(password));
            Log.e("zlq", "营业员登录:" + "userName=" + userName);
            String jsonObject = x.http().postSync(params, String.class);
            // A null reply gives a null object here, and the status check then throws into the
            // Throwable catch, which returns ERROR_HTTP.
            CommonRspsParm responseParamter = new Gson().fromJson(jsonObject, CommonRspsParm.class);
            if (responseParamter.getStatus() == CommonRspsParm.Status.SUCCESS.getStatus()){
                resultInfo = RequestCommon.ResultInfo.SUCCESS.getResultInfo();
            }else {
                // On a non-success status, the server's own info text is passed back to the
                // caller.
                resultInfo =responseParamter.getInfo();
            }
            Log.e("zlq", "营业员登录请求结果:" + jsonObject);
        } catch (EOFException e) {

        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, e, typeName);
            // A PosIdNullException is logged and returned as the POSID_NULL result.
            resultInfo = RequestCommon.ResultInfo.POSID_NULL.getResultInfo();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, e, typeName);
            // A NoSuchAlgorithmException is reported as the SHA_256EX result.
            resultInfo = RequestCommon.ResultInfo.SHA_256EX.getResultInfo();
        }catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, throwable, typeName);
            // Every other failure, including network and parse errors, is reported as ERROR_HTTP.
            resultInfo = RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo();
        }
        return resultInfo;
    }
}
