/*
 * Stores properties attached to order dish lines (St_OrderDishesProperty) through MyApp's shared
 * DbManager. A detail's properties are read in two separate groups split on the ispackage flag:
 * null or 0 in one group, exactly 1 in the other. Rows can also be removed one at a time or all at
 * once by packageId, and getEndId reports the largest stored id.
 */
package com.selrenia.domain.dao.st;

import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class StOrderDishesPropertyDb implements Serializable{

    DbManager dbManager= MyApp.dbManager;


    public void saveOrUpdate(St_OrderDishesProperty stOrderDishesProperty){
        try {
            dbManager.saveOrUpdate(stOrderDishesProperty);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateList(List<St_OrderDishesProperty> stOrderDishesPropertyList){
        // Each save has its own try block, so one failure does not stop the remaining items.
        for(St_OrderDishesProperty s : stOrderDishesPropertyList){
            try {
                dbManager.saveOrUpdate(s);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    public void delete(St_OrderDishesProperty stOrderDishesProperty){
        try {
            dbManager.delete(stOrderDishesProperty);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteByDPackageId(Long packageId){

        WhereBuilder whereBuilder=WhereBuilder.b();
        // packageId is written into the expression as text; a null value gives "packageId =null",
        // which SQL never treats as true, so nothing is deleted.
        whereBuilder.expr("packageId ="+packageId);
        try {
            // A DbException here is dropped without output, whereas the other methods print the
            // stack trace.
            dbManager.delete(St_OrderDishesProperty.class,whereBuilder);
        } catch (DbException e) {
        }
    }


    public Long getEndId(){
        St_OrderDishesProperty stOrderDishesProperty=new St_OrderDishesProperty();
        try {
            // Highest id first, with 0 for an empty table; if the query throws, the id of the
            // placeholder built above is returned.
            stOrderDishesProperty=dbManager.selector(St_OrderDishesProperty.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderDishesProperty!=null ? stOrderDishesProperty.getId():Long.valueOf(0L);

    }


    public List<St_OrderDishesProperty> getStOrderDishesPropertyListByDetailId(Long detailId){

        WhereBuilder wb=WhereBuilder.b();
        // Null counts the same as 0, so rows saved without the flag fall into this non-package
        // group.
        wb.expr("(ispackage is null or ispackage=0)");

        List<St_OrderDishesProperty> stOrderDishesPropertyList=new ArrayList<>();
        try {
            stOrderDishesPropertyList=dbManager.selector(St_OrderDishesProperty.class)
                    .where(wb)
                    .and("detailId","=",detailId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(stOrderDishesPropertyList==null){
            stOrderDishesPropertyList=new ArrayList<>();
        }
        return stOrderDishesPropertyList;

    }

    public List<St_OrderDishesProperty> getPackStOrderDishesPropertyListByDetailId(Long detailId){

        WhereBuilder wb=WhereBuilder.b();
        // Only an explicit 1 matches. Together with the method above, each row whose ispackage is
        // null, 0 or 1 lands in exactly one group, and any other value appears in neither.
        wb.expr("ispackage=1");

        List<St_OrderDishesProperty> stOrderDishesPropertyList=new ArrayList<>();
        try {

            stOrderDishesPropertyList=dbManager.selector(St_OrderDishesProperty.class)
                    .where(wb)
                    .and("detailId","=",detailId)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if(stOrderDishesPropertyList==null){
            stOrderDishesPropertyList=new ArrayList<>();
        }
        return stOrderDishesPropertyList;

    }

    public St_OrderDishesProperty getOrderDshPtyById(Long Id){
        St_OrderDishesProperty stOrderDishesProperty = null;
        try {
            // Returns findById's result directly; the result stays null if the query throws.
            stOrderDishesProperty = dbManager.findById(St_OrderDishesProperty.class, Id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderDishesProperty;
    }
}
