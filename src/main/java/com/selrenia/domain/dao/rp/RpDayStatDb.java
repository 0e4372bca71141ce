/*
 * Persists daily statistics (Rp_DayStat) through MyApp's shared DbManager and logs save failures
 * to MyLogger. Reads return every row, the row with the newest reportdate, or rows whose
 * reportdate falls within an inclusive range. The list reads fall back to an empty list when the
 * query fails or yields null.
 */
package com.selrenia.domain.dao.rp;

import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.report.Rp_DayStat;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class RpDayStatDb {

    private DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Rp_DayStat rpDayStat){
        try {
            dbManager.saveOrUpdate(rpDayStat);
        } catch (DbException e) {
            // Save failures go to MyLogger as well as to the stack trace, while the other methods
            // here only print.
            MyLogger.error(true,getClass().getSimpleName(), e);
            e.printStackTrace();
        }
    }

    public void delete(Rp_DayStat rpDayStat){
        try {
            dbManager.delete(rpDayStat);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list is returned if findAll throws or yields null, as in
     * getDayStatDurationTime.
     */
    public List<Rp_DayStat> getAll(){
        List<Rp_DayStat> list =new ArrayList<>();
        try {
            list= dbManager.findAll(Rp_DayStat.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
      return list;
    }

    /**
     * 说明：获取最新一份日统计
     */
    public Rp_DayStat getNewDayStat(){
        Rp_DayStat rpDayStat=null;
        try {
            // Sorting descending on reportdate makes findFirst return the latest statistic date,
            // not the latest oprtime. The result is null when there are no rows or the query
            // fails.
            rpDayStat= dbManager.selector(Rp_DayStat.class)
                    .orderBy("reportdate",true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return rpDayStat;
    }

    public List<Rp_DayStat> getDayStatDurationTime(long fromDate, long toDate){
        List<Rp_DayStat> rpDayStatlist = new ArrayList<>();
        try {
            // Filters on reportdate with both ends inclusive but sorts by oprtime descending. A
            // range from 100 to 200 therefore includes rows dated 100 and 200, ordered by their
            // last operation time.
            rpDayStatlist = dbManager.selector(Rp_DayStat.class)
                    .where("reportdate", ">=", fromDate)
                    .and("reportdate", "<=", toDate)
                    .orderBy("oprtime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (rpDayStatlist == null) {
            rpDayStatlist = new ArrayList<>();
        }
        return rpDayStatlist;
    }
}
