/*
 * Pass-through service over RpDayReportDb for daily report records. Its only added logic is saving
 * a list one record at a time.
 */
package com.selrenia.domain.service.rp;

import com.selrenia.domain.dao.rp.RpDayReportDb;
import com.selrenia.domain.entity.Rp_DayReport;

import java.util.List;

public class RpDayReportBus {

    RpDayReportDb rpDayReportDb = new RpDayReportDb();

    public void saveOrUpdate(Rp_DayReport dayReport) {
        rpDayReportDb.saveOrUpdate(dayReport);
    }

    public void saveOrUpdateList(List<Rp_DayReport> dayReportList) {
        // Each report is written through saveOrUpdate in list order, and a null list throws.
        for (Rp_DayReport dayReport:dayReportList) {
            saveOrUpdate(dayReport);
        }
    }

    public void delete(Rp_DayReport dayReport) {
        rpDayReportDb.delete(dayReport);
    }

    public List<Rp_DayReport> getAll() {
        return  rpDayReportDb.getAll();
    }

    public Rp_DayReport getNewDayReport() {
        return  rpDayReportDb.getNewDayReport();
    }

    public List<Rp_DayReport> getHistDayReport(long fromDate, long toDate) {
        return  rpDayReportDb.getHistDayReport(fromDate, toDate);
    }


}
