/*
 * Saves, deletes and reads Bs_BenefitCustom rows through MyApp's DbManager; errors are printed and
 * swallowed.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_BenefitCustom;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsBenefitCustomDb {
    DbManager dbManager= MyApp.dbManager;
    public void saveOrUpdate(Bs_BenefitCustom bsBenefitCustom){
        try {
            dbManager.saveOrUpdate(bsBenefitCustom);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(Bs_BenefitCustom bsBenefitCustom){
        try {
            dbManager.delete(bsBenefitCustom);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public Bs_BenefitCustom getBenefitCoustomById(Long id){
        Bs_BenefitCustom bsBenefitCustom=null;
        try {
            // findById matches the table's primary key; null when no row has it or the lookup
            // fails.
            bsBenefitCustom=dbManager.findById(Bs_BenefitCustom.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsBenefitCustom;
    }
    public List<Bs_BenefitCustom> getBenefitCustomAll(){
        // Starting from an empty list means a failed query still returns a list, and the null
        // check below also covers a null result from findAll, so callers never get null.
        List<Bs_BenefitCustom> bsBenefitCustomList=new ArrayList<>();
        try {
            bsBenefitCustomList=dbManager.selector(Bs_BenefitCustom.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsBenefitCustomList==null){
            bsBenefitCustomList=new ArrayList<>();
        }
        return bsBenefitCustomList;
    }
}
