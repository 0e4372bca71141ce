/*
 * Turns local orders into ApiOrder bundles (the order, its dishes, package items, dish properties
 * and benefits) and posts them as one JSON array to the push endpoint off the main thread. The
 * bundles are built in the OrderPushTask constructor, on the calling thread, either by querying
 * the st bus classes by order id or by reading lists and maps already held in a StOrderService.
 * doInBackground calls orderPush, which either queues the body in OfflineDao and makes up success
 * reports when there is no network, or posts synchronously. onPostExecute reads the reply as
 * Order_Report entries and writes the code and ver back for each accepted order. The static
 * stOrderBus is shared by the builder and the write-back.
 */
package com.selrenia.domain.service.http;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.NetWorkUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.http.Order_Report;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.st.StOrderBenefitBus;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单上传接口
 */
public class OrderPushHttp {
    /**
     * Label passed to CrashHandler.collsave when a push fails.
     */
    static String typeName = "订单上传接口";
    /**
     * Shared by the request body and the offline reports, so dates in the body are always
     * serialized as "yyyy-MM-dd HH:mm:ss"; onPostExecute parses the reply with its own plain Gson.
     */
    static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Used on the calling thread by getOrderList to re-read stored orders, and on the main thread
     * by onPostExecute to save the results.
     */
    static StOrderBus stOrderBus = new StOrderBus();

    /**
     * Builds one bundle per non-null order with several database queries each: dishes by order id;
     * for package dishes, the package rows by dish id and then each row's properties through the
     * pack query; for other dishes, their properties by dish id. All of an order's properties go
     * into one flat list. Null orders are skipped, so the result can be shorter than the input,
     * and an empty input gives an empty list.
     */
    private static List<ApiOrder> getOrderList(List<St_Order> stOrderList) {
        List<ApiOrder> apiOrderList = new ArrayList<>();
        if (stOrderList.size() > 0) {
            StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
            StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
            StOrderDishesPropertyBus stOrderDishesPropertyBus = new StOrderDishesPropertyBus();
            StOrderBenefitBus stOrderBenefitBus = new StOrderBenefitBus();
            for (St_Order stOrder : stOrderList) {
                if (stOrder != null) {
                    List<St_OrderDishes> stOrderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
                    List<St_OrderPackage> stOrderPackageList = new ArrayList<>();
                    List<St_OrderDishesProperty> stOrderDishesPropertyList = new ArrayList<>();
                    for (St_OrderDishes stOrderDishes : stOrderDishesList) {
                        // getIspackage can be null, and a null value is treated as an ordinary
                        // dish.
                        if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                            List<St_OrderPackage> packageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
                            stOrderPackageList.addAll(packageList);
                            for (St_OrderPackage stOrderPackage : packageList) {
                                stOrderDishesPropertyList.addAll(stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(stOrderPackage.getId()));
                            }
                        } else {
                            stOrderDishesPropertyList.addAll(stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(stOrderDishes.getId()));
                        }
                    }
                    List<St_OrderBenefit> stOrderBenefitList = stOrderBenefitBus.getBenefitByOrderId(stOrder.getId());
                    ApiOrder apiOrder = new ApiOrder();
                    // Re-reads the stored row because the passed object may be older; if the
                    // stored ver is higher, its ordercode and ver replace the passed ones so the
                    // server sees the latest values.
                    St_Order tmpOrder = stOrderBus.getStOrderById(stOrder.getId());
                    // Any exception here, for example a missing stored row, is swallowed, and the
                    // order is sent with its own code and ver.
                    try {
                        if (tmpOrder.getVer() > stOrder.getVer()) {
                            stOrder.setOrdercode(tmpOrder.getOrdercode());
                            stOrder.setVer(tmpOrder.getVer());
                        }
                    } catch (Exception e) {

                    }
                    // The passed St_Order object itself, possibly changed above, is what gets
                    // serialized.
                    apiOrder.setOrder(stOrder);
                    apiOrder.setOrderDishes(stOrderDishesList);
                    apiOrder.setOrderPackages(stOrderPackageList);
                    apiOrder.setOrderDishesProperties(stOrderDishesPropertyList);
                    apiOrder.setOrderBenefits(stOrderBenefitList);
                    apiOrderList.add(apiOrder);
                }
            }
        }
        return apiOrderList;
    }


    /**
     * Same bundle shape, but read from data already in each StOrderService instead of the
     * database. Packages come from getPackMap by dish id, and properties come from getPtyMap by
     * dish id for plain dishes and by negated package id for package items (package row 12 is
     * looked up as -12). Services without an order are skipped.
     */
    private static List<ApiOrder> getOrderListByService(List<StOrderService> orderServiceList) {
        List<ApiOrder> apiOrderList = new ArrayList<>();
        if (orderServiceList.size() > 0) {
            for (StOrderService stOrderService : orderServiceList) {
                if (stOrderService.getStOrder() != null) {
                    List<St_OrderDishes> stOrderDishesList = stOrderService.getOrderDishesList();
                    List<St_OrderPackage> stOrderPackageList = new ArrayList<>();
                    List<St_OrderDishesProperty> stOrderDishesPropertyList = new ArrayList<>();
                    for (St_OrderDishes stOrderDishes : stOrderDishesList) {
                        if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                            List<St_OrderPackage> packageList = stOrderService.getPackMap().get(stOrderDishes.getId());
                            // A package dish with no map entry adds neither package rows nor
                            // properties.
                            if (packageList != null) {
                                stOrderPackageList.addAll(packageList);
                                for (St_OrderPackage stOrderPackage : packageList) {
                                    // A missing key gives null, and addAll(null) throws
                                    // NullPointerException. Catching it lets that package item go
                                    // without properties instead of failing the whole order.
                                    try {
                                        // package item properties are keyed by the negated package id
                                        stOrderDishesPropertyList.addAll(stOrderService.getPtyMap().get(-1 * stOrderPackage.getId()));
                                    } catch (NullPointerException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // For a plain dish with no entry, any exception is swallowed and the
                            // dish simply adds no properties.
                            try {
                                stOrderDishesPropertyList.addAll(stOrderService.getPtyMap().get(stOrderDishes.getId()));
                            } catch (Exception e) {
                            }
                        }

                    }
                    ApiOrder apiOrder = new ApiOrder();
                    // An order without a server code yet gets one copied from the stored row with
                    // the same posordercode, if the server has assigned it there.
                    if (stOrderService.getStOrder().getOrdercode() == null) {
                        St_Order stOrder = StOrderDb.getInstance().getByPosordercode(stOrderService.getStOrder().getPosordercode());
                        if (stOrder.getOrdercode() != null) {
                            stOrderService.getStOrder().setOrdercode(stOrder.getOrdercode());
                        }
                    }

                    apiOrder.setOrder(stOrderService.getStOrder());
                    apiOrder.setOrderDishes(stOrderDishesList);
                    apiOrder.setOrderPackages(stOrderPackageList);
                    apiOrder.setOrderDishesProperties(stOrderDishesPropertyList);
                    // Benefits are set only when a benefit entity exists; otherwise ApiOrder keeps
                    // whatever default it has.
                    if (stOrderService.getOrderBenefitEntity() != null) {
                        apiOrder.setOrderBenefits(stOrderService.getOrderBenefitEntity().getStOrderBenefitList());
                    }
                    apiOrderList.add(apiOrder);
                }
            }
        }
        return apiOrderList;
    }


    /**
     * 异步订单上传
     *
     * @param stOrder
     */
    public static void orderPushAsyc(St_Order stOrder) {
        // Wraps the single order so the list constructor can be reused. The bundle is built right
        // here on the caller's thread, and only the post runs in the background.
        List<St_Order> stOrderList = new ArrayList<St_Order>();
        stOrderList.add(stOrder);
        new OrderPushTask(stOrderList).execute();
    }

    /**
     * 异步订单上传
     *
     * @param stOrderList
     */
    public static void orderPushAsyc(List<St_Order> stOrderList) {
        new OrderPushTask(stOrderList).execute();
    }

    /**
     * Passing 1 only selects the StOrderService constructor overload; the value itself is not
     * read.
     */
    public static void orderPushAsyc(StOrderService stOrderService) {
        List<StOrderService> stOrderServiceList = new ArrayList<>();
        stOrderServiceList.add(stOrderService);
        new OrderPushTask(stOrderServiceList,1).execute();
    }

    /**
     * The constructor runs on the creating thread and the database reads of getOrderList happen
     * there. doInBackground does the network call, and onPostExecute applies results on the main
     * thread.
     */
    static class OrderPushTask extends AsyncTask<String, Integer, String> {

        List<ApiOrder> apiOrderList;
        List<St_Order> stOrderList;

        OrderPushTask(List<St_Order> stOrderList) {
            apiOrderList = OrderPushHttp.getOrderList(stOrderList);
        }

        /**
         * The int parameter only tells this overload apart from the St_Order list one.
         */
        OrderPushTask(List<StOrderService> stOrderServiceList,int c) {
            apiOrderList = OrderPushHttp.getOrderListByService(stOrderServiceList);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Either a JSON array string or "" when nothing was sent or the push failed.
            String result = orderPush(apiOrderList);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Gson gson = new Gson();
            // Gson returns null for "", so a failed push writes nothing back.
            List<Order_Report> orderReportList = gson.fromJson(result,
                    new TypeToken<List<Order_Report>>() {
                    }.getType());
            if (orderReportList != null) {
                for (Order_Report orderReport : orderReportList) {
                    // Status 1 means the order was accepted. The stored row is reloaded by id, a
                    // returned code is copied in, the returned ver is always copied, and the row
                    // is saved through saveOrUpdateNoVer. Offline reports carry the order's own
                    // ver and no code, so their write-back leaves the code untouched.
                    if (orderReport.getStatus() == 1) {
                        St_Order stOrder = stOrderBus.getStOrderById(orderReport.getId());
                        if (orderReport.getCode() != null) {
                            stOrder.setOrdercode(orderReport.getCode());
                        }
                        stOrder.setVer(orderReport.getVer());
                        stOrderBus.saveOrUpdateNoVer(stOrder);
                    } else {
                        orderReport.getMsg();
                    }
                }
            }

        }
    }

    /**
     * 订单上传
     *
     * @return
     */
    public static String orderPush(List<ApiOrder> apiOrderList) {
        // Blocks on the network, so it has to run off the main thread. It returns "" for an empty
        // list, a null or unusable reply, or any caught exception; otherwise it returns the raw
        // server reply or the made-up offline reports.
        String result = "";
        if (apiOrderList.size() > 0) {
            try {
                // Sign.getSign is given the full URL with posid and timestamp, so sig has to be
                // appended after every other parameter.
                String timestamp = RequestCommon.getTimestamp();
                String PATH = "http://pos-cloud.example/api/pushOrder?appkey=YOUR_APP_KEY&posid=" + PmtService.getInstance().getPOSID()
                        + "&timestamp=" + timestamp;
                String sign = Sign.getSign(PATH);
                PATH += "&sig=" + sign;
                Log.e("zlq", "URL=" + PATH);
                RequestParams params = new RequestParams(PATH);
                params.addHeader("Content-Type", "application/json");
                params.setAsJsonContent(true);
                // The whole batch goes out as one JSON array built with the shared date-format
                // Gson.
                String requestBody = gson.toJson(apiOrderList);
                params.setBodyContent(requestBody);
                Log.e("zlq", "上传订单请求数据:" + gson.toJson(apiOrderList));
                // When offline, the body is saved under type "orderPush" with the bare endpoint
                // address, and every order is reported as accepted with its own id and ver. This
                // lets onPostExecute treat queued orders like pushed ones.
                if (!NetWorkUtils.getInstance().checkNetworkState()) {
                    // offline: queue the request and report every order as pushed
                    OfflineDao.getInstance().saveOrUpdate(OfflineDao.getInstance().buildEntity(params.getBodyContent(), "orderPush", "http://pos-cloud.example/api/pushOrder"));
                    List<Order_Report> reports = new ArrayList<>();
                    for (int i = 0; i < apiOrderList.size(); i++) {
                        Order_Report report = new Order_Report();
                        report.setStatus(1);
                        report.setId(apiOrderList.get(i).getOrder().getId());
                        report.setVer(apiOrderList.get(i).getOrder().getVer());
                        reports.add(report);
                    }
                    return gson.toJson(reports, new TypeToken<List<Order_Report>>() {
                    }.getType());
                } else {

                    // Synchronous xUtils post; the thread waits here for the reply.
                    result = x.http().postSync(params, String.class);
                    Log.e("zlq", "上传订单请求结果:" + result);
                    if (result != null) {
                        // The reply is read as an array and only the first element is checked.
                        // Both status branches return the raw reply, so onPostExecute handles
                        // failures through the per-order statuses. An empty array throws at get(0)
                        // and ends in the Throwable handler.
                        List<CommonRspsParm> commonRspsParms = gson.fromJson(result, new TypeToken<List<CommonRspsParm>>() {
                        }.getType());
                        if (commonRspsParms != null && commonRspsParms.get(0) != null) {
                            CommonRspsParm rspsParm = commonRspsParms.get(0);
                            int resultstatus = rspsParm.getStatus();
                            boolean issuccess = resultstatus == CommonRspsParm.Status.SUCCESS.getStatus();
                            if (issuccess) {
                                return result;
                            } else {
                                return result;
                            }
                        } else {
                            return "";
                        }
                    } else {
                        return "";
                    }

                }
            } catch (EOFException EOF) {
            } catch (Throwable te) {
                // For any failure other than EOFException, a toast is shown and the error is
                // printed and recorded under typeName; an EOFException ends silently.
                MyApp.showToast(MyApp.context.getString(R.string.orderhttp_push_error));
                te.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, te, typeName);
            }
            // Reached only after one of the catches above.
            return "";
        } else {
            return "";
        }

    }
}
