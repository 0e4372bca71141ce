/*
 * Stores Bs_BenefitCustomPriority rows and reduces a lookup by id to a plain int priority.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_BenefitCustomPriority;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsBenefitCustomPriorityDb {
    DbManager dbManager= MyApp.dbManager;
    public void saveOrUpdate(Bs_BenefitCustomPriority Bs_bsBenefitCustomPriority){
        try {
            dbManager.saveOrUpdate(Bs_bsBenefitCustomPriority);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(Bs_BenefitCustomPriority bs_bsBenefitCustomPriority){
        try {
            dbManager.delete(bs_bsBenefitCustomPriority);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers can test for -1 to tell an unknown priorityId from a stored priority.
     */
    public int getPriority(Long priorityId){
        Bs_BenefitCustomPriority bsBenefitCustomPriority=new Bs_BenefitCustomPriority();
        try {
             bsBenefitCustomPriority = dbManager.findById(Bs_BenefitCustomPriority.class, priorityId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // -1 marks a missing row; if findById throws, the entity built above is kept and its own
        // priority value is returned instead of -1.
        return bsBenefitCustomPriority==null?-1:bsBenefitCustomPriority.getPriority();
    }
}
