/*
 * Gathers the data for a shift-closing report by delegating to the report and handover business
 * classes. It creates a new business object on each call and keeps no state between calls.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.service.bs.BsHandoverBus;
import com.selrenia.domain.service.rp.RpDayReportBus;

import java.util.Date;
import java.util.List;

/**
 * 结班报表服务类
 */
public class ClosingService {

    public ClosingService(){

    }

    /**
     * 获取可结班的Rp_dayreport
     */
    public Rp_DayReport getNewDayReport(){
       return new RpDayReportBus().getNewDayReport();

    }

    /**
     * 获取这次结班包含的Handover
     */
    public List<Bs_Handover> getThisHandover(Rp_DayReport rpDayReport){

        // With no previous day report, the window starts at epoch 0, so every handover up to now
        // is included. Otherwise it starts at that report's oprtime and ends at the current time.
        if(rpDayReport == null){
            return new BsHandoverBus().getHistory(0l,new Date().getTime());
        }else {
            return new BsHandoverBus().getHistory(rpDayReport.getOprtime().getTime(),new Date().getTime());
        }

    }

    public List<Rp_DayReport> getHistDayReport(long fromDate, long toDate){

        return new RpDayReportBus().getHistDayReport( fromDate, toDate);
    }
}
