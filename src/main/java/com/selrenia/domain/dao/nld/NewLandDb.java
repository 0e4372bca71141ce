/*
 * Stores third-party payment orders (NewLandOrder) through the app-wide xUtils DbManager held by
 * MyApp. Callers reach one shared instance through getInstance, then save orders, look them up by
 * tradeno, or delete them. Every DbException is caught and printed, so a failed write gives the
 * caller no signal and a failed read returns null.
 */
package com.selrenia.domain.dao.nld;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 说明：新大陆在此本地存储
 */
public class NewLandDb {


    private  final static  String TAG= NewLandDb.class.getName();

    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static NewLandDb mInstance;

    /**
     * Read once, when the single instance is built, so MyApp.dbManager must already be set before
     * the first getInstance call. A later reassignment of MyApp.dbManager is not seen here.
     */
    private DbManager mDbManager= MyApp.dbManager;

    public static synchronized NewLandDb getInstance(){
        synchronized (NewLandDb.class){
            if (mInstance==null){
                synchronized (NewLandDb.class){
                    mInstance=new NewLandDb();
                }
            }
            return mInstance;
        }
    }

    private NewLandDb(){
    }


    /**
     * 说明：保存或更新订单
     */
    public void saveOrUpdate(NewLandOrder newLandOrder) {
        Log.d(TAG, "NewLandDb>>>>>>>saveOrUpdate>>>>>>" + newLandOrder.toString());

        try {

            // Inserts the order, or updates the existing row that has the same id.
            mDbManager.saveOrUpdate(newLandOrder);

        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 说明：逐条保存或更新订单列表
     */
    public void saveOrUpdate(List<NewLandOrder> newLandOrderList) {
        Log.d(TAG, "saveOrupdate");

        try {

            // All saves share one try block. The first DbException stops the loop, so later orders
            // stay unsaved while the earlier ones remain written.
            for (NewLandOrder newLandOrder :newLandOrderList ){

                mDbManager.saveOrUpdate(newLandOrder);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 说明：通过订单号查找该笔订单
     *
     */
    public NewLandOrder getOrder(String tradeno) {
        Log.d(TAG, "getOrder");
        NewLandOrder order=null;
        try {

            // Takes only the first row with this tradeno; getOrderList returns all split orders
            // that share the trade number.
            order=mDbManager.selector(NewLandOrder.class)
                    .where("tradeno","=",tradeno)
                    .findFirst();
            if(order!=null){
                Log.d(TAG, "getOrder>>>>>>>>"+ JSONObject.toJSON(order));
            }

        } catch (DbException e) {
            e.printStackTrace();



        }
        return order;

    }


    /**
     * 说明：通过订单tradeno（同一笔交易）查找分单
     */
    public List<NewLandOrder> getOrderList(String tradeno) {
        Log.d(TAG, "getOrderList");
        List<NewLandOrder>  newLandOrderList=null;
        try {

            // Stays null when the query throws, unlike the Rp and St list lookups, which replace
            // null with an empty list; callers must check for null.
            newLandOrderList=mDbManager.selector(NewLandOrder.class)
                    .where("tradeno","=",tradeno)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return newLandOrderList;

    }


    /**
     * 【本地存储】删除第三方支付记录
     *
     */
    public void delete(NewLandOrder newLandOrder) {
        Log.d(TAG, "delete");
        try {
            mDbManager.delete(newLandOrder);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void deleteById(long Id) {
        Log.d(TAG, "deleteById");
        try {
            // Removes the row by primary key; an id with no matching row changes nothing.
            mDbManager.deleteById(NewLandOrder.class,Id);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

}
