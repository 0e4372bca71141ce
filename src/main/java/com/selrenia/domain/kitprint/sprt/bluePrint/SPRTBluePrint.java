/*
 * Manages one Bluetooth receipt printer through the PrinterInstance SDK and prints kitchen tickets
 * for an order. print checks the device, the print-host setting and the connection, then loads the
 * Sys_Printer configuration for the ticket type into sysPrinter before analyticPrint reads it.
 * analyticPrint turns that configuration's newline-separated template into PrintPmt lines or a
 * dish table, and print sends them between separator and company blocks. Connection results come
 * back to mHandler, which reprints an order stored by a failed print, shows the fail dialog, or
 * reconnects. Call setBluetoothDevice before connectBluePrint, and setHandler to receive status
 * messages.
 */
package com.selrenia.domain.kitprint.sprt.bluePrint;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.printer.sdk.PrinterInstance;
import com.printer.sdk.Table;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.TitleActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.GoodsSendFailDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.text.StrBuilder;

/**
 * SPRTBluePrint 　　商米蓝牙打印帮助类
 *
 */

public class SPRTBluePrint {
    /**
     * Singleton instance, created lazily by getInstance.
     */
    private static SPRTBluePrint sPRTPrint = null;
    /**
     * Static, so every caller shares one connection; closeNetPrint nulls it. print and
     * is_connect_SRPT_BLUE check the SDK's own PrinterInstance.mPrinter, not this field.
     */
    public static PrinterInstance myPrinter;
    /**
     * Set through setBluetoothDevice; connectBluePrint connects to it, and print returns early
     * when its name is "InnerPrinter".
     */
    public BluetoothDevice mBluetoothDevice;

    /**
     * Null until setHandler is called, and sendMessageToMainThread skips sending while it is null.
     */
    private Handler MainHandler;// 主界面的handler，用于通知连接状态
    private Context context;
    /**
     * Order waiting to be reprinted after a failure; the status thread in print clears it once
     * printing succeeds.
     */
    private OrderEntity mOrderEntity;// 订单实体
    /**
     * Ticket type of the stored order; the handler reprints only when it is above 0, so the
     * default 0 never triggers a reprint.
     */
    private int mType;
    /**
     * Set by each failure path in print. On a success message it makes the handler reprint the
     * stored order, and on a failure message it shows the fail dialog instead of a toast.
     */
    private boolean isReConnect = false;// 是否断线重连

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to an
     * activity.
     */
    private SPRTBluePrint(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 连接蓝牙打印机
     */
    public void connectBluePrint() {
        // Passing mHandler makes the SDK report connection results to handleMessage below.
        // mBluetoothDevice must already be set.
        myPrinter = PrinterInstance.getPrinterInstance(mBluetoothDevice, mHandler);
        // openConnection runs on a background thread so the caller is not blocked. Exceptions are
        // caught here, so the outcome reaches the app only through handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myPrinter.openConnection();

                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 关闭传入打印机的连接
     */
    public void closeNetPrint() {
        // Does nothing when there is no printer, so repeated calls are harmless. connectBluePrint
        // must run again before the next print.
        if (myPrinter != null) {
            myPrinter.closeConnection();
            myPrinter = null;
        }
    }

    /**
     * 验证商米本地打印机是否连接
     */
    public Boolean is_connect_SRPT_BLUE() {
        // Reads the SDK's static printer, which can differ from myPrinter.
        return (PrinterInstance.mPrinter != null) ? true : false;
    }

    /**
     * Double-checked creation: only the first caller builds the instance, using MyApp.context.
     */
    public static SPRTBluePrint getInstance() {
        if (sPRTPrint == null) {
            synchronized (SPRTBluePrint.class) {
                if (sPRTPrint == null) {
                    sPRTPrint = new SPRTBluePrint(MyApp.context);
                }
            }
        }
        return sPRTPrint;
    }

    /**
     * @param mPrinter    打印机实例
     * @param orderEntity 订单实体
     * @param type        单据类型
     */
    public void print(PrinterInstance mPrinter, OrderEntity orderEntity, int type) {
        // The built-in printer is matched by device name and skipped entirely.
        if (mBluetoothDevice != null && mBluetoothDevice.getName() != null && mBluetoothDevice.getName().equals("InnerPrinter")) {//判断是否为内置面板，内置面板的话，直接跳出方法
            return;
        }
        // With the print-host setting off, nothing is printed and no order is stored for reprint.
        if (!SettingPrefs.getInstance().getPrintHost()) {// 打印机关闭的情况下
            return;
        }
        // The order and ticket type are kept on this path too, so a later successful connection
        // reprints this order and a failed one shows it in the fail dialog.
        if (PrinterInstance.mPrinter == null) {// 验证连接是否存在
            mOrderEntity = orderEntity;
            mType = type;
            MyApp.showToast(context.getString(R.string.kitprint_notconnected));
            TitleActivity.kitchState(TitleActivity.ConnState.NOTCONNECT.connect);
            // With the flag set, the next success message (code 101) reprints this order and a
            // failure message (code 102) shows it in the fail dialog.
            isReConnect = true;
            closeNetPrint();
            return;
        }

        // Each ticket type maps to a flag from 6 to 12. analyticPrint uses the flag to pick the
        // title and to decide split-line and returned-dish handling; for example, KIT_BACK gives
        // flag 10, which marks every dish as returned.
        List<PrintPmt> printPmtList = null;
        if (type == Sys_Printer.Type.KIT_OUT.type) {// 外卖单
            // sysPrinter must be assigned before analyticPrint, because analyticPrint reads the
            // field rather than a parameter.
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 6);
        } else if (type == Sys_Printer.Type.KIT_OUT_CLASS.type) {// 外卖单（分类）
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 7);
        } else if (type == Sys_Printer.Type.KIT_ORDER.type) {// 点菜单
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 8);
        } else if (type == Sys_Printer.Type.KIT_ORDER_CLASS.type) {// 点菜单（分类）
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 9);
        } else if (type == Sys_Printer.Type.KIT_BACK.type) {// 退菜单
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 10);
        } else if (type == Sys_Printer.Type.KIT_COOKING.type) {// 上菜单
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 11);
        } else if (type == Sys_Printer.Type.KIT_URGE.type) {// 催菜单
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(orderEntity, 12);
        }

        // The same separator and company block are printed at the top and again at the bottom of
        // every ticket.
        try {
            //初始化打印机
            mPrinter.initPrinter();
            mPrinter.setFont(0, 0, 1, 0, 0);
            mPrinter.setPrinter(13, 1);
            mPrinter.printText(SLIP + "\n");
            mPrinter.setFont(0, 1, 0, 0, 0);
            mPrinter.printText(COMPANY);
            // An empty list, from a missing or disabled configuration, prints only the framing
            // blocks and skips the status check.
            if (printPmtList.size() > 0) {

                final PrinterInstance finalMPrinter = mPrinter;

                // The status check runs on its own thread with a 3000 ms timeout while the loop
                // below keeps sending content. A result of -5, -6 or -1 stores the order for
                // reprint and closes the connection; any other result clears the stored order and
                // shows the success toast.
                new Thread(new Runnable() {
                    int timeout = 3000;

                    @Override
                    public void run() {
                        StringBuffer str = new StringBuffer("");
                        int ret = finalMPrinter.getPrintingStatus(str, timeout);
                        if (ret == -5 || ret == -6 || ret == -1) {

                            // These fields are written from the worker thread, not the caller's
                            // thread.
                            mOrderEntity = orderEntity;
                            mType = type;
                            isReConnect = true;
                            closeNetPrint();
                        } else {
                            mOrderEntity = null;
                            MyApp.showToast(context.getString(R.string.kitprint_success));
                        }
                    }
                }).start();
                //装入打印的数据源
                for (PrintPmt printPmt : printPmtList) {
                    // A fontsize of 1, set from an <s:1> tag, selects the larger font. Any other
                    // value, such as 4 or the default 20, uses the normal font.
                    mPrinter.setPrinter(13, printPmt.getAlignment());
                    if (printPmt.getFontsize() == 1) {
                        mPrinter.setFont(0, 2, 2, 0, 0);
                    } else {
                        mPrinter.setFont(0, 0, 1, 0, 0);
                    }
                    // A PrintPmt carries either a dish table or one text line; the table is
                    // checked first.
                    if (printPmt.getmTable() != null) {
                        mPrinter.printTable(printPmt.getmTable());
                    } else {
                        mPrinter.printText(printPmt.getContext() + "\n");
                    }
                }
            }
            mPrinter.setFont(0, 0, 1, 0, 0);
            mPrinter.setPrinter(13, 1);
            mPrinter.printText(SLIP + "\n");
            mPrinter.setFont(0, 1, 0, 0, 0);
            mPrinter.printText(COMPANY);
            // Paper is fed before it is cut.
            mPrinter.setPrinter(1, 5);
            //走纸
            mPrinter.setPrinter(1, 5);
            //切纸
            mPrinter.cutPaper(0x30, 5);
        } catch (Exception e) {
            // mOrderEntity and mType are not updated here, so a reprint after reconnecting uses
            // whatever they already held.
            isReConnect = true;
            closeNetPrint();
        }
    }

    // 当前单据对应的打印机配置
    private Sys_Printer sysPrinter;
    /**
     * 32 dashes. Template lines of 24 dashes are widened to this length in analyticPrint.
     */
    final String SLIP = "--------------------------------";
    final String COMPANY = "示例机构指导\n示例科技公司运营";

    /**
     * Returns an empty list when no printer is configured (a toast is shown) or when its state is
     * not ON. Each non-empty template line becomes one PrintPmt after its placeholders are filled
     * in from the order.
     */
    private List<PrintPmt> analyticPrint(OrderEntity orderEntity, int flag) {
        List<PrintPmt> printList = new ArrayList<PrintPmt>();
        if (sysPrinter == null) {
            MyApp.showToast(context.getString(R.string.kitprint_configured_not));
        } else {
            String typeStr = "";
            // Flags 6 and 7 share a title, as do 8 and 9; the odd-numbered flags of those pairs
            // are the split (class) variants.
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
            }
            // A configured but disabled printer produces no lines.
            if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
                String str;
                try {
                    // 组装点菜单头
                    St_Order stOrder = orderEntity.getStOrder();
                    String strs = sysPrinter.getStrs();

                    // 打印机打印点餐单
                    StringTokenizer st = new StringTokenizer(strs, "\n");
                    // StringTokenizer skips empty tokens, so blank template lines never become
                    // blank printed lines.
                    while (st.hasMoreTokens()) {
                        str = st.nextToken();
                        PrintPmt print = new PrintPmt();
                        if (str.length() >= 1) {
                            if (str.indexOf("<s:1>") >= 0) {
                                print.setFontsize(1);
                            } else {
                                print.setFontsize(4);
                            }

                            // Non-greedy match removes each tag separately; "<s:1>{桌台号}" becomes
                            // "{桌台号}", with fontsize already set to 1.
                            str = str.replaceAll("<.*?>", "");// 去掉<>里面的字符含<>
                            // The split placeholder is filled in only for flags 7 and 9; for other
                            // flags it stays in the text as written.
                            if (str.indexOf("{分单}") >= 0 && (flag == 7 || flag == 9)) {
                                str = str.replace("{分单}", MyApp.context.getString(R.string.pt_kitchen_order_split));
                                // When a line holds several placeholders, the last matching block
                                // sets the alignment. For example, a line with both the type and
                                // the table placeholder ends with alignment 0.
                                print.setAlignment(1);
                            }
                            if (str.indexOf("------------------------") >= 0) {
                                str = str.replace("------------------------", "--------------------------------");
                                print.setAlignment(1);
                            }
                            // 打印单据类型
                            if (str.indexOf("{单据类型}") >= 0) {
                                str = str.replace("{单据类型}", typeStr);
                                print.setAlignment(1);
                            }
                            if (str.indexOf("{桌台号}") >= 0) {
                                // A null table name prints the "nothing" string instead.
                                str = str.replace("{桌台号}",
                                        stOrder.getTablename() == null ? MyApp.context.getString(R.string.nothing) : stOrder.getTablename());
                                print.setAlignment(0);
                            }
                            if (str.indexOf("{单号}") >= 0) {
                                // Falls back to the POS order code when the order code is null.
                                // The + "" turns either value into a String.
                                str = str.replace("{单号}", stOrder.getOrdercode() == null ? stOrder.getPosordercode() + "" : stOrder.getOrdercode() + "");
                                print.setAlignment(0);
                            }
                            if (str.indexOf("{服务员}") >= 0) {
                                str = str.replace("{服务员}", stOrder.getOperpersonName());
                                print.setAlignment(0);
                            }
                            // 是否打印 {取餐号}
                            if (str.indexOf("{取餐号}") >= 0) {
                                //判断取餐号是否存在
                                if (stOrder.getGetno() != null) {
                                    // A missing pickup number clears the placeholder, leaving the
                                    // rest of the line.
                                    str = str.replace("{取餐号}", stOrder.getGetno());
                                } else {
                                    str = str.replace("{取餐号}", "");
                                }
                                print.setAlignment(0);
                            }
                            if (str.indexOf("{单号}") >= 0) {
                                str = str.replace("{单号}", stOrder.getOrdercode() == null ? stOrder.getPosordercode() + "" : stOrder.getOrdercode() + "");
                                print.setAlignment(0);
                            }
                            if (str.indexOf("{服务员}") >= 0) {
                                str = str.replace("{服务员}", stOrder.getOperpersonName());
                                print.setAlignment(0);
                            }
                            if (str.indexOf("{时间}") >= 0) {
                                // The order's open time is printed through DateTimeUtils
                                // formatting.
                                str = str.replace("{时间}", "" + new DateTimeUtils(stOrder.getOpentime()).toDateTimeString());
                                print.setAlignment(0);
                            }
                            if (str.indexOf("{备注}") >= 0) {
                                // Order-level remark. When it is empty, the "备注:" label is removed
                                // too, so no bare label is printed.
                                RemarkService remarkService = new RemarkService(stOrder);
                                String remarkStr = remarkService.mxRemark(-1);
                                str = str.replace("{备注}", remarkStr);
                                if (remarkStr == null || remarkStr.length() <= 0) {
                                    str = str.replace("备注:", "");
                                }
                                print.setAlignment(0);
                            }
                            // A {for} line is replaced entirely by a two-column table of dishes,
                            // and any other text on that line is dropped. Columns are separated by
                            // ";" with widths 17 and 0.
                            if (str.indexOf("{for}") >= 0) {
                                List<St_OrderDishes> stOrderDishesList = orderEntity.getOrderDishesList();
                                Table table = new Table("", ";", new int[]{17, 0});
                                for (St_OrderDishes stOrderDishes : stOrderDishesList) {
                                    String Dishesstate = "";
                                    // States 1, 2 and 3 add a bracketed label before the dish
                                    // name; any other state adds none.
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
                                    }
                                    // Return tickets override every state label with the returned
                                    // marker.
                                    if (flag == 10) {
                                        Dishesstate = "[" + MyApp.context.getString(R.string.retdishes) + "]";
                                    }
                                    // Left column is label plus name; right column is quantity and
                                    // unit, e.g. "2(份)".
                                    table.addRow(Dishesstate + stOrderDishes.getDishesname() + ";" + stOrderDishes.getNum() + "(" + stOrderDishes.getUnit() + ")");
                                    // 构建菜品对应属性
                                    List<St_OrderDishesProperty> mSt_OrderDishesPropertyList = orderEntity.getPtyMap().get(stOrderDishes.getId());
                                    if (mSt_OrderDishesPropertyList != null && mSt_OrderDishesPropertyList.size() > 0) {
                                        StrBuilder stringBuilder = new StrBuilder();
                                        for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyList) {
                                            stringBuilder.append("*" + stOrderDishesProperty.getItemname());
                                        }
                                        table.addRow(stringBuilder.toString() + "; ");
                                    }
                                    // 构建菜品对应备注
                                    if (stOrderDishes.getRemark() != null && stOrderDishes.getRemark().length() > 0) {
                                        // The dish remark row goes through RemarkService, like the
                                        // order-level remark.
                                        RemarkService remarkService = new RemarkService(stOrderDishes);
                                        String remarkStr = "*" + remarkService.mxRemark(-1);
                                        table.addRow(remarkStr);
                                    }
                                    if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                                        // Package contents are keyed by the parent dish id; a null
                                        // list prints no child rows.
                                        List<St_OrderPackage> stOrderPackageList = orderEntity.getPackMap().get(stOrderDishes.getId());
                                        String packNameStr, packNumStr;
                                        if (stOrderPackageList != null) {
                                            for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                                                packNameStr = "└" + stOrderPackage.getDishesname();
                                                // Child quantity is per package times the number of
                                                // packages, e.g. 2 × 3 prints "6".
                                                packNumStr = "" + (stOrderPackage.getNum() * stOrderDishes.getNum());
                                                // States 1 and 3 replace the label with an
                                                // unbracketed one. Other states keep the value set
                                                // for the dish row, so state 2 keeps its bracketed
                                                // label.
                                                switch (stOrderDishes.getDishesstate()) {
                                                    case 1:
                                                        Dishesstate = MyApp.context.getString(R.string.jiaoqi);
                                                        break;
                                                    case 3:
                                                        Dishesstate = MyApp.context.getString(R.string.cuicai);
                                                        break;
                                                }
                                                if (flag == 10) {
                                                    Dishesstate = "";
                                                }
                                                table.addRow(Dishesstate + packNameStr + ";" + packNumStr + "(" + stOrderDishes.getUnit() + ")");
                                                if (stOrderDishes.getRemark() != null) {
                                                    table.addRow(stOrderDishes.getRemark() + "; ");
                                                }

                                                // Package-item properties are stored under the
                                                // negated package id; package 15 is looked up as key
                                                // -15.
                                                List<St_OrderDishesProperty> mSt_OrderDishesPropertyPackList = orderEntity.getPtyMap().get(stOrderPackage.getId() * -1L);
                                                if (mSt_OrderDishesPropertyPackList != null && mSt_OrderDishesPropertyPackList.size() > 0) {
                                                    StrBuilder stringBuilder = new StrBuilder();
                                                    boolean fl = true;
                                                    for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyPackList) {
                                                        // A single full-width space is put before the first
                                                        // property to indent the row under the package item.
                                                        if (fl) {
                                                            stringBuilder.append("　");
                                                            fl = false;
                                                        }
                                                        stringBuilder.append(" *" + stOrderDishesProperty.getItemname());
                                                    }
                                                    table.addRow(stringBuilder.toString() + "; ");
                                                }

                                            }
                                        }
                                    }
                                }
                                // The whole dish table travels in one PrintPmt with no text.
                                print.setmTable(table);
                                printList.add(print);
                            } else {
                                print.setContext(str);
                                printList.add(print);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Lines collected before the exception stay in the list and are still printed.
                    e.printStackTrace();
                    MyApp.showToast(context.getString(R.string.kitprint_error));
                }
            }
        }
        return printList;
    }

    /**
     * One output unit: a table or a text line, plus alignment and font size. The clone override
     * only exposes Object.clone.
     */
    private class PrintPmt implements Cloneable {
        Table mTable;
        int alignment = 0;
        /**
         * The default of 20 is kept only if analyticPrint never sets a size; every line it builds
         * is set to 1 or 4.
         */
        float fontsize = 20;
        String context = "";

        public Table getmTable() {
            return mTable;
        }

        public void setmTable(Table mTable) {
            this.mTable = mTable;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public int getAlignment() {
            return alignment;
        }

        public void setAlignment(int alignment) {
            this.alignment = alignment;
        }

        public float getFontsize() {
            return fontsize;
        }

        public void setFontsize(float fontsize) {
            this.fontsize = fontsize;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {

            return super.clone();
        }

    }

    /********************************* 连接信息处理 *************************************************/
    private Handler mHandler = new Handler() {// 打印机连接用handler

        // Message codes come from the SDK connection set up in connectBluePrint, and code 103
        // triggers a reconnect.
        @SuppressLint("ShowToast")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // Marks the kitchen printer as connected and sends flag 34, state 17 to the main
                // handler.
                case 101:
                    TitleActivity.kitchState(TitleActivity.ConnState.SUCCESS.connect);
                    sendMessageToMainThread(34, 17);
                    // 如果是断线重连，在连接成功后就重新发送之前发送失败的数据
                    if (isReConnect) {
                        if (mOrderEntity != null && mType > 0) {
                            // The reprint goes to the SDK's static printer. isReConnect is cleared
                            // afterwards, so a reprint that fails again sets it back.
                            print(PrinterInstance.mPrinter, mOrderEntity, mType);
                        }
                        isReConnect = false;
                    }
                    break;

                case 102:
                    // Sends flag 33, state 16 to the main handler.
                    sendMessageToMainThread(33, 16);
                    if (!isReConnect) {
                        MyApp.showToast(context.getString(R.string.kitprint_connect_error));
                        TitleActivity.kitchState(TitleActivity.ConnState.NOTCONNECT.connect);
                    } else {
                        // After a failed reconnect, the stored order is handed to the fail dialog.
                        GoodsSendFailDialog dialog = GoodsSendFailDialog.getInstance();
                        dialog.showPrintFail(mOrderEntity);
                    }
                    break;

                // Codes -3 to 0 only show a status toast and change no state.
                case -3:
                    MyApp.showToast(context.getString(R.string.kitprint_opencover));
                    break;
                case -2:
                    MyApp.showToast(context.getString(R.string.kitprint_lackpaper));
                    break;
                case -1:
                    MyApp.showToast(context.getString(R.string.kitprint_comm_exception));
                    break;
                case 0:
                    MyApp.showToast(context.getString(R.string.kitprint_comm_normal));
                    break;
                case 103:
                    //重新连接打印机
                    if (SettingPrefs.getInstance().getPrintHost()) {
                        connectBluePrint();
                    }
                    break;
            }
        }
    };


    /**
     * Registers the handler that receives flag/state bundles; replaces any earlier one.
     */
    public void setHandler(Handler handler) {
        this.MainHandler = handler;
    }

    /**
     * Receivers read the values from the "flag" and "state" keys of the message's data bundle.
     */
    private void sendMessageToMainThread(int flag, int state) {
        if (MainHandler != null) {
            Message message = MainHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", flag);
            bundle.putInt("state", state);
            message.setData(bundle);
            MainHandler.sendMessage(message);
        }
    }

    /**
     * Must be set before connectBluePrint; it also decides whether print skips the built-in
     * printer.
     */
    public void setBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }
}
