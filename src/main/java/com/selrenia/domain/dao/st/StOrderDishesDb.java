/*
 * Stores the dish lines of orders (St_OrderDishes) through MyApp's shared DbManager. Lines are
 * written singly or as a list and deleted by entity, by id, or for a whole order. The per-order
 * reads return only lines whose isDelete is null or 0, so soft-deleted lines stay in the table but
 * drop out of those lists. getEndId gives the largest stored id, and getNumByOrderId counts an
 * order's lines including soft-deleted ones.
 */
package com.selrenia.domain.dao.st;

import com.selrenia.domain.entity.st.St_OrderDishes;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class StOrderDishesDb implements Serializable{

    DbManager dbManager= MyApp.dbManager;


    public void saveOrUpdate(St_OrderDishes stOrderDishes){
        try {
            dbManager.saveOrUpdate(stOrderDishes);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateList(List<St_OrderDishes> stOrderDishesList){
        // Each item has its own try block, so a failed save is skipped and the loop goes on with
        // the rest. A null list throws before any save.
        for (St_OrderDishes s : stOrderDishesList){
            try {
                dbManager.saveOrUpdate(s);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(St_OrderDishes stOrderDishesList){
        try {
            dbManager.delete(stOrderDishesList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(Long id){
        try {
            dbManager.deleteById(St_OrderDishes.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Long getEndId(){
        St_OrderDishes stOrderDishes=new St_OrderDishes();
        try {
            // Highest id first, with 0 for an empty table; if the query throws, the id of the
            // placeholder built above is returned.
            stOrderDishes=dbManager.selector(St_OrderDishes.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderDishes!=null ? stOrderDishes.getId():Long.valueOf(0L);

    }

    public List<St_OrderDishes> getStOrderDishesByOrderId(Long orderId){
        List<St_OrderDishes> stOrderDishesList=new ArrayList<>();
        try {

            WhereBuilder wb=WhereBuilder.b();
            // Both null and 0 count as not deleted, so rows written without the flag still appear;
            // the results are in ascending id order.
            wb.expr("isDelete is null or isDelete=0");

            stOrderDishesList=dbManager.selector(St_OrderDishes.class).where("orderId","=",orderId).and(wb).orderBy("id").findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }

        if(stOrderDishesList==null){
            stOrderDishesList=new ArrayList<>();
        }
        return stOrderDishesList;
    }

    public St_OrderDishes getStOrderDishesById(Long id ){
        // Whatever findById returns replaces the pre-built entity; only a DbException leaves that
        // new, unsaved entity as the result.
        St_OrderDishes stOrderDishes=new St_OrderDishes();
        try {
            stOrderDishes=dbManager.findById(St_OrderDishes.class,id );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderDishes;
    }

    /**
     * 根据订单ID，统计订单菜品记录数
     */
    public long getNumByOrderId(Long orderId){
        long num=0;
        try {
            // No isDelete filter is applied here, unlike getStOrderDishesByOrderId, so
            // soft-deleted lines are counted; the result is 0 on error.
            num = dbManager.selector(St_OrderDishes.class).where("orderId","=",orderId).count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return num;
    }

    public  List<St_OrderDishes> getOrdreDishesByOrderIdNotInIds(Long orderId,Long[] ids){
        List<St_OrderDishes> stOrderDishesList=null;
        try {

            WhereBuilder wb=WhereBuilder.b();
            // Builds a parenthesised, comma-separated list from ids: {3, 7, 9} gives "(3,7,9)" and
            // {5} gives "(5)".
            String str="";
            if(ids.length>0){
                str="(";
            }
            for(int i=0;i<ids.length;i++){
                if(i<ids.length-1){
                    str=str+ids[i]+",";
                }else{
                    str=str+ids[i]+")";
                }
            }


            // An empty ids array becomes the always-true 1=1, so all live lines of the order come
            // back. Otherwise rows whose ID appears in the list are excluded. A null array throws
            // here, outside the DbException catch.
            wb.expr(ids.length>0 ? "ID not in "+str : "1=1");

            WhereBuilder swb=WhereBuilder.b();
            swb.expr("isDelete is null or isDelete=0");

            // The orderId match, the live-row filter and the NOT IN filter are combined with AND,
            // so only live lines of the order outside ids are returned.
            stOrderDishesList=dbManager.selector(St_OrderDishes.class).where("orderId","=",orderId).and(swb).and(wb).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if(stOrderDishesList==null){
            stOrderDishesList=new ArrayList<>();
        }
        return stOrderDishesList;

    }


    public void deleteByOrderId(Long orderId){
        WhereBuilder whereBuilder=WhereBuilder.b();
        // Removes every line of the order, soft-deleted or not.
        whereBuilder.and("orderId","=",orderId);
        try {
            dbManager.delete(St_OrderDishes.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
