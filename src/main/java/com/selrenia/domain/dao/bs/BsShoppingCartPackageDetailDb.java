/*
 * Stores Bs_ShoppingCartPackageDetail rows, each linked by cartDetailId to a parent cart detail
 * line. Rows are read by id, by parent line or in indexNo order, and are removed singly or all at
 * once for a parent. The getEndId methods give the largest id overall or under one parent.
 * Failures are printed and turned into null, 0 or an empty list.
 */
package com.selrenia.domain.dao.bs;

import android.util.Log;

import com.selrenia.domain.entity.bs.Bs_ShoppingCartPackageDetail;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsShoppingCartPackageDetailDb {

    /**
     * Read from MyApp.dbManager once, when the DAO is constructed.
     */
    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail){
        try {
            dbManager.saveOrUpdate(bsShoppingCartPackageDetail);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail){
        try {
            dbManager.delete(bsShoppingCartPackageDetail);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(Long id){
        try {
            dbManager.deleteById(Bs_ShoppingCartPackageDetail.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteByCartDetailId(Long cartDetailId){
        WhereBuilder wb = WhereBuilder.b();
        // The parent id is pasted into the WHERE text, so every child row of that detail line goes
        // in a single delete.
        wb.expr("cartDetailId="+cartDetailId);
        try {
            dbManager.delete(Bs_ShoppingCartPackageDetail.class,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Long getEndId(){
        Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail=new Bs_ShoppingCartPackageDetail();
        try {
            // Descending id order puts the largest id first; an empty table gives 0.
            bsShoppingCartPackageDetail=dbManager.selector(Bs_ShoppingCartPackageDetail.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return bsShoppingCartPackageDetail==null?Long.valueOf(0L):bsShoppingCartPackageDetail.getId();
    }


    public List<Bs_ShoppingCartPackageDetail> getCarPackageDetailList(Long cartDetailId){
        List<Bs_ShoppingCartPackageDetail> ls   = new ArrayList<>();
        try {
            // Same query as getCarPackageDetailListByDetailId; a null result is replaced by an
            // empty list below.
            ls=dbManager.selector(Bs_ShoppingCartPackageDetail.class).where("cartDetailId","=",cartDetailId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(ls==null)ls = new ArrayList<>();
        return ls;
    }
    public  List<Bs_ShoppingCartPackageDetail> getCarPackageDetailListByDetailId(Long cartDetailId){
        List<Bs_ShoppingCartPackageDetail> ls   = null;
        try {
            ls=dbManager.selector(Bs_ShoppingCartPackageDetail.class).where("cartDetailId","=",cartDetailId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(ls==null)ls = new ArrayList<>();
        return ls;
    }

    public List<Bs_ShoppingCartPackageDetail> getAllOrderByIndex(){
        Log.e("zlq", "来取数据了");
        List<Bs_ShoppingCartPackageDetail> ls   = new ArrayList<>();
        try
        {
            // Rows come highest indexNo first; a failed query returns the empty list built above.
            ls  = dbManager.selector(Bs_ShoppingCartPackageDetail.class).orderBy("indexNo",true).findAll();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        return ls;
    }

    public Long getEndIdByCartDetailId(Long cartDetailId){
        Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail=null;
        try {
            // Limited to one parent line: children with ids 11 and 15 under detail 4 give 15, and
            // a detail without children gives 0.
            bsShoppingCartPackageDetail=dbManager.selector(Bs_ShoppingCartPackageDetail.class).where("cartDetailId","=",cartDetailId).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsShoppingCartPackageDetail==null?Long.valueOf(0L):bsShoppingCartPackageDetail.getId();
    }

    public Bs_ShoppingCartPackageDetail getBsShopPackDetailById(Long id){
        Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail=null;
        try {
            // Primary-key lookup; null when no row has the id or the query fails.
            bsShoppingCartPackageDetail= dbManager.findById(Bs_ShoppingCartPackageDetail.class,id);
        } catch (DbException e) {

            e.printStackTrace();
        }
        return bsShoppingCartPackageDetail;
    }



}
