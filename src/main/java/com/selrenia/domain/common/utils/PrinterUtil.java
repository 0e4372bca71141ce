/*
 * Prints an order as a receipt by filling a per-printer text template and sending the lines
 * through EscposPrinter. printStr picks the template configuration for the constructor's type
 * (pre-settlement or checkout), caches it in a static field on first use and stores it in
 * sysPrinter. It then calls analyticPrint, which reads sysPrinter. analyticPrint walks the
 * template line by line, turning size tags into PrintPmt flags and placeholders into order values,
 * repeating a {for} line once per dish and padding columns to GBK byte widths. printStr then
 * appends a centered footer and prints each PrintPmt with its own alignment and size.
 */
package com.selrenia.domain.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selrenia.domain.common.EscposPrinter;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PrinterUtil {
    /**
     * Template configurations cached for the whole process and shared by all instances. Once
     * printStr has loaded one, later calls reuse it without asking SysPrinterBus again.
     */
    static Sys_Printer preSysPrinter;
    static Sys_Printer cheoutSysPrinter;
    public static PrintPmt preSettlementPrint = null;
    public static PrintPmt checkoutPrint = null;
    /**
     * Configuration chosen by printStr for the current call. analyticPrint and testPrint read this
     * field, so it must be set before they run.
     */
    Sys_Printer sysPrinter;
    /**
     * 32 dashes, the same width as the 22-byte name/quantity column plus the 10-byte price column
     * that analyticPrint builds.
     */
    final String SLIP = "--------------------------------";
    /**
     * Footer text that printStr appends, centered, after the template lines of each receipt it
     * sends.
     */
    final String COMPANY = "技术支持:示例公司\n400-0000000";
    /**
     * Receipt kind, compared against the Sys_Printer.Type codes in printStr; any other value
     * selects no template.
     */
    int type = 0;
    Context context;

    public PrinterUtil(int type, Context context) {
        this.context = context;
        this.type = type;
    }

    /**
     * Bundles the order parts so analyticPrint receives them as one argument; orderBenefits is
     * left unset.
     */
    public ApiOrder createApiOrder(St_Order order, List<St_OrderDishes> orderDishes, List<St_OrderPackage> orderPackages,
                                   List<St_OrderDishesProperty> orderDishesProperties) {
        ApiOrder apiOrder = new ApiOrder();
        apiOrder.setOrder(order);
        apiOrder.setOrderDishes(orderDishes);
        apiOrder.setOrderPackages(orderPackages);
        apiOrder.setOrderDishesProperties(orderDishesProperties);
        return apiOrder;
    }

    /**
     * Prints one receipt for the order, as a pre-settlement or a checkout slip depending on type.
     * If no configuration of that type exists, a toast is shown and nothing is printed. If the
     * printer is not ready, a connection-failure toast is shown instead.
     */
    public void printStr(St_Order order, List<St_OrderDishes> orderDishes, List<St_OrderPackage> orderPackages,
                         List<St_OrderDishesProperty> orderDishesProperties) {
        List<PrintPmt> strList = null;
        ApiOrder apiOrder = createApiOrder(order, orderDishes, orderPackages, orderDishesProperties);
        if (type == Sys_Printer.Type.PRE_SETTLEMENT.type) {
            // Looked up only while the static cache is empty. A failed lookup leaves it null, so
            // the next call tries again.
            if (preSysPrinter == null) {
                SysPrinterBus sysPrinterBus = new SysPrinterBus();
                preSysPrinter = sysPrinterBus.getPrinterByType(type);
                if (preSysPrinter == null) {
                    MyApp.showToast(context.getString(R.string.print_configured_not));
                    return;
                }
            }
            // Must be assigned before analyticPrint, which reads sysPrinter instead of taking it
            // as an argument.
            sysPrinter = preSysPrinter;
            // The title passed here replaces the {单据类型} placeholder in the template.
            strList = analyticPrint(apiOrder, "预结单");
        } else if (type == Sys_Printer.Type.CHECKOUT.type) {
            if (cheoutSysPrinter == null) {
                SysPrinterBus sysPrinterBus = new SysPrinterBus();
                cheoutSysPrinter = sysPrinterBus.getPrinterByType(type);
                if (cheoutSysPrinter == null) {
                    MyApp.showToast(context.getString(R.string.print_configured_not));
                    return;
                }
            }
            sysPrinter = cheoutSysPrinter;
            strList = analyticPrint(apiOrder, "结账单");
        }
        try {
            EscposPrinter printer = new EscposPrinter();
            if (!printer.ready()) {
                Toast.makeText(context, "打印机连接失败", Toast.LENGTH_SHORT).show();
            } else {
                printer.init();
                PrintPmt printer_pmt = new PrintPmt();
                printer_pmt.setAligment(Alignment.CENTER.getAligment());
                // Footer: the separator, the support text, then five blank lines of paper feed.
                printer_pmt.setStr("\n" + SLIP + "\n" + COMPANY + "\n\n\n\n\n");
                // Added even when analyticPrint returned an empty list because the printer is not
                // ON, so such a receipt holds only the footer.
                strList.add(printer_pmt);

                for (PrintPmt str : strList) {
                    // Maps the stored int code back to a printer alignment. Any code other than
                    // CENTER or RIGHT prints left aligned.
                    if (str.getAligment() == Alignment.CENTER.getAligment()) {
                        printer.selectAlignment(EscposPrinter.ALIGNMENT.CENTER);
                    } else if (str.getAligment() == Alignment.RIGHT.getAligment()) {
                        printer.selectAlignment(EscposPrinter.ALIGNMENT.RIGHT);
                    } else {
                        printer.selectAlignment(EscposPrinter.ALIGNMENT.LEFT);
                    }
                    // Font and style flags come from the PrintPmt; each string already carries its
                    // own trailing line break.
                    printer.printString(str.getStr(), str.font, str.bold, str.underlined, str.doubleHeight,
                            str.doubleWidth);
                }
                printer.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the print lines from sysPrinter's template and returns an empty list when sysPrinter
     * is null or its state is not ON. Each template line yields one PrintPmt, except a {for} line,
     * which yields one per dish plus one per package item. Every matched placeholder overrides the
     * alignment, so the last match wins: a line holding both {单据类型} and {订单号} ends up left
     * aligned.
     */
    List<PrintPmt> analyticPrint(ApiOrder order, String typeStr) {
        List<PrintPmt> strList = new ArrayList<PrintPmt>();
        if (sysPrinter == null) {
            MyApp.showToast(context.getString(R.string.print_configured_not));
        } else if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
            St_Order stOrder = order.getOrder();
            String strs = sysPrinter.getStrs();
            if (strs != null) {
                // StringTokenizer drops empty tokens, so blank template lines produce no output. A
                // line carrying only the s:n tag prints as blank space instead.
                StringTokenizer st = new StringTokenizer(strs, "\n");
                while (st.hasMoreTokens()) {
                    PrintPmt print = new PrintPmt();
                    String result = st.nextToken();
                    if (result.length() >= 1) {

                        // Size tag handling: s:1 doubles height and width, s:2 doubles height
                        // only, s:3 doubles width only, and s:n adds an extra line break. Only the
                        // first matching tag counts, and the s:2, s:3 and s:n checks match without
                        // the leading '<'.
                        if (result.indexOf("<s:1>") >= 0) {
                            print.doubleHeight = true;
                            print.doubleWidth = true;
                        } else if (result.indexOf("s:2>") >= 0) {
                            print.doubleHeight = true;
                            print.doubleWidth = false;
                        } else if (result.indexOf("s:3>") >= 0) {
                            print.doubleHeight = false;
                            print.doubleWidth = true;
                        } else if (result.indexOf("s:n>") >= 0) {
                            result += "\n";
                        } else {
                            print.doubleHeight = false;
                            print.doubleWidth = false;
                        }
                        // The non-greedy pattern strips every <...> tag, e.g. "<s:1>{桌位号}" becomes
                        // "{桌位号}".
                        result = result.replaceAll("<.*?>", "");

                        // Filled with typeStr from printStr; this also centers the line.
                        if (result.indexOf("{单据类型}") >= 0) {
                            result = result.replace("{单据类型}", typeStr);
                            print.setAligment(Alignment.CENTER.getAligment());
                        }

                        if (result.indexOf("{桌位号}") >= 0) {
                            result = result.replace("{桌位号}", stOrder.getTablename());
                            print.setAligment(Alignment.CENTER.getAligment());
                        }
                        if (result.indexOf("{订单号}") >= 0) {
                            result = result.replace("{订单号}", "" + stOrder.getPosordercode());
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        // Filled with a fixed literal, not with a value from the order; {服务费} and
                        // {操作人} below work the same way.
                        if (result.indexOf("{服务员}") >= 0) {
                            result = result.replace("{服务员}", "张三");
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        if (result.indexOf("{服务费}") >= 0) {
                            result = result.replace("{服务费}", "0.00");
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        if (result.indexOf("{单号}") >= 0) {
                            result = result.replace("{单号}", "" + stOrder.getPosordercode());
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        if (result.indexOf("{操作人}") >= 0) {
                            result = result.replace("{操作人}", "李四");
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        if (result.indexOf("{订单号}") >= 0) {
                            result = result.replace("{订单号}", "" + stOrder.getId());
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        // The order's open time, formatted by DateTimeUtils.
                        if (result.indexOf("{时间}") >= 0) {
                            result = result.replace("{时间}", "" + new DateTimeUtils(stOrder.getOpentime()).toDateTimeString());
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        if (result.indexOf("{就餐人数}") >= 0) {
                            result = result.replace("{就餐人数}", "" + stOrder.getTablenum());
                            print.setAligment(Alignment.LEFT.getAligment());
                        }
                        // Amounts are rounded half up to two decimals through their string form,
                        // e.g. 12.345 prints as 12.35 and 8 prints as 8.00.
                        if (result.indexOf("{合计}") >= 0) {
                            print.setAligment(Alignment.LEFT.getAligment());
                            result = result.replace("{合计}", "" + (new BigDecimal(
                                    String.valueOf(stOrder.getTotalamountToBig()))).setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                        if (result.indexOf("{优惠}") >= 0) {
                            print.setAligment(Alignment.LEFT.getAligment());

                            // A null discount is taken as 0 and prints as 0.00; {抹零} and {找零}
                            // follow the same rule.
                            BigDecimal big = (new BigDecimal(String.valueOf(stOrder.getBenefitamountToBig() == null ? 0 : stOrder.getBenefitamountToBig()))).setScale(2, BigDecimal.ROUND_HALF_UP);
                            result = result.replace("{优惠}", big + "");
                        }
                        if (result.indexOf("{抹零}") >= 0) {
                            print.setAligment(Alignment.LEFT.getAligment());
                            BigDecimal big = (new BigDecimal(String.valueOf(stOrder.getZeroamountToBig() == null ? 0 : stOrder.getZeroamountToBig()))).setScale(2, BigDecimal.ROUND_HALF_UP);
                            result = result.replace("{抹零}", big + "");
                        }
                        if (result.indexOf("{应收}") >= 0) {
                            print.setAligment(Alignment.LEFT.getAligment());
                            result = result.replace("{应收}", "" + (new BigDecimal(
                                    String.valueOf(stOrder.getAmountToBig()))).setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                        if (result.indexOf("{收款}") >= 0) {
                            print.setAligment(Alignment.LEFT.getAligment());
                            result = result.replace("{收款}", "" + (new BigDecimal(
                                    String.valueOf(stOrder.getCollMoney()))).setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                        if (result.indexOf("{找零}") >= 0) {
                            print.setAligment(Alignment.LEFT.getAligment());
                            BigDecimal big = new BigDecimal(String.valueOf(stOrder.getChargeToBig() == null ? 0 : stOrder.getChargeToBig())).setScale(2, BigDecimal.ROUND_HALF_UP);
                            result = result.replace("{找零}", big + "");
                        }
                        if (result.indexOf("{来源}") >= 0) {
                            result = result.replace("{来源}", "堂食");
                        }
                        if (result.indexOf("{|}") >= 0) {
                            result = result.replace("{|}", "|");
                        }
                        // A {for} line is a row template repeated once per dish. Only its filled
                        // copies are added, never the template line itself.
                        if (result.indexOf("{for}") >= 0) {
                            List<St_OrderDishes> orderDishes = order.getOrderDishes();
                            result = result.replace("{for}", "");
                            try{
                                for (St_OrderDishes orderDish : orderDishes) {
                                    // Each row starts as a copy of this line's PrintPmt, so it
                                    // keeps the size flags set by the tag, and is then set to
                                    // right alignment.
                                    PrintPmt prt = (PrintPmt) print.clone();
                                    String text = result;
                                    prt.setAligment(Alignment.RIGHT.getAligment());
                                    int value = 0;
                                    String str = "";
                                    String name = orderDish.getDishesname();
                                    if (text.indexOf("{名称}") >= 0) {
                                        text = text.replace("{名称}", name);
                                    }
                                    // The price is rounded half up to two decimals, e.g. 28 prints
                                    // as 28.00.
                                    str = new BigDecimal(String.valueOf(orderDish.getPriceToBig())).setScale(2,
                                            BigDecimal.ROUND_HALF_UP).toString();
                                    if (text.indexOf("{单价}") >= 0) {
                                        text = text.replace("{单价}", str);
                                    }
                                    if (text.indexOf("{数量}") >= 0) {
                                        // Quantity text gets the gifted count appended when it is
                                        // above zero, e.g. num 3 and givnum 1 gives "3(赠1)".
                                        str = orderDish.getNum() + "";
                                        if (orderDish.getGivnum() > 0) {
                                            str += "(赠" + orderDish.getGivnum() + ")";
                                        }
                                        text = text.replace("{数量}", str);
                                        // pad the name column so name and quantity fill 22 GBK bytes
                                        int startIndex = text.indexOf(str, text.indexOf(name) + name.length());
                                        // The segment from the start of the name up to the
                                        // quantity has its spaces removed. Spaces are then
                                        // appended until name, gap and quantity total 22 GBK
                                        // bytes. E.g. a four-character Chinese name (8 bytes) with
                                        // quantity "2" (1 byte) gets 13 spaces: 8 + 13 + 1 = 22.
                                        // Spaces inside the name are removed too, and a name of 22
                                        // bytes or more gets no padding.
                                        String sb = text.substring(text.indexOf(name), startIndex);
                                        String sss = sb;
                                        sss = sss.replace(" ", "");
                                        value = sss.getBytes("GBK").length;
                                        value += str.getBytes("GBK").length;
                                        for (int pos = 0; pos < 22 - value; pos++) {
                                            sss += " ";
                                        }
                                        // String.replace substitutes every occurrence of the
                                        // segment in the line, not only the one that was measured.
                                        text = text.replace(sb, sss);

                                        // right-align the price column to 10 GBK bytes
                                        startIndex = text.indexOf(str, text.indexOf(name) + name.length()) + str.length();
                                        // The segment runs from just after the quantity to the end
                                        // of the first occurrence of the price text. With its
                                        // spaces removed, it gets leading spaces up to 10 bytes,
                                        // e.g. "28.00" (5 bytes) gains five spaces, so the price
                                        // ends at byte 32.
                                        sb = text.substring(startIndex, text.indexOf(str = new BigDecimal(String.valueOf(orderDish.getPriceToBig())).setScale(2,
                                                BigDecimal.ROUND_HALF_UP).toString()) + str.length());
                                        sss = sb;
                                        sss = sss.replace(" ", "");
                                        value = sss.getBytes("GBK").length;
                                        for (int pos = 0; pos < 10 - value; pos++) {
                                            sss = " " + sss;
                                        }
                                        text = text.replace(sb, sss);
                                    }
                                    List<PrintPmt> packages = new ArrayList<PrintPmt>();
                                    // For a package dish, the entries of the order's package list
                                    // that belong to this dish line (detailid) are printed under it
                                    // with a "└" prefix and a blank price.
                                    if (orderDish.getIspackage() != null && orderDish.getIspackage() == true) {
                                        List<St_OrderPackage> pack = order.getOrderPackages();
                                        for (St_OrderPackage orderPackage : pack) {
                                            // Package items are matched to this dish line by
                                            // comparing the dish id with the item's detailid.
                                            if (!orderDish.getId().equals(orderPackage.getDetailid())) continue;
                                            PrintPmt prt1 = (PrintPmt) print.clone();
                                            String text1 = result;
                                            name = "└" + orderPackage.getDishesname();
                                            // The item quantity is scaled by the dish quantity,
                                            // e.g. 2 per package times 3 packages prints 6.
                                            str = orderPackage.getNum() * orderDish.getNum() + "";
                                            if (text1.indexOf("{名称}") >= 0) {
                                                text1 = text1.replace("{名称}", name);
                                            }
                                            if (text1.indexOf("{单价}") >= 0) {
                                                // The price placeholder is emptied, so a sub-line
                                                // pads only its name column and has no price column.
                                                text1 = text1.replace("{单价}", "");
                                            }
                                            if (text1.indexOf("{数量}") >= 0) {
                                                text1 = text1.replace("{数量}", str);
                                                int startIndex = text1.indexOf(str, text1.indexOf(name) + name.length());
                                                String sb = text1.substring(text1.indexOf(name), startIndex);
                                                String sss = sb;
                                                sss = sss.replace(" ", "");
                                                value = sss.getBytes("GBK").length;
                                                value += str.getBytes("GBK").length;
                                                for (int pos = 0; pos < 22 - value; pos++) {
                                                    sss += " ";
                                                }
                                                text1 = text1.replace(sb, sss);

                                            }
                                            prt1.setStr(text1 + "\n");
                                            packages.add(prt1);
                                        }
                                    }
                                    prt.setStr(text + "\n");
                                    strList.add(prt);
                                    // Sub-lines follow their dish line, in the order of the
                                    // package list.
                                    strList.addAll(packages);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                MyApp.showToast(context.getString(R.string.print_configured_analysis_error));
                                return strList;
                            }
                        } else {
                            if (result.indexOf("名称") >= 0) {
                            }
                            // A line without {for} that contains the quantity label is taken as
                            // the column header and padded like the dish rows. E.g. "名称 数量 单价"
                            // becomes "名称", 14 spaces and "数量" (4 + 14 + 4 = 22 bytes), then six
                            // spaces and "单价" for the 10-byte price column.
                            if (result.indexOf("数量") >= 0) {
                                print.setAligment(Alignment.RIGHT.getAligment());
                                String numStr = "数量";
                                String nameStr = "名称";
                                String priceStr = "单价";
                                int value = 0;
                                int startIndex = result.indexOf(numStr);
                                try{
                                    String sb = result.substring(result.indexOf("名称"), startIndex);
                                    String sss = sb;
                                    sss = sss.replace(" ", "");
                                    value = sss.getBytes("GBK").length;
                                    value += numStr.getBytes("GBK").length;
                                    for (int pos = 0; pos < 22 - value; pos++) {
                                        sss += " ";
                                    }
                                    result = result.replace(sb, sss);

                                    startIndex = result.indexOf(numStr, result.indexOf(nameStr) + nameStr.length())
                                            + numStr.length();
                                    sb = result.substring(startIndex, result.indexOf(priceStr) + priceStr.length());
                                    sss = sb;
                                    sss = sss.replace(" ", "");
                                    value = sss.getBytes("GBK").length;
                                    for (int pos = 0; pos < 10 - value; pos++) {
                                        sss = " " + sss;
                                    }
                                    result = result.replace(sb, sss);
                                }catch (Exception e){
                                    MyApp.showToast(context.getString(R.string.print_configured_analysis_error));

                                }
                            } else if (result.indexOf("单价") >= 0) {
                            }
                            // Each parsed line is logged at error level before it is queued.
                            Log.e("PrinterUtil", "解析完成:" + result);

                            print.setStr(result + "\n");
                            strList.add(print);
                        }

                    }
                }
            }
        }

        return strList;
    }

    /**
     * Builds two fixed sample lines, one left and one right aligned, under the same sysPrinter
     * checks as analyticPrint.
     */
    private List<PrintPmt> testPrint() {
        List<PrintPmt> strList = new ArrayList<PrintPmt>();
        if (sysPrinter == null) {
            MyApp.showToast(context.getString(R.string.print_configured_not));
        } else if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
            PrintPmt print = new PrintPmt();
            print.setAligment(Alignment.LEFT.aligment);
            print.setStr("aaa\r\n");
            strList.add(print);
            PrintPmt print1 = new PrintPmt();
            print1.setAligment(Alignment.RIGHT.aligment);
            print1.setStr("bbb\n");
            strList.add(print1);
        }
        return strList;

    }

    /**
     * Alignment codes that PrintPmt stores as plain ints; printStr maps them to EscposPrinter
     * alignments.
     */
    public enum Alignment {
        LEFT(0), CENTER(1), RIGHT(2);
        int aligment = 0;

        Alignment(int aligment) {
            this.aligment = aligment;
        }

        public int getAligment() {
            return aligment;
        }
    }

    /**
     * Holder for the order parts passed to analyticPrint, which reads the order, the dishes and
     * the packages.
     */
    class ApiOrder {
        private St_Order order;
        private List<St_OrderDishes> orderDishes;
        private List<St_OrderPackage> orderPackages;
        private List<St_OrderDishesProperty> orderDishesProperties;
        private List<St_OrderBenefit> orderBenefits;

        public St_Order getOrder() {
            return order;
        }

        public void setOrder(St_Order order) {
            this.order = order;
        }

        public List<St_OrderDishes> getOrderDishes() {
            return orderDishes;
        }

        public void setOrderDishes(List<St_OrderDishes> orderDishes) {
            this.orderDishes = orderDishes;
        }

        public List<St_OrderPackage> getOrderPackages() {
            return orderPackages;
        }

        public void setOrderPackages(List<St_OrderPackage> orderPackages) {
            this.orderPackages = orderPackages;
        }

        public List<St_OrderDishesProperty> getOrderDishesProperties() {
            return orderDishesProperties;
        }

        public void setOrderDishesProperties(List<St_OrderDishesProperty> orderDishesProperties) {
            this.orderDishesProperties = orderDishesProperties;
        }

        public List<St_OrderBenefit> getOrderBenefits() {
            return orderBenefits;
        }

        public void setOrderBenefits(List<St_OrderBenefit> orderBenefits) {
            this.orderBenefits = orderBenefits;
        }
    }

    /**
     * One output line with its text, alignment code and font settings, all passed to
     * EscposPrinter.printString by printStr. The defaults are FONT_A, no styling and left
     * alignment (code 0).
     */
    class PrintPmt implements Cloneable {
        EscposPrinter.FONT font = EscposPrinter.FONT.FONT_A;
        Boolean bold = false;
        Boolean underlined = false;
        Boolean doubleHeight = false;
        Boolean doubleWidth = false;
        String str = "";
        int aligment = 0;

        public EscposPrinter.FONT getFont() {
            return font;
        }

        public void setFont(EscposPrinter.FONT font) {
            this.font = font;
        }

        public Boolean getBold() {
            return bold;
        }

        public void setBold(Boolean bold) {
            this.bold = bold;
        }

        public Boolean getUnderlined() {
            return underlined;
        }

        public void setUnderlined(Boolean underlined) {
            this.underlined = underlined;
        }

        public Boolean getDoubleHeight() {
            return doubleHeight;
        }

        public void setDoubleHeight(Boolean doubleHeight) {
            this.doubleHeight = doubleHeight;
        }

        public Boolean getDoubleWidth() {
            return doubleWidth;
        }

        public void setDoubleWidth(Boolean doubleWidth) {
            this.doubleWidth = doubleWidth;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getAligment() {
            return aligment;
        }

        public void setAligment(int aligment) {
            this.aligment = aligment;
        }

        /**
         * Shallow copy through Object.clone. The fields are an enum, Booleans, a String and an
         * int, so reassigning a field on a copy leaves the original unchanged.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
