/*
 * Drives a networked kitchen printer: it opens the connection, lays out orders as tickets from a
 * configured template, prints them, and watches the printer's health. The SDK reports connection
 * results and printer status to a main handler. On a successful connect, that handler starts a
 * heartbeat loop on a background HandlerThread and replays any job saved after a failure. print
 * loads the printer config into static state, and analyticPrint turns the template lines into text
 * or table elements. print then sends those elements and a fixed footer, and finally cuts the
 * paper. Status probes, failed prints and the heartbeat share static flags that record a pending
 * job and whether a reconnect is in progress.
 */
package com.selrenia.domain.kitprint.sprt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.printer.sdk.Table;
import com.selrenia.domain.common.BigDecimalUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.text.StrBuilder;

/**
 * 商米后台厨打
 */
public class SPRTPrint {
    /**
     * Separator of 24 dashes, printed on its own line at the start of the footer of every kitchen
     * ticket.
     */
    static final String SLIP = "------------------------";
    /**
     * Footer text, printed at normal width as the last text before the feeds and the cut; it has
     * no trailing newline because the feeds follow it.
     */
    static final String COMPANY = "示例机构\n示例服务商";
    /**
     * Lazily created singleton; only getInstance assigns it.
     */
    private static SPRTPrint sPRTPrint = null;
    /**
     * Connection handle created by connectNetPrint and released by closeNetPrint; the print paths
     * and the heartbeat test PrinterInstance.mPrinter instead of this field.
     */
    public static PrinterInstance myPrinter;
    /**
     * Overwritten from settings on every getInstance call; connectNetPrint pairs it with port
     * 9100.
     */
    public String PRITER_IP = "192.168.1.114";
    private Context context;
    /**
     * Set by a failed status probe, a failed print or a print while disconnected. Code 101 reads
     * it to decide on a replay, and code 102 reads it to stay silent.
     */
    private static boolean isReConnect = false;
    private Handler mHandler;
    /**
     * Pending job for replay after a reconnect. A healthy status probe clears it to null, which
     * drops the saved job.
     */
    private static OrderEntity mOrderEntity;
    /**
     * Ticket type of the pending job; the replay on code 101 runs only when it is above 0.
     */
    private static int mType;
    /**
     * Config for the current ticket type, written by print just before analyticPrint reads it;
     * print being static synchronized keeps two jobs from interleaving here.
     */
    private static Sys_Printer sysPrinter;

    /**
     * Builds the SDK handler first, then keeps only the application context and starts the
     * heartbeat thread, so the singleton is ready before the first connect.
     */
    private SPRTPrint(Context context) {
        // Handler passed to the SDK in connectNetPrint; it has no looper argument, so it runs on
        // the looper of the thread that first calls getInstance.
        mHandler = new Handler() {
            @SuppressLint("ShowToast")
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 101:
                        MyApp.showToast(SPRTPrint.this.context.getString(R.string.kitprint_connect_success));
                        // Starts the heartbeat loop on the background HandlerThread once the link
                        // is up.
                        SPRTsendMessage();
                        TitleActivity.kitchState(TitleActivity.ConnState.SUCCESS.connect);
                        // This branch runs only after a failure set isReConnect. It replays the
                        // order kept by the status probe or by a print while not connected once
                        // and then clears the flag. A type of 0 or less skips the replay.
                        if (isReConnect) {
                            if (mOrderEntity != null && mType > 0) {
                                // The statics are copied into finals because the new thread runs
                                // later, and the statics may be changed by another failure by
                                // then; print is synchronized, so the replay waits for any print
                                // in progress.
                                final OrderEntity replayOrder = mOrderEntity;
                                final int replayType = mType;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        print(PrinterInstance.mPrinter, replayOrder, replayType);
                                    }
                                }).start();
                            }
                            isReConnect = false;
                        }
                        break;
                    // Connect failure while a reconnect is in progress: no toast is shown, and the
                    // heartbeat loop is told to stop; its while test sees the flag after the
                    // current sleep ends.
                    case 102:
                        if (isReConnect) {
                            mIsConnect = false;
                            break;
                        }
                        MyApp.showToast(SPRTPrint.this.context.getString(R.string.kitprint_connect_error));
                        // The error state is shown only when the other kitchen-print connection is
                        // also down, so one working link keeps the title indicator from turning
                        // red.
                        if (!KitPrintConnectUtils.getInstance().isKitPrintConnect()) {
                            TitleActivity.kitchState(TitleActivity.ConnState.ERROR.connect);
                        }
                        break;
                    // Codes 0, -1, -2 and -3 are printer status results; each one only shows a
                    // toast and does not change the connection state.
                    case 0:// 打印机正常
                        MyApp.showToast(SPRTPrint.this.context.getString(R.string.kitprint_comm_normal));
                        break;
                    case -3:// 打印机开盖
                        MyApp.showToast(SPRTPrint.this.context.getString(R.string.kitprint_opencover));
                        break;
                    case -2:// 打印机缺纸
                        MyApp.showToast(SPRTPrint.this.context.getString(R.string.kitprint_lackpaper));
                        break;
                    case -1:// 一般打印的异常
                        MyApp.showToast(SPRTPrint.this.context.getString(R.string.kitprint_comm_exception));
                        break;
                    // Reconnect request; it is acted on only while the print-host setting is
                    // enabled, matching the check at the start of print.
                    case 103:
                        if (SettingPrefs.getInstance().getPrintHost()) {
                            connectNetPrint();
                        }
                        break;

                }
            }
        };
        // The application context is kept, so this long-lived singleton never holds an Activity.
        this.context = context.getApplicationContext();
        grearThread();
    }

    /**
     * 返回单例
     *
     * @return
     */
    public static SPRTPrint getInstance() {
        // Double-checked locking; the inner test stops two threads that both saw null from
        // building two instances.
        if (sPRTPrint == null) {
            synchronized (SPRTPrint.class) {
                if (sPRTPrint == null) {
                    sPRTPrint = new SPRTPrint(MyApp.context);
                }
            }
        }
        // The IP is refreshed on each call but affects only the next connectNetPrint; an open
        // connection keeps its old address.
        sPRTPrint.setPRITER_IP(SettingPrefs.getInstance().getKitchenIp());
        return sPRTPrint;
    }

    /**
     * 单例网络打印
     */
    public void connectNetPrint() {
        // The SDK reports connection results to mHandler, which is where codes 101 and 102 are
        // handled.
        myPrinter = PrinterInstance.getPrinterInstance(PRITER_IP, 9100, mHandler);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // openConnection blocks, so it runs off the caller's thread; any Throwable is
                    // swallowed here, and the outcome is seen only through the handler codes.
                    myPrinter.openConnection();
                } catch (Throwable e) {
                    //openConnection 发生异常
                }
            }
        }).start();
    }

    /**
     * 单例网络关闭
     */
    public static void closeNetPrint() {
        // The field is nulled after closing, so a second call does nothing.
        if (myPrinter != null) {
            myPrinter.closeConnection();
            myPrinter = null;
        }
    }

    /**
     * 网络打印机是否连接
     *
     * @return
     */
    public Boolean is_connect_SRPT_NET() {
        // Reports connected whenever the SDK's static printer field is set; no status query is
        // made.
        if (PrinterInstance.mPrinter != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 网络桌面打印机打印排版
     *
     * @param mPrinter
     */
    public static synchronized void print(final PrinterInstance mPrinter, final OrderEntity orderEntity, final int type) {
        // Prints one kitchen ticket of the given type. It maps the type to a layout flag, builds
        // the elements, sends them with the footer and cuts, and saves the job for replay when the
        // printer is not reachable. Being static synchronized, it runs one job at a time across
        // all callers.
        Log.e("KitPrint","厨打开始");
        List<PrintPmt> printPmtList = null;
        // With the print-host setting off, the whole job is skipped without a toast and without
        // saving it.
        if (SettingPrefs.getInstance().getPrintHost()) {
            if (PrinterInstance.mPrinter != null) {
                // Each ticket type maps to a layout flag for analyticPrint; for example KIT_BACK
                // maps to 10, which marks every dish row as returned.
                if (type == Sys_Printer.Type.KIT_OUT.type) {//外卖
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 6);
                } else if (type == Sys_Printer.Type.KIT_OUT_CLASS.type) {//外卖分单
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 7);
                } else if (type == Sys_Printer.Type.KIT_ORDER.type) {//堂食
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 8);
                } else if (type == Sys_Printer.Type.KIT_ORDER_CLASS.type) {//堂食分单
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 9);
                } else if (type == Sys_Printer.Type.KIT_BACK.type) {//退菜
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 10);
                } else if (type == Sys_Printer.Type.KIT_COOKING.type) {//上菜
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 11);
                } else if (type == Sys_Printer.Type.KIT_URGE.type) {//催菜
                    sysPrinter = new SysPrinterBus().getPrinterByType(type);
                    printPmtList = analyticPrint(orderEntity, 12);
                }
                try {
                    // The status probe below runs in parallel with the print commands; its result
                    // only decides what happens to later jobs and never stops this one.
                    mPrinter.initPrinter();
                    if (printPmtList.size() > 0) {
                        new Thread(new Runnable() {
                            int timeout = 3000;

                            @Override
                            public void run() {
                                StringBuffer str = new StringBuffer("");
                                int ret = mPrinter.getPrintingStatus(str, timeout);
                                // Codes -5, -6 and -1 count as a lost link: the job is saved for
                                // replay on the next successful connect, and the connection is
                                // closed.
                                if (ret == -5 || ret == -6 || ret == -1) {
                                    mOrderEntity = orderEntity;
                                    mType = type;
                                    isReConnect = true;
                                    closeNetPrint();
                                } else {
                                    mOrderEntity = null;
                                }
                            }
                        }).start();
                        // Each element is sent with its own alignment and size, and the size
                        // setting must come before the text or table it applies to.
                        for (PrintPmt printPmt : printPmtList) {
                            mPrinter.setPrinter(13, printPmt.getAlignment());
                            // Only fontsize 1, from the <s:1> marker, selects double width and
                            // height; the other values, 4 and the default 20, print at normal
                            // size.
                            if (printPmt.getFontsize() == 1) {
                                mPrinter.setFont(0, 2, 2, 0, 0);
                            } else {
                                mPrinter.setFont(0, 1, 1, 0, 0);
                            }
                            if (printPmt.getmTable() != null) {
                                mPrinter.printTable(printPmt.getmTable());
                            } else {
                                mPrinter.printText(printPmt.getContext() + "\n");
                            }
                        }

                    }
                    // The font and alignment are reset before the footer, so the last element's
                    // double size or left alignment does not carry into it.
                    mPrinter.setFont(0, 1, 1, 0, 0);
                    mPrinter.setPrinter(13, 1);
                    mPrinter.printText(SLIP + "\n");
                    mPrinter.setFont(0, 1, 0, 0, 0);
                    mPrinter.printText(COMPANY);
                    // Two feeds before the cut move the last footer line past the cutter.
                    mPrinter.setPrinter(1, 5);
                    mPrinter.setPrinter(1, 5);
                    mPrinter.cutPaper(48, 5);
                    MyApp.showToast(MyApp.context.getString(R.string.kitprint_success));
                    try {
                        // This sleep runs while the class lock is held, so successive jobs start
                        // at least 2.5 seconds apart.
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    isReConnect = true;
                    closeNetPrint();
                }
            } else {
                // Not-connected is shown only when the other kitchen-print connection is also
                // down. The order and type are kept, so this job is printed after a reconnect.
                if (!KitPrintConnectUtils.getInstance().isKitPrintConnect()) {
                    mOrderEntity = orderEntity;
                    mType = type;
                    MyApp.showToast(MyApp.context.getString(R.string.kitprint_notconnected));
                    TitleActivity.kitchState(TitleActivity.ConnState.NOTCONNECT.connect);
                    isReConnect = true;
                    closeNetPrint();
                }
            }
        }
        Log.e("KitPrint","厨打结束");
    }

    /**
     * Expands the printer's template into print elements. Each non-empty template line becomes one
     * element: either text with its placeholders filled, or, for a {for} line, a table of the
     * order's dishes. It returns an empty list when there is no config or the printer is turned
     * off.
     */
    private static List<PrintPmt> analyticPrint(OrderEntity orderEntity, int flag) {
        List<PrintPmt> printList = new ArrayList<PrintPmt>();
        // Without a config, the list stays empty, so print outputs only the footer and cut.
        if (sysPrinter == null) {
            MyApp.showToast(MyApp.context.getString(R.string.kitprint_configured_not));
        } else {
            String typeStr = "";
            // The flag picks the ticket label: 6 and 7 share one label and 8 and 9 share another;
            // only the split flags, 7 and 9, also fill {分单}.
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
            // The order-level label is empty unless the order is a pre-settlement or a checkout.
            if (Sys_Printer.getPrintType(orderEntity.getStOrder()) == Sys_Printer.Type.PRE_SETTLEMENT.type) {
                printType = MyApp.context.getString(R.string.pre_order_sheet);
            } else if (Sys_Printer.getPrintType(orderEntity.getStOrder()) == Sys_Printer.Type.CHECKOUT.type) {
                printType = MyApp.context.getString(R.string.bill_of_account);
            }

            // A printer config that is not ON gives an empty list with no toast.
            if (sysPrinter.getState() == Sys_Printer.State.ON.state) {
                try {
                    St_Order stOrder = orderEntity.getStOrder();
                    String strs = sysPrinter.getStrs();
                    // StringTokenizer does not return empty tokens, so runs of newlines produce no
                    // extra elements.
                    StringTokenizer st = new StringTokenizer(strs, "\n");
                    while (st.hasMoreTokens()) {
                        String str = st.nextToken();
                        PrintPmt print = new PrintPmt();
                        if (str.length() < 1) {
                            continue;
                        }
                        // The size marker is tested before the tags are removed; the non-greedy
                        // pattern then strips every <...> tag, so "<s:1>{单号}" becomes "{单号}".
                        if (str.indexOf("<s:1>") >= 0) {
                            print.setFontsize(1);
                        } else {
                            print.setFontsize(4);
                        }

                        // 1.去除标记
                        str = str.replaceAll("<.*?>", "");
                        // For flags other than 7 and 9, the {分单} text is left on the line as it
                        // stands.
                        if (str.indexOf("{分单}") >= 0) {
                            if (flag == 7 || flag == 9) {
                                str = str.replace("{分单}", MyApp.context.getString(R.string.pt_kitchen_order_split));
                                print.setAlignment(1);
                            }
                        }
                        // Header placeholders set alignment 1 and detail placeholders set 0; on a
                        // line with both, the last match wins, so "{单据类型}{桌台号}" ends up with 0.
                        if (str.indexOf("{结账}") >= 0) {
                            str = str.replace("{结账}", printType);
                            print.setAlignment(1);
                        }
                        if (str.indexOf("{单据类型}") >= 0) {
                            str = str.replace("{单据类型}", typeStr);
                            print.setAlignment(1);
                        }

                        if (str.indexOf("{桌台号}") >= 0) {
                            // A table name of null prints the "nothing" string instead.
                            str = str.replace("{桌台号}", stOrder.getTablename() == null ? MyApp.context.getString(R.string.nothing) : stOrder.getTablename());
                            print.setAlignment(0);
                        }
                        if (str.indexOf("{单号}") >= 0) {
                            str = str.replace("{单号}", stOrder.getPosordercode());
                            print.setAlignment(0);
                        }
                        if (str.indexOf("{服务员}") >= 0) {
                            str = str.replace("{服务员}", stOrder.getOperpersonName());
                            print.setAlignment(0);
                        }
                        if (str.indexOf("{取餐号}") >= 0) {
                            // A null pickup number is replaced with an empty string, so the line
                            // keeps only its label.
                            if (stOrder.getGetno() != null) {
                                str = str.replace("{取餐号}", stOrder.getGetno());
                            } else {
                                str = str.replace("{取餐号}", "");
                            }
                            print.setAlignment(0);
                        }

                        if (str.indexOf("{单号}") >= 0) {
                            str = str.replace("{单号}", stOrder.getPosordercode());
                            print.setAlignment(0);
                        }

                        if (str.indexOf("{服务员}") >= 0) {
                            str = str.replace("{服务员}", stOrder.getOperpersonName());
                            print.setAlignment(0);
                        }
                        if (str.indexOf("{时间}") >= 0) {
                            // The placeholder is filled with the order's open time, formatted by
                            // DateTimeUtils.
                            DateTimeUtils dateTimeUtils = new DateTimeUtils(stOrder.getOpentime());
                            str = str.replace("{时间}", "" + dateTimeUtils.toDateTimeString());
                            print.setAlignment(0);
                        }
                        // When the order remark is null or empty, the literal "备注:" label (with an
                        // ASCII colon) is removed as well, so the line does not show a bare label.
                        if (str.indexOf("{备注}") >= 0) {
                            RemarkService remarkService = new RemarkService(stOrder);
                            String remark = remarkService.mxRemark(-1);
                            str = str.replace("{备注}", remark);
                            if (remark == null || remark.length() <= 0) {
                                str = str.replace("备注:", "");
                            }
                            print.setAlignment(0);
                        }
                        // The total is the sum of quantity × (price + property price) over all
                        // dishes; for example, 2 × (10 + 1.5) plus 1 × (8 + 0) gives 31.00 after
                        // rounding to 2 places.
                        if (str.indexOf("{合计}") >= 0) {
                            print.setAlignment(0);
                            String price = "";
                            List<St_OrderDishes> orderDishesList = orderEntity.getOrderDishesList();
                            for (St_OrderDishes stOrderDishes : orderDishesList) {
                                price = BigDecimalUtils.add(
                                        price,
                                        BigDecimalUtils
                                                .mul(stOrderDishes.getNum(),
                                                        BigDecimalUtils.add(
                                                                stOrderDishes.getPrice(),
                                                                stOrderDishes.getPropertyprice()))).toString();
                            }
                            str = str.replace("{合计}", BigDecimalUtils.roundToString(price, 2));
                        }
                        // The whole {for} line becomes a table element; any other text on that
                        // line is not printed.
                        if (str.indexOf("{for}") >= 0) {
                            List<St_OrderDishes> stOrderDishesList = orderEntity.getOrderDishesList();
                            String text = "";
                            str.replace("{for}", text);
                            // The cells in each row are separated by ';' into three columns with
                            // widths 11, 7 and 5: dish, quantity with unit, and price.
                            Table table = new Table("", ";", new int[]{11, 7, 5});
                            for (St_OrderDishes stOrderDishes : stOrderDishesList) {
                                String Dishesstate = "";
                                // Dish states 1, 2 and 3 add a bracketed label; any other state
                                // leaves the prefix empty.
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
                                // On return tickets (flag 10), the returned label replaces every
                                // state label.
                                if (flag == 10) {
                                    Dishesstate = "[" + MyApp.context.getString(R.string.retdishes) + "]";
                                }

                                // The price column is the unit price including properties, not
                                // multiplied by the quantity; for example, 2 portions at 10 + 1.5
                                // give the row "name;2(unit);11.50".
                                table.addRow(Dishesstate + stOrderDishes.getDishesname() + ";" + stOrderDishes.getNum()
                                        + "(" + stOrderDishes.getUnit() + ")" + ";" + BigDecimalUtils.roundToString(stOrderDishes.getPriceToBig()
                                        .add(stOrderDishes.getPropertypriceToBig()).doubleValue(), 2));
                                // Property lists are keyed by dish id; a dish with no entry gets
                                // no property row.
                                @SuppressWarnings("unchecked")
                                List<St_OrderDishesProperty> mSt_OrderDishesPropertyList = (List<St_OrderDishesProperty>) orderEntity
                                        .getPtyMap().get(stOrderDishes.getId());
                                if (mSt_OrderDishesPropertyList != null && mSt_OrderDishesPropertyList.size() > 0) {
                                    StringBuilder remark = new StringBuilder();
                                    for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyList) {
                                        remark.append("*" + stOrderDishesProperty.getItemname());
                                    }
                                    // The trailing "; " puts the joined "*name*name" text in the
                                    // first column.
                                    table.addRow(remark.toString() + "; ");
                                }
                                // The dish remark row is added only when the remark is non-empty
                                // and is formatted through RemarkService.
                                if (stOrderDishes.getRemark() != null && stOrderDishes.getRemark().length() > 0) {
                                    RemarkService remarkService = new RemarkService(stOrderDishes);
                                    String remark = remarkService.mxRemark(-1);
                                    table.addRow("*" + remark);
                                }
                                // Child rows are added only for dishes flagged as packages that
                                // have an entry in the package map.
                                if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                                    @SuppressWarnings("unchecked")
                                    List<St_OrderPackage> stOrderPackageList = (List<St_OrderPackage>) orderEntity
                                            .getPackMap().get(stOrderDishes.getId());
                                    if (stOrderPackageList != null) {
                                        for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                                            String packNameStr = "└" + stOrderPackage.getDishesname();
                                            // The child quantity scales with the parent: a child
                                            // quantity of 2 in a package ordered 3 times prints 6.
                                            String packNumStr = (stOrderPackage.getNum() * stOrderDishes.getNum()) + "";
                                            // States 1 and 3 switch to the label without brackets;
                                            // any other state keeps the parent row's prefix, which
                                            // is the bracketed label for state 2 or empty.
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
                                            // Return tickets print child rows with no state
                                            // prefix.
                                            if (flag == 10) {
                                                Dishesstate = "";
                                            }
                                            table.addRow(Dishesstate + packNameStr + ";"
                                                    + packNumStr + "(" + stOrderDishes.getUnit() + ")");
                                            // The parent's remark is repeated after every child
                                            // row.
                                            if (stOrderDishes.getRemark() != null) {
                                                table.addRow(stOrderDishes.getRemark() + "; ");
                                            }
                                            // 套餐子项的口味以负的子项 id 为键
                                            @SuppressWarnings("unchecked")
                                            List<St_OrderDishesProperty> mSt_OrderDishesPropertyPackList = (List<St_OrderDishesProperty>) orderEntity
                                                    .getPtyMap().get(stOrderPackage.getId() * -1L);
                                            if (mSt_OrderDishesPropertyPackList != null
                                                    && mSt_OrderDishesPropertyPackList.size() > 0) {
                                                StrBuilder remark = new StrBuilder();
                                                // The flag adds one full-width space before the
                                                // first property, indenting the child's property
                                                // row.
                                                boolean res = true;
                                                for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyPackList) {
                                                    if (res == true) {
                                                        remark.append("　");
                                                        res = false;
                                                    }
                                                    remark.append(" *"
                                                            + stOrderDishesProperty.getItemname());
                                                }
                                                table.addRow(remark.toString() + "; ");
                                            }

                                        }
                                    }
                                }
                            }
                            // The table stands in for the template line as one element.
                            print.setmTable(table);
                            printList.add(print);
                        } else {
                            print.setContext(str);
                            printList.add(print);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApp.showToast(MyApp.context.getString(R.string.kitprint_error));
                }
            }

        }
        return printList;
    }

    public void setPRITER_IP(String PRITER_IP) {
        this.PRITER_IP = PRITER_IP;
    }

    /**
     * Prints a title, a bitmap and a caption, then feeds and cuts. It returns true only when every
     * command was sent without an exception.
     */
    public boolean printImage(final PrinterInstance mPrinter, Bitmap mBitmap,
                              String name, String word) {
        if (PrinterInstance.mPrinter != null) {
            Matrix matrix = new Matrix();
            // The image is scaled to half its size in each direction; for example, 384×240 becomes
            // 192×120.
            matrix.setScale(0.5f, 0.5f);
            Bitmap bm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                    mBitmap.getHeight(), matrix, true);
            try {
                mPrinter.initPrinter();
                new Thread(new Runnable() {
                    int timeout = 3000;

                    @Override
                    public void run() {
                        StringBuffer str = new StringBuffer("");
                        // Same lost-link codes as in print, but no job is saved here; a healthy
                        // result clears any job waiting for replay.
                        int ret = mPrinter.getPrintingStatus(str, timeout);
                        if (ret == -5
                                || ret == -6
                                || ret == -1) {
                            isReConnect = true;
                            closeNetPrint();
                        } else {
                            mOrderEntity = null;
                        }
                    }
                }).start();
                // The same alignment code as the footer's and a normal-width font are set before
                // the title.
                mPrinter.setPrinter(13, 1);
                mPrinter.setFont(0, 1, 0, 0, 0);
                mPrinter.printText(name + "\n");
                mPrinter.printImage(bm, PrinterConstants.PAlign.CENTER, 0,
                        false);
                mPrinter.printText(word + "\n");
                mPrinter.setPrinter(1,
                        5);
                mPrinter.setPrinter(1, 5);
                mPrinter.cutPaper(48, 5);
                MyApp.showToast(context.getString(R.string.kitprint_success));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                isReConnect = true;
                closeNetPrint();
            }
        } else {
            // Unlike print, this path shows the not-connected state without checking the other
            // connection.
            MyApp.showToast(context.getString(R.string.kitprint_notconnected));
            TitleActivity.kitchState(TitleActivity.ConnState.NOTCONNECT.connect);
            isReConnect = true;
            closeNetPrint();
        }
        return false;
    }

    /**
     * One printable element: a table when mTable is set, otherwise the text line; print checks the
     * table first.
     */
    private static class PrintPmt implements Cloneable {
        Table mTable;
        /**
         * Alignment code passed to setPrinter(13, ...); the template sets 1 for headers and 0 for
         * detail lines.
         */
        int alignment = 0;
        /**
         * Default size 20 prints at normal size, because only 1 selects double size.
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

    /**
     * Message code that starts the heartbeat loop on the background handler.
     */
    private final int SRPT = 1364;
    private HandlerThread mHandlerThread = null;
    private MyHandler myHandler = null;
    /**
     * Controls the heartbeat loop; it is written from the main handler, from probe threads and
     * from the loop itself.
     */
    private boolean mIsConnect;

    /**
     * 开启线程
     */
    public void grearThread() {
        // Priority 19 is Android's lowest thread priority; the thread's looper must exist before
        // MyHandler is built on it.
        mHandlerThread = new HandlerThread("SPRTservice", 19);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
    }

    private void SPRTsendMessage() {
        // The null test covers a message sent before grearThread has run.
        if (myHandler != null) {
            myHandler.sendEmptyMessage(SRPT);
        }
    }

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // The loop holds the HandlerThread until it is stopped, so any further SRPT
                // message waits until then. Every 240 s it starts a probe with a 1000 ms timeout,
                // and a stop takes effect only after the current sleep ends.
                case SRPT:
                    mIsConnect = true;
                    while (mIsConnect) {
                        try {
                            //间隔时间可以自定义
                            Thread.sleep(240000);
                            new Thread(new Runnable() {
                                int timeout = 1000;

                                @Override
                                public void run() {
                                    StringBuffer str = new StringBuffer("");
                                    // With no connection, the probe does nothing and the loop
                                    // keeps running.
                                    if (PrinterInstance.mPrinter != null) {
                                        int ret = PrinterInstance.mPrinter.getPrintingStatus(str, timeout);
                                        // A lost link stops the loop, marks the reconnect and
                                        // closes the connection, so the next successful connect
                                        // replays any saved job.
                                        if (ret == -5
                                                || ret == -6
                                                || ret == -1) {
                                            isReConnect = true;
                                            mIsConnect = false;
                                            closeNetPrint();
                                        } else {
                                            // A healthy heartbeat drops any job still waiting for
                                            // replay.
                                            mOrderEntity = null;
                                        }
                                    }
                                }
                            }).start();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
