/*
 * Asks the POS server for a new order code through a signed URL. Returns the code as a string, or
 * null when none could be obtained.
 */
package com.selrenia.domain.service.http;

import com.google.gson.Gson;
import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**********************
 * 功能描述:订单号生成接口
 * ********************
 */
public class OrderCodeHttp {
	String typeName = "订单号生成接口";
	//单号生成接口
	public String getOrderCode() {
		// Stays null unless every step succeeds. Callers must treat null as meaning no code: it
		// comes back when offline, on a null body, on a status other than 1, or after any caught
		// error.
		String resultInfo = null;
		try {
			String timestamp = RequestCommon.getTimestamp();
			// 获取订单号
			String URL = "http://pos-api.example/api/getOrderCode?appkey=YOUR_APP_KEY" + "&posid="
					+ PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
			// 对url进行签名
			String sign = Sign.getSign(URL);
			URL = URL + "&sig=" + sign;

			RequestParams params = new RequestParams(URL);
			params.addHeader("Content-Type", "application/x-www-form-urlencoded");
			// When offline, no request is made and no toast is shown.
			if (NetWorkUtils.getInstance().checkNetworkState()) {
				String result = x.http().postSync(params, String.class);
				if (result!=null){
					Gson gson = new Gson();
					CommonRspsParm responseParamter = gson.fromJson(result, CommonRspsParm.class);
					// Only status 1 counts as success, and only then is the code taken from the
					// parsed CommonRspsParm.
					if (responseParamter.getStatus() == 1) {
						resultInfo= responseParamter.getCode();
					}
				}
			}
		} catch (EOFException eofe) {
		} catch (Throwable ex) {
			MyApp.showToast(MyApp.context.getString(R.string.ordercode_down_error));
			ex.printStackTrace();
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.collsave(MyApp.context, ex, typeName);
		}
		return resultInfo;
	}
}
