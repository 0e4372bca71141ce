/*
 * Wraps the shared xUtils DbManager from MyApp to save, update and delete single LogInfo rows,
 * clear the whole table and read every row. Each method catches DbException and only prints the
 * stack trace, so callers get no failure signal.
 */
package com.selrenia.domain.dao.log;

import com.selrenia.domain.entity.log.LogInfo;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class LogInfoDb {
    /**
     * Copied from MyApp.dbManager when this object is constructed, so that field must already be
     * set before any LogInfoDb is created.
     */
    DbManager dbManager = MyApp.dbManager;
    public void saveOrUpdate(LogInfo logInfo){
        try {
            dbManager.saveOrUpdate(logInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void save(LogInfo logInfo){
        try {
            dbManager.save(logInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(LogInfo logInfo){
        try {
            dbManager.delete(logInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void deleteAll(){
        try {
            dbManager.delete(LogInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *查询日志
     * */

    public List<LogInfo> getAllLogData(){
        // Starts as an empty list so that a DbException returns it; on success the result of
        // findAll replaces it.
        List<LogInfo> onlinePayOrderList = new ArrayList<>();
        try {
            onlinePayOrderList = dbManager.findAll(LogInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return onlinePayOrderList;
    }



}
