/*
 * Downloads marketing records from the POS server and stores them through MbMarketingBus.
 * getMarketing signs a request URL and posts the highest marketing version held in MyApp.maxVer.
 * It turns each returned object's epoch-millisecond time fields into formatted strings, and Gson
 * then parses each object into an Mb_Marketing that is saved or updated. getArrayJson pairs local
 * record ids with their versions and raises MyApp.maxVer's marketing value along the way. No
 * exception leaves getMarketing.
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
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.mb.MbMarketingBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**********************
 * 功能描述:优惠活动下载接口
 **********************
 */
public class MarketingHttp {
	MbMarketingBus mbMarketingBus;
	String typeName = "优惠活动下载接口";
	/**
	 * Maps every local Mb_Marketing row to a VerRquest; a null version is sent as 0. Afterwards
	 * maxVer's marketing value is at least the largest local version: rows at 3 and 5 with a
	 * stored max of 4 leave it at 5.
	 */
	private List<VerRquest> getArrayJson() {
		List<VerRquest> verRquestList = new ArrayList<VerRquest>();
		mbMarketingBus = new MbMarketingBus();
		List<Mb_Marketing> mbMarketingList = mbMarketingBus.getMarketingAll();
		for (Mb_Marketing mb_marketing : mbMarketingList) {
			VerRquest tmpSysUserRq = new VerRquest();
			tmpSysUserRq.setId(mb_marketing.getId());
			if(mb_marketing.getVer()!=null){
				tmpSysUserRq.setVer(mb_marketing.getVer());
				if(mb_marketing.getVer()>MyApp.maxVer.getMarketing())
					MyApp.maxVer.setMarketing(mb_marketing.getVer());
			}else{
				tmpSysUserRq.setVer((long)0);
			}
			verRquestList.add(tmpSysUserRq);
		}
		return verRquestList;
	}
	// 优惠活动下载接口
	public void getMarketing() {
		// Runs only when the flag equals exactly 1; any other value makes the call a no-op.
		if(MyApp.perSynReport.getMarketing()==1) {
			Gson gson = new Gson();
			try {
				String timestamp = RequestCommon.getTimestamp();
				String URL = "http://pos-api.example/api/getNewMarketing?appkey=YOUR_APP_KEY"
						+ "&posid=" + PmtService.getInstance().getPOSID() + "&timestamp="
						+ timestamp;
				// 对url进行签名
				String sign = Sign.getSign(URL);
				// sig is appended last and is computed only from the URL built so far, so a query
				// parameter added after this line would not be signed. The body never reaches
				// Sign.
				URL = URL + "&sig=" + sign;
				Log.e("HttpSync", "URL=" + URL);
				RequestParams params = new RequestParams(URL);
				params.addHeader("Content-Type", "application/x-www-form-urlencoded");
				// The body sends the current maximum marketing version as a decimal string, read
				// at call time.
				params.addBodyParameter("ver", String.valueOf(MyApp.maxVer.getMarketing()+""));
				
				Log.e("HttpSync", "优惠活动下载请求数据=" + MyApp.maxVer.getMarketing());
				// postSync blocks the calling thread until the server answers.
				String result = x.http().postSync(params, String.class);
				Log.e("HttpSync", "优惠活动下载请求结果:" + result);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if (result!=null&&result.length() > 0) {
					JSONArray jsonArray = new JSONArray(result);
					mbMarketingBus = new MbMarketingBus();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
						// If a time field is missing or not a number, getLong throws
						// JSONException. The exception is swallowed and the field goes to Gson
						// unchanged.
						try {
							String starttime = sdf.format(new Date(jsonObject.getLong("starttime")));
							jsonObject.put("starttime", starttime);
						} catch (JSONException e) {
						}
						try {
							String endtime = sdf.format(new Date(jsonObject.getLong("endtime")));
							jsonObject.put("endtime", endtime);
						} catch (JSONException e) {
						}
						try {
							String passtime = sdf.format(new Date(jsonObject.getLong("passtime")));
							jsonObject.put("passtime", passtime);
						} catch (JSONException e) {
						}
						Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						Mb_Marketing mbMarketing = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<Mb_Marketing>() {
						}.getType());
						// Records are saved one at a time, so a failure partway leaves earlier
						// ones stored and skips the rest.
						mbMarketingBus.saveOrUpdate(mbMarketing);
					}
				}
			} catch (EOFException eofe) {
			} catch (Throwable ex) {
				// All failures other than EOFException show a toast and are recorded by
				// CrashHandler under typeName. EOFException is dropped with neither.
				MyApp.showToast(MyApp.context.getString(R.string.marketing_down_error));
				ex.printStackTrace();
				CrashHandler crashHandler = CrashHandler.getInstance();
				crashHandler.collsave(MyApp.context, ex, typeName);
			}
		}

	}
}
