/*
 * Formats kitchen and order receipts from a per-printer text template, and prints them, along with
 * QR code slips, on a Bluetooth printer through HsBluetoothPrintDriver. It also reacts to the
 * reply bytes the printer sends back. print() picks the printer configuration and a flag for the
 * receipt kind. analyticPrint() turns the template into PrintPmt lines by filling {…} tokens with
 * order data, and runPrint()/startPrint() turn a queue of such line lists into driver commands.
 * The sysPrinter field is shared state that print() must set before analyticPrint() reads it. The
 * singleton registers itself with MyApp as a receive listener, so onReceiveMsg() gets printer
 * replies and starts blueReConnect() when one is not a success.
 */
package com.selrenia.domain.common.RongDaUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.melritor.driver.BarcodeType;
import com.melritor.driver.FuncUtils;
import com.melritor.driver.HsBluetoothPrintDriver;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.TitleActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.text.StrBuilder;

/***
 * 蓝牙打印机
 */
public class bulePrint implements HsReceive {
    private Context context;
    /**
     * Footer text written after the SLIP separator at the end of every receipt by startPrint.
     */
    private static final String COMPANY = "示范单位指导\n样例企业运营";

    /**
     * Lazily created single instance; creating it also registers the receive listener, so only one
     * listener is added.
     */
    private static bulePrint mbulePrint = null;
    /**
     * Set true while a queued receipt is being sent, and cleared by any printer reply and by
     * blueReConnect.
     */
    private boolean isPrint = false;
    /**
     * True only while runPrint is draining the queue.
     */
    private boolean isrun = false;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static bulePrint getInstance() {
        if (mbulePrint == null) {
            synchronized (bulePrint.class) {
                if (mbulePrint == null) {
                    mbulePrint = new bulePrint();
                }
            }
        }
        return mbulePrint;
    }
    /**
     * 打印机初始化
     */
    private bulePrint() {
        // Registering this object with MyApp is what routes printer replies to onReceiveMsg;
        // context is taken from MyApp so resource strings can be read for toasts.
        super();
        isPrint = false;
        isrun = false;
        MyApp.addReceiveListener(this);
        context = MyApp.context;
    }
    /**
     * Separator printed in the footer; template dividers are widened to this same run of dashes so
     * that both line up.
     */
    private final String SLIP = "--------------------------------";
    /**
     * Printer configuration for the receipt being built: print() assigns it and analyticPrint()
     * reads its template and on/off state, so the two must run in that order.
     */
    private Sys_Printer sysPrinter;
    /**
     * 打印厨房、账单
     */
    public void print(StOrderService stOrderService, OrderEntity orderEntity, int type) {
        // A device named "InnerPrinter" is not handled here, so the method returns without
        // building anything.
        if (MyApp.mBluetoothDevice != null && MyApp.mBluetoothDevice.getName() != null && MyApp.mBluetoothDevice.getName().equals("InnerPrinter")) {
            return;
        }
        // Printing is also skipped when the host-print setting is off.
        if (!SettingPrefs.getInstance().getPrintHost()) {
            return;
        }
        // Work is done only when MyApp.getConnState() returns 17, the same test isConnect uses.
        if (MyApp.getConnState() == 17) {
            List<PrintPmt> printPmtList = null;
            // Each printer type maps to a flag from 6 to 12. analyticPrint uses the flag for the
            // title text, and flags 7 and 9 also enable the {分单} token while flag 10 labels every
            // dish as returned.
            if (type == Sys_Printer.Type.KIT_OUT.type) {// 外带打印机
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 6);
            } else if (type == Sys_Printer.Type.KIT_OUT_CLASS.type) {// 外带打印机（分单）
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 7);
            } else if (type == Sys_Printer.Type.KIT_ORDER.type) {// 点菜打印机
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 8);
            } else if (type == Sys_Printer.Type.KIT_ORDER_CLASS.type) {// 点菜打印机（分单）
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 9);
            } else if (type == Sys_Printer.Type.KIT_BACK.type) {// 退菜打印机
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 10);
            } else if (type == Sys_Printer.Type.KIT_COOKING.type) {// 厨房叫起
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 11);
            } else if (type == Sys_Printer.Type.KIT_URGE.type) {// 催菜
                sysPrinter = new SysPrinterBus().getPrinterByType(type);
                printPmtList = analyticPrint(stOrderService, orderEntity, 12);
            }
            // The receipt is queued and printed at once on the calling thread, so the queue
            // normally holds just this one entry.
            printList.add(printPmtList);
            runPrint();
        } else {
            // When not connected, nothing is queued, so this order is not printed after the
            // reconnect finishes.
            MyApp.showToast(context.getString(R.string.tip_connect));
            blueReConnect();
        }
    }

    /**
     * FIFO queue of receipts; each inner list is one receipt's lines, in print order.
     */
    private List<List<PrintPmt>> printList = new ArrayList<List<PrintPmt>>();

    /**
     * Always takes the head, prints it, then removes that same list, so receipts come out in the
     * order they were added until the queue is empty.
     */
    private void runPrint() {
        isrun = true;
        while (printList.size() > 0) {
            isPrint = true;
            List<PrintPmt> buf = printList.get(0);
            startPrint(buf);
            printList.remove(buf);
        }
        isrun = false;
    }

    /**
     * Sends one receipt: it resets the printer, writes each PrintPmt with its own align and
     * character mode, then adds the footer. Every exception is caught and ignored, so a driver
     * failure ends the receipt quietly.
     */
    private void startPrint(List<PrintPmt> printPmtList) {
        try {
            HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
            if (printPmtList.size() > 0) {
                hsBluetoothPrintDriver.Begin();
                hsBluetoothPrintDriver.SetDefaultSetting();
                for (PrintPmt printPmt : printPmtList) {
                    hsBluetoothPrintDriver.SetAlignMode(printPmt.getAlignMode());
                    hsBluetoothPrintDriver.SetChineseCharacterMode(printPmt.getChineseCharacterMode());
                    // A non-empty single line wins; only when context is empty are the table rows
                    // in listContext written, each ending with LFCR.
                    if (printPmt.getContext() != null && printPmt.getContext().length() > 0) {
                        hsBluetoothPrintDriver.BT_Write(printPmt.getContext());
                        hsBluetoothPrintDriver.LFCR();
                    } else if (printPmt.getListContext() != null && printPmt.getListContext().size() > 0) {
                        for (String buf : printPmt.getListContext()) {
                            hsBluetoothPrintDriver.BT_Write(buf);
                            hsBluetoothPrintDriver.LFCR();
                        }
                    }
                }
            }
            // Modes are reset to 0 so the footer is not printed in the last line's enlarged or
            // aligned style; the footer is written even when the list has no lines.
            hsBluetoothPrintDriver.SetAlignMode((byte) 0);
            hsBluetoothPrintDriver.SetChineseCharacterMode((byte) (0));
            hsBluetoothPrintDriver.BT_Write(SLIP);
            hsBluetoothPrintDriver.LFCR();
            hsBluetoothPrintDriver.SetCharacterPrintMode((byte) (0x00));
            hsBluetoothPrintDriver.SetChineseCharacterMode((byte) (0));
            hsBluetoothPrintDriver.BT_Write(COMPANY);
            hsBluetoothPrintDriver.LFCR();
            hsBluetoothPrintDriver.LFCR();
            hsBluetoothPrintDriver.LFCR();
            // Driver command sent after the three blank feeds that finish the receipt.
            hsBluetoothPrintDriver.preCmd_for58A_mbu();
        } catch (Exception ex) {

        }
    }

    /**
     * Same state test (17) that print and printImageCode use before writing.
     */
    public boolean isConnect() {
        if (MyApp.getConnState() == 17) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds one receipt's lines from the printer template. If no printer is configured, or its
     * state is not ON, the result is empty; the local list here shadows the queue field of the
     * same name. Any exception shows an error toast and returns the lines built so far.
     */
    private List<PrintPmt> analyticPrint(StOrderService stOrderService, OrderEntity orderEntity, int flag) {
        List<PrintPmt> printList = new ArrayList<PrintPmt>();
        if (sysPrinter == null) {
            MyApp.showToast(context.getString(R.string.kitprint_configured_not));
        } else {
            String typeStr = "";
            // Title text for the {单据类型} token: flags 6/7 and 8/9 share titles, and any other flag
            // leaves it empty.
            switch (flag) {
                case 6:
                    typeStr = MyApp.context.getString(R.string.pt_elm_wd);
                    break;
                case 7:
                    typeStr = MyApp.context.getString(R.string.pt_elm_wd);
                    break;
                case 8:
                    typeStr = MyApp.context.getString(R.string.pt_order_eat);
                    break;
                case 9:
                    typeStr = MyApp.context.getString(R.string.pt_order_eat);
                    break;
                case 10:
                    typeStr = MyApp.context.getString(R.string.pt_order_return_eat);
                    break;
                case 11:
                    typeStr = MyApp.context.getString(R.string.pt_serve_the_order_eat);
                    break;
                case 12:
                    typeStr = MyApp.context.getString(R.string.pt_hurry_eat);
                    break;
                default:
                    break;
            }
            String printType = "";
            // Text for the {结账} token comes from the order's print type: pre-settlement or
            // checkout, and empty for any other type.
            if (Sys_Printer.getPrintType(orderEntity.getStOrder()) == Sys_Printer.Type.PRE_SETTLEMENT.type) {
                printType = MyApp.context.getString(R.string.pre_order_sheet);
            } else if (Sys_Printer.getPrintType(orderEntity.getStOrder()) == Sys_Printer.Type.CHECKOUT.type) {
                printType = MyApp.context.getString(R.string.bill_of_account);
            }

            if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
                try {
                    St_Order stOrder = orderEntity.getStOrder();
                    //分割模板字符串
                    String strs = sysPrinter.getStrs();

                    // StringTokenizer treats consecutive newlines as one separator, so blank
                    // template lines never appear as tokens.
                    StringTokenizer st = new StringTokenizer(strs, ("\n"));
                    while (st.hasMoreTokens()) {
                        String str = st.nextToken();
                        PrintPmt print = new PrintPmt();
                        if (str.length() >= 1) {
                            // The enlarged tag is tested before tags are stripped: a line
                            // containing "<s:1>" gets character mode 12 and every other line gets
                            // 0.
                            if (str.contains("<s:1>")) {//放大
                                print.setChineseCharacterMode((byte) 12);
                            } else {
                                print.setChineseCharacterMode((byte) 0);
                            }
                            // The non-greedy pattern removes each tag on its own, so "<s:1>abc"
                            // becomes "abc" without swallowing text between two tags.
                            str = str.replaceAll("<.*?>", "");//去除标签

                            if (str.contains("------------------------")) {
                                str = str.replace("------------------------", "--------------------------------");
                                print.setAlignMode((byte) 0);
                            }
                            // The split-order text is only filled in for the split flags 7 and 9;
                            // for other flags the token stays in the line as written.
                            if (str.contains("{分单}") && (flag == 7 || flag == 9)) {
                                str = str.replace("{分单}", MyApp.context.getString(R.string.pt_kitchen_order_split));
                                print.setAlignMode((byte) 1);
                            }
                            if (str.contains("{结账}")) {
                                str = str.replace("{结账}", printType);
                                print.setAlignMode((byte) 1);
                            }
                            if (str.contains("{单据类型}")) {
                                str = str.replace("{单据类型}", typeStr);
                                print.setAlignMode((byte) 1);
                            }
                            // Tokens are tested in order and each match sets the align mode, so on
                            // a line with several tokens the last one matched decides the
                            // alignment.
                            if (str.contains("{桌台号}")) {
                                str = str.replace("{桌台号}", stOrder.getTablename() == null ? MyApp.context.getString(R.string.nothing) : stOrder.getTablename());
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{单号}")) {
                                // Uses the order code, falling back to the POS order code when it
                                // is null; appending "" turns the chosen value into a String.
                                str = str.replace("{单号}", (stOrder.getOrdercode() == null ? stOrder.getPosordercode() : stOrder.getOrdercode()) + "");
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{服务员}")) {
                                str = str.replace("{服务员}", stOrder.getOperpersonName());
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{取餐号}")) {
                                if (stOrder.getGetno() != null) {
                                    str = str.replace("{取餐号}", stOrder.getGetno());
                                } else {
                                    str = str.replace("{取餐号}", "");
                                }
                                print.setAlignMode((byte) 0);
                            }
                            // After the earlier replacement, the {单号} and {服务员} tokens are already
                            // gone, so these two tests match only if a replacement value itself
                            // contains the token.
                            if (str.contains("{单号}")) {
                                str = str.replace("{单号}", (stOrder.getOrdercode() == null ? stOrder.getPosordercode() : stOrder.getOrdercode()) + "");
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{服务员}")) {
                                str = str.replace("{服务员}", stOrder.getOperpersonName());
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{时间}")) {
                                str = str.replace("{时间}", "" + (new DateTimeUtils(stOrder.getOpentime()).toDateTimeString()));
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{备注}")) {
                                String remark = new RemarkService(stOrder).mxRemark(-1);
                                str = str.replace("{备注}", remark);
                                // When the order has no remark, the literal "备注:" label is also
                                // removed, leaving no dangling label.
                                if (remark.length() <= 0) {
                                    str = str.replace("备注:", "");
                                }
                                print.setAlignMode((byte) 0);
                            }
                            if (str.contains("{优惠}")) {
                                // The discount is rounded to 2 places first, so any benefit that
                                // rounds to 0 skips this line entirely: continue drops it before a
                                // PrintPmt is added.
                                if (BigDecimalUtils.roundToDouble(stOrderService.getBenefitAmount(), 2).doubleValue() == 0) {
                                    continue;
                                }
                                print.setAlignMode((byte) 0);
                                str = str.replace("{优惠}", BigDecimalUtils.roundToString(stOrderService.getBenefitAmount(), 2));
                            }
                            if (str.contains("{收款}")) {
                                print.setAlignMode((byte) 0);
                                Log.e("qpos", "收款金额=" + stOrder.getCollMoney());
                                str = str.replace("{收款}", BigDecimalUtils.roundToString(stOrder.getCollMoney(), 2));
                            }
                            if (str.contains("{合计}")) {
                                print.setAlignMode((byte) 0);
                                str = str.replace("{合计}", BigDecimalUtils.roundToString(stOrder.getTotalamount(), 2));
                            }
                            if (str.contains("{餐盒费}")) {
                                print.setAlignMode((byte) 0);
                                String boxamount;
                                // For order type 2 the box-fee slot is filled from getMeeltype()
                                // instead of getBoxamount().
                                if (stOrder.getType() == 2) {
                                    boxamount = stOrder.getMeeltype();
                                } else {
                                    boxamount = stOrder.getBoxamount();
                                }
                                str = str.replace("{餐盒费}", BigDecimalUtils.roundToString(boxamount, 2));
                            }
                            // The whole {for} line becomes the dish table; any other text on that
                            // line is not printed. Each dish adds a main row and then optional
                            // property, remark and package rows.
                            if (str.contains("{for}")) {
                                List<String> table = new ArrayList<String>();
                                for (St_OrderDishes stOrderDishes : orderEntity.getOrderDishesList()) {
                                    String Dishesstate = "";
                                    // Dish states 1, 2 and 3 become bracketed labels. Flag 10 then
                                    // replaces any label with the returned-dish label, so returned
                                    // receipts mark every row alike.
                                    switch (stOrderDishes.getDishesstate()) {
                                        case 1:
                                            Dishesstate = "[" + MyApp.context.getString(R.string.jiaoqi) + "]";
                                            break;
                                        case 2:
                                            Dishesstate = "[" + MyApp.context.getString(R.string.qicai) + "]";
                                            break;
                                        case 3:
                                            Dishesstate = "[" + MyApp.context.getString(R.string.cuicai) + "]";
                                            break;
                                        default:
                                            break;
                                    }
                                    if (flag == 10) {
                                        Dishesstate = "[" + MyApp.context.getString(R.string.retdishes) + "]";
                                    }
                                    //商品名称拼接
                                    int stringLong = 7 - Dishesstate.length() - stOrderDishes.getDishesname().length();
                                    StringBuilder mLong = new StringBuilder();
                                    for (int i = 0; i < stringLong; i++) {
                                        mLong.append("  ");
                                    }
                                    //数量拼接
                                    int stringLong2 = 6 - ((stOrderDishes.getNum() + "(" + stOrderDishes.getUnit() + ")").length());
                                    StringBuilder mLong2 = new StringBuilder();
                                    for (int i = 0; i < stringLong2; i++) {
                                        mLong2.append("  ");
                                    }
                                    // The price column is unit price plus property price, rounded
                                    // to 2 decimals.
                                    table.add("" + Dishesstate + stOrderDishes.getDishesname() + mLong.toString() + stOrderDishes.getNum() + "(" + stOrderDishes.getUnit() + ")" + mLong2.toString()
                                            + BigDecimalUtils.roundToString(stOrderDishes.getPriceToBig().add(stOrderDishes.getPropertypriceToBig()).doubleValue(), 2));
                                    //餐品属性
                                    List<St_OrderDishesProperty> mSt_OrderDishesPropertyList = orderEntity.getPtyMap().get(stOrderDishes.getId());
                                    if (mSt_OrderDishesPropertyList != null && mSt_OrderDishesPropertyList.size() > 0) {
                                        StrBuilder remark = new StrBuilder();
                                        for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyList) {
                                            remark.append("*" + stOrderDishesProperty.getItemname());
                                        }
                                        table.add(remark.toString() + "; ");
                                    }
                                    //餐品口味
                                    if (!TextUtils.isEmpty(stOrderDishes.getRemark())) {
                                        // A non-empty dish remark adds a row starting with "*",
                                        // built by RemarkService in the same way as the order
                                        // remark.
                                        table.add("*" + new RemarkService(stOrderDishes).mxRemark(-1));
                                    }
                                    //套餐子餐品
                                    if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                                        List<St_OrderPackage> stOrderPackageList = orderEntity.getPackMap().get(stOrderDishes.getId());
                                        if (stOrderPackageList != null) {
                                            for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                                                // 子餐品 商品名称
                                                String packNameStr = "└" + stOrderPackage.getDishesname();
                                                // 子餐品 数量
                                                String packNumStr = stOrderPackage.getNum() * stOrderDishes.getNum() + "";
                                                // States 1 and 3 replace the label with unbracketed
                                                // text. Any other state keeps the label the parent
                                                // row set, and flag 10 clears it so sub-rows carry
                                                // no label on returned receipts.
                                                switch (stOrderDishes.getDishesstate()) {
                                                    case 1:
                                                        Dishesstate = MyApp.context.getString(R.string.jiaoqi);
                                                        break;
                                                    case 3:
                                                        Dishesstate = MyApp.context.getString(R.string.cuicai);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                if (flag == 10) {
                                                    Dishesstate = "";
                                                }
                                                //商品名称拼接
                                                int stringLong1 = 7 - Dishesstate.length() - stOrderDishes.getDishesname().length();
                                                StringBuilder mLong1 = new StringBuilder();
                                                for (int i = 0; i < stringLong1; i++) {
                                                    mLong1.append("  ");
                                                }
                                                //数量拼接
                                                stringLong2 = 6 - ((stOrderDishes.getNum() + "(" + stOrderDishes.getUnit() + ")").length());
                                                StringBuilder mLong21 = new StringBuilder();
                                                for (int i = 0; i < stringLong2; i++) {
                                                    mLong21.append("  ");
                                                }
                                                table.add("" + Dishesstate + packNameStr + mLong1.toString() + packNumStr + "(" + stOrderDishes.getUnit() + ")" + mLong21.toString());
                                                //套餐属性
                                                List<St_OrderDishesProperty> mSt_OrderDishesPropertyPackList = orderEntity.getPtyMap().get(stOrderPackage.getId() * -1L);
                                                if (mSt_OrderDishesPropertyPackList != null && mSt_OrderDishesPropertyPackList.size() > 0) {
                                                    StrBuilder remark = new StrBuilder();
                                                    boolean res = true;
                                                    for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyPackList) {
                                                        if (res) {
                                                            remark.append("　");
                                                            res = false;
                                                        }
                                                        remark.append(" *" + stOrderDishesProperty.getItemname());
                                                    }
                                                    table.add(remark.toString() + "; ");
                                                }
                                            }
                                        }
                                    }
                                }
                                // The table rows go into listContext, which startPrint writes line
                                // by line because context stays empty here.
                                print.setListContext(table);
                                printList.add(print);
                            } else {
                                // Any other non-empty line is printed as one line after its tokens
                                // are replaced.
                                print.setContext(str);
                                printList.add(print);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApp.showToast(context.getString(R.string.kitprint_error));
                }
            }
        }
        return printList;
    }


    /**
     * One output unit: either a single text line or a block of table rows, together with the align
     * and character modes startPrint applies before writing it. Both modes default to 0.
     */
    private class PrintPmt implements Cloneable {
        byte alignMode = 0;
        byte chineseCharacterMode = 0;
        String context = "";
        List<String> listContext = new ArrayList<String>();

        public List<String> getListContext() {
            return listContext;
        }

        public void setListContext(List<String> listContext) {
            this.listContext = listContext;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public byte getAlignMode() {
            return alignMode;
        }

        public void setAlignMode(byte alignMode) {
            this.alignMode = alignMode;
        }

        public byte getChineseCharacterMode() {
            return chineseCharacterMode;
        }

        public void setChineseCharacterMode(byte chineseCharacterMode) {
            this.chineseCharacterMode = chineseCharacterMode;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * 打印二维码
     */
    public boolean printImageCode(String mBitmap, String name, String word) {
        // Prints the name, two blank feeds, a QR code built from the mBitmap string, and then the
        // word line. It returns true only when every driver call finishes without an exception. It
        // returns false on an exception, or when not connected, in which case it also starts a
        // reconnect.
        if (MyApp.getConnState() == 17) {
            try {
                HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
                hsBluetoothPrintDriver.SetCharacterPrintMode((byte) (0x00));
                hsBluetoothPrintDriver.SetChineseCharacterMode((byte) (0));
                hsBluetoothPrintDriver.SetAlignMode((byte) 1);
                hsBluetoothPrintDriver.BT_Write(name);
                hsBluetoothPrintDriver.LFCR();
                hsBluetoothPrintDriver.LFCR();
                hsBluetoothPrintDriver.AddCodePrint(BarcodeType.QR_CODE, mBitmap);
                hsBluetoothPrintDriver.LFCR();
                hsBluetoothPrintDriver.BT_Write(word);
                hsBluetoothPrintDriver.LFCR();
                // Unlike startPrint, this runs the driver command first and then feeds three
                // lines.
                hsBluetoothPrintDriver.preCmd_for58A_mbu();
                hsBluetoothPrintDriver.LFCR();
                hsBluetoothPrintDriver.LFCR();
                hsBluetoothPrintDriver.LFCR();
                return true;
            } catch (Exception ex) {

            }
        } else {
            MyApp.showToast(context.getString(R.string.tip_connect));
            blueReConnect();
        }
        return false;
    }


    @Override
    public void onReceiveMsg(byte[] data) {
        // An empty reply is ignored. Only the first byte decides between success and failure.
        byte[] buf = data;
        if (buf.length > 0) {
            // Masking with 0xFF compares the byte as unsigned: a byte of 0x80 is -128 in Java and
            // would never equal 0x80 without the mask.
            if ((data[0] & 0xFF) == 0x80) {
                MyApp.showToast(MyApp.context.getString(R.string.blue_print_success));
                isPrint = false;
            } else if ((data[0] & 0xFF) == 0x00) {
                MyApp.showToast(MyApp.context.getString(R.string.blue_print_fail));
                // The title bar shows the kitchen error state only when the kitchen print
                // connection is also down.
                if (!KitPrintConnectUtils.getInstance().isKitPrintConnect()) {
                    TitleActivity.kitchState(TitleActivity.ConnState.ERROR.connect);
                }
                isPrint = false;
                blueReConnect();
            } else {
                // Any first byte other than the two handled above is also treated as a failure,
                // and the whole reply is shown in hex.
                MyApp.showToast(MyApp.context.getString(R.string.blue_print_fail) + FuncUtils.ByteArrToHex(data));
                if (!KitPrintConnectUtils.getInstance().isKitPrintConnect()) {
                    TitleActivity.kitchState(TitleActivity.ConnState.ERROR.connect);
                }
                isPrint = false;
                blueReConnect();
            }
        }
    }

    /**
     * 蓝牙重连
     */
    public void blueReConnect() {
        // The driver is stopped on the caller's thread. Restart and connect run on a new thread,
        // so this method returns before the connection is rebuilt, and nothing is tried when
        // MyApp.mBluetoothDevice is null.
        HsBluetoothPrintDriver.getInstance().stop();
        isPrint = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (MyApp.mBluetoothDevice != null) {
                    HsBluetoothPrintDriver hsBluetoothPrintDriver = HsBluetoothPrintDriver.getInstance();
                    //初始化服务
                    hsBluetoothPrintDriver.start();
                    //连接打印机
                    hsBluetoothPrintDriver.connect(MyApp.mBluetoothDevice);
                }
            }
        }).start();
    }
}
