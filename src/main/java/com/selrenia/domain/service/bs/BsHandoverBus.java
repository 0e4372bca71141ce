/*
 * Builds and records shift handovers. It loads the latest or a chosen Bs_Handover with its report
 * and cash records attached, and turns report fields into display strings by short key. Handover
 * closes a shift by stamping the end time, amounts and POS terminal id, saving the handover,
 * deriving the report's error amount, saving the report and then printing both. The caller must
 * pass a report whose expected hand amount is already set. History is looked up by a time range.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.dao.bs.Bs_HandoverDao;
import com.selrenia.domain.dao.bs.Bs_HandoverReportDb;
import com.selrenia.domain.dao.bs.Bs_Handover_CashDb;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.entity.bs.Bs_Handover_Cash;
import com.selrenia.domain.print.sunmi.SunmiHandoverPrint;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/*交班类*/
public class BsHandoverBus {

    /**
     * The three DAOs are created with the instance; report and cash rows are found by the
     * handover's id.
     */
    private Bs_HandoverDao daoHandover = new Bs_HandoverDao();
    private Bs_HandoverReportDb daoReport = new Bs_HandoverReportDb();
    private Bs_Handover_CashDb daoCash = new Bs_Handover_CashDb();

    /**
     * 获取本次交接班信息
     * @return
     */
    public Bs_Handover GetModule() {
        // When there is no previous handover, a blank Bs_Handover comes back with no report or
        // cash attached. Otherwise a missing report or cash row is replaced by a new empty object,
        // so both slots are filled.
        Bs_Handover entHover = daoHandover.GetLastInfo();
        if (entHover == null) {
            entHover = new Bs_Handover();
        } else {
            Bs_HandoverReport entReport = daoReport.getByHandover(entHover.getId());
            if (entReport != null) {
                entHover.setReport(entReport);
            } else {
                entHover.setReport(new Bs_HandoverReport());
            }

            Bs_Handover_Cash entCash = daoCash.getByHandover(entHover.getId());
            if (entCash != null) {
                entHover.setCash(entCash);
            } else {
                entHover.setCash(new Bs_Handover_Cash());
            }
        }
        return entHover;
    }

    /**
     * 根据Id获取交接班信息
     * @return
     */
    public Bs_Handover GetById(Long Id) {
        // Same loading rules as GetModule, but the handover is picked by the given id; an unknown
        // id yields a blank Bs_Handover with nothing attached.
        Bs_Handover entHover = daoHandover.selectTableById(Id);
        if (entHover == null) {
            entHover = new Bs_Handover();
        } else {
            Bs_HandoverReport entReport = daoReport.getByHandover(entHover.getId());
            if (entReport != null) {
                entHover.setReport(entReport);
            } else {
                entHover.setReport(new Bs_HandoverReport());
            }

            Bs_Handover_Cash entCash = daoCash.getByHandover(entHover.getId());
            if (entCash != null) {
                entHover.setCash(entCash);
            } else {
                entHover.setCash(new Bs_Handover_Cash());
            }
        }
        return entHover;
    }


    /**
     * 根据字段取得交接班报表值
     *
     * @param ent       报表
     * @param fieldName 字段
     * @return
     */
    public String GetReportValue(Bs_HandoverReport ent, String fieldName) {
        // Keys without a matching case return this empty string, never null.
        String result = "";
        // A switch on a String throws NullPointerException for a null fieldName, and ent must be
        // non-null for any key that has a case.
        switch (fieldName) {
            case "XSJE":
                result = GetValueFormat(ent.getAmountToBig());
                break;
            case "XJCZ":
                result = GetValueFormat(ent.getCashrechargeToBig());
                break;
            case "XJZC":
                result = GetValueFormat(ent.getCashrecharge1ToBig());
                break;
            case "WXZFCZ":
                result = GetValueFormat(ent.getWxrechargeToBig());
                break;
            case "YCZJE":
                result = GetValueFormat(ent.getPrerechargeToBig());
                break;
            case "CZZE":
                result = GetValueFormat(ent.getAllrechargeToBig());
                break;
            case "YSXJ":
                result = GetValueFormat(ent.getPrecashToBig());
                break;
            case "HKJE":
                result = GetValueFormat(ent.getRepayToBig());
                break;
            case "CDC":
                result = GetValueFormat(ent.getAmountToBig());
                break;
            case "PSF":
                result = GetValueFormat(ent.getOutcallamountToBig());
                break;
            case "PSWSHD":
                // Count fields go through the Integer overload, so they print as plain numbers
                // without the money prefix; for example, 3 becomes "3".
                result = GetValueFormat(ent.getOutcallnorenum());
                break;
            case "PSWSHJE":
                result = GetValueFormat(ent.getOutcallnoreamountToBig());
                break;
            case "ZSJE":
                result = GetValueFormat(ent.getGiveamountToBig());
                break;
            case "XSYH":
                result = GetValueFormat(ent.getAllbenefitToBig());
                break;
            case "YHKCZ":
                result = GetValueFormat(ent.getBankrechargeToBig());
                break;
            case "YHKZC":
                result = GetValueFormat(ent.getBankrecharge1ToBig());
                break;
            case "ZFBCZ":
                result = GetValueFormat(ent.getBankrecharge1ToBig());
                break;
            case "ZCQK":
                result = GetValueFormat(ent.getRecamountToBig());
                break;
            case "FWF":
                result = GetValueFormat(ent.getCoverchargeToBig());
                break;
            case "THDS":
                result = GetValueFormat(ent.getDropnum());
                break;
            case "THJE":
                result = GetValueFormat(ent.getDropamountToBig());
                break;
            case "XJZF":
                result = GetValueFormat(ent.getCashpayToBig());
                break;
            case "MD":
                result = GetValueFormat(ent.getFreeamountToBig());
                break;
            case "YXZF":
                result = GetValueFormat(ent.getWxpayToBig());
                break;
            case "ELM":
                result = GetValueFormat(ent.getElmToBig());
                break;
            case "YJXJ":
                result = GetValueFormat(ent.getShohandamountToBig());
                break;
            case "SJXJ":
                result = GetValueFormat(ent.getActhandamountToBig());
                break;
            case "WCJE":
                result = GetValueFormat(ent.getErroramountToBig());
                break;
            case "BYJ":
                result = GetValueFormat(ent.getSpareToBig());
                break;

            // These keys have no case body and fall through to default, so they return the empty
            // string.
            case "JYJE":

            case "HDCZ":

            case "XSZJ":

            case "XSYE":

            default:
                break;
        }
        return result;
    }

    /**
     * 交接班
     * @param entHandOver 本次交班主表
     * @param giveMoney   交班金额
     * @param leftMoney   留存金额
     * @param report      报表
     * @return
     */
    public Bs_Handover Handover(Bs_Handover entHandOver, BigDecimal giveMoney, BigDecimal leftMoney, Bs_HandoverReport report)
    {
        entHandOver.setEndtime(new Date());
        entHandOver.setHandamountToBig(giveMoney);
        entHandOver.setLeaveamountToBig(leftMoney);
        // The terminal id comes from PmtService's POS id, and longValue on a null value would
        // throw NullPointerException.
        entHandOver.setTermid(PmtService.getInstance().getPOSID().longValue());
        // The handover is saved first, and the report then links to the id the entity holds after
        // this save.
        daoHandover.saveOrUpdate(entHandOver);

        // The report gets a fresh id from the DAO here, which replaces any id the caller set on
        // it.
        report.setId(daoReport.GetNewId());
        report.setHandoverid(entHandOver.getId());
        report.setSpareToBig(entHandOver.getLeaveamountToBig());
        report.setActhandamountToBig(entHandOver.getHandamountToBig());
        // The error amount comes from BigDecimalUtils.sub on the handed amount and the report's
        // expected amount with scale 2; for example, 500.00 handed against 480.00 expected gives
        // 20.00.
        report.setErroramountToBig(BigDecimalUtils.sub(entHandOver.getHandamountToBig(),report.getShohandamountToBig(),2));
        daoReport.saveOrUpdate(report);

        // Printing comes after both rows are saved, so the slip shows the stored values, including
        // the derived error and spare amounts.
        SunmiHandoverPrint.getInstance().print(entHandOver, report);

        return entHandOver;
    }
    private String GetValueFormat(BigDecimal value) {
        // A null amount shows as the money string resource followed by "0.00". Any other value
        // gets the same prefix followed by BigDecimalUtils.roundToString at two decimal places.
        return value == null ? MyApp.context.getString(R.string.money) + "0.00" : MyApp.context.getString(R.string.money) + BigDecimalUtils.roundToString(value, 2);
    }

    private String GetValueFormat(Integer value) {
        return value == null ? "0" : value.toString();
    }

    /**
     * 历史列表
     * @param fromDate 开始时间
     * @param toDate 结束时间
     * @return
     */
    public List<Bs_Handover> getHistory(Long fromDate, Long toDate){
        // Both bounds are passed straight to the DAO, which decides their units and whether they
        // are inclusive.
        return daoHandover.GetHistory(fromDate, toDate);
    }

}
