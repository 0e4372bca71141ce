/*
 * Stores package rows for order dish lines (St_OrderPackage) through MyApp's shared DbManager,
 * linked to a line by detailId. Packages are saved singly or as a list and deleted by entity. They
 * are read per detail as a non-null list or singly by id, and getEndId reports the highest stored
 * id.
 */
package com.selrenia.domain.dao.st;

import com.selrenia.domain.entity.st.St_OrderPackage;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class StOrderPackageDb implements Serializable{

    DbManager dbManager= MyApp.dbManager;


    public void saveOrUpdate(St_OrderPackage stOrderPackage){
        try {
            dbManager.saveOrUpdate(stOrderPackage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void saveOrUpdateList(List<St_OrderPackage> stOrderPackageList){
        // Each save has its own try block, so a failed item is skipped and the remaining items are
        // still saved.
        for(St_OrderPackage s : stOrderPackageList){
            try {
                dbManager.saveOrUpdate(s);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(St_OrderPackage stOrderPackage){
        try {
            dbManager.delete(stOrderPackage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Long getEndId(){
        St_OrderPackage stOrderPackage=new St_OrderPackage();
        try {
            // Highest id first, with 0 for an empty table; if the query throws, the id of the
            // placeholder created above is returned.
            stOrderPackage=dbManager.selector(St_OrderPackage.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderPackage==null ? Long.valueOf(0L):stOrderPackage.getId();

    }

    public List<St_OrderPackage> getDishesPackageByDetailId(Long detailId){
        List<St_OrderPackage> stOrderPackageList=new ArrayList<>();
        try {
            // No ordering is applied. The list holds every package for the detail and is empty
            // when none match or the query fails.
            stOrderPackageList=dbManager.selector(St_OrderPackage.class)
                    .where("detailId","=",detailId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(stOrderPackageList==null){
            stOrderPackageList=new ArrayList<>();
        }
        return stOrderPackageList;
    }

    public St_OrderPackage getDishesPackageById(Long packageId){
        St_OrderPackage stOrderPackage=null;
        try {
            // Primary-key lookup; the result stays null if the query throws.
            stOrderPackage = dbManager.findById(St_OrderPackage.class,packageId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderPackage;

    }
}
