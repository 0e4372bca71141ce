/*
 * Downloads coupon records newer than the locally tracked version and stores each one through
 * MbCouponsBus. getCoupons does nothing unless the coupons sync flag in MyApp.perSynReport is 1.
 * Otherwise it signs the endpoint URL and posts the shared MyApp.maxVer coupons value as "ver". It
 * reads the reply as a JSON array and rewrites epoch-millisecond time fields into "yyyy-MM-dd
 * HH:mm:ss" text, because Gson is built with that same pattern to create Mb_Coupons. getArrayJson
 * collects id/version pairs of stored coupons and raises MyApp.maxVer's coupons value to the
 * highest stored ver. Failures are written to the crash log; non-PosId failures also show a toast.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.exception.PosIdNullException;
import com.selrenia.domain.service.mb.MbCouponsBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CouponsHttp {
    /**
     * Label passed to CrashHandler.collsave for errors from this class.
     */
    String typeName = "卡券接口";
    /**
     * Replaced with a new MbCouponsBus by both getArrayJson and getCoupons before use, so no state
     * carries over between calls.
     */
    MbCouponsBus mbCouponsBus;
    /**
     * 获取数据
     */
    private List<VerRquest> getArrayJson() {
        // Makes one VerRquest per stored coupon and sends a null ver as 0. It only ever raises the
        // shared maxVer, never lowers it. Example: stored vers 3, null and 7 with maxVer at 5 give
        // list vers 3, 0, 7 and leave maxVer at 7.
        List<VerRquest> verRquestList = new ArrayList<>();
        mbCouponsBus = new MbCouponsBus();
        List<Mb_Coupons> mbCouponsList = mbCouponsBus.getCouponsAll();
        for (Mb_Coupons mbCoupons : mbCouponsList) {
            VerRquest tmpSysUserRq = new VerRquest();
            tmpSysUserRq.setId(mbCoupons.getId());
            if (mbCoupons.getVer() != null) {
                tmpSysUserRq.setVer(mbCoupons.getVer());
                if (mbCoupons.getVer() > MyApp.maxVer.getCoupons()) {
                    MyApp.maxVer.setCoupons(mbCoupons.getVer());
                }
            } else {
                tmpSysUserRq.setVer(0L);
            }
            verRquestList.add(tmpSysUserRq);
        }
        return verRquestList;
    }
    /**
     * 下载卡券数据
     */
    public void getCoupons() {
        // The whole download is skipped silently unless the coupons sync flag equals exactly 1.
        if (MyApp.perSynReport.getCoupons()==1) {
            Gson gson = new Gson();
            try {
                String timestamp= RequestCommon.getTimestamp();
                String stringsign = "http://pos-api.example/api/getNewCoupons?appkey=YOUR_APP_KEY&posid="+ PmtService.getInstance().getPOSID()+"&timestamp="+timestamp;
                // The signature is taken over the URL before sig is added, so sig itself is
                // outside the signed text.
                String sign= Sign.getSign(stringsign);
                stringsign+="&sig="+sign;
                Log.e("zlq", "URL=" + stringsign);
                RequestParams params = new RequestParams(stringsign);
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                //ver 为本地记录的最大ver
                params.addBodyParameter("ver",String.valueOf(MyApp.maxVer.getCoupons()));
                Log.e("zlq", "卡券下载请求数据=" + MyApp.maxVer.getCoupons());
                // postSync blocks the calling thread until the reply arrives, so this must not run
                // on the Android main thread.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq", "卡券下载请求结果:" + result);
                // Formats in the device's default time zone. Gson parses the text back with the
                // same pattern, so the round trip keeps the instant except for its milliseconds,
                // which the pattern drops: a value ending in 123 ms is stored as the whole second.
                SimpleDateFormat formatstr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A null or empty reply saves nothing and reports no error.
                if (result != null) {
                    if (result.length() > 0) {
                        // A reply that is not a JSON array throws JSONException here, which is
                        // caught by the Throwable branch and leads to the toast and the crash log.
                        JSONArray jsonArray = new JSONArray(result);
                        mbCouponsBus = new MbCouponsBus();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is parsed again from its text into a separate
                            // JSONObject, so the put calls below change only this copy.
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            // Each time field is converted on its own. If the field is missing or
                            // not numeric, getLong throws, the empty catch swallows it, and the
                            // field goes to Gson as it was.
                            try {
                                String rectime = formatstr.format(new Date(jsonObject.getLong("publishtime")));
                                jsonObject.put("publishtime", rectime);
                            } catch (JSONException e) {
                            }
                            ;
                            try {
                                String updatetime = formatstr.format(new Date(jsonObject.getLong("starttime")));
                                jsonObject.put("starttime", updatetime);
                            } catch (JSONException e) {
                            }
                            ;
                            try {
                                String updatetime = formatstr.format(new Date(jsonObject.getLong("endtime")));
                                jsonObject.put("endtime", updatetime);
                            } catch (JSONException e) {
                            }
                            ;
                            try {
                                String updatetime = formatstr.format(new Date(jsonObject.getLong("passtime")));
                                jsonObject.put("passtime", updatetime);
                            } catch (JSONException e) {
                            }
                            ;
                            // The date pattern must match the one used in formatstr, or Gson
                            // cannot read the rewritten time strings into Mb_Coupons dates.
                            Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            Type type = new TypeToken<Mb_Coupons>() {
                            }.getType();
                            Mb_Coupons mb_Coupons = tmpGson.fromJson(String.valueOf(jsonObject), type);
                            // Records are saved one at a time, so an exception part-way through
                            // keeps the earlier ones and drops the rest.
                            mbCouponsBus.saveOrUpdate(mb_Coupons);
                        }
                    }
                }
            } catch (EOFException e) {
            }catch (PosIdNullException e) {
                // A PosIdNullException is only logged, with no toast; any other failure below also
                // tells the user through coupons_down_error.
                e.printStackTrace();
                //写入错误日志
                CrashHandler crashHandler=CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            } catch (Throwable e) {
                MyApp.showToast(MyApp.context.getString(R.string.coupons_down_error));
                e.printStackTrace();
                //写入错误日志
                CrashHandler crashHandler=CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }
}
