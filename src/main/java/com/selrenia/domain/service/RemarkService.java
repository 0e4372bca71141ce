/*
 * Edits an order or dish remark stored as the JSON of a RemarkEntity, which holds a list of
 * checked preset remarks and one free-text part. A constructor parses the stored remark and copies
 * its checked list into a map keyed by remark text. Callers toggle entries and set the free text.
 * getRemark then writes the map back into the entity and serializes it, and mxRemark builds a
 * comma-separated display string that can be truncated. getDbRemarkList offers the preset remarks
 * of the matching kind.
 */
package com.selrenia.domain.service;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.RemarkEntity;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.bs.BsRecordBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarkService implements Serializable {

    enum Type{
        ORDER(1),DISHES(2);
        public int type = 1;
        Type(int i) {
            type = i;
        }
    }
    /**
     * Decides whether getDbRemarkList returns order presets or dish presets.
     */
    int type = Type.ORDER.type;
    Map<String,Boolean> checkMap = null;
    RemarkEntity remarkEntity = null;

    public RemarkService(St_Order stOrder) {
        type  = Type.ORDER.type;
        checkMap = new HashMap<>();
        String oRemark = stOrder.getRemark();
        try {
            // Unparseable remark text is retried once after removing spaces, '#', '/' and ';'. If
            // that also fails, an empty entity is used below and the old text is lost.
            remarkEntity = new Gson().fromJson(oRemark,new TypeToken<RemarkEntity>() {
            }.getType());
        }catch (JsonSyntaxException e){
            try {

                oRemark = oRemark.replaceAll(" ","");
                oRemark = oRemark.replaceAll("#","");
                oRemark = oRemark.replaceAll("/","");
                oRemark = oRemark.replaceAll(";","");
                remarkEntity = new Gson().fromJson(oRemark,new TypeToken<RemarkEntity>() {
                }.getType());
            }catch (JsonSyntaxException ee){
                ee.printStackTrace();
            }
        }
        if(remarkEntity == null) remarkEntity = new RemarkEntity();
        if (remarkEntity!=null) {
            if (remarkEntity.getCheck() != null) {
                List<String> checkList = remarkEntity.getCheck();
                if (checkList != null)
                    for (String remark : checkList) {
                        checkMap.put(remark, true);
                    }
            }
        }
    }

    public RemarkService(St_OrderDishes stOrderDishes) {
        type = Type.DISHES.type;
        checkMap = new HashMap<>();
        try {
            // Dish remarks get no cleanup retry. A parse failure is logged and an empty entity is
            // used.
            remarkEntity = new Gson().fromJson(stOrderDishes.getRemark(),new TypeToken<RemarkEntity>(){
            }.getType());
        } catch (JsonSyntaxException e) {
            MyLogger.error(true,getClass().getSimpleName(),e);
        }
        if(remarkEntity==null) remarkEntity = new RemarkEntity();
        if (remarkEntity !=null) {
            if (remarkEntity.getCheck() != null) {
                List<String> checkList = remarkEntity.getCheck();
                if (checkList != null)
                    for (String remark : checkList) {
                        checkMap.put(remark, true);
                    }
            }
        }
    }

    public List<Bs_Record> getDbRemarkList() {

        BsRecordBus bsRecordBus = new BsRecordBus();
        List<Bs_Record> bsRemarkList = bsRecordBus.getAllBsRecordByType(Bs_Record.RecordType.REMARK.recordtype);
        List<Bs_Record> ordeRemarkList = new ArrayList<>();
        // Presets are filtered by remark type; any type other than ORDER gets dish presets.
        if(type == Type.ORDER.type){
            for(Bs_Record bsRecord:bsRemarkList){
                if(bsRecord.getRemarktype() == Bs_Record.RemarkType.ORDER.remarktype) ordeRemarkList.add(bsRecord);
            }
        }else {
            List<Bs_Record> dishesRemarkList = new ArrayList<>();
            for(Bs_Record bsRecord:bsRemarkList){
                if(bsRecord.getRemarktype() == Bs_Record.RemarkType.DISHES.remarktype) dishesRemarkList.add(bsRecord);
            }
            return dishesRemarkList;
        }
        return ordeRemarkList;
    }

    public void addCheckRemark(String remark){
        checkMap.put(remark, true);
    }
    public void removeCheckRemark(String remark){
        checkMap.remove(remark);
    }

    /**
     * Every stored value is true, so only the presence of the key matters. An unknown remark
     * returns false.
     */
    public  boolean  cehckRes(String remark){
        try {
            if(checkMap.get(remark)!=null){
                return  true;
            }
        }catch (Exception e){

        }
        return false;
    }
    /**
     * A negative numMax means no limit. Checked remarks stop being appended once the text exceeds
     * numMax, but the free text is still appended, and the result is then cut to numMax
     * characters. Example: with checks visited as "a" then "bb" and numMax 3, the text becomes
     * "a,bb" and the loop breaks. Other "x" makes it "a,bb,x", which is returned as "a,b". The
     * order of checks follows HashMap iteration.
     */
    public String mxRemark(int numMax){
        StringBuilder remarkSb = new StringBuilder();
        for(String rem: checkMap.keySet()){
            if(remarkSb.length()>0) remarkSb.append(",");
            remarkSb.append(rem);
            if(numMax>=0 && remarkSb.length()>numMax) break;
        }
        if(remarkEntity.getOther()!=null && remarkEntity.getOther().length()>0){
            if(remarkSb.length()>0) remarkSb.append(",");
            remarkSb.append(remarkEntity.getOther());
        }
        if(numMax < 0) return remarkSb.toString();
        else return  remarkSb.length()>numMax?remarkSb.substring(0,numMax):remarkSb.toString();

    }
    public String getRemark(){

        List<String> remList = new ArrayList<>();
        if(checkMap.size()>0){
            for(String rem: checkMap.keySet()){
                remList.add(rem);
            }
            // Changes the held entity itself, so getOtherRemark and later calls see the same
            // state.
            remarkEntity.setCheck(remList);
        } else {
            // Gson leaves out null fields by default, so no empty check array is written.
            remarkEntity.setCheck(null);
        }
        String s = "";
        try {
            s = new Gson().toJson(remarkEntity);
        }catch (Exception e){

        }
        // If serialization fails, an empty string is returned.
        return  s;
    }

    public void setOtherRemark(String otherRemark) {
        remarkEntity.setOther(otherRemark);
    }

    public String getOtherRemark() {
        return remarkEntity.getOther();
    }

    /**
     * Returns the live map, so changes made through it affect getRemark and mxRemark.
     */
    public Map<String, Boolean> getCheckMap() {
        return checkMap;
    }
}
