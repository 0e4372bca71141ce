/*
 * Holds one handover record and routes handover actions and report lookups to the business and DAO
 * classes. The one-argument constructor either keeps the record it is given or asks BsHandoverBus
 * for a new one. handover() replaces the held record with the one returned, so getReportData and
 * getBsHandover see the result afterwards. The no-argument constructor leaves the record null, and
 * getHistory and getHandoverReport do not read it.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.dao.bs.Bs_HandoverReportDb;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.service.bs.BsHandoverBus;
import com.selrenia.domain.service.bs.BsHandoverReportBus;

import java.math.BigDecimal;
import java.util.List;

public class HandOverService {

    // 当前维护的交班对象
    Bs_Handover bsHandover;

    /**
     * 获取交班管理类的实例
     *
     * 如果bsHandover=null，表示生成一个新的交班对象。
     * 否则表示初始化一个交班对象
     */
    public HandOverService(Bs_Handover bsHandover) {

        if(bsHandover == null){
            bsHandover = new BsHandoverBus().GetModule();
            this.bsHandover = bsHandover;
        }else{
            this.bsHandover = bsHandover;
        }
    }

    public HandOverService() {
    }

    /**
     * 获取交班管理Handover的历史记录
     */
    public List<Bs_Handover> getHistory(Long fromDate, Long toDate) {

        return new BsHandoverBus().getHistory(fromDate, toDate);
    }

    /**
     * 交班。
     * @param SJXJ   -- 实际现金
     * @param BYJ    -- 备用金
     * @param handoverReport -- 实际对账
     */
    public void handover(BigDecimal SJXJ, BigDecimal BYJ, Bs_HandoverReport handoverReport) {
        // The returned record replaces the held one, so later getReportData calls build their
        // report from the state after the handover.
        this.bsHandover = new BsHandoverBus().Handover(bsHandover,SJXJ,BYJ,handoverReport);
    }

    /**
     * 获取交班对账单对象
     */
    public Bs_HandoverReport getReportData() {

        // The report is built from whichever record is held at the moment, so calling this before
        // or after handover() gives different data. The cast requires getReportData to return a
        // Bs_HandoverReport.
        Bs_HandoverReport report = (Bs_HandoverReport) new BsHandoverReportBus(this.bsHandover).getReportData();
        return report;
    }

    /**
     * 获取历史交班对账单
     */
    public Bs_HandoverReport getHandoverReport(Long handoverId){
        // Reads a stored report straight from the DAO by handover id, regardless of the held
        // record.
        Bs_HandoverReport report = new Bs_HandoverReportDb().getByHandover(handoverId);
        return report;
    }

    /**
     * 获取内部交班对象
     */
    public Bs_Handover getBsHandover() {
        return bsHandover;
    }
}
