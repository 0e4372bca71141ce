/*
 * Persists Bs_ShoppingCart rows and queries them by id, table and spatId, plus helpers that read
 * the row with the highest id to get the last id or its spatId. Database exceptions are printed
 * and swallowed, and the caller receives null, 0 or an empty list instead.
 */
package com.selrenia.domain.dao.bs;

import android.util.Log;

import com.selrenia.domain.entity.bs.Bs_ShoppingCart;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsShoppingCartDb {

    /**
     * Taken from MyApp.dbManager once, at construction, so that static must be set before this DAO
     * is created.
     */
    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_ShoppingCart bsShoppingCart)  {

        try {
            dbManager.saveOrUpdate(bsShoppingCart);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void saveOrUpdateList(List<Bs_ShoppingCart> bs_shoppingCartList){
        // Carts are saved one by one, so a failure on one is printed and the loop goes on with the
        // rest; a null list throws before any save.
        for (Bs_ShoppingCart bsShoppingCart:bs_shoppingCartList){
            saveOrUpdate(bsShoppingCart);
        }
    }

    public Bs_ShoppingCart getShoppingCartById(Long id){
        Bs_ShoppingCart  bs_shoppingCart=null;
        try {
            // Same query as getBs_ShoppingCartById; null when no cart has the id.
            bs_shoppingCart=dbManager.selector(Bs_ShoppingCart.class).where("id","=",id).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }

        return bs_shoppingCart;
    }

    public void delete(Bs_ShoppingCart bsShoppingCart){
        try {
            dbManager.delete(bsShoppingCart);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(Long id){
        try {
            dbManager.deleteById(Bs_ShoppingCart.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_ShoppingCart getBs_ShoppingCartById(Long id){
        Bs_ShoppingCart bsShoppingCart=null;
        try {
            bsShoppingCart= dbManager.selector(Bs_ShoppingCart.class).where("id","=",id).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }

        return bsShoppingCart;
    }

    public Long getEndSpatId(){
        Bs_ShoppingCart bsShoppingCart=null;
        try {
           // Descending id order makes the first row the newest by id. Its spatid is returned only
           // if positive: a last cart with id 40 and spatid 7 gives 7, while a spatid of 0 or
           // null, or an empty table, gives 0. This is the spatid of the newest cart, not the
           // largest spatid.
           bsShoppingCart=dbManager.selector(Bs_ShoppingCart.class).orderBy("id",true).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsShoppingCart!=null&&bsShoppingCart.getSpatid()!=null && bsShoppingCart.getSpatid()>0){
            return bsShoppingCart.getSpatid();
        }else{
            return 0l;
        }
    }


    //返回购物车数量
    public int getBsCartCountBySpatId(Long spatId,Long tableId){
        // Both spatId and tableId must match; count() returns a long that is narrowed to int
        // below.
        int count=0;
        try {
            count=(int)dbManager.selector(Bs_ShoppingCart.class).where("spatId","=",spatId).and("tableId","=",tableId).count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<Bs_ShoppingCart> getBsCartListBySpatId(Long spatId,Long exceptCartrId){
        List<Bs_ShoppingCart> bsShoppingCartList=null;
        try {
            // Returns every cart sharing the spatId except the one whose id is exceptCartrId.
            bsShoppingCartList=dbManager.selector(Bs_ShoppingCart.class).where("spatId","=",spatId).and("id","!=",exceptCartrId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsShoppingCartList==null) bsShoppingCartList=new ArrayList<>();
        return bsShoppingCartList;
    }


    public List<Bs_ShoppingCart> getCarts(){
        Log.e("zlq", "来取数据了");
        List<Bs_ShoppingCart> ls   = new ArrayList<>();
        try
        {
            // Newest recTime comes first; if the query throws, the empty list built above is
            // returned.
            ls  = dbManager.selector(Bs_ShoppingCart.class).orderBy("recTime",true).findAll();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        return ls;
    }

    public int getCartsNum(){
        List<Bs_ShoppingCart> ls   = new ArrayList<>();
        try
        {
            // Counts by loading every cart row and taking the list size; a null result counts as
            // 0.
            ls  = dbManager.selector(Bs_ShoppingCart.class).orderBy("recTime",true).findAll();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }

        if(ls!=null){
            return ls.size();
        }else{
            return 0;
        }
    }

    public Long getEndId(){
        Bs_ShoppingCart bsShoppingCart=new Bs_ShoppingCart();
        try {
            bsShoppingCart=dbManager.selector(Bs_ShoppingCart.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Descending id order puts the largest id first; an empty table gives 0.
        return bsShoppingCart!=null?bsShoppingCart.getId():Long.valueOf(0L);
    }


    public List<Bs_ShoppingCart> getCartsByTableId(Long tableId){
        List<Bs_ShoppingCart> bsShoppingCartList=null;
        try {
            bsShoppingCartList=dbManager.selector(Bs_ShoppingCart.class).where("tableId","=",tableId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(bsShoppingCartList==null){  bsShoppingCartList=new ArrayList<>(); }
        return bsShoppingCartList;
    }


    /**
     *    输入桌台Id，返回桌台最早的购物车实体
     * @param tableId
     * @return
     */
    public Bs_ShoppingCart getCartEliestRtimeByTableId(Long tableId){
        Bs_ShoppingCart bsShoppingCart=null;


        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isdelete is null or isdelete=0)");

        try {
             // Ascending rectime makes the first row the table's earliest cart; null when the
             // table has none.
             bsShoppingCart=dbManager.selector(Bs_ShoppingCart.class).where("tableid","=",tableId).orderBy("rectime",false).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsShoppingCart;
    }


}
