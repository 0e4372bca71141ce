/*
 * Stores Bs_ClsDish rows, which pair a clsid with a dishid, and looks them up from either side;
 * each save also raises MyApp.maxVer's clsDish value to the highest non-null version seen. One
 * lazily created instance is shared by callers.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_ClsDish;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsClsDishDb {
    DbManager dbManager= MyApp.dbManager;
    private static BsClsDishDb clsDishDb=null;

    public static BsClsDishDb getInstance() {
        if (clsDishDb == null) {
            clsDishDb = new BsClsDishDb();
        }
        return clsDishDb;
    }
    public void saveOrUpdate(Bs_ClsDish clsDish) {
        try {
            // A null version skips the tracking but the row is still saved.
            if(clsDish.getVer()!=null&&MyApp.maxVer.getClsDish()<clsDish.getVer()){
                MyApp.maxVer.setClsDish(clsDish.getVer());
            }
            dbManager.saveOrUpdate(clsDish);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void saveOrUpdateList(List<Bs_ClsDish> clsDishList){
        // Each item goes through saveOrUpdate so the version check runs per row; a null list
        // throws NullPointerException.
        for (Bs_ClsDish clsDish:clsDishList){
            saveOrUpdate(clsDish);
        }
    }

    public void delete(Bs_ClsDish clsDish){
        try {
            dbManager.delete(clsDish);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<Bs_ClsDish> getListByClsId(Long clsId){
        List<Bs_ClsDish> clsDishList=null;
        // A null id returns an empty list without querying.
        if(clsId==null){
            return new ArrayList<>();
        }
        try {
            clsDishList = dbManager.selector(Bs_ClsDish.class).where("clsid", "=", clsId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Empty list, never null, when nothing matches or the query fails.
        if(clsDishList==null){
            clsDishList= new ArrayList<>();
        }
        return clsDishList;
    }

    public Bs_ClsDish getByDishId(Long dishId){
        if(dishId==null){
            return null;
        }
        Bs_ClsDish bsClsDish=null;
        try {
            // First row for the dish, or null when none matches or the query fails.
            bsClsDish=(Bs_ClsDish) dbManager.selector(Bs_ClsDish.class).where("dishid","=",dishId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsClsDish;
    }
}
