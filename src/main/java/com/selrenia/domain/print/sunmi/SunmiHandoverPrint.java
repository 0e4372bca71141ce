/*
 * Prints a shift-handover report on the device's built-in printer through AidlUtil, filling a
 * configured text template with figures from a handover record and its report. print checks the
 * printer service and loads the handover printer configuration into the sysPrinter field. It then
 * calls analyticPrint, which reads that field, so the lookup must come first. analyticPrint turns
 * each template line into a PrintPmt that carries a font size, an alignment and the filled-in
 * text, and print sends these in order, adds a fixed divider and footer, and feeds paper.
 * getInstance creates one shared instance lazily and returns it.
 */
package com.selrenia.domain.print.sunmi;

import android.os.RemoteException;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import woyou.aidlservice.jiuiv5.ICallback;

public class SunmiHandoverPrint {
    /**
     * Handover printer configuration, replaced on every print call and read by analyticPrint; it
     * is null when no handover printer is configured.
     */
    Sys_Printer sysPrinter;
    private static SunmiHandoverPrint handoverPrint;
    /**
     * Receives results from the printer service, and in this class it is passed only to column
     * prints; only a failed run reaches the user, while returned strings and raised exceptions are
     * ignored.
     */
    private ICallback callback = null;
    /**
     * Divider printed after the template lines, left-aligned at size 30.
     */
    final String SLIP;
    /**
     * Footer printed last, centered at size 30; its embedded newline makes it print as two lines.
     */
    final String COMPANY;

    public SunmiHandoverPrint() {
        SLIP = "-------------------------";
        COMPANY = "样例市政务中心指导\n样例科技运营";
        callback = new ICallback.Stub() {

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                // Only a false result produces feedback; successful runs stay silent.
                if (!isSuccess) {
                    MyApp.showToast(MyApp.context.getString(R.string.print_fail));
                }
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
            }
        };
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls;
     * the public constructor still allows separate instances, each with its own callback.
     */
    public static SunmiHandoverPrint getInstance() {
        if (handoverPrint == null) {
            handoverPrint = new SunmiHandoverPrint();
        }
        return handoverPrint;
    }

    /**
     * Prints one handover report. Returns early with a toast when the printer service is
     * unavailable, and returns without a message when the template yields no lines, as when the
     * handover printer is disabled.
     */
    public void print(Bs_Handover bsHandover, Bs_HandoverReport bsHandoverReport) {
        if (!AidlUtil.getInstance().checkService()) {
            MyApp.showToast(MyApp.context.getString(R.string.printer_notconn));
            return;
        }
        // Must run before analyticPrint, which reads this field instead of taking the printer as a
        // parameter.
        sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.HANDOVER.type);

        List<PrintPmt> printPmtList = analyticPrint(bsHandover, bsHandoverReport);
        // An empty list comes from a missing printer, a disabled printer or a template with no
        // non-blank lines; in each case nothing, not even the opening feed, is printed.
        if (printPmtList.size() <= 0) {
            return;
        }
        // The printer is initialized and one line is fed before the body, then the list is walked
        // in template order so the lines print as written.
        AidlUtil.getInstance().initPrinter();
        AidlUtil.getInstance().print1Line();
        for (PrintPmt printPmt : printPmtList) {
            // Column entries use the column API with their own widths and per-column alignments
            // and report back to callback; every other entry prints only its first text element,
            // with its own size and alignment and both flags false.
            if (printPmt.getType() == PrintPmt.Type.COLUMNS.type) {
                AidlUtil.getInstance().printColumnsText(printPmt.getContext(), printPmt.getW(), printPmt.getP(), printPmt.getFontsize(), callback);
            } else {
                AidlUtil.getInstance().printText(printPmt.getContext()[0], printPmt.fontsize, false, false, printPmt.getAlignment());
            }
        }
        // The footer follows the template body whatever the template contains, and three lines are
        // fed after it.
        AidlUtil.getInstance().printText(SLIP, 30, false, false, PrintPmt.Alignment.LEFT.alignment);
        AidlUtil.getInstance().printText(COMPANY, 30, false, false, PrintPmt.Alignment.CENTER.alignment);
        AidlUtil.getInstance().print3Line();
    }

    /**
     * Builds the printable lines from the handover template. Returns an empty list when no printer
     * is configured (after a toast) or when the printer is not switched on; otherwise it returns
     * one PrintPmt for each non-blank template line.
     */
    private List<PrintPmt> analyticPrint(Bs_Handover bsHandover, Bs_HandoverReport bsHandoverReport) {
        List<PrintPmt> printList = new ArrayList<>();

        if (sysPrinter == null) {
            //// 没有配置交班打印机
            MyApp.showToast(MyApp.context.getString(R.string.print_configured_not_handover));
        } else {
            //// 配置交班打印机
            //如果未启用 则直接退出打印
            if (sysPrinter.getState() != Sys_Printer.State.ON.state) {
                return printList;
            }
            //交班打印模板
            String strs = sysPrinter.getStrs();
            // Splitting on newline with StringTokenizer skips empty tokens, so consecutive
            // newlines in the template produce no blank printed lines.
            StringTokenizer st = new StringTokenizer(strs, "\n");
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                PrintPmt print = new PrintPmt();
                if (str.length() < 1) {
                    continue;
                }
                //设置字体大小
                if (str.indexOf("<s:1>") >= 0) {//大号字体
                    print.setFontsize(47f);
                } else if (str.indexOf("<s:2>") >= 0) {//中号字体
                    print.setFontsize(40f);
                } else if (str.indexOf("<s:3") >= 0) {//小号字体
                    print.setFontsize(30f);
                } else {//默认字体
                    print.setFontsize(27f);
                }
                // Removes every angle-bracket tag non-greedily after the size is read, e.g.
                // '<s:1>{单据类型}' becomes '{单据类型}' at size 47; any other text between < and > on the
                // line is removed as well.
                str = str.replaceAll("<.*?>", "");//剔除字体大小标识

                // Each placeholder is checked on its own, so one line may hold several, and every
                // match sets the alignment, so the last matching check in this sequence wins. For
                // example, a line holding both the report-type and cashier placeholders ends up
                // LEFT, and a line with no placeholder keeps PrintPmt's default alignment.
                if (str.indexOf("{单据类型}") >= 0) {
                    str = str.replace("{单据类型}", MyApp.context.getString(R.string.handover_report));
                    // The report title is the only substitution that centers its line.
                    print.setAlignment(PrintPmt.Alignment.CENTER.alignment);
                }
                if (str.indexOf("{收银员}") >= 0) {
                    str = str.replace("{收银员}", bsHandover.getPersonname());
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{开班时间}") >= 0) {
                    // Start and end times are formatted through DateTimeUtils from the handover
                    // record's own fields.
                    str = str.replace("{开班时间}", new DateTimeUtils(bsHandover.getStarttime()).toDateTimeString());
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{交班时间}") >= 0) {
                    str = str.replace("{交班时间}", new DateTimeUtils(bsHandover.getEndtime()).toDateTimeString());
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{店名}") >= 0) {
                    // The store name comes from saved settings, not from the handover record.
                    str = str.replace("{店名}", SettingPrefs.getInstance().getAreaName());
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{终端}") >= 0) {
                    str = str.replace("{终端}", String.valueOf(bsHandover.getTermid()));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{交易次数}") >= 0) {
                    str = str.replace("{交易次数}", String.valueOf(bsHandoverReport.getTotal()));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{销售金额}") >= 0) {
                    // Amounts are taken from the report's BigDecimal getters and passed to
                    // roundToString with scale 2.
                    str = str.replace("{销售金额}", BigDecimalUtils.roundToString(bsHandoverReport.getAmountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{赠送金额}") >= 0) {
                    str = str.replace("{赠送金额}", BigDecimalUtils.roundToString(bsHandoverReport.getGivebenefitToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{退货单数}") >= 0) {
                    // A null return count prints as 0 rather than as the text null.
                    str = str.replace("{退货单数}", (bsHandoverReport.getDropnum() == null ? 0 : bsHandoverReport.getDropnum().intValue()) + "");
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{退货金额}") >= 0) {
                    str = str.replace("{退货金额}", BigDecimalUtils.roundToString(bsHandoverReport.getDropamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{现金支付}") >= 0) {
                    str = str.replace("{现金支付}", BigDecimalUtils.roundToString(bsHandoverReport.getCashpayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{微信支付}") >= 0) {
                    str = str.replace("{微信支付}", BigDecimalUtils.roundToString(bsHandoverReport.getWxpayall(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{支付宝支付}") >= 0) {
                    str = str.replace("{支付宝支付}", BigDecimalUtils.roundToString(bsHandoverReport.getAlipayall(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{挂账金额}") >= 0) {
                    str = str.replace("{挂账金额}", BigDecimalUtils.roundToString(bsHandoverReport.getOweToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{备用金}") >= 0) {
                    // The float amounts come from the handover record itself, while the expected
                    // cash and error amounts come from the report.
                    str = str.replace("{备用金}", BigDecimalUtils.roundToString(bsHandover.getPreamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{留备用金}") >= 0) {
                    str = str.replace("{留备用金}", BigDecimalUtils.roundToString(bsHandover.getLeaveamount(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{应交现金}") >= 0) {
                    str = str.replace("{应交现金}", BigDecimalUtils.roundToString(bsHandoverReport.getShohandamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{实交现金}") >= 0) {
                    str = str.replace("{实交现金}", BigDecimalUtils.roundToString(bsHandover.getHandamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{误差金额}") >= 0) {
                    str = str.replace("{误差金额}", BigDecimalUtils.roundToString(bsHandoverReport.getErroramountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{银行卡支付}") >= 0) {
                    str = str.replace("{银行卡支付}", BigDecimalUtils.roundToString(bsHandoverReport.getBankpayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{会员支付}") >= 0) {
                    str = str.replace("{会员支付}", BigDecimalUtils.roundToString(bsHandoverReport.getMemberpayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{其他支付}") >= 0) {
                    str = str.replace("{其他支付}", BigDecimalUtils.roundToString(bsHandoverReport.getOtherpayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{钱箱取款}") >= 0) {
                    str = str.replace("{钱箱取款}", BigDecimalUtils.roundToString(bsHandoverReport.getRecamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{其他支付}") >= 0) {
                    str = str.replace("{其他支付}", BigDecimalUtils.roundToString(bsHandoverReport.getOtherpayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{销售优惠}") >= 0) {
                    str = str.replace("{销售优惠}", BigDecimalUtils.roundToString(bsHandoverReport.getAllbenefitToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{服务费}") >= 0) {
                    str = str.replace("{服务费}", BigDecimalUtils.roundToString(bsHandoverReport.getCoverchargeToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{充值总额}") >= 0) {
                    str = str.replace("{充值总额}", BigDecimalUtils.roundToString(bsHandoverReport.getAllrechargeToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{充值赠送}") >= 0) {
                    str = str.replace("{充值赠送}", BigDecimalUtils.roundToString(bsHandoverReport.getGiveamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{外带单数}") >= 0) {
                    str = str.replace("{外带单数}", BigDecimalUtils.roundToString(bsHandoverReport.getBesidenumToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{外带金额}") >= 0) {
                    str = str.replace("{外带金额}", BigDecimalUtils.roundToString(bsHandoverReport.getBesideamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                //// 外卖
                if (str.indexOf("{外送单数}") >= 0) {
                    // Counts here are concatenated with an empty string rather than rounded, so
                    // they print in their default string form.
                    str = str.replace("{外送单数}", bsHandoverReport.getOutcallnum() + "");
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{外送金额}") >= 0) {
                    str = str.replace("{外送金额}", BigDecimalUtils.roundToString(bsHandoverReport.getOutcallamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                //// 堂食
                if (str.indexOf("{堂食单数}") >= 0) {
                    str = str.replace("{堂食单数}", bsHandoverReport.getInsidenum() + "");
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{堂食金额}") >= 0) {
                    str = str.replace("{堂食金额}", BigDecimalUtils.roundToString(bsHandoverReport.getInsideamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                //// 自助点餐
                if (str.indexOf("{自助点餐单数}") >= 0) {
                    str = str.replace("{自助点餐单数}", bsHandoverReport.getSeifnum() + "");
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{自助点餐金额}") >= 0) {
                    str = str.replace("{自助点餐金额}", BigDecimalUtils.roundToString(bsHandoverReport.getSeifamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{自助点餐优惠}") >= 0) {
                    str = str.replace("{自助点餐优惠}", BigDecimalUtils.roundToString(bsHandoverReport.getSeifbenefitToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                //// 其他
                if (str.indexOf("{桌数}") >= 0) {
                    str = str.replace("{桌数}", bsHandoverReport.getTablenum() + "");
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{来客数}") >= 0) {
                    str = str.replace("{来客数}", bsHandoverReport.getCustomernum() + "");
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{还款金额}") >= 0) {
                    str = str.replace("{还款金额}", BigDecimalUtils.roundToString(bsHandoverReport.getRepayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{预收金额}") >= 0) {
                    str = str.replace("{预收金额}", BigDecimalUtils.roundToString(bsHandoverReport.getPrepayToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{免单金额}") >= 0) {
                    str = str.replace("{免单金额}", BigDecimalUtils.roundToString(bsHandoverReport.getFreeamountToBig(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }
                if (str.indexOf("{配送费}") >= 0) {
                    str = str.replace("{配送费}", BigDecimalUtils.roundToString(bsHandoverReport.getMellamount(), 2));
                    print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                }

                // Each PrintPmt holds exactly one text element, which the non-column branch of
                // print reads at index 0; no type is set here.
                print.setContext(new String[]{str});
                printList.add(print);
            }
        }

        // Also empty when no printer is configured, since that branch only shows a toast.
        return printList;
    }
}
