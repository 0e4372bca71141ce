/*
 * Changes a salesperson's password on the server: resetPassWord signs a request URL, posts the
 * user name and both passwords as form fields, and parses the reply into a CommonRspsParm. It
 * returns that object, or null when the reply is empty or any exception occurs. Errors other than
 * EOFException are stored by CrashHandler under typeName.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SalesHttp {
    String typeName="营业员密码修改";
    /**
     * Runs synchronously on the calling thread. oldP and newP pass through
     * RequestCommon.descryptEx before they are sent.
     */
    public CommonRspsParm resetPassWord(String userName, String oldP, String newP){

        CommonRspsParm commonRspsParm = null;

        try {

            String timestamp = RequestCommon.getTimestamp();
            String url = "http://pos.example/api/changePassword?appkey=YOUR_APP_KEY"
                    + "&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
            //签名
            String sign = Sign.getSign(url);
            // sig is appended after signing because the signature covers the URL without it.
            url = url + "&sig=" + sign;
            Log.e("HttpLog","URL="+url);
            RequestParams params = new RequestParams(url);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            //请求数据非加密
            params.addBodyParameter("oldPassword", RequestCommon.descryptEx(oldP));//旧密码
            params.addBodyParameter("newPassword", RequestCommon.descryptEx(newP));//新密码
            params.addBodyParameter("userName",userName);//用户名

            String json = x.http().postSync(params, String.class);
            // An empty reply falls through to the final return null, as do all caught exceptions.
            if(!json.equals(""))
            {
                commonRspsParm = GsonUtil.GsonToBean(json.toString(),CommonRspsParm.class);

                return commonRspsParm;
            }

        } catch (EOFException e) {
            //暂不处理-主要原因:返回的rsps为空（无需更新的数据）
        } catch (PosIdNullException e) {
            // PosIdNullException gets its own catch but is handled exactly like any other
            // Throwable.
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, e, typeName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context, throwable, typeName);
        }
        return null;
    }
}
