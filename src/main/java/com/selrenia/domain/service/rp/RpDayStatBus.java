/*
 * Pass-through service over RpDayStatDb for daily statistics. It adds a list save and a debug log
 * of the range requested in time-span queries.
 */
package com.selrenia.domain.service.rp;

import android.util.Log;

import com.selrenia.domain.dao.rp.RpDayStatDb;
import com.selrenia.domain.entity.report.Rp_DayStat;

import java.util.List;

public class RpDayStatBus {

    private RpDayStatDb rpDayStatDb = new RpDayStatDb();

    public void saveOrUpdate(Rp_DayStat dayStat) {
        rpDayStatDb.saveOrUpdate(dayStat);
    }

    public void saveOrUpdateList(List<Rp_DayStat> dayStatList) {
        // Each stat is saved one by one, and a null list throws.
        for (Rp_DayStat dayStat:dayStatList) {
            saveOrUpdate(dayStat);
        }
    }

    public void delete(Rp_DayStat dayStat) {
        rpDayStatDb.delete(dayStat);
    }

    public List<Rp_DayStat> getAll() {
        return  rpDayStatDb.getAll();
    }

    public Rp_DayStat getNewDayStat() {
        return  rpDayStatDb.getNewDayStat();
    }

    public List<Rp_DayStat> getDayStatDurationTime(long fromDate, long toDate) {
        // Logs both bounds as given, so the raw values can be checked against what the query
        // returns.
        Log.d(RpDayStatBus.class.getName(), "fromDate = " + fromDate + "\ttoDate = " + toDate);
        return  rpDayStatDb.getDayStatDurationTime(fromDate, toDate);
    }


}
