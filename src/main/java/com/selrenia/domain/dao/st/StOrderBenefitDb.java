/*
 * Stores order benefit rows (St_OrderBenefit) through MyApp's shared DbManager and answers id
 * queries for them. getEndId reports the largest stored id. getOrderFindFirstId builds on it and
 * returns either the order's first benefit id or the id one past the current maximum. Lookups by
 * orderId return an empty list rather than null, and deleteByOrderId removes every benefit of that
 * order.
 */
package com.selrenia.domain.dao.st;

import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class StOrderBenefitDb implements Serializable{

    DbManager dbManager= MyApp.dbManager;


    public void saveOrUpdate(St_OrderBenefit stOrderBenefit){
        try {
            dbManager.saveOrUpdate(stOrderBenefit);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(St_OrderBenefit stOrderBenefit){
        try {
            dbManager.delete(stOrderBenefit);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<St_OrderBenefit> getOrderBenefitAll(){
        List<St_OrderBenefit> stOrderBenefitList=new ArrayList<>();
        try {
            stOrderBenefitList=dbManager.selector(St_OrderBenefit.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(stOrderBenefitList==null){
            stOrderBenefitList=new ArrayList<>();
        }
        return stOrderBenefitList;
    }

    public Long getEndId(){
        St_OrderBenefit stOrderBenefit=new St_OrderBenefit();
        try {
            // Descending id order makes findFirst return the row with the highest id; an empty
            // table gives null, so 0 is returned. If the query throws, the freshly constructed
            // entity above is kept and its own id is returned.
            stOrderBenefit=dbManager.selector(St_OrderBenefit.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderBenefit!=null ? stOrderBenefit.getId():Long.valueOf(0L);

    }

    public Long getOrderFindFirstId(Long orderId){
        St_OrderBenefit stOrderBenefit=null;
        try {
            // Ascending id order gives the order's lowest benefit id. With no match, the answer is
            // one past the table maximum: stored ids up to 57 and no rows for this order give 58,
            // and an empty table gives 1.
            stOrderBenefit=dbManager.selector(St_OrderBenefit.class)
                    .where("orderId","=",orderId)
                    .orderBy("id").findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderBenefit==null ? Long.valueOf(getEndId()+1):stOrderBenefit.getId();
    }

    public void deleteByOrderId(Long orderId){
        // A single delete statement removes every benefit row whose orderId matches; when no row
        // matches, nothing changes.
        WhereBuilder whereBuilder=WhereBuilder.b();
        whereBuilder.and("orderId","=",orderId);
        try {
            dbManager.delete(St_OrderBenefit.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<St_OrderBenefit> getBenefitByOrderId(Long orderId){
        List<St_OrderBenefit> stOrderBenefitList=new ArrayList<>();
        try {
            stOrderBenefitList=dbManager.selector(St_OrderBenefit.class).where("orderId","=",orderId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(stOrderBenefitList==null){
            stOrderBenefitList=new ArrayList<>();
        }

        return stOrderBenefitList;
    }

}
