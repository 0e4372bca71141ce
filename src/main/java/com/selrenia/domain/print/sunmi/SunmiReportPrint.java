/*
 * Turns saved report data into printable slips for a receipt printer reached through AidlUtil.
 * print stores the ReportService and type list in fields. For each type it builds a list of
 * PrintPmt entries: comDayAnalytic handles the daily summary, and singleAnalytic handles the four
 * item-style reports. Both read a newline-separated template from the matching Sys_Printer record,
 * turn each line's size tag into a font size, strip the tags and fill in the {…} placeholders.
 * print then sends each non-empty list as its own slip with a shared footer. reportService must be
 * set by print before either analytic method runs, because both read that field.
 */
package com.selrenia.domain.print.sunmi;

import android.os.RemoteException;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.report.ComDayReport;
import com.selrenia.domain.entity.report.ReportDishesCls;
import com.selrenia.domain.entity.report.ReportDishesclsItem;
import com.selrenia.domain.entity.report.ReportPack;
import com.selrenia.domain.entity.report.ReportPackItem;
import com.selrenia.domain.entity.report.ReportPrintEntity;
import com.selrenia.domain.entity.report.ReportSingle;
import com.selrenia.domain.entity.report.ReportSingleItem;
import com.selrenia.domain.entity.report.ReportTimeInteval;
import com.selrenia.domain.entity.report.ReportTimeIntevalItem;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.ReportService;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * 打印机配置打印实现
 */

public class SunmiReportPrint {

    /**
     * Printer configuration for the report being built; each analytic call overwrites it with the
     * record it looks up, so it only holds meaning during one call.
     */
    Sys_Printer sysPrinter;
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static SunmiReportPrint reportPrint;
    /**
     * Source of report data; set at the start of print and read by both analytic methods, which
     * would hit a null field if called before any print call.
     */
    ReportService reportService;
    List<Integer> typeList;

    /**
     * Passed only with column rows; plain text lines are printed without a callback.
     */
    private ICallback callback = null;

    /**
     * Builds the print-result callback once per instance so every column row in every slip reports
     * back to the same handler.
     */
    public SunmiReportPrint(){
        // Only a failed run is acted on, by showing the print_fail toast; returned strings and
        // raised exceptions are ignored.
        callback = new ICallback.Stub() {
            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                if(!isSuccess){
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
     * Creates the instance on first use and returns the same object afterwards; the constructor is
     * public, so other instances can still be made directly.
     */
    public static SunmiReportPrint getInstance() {
        if (reportPrint == null) {
            reportPrint = new SunmiReportPrint();
        }
        return reportPrint;
    }

    /**
     * Builds every requested report first and prints afterwards, so all data and templates are
     * read before the first slip starts. A null or empty type list prints nothing.
     */
    public void print(ReportService reportService,List<Integer>  typeList) {
        this.reportService=reportService;
        this.typeList=typeList;
        if (null != typeList && typeList.size()>0 ) {
            // One inner list per requested type, kept in request order, so the slips come out in
            // the order the types were given.
            List<List<PrintPmt>> pmtListList=new ArrayList<>();
            for(Integer type: typeList) {
                List<PrintPmt> printPmtList = new ArrayList<>();
                // COMDAY goes to its own builder. PACK, TIME, SINGLE and DISHESCLS all go to
                // singleAnalytic with the type, which picks the data source and column labels. An
                // unknown type still adds an empty list, and that list is skipped below.
                if (type.equals(ReportService.Type.COMDAY.type)) {
                    printPmtList.addAll(this.comDayAnalytic());
                }else if (type.equals(ReportService.Type.PACK.type)) {
                    printPmtList.addAll(this.singleAnalytic(type));
                }else if (type.equals(ReportService.Type.TIME.type)) {
                    printPmtList.addAll(this.singleAnalytic(type));
                }else if (type.equals(ReportService.Type.SINGLE.type)) {
                    printPmtList.addAll(this.singleAnalytic(type));
                }else if (type.equals(ReportService.Type.DISHESCLS.type)) {
                    printPmtList.addAll(this.singleAnalytic(type));
                }
                // The list is added even when empty, for example when the printer record is
                // missing or switched off. The size check in the print loop drops it.
                pmtListList.add(printPmtList);
            }
            // Each non-empty list becomes a separate slip. A request for [COMDAY, SINGLE] with
            // both templates enabled prints two slips, each with its own header gap and footer.
            for(List<PrintPmt> printPmtList : pmtListList){
                if (printPmtList.size() > 0 ) {
                    // Re-initialised before every slip, so a slip does not carry settings left
                    // over from the one before it.
                    AidlUtil.getInstance().initPrinter();
                    AidlUtil.getInstance().print1Line();
                    for (PrintPmt printPmt : printPmtList) {
                        // Column rows go to the column call with their width and layout arrays.
                        // Every other entry is single-line text, and only the first element of its
                        // context array is printed.
                        if (printPmt.getType() == PrintPmt.Type.COLUMNS.type) {
                            AidlUtil.getInstance().printColumnsText(printPmt.getContext(), printPmt.getW(), printPmt.getP(), printPmt.getFontsize(),this.callback);
                        } else {
                            // Text lines are printed without bold or underline, using the font
                            // size and alignment taken from the template line.
                            AidlUtil.getInstance().printText(printPmt.getContext()[0], printPmt.getFontsize(), false, false, printPmt.getAlignment());
                        }
                    }
                    // The footer is the same for every slip: a dashed rule at size 30, the COMPANY
                    // text centred, then three feed lines.
                    AidlUtil.getInstance().printText("-------------------------", 30, false, false, PrintPmt.Alignment.LEFT.alignment);
                    AidlUtil.getInstance().printText(this.COMPANY, 30, false, false,PrintPmt.Alignment.CENTER.alignment);
                    AidlUtil.getInstance().print3Line();
                }
            }
        }
    }


    final String SLIP = "-------------------------";
    /**
     * Footer text printed centred under every slip; it contains a line break, so it prints as two
     * lines.
     */
    final String COMPANY = "示例机关指导\n示例科技运营";

    /**
     *单据打印
     */
    public List<PrintPmt> singleAnalytic(int  type) {
        // Rows and header lines in printed order. This list is returned as-is on every exit, so an
        // early return yields an empty slip that print skips.
        List<PrintPmt> printList = new ArrayList<>();
        // Normalised name, count and amount rows from whichever report type is chosen. The
        // template's {for} line expands into one printed row per entry.
        List<ReportPrintEntity> reportEntityList = new ArrayList<ReportPrintEntity>();
        String title="";
        // The running total is kept as a decimal string starting at "0" and passed through
        // BigDecimalUtils.add for each row. Rows with amounts 12.5 and 7.5 end with a total worth
        // 20.
        String fullAmount = "0";
        // Running count total; each row's count is cast to int before adding, so a fractional
        // count such as 2.5 would add only 2.
        int fullNum = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Default labels stay in place when the report has no search range or a date cannot be
        // formatted, because the format calls below swallow every exception.
        String startTim=MyApp.context.getString(R.string.pt_date_all);
        String entTime=MyApp.context.getString(R.string.pt_date_current);
        // The same REPORT_SINGLE printer record supplies the template for all four item-style
        // reports; only the title, rows and header labels differ by type.
        sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.REPORT_SINGLE.type);
        if(type==ReportService.Type.SINGLE.type){//单品
            title=MyApp.context.getString(R.string.report_single);
            ReportSingle reportSingle=reportService.getReportSingle();
            // With no report data there is nothing to print, so no printer message is shown and an
            // empty list is returned.
            if(reportSingle==null){
                return printList;
            }
            for (ReportSingleItem item : reportSingle.getmDishItemList()) {
                ReportPrintEntity entity=new ReportPrintEntity();
                entity.setName(item.getName());
                entity.setAmount(item.getAmount());
                entity.setNum(item.getNum());
                reportEntityList.add(entity);
                // Every row's amount and count go into the totals used by {合计金额} and {合计数量}.
                fullAmount = BigDecimalUtils.add(fullAmount, item.getAmount()).toString();
                fullNum = fullNum+(int) item.getNum();
            }
            try {
                // Any failure here, whether from a null search, a null date or a format error,
                // leaves the default start label in place.
                startTim=sdf.format(reportSingle.getReportSearch().getFromDate());
            }catch (Exception e){}
            try {
                entTime=sdf.format(reportSingle.getReportSearch().getToDate());
            }catch (Exception e){}
        }else if(type==ReportService.Type.DISHESCLS.type){//分类
            title=MyApp.context.getString(R.string.report_dishescls);
            ReportDishesCls dishesCls=reportService.getDishescls();
            if(dishesCls==null){
                return printList;
            }
            // Category rows use the class name as the row label; otherwise they are handled like
            // single-item rows.
            for (ReportDishesclsItem item : dishesCls.getmTypeItemList()) {
                ReportPrintEntity entity=new ReportPrintEntity();
                entity.setName(item.getClsName());
                entity.setAmount(item.getAmount());
                entity.setNum(item.getNum());
                reportEntityList.add(entity);
                fullAmount = BigDecimalUtils.add(fullAmount, item.getAmount()).toString();
                fullNum = fullNum+(int) item.getNum();
            }
            try {
                startTim=sdf.format(dishesCls.getReportSearch().getFromDate());
            }catch (Exception e){}
            try {
                entTime=sdf.format(dishesCls.getReportSearch().getToDate());
            }catch (Exception e){}
        }else if(type==ReportService.Type.PACK.type){//套餐
            title=MyApp.context.getString(R.string.report_packreport);
            ReportPack reportPack=reportService.getReportPack();
            if(reportPack==null){
                return printList;
            }
            for (ReportPackItem item : reportPack.getPackItemList()) {
                ReportPrintEntity entity=new ReportPrintEntity();
                entity.setName(item.getName());
                entity.setAmount(item.getAmount());
                entity.setNum(item.getNum());
                // The package id is kept on the row so the {for} expansion can tell package
                // headers from their content lines.
                entity.setPackid(item.getId());
                reportEntityList.add(entity);
                // Every row, whether package or content, adds to the amount total.
                fullAmount = BigDecimalUtils.add(fullAmount, item.getAmount()).toString();
                // Only rows with a package id add to the count total; rows with a null id are
                // content lines, printed with a "└" prefix and left out of the count.
                if(item.getId()!=null){
                    fullNum = fullNum+(int) item.getNum();
                }
            }
            try {
                startTim=sdf.format(reportPack.getReportSearch().getFromDate());
            }catch (Exception e){}
            try {
                entTime=sdf.format(reportPack.getReportSearch().getToDate());
            }catch (Exception e){}
        }else if(type==ReportService.Type.TIME.type){//时段
            title=MyApp.context.getString(R.string.report_timeinteval);
            ReportTimeInteval timeInteval=reportService.getTimeInteval();
            if(timeInteval==null){
                return printList;
            }
            for (ReportTimeIntevalItem item : timeInteval.getTimeIntevalItemList()) {
                // Time slots with no sales are skipped, so both the printed rows and the totals
                // cover only slots where the count is above zero.
                if(item.getNum()>0){
                    ReportPrintEntity entity=new ReportPrintEntity();
                    entity.setName(item.getTime());
                    entity.setAmount(item.getAmount());
                    entity.setNum(item.getNum());
                    reportEntityList.add(entity);
                    fullAmount = BigDecimalUtils.add(fullAmount, item.getAmount()).toString();
                    fullNum = fullNum+(int) item.getNum();
                }
            }
            try {
                startTim=sdf.format(timeInteval.getReportSearch().getFromDate());
            }catch (Exception e){}
            try {
                entTime=sdf.format(timeInteval.getReportSearch().getToDate());
            }catch (Exception e){}
        }
        // A missing printer record shows the report title followed by the not-configured message.
        // A record that exists but is not ON returns the list empty without any message.
        if (sysPrinter == null) {
            MyApp.showToast(title + MyApp.context.getString(R.string.configured_not));
        } else {
            if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
                try{
                    String strs = sysPrinter.getStrs();
                    // The tokenizer splits on newline only and drops empty tokens, so blank
                    // template lines produce no output line.
                    StringTokenizer st = new StringTokenizer(strs, "\n");
                    while (st.hasMoreTokens()) {
                        String str = st.nextToken();
                        // Each template line gets a fresh PrintPmt, so font size and alignment
                        // never carry over from one line to the next.
                        PrintPmt print = new PrintPmt();
                        if (str.length() >= 1) {
                            // The first size tag found wins: <s:1> gives 47, <s:2> gives 40, a
                            // line containing "<s:3" gives 30, and anything else gives 27. A line
                            // "<s:2>{单据类型}" prints at 40.
                            if(str.indexOf("<s:1>")>=0){
                                print.setFontsize(47);
                            }else if(str.indexOf("<s:2>")>=0){
                                print.setFontsize(40);
                            }else if(str.indexOf("<s:3")>=0){
                                print.setFontsize(30);
                            }else{
                                print.setFontsize(27);
                            }
                            // The size is read before this step because the lazy pattern removes
                            // every <…> tag, including the size tags tested above.
                            str = str.replaceAll("<.*?>","");
                            // Placeholders are replaced one after another, so a line may hold
                            // several of them. Each match sets the alignment, and the last match
                            // on the line decides it. The report title is centred; all other
                            // fields are left-aligned.
                            if (str.indexOf("{单据类型}") >= 0) {
                                str = str.replace("{单据类型}", title);
                                print.setAlignment(PrintPmt.Alignment.CENTER.alignment);
                            }
                            if (str.indexOf("{打印时间}") >= 0) {
                                str = str.replace("{打印时间}", new DateTimeUtils(new Date()).toDateTimeString());
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            if (str.indexOf("{开始时间}") >= 0) {
                                str = str.replace("{开始时间}", startTim);
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            if (str.indexOf("{结束时间}") >= 0) {
                                str = str.replace("{结束时间}", entTime);
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            if (str.indexOf("{店名}") >= 0) {
                                str = str.replace("{店名}", SettingPrefs.getInstance().getAreaName());
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            if (str.indexOf("{终端}") >= 0) {
                                // The POS id is converted with String.valueOf, so it prints in
                                // whatever text form that value has.
                                str = str.replace("{终端}", String.valueOf(PmtService.getInstance().getPOSID()));
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            if (str.indexOf("{合计金额}") >= 0) {
                                str = str.replace("{合计金额}", fullAmount);
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            if (str.indexOf("{合计数量}") >= 0) {
                                str = str.replace("{合计数量}", fullNum+"");
                                print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            }
                            // A {for} line stands for the whole table body. It adds one column row
                            // per collected entry and then skips adding the template line itself.
                            // With no entries, the line contributes nothing.
                            if (str.indexOf("{for}") >= 0) {
                                str.replace("{for}", "");
                                // Relative widths for the name, count and amount columns; the
                                // second array is passed along with them as the per-column layout
                                // values for the column call.
                                int[] w = {12, 5, 7};
                                int[] p = {0, 1, 2};
                                for(ReportPrintEntity entity : reportEntityList){
                                    // Starting from a clone of this line's PrintPmt gives each row
                                    // the font size chosen from this template line's tag.
                                    PrintPmt clonePrint = (PrintPmt) print.clone();
                                    clonePrint.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                                    clonePrint.setType(PrintPmt.Type.COLUMNS.type);
                                    clonePrint.setW(w);
                                    clonePrint.setP(p);
                                    // In a package report, rows without a package id are content
                                    // lines and get a "└" prefix to show they belong to the
                                    // package above them.
                                    if(type==ReportService.Type.PACK.type && entity.getPackid()==null){
                                        // The amount is rounded to two decimal places for display,
                                        // while the count is printed as its plain string value.
                                        clonePrint.setContext(new String[]{"└"+entity.getName(), entity.getNum() + "", BigDecimalUtils.roundToString(entity.getAmount(),2)});
                                    }else{
                                        clonePrint.setContext(new String[]{entity.getName(), entity.getNum() + "", BigDecimalUtils.roundToString(entity.getAmount(),2)});
                                    }

                                    printList.add(clonePrint);
                                }
                                // Skips the add at the bottom of the loop, because this template
                                // line has already been replaced by the rows above.
                                continue;
                            }
                            // Any template line containing the localised name label becomes the
                            // table header; its whole text is replaced by three column labels
                            // chosen by report type.
                            if (str.indexOf(MyApp.context.getString(R.string.pt_name)) >= 0) {
                                int[] w = {12, 5, 7};
                                int[] p = {0, 1, 2};
                                // Time reports label the first column with the time label,
                                // category reports with the category label, package reports with
                                // the package-content label, and all others with the name label.
                                // The count and amount labels are shared.
                                if(type==ReportService.Type.TIME.type){
                                    print.setContext(new String[]{MyApp.context.getString(R.string.pt_time), MyApp.context.getString(R.string.pt_num), MyApp.context.getString(R.string.pt_amount)});
                                }else if(type==ReportService.Type.DISHESCLS.type){
                                    print.setContext(new String[]{MyApp.context.getString(R.string.pt_category), MyApp.context.getString(R.string.pt_num), MyApp.context.getString(R.string.pt_amount)});
                                }else if(type==ReportService.Type.PACK.type){
                                    print.setContext( new String[]{MyApp.context.getString(R.string.pt_packagecontent), MyApp.context.getString(R.string.pt_num), MyApp.context.getString(R.string.pt_amount)});
                                }else {
                                    print.setContext(new String[]{ MyApp.context.getString(R.string.pt_name), MyApp.context.getString(R.string.pt_num), MyApp.context.getString(R.string.pt_amount)});
                                }
                                // The header uses the same widths and layout as the data rows, so
                                // the labels line up with the columns below.
                                print.setType(PrintPmt.Type.COLUMNS.type);
                                print.setP(p);
                                print.setW(w);
                            }else{
                                // Every other line prints as one text line after tag removal and
                                // placeholder filling.
                                print.setContext(new String[]{str});
                            }
                            printList.add(print);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    MyApp.showToast(MyApp.context.getString(R.string.printer_sunmi_error));
                }
            }
        }

        return printList;
    }



    /**
     * Builds the daily summary slip from the REPORT_COMDAY printer template. It follows the same
     * steps as singleAnalytic, but every line is single text with no table rows.
     */
    private List<PrintPmt> comDayAnalytic() {

        List<PrintPmt> printList = new ArrayList<>();

        // Overwrites the shared printer field with the daily-summary record.
        sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.REPORT_COMDAY.type);
        if (sysPrinter == null) {
            // A missing record shows the daily-summary not-configured toast. A record that is not
            // ON returns an empty list silently, and print then skips it.
            MyApp.showToast(MyApp.context.getString(R.string.print_configured_not_comday));
        } else {
            if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
                // The report is fetched only after the printer is known to be on, so a disabled
                // printer avoids the data lookup.
                ComDayReport comDayReport = reportService.getComDayReport();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String startTim=MyApp.context.getString(R.string.pt_date_all);
                String entTime=MyApp.context.getString(R.string.pt_date_current);
                // As in singleAnalytic, any failure leaves the default "all" and "current" labels
                // for the range.
                try {
                    startTim=sdf.format(comDayReport.getReportSearch().getFromDate());
                }catch (Exception e){}
                try {
                    entTime=sdf.format(comDayReport.getReportSearch().getToDate());
                }catch (Exception e){}
                // The whole template loop runs outside any try block, so an exception here
                // propagates to print.
                String strs = sysPrinter.getStrs();
                StringTokenizer st = new StringTokenizer(strs, "\n");
                while (st.hasMoreTokens()) {

                    String str = st.nextToken();
                    PrintPmt print = new PrintPmt();
                    if (str.length() >= 1) {

                        // The tag-to-size rule is the same as in singleAnalytic, and the same lazy
                        // regex then strips every tag.
                        if(str.indexOf("<s:1>")>=0){
                            print.setFontsize(47);
                        }else if(str.indexOf("<s:2>")>=0){
                            print.setFontsize(40);
                        }else if(str.indexOf("<s:3")>=0){
                            print.setFontsize(30);
                        }else{
                            print.setFontsize(27);
                        }
                        str = str.replaceAll("<.*?>","");
                        if (str.indexOf("{单据类型}") >= 0) {
                            // The title is the fixed daily-report string, centred.
                            str = str.replace("{单据类型}", MyApp.context.getString(R.string.report_comday));
                            print.setAlignment(PrintPmt.Alignment.CENTER.alignment);
                        }
                        if (str.indexOf("{打印时间}") >= 0) {
                            str = str.replace("{打印时间}", new DateTimeUtils(new Date()).toDateTimeString());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{开始时间}") >= 0) {
                            str = str.replace("{开始时间}", startTim);
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{结束时间}") >= 0) {
                            str = str.replace("{结束时间}", entTime);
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

                        //item
                        if (str.indexOf("{营业金额}") >= 0) {
                            str = str.replace("{营业金额}", BigDecimalUtils.roundToString(comDayReport.getTotalamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{销售金额}") >= 0) {
                            str = str.replace("{销售金额}", BigDecimalUtils.roundToString(comDayReport.getAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{销售优惠}") >= 0) {
                            str = str.replace("{销售优惠}", BigDecimalUtils.roundToString(comDayReport.getAllbenefit(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{交易次数}") >= 0) {
                            // The count is inserted with String.valueOf rather than rounding, so
                            // it prints without decimal places.
                            str = str.replace("{交易次数}", String.valueOf(comDayReport.getTotal()));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{赠送金额}") >= 0) {
                            str = str.replace("{赠送金额}", BigDecimalUtils.roundToString(comDayReport.getGivAll(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }

                        if (str.indexOf("{退货单数}") >= 0) {
                            str = str.replace("{退货单数}", comDayReport.getDropnum()+"");
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{退货金额}") >= 0) {
                            str = str.replace("{退货金额}", BigDecimalUtils.roundToString(comDayReport.getDropamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{现金支付}") >= 0) {
                            str = str.replace("{现金支付}", BigDecimalUtils.roundToString(comDayReport.getCashAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{微信支付}") >= 0) {
                            str = str.replace("{微信支付}", BigDecimalUtils.roundToString(comDayReport.getWxAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{支付宝支付}") >= 0) {
                            str = str.replace("{支付宝支付}", BigDecimalUtils.roundToString(comDayReport.getAliAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{挂账金额}") >= 0) {
                            str = str.replace("{挂账金额}", BigDecimalUtils.roundToString(comDayReport.getOwe(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{桌数}") >= 0) {
                            // The table count goes through the same two-decimal rounding as the
                            // money fields, unlike the counts inserted as plain values.
                            str = str.replace("{桌数}", BigDecimalUtils.roundToString(comDayReport.getTablenum(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{均桌消费}") >= 0) {
                            str = str.replace("{均桌消费}", BigDecimalUtils.roundToString(comDayReport.getAvtableprice(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{来客数}") >= 0) {
                            // The guest count is also rounded to two decimals rather than inserted
                            // as a plain value.
                            str = str.replace("{来客数}", BigDecimalUtils.roundToString(comDayReport.getNum(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{人均消费}") >= 0) {
                            str = str.replace("{人均消费}", BigDecimalUtils.roundToString(comDayReport.getAvcustomer(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }

                        if (str.indexOf("{银行卡支付}") >= 0) {
                            str = str.replace("{银行卡支付}", BigDecimalUtils.roundToString(comDayReport.getBankpayAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{会员支付}") >= 0) {
                            str = str.replace("{会员支付}", BigDecimalUtils.roundToString(comDayReport.getMemberpayAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{其他支付}") >= 0) {
                            str = str.replace("{其他支付}", BigDecimalUtils.roundToString(comDayReport.getOtherAmount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{充值总额}") >= 0) {
                            str = str.replace("{充值总额}", BigDecimalUtils.roundToString(comDayReport.getRechargAll(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{充值赠送}") >= 0) {
                            str = str.replace("{充值赠送}", BigDecimalUtils.roundToString(comDayReport.getRecharggivamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{外带单数}") >= 0) {
                            // This count is rounded to two decimals, while {外送单数} below is
                            // inserted as a plain value.
                            str = str.replace("{外带单数}", BigDecimalUtils.roundToString(comDayReport.getBesidenum(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{外带金额}") >= 0) {
                            str = str.replace("{外带金额}", BigDecimalUtils.roundToString(comDayReport.getBesideamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{外送单数}") >= 0) {
                            str = str.replace("{外送单数}", comDayReport.getOutcallnum()+"");
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{外送金额}") >= 0) {
                            str = str.replace("{外送金额}", BigDecimalUtils.roundToString(comDayReport.getOutcallamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{自助点餐单数}") >= 0) {
                            // Self-order count is inserted as a plain value; the self-order amount
                            // and discount that follow are rounded to two decimals.
                            str = str.replace("{自助点餐单数}", comDayReport.getSeifnum()+"");
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{自助点餐金额}") >= 0) {
                            str = str.replace("{自助点餐金额}", BigDecimalUtils.roundToString(comDayReport.getSeifamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{自助点餐优惠}") >= 0) {
                            str = str.replace("{自助点餐优惠}", BigDecimalUtils.roundToString(comDayReport.getSeifbenefit(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{还款金额}") >= 0) {
                            str = str.replace("{还款金额}",BigDecimalUtils.roundToString(comDayReport.getRepay(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{预收金额}") >= 0) {
                            str = str.replace("{预收金额}", BigDecimalUtils.roundToString(comDayReport.getPrepay(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{免单金额}") >= 0) {
                            str = str.replace("{免单金额}", BigDecimalUtils.roundToString(comDayReport.getFreeamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (str.indexOf("{配送费}") >= 0) {
                            str = str.replace("{配送费}", BigDecimalUtils.roundToString(comDayReport.getSendamount(),2));
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        // Each line, whether filled or plain, becomes one text entry. Lines
                        // without placeholders keep PrintPmt's default alignment.
                        print.setContext(new String[]{str});
                        printList.add(print);
                    }
                }
            }
        }
        // Returns the filled lines in template order, or an empty list when the printer record is
        // missing or switched off.
        return printList;
    }

}
