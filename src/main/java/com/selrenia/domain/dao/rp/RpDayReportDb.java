/*
 * Persists daily reports (Rp_DayReport) through MyApp's shared DbManager and keeps the day-report
 * version in MyApp.maxVer at the highest ver saved. Reports are read as the whole table, as the
 * latest by oprtime, or as those inside an open time range. The list reads return an empty list
 * instead of null, while the single-report lookup may return null.
 */
package com.selrenia.domain.dao.rp;

import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.Rp_DayReport;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class RpDayReportDb {

    /**
     * Read when the object is constructed, so each instance keeps the DbManager that MyApp held at
     * that moment.
     */
    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Rp_DayReport rpDayReport){
        try {
            dbManager.saveOrUpdate(rpDayReport);
        } catch (DbException e) {
            e.printStackTrace();
            MyLogger.error(true,getClass().getSimpleName(), e);
        }

        // This step runs whether or not the save above succeeded. A null ver leaves maxVer alone:
        // saving ver 12 with a stored max of 10 sets it to 12, while ver 9 leaves it at 10.
        try {

            //------存储最高ver-----
            if(rpDayReport.getVer()!=null &&  rpDayReport.getVer() > MyApp.maxVer.getDayReport()){
                MyApp.maxVer.setDayReport(rpDayReport.getVer());
            }

        } catch (Exception e) {
            MyLogger.error(true,getClass().getSimpleName(),e);
            e.printStackTrace();
        }

    }

    public void delete(Rp_DayReport rpDayReport){
        try {
            dbManager.delete(rpDayReport);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Rp_DayReport> getAll(){
        List<Rp_DayReport> dayReportList =null;
        try {
            dayReportList= dbManager.findAll(Rp_DayReport.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The list is null when findAll throws; the empty list lets callers iterate without a null
        // check.
        if(dayReportList==null){
            dayReportList =new ArrayList<>();
        }
        return dayReportList;
    }

    /**
     * 说明：获取最新一份日报
     */
    public Rp_DayReport getNewDayReport(){
        Rp_DayReport rpDayReport=null;
        try {
            // Sorting by oprtime descending makes the first row the most recent report. The result
            // is null when the table is empty or the query fails.
            rpDayReport= dbManager.selector(Rp_DayReport.class)
                    .orderBy("oprtime",true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return rpDayReport;
    }


    /**
     * 按时间段查询日报列表
     */
    public List<Rp_DayReport> getHistDayReport(long fromDate,long toDate){
        List<Rp_DayReport> rpDayReportList=null;
        try {
            // Both bounds are exclusive, so a report whose oprtime equals fromDate or toDate is
            // left out; the results are newest first.
            rpDayReportList= dbManager.selector(Rp_DayReport.class)
                    .where("oprtime",">",fromDate)
                    .and("oprtime","<",toDate)
                    .orderBy("oprtime",true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(rpDayReportList==null){
            rpDayReportList =new ArrayList<>();
        }
        return rpDayReportList;
    }
}
