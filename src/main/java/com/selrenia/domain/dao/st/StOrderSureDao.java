/*
 * Persists St_OrderSure rows through the shared xUtils DbManager from MyApp and finds them by
 * order id or by state 0. getInstance lazily creates one shared instance, and saveOrUpdate gives
 * new rows a time-based id from createId before writing. Database errors are printed and
 * swallowed, so callers get null, an empty list or no change rather than an exception.
 */
package com.selrenia.domain.dao.st;

import android.util.Log;

import com.selrenia.domain.entity.st.St_OrderSure;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class StOrderSureDao {
    DbManager dbManager = MyApp.dbManager;
    private static StOrderSureDao orderSureDao;

    public static StOrderSureDao getInstance() {
        if (orderSureDao == null)
            orderSureDao = new StOrderSureDao();
        return orderSureDao;
    }

    public void saveOrUpdate(St_OrderSure orderSure) {
        if (orderSure != null) {
            // Only rows without an id get one, so updating an existing row keeps its key.
            if (orderSure.getId() == null)
                orderSure.setId(createId());
            try {
                Log.e("zlq", "dbmanage="+dbManager+"   orderSure="+orderSure);
                dbManager.saveOrUpdate(orderSure);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns epoch milliseconds after a 1 ms pause held under the instance lock, so back-to-back
     * calls on this instance read different milliseconds.
     */
    private synchronized Long createId() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }

    public void delete(St_OrderSure orderSure) {
        try {
            dbManager.delete(orderSure);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void deleteByOrderId(Long orderId) {

        WhereBuilder wb = WhereBuilder.b();
        // Matches every row with this orderid, so all of them are removed, not just one.
        wb.expr("(orderid="+orderId+")");
        try {
            dbManager.delete(St_OrderSure.class,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    public St_OrderSure getByOrderId(Long orderId) {
        St_OrderSure stOrderSure = null;
        try {
            // Gives the first match, or null when none exists or the query fails.
            stOrderSure = dbManager.selector(St_OrderSure.class).where("orderid", "=", orderId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrderSure;
    }


    /**获取未处理的订单单据（state为0）
     */
    public  List<St_OrderSure> getListUntreated() {
        List<St_OrderSure> stOrderSureList = null;
        try {
            stOrderSureList = dbManager.selector(St_OrderSure.class).where("state",
                    "=", 0).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Replaced with an empty list so callers can iterate without a null check.
        if (stOrderSureList == null)
            stOrderSureList = new ArrayList<>();
        return stOrderSureList;
    }



}
