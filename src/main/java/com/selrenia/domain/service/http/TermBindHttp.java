/*
 * Talks to the server to bind this device to a POS id, confirm the binding with a verification
 * code, and check a stored terminal token. Each method builds a query with appkey, posid and a
 * millisecond timestamp, signs that URL and appends sig. It then maps the CommonRspsParm status to
 * a RequestCommon.ResultInfo string, which it returns to the caller. surePos is the only method
 * that changes local state. On success it makes the given POS id the single active Bs_Term holding
 * the returned token, and it stores the returned area id in SettingPrefs.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTermBus;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定POS服务
 */
public class TermBindHttp {
    /**
     * Asks the server to bind the given posid with a GET request. It returns the success text, the
     * server's info message on refusal, or a fixed retry message when the request or parsing
     * fails.
     */
    public String bindPos(Integer posid) {


        //获取接口类型名字
        String typeName = "绑定POS接口";

        String resultInfo;

        try {
            String timestamp = String.valueOf( new Date().getTime());
            String URL = "http://pos-api.example/api/bindPos?appkey=APP_KEY&posid="+posid+"&timestamp=" + timestamp;
            String sig = Sign.getSign(URL);

            URL += "&sig=" + sig;
            Log.e("qpos", "URL="+URL);
            RequestParams params = new RequestParams(URL);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // This inner block catches request and parse errors and turns them into the fixed
            // message. Only exceptions thrown while building and signing the URL reach the outer
            // catches.
            try {
                String json = x.http().getSync(params, String.class);
                Log.e("qpos", "绑定请求结果:" + json);
                CommonRspsParm c = new Gson().fromJson(String.valueOf(json), CommonRspsParm.class);

                if (c.getStatus()==CommonRspsParm.Status.SUCCESS.getStatus()){
                    resultInfo = RequestCommon.ResultInfo.SUCCESS.getResultInfo();
                }else {
                    resultInfo = c.getInfo();
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                resultInfo = "访问服务器出错请重试,重试无效请反馈!";
            }

        } catch (PosIdNullException e) {
            // Signing-stage failures are logged to the crash handler and reported with their own
            // result codes, separate from network errors.
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            resultInfo = RequestCommon.ResultInfo.POSID_NULL.getResultInfo();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            resultInfo = RequestCommon.ResultInfo.SHA_256EX.getResultInfo();
        }

        return resultInfo;

    }

    /**
     * 验证码验证接口
     * @return
     */
    public String surePos(String serial, Integer posid) {
        // 获取接口类型方法名
        String typeName = "验证码验证接口";

        String resultInfo;
        try {

            String timestamp = RequestCommon.getTimestamp();
            String URL = "http://pos-api.example/api/surePos?appkey=APP_KEY&posid="+posid+"&timestamp="+timestamp;
            String sig = Sign.getSign(URL);
            URL += "&sig=" + sig;
            Log.e("qpos", "URL=" + URL);
            RequestParams params = new RequestParams(URL);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // The code is sent as a form field, with type fixed to 3 alongside it. The posid
            // travels only in the signed query.
            params.addBodyParameter("serial", serial);
            params.addBodyParameter("type", "3");

            // xUtils converts the response body into a JSONObject, which is turned back into text
            // for Gson.
            JSONObject json = x.http().postSync(params, JSONObject.class);
            Log.e("qpos", "验证码验证返回数据:" + json);
            CommonRspsParm c = new Gson().fromJson(String.valueOf(json), CommonRspsParm.class);

            if (c.getStatus()==CommonRspsParm.Status.SUCCESS.getStatus()){
                resultInfo = RequestCommon.ResultInfo.SUCCESS.getResultInfo();
                // 保存验证结果,并设置激活状态
                BsTermBus termBus = new BsTermBus();
                // Fetched before the other terms are deactivated. Whichever branch runs below sets
                // it active again.
                Bs_Term term = termBus.getTermById(Long.valueOf(posid));

                //将所有的是否激活设置为flase
                List<Bs_Term> terms = BsTermDb.getInstance().getTermByActivaAll();

                // Clears the active flag on every term the DAO reports as active, so after this
                // step at most the term saved below is active.
                for (Bs_Term t : terms){
                    t.setIsactiv(false);
                    BsTermDb.getInstance().saveOrUpdate(t);
                }

                //将分区设置标记动作存储下来
                SettingPrefs.getInstance().setAreaid(c.getAreaId());
                // An existing term keeps its other columns and takes only the new token, serial,
                // time and active flag. A missing one is created with posid as its id. In both
                // cases the stored token is the info field of the success response.
                if (term!=null){
                    term.setTermtoken(c.getInfo());
                    term.setTermserial(serial);
                    term.setTermtime(new Date());
                    term.setIsactiv(true);
                    termBus.saveOrUpdate(term);
                }else {
                    term = new Bs_Term();
                    term.setId(Long.valueOf(posid));
                    term.setTermtoken(c.getInfo());
                    term.setTermserial(serial);
                    term.setTermtime(new Date());
                    term.setIsactiv(true);

                    //将所有的终端.是否激活设置为false
                    termBus.setAllAcitvaFalse();
                    termBus.saveOrUpdate(term);
                }
            }else {
                // Any non-success status becomes the generic error text. Unlike bindPos, this
                // method does not return the server's info.
                resultInfo = RequestCommon.ResultInfo.ERROR.getResultInfo();
            }
        } catch (PosIdNullException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            resultInfo = RequestCommon.ResultInfo.POSID_NULL.getResultInfo();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            resultInfo = RequestCommon.ResultInfo.SHA_256EX.getResultInfo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,throwable,typeName);
            resultInfo = RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo();
        }

        return resultInfo;
    }

    /**
     * 终端激活识别码验证
     * @param termToken
     */
    public String checkTermToken(String termToken) {
        // 获取接口类型方法名
        String typeName = "识别码验证接口";

        // Checks a terminal token against the server for the POS id taken from PmtService. It
        // returns the success text or the generic error text, and on refusal it also shows the
        // server's info as a toast.
        String resultInfo;
        try {
            String timestamp = String.valueOf( new Date().getTime());
            String URL = "http://pos-api.example/api/checkPos?appkey=APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp=" + timestamp;
            String sig = Sign.getSign(URL);

            URL += "&sig=" + sig;
            Log.e("qpos", "URL="+URL);
            RequestParams params = new RequestParams(URL);
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");

            //拼装parames
            params.addBodyParameter("termToken", termToken);

            // Logs only whether the token is null and masks its value.
            Log.e("qpos", "识别码验证请求数据:" + (termToken == null ? "null" : "***"));
            JSONObject json = x.http().postSync(params, JSONObject.class);
            Log.e("qpos", "识别码验证返回数据:" + json);
            CommonRspsParm c = new Gson().fromJson(String.valueOf(json), CommonRspsParm.class);

            if (c.getStatus()==CommonRspsParm.Status.SUCCESS.getStatus()){
                resultInfo = RequestCommon.ResultInfo.SUCCESS.getResultInfo();
            }else {
                resultInfo = RequestCommon.ResultInfo.ERROR.getResultInfo();
                // The inner catch stops a missing info message from turning a refusal into
                // ERROR_HTTP. An empty message shows no toast.
                try {
                    if (c.getInfo().length()>0){
                        MyApp.showToast(c.getInfo());
                    }
                } catch (Exception e){
                }
            }
        } catch (PosIdNullException e) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            e.printStackTrace();
            resultInfo = RequestCommon.ResultInfo.POSID_NULL.getResultInfo();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,e,typeName);
            resultInfo = RequestCommon.ResultInfo.SHA_256EX.getResultInfo();
        } catch (Throwable throwable) {
            // Network and parsing failures are logged and returned as ERROR_HTTP, separate from
            // the signing-stage codes above.
            throwable.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.collsave(MyApp.context,throwable,typeName);
            resultInfo = RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo();
        }

        return resultInfo;
    }
}
