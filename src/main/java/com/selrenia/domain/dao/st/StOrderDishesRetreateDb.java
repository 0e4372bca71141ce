/*
 * Records returns of ordered dishes (St_OrderDishesRetreat) through MyApp's shared DbManager,
 * linked to dish lines through orderDishesId. A dish line's returns are read either as a full
 * list, never null, or as just the first match, which may be null. getEndId gives the largest
 * stored id, or 0 when there is none.
 */
package com.selrenia.domain.dao.st;

import com.selrenia.domain.entity.st.St_OrderDishesRetreat;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class StOrderDishesRetreateDb {

    DbManager dbManager= MyApp.dbManager;

   public void saveOrUpdate(St_OrderDishesRetreat stOrderDishesRetreat){
       try {
           dbManager.saveOrUpdate(stOrderDishesRetreat);
       } catch (DbException e) {
           e.printStackTrace();
       }
   }

    public void delete(St_OrderDishesRetreat stOrderDishesRetreat){
        try {
            dbManager.delete(stOrderDishesRetreat);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<St_OrderDishesRetreat> getOrderRetreatsListByOrderDishesId(Long orderDishesId){
        List<St_OrderDishesRetreat> stringReaderList=null;
        try {
            // All returns for the dish line; the list is empty when none exist or the query fails.
            stringReaderList=dbManager.selector(St_OrderDishesRetreat.class).where("orderDishesId","=",orderDishesId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(stringReaderList==null){
            stringReaderList=new ArrayList<>();
        }
        return stringReaderList;
    }

    public St_OrderDishesRetreat getOrderRetreatsByOrderDishesId(Long orderDishesId){
        St_OrderDishesRetreat stringReader=null;
        try {
            // No orderBy is applied, so the first matching row is whichever one the database
            // yields first.
            stringReader=dbManager.selector(St_OrderDishesRetreat.class).where("orderDishesId","=",orderDishesId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return stringReader;
    }

    public Long getEndId(){
        St_OrderDishesRetreat stOrderRetreat =null;
        try {
            // Descending id order puts the maximum first. The variable starts as null, so an empty
            // table and a query failure both give 0.
            stOrderRetreat= dbManager.selector(St_OrderDishesRetreat.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderRetreat==null ? Long.valueOf(0L):stOrderRetreat.getId();
    }
}
