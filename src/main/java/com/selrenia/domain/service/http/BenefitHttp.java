/*
 * Downloads discount rules and stores them locally. When MyApp.perSynReport enables benefit sync,
 * getBenefit posts a signed request with no body, reads the reply straight into a JSONArray, and
 * saves or updates one Bs_Benefit per element through BsBenefitBus. Failures are logged to
 * CrashHandler. Only failures other than a missing POS id also show a toast.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.bs.Bs_Benefit;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsBenefitBus;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
*   优惠规则接口相关(下载),优惠规则信息保存
* */
public class BenefitHttp {
    /**
     * Label used in crash reports for this interface.
     */
    String typeName = "优惠规则接口";
    /**
     * 优惠规则信息处理
     * */
    public void getBenefit(){
         // Any value other than 1 skips the download.
         if(MyApp.perSynReport.getBenefit()==1) {

             try {
                 String timestamp = RequestCommon.getTimestamp();
                 // The timestamp and POS id are part of the string that is signed, so sig is
                 // appended only after it is built.
                 String url = "http://pos-api.example/api/getBenefit?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                 //得到签名
                 String sign = Sign.getSign(url);
                 //得到一个URL
                 url += "&sig=" + sign;
                 // Logs the complete signed URL, signature included.
                 Log.e("zlq", "URL=" + url);
                 RequestParams params = new RequestParams(url);
                 params.addHeader("Content-Type", "application/json");

                     // xUtils converts the reply body directly to a JSONArray.
                     JSONArray jsonArray = x.http().postSync(params,JSONArray.class);
                 try{
                     jsonArray.toString();
                 }catch (NullPointerException e){

                 }

                 Log.e("zlq", "优惠规则请求结果:" + jsonArray);

                 // Plain Gson with no date pattern, unlike the area and store downloads, so
                 // Bs_Benefit fields are parsed exactly as sent.
                 Gson gson = new Gson();

                 BsBenefitBus bsBenefitBus = new BsBenefitBus();
                 for (int a =0;a<jsonArray.length();a++) {
                     JSONObject jsonObject = new JSONObject(jsonArray.get(a).toString());
                     Log.e("zlq", "jsonObject=" + jsonObject);
                     Bs_Benefit bsBenefit = gson.fromJson(String.valueOf(jsonObject), new TypeToken<Bs_Benefit>() {
                     }.getType());
                     // Rows are saved or updated one at a time; local rules absent from the reply
                     // are not removed.
                     bsBenefitBus.saveOrUpdate(bsBenefit);
                 }


             } catch ( EOFException e) {

             } catch (PosIdNullException e){
                 // A missing POS id is logged and saved without telling the user.
                 e.printStackTrace();
                 CrashHandler crashHandler = CrashHandler.getInstance();
                 crashHandler.collsave(MyApp.context,e,typeName);
             } catch (Throwable e) {
                 // Any other failure shows the benefit download error toast and is saved under
                 // typeName.
                 MyApp.showToast(MyApp.context.getString(R.string.benefit_down_error));
                 e.printStackTrace();
                 CrashHandler crashHandler = CrashHandler.getInstance();
                 crashHandler.collsave(MyApp.context,e,typeName);
             }
         }
    }
}
