/*
 * Downloads new amount-water records from the POS server and saves each one locally. getWater
 * sends the last known water version from MyApp.maxVer as a form field and reads the reply as a
 * JSON array. It rewrites each record's rectime from epoch milliseconds to a formatted string,
 * maps the record to Mb_AmountWater with Gson and stores it through MbAmountWaterDao. Failures
 * show a toast and are logged under typeName.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.mb.MbAmountWaterDao;
import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WaterHttp {
    /**
     * typeName(崩溃日志保存用到的)
     */
    String typeName = "流水表下载接口";

    /**
     * 流水表下载接口
     */
    public void getWater() {
        // The signature covers appkey, posid and timestamp, so sig is appended only after the URL
        // is otherwise complete.
        try {
            //1.统一参数时间戳
            String timestamp = RequestCommon.getTimestamp();
            //2.http请求的url
            String url = "http://pos-api.example/api/getNewWater?appkey=APP_KEY" +
                    "&posid=" + PmtService.getInstance().getPOSID() +
                    "&timestamp=" + timestamp;
            //3.sig签名验证,url即为签名内容
            String sig = Sign.getSign(url);
            //4.加上sig参数
            url += "&sig=" + sig;
            //5.http请求参数
            RequestParams params = new RequestParams(url);
            //6.请求头
            params.addHeader("Content-Type", "application/x-www-form-urlencoded");
            //7.请求体
            params.addBodyParameter("ver", String.valueOf(MyApp.maxVer.getWateramount() == null ? 0L : MyApp.maxVer.getWateramount()));
            // The ver field falls back to 0 when MyApp.maxVer holds no water version, so a fresh
            // device sends ver=0.
            Log.e("posdebug", "流水表下载请求=" + MyApp.maxVer.getWateramount());
            //9.同步http请求到结果
            String result = x.http().postSync(params, String.class);
            Log.e("posdebug", "流水表下载结果:" + result);
            // postSync blocks the calling thread; a null or empty body saves nothing and the
            // method returns normally.
            if (result != null && result.length() > 0) {
                JSONArray jsonArray = new JSONArray(result);

                SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//创建SimpleDateFormat对象实例并定义好转换格式
                // A single Gson serves every element, and its date pattern matches sdfa so the
                // rewritten rectime parses back as a date.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                    // A missing or non-numeric rectime throws JSONException, which is printed, and
                    // the record is still saved with that field unchanged.
                    try {
                        String rectime = sdfa.format(new Date(jsonObject.getLong("rectime")));//加载时间
                        jsonObject.put("rectime", rectime);//改变加载时间
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Mb_AmountWater read = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_AmountWater>() {
                    }.getType());
                    MbAmountWaterDao.getInstance().saveOrUpdate(read);
                }
            }
        } catch (
                EOFException e1)

        {

        } catch (
                Throwable e)

        {
            // EOFException is ignored without any message; any other failure, including a reply
            // that is not a JSON array, stops the loop, keeps records already saved, shows a toast
            // and writes a crash log.
            MyApp.showToast(MyApp.context.getString(R.string.term_down_error));
            e.printStackTrace();
            CrashHandler crashHandler = CrashHandler.getInstance();
            //自定义的保存日志方法
            crashHandler.collsave(MyApp.context, e, typeName);
        }
    }
}
