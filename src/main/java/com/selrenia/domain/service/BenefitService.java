/*
 * Holds the coupons offered by marketing campaigns active in this area, plus the coupons chosen
 * for an order. initData runs from the constructor and loads campaign coupons into couponsList,
 * tagging each with its campaign id and an immediate or given type. Chosen non-VIP coupons sit in
 * a nested map of campaign id, then type, then coupon id; VIP coupons sit in a flat map keyed by
 * campaign id. setCheckOrderBenefitList rebuilds both maps from saved order benefits,
 * addCheckCoupons and removeCheckCoupons edit them, and getCheckCouponsList flattens them.
 */
package com.selrenia.domain.service;

import android.util.Log;

import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.service.mb.MbCouponsBus;
import com.selrenia.domain.service.mb.MbMarketingBus;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠Service
 */
public class BenefitService implements Serializable{
    private List<Mb_Coupons> couponsList = new ArrayList<>();
    /**
     * One leaf entry per coupon id, so several coupons of the same campaign and type can be
     * selected together.
     */
    private Map<Long,Map<Integer,Map<Long,Mb_Coupons>>> checkCouponsMap = new HashMap<>();
    /**
     * Keyed only by campaign id, so it holds at most one VIP coupon per campaign; putting a second
     * replaces the first.
     */
    private Map<Long,Mb_Coupons> vipCheckCouponsMap = new HashMap<>();
    List<St_OrderBenefit> orderBenefitList  = new ArrayList<>();

    /**
     * Construction queries marketing campaigns and coupons.
     */
    public BenefitService(){
        initData();
    }

    /**
     * 设置订单优惠并初始化Map数据
     */
    public void setCheckOrderBenefitList(List<St_OrderBenefit> orderBenefitList){
        // Keeps the given list reference itself, then rebuilds both maps from it.
        this.orderBenefitList = orderBenefitList;
        initMap();
    }

    /**
     * 订单优惠初始化Map数据
     */
    public void initMap(){
        // Both maps are cleared first so selections from a previously loaded order do not remain.
        checkCouponsMap.clear();
        vipCheckCouponsMap.clear();
        MbCouponsBus mbCouponsBus = new MbCouponsBus();
        for(St_OrderBenefit orderBenefit : orderBenefitList){
            // VIP benefits go to the flat map and all others to the nested map; in both cases the
            // coupon object is fetched by its id.
            if(orderBenefit.getType() != St_OrderBenefit.Type.VIP.type){
                Map<Integer,Map<Long,Mb_Coupons>> markCoupMap = checkCouponsMap.get(orderBenefit.getDicid());
                // Missing inner maps are created and then put back below, which attaches them to
                // the outer map.
                if(markCoupMap == null){
                    markCoupMap = new HashMap<>();
                }
                Map<Long,Mb_Coupons> typeMap =  markCoupMap.get(orderBenefit.getType());
                if(typeMap == null){
                    typeMap = new HashMap<>();
                }
                typeMap.put(orderBenefit.getCouponsid(),mbCouponsBus.getCouponsById(orderBenefit.getCouponsid()));
                markCoupMap.put(orderBenefit.getType(),typeMap);
                checkCouponsMap.put(orderBenefit.getDicid(),markCoupMap);
            }else {
                vipCheckCouponsMap.put(orderBenefit.getDicid(),mbCouponsBus.getCouponsById(orderBenefit.getCouponsid()));
            }
        }
    }

    /**
     * Places the given coupon the same way initMap does, without a lookup; isVip chooses the map,
     * and a VIP coupon replaces any earlier one from the same campaign.
     */
    public void addCheckCoupons(Mb_Coupons mbCoupons,boolean isVip){
        if(!isVip) {
            Map<Integer,Map<Long, Mb_Coupons>> markCoupMap = checkCouponsMap.get(mbCoupons.getDicid());
            if (markCoupMap == null) {
                markCoupMap = new HashMap<>();
            }
            Map<Long, Mb_Coupons> typeMap =  markCoupMap.get(mbCoupons.getType());
            if(typeMap == null){
                typeMap = new HashMap<>();
            }
            typeMap.put(mbCoupons.getId(),mbCoupons);
            markCoupMap.put(mbCoupons.getType(),typeMap);
            checkCouponsMap.put(mbCoupons.getDicid(),markCoupMap);
        }else {
            vipCheckCouponsMap.put(mbCoupons.getDicid(),mbCoupons);
        }
    }

    public void removeCheckCoupons(Mb_Coupons mbCoupons,boolean isVip){
        Log.e("dev","优惠券删除");
        // Only the nested non-VIP map is edited; with isVip true, nothing changes. Emptied inner
        // maps stay in place, and getCheckCouponsList simply finds no entries in them.
        if(!isVip) {
            Map<Integer, Map<Long, Mb_Coupons>> markCoupMap = checkCouponsMap.get(mbCoupons.getDicid());
            if (markCoupMap != null) {
                Map<Long, Mb_Coupons> typeMap = markCoupMap.get(mbCoupons.getType());
                if(typeMap != null){
                    typeMap.remove(mbCoupons.getId());
                    markCoupMap.put(mbCoupons.getType(), typeMap);
                    checkCouponsMap.put(mbCoupons.getDicid(), markCoupMap);
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    public void  initData(){
        // Cleared before reloading so repeated calls do not duplicate coupons.
        couponsList.clear();
        MbMarketingBus mbMarketingBus = new MbMarketingBus();
        MbCouponsBus mbCouponsBus = new MbCouponsBus();
        List<Mb_Marketing> effectMarketingList = mbMarketingBus.getEffect(Mb_Marketing.Dotype.BUSBENEFIT.getDotype());
        String areaid = String.valueOf(SettingPrefs.getInstance().getAreaid());
        for(Mb_Marketing mbMarketing : effectMarketingList){
            boolean res = false;
            // areaids is a comma-separated list, and a campaign counts only when one entry exactly
            // equals this area's id. For example, "3,12" matches area 12 but not area 1.
            String[] ids = mbMarketing.getAreaids().split(",");
            for(String s : ids){
                if(s.equals(areaid)){
                    res = true;
                    break;
                }
            }
            if(res){
                // Immediate coupons are tagged IMM and given coupons GIV, and both get the
                // campaign id as dicid; these setters change the objects returned by the coupons
                // bus.
                List<Mb_Coupons> tmpCouponsList = mbCouponsBus.getCouponsList(mbMarketing.getImmcoupons());
                for(Mb_Coupons coupons : tmpCouponsList){
                    coupons.setDicid(mbMarketing.getId());
                    coupons.setType(Mb_Coupons.Type.IMM.type);
                    couponsList.add(coupons);
                }
                tmpCouponsList = mbCouponsBus.getCouponsList(mbMarketing.getGivecoupons());
                for(Mb_Coupons coupons : tmpCouponsList){
                    coupons.setDicid(mbMarketing.getId());
                    coupons.setType(Mb_Coupons.Type.GIV.type);
                    couponsList.add(coupons);
                }
            }
        }
    }

    /**
     * 获取已选优惠券
     */

    public List<Mb_Coupons> getCheckCouponsList(){
        // This local list shadows the field. Non-VIP coupons come first, then VIP ones, each in
        // HashMap iteration order.
        List<Mb_Coupons> couponsList = new ArrayList<>();
        for(Long dicid : checkCouponsMap.keySet()){
            Map<Integer,Map<Long,Mb_Coupons>> dicMap = checkCouponsMap.get(dicid);
            for(Integer type : dicMap.keySet()){
                Map<Long,Mb_Coupons> typeMap = dicMap.get(type);
                for(Long couponsId : typeMap.keySet()){
                    couponsList.add(typeMap.get(couponsId));
                }
            }
        }
        for(Long vipCopId : vipCheckCouponsMap.keySet()){
            couponsList.add(vipCheckCouponsMap.get(vipCopId));
        }
        return couponsList;
    }

    /**
     * Returns the live list, so changes made by callers change this service's state; the two map
     * getters below behave the same way.
     */
    public List<Mb_Coupons> getCouponsList() {
        return couponsList;
    }

    public Map<Long, Map<Integer, Map<Long, Mb_Coupons>>> getCheckCouponsMap() {
        return checkCouponsMap;
    }

    public Map<Long, Mb_Coupons> getVipCheckCouponsMap() {
        return vipCheckCouponsMap;
    }

}
