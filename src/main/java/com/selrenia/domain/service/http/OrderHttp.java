/*
 * Downloads orders with their child rows from the POS server and merges them into the local order
 * tables. getOrder first calls getArrayJson, which lists the day's local orders as id, code and
 * version entries. That call also raises MyApp.maxVer's order value and sets the stOrderBus field
 * the merge needs. The list is posted as a JSON body. Each returned record has its order time
 * fields converted from epoch milliseconds, is parsed into an ApiOrder, and replaces any local
 * order with the same code, together with its dishes, packages, dish properties and benefits.
 */
package com.selrenia.domain.service.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.st.StOrderBenefitBus;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.NotTableEvent;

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
 * 功能描述:下载订单接口
 **********************
 */
public class OrderHttp {
	String typeName = "订单下载接口";
	Gson gson = new Gson();
	/**
	 * Assigned by getArrayJson. getOrder depends on that call running first, because the merge
	 * loop looks up orders through this field.
	 */
	StOrderBus stOrderBus;

	/**
	 * Lists only the orders that getDayOrderAll returns. A null order code is sent as "0" and a
	 * null version as 0. A local version of 9 against a stored max of 6 raises the max to 9.
	 */
	private List<VerRquest> getArrayJson() {
		List<VerRquest> verRquestList = new ArrayList<VerRquest>();
		stOrderBus = new StOrderBus();
		List<St_Order> stOrderList = stOrderBus.getDayOrderAll();
		for (St_Order stOrder : stOrderList) {
			VerRquest tmpSysUserRq = new VerRquest();
			tmpSysUserRq.setId(stOrder.getId());
			tmpSysUserRq.setCode(stOrder.getOrdercode()==null?"0":stOrder.getOrdercode());
			if (stOrder.getVer() != null) {
				tmpSysUserRq.setVer(stOrder.getVer());
				if (stOrder.getVer() > MyApp.maxVer.getOrder())
					MyApp.maxVer.setOrder(stOrder.getVer());
			} else {
				tmpSysUserRq.setVer((long) 0);
			}
			verRquestList.add(tmpSysUserRq);
		}
		return verRquestList;
	}
	// 订单下载接口
	public void getOrder() {
		// Runs only when the order sync flag equals exactly 1.
		if(MyApp.perSynReport.getOrder()==1) {

			try {
				// Must run before the request is built, since it fills stOrderBus and updates the
				// maxVer value logged below.
				List<VerRquest> verRquestList = getArrayJson();
				String timestamp = RequestCommon.getTimestamp();
				String URL = "http://pos-api.example/api/getOrder?appkey=YOUR_APP_KEY"
						+ "&posid=" + PmtService.getInstance().getPOSID() + "&timestamp="
						+ timestamp;
				// 对url进行签名
				String sign = Sign.getSign(URL);
				URL = URL + "&sig=" + sign;
				Log.e("HttpSync", "URL=" + URL);
				RequestParams params = new RequestParams(URL);
				params.addHeader("Content-Type", "application/json");
				// The body is the JSON array of VerRquest entries, not a form field. The sig still
				// covers only the URL.
				params.setAsJsonContent(true);
				params.setBodyContent(gson.toJson(verRquestList));
				Log.e("HttpSync", "订单下载请求数据=" + gson.toJson(verRquestList));
				// postSync blocks until the reply arrives and parses it directly into a JSONArray.
				JSONArray result = x.http().postSync(params, JSONArray.class);

				try {
					// 服务器返回的数据
					String s = result.toString();
				} catch (Exception e) {
				}

				Log.e("HttpSync", "订单下载请求结果:" + result);
				Log.e("HttpSync", "订单最大MaxVer1=" + MyApp.maxVer.getOrder());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// A null or empty array skips the merge and also the NotTableEvent.
				if (result != null && result.length() > 0) {
					StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
					StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
					StOrderDishesPropertyBus stOrderDishesPropertyBus = new StOrderDishesPropertyBus();
					StOrderBenefitBus stOrderBenefitBus = new StOrderBenefitBus();
					StOrderBsShoppingCart stOrderBsShoppingCart = new StOrderBsShoppingCart();
					for (int i = 0; i < result.length(); i++) {
						JSONObject jsonObject = new JSONObject(result.get(i).toString());
						// If the record has no order object, this empty object stays in place.
						// Every conversion below then fails quietly, and an empty order is written
						// back before parsing.
						JSONObject stOrderObject = new JSONObject();
						try {
							stOrderObject = jsonObject.getJSONObject("order");
						} catch (JSONException e) {

						}
						// Each conversion is independent. A missing or non-numeric field throws
						// JSONException, which is swallowed and leaves the value as sent.
						try {
							String opentime = sdf.format(new Date(stOrderObject.getLong("opentime")));
							stOrderObject.put("opentime", opentime);
						} catch (JSONException e) {
						}
						try {
							String rectime = sdf.format(new Date(stOrderObject.getLong("rectime")));
							stOrderObject.put("rectime", rectime);
						} catch (JSONException e) {
						}

						try {
							// updatetime is read from the outer record, but the formatted string
							// is written onto the order object.
							String updatetime = sdf.format(new Date(jsonObject.getLong("updatetime")));
							stOrderObject.put("updatetime", updatetime);
						} catch (JSONException e) {
						}
						try {
							String starttime = sdf.format(new Date(stOrderObject.getLong("starttime")));
							stOrderObject.put("starttime", starttime);
						} catch (JSONException e) {
						}

						try {
							String receivetime = sdf.format(new Date(stOrderObject.getLong("receivetime")));
							stOrderObject.put("receivetime", receivetime);
						} catch (JSONException e) {
						}

						try {
							String backtime = sdf.format(new Date(stOrderObject.getLong("backtime")));
							stOrderObject.put("backtime", backtime);
						} catch (JSONException e) {
						}

						try {
							String canceltime = sdf.format(new Date(stOrderObject.getLong("canceltime")));
							stOrderObject.put("canceltime", canceltime);
						} catch (JSONException e) {
						}

						try {
							String sendtime = sdf.format(new Date(stOrderObject.getLong("sendtime")));
							stOrderObject.put("sendtime", sendtime);
						} catch (JSONException e) {
						}

						try {
							String mealtime = sdf.format(new Date(stOrderObject.getLong("mealtime")));
							stOrderObject.put("mealtime", mealtime);
						} catch (JSONException e) {
						}

						try {
							String requiretime = sdf.format(new Date(stOrderObject.getLong("requiretime")));
							stOrderObject.put("requiretime", requiretime);
						} catch (JSONException e) {
						}

						try {
							String paytime = sdf.format(new Date(stOrderObject.getLong("paytime")));
							stOrderObject.put("paytime", paytime);
						} catch (JSONException e) {
						}

						try {
							String endtime = sdf.format(new Date(stOrderObject.getLong("endtime")));
							stOrderObject.put("endtime", endtime);
						} catch (JSONException e) {
						}

						// The converted order must be put back, because Gson parses the whole
						// record. The date pattern below has to match sdf's pattern.
						jsonObject.put("order", stOrderObject);
						Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						ApiOrder apiOrder = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<ApiOrder>() {
						}.getType());
						St_Order stOrder = apiOrder.getOrder();
						if (stOrder != null) {
							// Local orders are matched by order code, not id. If the local row has
							// another id, the incoming order takes the local id and idChange is
							// set. For example, server id 42 and local id 7 with the same code
							// make every child row below point to 7.
							St_Order tmpCodeOrder = stOrderBus.getStOrderByOrderCode(stOrder.getOrdercode());
							boolean idChange = false;
							if (tmpCodeOrder != null) {
								if (!stOrder.getId().equals(tmpCodeOrder.getId())) {
									idChange = true;
									stOrder.setId(tmpCodeOrder.getId());
								}
								// Order matters here: deleteOrderByOrder runs for the code match
								// and for the incoming order before saveOrUpdate writes the
								// incoming one.
								stOrderBsShoppingCart.deleteOrderByOrder(tmpCodeOrder);
							}
							stOrderBsShoppingCart.deleteOrderByOrder(stOrder);
							stOrderBus.saveOrUpdate(stOrder);
							List<St_OrderDishes> stOrderDishesList =apiOrder.getOrderDishes();
							if (stOrderDishesList != null && stOrderDishesList.size() > 0) {
								// When the id changed, each dish is re-pointed and saved on its
								// own. Otherwise the list is saved as sent, keeping the server's
								// orderid.
								if (idChange) {
									for (St_OrderDishes stOrderDishes : stOrderDishesList) {
										stOrderDishes.setOrderid(stOrder.getId());
										stOrderDishesBus.saveOrUpdate(stOrderDishes);// 更改ID的问题
									}
								} else {
									stOrderDishesBus.saveOrUpdateList(stOrderDishesList);
								}
							}
							List<St_OrderPackage> packageList =apiOrder.getOrderPackages();
							if (packageList != null && packageList.size() > 0) {
								// Packages, dish properties and benefits follow the same rule, but
								// they are always saved as a list, after being re-pointed only
								// when idChange is set.
								if (idChange) {
									for (St_OrderPackage stOrderPackage : packageList) {
										stOrderPackage.setOrderid(stOrder.getId());
									}
								}
								stOrderPackageBus.savaOrUpdateList(packageList);
							}
							List<St_OrderDishesProperty> stOrderDishesPropertyList =apiOrder.getOrderDishesProperties();
							if (stOrderDishesPropertyList != null && stOrderDishesPropertyList.size() > 0) {
								if (idChange) {
									for (St_OrderDishesProperty stOrderDishesProperty : stOrderDishesPropertyList) {
										stOrderDishesProperty.setOrderid(stOrder.getId());
									}
								}
								stOrderDishesPropertyBus.saveOrUpdateList(stOrderDishesPropertyList);
							}
							List<St_OrderBenefit> benefitList =apiOrder.getOrderBenefits();
							if (benefitList != null && benefitList.size() > 0) {
								if (idChange) {
									for (St_OrderBenefit stOrderBenefit : benefitList) {
										stOrderBenefit.setOrderid(stOrder.getId());
									}
								}
								stOrderBenefitBus.savaOrUpdateList(benefitList);
							}
						}

					}
					// Posted once, after all records in a non-empty batch. A failure inside the
					// loop skips it, and orders already merged stay written.
					MyEventUtils.getDefault().post(new NotTableEvent());
				}
			} catch (EOFException eofe) {
			} catch (Throwable ex) {
				// All failures other than EOFException show a toast and are logged by CrashHandler
				// under typeName. EOFException ends the call with neither.
				MyApp.showToast(MyApp.context.getString(R.string.orderhttp_down_error));
				ex.printStackTrace();
				CrashHandler crashHandler = CrashHandler.getInstance();
				crashHandler.collsave(MyApp.context, ex, typeName);
			}
		}

	}
}
