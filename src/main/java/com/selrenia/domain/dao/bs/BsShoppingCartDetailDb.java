/*
 * Stores Bs_ShoppingCartDetail lines, each tied to a cart through cartId, and reads them by id, by
 * cart or in indexNo order. deleteByCartId removes all of a cart's lines in one statement. The
 * getEndId methods report the largest id overall or within one cart. Database errors are printed
 * and replaced by null, 0 or an empty list.
 */
package com.selrenia.domain.dao.bs;

import android.util.Log;

import com.selrenia.domain.entity.bs.Bs_ShoppingCartDetail;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsShoppingCartDetailDb {

    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_ShoppingCartDetail bsShoppingCartDetail)  {

        try {
            dbManager.saveOrUpdate(bsShoppingCartDetail);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public Bs_ShoppingCartDetail getDetailById(Long id){
        Bs_ShoppingCartDetail bsShoppingCartDetail=null;
        try {
            // findById looks up the primary key; null when absent.
            bsShoppingCartDetail= dbManager.findById(Bs_ShoppingCartDetail.class,id);
        } catch (DbException e) {

            e.printStackTrace();
        }
        return bsShoppingCartDetail;
    }

    public void saveOrUpdateList(List<Bs_ShoppingCartDetail> bsShoppingCartDetailList){
        // Each line is saved on its own, so one failure does not stop the others.
        for (Bs_ShoppingCartDetail bsShoppingCartDetail:bsShoppingCartDetailList){
            saveOrUpdate(bsShoppingCartDetail);
        }
    }

    public void delete(Bs_ShoppingCartDetail bsShoppingCartDetailList){
        try {
            dbManager.delete(bsShoppingCartDetailList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(Long id) {
        try {
            dbManager.deleteById(Bs_ShoppingCartDetail.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void deleteByCartId(Long CartId){
        WhereBuilder wb = WhereBuilder.b();
        // The cart id is concatenated into the WHERE text, so every line with that cartId is
        // removed in a single delete.
        wb.expr("cartId="+CartId);
        try {
            dbManager.delete(Bs_ShoppingCartDetail.class,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_ShoppingCartDetail> getAllOrderByIndex(){
        Log.e("zlq", "来取数据了");
        List<Bs_ShoppingCartDetail> ls   = new ArrayList<>();
        try
        {
            // Highest indexNo comes first; a thrown query leaves the empty list built above.
            ls  = dbManager.selector(Bs_ShoppingCartDetail.class).orderBy("indexNo",true).findAll();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        return ls;
    }
    public List<Bs_ShoppingCartDetail> getCartDetailsByCartId(Long cartId)  {
        List<Bs_ShoppingCartDetail> ls   = null;
        try {
            // An empty or failed query becomes an empty list below, never null.
            ls=dbManager.selector(Bs_ShoppingCartDetail.class).where("cartId","=",cartId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(ls==null) ls = new ArrayList<>();
        return ls;
    }

    public Long getEndId(){
        Bs_ShoppingCartDetail bsShoppingCartDetail=new Bs_ShoppingCartDetail();
        try {
            // Descending id order yields the largest id, or 0 when the table is empty.
            bsShoppingCartDetail=dbManager.selector(Bs_ShoppingCartDetail.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return bsShoppingCartDetail==null?Long.valueOf(0L):bsShoppingCartDetail.getId();
    }

    public Long getEndIdByCartId(Long cartId){
        Bs_ShoppingCartDetail bsShoppingCartDetail=null;
        try {
            bsShoppingCartDetail=dbManager.selector(Bs_ShoppingCartDetail.class).where("cartId","=",cartId).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsShoppingCartDetail==null?Long.valueOf(0L):bsShoppingCartDetail.getId();
    }


}
