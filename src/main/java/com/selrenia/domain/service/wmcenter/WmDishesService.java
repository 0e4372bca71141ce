/*
 * Keeps a local snapshot of takeout dishes grouped by category and turns chosen dishes into
 * ApiDish payloads, merged by category, for the delivery platforms. initDishes must run before
 * getDishesByCls, getDishesList or searchDishesList can return data. createAttr or caclAttribute
 * fill practiceList and create atrsCheckMap, which setCheckPractice, getChewckPractice and both
 * mxCheckPractice methods then read. addCheckDish and removeCheckDish keep a set of selected
 * dishes with a count per category, and saveUpSoneDish stores one dish and then sends an update on
 * a background task.
 */
package com.selrenia.domain.service.wmcenter;

import android.os.AsyncTask;

import com.selrenia.domain.dao.bs.BsClsDishDb;
import com.selrenia.domain.entity.bs.Bs_ClsDish;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.wm.ApiDish;
import com.selrenia.domain.entity.wm.Dish;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsDishesPackageBus;
import com.selrenia.domain.service.bs.BsStoreClsBus;
import com.selrenia.domain.service.http.DishesUpdateHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrBuilder;

public class WmDishesService {
    //    消息中心本地菜品数据
    Map<Long, List<Bs_Dishes>> clsDishesMap = null;
    List<Bs_StoreCls> dishesClsList = null;

    /**
     * Practice names marked as checked. Values are only ever true, so a key being present is what
     * counts.
     */
    Map<String, Boolean> atrsCheckMap = null;
    List<Bs_Practice> practiceList = null;

    /**
     * Keyed by dish id, so adding the same dish twice keeps one entry, while checkClsNumMap is
     * incremented on every add.
     */
    Map<Long, Bs_Dishes> checkDishMap = null;
    Map<Long, Integer> checkClsNumMap = null;

    /**
     * Rebuilt on each updishesToWm call, as is updishesList.
     */
    Map<Long, List<ApiDish>> clsApiDishMap = null;
    List<Bs_Dishes> updishesList = null;

    //获取消息中心本地数据
    public void initDishes() {
        // Both fields are replaced with new objects, so lists that callers got before this call
        // keep the old data.
        this.clsDishesMap = new HashMap<>();
        this.dishesClsList = new ArrayList<>();

        List<Bs_Dishes> dishesList = new BsDishesBus().getWmDishes();
        // This local shadows the field of the same name; the field is filled only in the second
        // loop.
        List<Bs_StoreCls> dishesClsList = new BsStoreClsBus().getWmCls();

        //菜品按分类重筛
        Map<Long, List<Bs_Dishes>> clsDishesMap = new HashMap<>();
        for (Bs_Dishes dishes : dishesList) {
            Long clsId = null;

            // If the category-link lookup yields null, the NullPointerException is caught and the
            // dish is skipped rather than failing the whole load.
            try {
                clsId = BsClsDishDb.getInstance().getByDishId(dishes.getId()).getClsid();
            } catch (NullPointerException e) {
                e.printStackTrace();
                continue;
            }

            List<Bs_Dishes> clsDishesList = clsDishesMap.get(clsId);
            if (clsDishesList == null) {
                clsDishesList = new ArrayList<>();
            }
            clsDishesList.add(dishes);
            clsDishesMap.put(clsId, clsDishesList);
        }
        //排除没有菜品的菜品分类
        for (Bs_StoreCls dishesCls : dishesClsList) {
            if (clsDishesMap.get(dishesCls.getId()) != null) {
                this.dishesClsList.add(dishesCls);
                this.clsDishesMap.put(dishesCls.getId(), clsDishesMap.get(dishesCls.getId()));
            }
        }

    }

    //    获取分类里面的菜品
    public List<Bs_Dishes> getDishesByCls(Long clsId) {
        List<Bs_Dishes> list;
        // The catch also covers clsDishesMap being null before initDishes. A found list is the
        // cached list itself, so changes to it alter the cache.
        try {
            if (clsDishesMap.get(clsId) != null) {
                list = clsDishesMap.get(clsId);
            } else {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    //    构建菜品信息
    public ApiDish createApiDish(Bs_Dishes bsDishes) {
        // The ApiDish describes the dish's category (id, name, weight from indexno) and carries a
        // one-element foods list.
        ApiDish apiDish = new ApiDish();

//      获取菜品所属分类
        Bs_ClsDish clsDish = BsClsDishDb.getInstance().getByDishId(bsDishes.getId());
        // No null check here, so a dish with no category link or an unknown category throws,
        // unlike initDishes, which skips such dishes.
        Bs_StoreCls bsDishesCls = new BsStoreClsBus().getDishesDicById(clsDish.getClsid());
        apiDish.setTpId(bsDishesCls.getId().toString());
        apiDish.setName(bsDishesCls.getName());
        apiDish.setWeight(bsDishesCls.getIndexno().intValue());

//      构建菜品
        Dish dish = new Dish();
        dish.setName(bsDishes.getName());

        if (bsDishes.getImagename() != null) {
            dish.setImgurl("http://images.example/uploads/" + bsDishes.getImagename());
            dish.setImgurl2(bsDishes.getImagename());
        }
        // The Dish tpId comes from the dish's parentid, while the ApiDish tpId above is the
        // category id from the link table.
        dish.setTpId(bsDishes.getParentid().toString());
        try {
            // A failed parse is ignored and max stock stays unset; the same value is parsed again
            // below.
            dish.setMaxStock(Integer.parseInt(bsDishes.getMaxstock()));
        } catch (Exception e) {
        }


//      处理菜品描述信息 判断是否是套餐
        if (bsDishes.getDishestype() == Bs_Dishes.DishesType.PACK.dishesType) {
            BsDishesBus bsDishesBus = new BsDishesBus();
            List<Bs_DishesPackage> packList = new BsDishesPackageBus().getDishesPackageByDishesId(bsDishes.getId());

            StrBuilder description = new StrBuilder();
            for (Bs_DishesPackage pack : packList) {
                Bs_Dishes dishes = bsDishesBus.getDishesById(pack.getDishesid1());
                description.append("+").append(dishes.getName());
            }
            dish.setDescription(description.replaceFirst("+", "").toString());
        } else {
            String description = bsDishes.getDescription();
            if (description != null) {
                // "<p>a</p><p>b</p>" becomes "a\nb\n", where each \n is a literal backslash
                // followed by n, not a newline character.
                description = description.replace("<p>", "").replace("</p>", "\\n");
                dish.setDescription(description);
            }

        }

        // Each optional number is parsed in its own try, so one bad or null value only leaves that
        // one field unset.
        try {
            if (bsDishes.getMeelfee() != null) {
                dish.setPackingFee(Float.valueOf(bsDishes.getMeelfee()));
            }
        } catch (Exception e) {
        }

        try {
            if (bsDishes.getMaxstock() != null) {
                dish.setMaxStock(Integer.parseInt(bsDishes.getMaxstock()));
            }
        } catch (Exception e) {
        }
        dish.setStock(null);
        dish.setUnit(bsDishes.getUnitName());

        // The spec is set only when both specid and speccode exist, and specId takes the speccode
        // value.
        if (bsDishes.getSpecid() != null) {
            if (bsDishes.getSpeccode() != null) {
                dish.setSpecId(String.valueOf(bsDishes.getSpeccode()));
                dish.setSpecName(bsDishes.getShowname());
            }
        }

        // Unlike the platform prices below, this line is not guarded, so a failure here propagates
        // to the caller.
        dish.setPrice(Float.valueOf(bsDishes.getPrice()));
        try {
            dish.setElmPrice(Float.valueOf(bsDishes.getElmprice()));
        } catch (Exception e) {
        }
        try {
            dish.setMtPrice(Float.valueOf(bsDishes.getTuanprice()));
        } catch (Exception e) {
        }
        try {
            dish.setBdPrice(Float.valueOf(bsDishes.getBdprice()));
        } catch (Exception e) {
        }
        try {
            dish.setElmPackingFee(Float.parseFloat(bsDishes.getElmmeelfee()));
        } catch (Exception e) {
        }
        try {
            dish.setMtPackingFee(Float.valueOf(bsDishes.getTuanmeelfee()));
        } catch (Exception e) {
        }
        try {
            dish.setBdPackingFee(Float.valueOf(bsDishes.getBdmeelfee()));
        } catch (Exception e) {
        }

        if (bsDishes.getTakeoutattributestr() != null) {
            dish.setAttribute(bsDishes.getTakeoutattributestr());
            // Side effect: reloads practiceList for this dish and marks matching practice names in
            // the shared atrsCheckMap.
            createAttr(bsDishes.getTakeoutattributestr(), bsDishes);
        }

        // On-shelf flags come from the states that updishesToWm sets just before calling this
        // method.
        dish.setElmOnShelf(bsDishes.getElmstate());
        dish.setMtOnShelf(bsDishes.getTuanstate());
        dish.setBdOnShelf(bsDishes.getBdstate());

        List<Dish> dishList = new ArrayList<>();
        dishList.add(dish);
        apiDish.setFoods(dishList);

        return apiDish;
    }

    //检查推送上架的菜品
    public List<ApiDish> updishesToWm(List<Bs_Dishes> dishesList, boolean elm, boolean meituan, boolean baidu) {
        clsApiDishMap = new HashMap<>();
        updishesList = new ArrayList<>();
        BsDishesBus dishesBus = new BsDishesBus();

//        构建菜品数据并按分类归组
        for (Bs_Dishes dishes : dishesList) {
            // The dish is reloaded by id, so the caller's object is not touched; the reloaded copy
            // gets the flags and goes into updishesList. Nothing is saved here.
            dishes = dishesBus.getDishesById(dishes.getId());
            if (elm) {
                dishes.setElmstate(1);
            } else {
                dishes.setElmstate(0);
            }
            if (meituan) {
                dishes.setTuanstate(1);
            } else {
                dishes.setTuanstate(0);
            }
            if (baidu) {
                dishes.setBdstate(1);
            } else {
                dishes.setBdstate(0);
            }
            ApiDish apiDish = createApiDish(dishes);
            // For example, dishes a1 and a2 in category 5 and a3 in category 7 give {5:[a1,a2],
            // 7:[a3]}.
            Long tpId = Long.parseLong(apiDish.getTpId());

            List<ApiDish> apiDishList = clsApiDishMap.get(tpId);
            if (apiDishList == null) {
                apiDishList = new ArrayList<>();
            }
            apiDishList.add(apiDish);
            clsApiDishMap.put(tpId, apiDishList);

            updishesList.add(dishes);

        }

        List<ApiDish> toWmApiList = new ArrayList<>();
        // Each group is merged into its first ApiDish, whose foods list is replaced by all foods
        // of the group; the example above yields two entries, one with two foods. Output order
        // follows HashMap key order, not input order.
        for (Long tpid : clsApiDishMap.keySet()) {
            List<ApiDish> apiDishList = clsApiDishMap.get(tpid);
            if (apiDishList.size() > 0) {
                ApiDish apiDish = apiDishList.get(0);
                List<Dish> foods = new ArrayList<>();
                for (ApiDish api : apiDishList) {
                    foods.addAll(api.getFoods());
                }
                apiDish.setFoods(foods);
                toWmApiList.add(apiDish);
            }

        }

        return toWmApiList;
    }


    //查询需要搜索的菜品数据
    public List<Bs_Dishes> searchDishesList(String searStr) {
        List<Bs_Dishes> searshLsit = new ArrayList<>();
        Map<Long, Boolean> haveIdMap = new HashMap<>();

//        菜品搜索的方法实现
        if (searStr.length() > 0) {
            for (Bs_Dishes bsDishes : getDishesList()) {
//                匹配关键词
                if ((bsDishes.getName() != null && bsDishes.getName().contains(searStr)) ||
                        (bsDishes.getShowname() != null && bsDishes.getShowname().contains(searStr)) ||
                        (bsDishes.getSinglecode() != null && bsDishes.getSinglecode().contains(searStr)) ||
                        (bsDishes.getPriceToBig() != null && bsDishes.getPriceToBig().toString().contains(searStr))) {
//                    没有重复的
                    if (haveIdMap.get(bsDishes.getId()) != null)
                        continue;
                    searshLsit.add(bsDishes);
                    haveIdMap.put(bsDishes.getId(), true);
                }
            }
        }

        return searshLsit;
    }

    //    审核上架上架
    public void saveUpSoneDish(final Bs_Dishes bsDishes) {
        // The save runs on the calling thread first; then the HTTP update runs in the background
        // and its result is ignored. The method returns before the upload finishes, and each call
        // creates a new cached thread pool.
        new BsDishesBus().saveOrUpdate(bsDishes);
        new AsyncTask<Boolean, Boolean, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... booleans) {
                new DishesUpdateHttp().dishesUpdate(bsDishes);
                return true;
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Null until updishesToWm has run.
     */
    public List<Bs_Dishes> getUpdishesList() {
        return updishesList;
    }

    //    构建口味 属性
    public void createAttr(String attrStr, Bs_Dishes bsDishes) {
        // Expects "group:v1,v2$group2:v3", e.g. "Flavor:hot,mild$Method:fried" gives values [hot,
        // mild, fried]. A segment with no colon, an empty value part or a blank group is skipped,
        // because StringUtils.split drops empty tokens.
        if (attrStr != null && attrStr.length() > 0) {
            List<String> mPtyList = new ArrayList<>();
            Map<String, List<String>> result = new HashMap<>();
            String[] items = StringUtils.split(attrStr, "$");
            if (!ArrayUtils.isEmpty(items)) {
                for (String s : items) {
                    String[] attr = StringUtils.split(s, ":");
                    if (ArrayUtils.isEmpty(attr) || attr.length == 1 || StringUtils.isBlank(attr[0])) {
                        continue;
                    }
                    List<String> attValues = Arrays.asList(StringUtils.split(attr[1], ","));
                    result.put(attr[0], attValues);
                    mPtyList.addAll(attValues);

                }

                // Practices of the dish whose names equal any parsed value are marked. Earlier
                // marks are never cleared here, so marks add up across calls.
                practiceList = new BsDishesBus().dishesAllPractice(bsDishes);
                if (atrsCheckMap == null) {
                    atrsCheckMap = new HashMap<>();
                }

                for (Bs_Practice practice : practiceList) {
                    for (String name : mPtyList) {
                        if (practice.getName().equals(name)) {
                            atrsCheckMap.put(name, true);
                        }
                    }
                }

            }
        }

    }

    public List<Bs_Practice> caclAttribute(Bs_Dishes dishes) {
        // Reloads the practice list without touching existing marks, and creates the map so that
        // setCheckPractice can run afterwards.
        practiceList = new BsDishesBus().dishesAllPractice(dishes);
        if (atrsCheckMap == null) {
            atrsCheckMap = new HashMap<>();
        }
        return practiceList;
    }

    public void setCheckPractice(List<Bs_Practice> practiceList) {
        // Replaces all marks. atrsCheckMap must already exist through createAttr or caclAttribute,
        // or this throws.
        atrsCheckMap.clear();
        for (Bs_Practice practice : practiceList) {
            atrsCheckMap.put(practice.getName(), true);
        }
    }

    /**
     * Maps practice id to practice for each loaded practice whose name is marked. Practices
     * sharing a marked name are all included.
     */
    public Map<Long, Bs_Practice> getChewckPractice() {
        Map<Long, Bs_Practice> practiceMap = new HashMap<>();
        for (Bs_Practice practice : practiceList) {
            if (atrsCheckMap.get(practice.getName()) != null) {
                practiceMap.put(practice.getId(), practice);
            }
        }
        return practiceMap;
    }

    /**
     * Joins every marked name, e.g. {hot, fried} gives ",hot,fried" and then "hot,fried". Order
     * follows the HashMap, and marked names missing from practiceList are still included.
     */
    public String mxCheckPractice() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String name : atrsCheckMap.keySet()) {
            stringBuilder.append(",").append(name);
        }
        return stringBuilder.toString().replaceFirst(",", "");
    }

    /**
     * Groups marked practices by type label, giving e.g. "做法:煎$口味:辣,甜". Practices of any other
     * type go under "未知".
     */
    public String mxCheckPractice_Wm() {
        StringBuilder wmAttr = new StringBuilder();
        Map<String, List<String>> clsNameMap = new HashMap<>();
        for (Bs_Practice practice : practiceList) {
            if (atrsCheckMap.get(practice.getName()) != null) {
                String clsName = "未知";
                if (practice.getPracticetype() == Bs_Practice.PracticeType.PRACTICE.practicetype) {
                    clsName = "做法";
                } else if (practice.getPracticetype() == Bs_Practice.PracticeType.FLAVOR.practicetype) {
                    clsName = "口味";
                } else if (practice.getPracticetype() == Bs_Practice.PracticeType.SPEC.practicetype) {
                    clsName = "规格";
                }
                List<String> nameList = clsNameMap.get(clsName);
                if (nameList == null) {
                    nameList = new ArrayList<>();
                }
                nameList.add(practice.getName());
                clsNameMap.put(clsName, nameList);
            }
        }

        for (String clsName : clsNameMap.keySet()) {
            StringBuilder nameSb = new StringBuilder();
            for (String name : clsNameMap.get(clsName)) {
                nameSb.append(",").append(name);
            }
            String nameStr = nameSb.toString().replaceFirst(",", "");
            wmAttr.append("$").append(clsName).append(":").append(nameStr);
        }

        // The dollar sign is escaped because String.replaceFirst takes a regex, where $ is an
        // anchor; this removes the leading separator.
        String attr = wmAttr.toString().replaceFirst("\\$", "");
        return attr;
    }

    //    添加检查上架的菜品信息
    public void addCheckDish(Bs_Dishes dishes) {
        if (checkDishMap == null) {
            checkDishMap = new HashMap<>();
        }
        checkDishMap.put(dishes.getId(), dishes);

        if (checkClsNumMap == null) {
            checkClsNumMap = new HashMap<>();
        }
        int num = 0;
        try {
            // The first dish of a category finds no count, and unboxing null throws. The catch
            // leaves num at 0, so the first add stores 1 and the second stores 2.
            num = checkClsNumMap.get(dishes.getClsid());
        } catch (Exception e) {
        }

        checkClsNumMap.put(dishes.getClsid(), num + 1);
    }

    //    移除上架检查菜品
    public void removeCheckDish(Bs_Dishes dishes) {
        if (checkDishMap == null) {
            checkDishMap = new HashMap<>();
        }
        checkDishMap.remove(dishes.getId());

        if (checkClsNumMap == null) {
            checkClsNumMap = new HashMap<>();
        }
        int num = 0;
        try {
            num = checkClsNumMap.get(dishes.getClsid());
        } catch (Exception e) {
        }

        // The count never drops below 0, and a category at 0 keeps its entry rather than being
        // removed.
        if (--num < 0) {
            num = 0;
        }
        checkClsNumMap.put(dishes.getClsid(), num);
    }

    //  查询当前菜品是否在上架检查列表中
    public boolean dishesIsCheck(Bs_Dishes dishes) {
        if (checkDishMap == null || checkDishMap.get(dishes.getId()) == null) {
            return false;
        }
        return true;
    }

    //    获取当前检查的菜品列表
    public List<Bs_Dishes> getCheckDishList() {
        // Returns a new list each call, in HashMap order, and an empty list if nothing was ever
        // added.
        List<Bs_Dishes> dishesList = new ArrayList<>();
        if (checkDishMap != null) {
            for (Long key : checkDishMap.keySet()) {
                dishesList.add(checkDishMap.get(key));
            }
        }
        return dishesList;
    }

    /**
     * Null until the first add or remove. The live map is returned, so later changes show through.
     */
    public Map<Long, Integer> getCheckClsNumMap() {
        return checkClsNumMap;
    }

    public List<Bs_StoreCls> getDishesClsList() {
        return dishesClsList;
    }

    /**
     * Throws if initDishes has not run, since clsDishesMap is still null.
     */
    public List<Bs_Dishes> getDishesList() {
        List<Bs_Dishes> dishesList = new ArrayList<>();
        for (Long key : clsDishesMap.keySet()) {
            dishesList.addAll(clsDishesMap.get(key));
        }
        return dishesList;
    }

    public Map<Long, List<Bs_Dishes>> getDishesMap() {
        return clsDishesMap;
    }

//    清空已检查的菜品

    public void clearCheckDish() {
        // Clears the maps in place, so maps callers got earlier from the getters become empty too.
        if (checkClsNumMap != null)
            checkClsNumMap.clear();
        if (checkDishMap != null)
            checkDishMap.clear();
    }

    public Map<Long, Bs_Dishes> getCheckDishMap() {
        return checkDishMap;
    }
}
