/*
 * Holds the working state of one set-meal dish while its components are picked, and turns that
 * state into priced order-package rows. The constructor loads components in one of three ways by
 * meal type: numbered-choice packages grouped by select group, fixed packages in stored order, or
 * replacement rows built into per-group options. Each loaded component dish gets a distinct index
 * and is kept in dishesMap. Package picks (addNumPack/removeNumPack), option picks (addCheckRep)
 * and practice picks (addPractice/removePractice) change the shared maps and rerun caclPackPrice,
 * which keeps getPackPrice, getPtyPrice and getTotalPrice current. checkPackToOrderPack then reads
 * the same maps to build St_OrderPackage rows and their property rows, and also leaves them in
 * stOrderPackageList and stOrderDishesPtyMap.
 */
package com.selrenia.domain.service;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.entity.PackReplaceEntity;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.entity.bs.Bs_DishesReplace;
import com.selrenia.domain.entity.bs.Bs_DishesSelect;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsDishesPackageBus;
import com.selrenia.domain.service.bs.BsDishesReplaceBus;
import com.selrenia.domain.service.bs.BsDishesSelectBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐服务管理
 */
public class DishesPackService implements Serializable {


    /**
     * Component dish per key, loaded once at construction. Package modes key it by
     * Bs_DishesPackage id. Replacement mode keys an original dish by its Bs_DishesReplace id and a
     * substitute dish by that id negated, so row 7 keeps its original under 7 and its substitute
     * under -7.
     */
    Map<Long, Bs_Dishes> dishesMap = new HashMap<>();


    /**
     * Picks per select group in numbered-choice mode, keyed by Bs_DishesSelect id, or by -1 for
     * packages with no group; checkDshSelNum sums these values against the overall limit.
     */
    Map<Long, Integer> checkNumMap = new HashMap<>();
    /**
     * Packages currently picked in numbered-choice mode, keyed by package id; in that mode
     * caclPackPrice and checkPackToOrderPack read only these packages.
     */
    Map<Long, Bs_DishesPackage> checkPackMap = new HashMap<>();

    /**
     * Chosen practices per component, keyed by the component dish's index as a string (index 3 is
     * stored under "3"); the key comes from Bs_Practice.getIndex, which getPracticeByDishes copies
     * from the dish.
     */
    Map<String, List<Bs_Practice>> checkIndexPracticeMap = new HashMap<>();


//***********************************************订单数据***********************************************//
    BigDecimal packPrice = new BigDecimal("0.00");//套餐金额
    BigDecimal ptyPrice = new BigDecimal("0.00");//附加做法价格

//***********************************************订单数据***********************************************//


    /**
     * 引用对象
     */

    List<Bs_DishesPackage> sortPackList;

    /**
     * The set-meal dish itself: its meal type picks the branch in the constructor, caclPackPrice
     * and checkPackToOrderPack, and its price is the base of packPrice.
     */
    Bs_Dishes bsDishes;
    /**
     * Order id copied onto every order-package and property row built here.
     */
    Long orderId;

    /**
     * Setting packPrice to the base price here makes getPackPrice right before any pick, while
     * ptyPrice stays zero until caclPackPrice first runs. Field initializers, including index and
     * dic, run before this body, so numbering starts at zero.
     */
    public DishesPackService(Bs_Dishes bsDishes, Long orderId) {
        this.bsDishes = bsDishes;
        this.orderId = orderId;
        packPrice = bsDishes.getPriceToBig();

        if (bsDishes.getMealtype() != Bs_Dishes.MealType.REPLACE_AND.mealType
                && bsDishes.getMealtype() != Bs_Dishes.MealType.REPLACE_OR.mealType) {
            //需要处理排序
            if (bsDishes.getMealtype() == Bs_Dishes.MealType.NUMCK.mealType) {
                // Numbered-choice packages are regrouped by select group; sortNumPack also fills
                // dishesMap and assigns indexes.
                List<Bs_DishesPackage> dishesPackageList = new BsDishesPackageBus().getDishesPackageByDishesId(bsDishes.getId());
                sortPackList = sortNumPack(dishesPackageList);
            } else {
                List<Bs_DishesPackage> dishesPackageList = new BsDishesPackageBus().getDishesPackageByDishesId(bsDishes.getId());
                BsDishesBus bsDishesBus = new BsDishesBus();
                // Any other non-replacement type keeps the stored order; each package's dishesid1
                // is loaded as its component dish and numbered from the shared index counter.
                for (Bs_DishesPackage bsDishesPackage : dishesPackageList) {
                    Bs_Dishes dishes = bsDishesBus.getDishesById(bsDishesPackage.getDishesid1());
                    dishes.setIndex(index++);
                    dishesMap.put(bsDishesPackage.getId(), dishes);
                }
                sortPackList = dishesPackageList;
            }
        } else {
            // Both replacement types go through initReplacePack, which builds dicRepMap, idRepMap
            // and dishesMap instead of sortPackList, so sortPackList stays null in this mode.
            List<Bs_DishesReplace> replaceList = new BsDishesReplaceBus().getLsitByDishesId(bsDishes.getId());
            initReplacePack(replaceList);
        }

    }


    /**
     * 获取选中的套餐数据
     */
    public void getCheckPackMap() {
        // Only writes the picked counts and picked packages to the log as JSON; nothing is
        // returned.
        Log.e("zlq", "套餐选择=" + new Gson().toJson(checkNumMap) + "    \b" + new Gson().toJson(checkPackMap));
    }

//***********************************************************套餐做法处理***************************************************************************************//

    /**
     * 判断明细是否有勾选的做法
     *
     * @param bsDishes
     * @return
     */
    public boolean checkedPractice(Bs_Dishes bsDishes) {

        // True when the dish has a non-empty practice string or a non-empty taste string; && binds
        // tighter than ||, so each null check guards only its own length test.
        return bsDishes.getPracticestr() != null && bsDishes.getPracticestr().length() > 0
                || bsDishes.getTastestr() != null && bsDishes.getTastestr().length() > 0;
    }

    /**
     * 获取普通套餐是否有勾选过
     *
     * @param bsDishesPackage
     * @return
     */
    public boolean checkedPractice_num(Bs_DishesPackage bsDishesPackage) {
        // Resolves the component by package id, so it only applies to the package modes whose
        // dishesMap uses that key.
        return checkedPractice(dishesMap.get(bsDishesPackage.getId()));
    }

    /**
     * 判断替换是否有勾选过
     *
     * @param packReplaceEntity
     * @return
     */
    public boolean checkedPractice_rep(PackReplaceEntity packReplaceEntity) {
        // Stops at the first dish with a chosen practice. A substitute option (getRep true) reads
        // each row's dish under the negated row id, an original option under the plain id.
        for (Long entityId : packReplaceEntity.getReplaceIdList()) {
            Bs_DishesReplace replace = idRepMap.get(entityId);
            Bs_Dishes bsDishes;
            if (packReplaceEntity.getRep()) {
                bsDishes = dishesMap.get(replace.getId() * -1);
            } else {
                bsDishes = dishesMap.get(replace.getId());
            }
            boolean flag = checkedPractice(bsDishes);
            if (flag) {
                return flag;
            }
        }
        return false;
    }

    /**
     * 根据菜品 获取菜品的做法和口味
     *
     * @param bsDishes
     * @return
     */

    public List<Bs_Practice> getPracticeByDishes(Bs_Dishes bsDishes) {

        // Loads the dish's practices and specs through mixPracticeSpec and stamps each one with
        // this component's name, id and index, so that addPractice later files it under the
        // component's key in checkIndexPracticeMap.
        BsDishesBus bsDishesBus = new BsDishesBus();
        List<Bs_Practice> tmppracticeList = new ArrayList<>();
        tmppracticeList.addAll(bsDishesBus.mixPracticeSpec(bsDishes));
        List<Bs_Practice> practiceList = new ArrayList<>();
        for (Bs_Practice bsPractice : tmppracticeList) {
            bsPractice.setPackdishesname(bsDishes.getShowname());
            bsPractice.setPackdetailid(bsDishes.getId());
            // dicid joins the digits of the dish id and the practice type and parses them back, so
            // dish 12 with type 3 gives 123; Long.parseLong throws NumberFormatException if the
            // joined digits exceed the long range.
            bsPractice.setDicid(Long.parseLong(bsDishes.getId() + "" + bsPractice.getPracticetype()));
            bsPractice.setIndex(bsDishes.getIndex());
            practiceList.add(bsPractice);
        }

        return practiceList;

    }

    /**
     * 获取普通套餐 做法
     *
     * @param bsDishesPackage
     * @return
     */
    public List<Bs_Practice> getPractice_num(Bs_DishesPackage bsDishesPackage) {
        return getPracticeByDishes(dishesMap.get(bsDishesPackage.getId()));
    }

    /**
     * 获取替换做法
     *
     * @param packReplaceEntity
     * @return
     */
    public List<Bs_Practice> getPractice_rep(PackReplaceEntity packReplaceEntity) {
        List<Bs_Practice> bsPracticesList = new ArrayList<>();
        for (Long entityId : packReplaceEntity.getReplaceIdList()) {
            Bs_DishesReplace replace = idRepMap.get(entityId);
            Bs_Dishes bsDishes;
            if (packReplaceEntity.getRep()) {
                bsDishes = dishesMap.get(replace.getId() * -1);
            } else {
                bsDishes = dishesMap.get(replace.getId());
            }
            bsPracticesList.addAll(getPracticeByDishes(bsDishes));
            // An original option reads only its first row, since every row of an original group
            // maps to the same dish; a substitute option gathers practices from each substitute
            // dish it combines.
            if (!packReplaceEntity.getRep()) {
                break;
            }
        }
        return bsPracticesList;
    }

    /**
     * Adds each practice in turn; every single add reruns caclPackPrice, so the final totals match
     * one recalculation after the whole list.
     */
    public void addPractice(List<Bs_Practice> practiceList) {

        for (Bs_Practice bsPractice : practiceList) {
            addPractice(bsPractice);
        }

    }

    /**
     * Rebuilds a checked-state lookup from checkIndexPracticeMap: index string to a map of
     * practice id to true, so a screen can test whether practice p of component i is ticked. Keys
     * come from each practice's own index, which matches the outer key when entries were added
     * through addPractice.
     */
    public Map<String, Map<Long, Boolean>> getCheckPracticeMap() {
        Map<String, Map<Long, Boolean>> checkMap = new HashMap<>();
        for (String idnex : checkIndexPracticeMap.keySet()) {
            List<Bs_Practice> bsPracticeList = checkIndexPracticeMap.get(idnex);
            for (Bs_Practice bsPractice : bsPracticeList) {
                Map<Long, Boolean> prMpa = checkMap.get(String.valueOf(bsPractice.getIndex()));
                if (prMpa == null) {
                    prMpa = new HashMap<>();
                }
                prMpa.put(bsPractice.getId(), true);
                checkMap.put(String.valueOf(bsPractice.getIndex()), prMpa);
            }
        }
        return checkMap;
    }


    /**
     * 清理套餐做法
     *
     * @param list
     */
    public void clearIndexPractice(List<Bs_Practice> list) {
        // Drops the whole entry for each practice's component index, so every practice of those
        // components is cleared, not only the listed ones; repeated indexes are harmless.
        for (Bs_Practice bsPractice : list) {
            checkIndexPracticeMap.remove(String.valueOf(bsPractice.getIndex()));
        }
        caclPackPrice();
    }

    /**
     * Returns the live map, so changes made through it do not rerun caclPackPrice.
     */
    public Map<String, List<Bs_Practice>> getCheckIndexPracticeMap() {
        return checkIndexPracticeMap;
    }

    /**
     * Appends without looking for an equal entry, so adding the same practice twice counts its
     * price twice in caclPackPrice.
     */
    public void addPractice(Bs_Practice bsPractice) {
        List<Bs_Practice> bsPracticeList = checkIndexPracticeMap.get(String.valueOf(bsPractice.getIndex()));
        if (bsPracticeList == null) {
            bsPracticeList = new ArrayList<>();
        }
        bsPracticeList.add(bsPractice);
        checkIndexPracticeMap.put(String.valueOf(bsPractice.getIndex()), bsPracticeList);

        caclPackPrice();
    }

    public void removePractice(Bs_Practice bsPractice) {
        List<Bs_Practice> bsPracticeList = checkIndexPracticeMap.get(String.valueOf(bsPractice.getIndex()));
        if (bsPracticeList != null) {
            // List.remove drops the first element equal to the argument; an emptied list is
            // removed from the map, so caclPackPrice and checkPackToOrderPack see null and skip
            // that component.
            bsPracticeList.remove(bsPractice);
            if (bsPracticeList.size() > 0) {
                checkIndexPracticeMap.put(String.valueOf(bsPractice.getIndex()), bsPracticeList);
            } else {
                checkIndexPracticeMap.remove(String.valueOf(bsPractice.getIndex()));
            }
        }
        // Recalculates even when nothing was removed.
        caclPackPrice();

    }

    //***********************************************************套餐做法处理****************************************************************************//

    List<St_OrderPackage> stOrderPackageList = new ArrayList<>();
    /**
     * Property rows per order-package id, filled as a side effect by packToOrderPack and
     * dishesToOrderPack; stOrderPackageList above collects the package rows the same way.
     */
    Map<Long, List<St_OrderDishesProperty>> stOrderDishesPtyMap = new HashMap<>();


    /**
     * Both result holders are cleared first so they describe only this call's rows.
     * Numbered-choice mode emits one row per picked package in HashMap order; fixed mode emits one
     * row per package in sortPackList; other non-replacement types emit nothing.
     */
    public List<St_OrderPackage> checkPackToOrderPack() {
        stOrderPackageList.clear();
        stOrderDishesPtyMap.clear();
        List<St_OrderPackage> packageList = new ArrayList<>();
        if (bsDishes.getMealtype() != Bs_Dishes.MealType.REPLACE_AND.mealType
                && bsDishes.getMealtype() != Bs_Dishes.MealType.REPLACE_OR.mealType) {
            if (bsDishes.getMealtype() == Bs_Dishes.MealType.NUMCK.mealType) {
                for (Long packId : checkPackMap.keySet()) {
                    Bs_DishesPackage bsDishesPackage = checkPackMap.get(packId);
                    Bs_Dishes bsDishes = dishesMap.get(packId);
                    packageList.add(packToOrderPack(bsDishesPackage, checkIndexPracticeMap.get(String.valueOf(bsDishes.getIndex())), orderId));
                }

            } else if (bsDishes.getMealtype() == Bs_Dishes.MealType.NORMAL.mealType) {
                for (Bs_DishesPackage bsDishesPackage : sortPackList) {
                    Bs_Dishes bsDishes = dishesMap.get(bsDishesPackage.getId());
                    packageList.add(packToOrderPack(bsDishesPackage, checkIndexPracticeMap.get(String.valueOf(bsDishes.getIndex())), orderId));
                }
            }

        } else {
            // Replacement mode emits one row per Bs_DishesReplace row of the checked option in
            // each group, so a merged substitute of two dishes yields two rows, each with its own
            // quantity.
            List<PackReplaceEntity> entityList = getCheckEnt();
            for (PackReplaceEntity entity : entityList) {
                for (Long entityId : entity.getReplaceIdList()) {
                    Bs_DishesReplace replace = idRepMap.get(entityId);
                    Bs_Dishes bsDishes;
                    int num;
                    // A substitute row uses num2 and its negated-id dish; an original row uses
                    // num1 and the plain-id dish. A NullPointerException here, from a missing row
                    // or quantity, shows a toast and is rethrown, so no list is returned, though
                    // stOrderPackageList keeps the rows built before it.
                    try {
                        if (entity.getRep()) {
                            bsDishes = dishesMap.get(replace.getId() * -1);
                            num = replace.getNum2ToBig().intValue();
                        } else {
                            bsDishes = dishesMap.get(replace.getId());
                            num = replace.getNum1ToBig().intValue();
                        }
                    } catch (NullPointerException e) {
                        MyApp.showToast("套餐添加错误,可能套餐成分数量错误");
                        throw e;
                    }
                    St_OrderPackage orderPackage = dishesToOrderPack(bsDishes, num,
                            checkIndexPracticeMap.get(String.valueOf(bsDishes.getIndex())), orderId);
                    packageList.add(orderPackage);

                }

            }
        }
        return packageList;
    }

    /**
     * Builds one order-package row for a package: area and token from the active terminal,
     * quantity and spec from the package, name, code and prices from its component dish, and
     * detailid -1. dishesid is the component's parentid, not its id.
     */
    public St_OrderPackage packToOrderPack(Bs_DishesPackage dishesPackage, List<Bs_Practice> practiceList, Long orderId) {
        Bs_Dishes bsDishes = dishesMap.get(dishesPackage.getId());
        St_OrderPackage stOrderPackage = new St_OrderPackage();
        StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
        stOrderPackage.setId(stOrderPackageBus.createId());
        stOrderPackage.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        stOrderPackage.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        stOrderPackage.setOrderid(orderId);
        stOrderPackage.setSpecname(dishesPackage.getSpecName());
        stOrderPackage.setNum(dishesPackage.getNum());
        stOrderPackage.setDishesid(bsDishes.getParentid());
        // A NullPointerException while reading the code is ignored and leaves the code unset.
        try {
            stOrderPackage.setDishescode(bsDishes.getCode());
        } catch (NullPointerException e) {

        }
        stOrderPackage.setDishesname(bsDishes.getName());
        stOrderPackage.setPriceToBig(bsDishes.getPriceToBig());
        stOrderPackage.setBenefitafterpriceToBig(bsDishes.getPriceToBig());
        stOrderPackage.setDetailid(-1L);

        BigDecimal price = new BigDecimal("0.00");

        // With no chosen practices the property prices stay zero and no entry is added to
        // stOrderDishesPtyMap.
        if (practiceList != null) {
            StOrderDishesPropertyBus stOrderDishesPropertyBus = new StOrderDishesPropertyBus();
            List<St_OrderDishesProperty> ptyList = stOrderDishesPtyMap.get(stOrderPackage.getId());
            if (ptyList == null) {
                ptyList = new ArrayList<>();
            }
            for (Bs_Practice bsPractice : practiceList) {
                // A negative id is the item's spec choice, not a property (as in StOrderService.addShoppingDishes).
                if (bsPractice.getId() < 0) {
                    stOrderPackage.setSpecname(bsPractice.getName());
                    continue;
                }

                St_OrderDishesProperty stOrderDishesProperty = new St_OrderDishesProperty();
                stOrderDishesProperty.setId(stOrderDishesPropertyBus.createId());
                stOrderDishesProperty.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
                stOrderDishesProperty.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
                stOrderDishesProperty.setOrderid(orderId);
                stOrderDishesProperty.setIspackage(true);
                stOrderDishesProperty.setPropertyid(bsPractice.getId());
                stOrderDishesProperty.setDetailid(stOrderPackage.getId());
                stOrderDishesProperty.setPropertyid(bsPractice.getId());
                stOrderDishesProperty.setItemname(bsPractice.getName());

                stOrderDishesProperty.setPriceToBig(bsPractice.getPriceToBig());
                stOrderDishesProperty.setBenefitafterpriceToBig(bsPractice.getPriceToBig());
                // Property price is each practice price times the package quantity, summed:
                // practices of 2.00 and 1.50 on a quantity of 3 give 10.50. Spec choices skipped
                // above add nothing here.
                price = BigDecimalUtils.add(price, BigDecimalUtils.mul(bsPractice.getPriceToBig(), stOrderPackage.getNum()));
                ptyList.add(stOrderDishesProperty);
            }
            stOrderDishesPtyMap.put(stOrderPackage.getId(), ptyList);
        }

        // The property price and its after-benefit price get the same sum, just as the unit price
        // and its after-benefit price did above.
        stOrderPackage.setPropertypriceToBig(price);
        stOrderPackage.setPropertybenfitpriceToBig(price);

        // The row is also kept in stOrderPackageList, which checkPackToOrderPack clears at the
        // start of each run.
        stOrderPackageList.add(stOrderPackage);

        return stOrderPackage;

    }

    /**
     * Same as packToOrderPack but for replacement mode: quantity comes from the caller (num1 or
     * num2 of the row) and the spec name from the dish itself, since no package row exists.
     */
    public St_OrderPackage dishesToOrderPack(Bs_Dishes bsDishes, int num, List<Bs_Practice> practiceList, Long orderId) {
        St_OrderPackage stOrderPackage = new St_OrderPackage();
        StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
        stOrderPackage.setId(stOrderPackageBus.createId());
        stOrderPackage.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        stOrderPackage.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        stOrderPackage.setOrderid(orderId);
        stOrderPackage.setNum(num);
        stOrderPackage.setDishesid(bsDishes.getParentid());
        stOrderPackage.setSpecname(bsDishes.getSpecName());
        try {
            stOrderPackage.setDishescode(bsDishes.getCode());
        } catch (NullPointerException e) {

        }


        stOrderPackage.setDishesname(bsDishes.getName());
        stOrderPackage.setPriceToBig(bsDishes.getPriceToBig());
        stOrderPackage.setBenefitafterpriceToBig(bsDishes.getPriceToBig());
        stOrderPackage.setDetailid(-1L);
        /**
         * 套餐明细做法
         */
        BigDecimal price = new BigDecimal("0.00");


        if (practiceList != null) {
            StOrderDishesPropertyBus stOrderDishesPropertyBus = new StOrderDishesPropertyBus();
            List<St_OrderDishesProperty> ptyList = stOrderDishesPtyMap.get(stOrderPackage.getId());

            if (ptyList == null) {
                ptyList = new ArrayList<>();
            }

            for (Bs_Practice bsPractice : practiceList) {
                if (bsPractice.getId() < 0) { // the item's spec choice
                    stOrderPackage.setSpecname(bsPractice.getName());
                    continue;
                }
                St_OrderDishesProperty stOrderDishesProperty = new St_OrderDishesProperty();
                stOrderDishesProperty.setId(stOrderDishesPropertyBus.createId());
                stOrderDishesProperty.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
                stOrderDishesProperty.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
                stOrderDishesProperty.setOrderid(orderId);
                stOrderDishesProperty.setIspackage(true);
                stOrderDishesProperty.setDetailid(stOrderPackage.getId());
                stOrderDishesProperty.setItemname(bsPractice.getName());
                stOrderDishesProperty.setPropertyid(bsPractice.getId());



                stOrderDishesProperty.setPriceToBig(bsPractice.getPriceToBig());
                stOrderDishesProperty.setBenefitafterpriceToBig(bsPractice.getPriceToBig());
                // Same sum as in packToOrderPack: each non-spec practice price times num.
                price = BigDecimalUtils.add(price, BigDecimalUtils.mul(bsPractice.getPriceToBig(), stOrderPackage.getNum()));
                ptyList.add(stOrderDishesProperty);
            }
            stOrderDishesPtyMap.put(stOrderPackage.getId(), ptyList);


        }
        stOrderPackage.setPropertypriceToBig(price);
        stOrderPackage.setPropertybenfitpriceToBig(price);

        stOrderPackageList.add(stOrderPackage);

        return stOrderPackage;

    }

    /**
     * 计算套餐的价格
     */
    public void caclPackPrice() {
        // Recomputes both totals from scratch; the local ptyPrice shadows the field and is written
        // back only at the end.
        BigDecimal addPrice = new BigDecimal("0.00");
        BigDecimal ptyPrice = new BigDecimal("0.00");
        if (bsDishes.getMealtype() != Bs_Dishes.MealType.REPLACE_AND.mealType
                && bsDishes.getMealtype() != Bs_Dishes.MealType.REPLACE_OR.mealType
        ) {
            List<Bs_DishesPackage> packageList = null;
            // Numbered-choice mode prices only the picked packages; fixed mode prices every
            // package.
            if (bsDishes.getMealtype() == Bs_Dishes.MealType.NUMCK.mealType) {
                packageList = new ArrayList<>();
                for (Long packId : checkPackMap.keySet()) {
                    packageList.add(checkPackMap.get(packId));
                }
            } else if (bsDishes.getMealtype() == Bs_Dishes.MealType.NORMAL.mealType) {
                packageList = sortPackList;
            }
            for (Bs_DishesPackage bsDishesPackage : packageList) {
                Bs_Dishes bsDishes = dishesMap.get(bsDishesPackage.getId());
                List<Bs_Practice> practiceList = checkIndexPracticeMap.get(String.valueOf(bsDishes.getIndex()));
                if (practiceList != null) {

                    for (Bs_Practice bsPractice : practiceList) {
                        // Each practice costs its price times the package quantity; in these modes
                        // nothing is added to the base, so packPrice stays the set meal's own
                        // price.
                        ptyPrice = BigDecimalUtils.add(ptyPrice, BigDecimalUtils.mul(bsPractice.getPriceToBig(), bsDishesPackage.getNum()));
                    }
                }
            }

        } else {
            // Replacement mode takes the first checked option of each group: its surcharge goes
            // into addPrice, and each practice on its dishes is charged times the option's num.
            // The break ends the group after that option, so a second checked option in the same
            // group is not priced.
            for (Integer dic : dicRepMap.keySet()) {
                List<PackReplaceEntity> entityList = dicRepMap.get(dic);
                for (PackReplaceEntity entity : entityList) {
                    if (entity.getIsCheck()) {
                        addPrice = BigDecimalUtils.add(addPrice, entity.getPrice(), 2);
                        for (Long entityId : entity.getReplaceIdList()) {
                            Bs_DishesReplace replace = idRepMap.get(entityId);
                            Bs_Dishes bsDishes;
                            if (entity.getRep()) {
                                bsDishes = dishesMap.get(replace.getId() * -1);
                            } else {
                                bsDishes = dishesMap.get(replace.getId());
                            }
                            List<Bs_Practice> practiceList = checkIndexPracticeMap.get(String.valueOf(bsDishes.getIndex()));

                            if (practiceList != null) {
                                for (Bs_Practice bsPractice : practiceList) {
                                    ptyPrice = BigDecimalUtils.add(ptyPrice, BigDecimalUtils.mul(bsPractice.getPriceToBig(), entity.getNum()));
                                }
                            }
                        }
                        break;
                    }

                }
            }
        }

        this.ptyPrice = ptyPrice;
        // Worked example: base 30.00 and a checked substitute costing 5.00 give packPrice 35.00;
        // one 2.00 practice on an option of num 2 gives ptyPrice 4.00, so getTotalPrice returns
        // 39.00.
        packPrice = BigDecimalUtils.add(bsDishes.getPriceToBig(), addPrice, 2);

    }

    public BigDecimal getPackPrice() {
        return packPrice;
    }

    public BigDecimal getPtyPrice() {
        return ptyPrice;
    }

    /**
     * Sums the two values left by the last caclPackPrice call; it does no recalculation itself.
     */
    public BigDecimal getTotalPrice() {
        return packPrice.add(ptyPrice);
    }

//******************************************************************************套餐替换部分*****************************************************************//

    Map<Integer, List<PackReplaceEntity>> dicRepMap = new HashMap<>();
    /**
     * Bs_DishesReplace rows by id, so options that keep only row ids can reach each row's
     * quantities and dishes; dicRepMap above maps each group number to its options, original
     * first.
     */
    Map<Long, Bs_DishesReplace> idRepMap = new HashMap<>();

    /**
     * 勾选替换项，同组内其他项取消勾选
     *
     * @param entity
     */
    public void addCheckRep(PackReplaceEntity entity) {
        // Checks every option in the chosen one's group whose dishesParentid equals the chosen
        // one's and unchecks the rest, so a group normally ends with one checked option.
        List<PackReplaceEntity> entityList = dicRepMap.get(entity.getDic());
        for (PackReplaceEntity ent : entityList) {
            if (ent.getDishesParentid().equals(entity.getDishesParentid())) {
                ent.setIsCheck(true);
            } else {
                ent.setIsCheck(false);
            }
        }
        caclPackPrice();
    }

    /**
     * Returns the live option list of the entity's group, or null when the group number is
     * unknown.
     */
    public List<PackReplaceEntity> getRepByEnt(PackReplaceEntity entity) {
        return dicRepMap.get(entity.getDic());
    }

    /**
     * 获取每组中勾选的替换项
     *
     * @return
     */
    public List<PackReplaceEntity> getCheckEnt() {
        // Collects at most one option per group, the first checked one, in HashMap order of group
        // numbers; a group with nothing checked adds nothing.
        List<PackReplaceEntity> entityList = new ArrayList<>();
        for (Integer dic : dicRepMap.keySet()) {
            List<PackReplaceEntity> list = dicRepMap.get(dic);
            for (PackReplaceEntity entity : list) {
                if (entity.getIsCheck()) {
                    entityList.add(entity);
                    break;
                }
            }
        }
        return entityList;
    }

    /**
     * 判断该组是否有可替换项
     *
     * @param replaceEntity
     * @return
     */
    public boolean dshIsRep(PackReplaceEntity replaceEntity) {
        // True only when the group offers more than one option; an unknown group makes get return
        // null, and the resulting NullPointerException is printed and answered with false.
        try {
            if (dicRepMap.get(replaceEntity.getDic()).size() > 1) {
                return true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Group counter; each createPackRepEnt call raises it by one and uses the new value, so the
     * first group is 1.
     */
    int dic = 0;


    /**
     * Splits rows by whether they carry a substitute dish (dishesid2). A row without one becomes a
     * fixed single-option group at once; rows with one are pooled by original dish id in the local
     * map, which shadows the field of the same name, and each pool then becomes one group of
     * options. Fixed groups are numbered in row order, before all pooled groups.
     */
    private void initReplacePack(List<Bs_DishesReplace> replaceList) {
        dic = 0;
        // Clears groups and dishes but not idRepMap or the index counter, so indexes keep rising
        // if this runs again.
        dicRepMap.clear();
        dishesMap.clear();

        Map<Long, List<Bs_DishesReplace>> dicRepMap = new HashMap<>();
        Map<Long, List<Bs_DishesReplace>> noDsh2RepMap = new HashMap<>();


        for (Bs_DishesReplace bsDishesReplace : replaceList) {
            idRepMap.put(bsDishesReplace.getId(), bsDishesReplace);
            if (bsDishesReplace.getDishesid2() != null) {
                List<Bs_DishesReplace> list = dicRepMap.get(bsDishesReplace.getDishesid1());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(bsDishesReplace);
                dicRepMap.put(bsDishesReplace.getDishesid1(), list);
            } else {
                List<Bs_DishesReplace> list = noDsh2RepMap.get(bsDishesReplace.getDishesid1());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(bsDishesReplace);
                noDsh2RepMap.put(bsDishesReplace.getDishesid1(), list);

                PackReplaceEntity packReplaceEntity = createPackRepEnt(bsDishesReplace);

                List<PackReplaceEntity> rlist = new ArrayList<>();
                rlist.add(packReplaceEntity);
                this.dicRepMap.put(packReplaceEntity.getDic(), rlist);

            }
        }


        // Every option of one pool shares one group number, so all are appended to the same list
        // in the field.
        for (Long dshId : dicRepMap.keySet()) {
            List<PackReplaceEntity> list = createPackRepEnt(dicRepMap.get(dshId), bsDishes.getMealtype());
            for (PackReplaceEntity entity : list) {
                List<PackReplaceEntity> tmpList = this.dicRepMap.get(entity.getDic());
                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                }
                tmpList.add(entity);
                this.dicRepMap.put(entity.getDic(), tmpList);
            }
        }

    }

    /**
     * 创建没有替换菜品的套餐明细
     */
    public PackReplaceEntity createPackRepEnt(Bs_DishesReplace replace){
        // Single-option group for a row with no substitute: always checked, zero surcharge,
        // quantity num1, or 1 when num1 is absent.
        dic++;
        Bs_Dishes bsDishes = new BsDishesBus().getDishesById(replace.getDishesid1());
        bsDishes.setIndex(index++);
        // Keyed by the positive row id, matching how options with rep false are resolved.
        dishesMap.put(replace.getId(), bsDishes);

        PackReplaceEntity packReplaceEntity = new PackReplaceEntity();
        packReplaceEntity.setDishesId(bsDishes.getId());

        try {
            packReplaceEntity.setNum(replace.getNum1ToBig().intValue());
        }catch (NullPointerException e){
            packReplaceEntity.setNum(1);
        }

        List<Long> repIdList = new ArrayList<>();
        repIdList.add(replace.getId());
        packReplaceEntity.setReplaceIdList(repIdList);
        packReplaceEntity.setRep(false);
        packReplaceEntity.setName(bsDishes.getShowname());
        packReplaceEntity.setPrice(new BigDecimal("0.00"));
        packReplaceEntity.setDic(dic);
        packReplaceEntity.setDishesParentid(bsDishes.getParentid());
        packReplaceEntity.setIsCheck(true);
        return packReplaceEntity;
    }

    public List<PackReplaceEntity> createPackRepEnt(List<Bs_DishesReplace> replaceList, int mealType) {
        dic++;
        List<PackReplaceEntity> replaceEntityList = new ArrayList<>();
        BsDishesBus bsDishesBus = new BsDishesBus();

        // A pool shares one original, so its first row decides the original dish, and every later
        // row's id is mapped to that same dish object just below.
        Bs_DishesReplace bsDishesReplace = replaceList.get(0);
        Bs_Dishes bsDishes1 = bsDishesBus.getDishesById(bsDishesReplace.getDishesid1());
        bsDishes1.setIndex(index++);
        dishesMap.put(bsDishesReplace.getId(), bsDishes1);

        try {


            for (int i = 1; i < replaceList.size(); i++) {
                Bs_DishesReplace tmpReplace = replaceList.get(i);
                dishesMap.put(tmpReplace.getId(), bsDishes1);
            }
        } catch (Exception e) {

        }
        PackReplaceEntity packReplaceEntity1 = new PackReplaceEntity();
        packReplaceEntity1.setDishesParentid(bsDishes1.getParentid());
        packReplaceEntity1.setDishesId(bsDishes1.getId());
        packReplaceEntity1.setRep(false);
        List<Long> repIdList = new ArrayList<>();
        repIdList.add(bsDishesReplace.getId());
        packReplaceEntity1.setReplaceIdList(repIdList);
        packReplaceEntity1.setPrice(bsDishesReplace.getPrice1ToBig());
        packReplaceEntity1.setDic(dic);
        try {
            packReplaceEntity1.setNum(bsDishesReplace.getNum1ToBig().intValue());
        } catch (NullPointerException e) {
            packReplaceEntity1.setNum(1);
        }
        packReplaceEntity1.setName(bsDishes1.getName());
        packReplaceEntity1.setIsCheck(true);
        replaceEntityList.add(packReplaceEntity1);


        // Groups substitute rows by grouplevel in first-seen order. A grouplevel of 1 means the
        // row stands alone and gets its own negative key (-1, -2, ...); rows sharing any other
        // grouplevel are merged into one combined option. Levels 1, 2, 2 for rows A, B, C give
        // {-1: [A], 2: [B, C]}.
        Map<Integer, List<Bs_DishesReplace>> integerListMap = new LinkedHashMap<>();

        int group = 0;
        for (Bs_DishesReplace replace : replaceList) {

            if (replace.getGrouplevel() == 1) {
                List<Bs_DishesReplace> rlist = new ArrayList<>();
                rlist.add(replace);
                group--;
                integerListMap.put(group, rlist);
            } else {
                List<Bs_DishesReplace> rlist = integerListMap.get(replace.getGrouplevel());
                if (rlist == null) {
                    rlist = new ArrayList<>();
                }
                rlist.add(replace);
                integerListMap.put(replace.getGrouplevel(), rlist);
            }
        }


        for (Integer groupkey : integerListMap.keySet()) {
            List<Bs_DishesReplace> rlist = integerListMap.get(groupkey);
            // A lone row becomes a plain substitute option: its dish is stored under the negated
            // row id, and its quantity and surcharge come from num2 and price2; num2 must be
            // present, since there is no fallback to 1 here.
            if (rlist.size() <= 1) {
                for (Bs_DishesReplace replace : rlist) {

                    Bs_Dishes bsDishes2 = bsDishesBus.getDishesById(replace.getDishesid2());
                    bsDishes2.setIndex(index++);
                    dishesMap.put(replace.getId() * -1, bsDishes2);

                    PackReplaceEntity packReplaceEntity = new PackReplaceEntity();
                    packReplaceEntity.setDishesParentid(bsDishes2.getParentid());
                    packReplaceEntity.setDishesId(bsDishes2.getId());
                    packReplaceEntity.setName(bsDishes2.getName());
                    packReplaceEntity.setDic(dic);
                    List<Long> repIdList1 = new ArrayList<>();
                    repIdList1.add(replace.getId());
                    packReplaceEntity.setReplaceIdList(repIdList1);
                    packReplaceEntity.setRep(true);


                    packReplaceEntity.setNum(replace.getNum2ToBig().intValue());
                    packReplaceEntity.setPrice(replace.getPrice2ToBig());

                    replaceEntityList.add(packReplaceEntity);
                }

            } else {
                // A merged group becomes one option: surcharges summed, names joined with + and
                // followed by x and the quantity when num2 is above 1, every row id kept, and num
                // fixed at 1 because each row carries its own num2. Cola (num2 1, price2 3.00) and
                // Fries (num2 2, price2 4.00) give price 7.00 and a name like Cola+Friesx2.
                BigDecimal price = new BigDecimal("0.00");
                StringBuilder nameSb = new StringBuilder();
                Bs_Dishes bsDishes = null;
                List<Long> repIdList1 = new ArrayList<>();
                for (Bs_DishesReplace replace : rlist) {
                    price = BigDecimalUtils.add(price, replace.getPrice2ToBig(), -1);
                    if (nameSb.length() > 0) {
                        nameSb = nameSb.append("+");
                    }
                    Bs_Dishes bsDishes2 = bsDishesBus.getDishesById(replace.getDishesid2());
                    bsDishes2.setIndex(index++);
                    dishesMap.put(replace.getId() * -1, bsDishes2);
                    if (bsDishes == null) {
                        bsDishes = bsDishes2;
                    }
                    if (replace.getNum2ToBig().doubleValue() > 1) {
                        nameSb = nameSb.append(bsDishes2.getName()).append("x").append(replace.getNum2ToBig());
                    } else {
                        nameSb = nameSb.append(bsDishes2.getName());
                    }
                    repIdList1.add(replace.getId());
                }


                PackReplaceEntity packReplaceEntity = new PackReplaceEntity();
                // The option's dish id and parentid come from its first substitute; addCheckRep
                // compares that parentid to tell options apart.
                packReplaceEntity.setDishesParentid(bsDishes.getParentid());
                packReplaceEntity.setDishesId(bsDishes.getId());
                packReplaceEntity.setName(nameSb.toString());
                packReplaceEntity.setDic(dic);
                packReplaceEntity.setReplaceIdList(repIdList1);
                packReplaceEntity.setRep(true);

                packReplaceEntity.setNum(1);
                packReplaceEntity.setPrice(price);
                replaceEntityList.add(packReplaceEntity);
            }

        }

        return replaceEntityList;
    }


    /**
     * 是否能添加菜品
     *
     * @param dishesPackage
     */

    public boolean addNumPack(Bs_DishesPackage dishesPackage) {
        // Allowed only while total picks are below the set meal's selectnum. A package in a select
        // group also needs its group count plus one to stay within that group's selectnum;
        // ungrouped packages, counted under -1, face only the overall limit. Example: group limit
        // 2 with 2 already picked gives num 3 and a false result.
        boolean result=false;
        BsDishesSelectBus bsDishesSelectBus = new BsDishesSelectBus();
        try {
             boolean res=checkDshSelNum();
            if (res) {

                    Bs_DishesSelect bsDishesSelect = bsDishesSelectBus.getDishesSelectById(dishesPackage.getSelectid());
                    Long selId = -1l;
                    if (bsDishesSelect != null) {
                        selId = bsDishesSelect.getId();
                    }

                    Integer num = checkNumMap.get(selId);
                    if (num == null) {
                        num = 0;
                    }
                    num++;

                    // A package already picked changes nothing but still gets a recalculation and
                    // a true result.
                    if (checkPackMap.get(dishesPackage.getId()) == null) {
                        if (bsDishesSelect != null && num > bsDishesSelect.getSelectnum()) {
                            return result;
                        }
                        checkNumMap.put(selId, num);
                        checkPackMap.put(dishesPackage.getId(), dishesPackage);
                    }
                    caclPackPrice();



                result = true;
            }
        } catch (Exception e) {
            // Any exception, such as a failed lookup, is printed and the result stays false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 移除套餐明细
     *
     * @param dishesPackage
     */

    public boolean removeNumPack(Bs_DishesPackage dishesPackage) {
        // Decrements the package's group count, dropping the key at zero, and unpicks the package.
        // When its group has no count, nothing changes and the result is still true; only an
        // exception gives false.
        boolean result=true;
        BsDishesSelectBus bsDishesSelectBus = new BsDishesSelectBus();
        try {

            Bs_DishesSelect bsDishesSelect = bsDishesSelectBus.getDishesSelectById(dishesPackage.getSelectid());
            Long selId = -1l;
            if (bsDishesSelect != null) {
                selId = bsDishesSelect.getId();
            }
            Integer num = checkNumMap.get(selId);
            if (num != null) {
                num--;
                if (num <= 0) {
                    checkNumMap.remove(selId);
                } else {
                    checkNumMap.put(selId, num);
                }
                checkPackMap.remove(dishesPackage.getId());
                caclPackPrice();
            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
                return false;
            }catch (Exception e1){

            }
        }
        return result;
    }

    /**
     * True while the counts summed across all groups are below the set meal's selectnum: with
     * selectnum 3 and counts {5: 2, -1: 1} the sum is 3, so no further pick is allowed.
     */
    public boolean checkDshSelNum() {
        int selNum = bsDishes.getSelectnum();
        int num = 0;
        for (Long key : checkNumMap.keySet()) {
            num += checkNumMap.get(key);
        }
        return num < selNum;
    }

    /**
     * 判断套餐明细选择
     *
     * @param dishesPackage
     * @return
     */
    public boolean checkPackSelNum(Bs_DishesPackage dishesPackage) {
        // True unless the package's select group exists and its count has already reached that
        // group's selectnum. The count is read under the package's selectid, while addNumPack
        // stores it under the found select record's id.
        boolean result = true;
        BsDishesSelectBus bsDishesSelectBus = new BsDishesSelectBus();
        Bs_DishesSelect bsDishesSelect = bsDishesSelectBus.getDishesSelectById(dishesPackage.getSelectid());
        if (bsDishesSelect != null) {
            Integer num = checkNumMap.get(dishesPackage.getSelectid());
            if (num == null) {
                num = 0;
            }
            if (num >= bsDishesSelect.getSelectnum()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 判断是否勾选
     *
     * @param dishesPackage
     * @return
     */
    public boolean checkPackIsCheck(Bs_DishesPackage dishesPackage) {

        // Picked state is membership in checkPackMap, keyed by package id.
        return checkPackMap.get(dishesPackage.getId()) != null;
    }

    /**
     * Running counter for component-dish indexes, shared by sortNumPack, the fixed-package loop
     * and both createPackRepEnt methods, so each loaded dish gets a distinct index for
     * checkIndexPracticeMap.
     */
    int index = 0;

    /**
     * Orders packages so each select group's members sit together, groups in order of first
     * appearance and packages in input order inside a group. Only the first package of each group
     * is labelled with the group name and limit, or with 其他 and -1 when it has no group, marking
     * where a group starts. For A (group 5), B (none), C (group 5) the result is A, C, B, with A
     * and B labelled.
     */
    private List<Bs_DishesPackage> sortNumPack(List<Bs_DishesPackage> dishesPackageList) {
        Map<Long, List<Bs_DishesPackage>> sortMap = new LinkedHashMap<>();
        BsDishesSelectBus bsDishesSelectBus = new BsDishesSelectBus();
        BsDishesBus bsDishesBus = new BsDishesBus();

        for (Bs_DishesPackage pack : dishesPackageList) {
            Bs_DishesSelect bsDishesSelect = bsDishesSelectBus.getDishesSelectById(pack.getSelectid());

            // Also loads and numbers each component dish, which is how dishesMap gets filled in
            // numbered-choice mode.
            Bs_Dishes bsDishes = bsDishesBus.getDishesById(pack.getDishesid1());
            bsDishes.setIndex(index++);
            dishesMap.put(pack.getId(), bsDishes);

            Long selectId = -1l;
            // A missing select record throws here and leaves the key at -1.
            try {
                selectId = bsDishesSelect.getId();

            } catch (NullPointerException e) {

            }

            List<Bs_DishesPackage> packList = sortMap.get(selectId);
            if (packList == null) {
                packList = new ArrayList<>();
                try {
                    pack.setDicName(bsDishesSelect.getName());
                    pack.setCheckNum(bsDishesSelect.getSelectnum());
                } catch (NullPointerException e) {
                    pack.setDicName("其他");
                    pack.setCheckNum(-1);
                }

            }

            packList.add(pack);
            sortMap.put(selectId, packList);

        }

        List<Bs_DishesPackage> packageList = new ArrayList<>();

        for (Long selectId : sortMap.keySet()) {
            packageList.addAll(sortMap.get(selectId));
        }

        return packageList;
    }


    /**
     * Returns the live map; the getters below likewise return the fields themselves.
     */
    public Map<Long, Bs_Dishes> getDishesMap() {
        return dishesMap;
    }

    /**
     * Null in replacement mode, where the constructor never sets it.
     */
    public List<Bs_DishesPackage> getSortPackList() {
        return sortPackList;
    }

    public Bs_Dishes getBsDishes() {
        return bsDishes;
    }


    /**
     * Holds the rows built by the last checkPackToOrderPack run, plus any from later direct calls
     * to packToOrderPack or dishesToOrderPack.
     */
    public List<St_OrderPackage> getStOrderPackageList() {
        return stOrderPackageList;
    }

    /**
     * Property rows per order-package id from the same runs; a package row built without practices
     * has no key here.
     */
    public Map<Long, List<St_OrderDishesProperty>> getStOrderDishesPtyMap() {
        return stOrderDishesPtyMap;
    }
}
