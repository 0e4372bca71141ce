/*
 * Reads and writes Bs_Benefit rows, answering which benefit is active and what the highest stored
 * version is.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Benefit;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsBenefitDb {
    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_Benefit bsBenefit){
        try {
            dbManager.saveOrUpdate(bsBenefit);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_Benefit bs_bsBenefit){
        try {
            dbManager.delete(bs_bsBenefit);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 获取启用的活动信息
     */
    public Bs_Benefit getIsActiveBsBenfit(){
        Bs_Benefit bsBenefit=new Bs_Benefit();
        try {
            // Active here means isActive is true; returns the first match or null, and the blank
            // Bs_Benefit built above survives only when the query throws.
            bsBenefit=(Bs_Benefit)dbManager.selector(Bs_Benefit.class).where("isActive","=",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsBenefit;
    }

    /**
     * @return 获取启用的活动信息
     */
    public List<Bs_Benefit> getIsActiveBsBenfitAll(){
        List<Bs_Benefit> bsBenefitList=null;
        try {
            // This list filters on state equal to State.ON rather than on isActive, so it can
            // differ from the single-row lookup above.
            bsBenefitList=(List<Bs_Benefit>)dbManager.selector(Bs_Benefit.class).where("state","=",Bs_Benefit.State.ON.getState()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsBenefitList==null){
            bsBenefitList=new ArrayList<>();
        }
        return bsBenefitList;
    }
    public Long getMaxVer() {
        Bs_Benefit bsBenefit = null;
        try {
            // Descending order on ver puts the highest version first.
            bsBenefit = (Bs_Benefit) dbManager.selector(Bs_Benefit.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // An empty table or a null ver on the top row yields 0, so callers can compare against it
        // without a null check.
        if(bsBenefit!=null&&bsBenefit.getVer()!=null){
            return bsBenefit.getVer();
        }else {
            return 0l;
        }
    }
}
