/*
 * Works out how much a list of coupons takes off an order, and saves or loads the resulting
 * St_OrderBenefit records through StOrderBenefitDb. The public calculationsBenefit clones the
 * order's dish lines, package items and properties. Then, for each active Bs_Benefit rule, it
 * opens or closes each coupon, sorts the coupons, matches each coupon to the dish lines it covers,
 * and runs the private calculationsBenefit into that rule's own OrderBenefitEntity. Coupons are
 * applied in sorted order, and each one starts from the prices the earlier ones left in the
 * entity's maps. The entity with the lowest fullPrice is returned. The second
 * dishesBenefitClassify sorts dish lines and properties into buckets by the benefit digits their
 * base records accept.
 */
package com.selrenia.domain.service.st;

import android.util.Log;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.sort.ZoeCouponsComparator;
import com.selrenia.domain.common.utils.MyMapSortUtil;
import com.selrenia.domain.dao.st.StOrderBenefitDb;
import com.selrenia.domain.entity.OrderBenefitEntity;
import com.selrenia.domain.entity.bs.Bs_Benefit;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesProperty;
import com.selrenia.domain.entity.bs.Bs_DishesPropertyDic;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.bs.BsBenefitBus;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsDishesPropertyBus;
import com.selrenia.domain.service.bs.BsDishesPropertyDicBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.xutils.DbManager;

/**
 * Holds only a DAO and an app handle. The calculation methods keep their working state in local
 * variables and in the OrderBenefitEntity objects they build or receive.
 */
public class StOrderBenefitBus implements Serializable {
    DbManager.DaoConfig benefitConfig;

    /**
     * Set only by the one-argument constructor, so it stays null when the no-argument constructor
     * is used.
     */
    MyApp myApp;

    /**
     * Both constructors create it. The save, delete and query methods below pass their work to
     * this DAO without adding logic of their own.
     */
    public StOrderBenefitDb stOrderBenefitDb;

    public StOrderBenefitBus(MyApp myApp) {
        this.myApp = myApp;
        stOrderBenefitDb = new StOrderBenefitDb();
    }

    public StOrderBenefitBus() {
        stOrderBenefitDb = new StOrderBenefitDb();
    }

    public void saveOrUpdate(St_OrderBenefit stOrderBenefit) {
        stOrderBenefitDb.saveOrUpdate(stOrderBenefit);
    }

    public void delete(St_OrderBenefit stOrderBenefit) {
        stOrderBenefitDb.delete(stOrderBenefit);
    }

    /**
     * Makes one DAO call per record, in list order. An empty list does nothing, and a null list
     * throws NullPointerException from the for-each.
     */
    public void savaOrUpdateList(List<St_OrderBenefit> stOrderBenefitList) {
        for (St_OrderBenefit stOrderBenefit : stOrderBenefitList) {
            stOrderBenefitDb.saveOrUpdate(stOrderBenefit);
        }
    }

    /**
     * Only the map's values are saved. The Long keys serve just to walk the map, so records are
     * saved in the map's own key iteration order.
     */
    public void savaOrUpdateMap(Map<Long, St_OrderBenefit> stOrderBenefitMap) {
        Set<Long> mapSet = stOrderBenefitMap.keySet();
        for (Long benefitid : mapSet) {
            stOrderBenefitDb.saveOrUpdate(stOrderBenefitMap.get(benefitid));
        }
    }

    public Long getEndId() {
        return stOrderBenefitDb.getEndId();
    }

    /**
     * This value seeds the ids that the private calculationsBenefit gives out: one per new
     * St_OrderBenefit, counting up from it.
     */
    public Long getOrderFindFirstId(Long orderId) {
        return stOrderBenefitDb.getOrderFindFirstId(orderId);
    }

    public void deleteByOrderId(Long orderId) {
        stOrderBenefitDb.deleteByOrderId(orderId);
    }

    /**
     * Deletes the order's stored benefits first and then saves the new list. If every record
     * carries this orderId, the order ends up with exactly the records passed in. Running the two
     * calls the other way round would delete the freshly saved records as well.
     */
    public void savaListAndDelOrderBenefit(List<St_OrderBenefit> st_orderBenefits, Long orderId) {
        deleteByOrderId(orderId);
        savaOrUpdateList(st_orderBenefits);
    }

    public List<St_OrderBenefit> getBenefitByOrderId(Long orderId) {
        return stOrderBenefitDb.getBenefitByOrderId(orderId);
    }

    /**
     * Runs one DAO query per order and joins the results in the order of the given list. An empty
     * list gives an empty result, and the orders' ids are the only fields read.
     */
    public List<St_OrderBenefit> getBenefitByOrderId(List<St_Order> os) {
        List<St_OrderBenefit> list = new ArrayList<>();
        for (int i = 0; i < os.size(); i++) {
            list.addAll(getBenefitByOrderId(os.get(i).getId()));
        }
        return list;
    }

    /**
     * Maps each coupon id to its own new list holding the given dish lines whose dish id is among
     * the coupon's comma-separated dishesids, in input order. The lists are separate, but the line
     * objects in them are the ones passed in, so changing a line through one list changes it for
     * all. A repeated coupon id keeps only the last list put.
     */
    public Map dishesBenefitClassify(List<Mb_Coupons> mbCoupons, St_Order stOrder, List<St_OrderDishes> stOrderDishes) {
        Map<Long, List<St_OrderDishes>> couponsOrderdshMap = new HashMap<>();
        for (Mb_Coupons mbCoupon : mbCoupons) {
            String[] dishesids = mbCoupon.getDishesids().split(",");

            List<String> dishesidsList = Arrays.asList(dishesids);
            List<St_OrderDishes> tmpOrderdshList = new ArrayList<>();
            for (St_OrderDishes orderDishes : stOrderDishes) {
                // Dish ids are compared as strings against the untrimmed comma-separated entries,
                // so a match needs exact text. For example, with dishesids "3,12", dishes 3 and 12
                // match but dish 1 does not, and an entry " 12" with a space would not match dish
                // 12. stOrder is not read here.
                if (dishesidsList.contains(String.valueOf(orderDishes.getDishesid()))) {
                    tmpOrderdshList.add(orderDishes);
                }
            }
            couponsOrderdshMap.put(mbCoupon.getId(), tmpOrderdshList);
        }
        return couponsOrderdshMap;
    }

    /**
     * Returns null when no benefit rule is active. Otherwise it returns the OrderBenefitEntity
     * with the lowest fullPrice across all active rules. packMap is keyed by dish-line id. ptyMap
     * holds ordinary properties under the dish-line id and package-item properties under the
     * negated package-item id. The caller sees two side effects: each coupon's open flag is
     * rewritten in place, and mbCouponsList is re-sorted in place.
     */
    public OrderBenefitEntity calculationsBenefit(List<Mb_Coupons> mbCouponsList, St_Order stOrder, List<St_OrderDishes> stOrderDishesList
            , Map<Long, List<St_OrderPackage>> packMap, Map<Long, List<St_OrderDishesProperty>> ptyMap) {
        BsBenefitBus bsBenefitBus = null;

        // The rule list comes from a fresh BsBenefitBus. With no active rule, the method stops
        // here and returns null before anything is cloned.
        List<Bs_Benefit> bsBenefitList = new BsBenefitBus().getIsActiveBsBenfitAll();
        List<OrderBenefitEntity> orderBenefitEntityList = new ArrayList<>();
        if (bsBenefitList.size() <= 0) {
            return null;
        }
        OrderBenefitEntity maxBenefitEntity = null;

        orderBenefitEntityList = new ArrayList<>();
        bsBenefitBus = new BsBenefitBus();
        List<St_OrderDishes> thisOrderDishesList = new ArrayList<>();
        Map<Long, List<St_OrderPackage>> thisPackMap = new HashMap<>();
        Map<Long, List<St_OrderDishesProperty>> thisPtyMap = new HashMap<>();

        // The entities are built from this one clone, not from stOrder, and every entity built
        // below receives the same clone object.
        St_Order tempStOrder = null;
        try {
            tempStOrder = (St_Order) stOrder.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Creates one entity per active rule, in the same order as bsBenefitList, so pass i of the
        // later loop fills orderBenefitEntityList.get(i).
        for (int i = 0; i < bsBenefitList.size(); i++) {
            OrderBenefitEntity orderBenefitEntity = new OrderBenefitEntity(tempStOrder);
            orderBenefitEntityList.add(orderBenefitEntity);
        }


        St_OrderDishes cloneOrderDishes = null;
        St_OrderPackage clonePack = null;
        St_OrderDishesProperty clonePty = null;
        //克隆 未退掉， 未赠送的菜品
        for (St_OrderDishes orderDishes : stOrderDishesList) {
            // Each line is cloned before its working prices are reset, so the caller's dish lines
            // keep their stored benefit prices.
            try {
                cloneOrderDishes = (St_OrderDishes) orderDishes.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // Resets the working prices to the undiscounted ones. The property benefit price
            // starts at the property price and the after-benefit price at the list price, so every
            // pass starts from full price, not from an earlier saved discount.
            cloneOrderDishes.setPropertybenfitpriceToBig(cloneOrderDishes.getPropertypriceToBig());
            cloneOrderDishes.setBenefitafterpriceToBig(cloneOrderDishes.getPriceToBig());

            // This is the quantity still payable. For example, num 5, givnum 1 and retnum 1 give
            // 3, so the line joins the list the coupons work on. Num 2 with givnum 2 gives 0, so
            // the line skips the calculation and is copied unchanged into every entity.
            int dishesNum = cloneOrderDishes.getNum() - cloneOrderDishes.getGivnum() - cloneOrderDishes.getRetnum();
            if (dishesNum > 0)
                thisOrderDishesList.add(cloneOrderDishes);
            else //直接更新到entity,不做计算
            {
                // The same clone object goes into every entity's map, so a change made to it
                // through one entity would show in all the others.
                for (OrderBenefitEntity orderBenefitEntity : orderBenefitEntityList) {
                    orderBenefitEntity.stOrderDishesMap.put(cloneOrderDishes.getId(), cloneOrderDishes);
                }
            }


            // Package lines and plain dish lines keep their properties in different places.
            // Package-item properties are found under the negated package-item id, and plain dish
            // properties under the dish-line id.
            if (orderDishes.getIspackage()) {
                List<St_OrderPackage> packageList = packMap.get(orderDishes.getId());
                // A package line with no package items also skips its properties, because continue
                // moves straight on to the next dish line. The dish line itself was already
                // handled above.
                if (packageList == null)
                    continue;
                for (St_OrderPackage stOrderPackage : packageList) {
                    try {
                        clonePack = (St_OrderPackage) stOrderPackage.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    // Applies the same price reset used for dish lines to each package item, so
                    // package prices also start from full price.
                    clonePack.setPropertybenfitpriceToBig(clonePack.getPropertypriceToBig());
                    clonePack.setBenefitafterpriceToBig(clonePack.getPriceToBig());

                    if (dishesNum > 0) {
                        // Payable package items are grouped under their dish-line id in
                        // thisPackMap. This is the key the private calculation uses when it looks
                        // up packMap.
                        List<St_OrderPackage> thisPackList = thisPackMap.get(orderDishes.getId());
                        if (thisPackList == null)
                            thisPackList = new ArrayList<>();
                        thisPackList.add(clonePack);
                        thisPackMap.put(orderDishes.getId(), thisPackList);
                    } else {
                        for (OrderBenefitEntity orderBenefitEntity : orderBenefitEntityList) {
                            orderBenefitEntity.stOrderPackageMap.put(clonePack.getId(), stOrderPackage);
                        }
                    }

                    // Package-item properties sit under the negated item id, which keeps them
                    // apart from dish-line keys in the same ptyMap. For example, package item 15
                    // is looked up under key -15.
                    List<St_OrderDishesProperty> packPtyList = ptyMap.get(stOrderPackage.getId() * -1);
                    if (packPtyList != null)
                        for (St_OrderDishesProperty packPty : packPtyList) {
                            try {
                                clonePty = (St_OrderDishesProperty) packPty.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                            // Only the after-benefit price is reset for properties. Properties
                            // have no separate property benefit price of their own.
                            clonePty.setBenefitafterpriceToBig(clonePty.getPriceToBig());

                            if (dishesNum > 0) {
                                // Grouped under the same negated key, so the private calculation
                                // finds these properties through ptyMap in the same way as the
                                // original map.
                                List<St_OrderDishesProperty> thisPtyList = thisPtyMap.get(stOrderPackage.getId() * -1);
                                if (thisPtyList == null)
                                    thisPtyList = new ArrayList<>();
                                thisPtyList.add(clonePty);
                                thisPtyMap.put(stOrderPackage.getId() * -1, thisPtyList);
                            } else {
                                for (OrderBenefitEntity orderBenefitEntity : orderBenefitEntityList) {
                                    // Package-item properties of a line with nothing payable go
                                    // straight into stOrderDishesPtyMap. The private calculation
                                    // also merges package properties into this map at its end.
                                    orderBenefitEntity.stOrderDishesPtyMap.put(clonePty.getId(), clonePty);
                                }
                            }

                        }
                }
            } else {
                // For a plain dish line, properties are looked up and grouped by dish-line id
                // only.
                List<St_OrderDishesProperty> ptyList = ptyMap.get(orderDishes.getId());
                if (ptyList != null) {
                    for (St_OrderDishesProperty packPty : ptyList) {
                        try {
                            clonePty = (St_OrderDishesProperty) packPty.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        clonePty.setBenefitafterpriceToBig(clonePty.getPriceToBig());
                        if (dishesNum > 0) {
                            List<St_OrderDishesProperty> thisPtyList = thisPtyMap.get(orderDishes.getId());
                            if (thisPtyList == null)
                                thisPtyList = new ArrayList<>();
                            thisPtyList.add(clonePty);
                            thisPtyMap.put(orderDishes.getId(), thisPtyList);
                        } else {
                            for (OrderBenefitEntity orderBenefitEntity : orderBenefitEntityList) {
                                orderBenefitEntity.stOrderDishesPtyMap.put(clonePty.getId(), clonePty);
                            }
                        }

                    }
                }
            }


        }

        // Each active rule gets its own evaluation of the same coupons. Every pass reads the
        // shared thisOrderDishesList, thisPackMap and thisPtyMap, which the private calculation
        // clones before changing, and it writes only into its own entity.
        for (int i = 0; i < bsBenefitList.size(); i++) {
            Bs_Benefit bsBenefit = bsBenefitList.get(i);

            for (int c = 0; c < mbCouponsList.size(); c++) {
                Mb_Coupons mbCoupons = mbCouponsList.get(c);
                // getContentIndex returns -1 when the rule does not cover this coupon type. The
                // coupon is then closed for this pass, and the private calculation gives it only a
                // zero-amount record.
                int typeIndex = bsBenefitBus.getContentIndex(bsBenefit, mbCoupons.getCouponstype());

                if (typeIndex == -1) {
                    mbCoupons.setOpen(false);
                } else {
                    mbCoupons.setOpen(true);
                }
                // Removing the coupon and putting it back at index c puts the same object back in
                // the same place, so the list order does not change here. The setOpen call above
                // has already changed that shared object.
                mbCouponsList.remove(c);
                mbCouponsList.add(c, mbCoupons);
            }


            // The order matters because the private calculation applies coupons in list order, and
            // each coupon works on the prices the earlier ones left. This comparator therefore
            // decides which coupon sees the full prices first.
            ZoeCouponsComparator myCouponsComparator = new ZoeCouponsComparator(bsBenefit);
            Collections.sort(mbCouponsList, myCouponsComparator);

            // Only payable lines are matched, so given-away and returned quantities never get a
            // discount.
            Map<Long, List<St_OrderDishes>> couponsOrderdshMap = dishesBenefitClassify(mbCouponsList, stOrder, thisOrderDishesList);

            // Each pass writes into its own pre-built entity, which keeps the results of different
            // rules apart for the comparison below.
            OrderBenefitEntity orderBenefitEntity = calculationsBenefit(mbCouponsList, stOrder, couponsOrderdshMap, thisPackMap, thisPtyMap
                    , orderBenefitEntityList.get(i));

            //多优惠类型，计算所有 并对比 取减免最优的一项
            if (maxBenefitEntity != null) {
                BigDecimal fullPrice = orderBenefitEntity.getFullPrice();
                BigDecimal minFullePrice = maxBenefitEntity.getFullPrice();

                //保存更优惠的
                if (fullPrice.doubleValue() < minFullePrice.doubleValue()) {
                    maxBenefitEntity = orderBenefitEntity;
                } else
                    //两个优惠一样 ，哪个享受的优惠更多就用哪个
                    if (fullPrice.doubleValue() == minFullePrice.doubleValue()) {
                        List<St_OrderBenefit> benefitList_i = orderBenefitEntity.getStOrderBenefitList();
                        if (maxBenefitEntity.getStOrderBenefitList().size() <= 0 && benefitList_i.size() >= 0) {
                            maxBenefitEntity = orderBenefitEntity;
                        }
                    }
            } else
                maxBenefitEntity = orderBenefitEntity;

        }
        // The coupon list attached is mbCouponsList itself. It carries the open flags and the
        // order from the last pass, whichever entity won.
        maxBenefitEntity.setCouponsList(mbCouponsList);
        return maxBenefitEntity;

    }

    /**
     * 计算优惠
     */
    private OrderBenefitEntity calculationsBenefit(List<Mb_Coupons> mbCouponsList, St_Order stOrder, Map<Long, List<St_OrderDishes>> couponsOrderdshMap,
                                                   Map<Long, List<St_OrderPackage>> packMap, Map<Long, List<St_OrderDishesProperty>> ptyMap, OrderBenefitEntity orderBenefitEntity) {
        // Applies mbCouponsList in order to one entity and returns that entity. For each coupon it
        // works out the reduction over the dish lines that couponsOrderdshMap gives for it. It
        // writes the changed copies back into the entity's maps so the next coupon starts from
        // them, and adds one St_OrderBenefit record. It then lowers fullPrice and raises
        // benefitDislodge by the same amount. Reductions are worked out per unit and then
        // multiplied by payable units; package items also multiply by their own num.
        St_Order order = null;
        try {
            order = (St_Order) stOrder.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        BigDecimal benefitPriceTotal = new BigDecimal("0");

        BigDecimal b1, b2;

        // Record ids count up from this value, and each coupon that produces a record takes the
        // next one. The ids therefore follow coupon order.
        Long firstId = getOrderFindFirstId(stOrder.getId());
        for (Mb_Coupons mbCoupons : mbCouponsList) {
            // Closed coupons and GIV-type coupons still produce a record, with a benefit of 0.00,
            // but change no prices. The continue skips all four coupon-type branches below.
            if (!mbCoupons.getOpen() || mbCoupons.getType() == Mb_Coupons.Type.GIV.type) {
                //未启用或赠送类的优惠券，记录0优惠
                St_OrderBenefit stOrderBenefit = new St_OrderBenefit();
                stOrderBenefit.setId(firstId++);
                stOrderBenefit.setOrderid(stOrder.getId());
                stOrderBenefit.setCouponsid(mbCoupons.getId());
                stOrderBenefit.setCouponsname(mbCoupons.getName());
                stOrderBenefit.setBenefitpriceToBig(new BigDecimal("0.00"));
                stOrderBenefit.setDicid(mbCoupons.getDicid());
                stOrderBenefit.setType(mbCoupons.getType());
                orderBenefitEntity.stOrderBenefitList.add(stOrderBenefit);
                continue;
            }

            BigDecimal benefitAfterPrice;

            // DISCOUNT: getNum is read as tenths of the price, so a num of 8 keeps 8/10 of the
            // price and takes off 2/10. For example, a dish at 20 with 3 payable units ends at 16
            // per unit, and 20 × 3 × 0.2 = 12 is added to benefitDislodge.
            if (mbCoupons.getCouponstype() == Mb_Coupons.CouponsType.DISCOUNT.getCouponsType()) {
                BigDecimal benefitDislodge = new BigDecimal("0");
                // A coupon with no entry in couponsOrderdshMap skips the loop. It still gets a
                // record, with a benefit of 0.
                List<St_OrderDishes> stOrderDishesList3 = couponsOrderdshMap.get(mbCoupons.getId());
                if (stOrderDishesList3 != null)
                for (St_OrderDishes stOrderDishes : stOrderDishesList3) {
                    try {
                        // The line is cloned first and then replaced by the entity's copy if there
                        // is one. So the first coupon to touch a line works on a fresh clone, and
                        // later coupons continue from the already reduced copy in
                        // stOrderDishesMap.
                        stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    St_OrderDishes tmpOd = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                    if (tmpOd != null) {
                        stOrderDishes = tmpOd;
                    }
                    // Recomputed from the current copy. The same formula decided which lines
                    // reached this method, so the value is above 0 here.
                    int dishesNum = stOrderDishes.getNum() - stOrderDishes.getGivnum() - stOrderDishes.getRetnum();
                    if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                        List<St_OrderPackage> stOrderPackageList = packMap.get(stOrderDishes.getId());
                        if (stOrderPackageList == null) stOrderPackageList = new ArrayList<>();
                        BigDecimal benfitPackPtyPrice = new BigDecimal("0");
                        for (St_OrderPackage stOrderPackage : stOrderPackageList) {

                            // Package items follow the same rule as dish lines: use the entity's
                            // copy if an earlier coupon already changed the item, otherwise a
                            // fresh clone.
                            St_OrderPackage tmp = orderBenefitEntity.stOrderPackageMap.get(stOrderPackage.getId());
                            if (tmp != null)
                                stOrderPackage = tmp;
                            else {
                                try {
                                    stOrderPackage = (St_OrderPackage) stOrderPackage.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }

                            List<St_OrderDishesProperty> stPackPtyList = ptyMap.get(stOrderPackage.getId() * -1);
                            if (stPackPtyList == null) stPackPtyList = new ArrayList<>();
                            BigDecimal benfitThePrice = new BigDecimal("0");
                            for (St_OrderDishesProperty stOrderDishesProperty : stPackPtyList) {


                                // Package-item properties are tracked in stOrderPackagePtyMap,
                                // apart from plain properties, until the merge at the end of this
                                // method.
                                St_OrderDishesProperty tmpPackPty = orderBenefitEntity.stOrderPackagePtyMap.get(stOrderDishesProperty.getId());
                                if (tmpPackPty != null)
                                    stOrderDishesProperty = tmpPackPty;
                                else {
                                    try {
                                        stOrderDishesProperty = (St_OrderDishesProperty) stOrderDishesProperty.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The property price is cut to num/10 of itself. benfitThePrice
                                // adds the per-unit reduction for this item, and benefitDislodge
                                // adds that reduction times the item's num times the payable
                                // units. For example, a property at 5 with num 8, item num 2 and 3
                                // units becomes 4, the per-unit reduction is 1, and
                                // benefitDislodge grows by 5 × 6 × 0.2 = 6.
                                BigDecimal benefitAfterPropertyPrice = new BigDecimal("0");


                                //属性折后价格
                                benefitAfterPropertyPrice = BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig()
                                        , BigDecimalUtils.div(mbCoupons.getNumToBig(), 10));
                                //减掉的优惠额
                                benfitThePrice = BigDecimalUtils.add(benfitThePrice//多个属性累加的优惠
                                        , BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig()
                                                , BigDecimalUtils.sub(new BigDecimal("1"), BigDecimalUtils.div(mbCoupons.getNumToBig(), 10))));
                                benefitDislodge = BigDecimalUtils.add(benefitDislodge
                                        , BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig()
                                                , BigDecimalUtils.mul(
                                                        new BigDecimal(stOrderPackage.getNum() * dishesNum + "")
                                                        , BigDecimalUtils.sub(new BigDecimal("1"),
                                                                BigDecimalUtils.div(mbCoupons.getNumToBig(), 10)
                                                        )//减掉的优惠全款
                                                )));

                                stOrderDishesProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);

                                // Stored in the entity so that a later coupon starts from the
                                // reduced property price.
                                orderBenefitEntity.stOrderPackagePtyMap.put(stOrderDishesProperty.getId(), stOrderDishesProperty);

                            }
                            // The package item's property benefit price drops by the per-unit
                            // property reductions summed over its properties. benfitPackPtyPrice
                            // keeps the same sum across all the items.
                            b1 = new BigDecimal(stOrderPackage.getPropertybenfitpriceToBig() + "");
                            benfitPackPtyPrice = BigDecimalUtils.add(benfitPackPtyPrice, benfitThePrice);
                            b2 = b1.subtract(benfitThePrice);//减掉属性的优惠后的价格

                            stOrderPackage.setPropertybenfitpriceToBig(b2);
                            //保存到entity
                            orderBenefitEntity.stOrderPackageMap.put(stOrderPackage.getId(), stOrderPackage);

                        }


                        //菜金额的优惠计算
                        BigDecimal tb = stOrderDishes.getBenefitafterpriceToBig();

                        //菜品优惠后价格 再算份数优惠
                        tb = BigDecimalUtils.mul(tb, BigDecimalUtils.div(mbCoupons.getNumToBig(), 10));

                        //菜品全款总优惠
                        benefitDislodge = BigDecimalUtils.add(benefitDislodge
                                , BigDecimalUtils.mul(BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum)
                                        , BigDecimalUtils.sub(new BigDecimal("1"), BigDecimalUtils.div(mbCoupons.getNumToBig(), 10))));

                        //存菜品优惠后的价格
                        stOrderDishes.setBenefitafterpriceToBig(tb);

                        // For a package line, the dish's after-benefit price and its property
                        // benefit price are both scaled to num/10. benefitDislodge adds the dish
                        // price times units times (1 − num/10). For example, a dish at 30 with num
                        // 9 and 2 units becomes 27, and 6 is added.
                        stOrderDishes.setPropertybenfitpriceToBig(BigDecimalUtils.mul(stOrderDishes.getPropertybenfitpriceToBig(), BigDecimalUtils.div(mbCoupons.getNumToBig(), 10)));

                        //保存到entity

                        orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);

                    } else {
                        // For a plain dish, ordinary properties are scaled to num/10. Here, the
                        // amount counted into benefitDislodge uses the property's own num times
                        // the payable units.
                        List<St_OrderDishesProperty> stDishPtyList = ptyMap.get(stOrderDishes.getId());
                        if (stDishPtyList == null) stDishPtyList = new ArrayList<>();
                        BigDecimal benfitThePrice = new BigDecimal("0");
                        for (St_OrderDishesProperty stOrderDishesProperty : stDishPtyList) {

                            St_OrderDishesProperty tmpPty = orderBenefitEntity.stOrderDishesPtyMap.get(stOrderDishesProperty.getId());
                            if (tmpPty != null)
                                stOrderDishesProperty = tmpPty;
                            else {
                                try {
                                    stOrderDishesProperty = (St_OrderDishesProperty) stOrderDishesProperty.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }


                            BigDecimal benefitAfterPropertyPrice = new BigDecimal("0");

                            //属性折后价格
                            benefitAfterPropertyPrice = BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig()
                                    , BigDecimalUtils.div(mbCoupons.getNumToBig(), 10));
                            //减掉的优惠额
                            benfitThePrice = BigDecimalUtils.add(benfitThePrice//多个属性累加的优惠
                                    , BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig()
                                            , BigDecimalUtils.sub(new BigDecimal("1"), BigDecimalUtils.div(mbCoupons.getNumToBig(), 10))));
                            benefitDislodge = BigDecimalUtils.add(benefitDislodge,
                                    BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig()
                                            , BigDecimalUtils.mul(
                                                    new BigDecimal(stOrderDishesProperty.getNum() * dishesNum + "")
                                                    , BigDecimalUtils.sub(new BigDecimal("1"),
                                                            BigDecimalUtils.div(mbCoupons.getNumToBig(), 10)
                                                    )//减掉的优惠全款
                                            )));

                            // The reduced property goes into stOrderDishesPtyMap, so the next
                            // coupon works from this price.
                            stOrderDishesProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);

                            orderBenefitEntity.stOrderDishesPtyMap.put(stOrderDishesProperty.getId(), stOrderDishesProperty);
                        }


                        //菜金额的优惠计算
                        BigDecimal tb = stOrderDishes.getBenefitafterpriceToBig();

                        //菜品优惠后价格 再算份数优惠
                        tb = BigDecimalUtils.mul(tb, BigDecimalUtils.div(mbCoupons.getNumToBig(), 10));

                        //菜品全款总优惠
                        benefitDislodge = BigDecimalUtils.add(benefitDislodge,
                                BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig()
                                        , BigDecimalUtils.mul(
                                                new BigDecimal(dishesNum + "")
                                                , BigDecimalUtils.sub(new BigDecimal("1"),
                                                        BigDecimalUtils.div(mbCoupons.getNumToBig(), 10)
                                                )//减掉的优惠全款
                                        )));

                        // For a plain line, the property benefit price drops by the summed
                        // property reductions instead of being scaled. For example, take a dish at
                        // 12 with num 5 and 2 units, and one property at 4 with num 1. The
                        // property ends at 2 and the dish at 6, and benefitDislodge grows by 4 × 2
                        // × 0.5 + 12 × 2 × 0.5 = 16.
                        stOrderDishes.setBenefitafterpriceToBig(tb);
                        stOrderDishes.setPropertybenfitpriceToBig(BigDecimalUtils.sub(stOrderDishes.getPropertybenfitpriceToBig(), benfitThePrice));

                        //保存到entity
                        orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);

                    }


                }
                //存储
                St_OrderBenefit stOrderBenefit = new St_OrderBenefit();
                // The record stores the total taken off across all lines. The same amount leaves
                // fullPrice and joins benefitDislodge on the entity, and fullPrice is what the
                // public method compares later.
                stOrderBenefit.setId(firstId++);
                stOrderBenefit.setOrderid(stOrder.getId());
                stOrderBenefit.setCouponsid(mbCoupons.getId());
                stOrderBenefit.setCouponsname(mbCoupons.getName());
                stOrderBenefit.setBenefitpriceToBig(benefitDislodge);
                stOrderBenefit.setDicid(mbCoupons.getDicid());
                stOrderBenefit.setType(mbCoupons.getType());
                orderBenefitEntity.fullPrice = BigDecimalUtils.sub(orderBenefitEntity.getFullPrice(), benefitDislodge);
                orderBenefitEntity.benefitDislodge = BigDecimalUtils.add(orderBenefitEntity.getBenefitDislodge(), benefitDislodge);
                orderBenefitEntity.stOrderBenefitList.add(stOrderBenefit);

            }
            // EQCASH: a fixed sum, getNum, is spent over the covered lines in order, with
            // remainingDeduction holding what is left. The recorded benefit is getNum minus what
            // is left, so a coupon worth more than its lines takes off only what the lines cost.
            if (mbCoupons.getCouponstype() == Mb_Coupons.CouponsType.EQCASH.getCouponsType()) {

                BigDecimal benefitDislodge = new BigDecimal(0 + "");
                BigDecimal remainingDeduction = mbCoupons.getNumToBig();
                {
                    List<St_OrderDishes> stOrderDishesList5 = couponsOrderdshMap.get(mbCoupons.getId());
                    if (stOrderDishesList5 != null)
                    for (St_OrderDishes stOrderDishes : stOrderDishesList5) {
                        try {
                            stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        St_OrderDishes tmpDishes = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                        if (tmpDishes != null)
                            stOrderDishes = tmpDishes;
                        int dishesNum = stOrderDishes.getNum() - stOrderDishes.getGivnum() - stOrderDishes.getRetnum();
                        if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                            List<St_OrderPackage> stOrderPackageList = packMap.get(stOrderDishes.getId());
                            if (stOrderPackageList == null)
                                stOrderPackageList = new ArrayList<>();
                            BigDecimal orderDishesBfitAfterPrice = new BigDecimal("0.00");
                            Double benfitPackPtyPrice = 0.00;
                            for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                                St_OrderPackage tmpPack = orderBenefitEntity.stOrderPackageMap.get(stOrderPackage.getId());
                                if (tmpPack != null)
                                    stOrderPackage = tmpPack;
                                else {
                                    try {
                                        stOrderPackage = (St_OrderPackage) stOrderPackage.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                List<St_OrderDishesProperty> stOrderPackagePropertyList = ptyMap.get(stOrderPackage.getId() * -1);
                                if (stOrderPackagePropertyList == null)
                                    stOrderPackagePropertyList = new ArrayList<>();
                                BigDecimal benfitThePrice_p = new BigDecimal("0.00");
                                for (St_OrderDishesProperty stOrderPackageProperty : stOrderPackagePropertyList) {
                                    St_OrderDishesProperty tmpPackPty = orderBenefitEntity.stOrderPackagePtyMap.get(stOrderPackageProperty.getId());
                                    if (tmpPackPty != null)
                                        stOrderPackageProperty = tmpPackPty;
                                    else {
                                        try {
                                            stOrderPackageProperty = (St_OrderDishesProperty) stOrderPackageProperty.clone();
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    BigDecimal benefitAfterPropertyPrice = new BigDecimal("0.00");
                                    // If the property's total over all units covers what is left,
                                    // the rest is spread per unit and nothing remains. Otherwise
                                    // the property drops to 0 and its total is subtracted. For
                                    // example, with 10 left, a property at 3 over item num 1 and 2
                                    // units totals 6, so it becomes 0 and 4 remains. A next
                                    // property at 4 over 2 units totals 8, so it becomes 2 and
                                    // nothing remains.
                                    if (Double.valueOf(BigDecimalUtils.mul(stOrderPackageProperty.getBenefitafterpriceToBig(),
                                            (new BigDecimal(stOrderPackage.getNum() * dishesNum + ""))).doubleValue()
                                    ) >= remainingDeduction.doubleValue()) {
                                        //属性优惠后的价钱 - （剩余抵扣 / 份数）
                                        b1 = new BigDecimal(stOrderPackageProperty.getBenefitafterpriceToBig() + "");
                                        b2 = BigDecimalUtils.div(remainingDeduction, new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                        benefitAfterPropertyPrice = b1.subtract(b2);
                                        remainingDeduction = new BigDecimal("0.00");
                                    } else {
                                        //剩余抵扣 - 优惠后价钱 * 份数
                                        b1 = new BigDecimal(remainingDeduction + "");
                                        b2 = BigDecimalUtils.mul(stOrderPackageProperty.getBenefitafterpriceToBig(), (new BigDecimal(stOrderPackage.getNum() * dishesNum + "")));
                                        remainingDeduction = b1.subtract(b2);
                                        benefitAfterPropertyPrice = new BigDecimal("0.00");
                                    }
                                    // The per-unit cut, old price minus new, times item num times
                                    // units, is what this property actually gave up.
                                    // benfitThePrice_p sums this for the item.
                                    BigDecimal ptyBen1 = new BigDecimal(stOrderPackageProperty.getBenefitafterpriceToBig() + "");
                                    BigDecimal ptyBen2 = new BigDecimal(benefitAfterPropertyPrice + "");
                                    benfitThePrice_p = BigDecimalUtils.add(benfitThePrice_p, BigDecimalUtils.mul(ptyBen1.subtract(ptyBen2)
                                            , new BigDecimal(stOrderPackage.getNum() * dishesNum + "")));

                                    stOrderPackageProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);


                                    orderBenefitEntity.stOrderPackagePtyMap.put(stOrderPackageProperty.getId(), stOrderPackageProperty);
                                }
                                // The item's property benefit price is first multiplied by the
                                // item's num and then lowered by the total property cut.
                                // benfitPackPtyPrice keeps a running double of those cuts for the
                                // dish line.
                                b1 = BigDecimalUtils.mul(stOrderPackage.getPropertybenfitpriceToBig(), stOrderPackage.getNum());
                                b2 = new BigDecimal(benfitThePrice_p + "");
                                benfitPackPtyPrice += (b2.doubleValue());
                                stOrderPackage.setPropertybenfitpriceToBig(b1.subtract(b2));


                                //保存到entity

                                orderBenefitEntity.stOrderPackageMap.put(stOrderPackage.getId(), stOrderPackage);

                            }

                            // Here orderDishesBfitAfterPrice ends up as the per-unit amount taken
                            // off the dish, not a price. It is what is left divided by the units
                            // when the dish covers it, or the full per-unit price when it does
                            // not. For example, with 9 left and a dish at 4 over 2 units, 8 < 9,
                            // so the dish falls to 0 and 1 remains.
                            if (BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum)
                                    .doubleValue() >= remainingDeduction.doubleValue()) {
                                b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                remainingDeduction = new BigDecimal("0.00");
                                orderDishesBfitAfterPrice = BigDecimalUtils.add(orderDishesBfitAfterPrice, b2);

                            } else {

                                b1 = new BigDecimal(remainingDeduction + "");
                                b2 = BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum);
                                remainingDeduction = (b1.subtract(b2));


                                orderDishesBfitAfterPrice = BigDecimalUtils.add(orderDishesBfitAfterPrice, stOrderDishes.getBenefitafterpriceToBig());
                            }


                            // Recomputed after every line from the coupon value, so it always
                            // equals the amount spent so far. For example, with 1 left from a 10
                            // coupon it reads 9.
                            benefitDislodge = BigDecimalUtils.sub(mbCoupons.getNumToBig(), remainingDeduction);//剩余抵扣不一定为0
                            b1 = new BigDecimal(stOrderDishes.getBenefitafterpriceToBig() + "");
                            b2 = new BigDecimal(orderDishesBfitAfterPrice + "");

                            stOrderDishes.setBenefitafterpriceToBig(b1.subtract(b2));

                            //优惠后的属性价格
                            b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                            // The summed package property cuts are multiplied by the dish units
                            // once more before being taken off the dish's property benefit price.
                            b2 = new BigDecimal(benfitPackPtyPrice * dishesNum + "");
                            stOrderDishes.setPropertybenfitpriceToBig(b1.subtract(b2));


                            //保存到entity

                            orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);


                        } else {
                            // For a plain dish under EQCASH, the properties are paid down first
                            // and then the dish price, both from the same remainingDeduction.
                            List<St_OrderDishesProperty> stDishPtyList = ptyMap.get(stOrderDishes.getId());
                            if (stDishPtyList == null)
                                stDishPtyList = new ArrayList<>();
                            Double benfitThePrice = Double.valueOf(0.00);
                            for (St_OrderDishesProperty stOrderDishesProperty : stDishPtyList) {

                                // The dish is read again from the entity on each property pass, so
                                // the changes to its property benefit price build on one another.
                                St_OrderDishes tmpDishes2 = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                                if (tmpDishes2 != null)
                                    stOrderDishes = tmpDishes2;
                                else {
                                    try {
                                        stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }


                                St_OrderDishesProperty tmpPty = orderBenefitEntity.stOrderDishesPtyMap.get(stOrderDishesProperty.getId());
                                if (tmpPty != null)
                                    stOrderDishesProperty = tmpPty;
                                else {
                                    try {
                                        stOrderDishesProperty = (St_OrderDishesProperty) stOrderDishesProperty.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BigDecimal benefitAfterPropertyPrice;
                                // Compares the property's total over units with what is left. If
                                // it covers it, the property and the dish's property benefit price
                                // both drop by remaining ÷ units. If not, the property falls to 0,
                                // its per-unit price comes off the dish's property benefit price,
                                // and its total comes off what is left.
                                if (BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig(), dishesNum)
                                        .doubleValue() >= remainingDeduction.doubleValue()) {
                                    //属性 - （剩余现金 / 份数）
                                    b1 = new BigDecimal(stOrderDishesProperty.getBenefitafterpriceToBig() + "");
                                    b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                    benefitAfterPropertyPrice = b1.subtract(b2);

                                    b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                                    stOrderDishes.setPropertybenfitpriceToBig(b1.subtract(b2));
                                    remainingDeduction = new BigDecimal("0");
                                } else {
                                    b2 = BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig(), dishesNum);
                                    remainingDeduction = remainingDeduction.subtract(b2);
                                    b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                                    b2 = new BigDecimal(stOrderDishesProperty.getBenefitafterpriceToBig() + "");
                                    stOrderDishes.setPropertybenfitpriceToBig(b1.subtract(b2));

                                    benefitAfterPropertyPrice = new BigDecimal("0");
                                }
                                stOrderDishesProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);
                                //保存到entity
                                orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);
                                orderBenefitEntity.stOrderDishesPtyMap.put(stOrderDishesProperty.getId(), stOrderDishesProperty);
                            }

                            //菜 * 份数 >= 剩余现金
                            if (BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum).doubleValue() >= remainingDeduction.doubleValue()) {
                                b1 = new BigDecimal(stOrderDishes.getBenefitafterpriceToBig() + "");
                                b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                benefitAfterPrice = b1.subtract(b2);
                                remainingDeduction = new BigDecimal("0.00");
                            } else {

                                b2 = BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum);
                                remainingDeduction = remainingDeduction.subtract(b2);

                                benefitAfterPrice = new BigDecimal("0.00");
                            }

                            benefitDislodge = BigDecimalUtils.sub(mbCoupons.getNumToBig(), remainingDeduction);//剩余抵扣不一定为0


                            stOrderDishes.setBenefitafterpriceToBig(benefitAfterPrice);
                            //保存到entity
                            orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);

                            // Once the sum is spent, no further lines are visited for this coupon.
                            // This break exists only in the plain-dish branch; package lines have
                            // none.
                            if (remainingDeduction.doubleValue() <= 0) break;
                        }
                    }
                }

                St_OrderBenefit stOrderBenefit = new St_OrderBenefit();
                stOrderBenefit.setId(firstId++);
                stOrderBenefit.setOrderid(stOrder.getId());
                stOrderBenefit.setCouponsid(mbCoupons.getId());
                stOrderBenefit.setCouponsname(mbCoupons.getName());
                stOrderBenefit.setBenefitpriceToBig(benefitDislodge);
                stOrderBenefit.setDicid(mbCoupons.getDicid());
                stOrderBenefit.setType(mbCoupons.getType());
                // Remaining is the part of the coupon that could not be used. For example, getNum
                // 10 with 7 spent stores 3.
                BigDecimal bigDecimal = BigDecimalUtils.sub(mbCoupons.getNumToBig(), benefitDislodge);
                stOrderBenefit.setRemainingToBig(bigDecimal);
                orderBenefitEntity.fullPrice = BigDecimalUtils.sub(orderBenefitEntity.fullPrice, benefitDislodge);
                orderBenefitEntity.benefitDislodge = BigDecimalUtils.add(orderBenefitEntity.benefitDislodge, benefitDislodge);
                Log.e("zlq", "优惠掉的价钱=" + orderBenefitEntity.benefitDislodge + "     " + benefitDislodge);
                orderBenefitEntity.stOrderBenefitList.add(stOrderBenefit);
            }

            // FULLCUT: a cash sum granted only when the covered lines reach getReachamount. The
            // first pass adds each line's after-benefit price and property benefit price times its
            // payable units into full. It stops at the first line where the threshold is met, and
            // only the lines visited by then share the cut.
            if (mbCoupons.getCouponstype() == Mb_Coupons.CouponsType.FULLCUT.getCouponsType()) {

                BigDecimal benefitDislodge = new BigDecimal("0.00");
                BigDecimal remainingDeduction = mbCoupons.getNumToBig();

                {
                    Double full = 0.00;
                    List<St_OrderDishes> stOrderDishesList6 = couponsOrderdshMap.get(mbCoupons.getId());
                    List<St_OrderDishes> fullReductionDishesKeyList = new ArrayList<>();
                    List<St_OrderDishes> orderListBna = new ArrayList<>();
                    if (stOrderDishesList6 != null)
                    for (St_OrderDishes stOrderDishes : stOrderDishesList6) {
                        try {
                            stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        St_OrderDishes tmpDishes = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                        if (tmpDishes != null) {
                            stOrderDishes = tmpDishes;
                        }
                        int dishesNum = stOrderDishes.getNum() - stOrderDishes.getGivnum() - stOrderDishes.getRetnum();
                        full += BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum).doubleValue();
                        full += BigDecimalUtils.mul(stOrderDishes.getPropertybenfitpriceToBig(), dishesNum).doubleValue();
                        fullReductionDishesKeyList.add(stOrderDishes);

                        // The loop also stops when remainingDeduction is 0 or less. Nothing has
                        // been spent yet at this point, so that means the coupon value itself is 0
                        // or less, and such a coupon visits only one line.
                        if (full >= mbCoupons.getReachamountToBig().doubleValue() || remainingDeduction.doubleValue() <= 0)
                            break;
                    }
                    // For example, with reach 50 and covered lines worth 30 and 25, full goes to
                    // 30 and then 55, so the loop stops and both lines share the cut. With only
                    // the 30 line, the threshold is not met: no price changes and benefitDislodge
                    // stays 0.
                    if (full >= mbCoupons.getReachamountToBig().doubleValue()) {
                        for (St_OrderDishes stOrderDishes : fullReductionDishesKeyList) {
                            // The lines gathered above are already clones or entity copies.
                            // Fetching from the entity again picks up any copy stored under that
                            // id.
                            St_OrderDishes tmpDishes = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                            if (tmpDishes != null)
                                stOrderDishes = tmpDishes;
                            else {
                                try {
                                    stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // This is the same payable quantity as elsewhere, with the two
                            // subtractions in the other order.
                            int dishesNum = stOrderDishes.getNum() - stOrderDishes.getRetnum() - stOrderDishes.getGivnum();
                            if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                                List<St_OrderPackage> stPackList = packMap.get(stOrderDishes.getId());
                                if (stPackList == null) stPackList = new ArrayList<>();
                                BigDecimal orderDishesBfitAfterPrice = new BigDecimal("0");
                                BigDecimal benfitPackPtyPrice = new BigDecimal("0");
                                for (St_OrderPackage stOrderPackage : stPackList) {
                                    St_OrderPackage tmpPack = orderBenefitEntity.stOrderPackageMap.get(stOrderPackage.getId());
                                    if (tmpPack != null)
                                        stOrderPackage = tmpPack;
                                    else {
                                        try {
                                            stOrderPackage = (St_OrderPackage) stOrderPackage.clone();
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    List<St_OrderDishesProperty> stPackPtyList = ptyMap.get(stOrderPackage.getId() * -1);
                                    if (stPackPtyList == null) stPackPtyList = new ArrayList<>();
                                    Double benfitThePrice = Double.valueOf(0.00);
                                    Log.e("zlq", "优惠属性集合size=" + stPackPtyList.size());
                                    for (St_OrderDishesProperty stOrderPackageProperty : stPackPtyList) {

                                        if (orderBenefitEntity.stOrderPackagePtyMap.get(stOrderPackageProperty.getId()) != null)
                                            stOrderPackageProperty = orderBenefitEntity.stOrderPackagePtyMap.get(stOrderPackageProperty.getId());
                                        else {
                                            try {
                                                stOrderPackageProperty = (St_OrderDishesProperty) stOrderPackageProperty.clone();
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                        }


                                        BigDecimal benefitAfterPropertyPrice = (new BigDecimal("0"));
                                        // Follows the same spending rule as EQCASH package
                                        // properties: either cover what is left, spread over item
                                        // num times units, or zero the property and subtract its
                                        // total.
                                        if (BigDecimalUtils.mul(stOrderPackageProperty.getBenefitafterpriceToBig(), new BigDecimal(String.valueOf(stOrderPackage.getNum() * dishesNum)))
                                                .doubleValue() >= remainingDeduction.doubleValue()) {
                                            //优惠后价钱 - (剩余现金 / 份数)
                                            b1 = new BigDecimal(stOrderPackageProperty.getBenefitafterpriceToBig() + "");
                                            b2 = BigDecimalUtils.div(remainingDeduction, new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                            benefitAfterPropertyPrice = b1.subtract(b2);
                                            remainingDeduction = new BigDecimal("0");
                                        } else {
                                            //减现金
                                            //剩余现金 - （优惠后价钱 * 份数）
                                            b1 = new BigDecimal(remainingDeduction + "");
                                            b2 = BigDecimalUtils.mul(stOrderPackageProperty.getBenefitafterpriceToBig(), new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                            remainingDeduction = b1.subtract(b2);
                                            benefitAfterPropertyPrice = new BigDecimal("0.00");
                                        }
                                        BigDecimal ptyBen1 = new BigDecimal(stOrderPackageProperty.getBenefitafterpriceToBig() + "");
                                        BigDecimal ptyBen2 = new BigDecimal(benefitAfterPropertyPrice + "");
                                        // Summed in double arithmetic, then turned back into a
                                        // BigDecimal through its string form below.
                                        benfitThePrice += ptyBen1.subtract(ptyBen2)
                                                .doubleValue() * stOrderPackage.getNum() * dishesNum;
                                        stOrderPackageProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);


                                        //保存到entity
                                        orderBenefitEntity.stOrderPackagePtyMap.put(stOrderPackageProperty.getId(), stOrderPackageProperty);
                                    }
                                    // The item's property benefit price times the item's num,
                                    // minus the cut summed in double arithmetic, as in the EQCASH
                                    // branch.
                                    b1 = BigDecimalUtils.mul(stOrderPackage.getPropertybenfitpriceToBig(), stOrderPackage.getNum());
                                    b2 = new BigDecimal(benfitThePrice + "");
                                    benfitPackPtyPrice = BigDecimalUtils.add(benfitPackPtyPrice, b2);
                                    b2 = b1.subtract(b2);
                                    stOrderPackage.setPropertybenfitpriceToBig(b2);

                                    //保存到entity

                                    orderBenefitEntity.stOrderPackageMap.put(stOrderPackage.getId(), stOrderPackage);

                                }

                                // As in EQCASH, orderDishesBfitAfterPrice is the per-unit cut, and
                                // it is taken off the dish price just below.
                                if (BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum).doubleValue() >= remainingDeduction.doubleValue()) {
                                    b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                    remainingDeduction = new BigDecimal("0.00");
                                    orderDishesBfitAfterPrice = BigDecimalUtils.add(orderDishesBfitAfterPrice, b2);

                                } else {
                                    //减现金
                                    b2 = BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum);
                                    remainingDeduction = remainingDeduction.subtract(b2);
                                    orderDishesBfitAfterPrice = BigDecimalUtils.add(orderDishesBfitAfterPrice, stOrderDishes.getBenefitafterpriceToBig());
                                }

                                benefitDislodge = BigDecimalUtils.sub(mbCoupons.getNumToBig(), remainingDeduction);//剩余抵扣不一定为0
                                b1 = new BigDecimal(stOrderDishes.getBenefitafterpriceToBig() + "");
                                b2 = new BigDecimal(orderDishesBfitAfterPrice + "");
                                stOrderDishes.setBenefitafterpriceToBig(b1.subtract(b2));

                                //优惠后的属性价格
                                b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                                // benfitPackPtyPrice times the units is taken off the dish's
                                // property benefit price.
                                b2 = BigDecimalUtils.mul(benfitPackPtyPrice, dishesNum);
                                b2 = BigDecimalUtils.sub(stOrderDishes.getPropertybenfitpriceToBig(), b2);
                                stOrderDishes.setPropertybenfitpriceToBig(b2);


                                //保存到entity
                                orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);


                            } else {
                                // A plain dish under FULLCUT follows the EQCASH plain-dish steps,
                                // but with no early stop between properties or between lines.
                                List<St_OrderDishesProperty> stDishPtyList = ptyMap.get(stOrderDishes.getId());
                                if (stDishPtyList == null) stDishPtyList = new ArrayList<>();
                                for (St_OrderDishesProperty stOrderDishesProperty : stDishPtyList) {

                                    St_OrderDishesProperty tmpPty = orderBenefitEntity.stOrderDishesPtyMap.get(stOrderDishesProperty.getId());
                                    if (tmpPty != null)
                                        stOrderDishesProperty = tmpPty;
                                    else {
                                        try {
                                            stOrderDishesProperty = (St_OrderDishesProperty) stOrderDishesProperty.clone();
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    BigDecimal benefitAfterPropertyPrice;
                                    if (BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig(), dishesNum)
                                            .doubleValue() >= remainingDeduction.doubleValue()) {
                                        //属性 - （剩余现金 / 份数）

                                        b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                        benefitAfterPropertyPrice = (stOrderDishesProperty.getBenefitafterpriceToBig().subtract(b2));
                                        stOrderDishes.setPropertybenfitpriceToBig((stOrderDishes.getPropertybenfitpriceToBig().subtract(b2)));
                                        remainingDeduction = new BigDecimal("0");
                                    } else {
                                        //减现金
                                        b2 = BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig(), dishesNum);
                                        remainingDeduction = remainingDeduction.subtract(b2);

                                        b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                                        b2 = new BigDecimal(stOrderDishesProperty.getBenefitafterpriceToBig() + "");
                                        stOrderDishes.setPropertybenfitpriceToBig(b1.subtract(b2));

                                        benefitAfterPropertyPrice = new BigDecimal("0");
                                    }
                                    stOrderDishesProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);


                                    //保存到entity
                                    orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);
                                    orderBenefitEntity.stOrderDishesPtyMap.put(stOrderDishesProperty.getId(), stOrderDishesProperty);
                                }

                                BigDecimal bfitAfterPrice;
                                if (BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum).doubleValue() >= remainingDeduction.doubleValue()) {
                                    b1 = new BigDecimal(stOrderDishes.getBenefitafterpriceToBig() + "");
                                    b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                    bfitAfterPrice = b1.subtract(b2);
                                    remainingDeduction = new BigDecimal("0");
                                } else {
                                    b2 = BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum);
                                    remainingDeduction = remainingDeduction.subtract(b2);
                                    bfitAfterPrice = new BigDecimal("0");
                                }
                                // After each line, the benefit is the coupon value minus what is
                                // left. If no line reaches the threshold, it keeps its starting
                                // value of 0.
                                benefitDislodge = BigDecimalUtils.sub(mbCoupons.getNumToBig(), remainingDeduction);//优惠真正减免的现金 = 优惠现金 - 剩余优惠金额

                                stOrderDishes.setBenefitafterpriceToBig(bfitAfterPrice);

                                //保存到entity
                                orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);
                            }

                        }
                    }
                    // A record is written whether or not the threshold was met, so an unmet
                    // FULLCUT coupon stores a benefit of 0 and its full value as remaining.
                    St_OrderBenefit stOrderBenefit = new St_OrderBenefit();
                    stOrderBenefit.setId(firstId++);
                    stOrderBenefit.setOrderid(stOrder.getId());
                    stOrderBenefit.setCouponsid(mbCoupons.getId());
                    stOrderBenefit.setCouponsname(mbCoupons.getName());
                    stOrderBenefit.setBenefitpriceToBig(benefitDislodge);
                    stOrderBenefit.setDicid(mbCoupons.getDicid());
                    stOrderBenefit.setType(mbCoupons.getType());
                    BigDecimal bigDecimal = BigDecimalUtils.sub(mbCoupons.getNumToBig(), benefitDislodge);
                    stOrderBenefit.setRemainingToBig(bigDecimal);
                    // between is the reach amount minus full. A positive value is the shortfall
                    // still needed, and zero or negative means the threshold was met. For example,
                    // reach 50 with full 42 gives 8.
                    BigDecimal betwwen = BigDecimalUtils.sub(mbCoupons.getReachamountToBig(), full);
                    stOrderBenefit.setBetweenToBig(betwwen);
                    orderBenefitEntity.fullPrice = BigDecimalUtils.sub(orderBenefitEntity.fullPrice, benefitDislodge);
                    orderBenefitEntity.benefitDislodge = BigDecimalUtils.add(orderBenefitEntity.benefitDislodge, benefitDislodge);
                    orderBenefitEntity.stOrderBenefitList.add(stOrderBenefit);
                }

            }


            // MINUS: spends getNum over the covered lines with the same scheme as EQCASH. It
            // writes one record per coupon, keeping the unused value as remaining.
            if (mbCoupons.getCouponstype() == Mb_Coupons.CouponsType.MINUS.getCouponsType()) {

                BigDecimal benefitDislodge = new BigDecimal("0");
                BigDecimal remainingDeduction = mbCoupons.getNumToBig();
                List<St_OrderDishes> stOrderDishesList7 = couponsOrderdshMap.get(mbCoupons.getId());
                if (stOrderDishesList7 != null) {
                    for (St_OrderDishes stOrderDishes : stOrderDishesList7) {
                        try {
                            stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        St_OrderDishes tmpDishes = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                        if (tmpDishes != null)
                            stOrderDishes = tmpDishes;
                        int dishesNum = stOrderDishes.getNum() - stOrderDishes.getGivnum() - stOrderDishes.getRetnum();
                        if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                            List<St_OrderPackage> stOrderPackageList = packMap.get(stOrderDishes.getId());
                            if (stOrderPackageList == null)
                                stOrderPackageList = new ArrayList<>();
                            BigDecimal orderDishesBfitAfterPrice = new BigDecimal("0");
                            BigDecimal benfitPackPtyPrice = new BigDecimal("0");
                            for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                                St_OrderPackage tmpPack = orderBenefitEntity.stOrderPackageMap.get(stOrderPackage.getId());
                                if (tmpPack != null)
                                    stOrderPackage = tmpPack;
                                else {
                                    try {
                                        stOrderPackage = (St_OrderPackage) stOrderPackage.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                List<St_OrderDishesProperty> stOrderPackagePropertyList = ptyMap.get(stOrderPackage.getId() * -1);
                                if (stOrderPackagePropertyList == null)
                                    stOrderPackagePropertyList = new ArrayList<>();
                                BigDecimal benfitThePrice = new BigDecimal("0");
                                for (St_OrderDishesProperty stOrderPackageProperty : stOrderPackagePropertyList) {

                                    St_OrderDishesProperty tmpPackPty = orderBenefitEntity.stOrderPackagePtyMap.get(stOrderPackageProperty.getId());
                                    if (tmpPackPty != null)
                                        stOrderPackageProperty = tmpPackPty;
                                    else {
                                        try {
                                            stOrderPackageProperty = (St_OrderDishesProperty) stOrderPackageProperty.clone();
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    BigDecimal benefitAfterPropertyPrice;
                                    // tmbg is the property's total over item num times units. When
                                    // it covers what is left, the property loses remaining ÷ (item
                                    // num × units); otherwise it drops to 0.
                                    BigDecimal tmbg = BigDecimalUtils.mul(stOrderPackageProperty.getBenefitafterpriceToBig(), new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                    //优惠后的属性 * 菜的份数 >= 优惠金
                                    if (tmbg.doubleValue()
                                            >= remainingDeduction.doubleValue()) {
                                        //优惠后的属性 - （优惠金额 / 份数）
                                        b2 = BigDecimalUtils.div(remainingDeduction, new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                        benefitAfterPropertyPrice = stOrderPackageProperty.getBenefitafterpriceToBig().subtract(b2);
                                        remainingDeduction = new BigDecimal("0");
                                    } else {
                                        //优惠后 < 优惠金
                                        b2 = BigDecimalUtils.mul(stOrderPackageProperty.getBenefitafterpriceToBig(), new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                        remainingDeduction = remainingDeduction.subtract(b2);
                                        benefitAfterPropertyPrice = new BigDecimal("0");
                                    }
                                    // The cut is the old price minus the new, per unit, times item
                                    // num times units. benfitThePrice collects it for the item,
                                    // and benfitPackPtyPrice collects it for the whole dish line.
                                    BigDecimal ptyBen2 = new BigDecimal(benefitAfterPropertyPrice + "");
                                    //优惠属性 - 优惠后价格
                                    BigDecimal ptyBen3 = BigDecimalUtils.sub(stOrderPackageProperty.getBenefitafterpriceToBig(), ptyBen2);
                                    //优惠属性 * 菜份数
                                    ptyBen3 = BigDecimalUtils.mul(ptyBen3, new BigDecimal(stOrderPackage.getNum() * dishesNum + ""));
                                    benfitThePrice = BigDecimalUtils.add(benfitThePrice, ptyBen3);

                                    stOrderPackageProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);


                                    //保存到entity
                                    orderBenefitEntity.stOrderPackagePtyMap.put(stOrderPackageProperty.getId(), stOrderPackageProperty);
                                }

                                // Unlike EQCASH and FULLCUT, this branch does not multiply the
                                // item's property benefit price by the item's num before taking
                                // off the cut.
                                b1 = new BigDecimal(stOrderPackage.getPropertybenfitpriceToBig() + "");
                                b2 = new BigDecimal(benfitThePrice + "");
                                benfitPackPtyPrice = BigDecimalUtils.add(benfitPackPtyPrice, b2);
                                b2 = b1.subtract(b2);
                                stOrderPackage.setPropertybenfitpriceToBig(b2);

                                //保存到entity
                                orderBenefitEntity.stOrderPackageMap.put(stOrderPackage.getId(), stOrderPackage);
                            }

                            // orderDishesBfitAfterPrice is again the per-unit cut. For example,
                            // with 3 left and a dish at 5 over 2 units, 10 ≥ 3, so 1.5 comes off
                            // each unit.
                            if (BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum).doubleValue()
                                    >= remainingDeduction.doubleValue()) {

                                b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                remainingDeduction = new BigDecimal("0");
                                orderDishesBfitAfterPrice = BigDecimalUtils.add(orderDishesBfitAfterPrice, b2);
                            } else {
                                //减现金
                                b1 = new BigDecimal(remainingDeduction + "");
                                b2 = BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum);
                                remainingDeduction = b1.subtract(b2);
                                orderDishesBfitAfterPrice = BigDecimalUtils.add(orderDishesBfitAfterPrice, stOrderDishes.getBenefitafterpriceToBig());
                            }


                            benefitDislodge = BigDecimalUtils.sub(mbCoupons.getNumToBig(), remainingDeduction);//剩余抵扣不一定为0
                            // Takes the per-unit cut off the dish price, then takes the summed
                            // package property cuts times the units off its property benefit
                            // price.
                            stOrderDishes.setBenefitafterpriceToBig(stOrderDishes.getBenefitafterpriceToBig()
                                    .subtract(orderDishesBfitAfterPrice));
                            //优惠后的属性价格
                            b2 = BigDecimalUtils.mul(benfitPackPtyPrice, dishesNum);
                            stOrderDishes.setPropertybenfitpriceToBig(
                                    stOrderDishes.getPropertybenfitpriceToBig()
                                            .subtract(b2));

                            //保存到entity
                            orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);

                        } else {

                            // For a plain dish under MINUS, the properties are paid first and then
                            // the dish. There is an early stop among the properties once the sum
                            // is spent, but none between lines.
                            List<St_OrderDishesProperty> stDishPtyList = ptyMap.get(stOrderDishes.getId());
                            if (stDishPtyList == null)
                                stDishPtyList = new ArrayList<>();
                            for (St_OrderDishesProperty stOrderDishesProperty : stDishPtyList) {


                                St_OrderDishesProperty tmpPty = orderBenefitEntity.stOrderDishesPtyMap.get(stOrderDishesProperty.getId());
                                if (tmpPty != null)
                                    stOrderDishesProperty = tmpPty;
                                else {
                                    try {
                                        stOrderDishesProperty = (St_OrderDishesProperty) stOrderDishesProperty.clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The dish copy is read again from the entity on each pass, so
                                // successive changes to its property benefit price add up.
                                St_OrderDishes tmpDishes2 = orderBenefitEntity.stOrderDishesMap.get(stOrderDishes.getId());
                                if (tmpDishes2 != null)
                                    stOrderDishes = tmpDishes2;
                                BigDecimal benefitAfterPropertyPrice;
                                if (BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig(), dishesNum)
                                        .doubleValue() >= remainingDeduction.doubleValue()) {
                                    //优惠后属性 - （优惠金 / 份数）
                                    b1 = new BigDecimal(stOrderDishesProperty.getBenefitafterpriceToBig() + "");
                                    b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                    benefitAfterPropertyPrice = b1.subtract(b2);
                                    b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                                    stOrderDishes.setPropertybenfitpriceToBig(b1.subtract(b2));
                                    remainingDeduction = new BigDecimal("0");
                                } else {
                                    b2 = BigDecimalUtils.mul(stOrderDishesProperty.getBenefitafterpriceToBig(), dishesNum);
                                    remainingDeduction = remainingDeduction.subtract(b2);
                                    b1 = new BigDecimal(stOrderDishes.getPropertybenfitpriceToBig() + "");
                                    b2 = new BigDecimal(stOrderDishesProperty.getBenefitafterpriceToBig() + "");
                                    stOrderDishes.setPropertybenfitpriceToBig(b1.subtract(b2));
                                    benefitAfterPropertyPrice = new BigDecimal("0");
                                }
                                stOrderDishesProperty.setBenefitafterpriceToBig(benefitAfterPropertyPrice);
                                orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);

                                //保存到entity
                                orderBenefitEntity.stOrderDishesPtyMap.put(stOrderDishesProperty.getId(), stOrderDishesProperty);

                                // Leaving the property loop early keeps the later properties at
                                // their current prices. The dish price test below still runs, and
                                // with nothing left it takes off 0.
                                if (remainingDeduction.doubleValue() <= 0) {
                                    break;
                                }
                            }
                            if (BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum).doubleValue()
                                    >= remainingDeduction.doubleValue()) {
                                b2 = BigDecimalUtils.div(remainingDeduction, dishesNum);
                                benefitAfterPrice = stOrderDishes.getBenefitafterpriceToBig().subtract(b2);
                                remainingDeduction = new BigDecimal("0");
                            } else {
                                b1 = new BigDecimal(remainingDeduction + "");
                                b2 = BigDecimalUtils.mul(stOrderDishes.getBenefitafterpriceToBig(), dishesNum);
                                remainingDeduction = b1.subtract(b2);
                                benefitAfterPrice = new BigDecimal("0");
                            }
                            // For example, a coupon of 10 over lines worth 4 and 3 in total leaves
                            // 10 − 4 − 3 = 3, so the benefit is 7 and the remaining stored below
                            // is 3.
                            benefitDislodge = BigDecimalUtils.sub(mbCoupons.getNumToBig(), remainingDeduction);//剩余抵扣不一定为0

                            stOrderDishes.setBenefitafterpriceToBig(benefitAfterPrice);


                            //保存到entity
                            orderBenefitEntity.stOrderDishesMap.put(stOrderDishes.getId(), stOrderDishes);


                        }
                    }
                }

                St_OrderBenefit stOrderBenefit = new St_OrderBenefit();
                stOrderBenefit.setId(firstId++);
                stOrderBenefit.setOrderid(stOrder.getId());
                stOrderBenefit.setCouponsid(mbCoupons.getId());
                stOrderBenefit.setCouponsname(mbCoupons.getName());
                stOrderBenefit.setBenefitpriceToBig(benefitDislodge);
                stOrderBenefit.setDicid(mbCoupons.getDicid());
                stOrderBenefit.setType(mbCoupons.getType());
                BigDecimal bigDecimal = BigDecimalUtils.sub(mbCoupons.getNumToBig(), benefitDislodge);//剩余多少金额
                stOrderBenefit.setRemainingToBig(bigDecimal);
                orderBenefitEntity.fullPrice = BigDecimalUtils.sub(orderBenefitEntity.fullPrice, benefitDislodge);
                orderBenefitEntity.benefitDislodge = BigDecimalUtils.add(orderBenefitEntity.benefitDislodge, benefitDislodge);
                orderBenefitEntity.stOrderBenefitList.add(stOrderBenefit);
            }


        }
        // Called once, after every coupon in the list has been applied to this entity.
        orderBenefitEntity.updateAmount();
        /*合并属性和套餐属性的支付*/
        orderBenefitEntity.getStOrderDishesPtyMap().putAll(orderBenefitEntity.getStOrderPackagePtyMap());
        // After the merge, package-item properties sit in stOrderDishesPtyMap together with the
        // plain ones. Where both maps hold the same id, putAll keeps the package-item entry.
        return orderBenefitEntity;
    }


    /**
     * 把可接受优惠的 菜品 ，属性 ，分开
     */
    public Map dishesBenefitClassify(List<St_OrderDishes> stOrderDishesList, Map<Long, List<St_OrderDishesProperty>> stOrDishesPtyMap) {

        // Sorts order lines and their properties into buckets by the benefit digits 1 to 7 that
        // their base records accept. Each line's base dish comes from BsDishesBus by dish id. Each
        // property's base property and its dictionary entry come from the two property buses. The
        // result is a plain HashMap with two entries, each a TreeMap from digit to list.
        BsDishesBus bsDishesBus = new BsDishesBus();
        BsDishesPropertyDicBus bsDishesPropertyDicBus = new BsDishesPropertyDicBus();
        BsDishesPropertyBus bsDishesPropertyBus = new BsDishesPropertyBus();

        //订单菜品，对应基本菜品
        Map<Long, Bs_Dishes> bsOrderDishesIdDishesMap = new TreeMap<>();
        //订单属性 , 对应基本属性字典
        Map<Long, Bs_DishesProperty> bsOrderDishesPtyIdDishesPtyMap = new TreeMap<>();

        // Keyed by order-line id, so two lines of the same dish each get their own entry.
        for (St_OrderDishes stOrderDishes : stOrderDishesList) {
            bsOrderDishesIdDishesMap.put(stOrderDishes.getId(), bsDishesBus.getDishesByParentid(stOrderDishes.getDishesid()));
        }
        //按value排序
        Map<Long, Bs_Dishes> sortOrderDishesIdDishesMap = MyMapSortUtil.sortByValue(bsOrderDishesIdDishesMap);


        /**
         * 优惠类型对应的 可接受优惠的属性
         */
        Map<Long, List<St_OrderDishesProperty>> acceptDishesPropertyMap = new TreeMap<>();
        /**
         * 优惠类型对应的 可接受优惠的菜品
         */
        Map<Long, List<St_OrderDishes>> acceptDishesMap = new TreeMap<>();


        for (St_OrderDishes stOrderDishes : stOrderDishesList) {
            // Lines with no property list go straight to the dish check below.
            List<St_OrderDishesProperty> stOrDishesPtyList = stOrDishesPtyMap.get(stOrderDishes.getId());

            if (stOrDishesPtyList != null) {
                for (St_OrderDishesProperty stOrderDishesProperty : stOrDishesPtyList) {
                    Bs_DishesProperty bsDishesProperty = bsDishesPropertyBus.getDishesPropertyById(stOrderDishesProperty.getPropertyid());
                    Bs_DishesPropertyDic bsDishesPropertyDic = bsDishesPropertyDicBus.getDishesPropertyDicById(bsDishesProperty.getDicId());
                    List<St_OrderDishesProperty> tempStODishesPropertyList;

                    // acceptBenefit is searched as text, so a dictionary entry whose string holds
                    // several digits puts the property in several buckets. For example, "1,3" puts
                    // it in buckets 1 and 3. A property whose base price is 0 or less is left out
                    // of every bucket.
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("1") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        // Each bucket is created on first use and then extended. The put stores
                        // the same list back.
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(1L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(1L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(1L, tempStODishesPropertyList);
                    }
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("2") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(2L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(2L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(2L, tempStODishesPropertyList);
                    }
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("3") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(3L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(3L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(3L, tempStODishesPropertyList);
                    }
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("4") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(4L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(4L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(4L, tempStODishesPropertyList);
                    }
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("5") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(5L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(5L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(5L, tempStODishesPropertyList);
                    }
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("6") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(6L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(6L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(6L, tempStODishesPropertyList);
                    }
                    if (bsDishesPropertyDic.getAcceptBenefit().indexOf("7") >= 0 && bsDishesProperty.getPriceToBig().doubleValue() > 0) {
                        tempStODishesPropertyList = new ArrayList<>();
                        if (acceptDishesPropertyMap.get(7L) != null)
                            tempStODishesPropertyList = acceptDishesPropertyMap.get(7L);
                        tempStODishesPropertyList.add(stOrderDishesProperty);
                        acceptDishesPropertyMap.put(7L, tempStODishesPropertyList);
                    }

                }
            }


            List<St_OrderDishes> list;
            // The base dish is read back by order-line id. Dishes are checked only for the accept
            // digits, with no price condition, and the lists in both maps follow the order of
            // stOrderDishesList.
            Bs_Dishes b = sortOrderDishesIdDishesMap.get(stOrderDishes.getId());
            if (b.getAcceptBenefit().indexOf("1") >= 0) {
                if (acceptDishesMap.get(1L) != null)
                    list = acceptDishesMap.get(1L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(1L, list);
            }
            if (b.getAcceptBenefit().indexOf("2") >= 0) {
                if (acceptDishesMap.get(2L) != null)
                    list = acceptDishesMap.get(2L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(2L, list);
            }
            if (b.getAcceptBenefit().indexOf("3") >= 0) {
                if (acceptDishesMap.get(3L) != null)
                    list = acceptDishesMap.get(3L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(3L, list);
            }
            if (b.getAcceptBenefit().indexOf("4") >= 0) {
                if (acceptDishesMap.get(4L) != null)
                    list = acceptDishesMap.get(4L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(4L, list);
            }
            if (b.getAcceptBenefit().indexOf("5") >= 0) {
                if (acceptDishesMap.get(5L) != null)
                    list = acceptDishesMap.get(5L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(5L, list);
            }
            if (b.getAcceptBenefit().indexOf("6") >= 0) {
                if (acceptDishesMap.get(6L) != null)
                    list = acceptDishesMap.get(6L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(6L, list);
            }
            if (b.getAcceptBenefit().indexOf("7") >= 0) {
                if (acceptDishesMap.get(7L) != null)
                    list = acceptDishesMap.get(7L);
                else
                    list = new ArrayList<>();
                list.add(stOrderDishes);
                acceptDishesMap.put(7L, list);
            }


        }

        // String keys name the two TreeMaps, so callers must read them by these exact names.
        Map map = new HashMap();
        map.put("acceptDishesPropertyMap",acceptDishesPropertyMap);
        map.put("acceptDishesMap",acceptDishesMap);
        return map;
    }


}
