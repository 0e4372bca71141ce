/*
 * Downloads dish records from the server when dish sync is switched on, and stores each dish with
 * its package, replacement and spec rows through the matching Bus objects. getDishes builds a
 * signed URL and posts the highest known dish version from MyApp.maxVer as the "ver" form field.
 * It then blocks until the reply text arrives. In each element of the reply array,
 * epoch-millisecond times are rewritten as "yyyy-MM-dd HH:mm:ss" text, so that a Gson set to the
 * same pattern can map the element onto ApiDishes. Any failure other than EOFException shows a
 * toast and is handed to CrashHandler.
 */
package com.selrenia.domain.service.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.Sign;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.utils.DiskLruCacheUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.entity.bs.Bs_DishesReplace;
import com.selrenia.domain.entity.bs.Bs_DishesSpec;
import com.selrenia.domain.entity.http.ApiDishes;
import com.selrenia.domain.entity.http.VerRquest;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsDishesPackageBus;
import com.selrenia.domain.service.bs.BsDishesReplaceBus;
import com.selrenia.domain.service.bs.BsDishesSpecBus;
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

/**
 * 商品接口相关处理类
 */

public class DishesHttp {

    /**
     * Label passed to CrashHandler.collsave so that logged failures name this interface.
     */
    String typeName = "商品接口";
    Gson gson = new Gson();
    /**
     * One Bus per table, created with the object and reused by every call on this instance.
     */
    BsDishesBus bsDishesBus = new BsDishesBus();

    BsDishesPackageBus bsDishesPackageBus = new BsDishesPackageBus();
    BsDishesReplaceBus bsDishesReplaceBus = new BsDishesReplaceBus();
    BsDishesSpecBus bsDishesSpecBus = new BsDishesSpecBus();
    /**
     * 获取json数据
     */
    private List<VerRquest> getArrayJson() {
        // Builds one id/ver pair per stored dish. As a side effect it raises MyApp.maxVer's dish
        // value to the largest stored ver.
        List<VerRquest> verRquestList = new ArrayList<VerRquest>();
        List<Bs_Dishes> bsDishesSelectList = bsDishesBus.getDishesAll();
        for (Bs_Dishes bsDishes : bsDishesSelectList) {
            VerRquest tmpSysUserRq = new VerRquest();
            // The id sent is the dish's parentid, not its own id.
            tmpSysUserRq.setId(bsDishes.getParentid());
            if (bsDishes.getVer() != null) {
                tmpSysUserRq.setVer(bsDishes.getVer());
                // The shared maximum only ever grows here. For example, stored vers 3, null and 7
                // give list vers 3, 0 and 7, and they lift a maxVer of 5 to 7.
                if (bsDishes.getVer() > MyApp.maxVer.getDishes()){
                    MyApp.maxVer.setDishes(bsDishes.getVer());
                }
            } else {
                // A dish with no version is reported as version 0.
                tmpSysUserRq.setVer(0l);
            }
            verRquestList.add(tmpSysUserRq);
        }

        return verRquestList;
    }

    /**
     * 获取商品
     */
    public void getDishes(Context context) {
        // Sync runs only when the flag is exactly 1; any other value makes the call do nothing.
        if (MyApp.perSynReport.getDishes() == 1) {
            new DiskLruCacheUtils();
            try {
                String timestamp = RequestCommon.getTimestamp();
//                     post实现方法
                String baseUrl = "http://pos-api.example/api/getNewDish?appkey=YOUR_APP_KEY&posid="
                        + PmtService.getInstance().getPOSID() + "&timestamp=" + timestamp;
                // The signature covers the URL with appkey, posid and timestamp, and is appended
                // afterwards, so "sig" itself is never part of the signed text.
                String sign = Sign.getSign(baseUrl);
                baseUrl = baseUrl + "&sig=" + sign;
                Log.e("zlq", "URL=" + baseUrl);
                RequestParams params = new RequestParams(baseUrl);
                params.addHeader("Content-Type", "application/x-www-form-urlencoded");
                //只提交posid和ver
                params.addBodyParameter("ver", String.valueOf(MyApp.maxVer.getDishes()));

                // Allows up to 40 seconds to connect before the request fails into the Throwable
                // catch.
                params.setConnectTimeout(40000);
                Log.e("zlq", "菜品请求数据" +"="+MyApp.maxVer.getDishes());
                // postSync blocks the calling thread until the reply or an exception arrives; a
                // null reply skips all parsing.
                String result = x.http().postSync(params, String.class);
                Log.e("zlq", "菜品请求结果:" + result);

                // One formatter serves every time field in the loop and formats in the device's
                // default time zone.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is re-parsed from its string form into a standalone
                        // JSONObject that can be edited.
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
//                      将Dishes对象中的时间戳转换为日期字符串
                        JSONObject dishesObject = new JSONObject();

                        try {
                            // If the element has no "dishes" object, the empty placeholder stays
                            // and every time conversion below fails quietly.
                            dishesObject = jsonObject.getJSONObject("dishes");
                        } catch (JSONException e) {
                        }

                        try {
                            // A numeric rectime becomes date text. If the field is missing or not
                            // a number, the JSONException is swallowed and the value is left
                            // unchanged.
                            String rectime = sdf.format(new Date(dishesObject.getLong("rectime")));
                            dishesObject.put("rectime", rectime);
                        } catch (JSONException e) {
                        }

                        try {
                            String updatetime = sdf.format(new Date(dishesObject.getLong("updatetime")));
                            dishesObject.put("updatetime", updatetime);
                        } catch (JSONException e) {
                        }

                        try {
                            String starttime = sdf.format(new Date(dishesObject.getLong("starttime")));
                            dishesObject.put("starttime", starttime);
                        } catch (JSONException e) {
                        }

                        try {
                            String endtime = sdf.format(new Date(dishesObject.getLong("endtime")));
                            dishesObject.put("endtime", endtime);
                        } catch (JSONException e) {
                        }

                        // The converted object is written back only when the element really had a
                        // "dishes" object, so elements without one are not given an empty entry.
                        if (jsonObject.optJSONObject("dishes") != null) {
                            jsonObject.put("dishes", dishesObject);
                        }


                        // The same date pattern is used here so that the text written above parses
                        // back into Date fields.
                        Gson tmpGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        ApiDishes apiDishes = tmpGson.fromJson(String.valueOf(jsonObject), new TypeToken<ApiDishes>() {
                        }.getType());

                        // A null dish means only the child lists below are stored for this
                        // element.
                        Bs_Dishes bsDishes = apiDishes.getDishes();
                        if (bsDishes != null) {
                            bsDishesBus.saveOrUpdate(bsDishes);
                            // For a package dish, its old package and replacement rows are deleted
                            // before the lists from the same element are saved below. Components
                            // the server dropped therefore do not linger, and this order must be
                            // kept.
                            if (bsDishes.getDishestype() == Bs_Dishes.DishesType.PACK.dishesType) {
                                bsDishesPackageBus.deleteByDishId(bsDishes.getId());
                                bsDishesReplaceBus.deleteByDishId(bsDishes.getId());
                            }
                        }
                        // Null or empty lists are skipped, so existing rows for that kind stay
                        // untouched.
                        List<Bs_DishesPackage> bsDishesPackageList = apiDishes.getDishesPackage();
                        if (bsDishesPackageList != null && bsDishesPackageList.size() > 0) {
                            bsDishesPackageBus.savaOrUpdateList(bsDishesPackageList);
                        }
                        List<Bs_DishesReplace> bsDishesReplaceList = apiDishes.getDishesReplace();
                        if (bsDishesReplaceList != null && bsDishesReplaceList.size() > 0) {
                            bsDishesReplaceBus.saveOrUpdateList(bsDishesReplaceList);
                        }
                        List<Bs_DishesSpec> bsDishesSpecList = apiDishes.getDishesSpec();
                        if (bsDishesSpecList != null && bsDishesSpecList.size() > 0) {
                            bsDishesSpecBus.saveOrUpdateList(bsDishesSpecList);
                        }
                    }
                    // Sorting runs once, after the whole array is stored, and only when something
                    // arrived.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        bsDishesBus.sortDishes();
                    }

                }
            } catch (EOFException e) {

            } catch (Throwable e) {
                // Elements saved before the failure stay stored; the rest of the array is not
                // processed.
                MyApp.showToast(MyApp.context.getString(R.string.dishes_down_error));
                e.printStackTrace();
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.collsave(MyApp.context, e, typeName);
            }
        }
    }
}
