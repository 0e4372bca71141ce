/*
 * Turns a list of takeaway report rows into printable lines and sends them to the Sunmi printer
 * through AidlUtil. analytic reads the template of the printer configured for the takeaway report
 * type line by line. For each line it picks a font size from a size tag, strips the tags, fills in
 * placeholders, and expands the content placeholder into one block holding every report's fields.
 * print calls analytic once, then prints the whole result as many times as the configured print
 * count, adding a separator and footer to each copy.
 */
package com.selrenia.domain.print.sunmi;

import android.os.RemoteException;

import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.entity.wm.WmReport;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.text.StrBuilder;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * 外卖报表打印服务
 */
public class SunmiWmReportPrint {

    /**
     * Reassigned on every analytic call from the stored printer configuration and only read there.
     */
    Sys_Printer sysPrinter;
    /**
     * Passed only to column printing; the plain text print calls take no callback.
     */
    private ICallback callback = null;

    /*分隔线*/
    final String SLIP = "-------------------------";

    /*页脚*/
    final String COMPANY = "示例单位指导\n示例科技运营";


    public SunmiWmReportPrint() {
        // The stub shows a "print failed" toast when the print service reports an unsuccessful
        // run; returned strings and raised exceptions are ignored.
        callback = new ICallback.Stub() {
            @Override
            public void onRunResult(final boolean isSuccess) throws RemoteException {
                if (!isSuccess) {
                    MyApp.showToast(MyApp.context.getString(R.string.print_fail));
                }
            }

            @Override
            public void onReturnString(final String result) throws RemoteException {

            }

            @Override
            public void onRaiseException(int code, final String msg) throws RemoteException {
            }

        };
    }

    /**
     * Nothing is printed when the list is null or empty, or when analytic yields no lines because
     * the printer is missing, switched off or its template failed to parse. formDate and toDate
     * may be null, in which case analytic prints the "all" and "current" date strings instead.
     */
    public void print(List<WmReport> reportList, String formDate,String toDate){
        if(reportList != null && reportList.size() > 0){
            List<PrintPmt> printPmtList = analytic(reportList,formDate,toDate);
            if(printPmtList.size() > 0){
                // Each copy re-initialises the printer and replays the full line list, so a print
                // count of 2 gives the body, separator and footer twice; a count of zero or less
                // prints nothing.
                for(int i = 0 ; i<SettingPrefs.getInstance().getPrintnum();i++) {
                    AidlUtil.getInstance().initPrinter();

                    AidlUtil.getInstance().print1Line();
                    for (PrintPmt printPmt : printPmtList) {
                        // Column lines use the PrintPmt's width and alignment arrays; any other
                        // type prints only element 0 of its context array.
                        if (printPmt.getType() == PrintPmt.Type.COLUMNS.type) {
                            AidlUtil.getInstance().printColumnsText(printPmt.getContext(), printPmt.getW(), printPmt.getP(), printPmt.fontsize, callback);
                        } else {
                            AidlUtil.getInstance().printText(printPmt.getContext()[0], printPmt.fontsize, false, false, printPmt.getAlignment());
                        }

                    }
                    // Separator and footer are fixed at font size 30 and added after the template
                    // body of every copy, followed by three line feeds.
                    AidlUtil.getInstance().printText(SLIP, 30, false, false, PrintPmt.Alignment.LEFT.alignment);
                    AidlUtil.getInstance().printText(COMPANY, 30, false, false, PrintPmt.Alignment.CENTER.alignment);
                    AidlUtil.getInstance().print3Line();
                }
            }
        }
    }

    /**
     * Returns an empty list after a toast when no printer of the takeaway report type exists, and
     * an empty list without a toast when that printer's state is not ON. Each non-empty template
     * line yields one PrintPmt. Any exception stops parsing, shows the Sunmi error toast and
     * returns the lines built so far.
     */
    public List<PrintPmt> analytic(List<WmReport> reportList, String formDate,String toDate) {
        List<PrintPmt> printList = new ArrayList<PrintPmt>();
        sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.WM_REPORT.type);
        if (sysPrinter == null) {
            MyApp.showToast(MyApp.context.getString(R.string.wm_report) + MyApp.context.getString(R.string.configured_not));
        } else if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
            try {
                String strs = sysPrinter.getStrs();
                // StringTokenizer skips empty tokens between consecutive newlines, so blank
                // template lines produce no output.
                final StringTokenizer st = new StringTokenizer(strs, "\n");
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    PrintPmt print = new PrintPmt();
                    if (!(str.length() >= 1)) {
                        continue;
                    }
                    if (!(str.length() >= 1)) {
                        continue;
                    }
                    // Size tag to font size: "<s:1>" gives 47, "<s:2>" gives 40, a line containing
                    // "<s:3" gives 30, and anything else 27. Checks run in that order, so a line
                    // carrying both an s:1 and an s:2 tag gets 47.
                    if (str.indexOf("<s:1>") >= 0) {
                        print.setFontsize(47);
                    } else if (str.indexOf("<s:2>") >= 0) {
                        print.setFontsize(40);
                    } else if (str.indexOf("<s:3") >= 0) {
                        print.setFontsize(30);
                    } else {
                        print.setFontsize(27);
                    }
                    // The non-greedy pattern removes every <...> tag only after the size has been
                    // read, e.g. "<s:2>{店名}" becomes "{店名}".
                    str = str.replaceAll("<.*?>", "");

                    // Each placeholder sets the alignment when found: the document type token
                    // centers the line and every other token sets it left. When one line holds
                    // several tokens, the last one matched in this order decides the alignment.
                    if (str.indexOf("{单据类型}") >= 0) {
                        str = str.replace("{单据类型}", MyApp.context.getString(R.string.wm_report));
                        print.setAlignment(PrintPmt.Alignment.CENTER.alignment);
                    }
                    if (str.indexOf("{打印时间}") >= 0) {
                        str = str.replace("{打印时间}",new DateTimeUtils(new Date()).toDateTimeString());
                        print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                    }
                    if (str.indexOf("{开始时间}") >= 0) {
                        // A null start date prints the "all dates" string and a null end date
                        // prints the "current" string.
                        str = str.replace("{开始时间}",  formDate == null ? MyApp.context.getString(R.string.pt_date_all) : formDate);
                        print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                    }
                    if (str.indexOf("{结束时间}") >= 0) {
                        str = str.replace("{结束时间}",  toDate == null ? MyApp.context.getString(R.string.pt_date_current) : toDate);
                        print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                    }
                    if (str.indexOf("{店名}") >= 0) {
                        str = str.replace("{店名}", SettingPrefs.getInstance().getAreaName());
                        print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                    }
                    if (str.indexOf("{终端}") >= 0) {
                        str = str.replace("{终端}", String.valueOf(PmtService.getInstance().getPOSID()));
                        print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                    }

                    // When the content token is present, the printed text is only the report block
                    // and the rest of the line is dropped, though the font size from its tag still
                    // applies. Each report adds ten label/value lines, so two reports give twenty
                    // lines inside a single PrintPmt.
                    if(str.indexOf("{内容}") >= 0){

                        StrBuilder strBuilder = new StrBuilder();
                        for(WmReport wmReport : reportList){

                            // A newline goes only before the second and later reports, so the
                            // block never starts with an empty line.
                            if(strBuilder.length() > 0){
                                strBuilder.append("\n");
                            }
                            strBuilder.append(MyApp.context.getString(R.string.wm_platform)).append(wmReport.getPlatform());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_customerpay)).append(wmReport.getCustomerPay());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_turnover)).append(wmReport.getTurnover());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_foodtotalprice)).append(wmReport.getFoodTotalPrice());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_merchantactivitypart)).append(wmReport.getMerchantActivityPart());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_restaurantpart)).append(wmReport.getRestaurantPart());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_deliverfee)).append(wmReport.getDeliverFee());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_packagefee)).append(wmReport.getPackageFee());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_ordertotal)).append(wmReport.getOrderTotal());
                            strBuilder.append("\n").append(MyApp.context.getString(R.string.wm_balance)).append(wmReport.getBalance());
                        }
                        // Wrapped in a one-element array because print reads context[0] for
                        // non-column lines.
                        String[] strArr = {strBuilder.toString()};
                        print.setContext(strArr);
                        printList.add(print);
                    }else {
                        String[] strArr = {str};
                        print.setContext(strArr);
                        printList.add(print);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(MyApp.context.getString(R.string.printer_sunmi_error));
            }
        }
        return printList;
    }

}
