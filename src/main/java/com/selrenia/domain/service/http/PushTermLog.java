/*
 * Uploads the locally collected log when the shared pre-sync report asks for it. pushLog checks
 * the flag through isUpLog, reads the log as JSON from MyLogger, posts it to a signed URL, and
 * parses the reply into a LogStatus. A non-zero version in that reply is stored in the global
 * MyApp.maxVer. All failures are only printed.
 */
package com.selrenia.domain.service.http;

import com.google.gson.Gson;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.app.MyApp;

import java.security.NoSuchAlgorithmException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 * 功能：日志上传
 *
 */
public class PushTermLog {

    private String TAG = getClass().getSimpleName();

    //true:关闭日志
    //判断是否需要上传日志
    private boolean isUpLog(){
        int stat=MyApp.perSynReport.getPosPushLog();
        // Returns true to mean skip the upload; only a flag of exactly 1 lets it run.
        return stat != 1;
    }

    public void pushLog(){
        if(isUpLog()) return;
        String logModel=MyLogger.readLogToJson();
        // A null or empty log ends the call before any request is made.
        if(logModel==null||logModel.length()<=0) return;
        try {
            String time = RequestCommon.getTimestamp();
            String url="http://sync.example/api/pushTermLog?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+time;
            // The signature covers the full URL so far, so sig is appended only after it is
            // computed.
            String sign = Sign.getSign(url);
            url += "&sig=" + sign;

            MyLogger.info(TAG, "日志上传:URL=" + url);
            RequestParams params = new RequestParams(url);

            params.addHeader("Content-Type", "application/json");
            params.setAsJsonContent(true);

            params.setBodyContent(logModel);

            MyLogger.info(TAG, "日志上传:LogJson=" + logModel);
            String result = x.http().postSync(params, String.class);
            MyLogger.info(TAG, "日志上传:result=" + result);
            Gson gson = new Gson();
            LogStatus logStatus = gson.fromJson(result,LogStatus.class);
            if(logStatus.status==1){
            }
            // A version of 0 leaves the global value unchanged; 0 is also the default when the
            // reply has no ver.
            if(logStatus.getVer()!=0){
                MyApp.maxVer.setPosPushLog(logStatus.ver);
            }
        }
        catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        }catch (PosIdNullException e2){
            e2.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Mirrors the JSON reply. The default Gson fills the private fields by name, so the field
     * names must match the reply's keys.
     */
    class LogStatus{
        private long ver;
        private int  status;

        public long getVer() {
            return ver;
        }

        public void setVer(long ver) {
            this.ver = ver;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
