/*
 * Tracks which preset reasons are ticked, plus one free-text reason, for dish returns, dish gifts
 * and order returns. A constructor seeds this state from the reason JSON already stored on the
 * order or dishes. Callers then toggle reasons and set the free text, and getReason serializes the
 * state back. getDbReasonList supplies the preset reasons offered for the same type.
 */
package com.selrenia.domain.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.bs.BsRecordBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReasonService {

    /**
     * Constructors and getDbReasonList compare these int codes against the type field.
     */
    public enum Type{
        DISHES_RET(0), DISHES_GIV(1), ORDER_COUN(2), ORDER_RET(4);
        public int type;
        Type(int i) {
            type = i;
        }

    }
    int type = 0;
    final String other = "other";
    final String check = "check";
    Map<String ,Boolean> checkMap = null;
    String otherReason;

    /**
     * Only the first dish with non-empty reason JSON seeds the state. A type other than dish
     * return or dish gift leaves the state empty with a null free text.
     */
    public ReasonService(List<St_OrderDishes> dishesList, int type) {
        this.type = type;
        checkMap = new HashMap<>();
        if(type == Type.DISHES_RET.type){
            for(St_OrderDishes stOrderDishes: dishesList) {
                if (stOrderDishes.getRetreatcausejson() != null && stOrderDishes.getRetreatcausejson().length() > 0 ) {
                    init(stOrderDishes.getRetreatcausejson());
                    return;
                }
            }
        }else if(type == Type.DISHES_GIV.type){
            for(St_OrderDishes stOrderDishes: dishesList){
                if(stOrderDishes.getGivcausejson() != null && stOrderDishes.getGivcausejson().length() > 0){
                    init(stOrderDishes.getGivcausejson());
                    return;
                }
            }
        }
    }

    /**
     * ORDER_COUN and ORDER_RET both read the order's back cause field.
     */
    public ReasonService(St_Order stOrder, int type) {
        this.type = type;
        checkMap = new HashMap<>();
        if(type == Type.ORDER_COUN.type){
            if(stOrder.getBackcause() != null && stOrder.getBackcause().length() > 0) {
                init(stOrder.getBackcause());
            }
        }
        else if(type == Type.ORDER_RET.type){
            if(stOrder.getBackcause() != null && stOrder.getBackcause().length() > 0) init(stOrder.getBackcause());
        }

    }

    public void init(String reasonJson){
        // The free text is reset to empty, but checkMap is only ever added to, so a second init
        // replaces the free text and merges the ticked reasons.
        otherReason = "";
        Map<String,List<String>> reasonMap =null;
        // A missing key yields a null list. The resulting NullPointerException is caught and
        // ignored, so either part may be absent.
        if(reasonJson != null && reasonJson.length() > 0 ) reasonMap = new Gson().fromJson(reasonJson,new TypeToken<Map<String,List<String>>>(){}.getType());
        if(reasonMap != null ){
            try {
                // Only the first element of the other list is kept.
                otherReason = reasonMap.get(other).get(0);
            }catch (NullPointerException e){

            }
            try{
                List<String> checkList = reasonMap.get(check);
                for(String reason:checkList){
                    checkMap.put(reason,true);
                }
            }catch (NullPointerException e){

            }

        }
    }

    public List<Bs_Record> getDbReasonList() {
        BsRecordBus bsRecordBus = new BsRecordBus();
        List<Bs_Record> bsRemarkList = null;
        if(type == Type.ORDER_RET.type) bsRemarkList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.RET_ORDER.recordtype);
        else if(type == Type.ORDER_COUN.type) bsRemarkList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.RET_MONEY.recordtype);
        else if(type == Type.DISHES_RET.type) bsRemarkList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.RET_DISHES.recordtype);
        else if(type == Type.DISHES_GIV.type) bsRemarkList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.GIV_DISHES.recordtype);
        // A type with no matching record type returns an empty list instead of null.
        if (bsRemarkList == null) bsRemarkList = new ArrayList<>();
        return bsRemarkList;
    }


    public void addCheck(String reason){
        Log.e("ReasonService","checkMap"+checkMap);
        checkMap.put(reason,true);

    }

    public void removeCheck(String reason){
        checkMap.remove(reason);
    }

    public  boolean  checkRes(String remark){
        try {
            // Every stored value is true, so the presence of the key alone decides the result.
            if (checkMap.get(remark) != null) {
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }
    /**
     * Output is the JSON that init reads, e.g. {"check":["a","b"],"other":["x"]}. Key and reason
     * order follow HashMap iteration.
     */
    public String getReason(){

        Map<String,List<String>> reasonMap = new HashMap<>();
        List<String> reasonList = new ArrayList<>();
        // An empty set omits the check key and an empty free text omits other, so a fresh state
        // serializes as {}.
        if(checkMap.size()>0){
            for(String rem: checkMap.keySet()){
                reasonList.add(rem);
            }
            reasonMap.put(check,reasonList);
        }
        List<String> otherReasonList = new ArrayList<>();
        if(otherReason != null && otherReason.length() > 0 ){
            otherReasonList.add(otherReason);
            reasonMap.put(other,otherReasonList);
        }
        return new Gson().toJson(reasonMap);
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getOtherReason() {
        return otherReason;
    }
}
