/*
 * Polls the server for new or changed orders for this POS and merges them into local storage.
 * getOrder signs a request URL, posts the highest order version held so far, and parses the JSON
 * array it gets back. Each entry's epoch-millisecond time fields are rewritten as "yyyy-MM-dd
 * HH:mm:ss" strings so Gson can turn the entry into an ApiOrder. The order and its dishes,
 * packages, dish properties and benefits are then saved. New scan-ordered orders awaiting
 * confirmation are either accepted and printed on a background thread or saved with a pending
 * confirmation record, and then the list is refreshed and a sound plays. MyApp.maxVer.getOrder()
 * is both the cursor sent to the server and a value raised by every order processed.
 */
package com.selrenia.domain.service.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.st.StOrderSureDao;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.st.St_OrderSure;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.st.StOrderBenefitBus;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;
import com.selrenia.domain.service.wmcenter.WmMediaPlayer;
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

public class OrderNewHttp {
	private static final String TAG = OrderNewHttp.class.getSimpleName();

	/**
	 * Created anew on each getOrder call and shared by every step of that call.
	 */
	StOrderBus stOrderBus;
	/**
	 * Label handed to the crash handler so saved failures can be told apart from those of other
	 * downloads.
	 */
	String typeName = "订单下载接口";
	Gson gson = new Gson();

	/**
	 * 获取新增点餐订单
	 */
	public void getOrder() {

		// Does nothing unless order sync is switched on (flag value 1) and a person is signed in.
		if (MyApp.perSynReport.getOrder() == 1 && PmtService.getInstance().getPerson() != null) {
			try{
				String url = null;
				stOrderBus = new StOrderBus();
				boolean orderWxNew = false;


				// The timestamp and posid are placed in the URL before signing, so the signature
				// covers them; the signature itself is appended afterwards and is not part of its
				// own input.
				String timestamp = RequestCommon.getTimestamp();
				url = "http://orders.example/api/getNewOrder?appkey=YOUR_APP_KEY&posid="
						+ PmtService.getInstance().getPOSID()
						+ "&timestamp=" + timestamp;
				String sign = Sign.getSign(url);
				url = url + "&sig=" + sign;
				MyLogger.info(TAG, "订单下载请求URL = %s", url);
				RequestParams params = new RequestParams(url);

				params.addHeader("Content-Type", "application/x-www-form-urlencoded");
				params.addHeader("Accept-Language", "zh-CN");
				params.setConnectTimeout(30*1000);
				// Sends the highest order version stored locally, so the server can return only
				// orders newer than that cursor.
				params.addBodyParameter("ver", String.valueOf(MyApp.maxVer.getOrder()));
				MyLogger.info(TAG, "订单下载请求数据=" + MyApp.maxVer.getOrder());

				// Synchronous call: the calling thread blocks until the response arrives or the
				// 30-second connect timeout fails, which lands in the Throwable handler.
				String result = x.http().postSync(params, String.class);

				try{
					result.toString();
				}catch (Exception e){

				}
				MyLogger.debug(TAG, "订单下载请求结果:" + result);
				MyLogger.debug(TAG, "订单最大MaxVer1=" + MyApp.maxVer.getOrder());


				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				// A null or empty body skips all processing: nothing is saved, no printing thread
				// starts and no sound plays.
				if (result != null && result.length() > 0) {


					// The body must be a JSON array; anything else throws JSONException, and the
					// Throwable handler below shows the download-error toast.
					JSONArray jsonArray = new JSONArray(result);
					StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
					StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
					StOrderDishesPropertyBus stOrderDishesPropertyBus = new StOrderDishesPropertyBus();
					StOrderBenefitBus stOrderBenefitBus = new StOrderBenefitBus();
					StOrderBsShoppingCart stOrderBsShoppingCart = new StOrderBsShoppingCart();

					// Filled during the loop and read only after it by the printing thread, which
					// is why it is final.
					final List<St_Order> sureOrderList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

						// Empty default, so an entry without an "order" key still goes through the
						// time conversions, which then fail quietly.
						JSONObject stOrderObject = new JSONObject();

						//订单
						try {
							stOrderObject = jsonObject.getJSONObject("order");
						} catch (JSONException e) {
						}
						// Each time field is converted on its own: a missing or non-numeric value
						// throws JSONException, which is swallowed and leaves that field
						// unchanged. For example, a value of 1000 becomes the date one second
						// after the epoch, formatted in the device's default time zone.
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
							// Unlike the other fields, updatetime is read from the outer entry but
							// written into the order object.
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
						try {
							String refundexpirestime = sdf.format(new Date(stOrderObject.getLong("refundexpirestime")));
							stOrderObject.put("refundexpirestime", refundexpirestime);
						} catch (JSONException e) {
						}
						// getJSONObject returns the same instance, so this only changes the entry
						// when "order" was missing and the empty default is stored.
						jsonObject.put("order", stOrderObject);

						//订单菜品
						JSONArray oDishJsonArry = null;
						// A missing dishes array becomes an empty one, so the loop below and Gson
						// always see an array.
						try {
							oDishJsonArry = jsonObject.getJSONArray("orderDishes");
						} catch (JSONException e) {
							oDishJsonArry = new JSONArray();
						}
						for (int odIndex = 0; odIndex < oDishJsonArry.length(); odIndex++) {
							JSONObject odJsonObject = oDishJsonArry.getJSONObject(odIndex);
							try {
								String rectime = sdf.format(new Date(odJsonObject.getLong("rectime")));
								odJsonObject.put("rectime", rectime);
							} catch (JSONException e) {
							}
						}
						jsonObject.put("orderDishes", oDishJsonArry);

						// Uses the same pattern as sdf, so the strings written above parse back
						// into Date fields.
						Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						ApiOrder apiOrder = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<ApiOrder>() {
						}.getType());

						St_Order stOrder = apiOrder.getOrder();
						// The cursor is raised for every order received, including those skipped
						// by the next check, so the next request starts after them.
						if (stOrder.getVer() > MyApp.maxVer.getOrder())
							MyApp.maxVer.setOrder(stOrder.getVer());

						// Orders whose posordercode and version the bus reports as already held
						// are not stored again.
						if (!stOrderBus.posordercodeVerHave(stOrder.getPosordercode(), stOrder.getVer())) {
							//已经存在id不存在不存入已有数据
							//id相同存入已有数据
							//posordercode不同，存入新数据
							if (stOrder != null) {
								// Local orders are matched by posordercode, not by id, because the
								// server id can differ from the local one.
								St_Order tmpCodeOrder = stOrderBus.getStOrderByPosOrderCode(stOrder.getPosordercode());
								//本地是否存在订单，不存在是扫码点餐新增订单，走点餐确认环节
								boolean idChange = false;
								if (tmpCodeOrder != null) {
									// When the ids differ, the local id wins and idChange makes
									// the child records below point to it.
									if (!stOrder.getId().equals(tmpCodeOrder.getId())) {
										idChange = true;
										stOrder.setId(tmpCodeOrder.getId());// id修改为本地id
									}
									if (stOrder.getState() == tmpCodeOrder.getState()) {
									}
									//删除本地订单在点餐中的数据
									stOrderBsShoppingCart.deleteOrderByOrder(tmpCodeOrder);
								}

								// Clears any in-progress cart data for the incoming order as well
								// as for the local copy.
								stOrderBsShoppingCart.deleteOrderByOrder(stOrder);//删除在点餐中订单列表的数据，

								// For a scan order that already exists locally and is still
								// awaiting confirmation, the local record is kept and saved in
								// place of the server's fields.
								if (tmpCodeOrder != null && stOrder.getSourcetype() ==  St_Order.SourceType.WX.sourceType && stOrder.getState() == St_Order.State.CONF_WAIT.state) {
									tmpCodeOrder.setId(stOrder.getId());
									stOrder = tmpCodeOrder;// 订单使用本地订单，服务器订单舍弃
								}
								stOrderBus.saveOrUpdate(stOrder);//存入本地

								List<St_OrderDishes> stOrderDishesList = apiOrder.getOrderDishes();
								if (stOrderDishesList != null && stOrderDishesList.size() > 0) {
									// With a changed id each dish is pointed to the local order id
									// and saved singly; otherwise the whole list is saved as
									// received.
									if (idChange) {
										for (St_OrderDishes stOrderDishes : stOrderDishesList) {
											stOrderDishes.setOrderid(stOrder.getId());
											stOrderDishesBus.saveOrUpdate(stOrderDishes);//菜品存入本地
										}
									} else
										stOrderDishesBus.saveOrUpdateList(stOrderDishesList);//菜品存入本地
								}
								// Packages, dish properties and benefits follow the same rule:
								// point them to the local id if it changed, then save the list.
								List<St_OrderPackage> packageList = apiOrder.getOrderPackages();
								if (packageList != null && packageList.size() > 0) {
									if (idChange) {
										for (St_OrderPackage stOrderPackage : packageList) {
											stOrderPackage.setOrderid(stOrder.getId());
										}
									}
									stOrderPackageBus.savaOrUpdateList(packageList);//套餐存入本地
								}
								List<St_OrderDishesProperty> stOrderDishesPropertyList = apiOrder.getOrderDishesProperties();
								if (stOrderDishesPropertyList != null && stOrderDishesPropertyList.size() > 0) {
									if (idChange) {
										for (St_OrderDishesProperty stOrderDishesProperty : stOrderDishesPropertyList) {
											stOrderDishesProperty.setOrderid(stOrder.getId());
										}
									}
									stOrderDishesPropertyBus.saveOrUpdateList(stOrderDishesPropertyList);//菜品属性存入本地
								}
								List<St_OrderBenefit> benefitList = apiOrder.getOrderBenefits();
								if (benefitList != null && benefitList.size() > 0) {
									if (idChange) {
										for (St_OrderBenefit stOrderBenefit : benefitList) {
											stOrderBenefit.setOrderid(stOrder.getId());
										}
									}
									stOrderBenefitBus.savaOrUpdateList(benefitList);//优惠方案存入本地
								}

								// A new scan order needs a signed-in person with a non-zero id,
								// source type WX and state CONF_WAIT.
								if (!PmtService.getInstance().getPersonId().equals(0l) && stOrder.getSourcetype() ==  St_Order.SourceType.WX.sourceType && stOrder.getState() == St_Order.State.CONF_WAIT.state)//新增点餐
								{
									// If the local copy already had this state, or someone has
									// already received it (receiveperson > 0), only the cursor is
									// raised from the local version; no printing, confirmation
									// record or sound follows.
									if (tmpCodeOrder != null && tmpCodeOrder.getState() == stOrder.getState()) {
										if (tmpCodeOrder.getVer() > MyApp.maxVer.getOrder())
											MyApp.maxVer.setOrder(tmpCodeOrder.getVer());
									} else if (tmpCodeOrder != null && tmpCodeOrder.getReceiveperson() != null && tmpCodeOrder.getReceiveperson() > 0) {
										if (tmpCodeOrder.getVer() > MyApp.maxVer.getOrder())
											MyApp.maxVer.setOrder(tmpCodeOrder.getVer());
									} else {
										//流水号
										if (stOrder.getSerailnumber() == 0)
											stOrder.setSerailnumber(StOrderBus.createSerialnumber());
										// The take-meal number is the serial number, which is
										// created above when it is 0.
										stOrder.setGetno(String.valueOf(stOrder.getSerailnumber()));//取菜号
										MyLogger.info(true, TAG, "厨打是否已连接 = " + KitPrintConnectUtils.getInstance().isKitPrintConnect());
										MyLogger.info(true, TAG, "扫码点餐订单id = " + stOrder.getId() + "订单状态state = " + stOrder.getState() + "订单号posordercode = " + stOrder.getPosordercode());
										// With the kitchen printer connected, the order is queued
										// for automatic acceptance; otherwise it is saved with a
										// confirmation record in state 0 so staff can confirm it
										// later.
										if (KitPrintConnectUtils.getInstance().isKitPrintConnect()) {//厨打是否连接 ，连接，走打印逻辑，未连接，走默认
											sureOrderList.add(stOrder);
											orderWxNew = true;
										} else {
											stOrderBus.saveOrUpdate(stOrder);
											orderWxNew = true;
											// Checked first so repeated downloads of the same
											// order do not create a second confirmation record.
											if (StOrderSureDao.getInstance().getByOrderId(stOrder.getId()) == null) {
												St_OrderSure stOrderSure = new St_OrderSure();
												stOrderSure.setOrderid(stOrder.getId());
												stOrderSure.setState(0);//待确认，待打印
												StOrderSureDao.getInstance().saveOrUpdate(stOrderSure);
											}
										}
									}
								}
							}

						}


					}

					//厨打已连接的新订单依次接单打印
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Counts the orders handled so the 500 ms pause comes only between
							// orders: three queued orders give two pauses. With an empty list the
							// thread simply ends.
							int i = 0;
							for (St_Order stOrder : sureOrderList) {
								MyLogger.info(true, TAG, "接单打印");
								if (i > 0) {
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								MyLogger.info(true, OrderNewHttp.class.getSimpleName(), "OrderCenterFragment.getOrder()调用suorOrder()，订单号ordercode = " + stOrder.getOrdercode());
								// Accepts the order with state END; this runs on the background
								// thread, one order after another.
								OrderSureHttp.sureorder(stOrder, St_Order.State.END.state, true);
								i++;
							}

						}
					}).start();

					// Runs on the calling thread at once, without waiting for the printing thread
					// to finish.
					if (orderWxNew) {//有扫码点餐的新订单时，刷新列表并播放提示音
						MyEventUtils.getDefault().post(new NotTableEvent());
						WmMediaPlayer.getInstance().addOrder_new();
						WmMediaPlayer.getInstance().play();
					}
				}
			}catch (EOFException e){
			}catch (Throwable e) {
				// Any other failure, including JSON or HTTP errors, shows the download-error toast
				// and saves a crash record under typeName; an EOFException is caught earlier with
				// no message or record.
				MyApp.showToast(MyApp.context.getString(R.string.orderhttp_down_error));
				e.printStackTrace();

				CrashHandler crashHandler = CrashHandler.getInstance();
				crashHandler.collsave(MyApp.context, e, typeName);
			}
		}
	}

}
