/*
 * Turns an order into printed receipts on the built-in printer reached through AidlUtil. Each
 * receipt is built from a text template held by a printer configuration record.
 * print(StOrderService, OrderEntity, int) picks a configuration and a title from the receipt type
 * and stores the configuration in the shared sysPrinter field. It then calls analyticPrint, which
 * expands the template line by line into PrintPmt rows: plain text lines, or column rows for the
 * dish list. print sends those rows to the printer once per configured copy. A separate print
 * overload prints a titled bitmap with a caption.
 */
package com.selrenia.domain.print.sunmi;

import android.graphics.Bitmap;
import android.os.RemoteException;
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
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * Only the no-argument constructor exists, and getInstance hands out one shared object, so the
 * sysPrinter field is shared by every caller.
 */
public class SunmiOrderPrinter {
    /**
     * Status callback handed to AidlUtil with column rows only; plain text rows are sent without
     * it.
     */
    private ICallback callback = null;

    /**
     * Of the three callback methods, only onRunResult does anything: a toast when the printer
     * reports a failed run.
     */
    public SunmiOrderPrinter() {
        callback = new ICallback.Stub() {
            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                if (!isSuccess) {
                    MyApp.showToast("打印失败");
                }
            }

            @Override
            public void onReturnString(String value) throws RemoteException {

            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {

            }
        };
    }

    /**
     * Backing field for getInstance, null until the first call.
     */
    private static SunmiOrderPrinter orderPrinterUtil;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SunmiOrderPrinter getInstance() {
        if (orderPrinterUtil == null) {
            orderPrinterUtil = new SunmiOrderPrinter();
        }
        return orderPrinterUtil;
    }


    /**
     * Prints a name centred at size 35, then the bitmap, then the caption centred at size 28. It
     * adds one line before and two print3Line feeds after. This overload does not check the
     * printer service or read any template.
     */
    public void print(Bitmap bitmap, String name, String word) {
        AidlUtil.getInstance().initPrinter();
        AidlUtil.getInstance().print1Line();
        AidlUtil.getInstance().printText(name, 35f, true, false, PrintPmt.Alignment.CENTER.alignment);
        AidlUtil.getInstance().printBitmap(bitmap);
        AidlUtil.getInstance().printText(word, 28f, false, false, PrintPmt.Alignment.CENTER.alignment);
        AidlUtil.getInstance().print3Line();
        AidlUtil.getInstance().print3Line();
    }

    /**
     * Configuration chosen by print(type) and read by analyticPrint, so it must be assigned before
     * analyticPrint runs. If the type matches no branch, the field keeps its previous value.
     */
    Sys_Printer sysPrinter;

    /**
     * When the printer service is not connected, a toast is shown and nothing is built. A type
     * that matches none of the branches leaves the row list empty, so nothing prints.
     */
    public void print(StOrderService stOrderService, OrderEntity orderEntity, int type) {
        if (!AidlUtil.getInstance().checkService()) {
            MyApp.showToast(MyApp.context.getString(R.string.printer_notconn));
            return;
        }
        List<PrintPmt> printPmtList = new ArrayList<>();
        // Both take-out types use the take-out checkout configuration and differ only in the title
        // that replaces {单据类型}.
        if (type == Sys_Printer.Type.WM_CHECKOUT.type) {
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            printPmtList = analyticPrint(stOrderService, orderEntity, MyApp.context.getString(R.string.take_out));
        } else if (type == Sys_Printer.Type.WM_RET.type) {
            sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.WM_CHECKOUT.type);
            printPmtList = analyticPrint(stOrderService, orderEntity, MyApp.context.getString(R.string.take_out_ret));
        }
        // Revoke slips reuse the pre-settlement configuration, and counter receipts reuse the
        // checkout configuration, each with its own title.
        if (type == Sys_Printer.Type.PRE_SETTLEMENT.type) {
            //预结
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            //预订单
            printPmtList = analyticPrint(stOrderService, orderEntity, MyApp.context.getString(R.string.pre_order_sheet_bs));
        } else if (type == Sys_Printer.Type.CHECKOUT.type) {
            sysPrinter = new SysPrinterBus().getPrinterByType(type);
            //结帐
            printPmtList = analyticPrint(stOrderService, orderEntity, MyApp.context.getString(R.string.bill_of_account_bs));
        } else if (type == Sys_Printer.Type.REVOKE.type) {
            //撤单
            sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.PRE_SETTLEMENT.type);
            printPmtList = analyticPrint(stOrderService, orderEntity, MyApp.context.getString(R.string.retreatOrder_bs));

        } else if (type == Sys_Printer.Type.CHECKOUT_COUNTER.type) {
            //收银小票
            sysPrinter = new SysPrinterBus().getPrinterByType(Sys_Printer.Type.CHECKOUT.type);
            printPmtList = analyticPrint(stOrderService, orderEntity, MyApp.context.getString(R.string.checkout_counter_bs));
        }

        // An empty list means the configuration was missing or switched off, or the template
        // yielded no rows.
        if (printPmtList.size() > 0) {
            // Prints the full receipt once per copy in the saved setting; a setting of 0 or less
            // prints nothing.
            for (int i = 0; i < SettingPrefs.getInstance().getPrintnum(); i++) {
                AidlUtil.getInstance().initPrinter();
                for (PrintPmt printPmt : printPmtList) {
                    // Column rows carry parallel text, width and P arrays. Any other row prints
                    // only the first entry of its context at its own size and alignment.
                    if (printPmt.getType() == PrintPmt.Type.COLUMNS.type) {
                        AidlUtil.getInstance().printColumnsText(printPmt.getContext(), printPmt.getW(), printPmt.getP(), printPmt.fontsize, callback);
                    } else {
                        AidlUtil.getInstance().printText(printPmt.getContext()[0], printPmt.fontsize, false, false, printPmt.getAlignment());
                    }
                }
                // Each copy ends with the dashed separator, the centred footer text, and a feed.
                AidlUtil.getInstance().printText(SLIP, 30f, false, false, PrintPmt.Alignment.LEFT.alignment);

                AidlUtil.getInstance().printText(COMPANY, 30f, false, false,
                        PrintPmt.Alignment.CENTER.alignment);
                AidlUtil.getInstance().print3Line();
            }
        }
    }

    /**
     * Separator and footer text, appended to every copy after the template rows.
     */
    final String SLIP = "-------------------------";
    final String COMPANY = "样例区指导\n样例科技运营";

    /**
     * Expands the stored template into print rows for one order, with typeStr as the receipt
     * title. It returns an empty list when sysPrinter is null (after a toast) or its state is not
     * ON (silently).
     */
    private List<PrintPmt> analyticPrint(StOrderService stOrderService, OrderEntity orderEntity, String typeStr) {
        List<PrintPmt> printList = new ArrayList<>();
        if (sysPrinter == null) {
            MyApp.showToast(MyApp.context.getString(R.string.print_configured_not));
        } else if (sysPrinter.getState() == Sys_Printer.State.ON.state) {//如果已开启
            try {
                St_Order stOrder = orderEntity.getStOrder();
                // Source label used by {来源}: a POS label by default, replaced for take-out
                // platform orders and scan-to-order orders.
                String sourcetype = MyApp.context.getString(R.string.posterm);//未指定来源为pos机
                if (stOrder.getSourcetype() == St_Order.SourceType.WAIMAI.sourceType) {
                    sourcetype = MyApp.context.getString(R.string.wmcenter);
                } else if (stOrder.getSourcetype() == St_Order.SourceType.WX.sourceType) {
                    sourcetype = MyApp.context.getString(R.string.scanning_order);
                }
                // For take-out orders, the platform name is put in front of the title. An unknown
                // platform code keeps the bare title.
                if (stOrder.getSourcetype() == St_Order.SourceType.WAIMAI.sourceType) {
                    if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.ELM.sourcedetailtype) {//饿了么
                        typeStr = MyApp.context.getString(R.string.wm_elm) + typeStr;
                    } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
                        typeStr = MyApp.context.getString(R.string.wm_meituan) + typeStr;
                    } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
                        typeStr = MyApp.context.getString(R.string.wm_baidu) + typeStr;
                    }
                }
                String strs = sysPrinter.getStrs();

                // StringTokenizer never returns empty tokens, so blank template lines and runs of
                // newlines are dropped before this loop.
                StringTokenizer tokenizer = new StringTokenizer(strs, "\n");
                while (tokenizer.hasMoreTokens()) {
                    String onelie = tokenizer.nextToken();
                    // A new row is created for every template line, so each row carries only the
                    // size and alignment set while handling its own line.
                    PrintPmt print = new PrintPmt();
                    if (onelie.length() < 1) {
                        continue;
                    } else {
                        // A size tag picks the font size: <s:1> gives 47, <s:2> gives 40, a line
                        // containing "<s:3" gives 30, and any other line gives 27.
                        if (onelie.contains("<s:1>")) {
                            print.setFontsize(47f);
                        } else if (onelie.contains("<s:2>")) {
                            print.setFontsize(40f);
                        } else if (onelie.contains("<s:3")) {
                            print.setFontsize(30f);
                        } else {
                            print.setFontsize(27f);
                        }
                        // The non-greedy pattern strips every angle-bracket tag after the size is
                        // read. For example, "<s:2>{订单号}" becomes "{订单号}".
                        onelie = onelie.replaceAll("<.*?>", "");

                        // The placeholders are tested one after another on the same line. When a
                        // line holds several, each is replaced, and the last one matched decides
                        // the alignment. A line with none keeps the default alignment of PrintPmt.
                        if (onelie.contains("{单据类型}")) {
                            onelie = onelie.replace("{单据类型}", typeStr);
                            print.setAlignment(PrintPmt.Alignment.CENTER.alignment);
                        }
                        if (onelie.contains("{地址}")) {
                            onelie = onelie.replace("{地址}", stOrder.getAddress());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{顾客}")) {
                            onelie = onelie.replace("{顾客}", stOrder.getCustomer());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        // Delivery time falls back to the immediate-delivery label when the
                        // require time cannot be formatted. It is computed for every line but used
                        // only by {送餐时间}.
                        String reqstr = MyApp.context.getString(R.string.Immediate_delivery);
                        try {
                            reqstr = new DateTimeUtils(stOrder.getRequiretime()).toDateTimeString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (onelie.contains("{联系电话}")) {
                            onelie = onelie.replace("{联系电话}", stOrder.getPhone());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{送餐时间}")) {
                            onelie = onelie.replace("{送餐时间}", reqstr);
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        // An empty order remark removes the whole template line, including any
                        // fixed text around the placeholder.
                        if (onelie.contains("{备注}")) {
                            String remark = new RemarkService(stOrder).mxRemark(-1);
                            if (remark.length() <= 0) {
                                continue;
                            }
                            onelie = onelie.replace("{备注}", remark);
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{桌位号}")) {
                            // A missing table name prints as the fixed fallback text instead of
                            // failing the replace.
                            onelie = onelie.replace("{桌位号}", stOrder.getTablename() == null ? "无" : stOrder.getTablename());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{订单号}")) {
                            onelie = onelie.replace("{订单号}", stOrder.getPosordercode());
                            print.setAlignment(PrintPmt.Alignment.CENTER.alignment);
                        }
                        if (onelie.contains("{服务员}")) {
                            onelie = onelie.replace("{服务员}", stOrder.getOperpersonName());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        // The service fee always prints as 0.00; no order value is read.
                        if (onelie.contains("{服务费}")) {
                            onelie = onelie.replace("{服务费}", "0.00");
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{单号}")) {
                            onelie = onelie.replace("{单号}", stOrder.getPosordercode());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{操作人}")) {
                            // The operator is the person currently held by PmtService, not the one
                            // recorded on the order.
                            onelie = onelie.replace("{操作人}", PmtService.getInstance().getPerson().getName());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{时间}")) {
                            onelie = onelie.replace("{时间}", "" + new DateTimeUtils(stOrder.getOpentime()).toDateTimeString());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{就餐人数}")) {
                            onelie = onelie.replace("{就餐人数}", "" + stOrder.getTablenum());
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        // Unknown order types print the dine-in label, the same as dine-in orders.
                        if (onelie.contains("{就餐方式}")) {
                            String oType = MyApp.context.getString(R.string.tangshi);
                            if (stOrder.getType() == St_Order.Type.TANGSHI.type) {
                                oType = MyApp.context.getString(R.string.tangshi);
                            } else if (stOrder.getType() == St_Order.Type.DABAO.type) {
                                oType = MyApp.context.getString(R.string.dabao2);
                            } else if (stOrder.getType() == St_Order.Type.WAIMAI.type) {
                                oType = MyApp.context.getString(R.string.waimai);
                            } else if (stOrder.getType() == St_Order.Type.WAISONG.type) {
                                oType = MyApp.context.getString(R.string.waisong);
                            }
                            onelie = onelie.replace("{就餐方式}", oType);
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                        }
                        if (onelie.contains("{合计}")) {
                            String amount;
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            // A pre-settlement configuration recomputes the total as the sum of
                            // quantity × (price + property price) over all dishes, starting from
                            // an empty string passed to BigDecimalUtils.add. Other configurations
                            // use the stored order total. For example, 2 × (10 + 1) plus 1 × 5
                            // gives 27, printed as 27.00.
                            if (sysPrinter.getType() == Sys_Printer.Type.PRE_SETTLEMENT.type) {
                                //预结时按菜品数量和单价重新计算合计
                                amount = "";
                                for (St_OrderDishes stOrderDishes : orderEntity.getOrderDishesList()) {
                                    amount = BigDecimalUtils.add(amount, BigDecimalUtils.mul(stOrderDishes.getNum(), BigDecimalUtils.add(stOrderDishes.getPrice(), stOrderDishes.getPropertyprice()))).toString();
                                }
                            } else {
                                amount = stOrder.getTotalamount();
                            }
                            onelie = onelie.replace("{合计}", BigDecimalUtils.roundToString(amount, 2));
                        }
                        if (onelie.contains("{餐盒费}")) {
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            String boxamount;
                            // The box fee reads the order held by stOrderService, not orderEntity.
                            // For order type 2, it prints the value of getMeeltype instead of
                            // getBoxamount.
                            if (stOrderService.getStOrder().getType() == 2) {
                                boxamount = stOrderService.getStOrder().getMeeltype();
                            } else {
                                boxamount = stOrderService.getStOrder().getBoxamount();
                            }
                            onelie = onelie.replace("{餐盒费}", BigDecimalUtils.roundToString(boxamount, 2));
                        }
                        if (onelie.contains("{优惠}")) {
                            // Discount, rounding, receivable and change lines are dropped when
                            // their amount, rounded to two places, equals 0. A non-zero amount
                            // prints with two decimals, so 12.5 becomes 12.50.
                            if (BigDecimalUtils.roundToDouble(stOrderService.getBenefitAmount(), 2) == 0) {
                                continue;
                            }
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            onelie = onelie.replace("{优惠}", BigDecimalUtils.roundToString(stOrderService.getBenefitAmount(), 2));
                        }
                        if (onelie.contains("{抹零}")) {
                            if (BigDecimalUtils.roundToDouble(stOrder.getZeroamountToBig(), 2) == 0) {
                                continue;
                            }
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            onelie = onelie.replace("{抹零}", BigDecimalUtils.roundToString(stOrder.getZeroamountToBig(), 2));
                        }
                        if (onelie.contains("{应收}")) {
                            if (BigDecimalUtils.roundToDouble(stOrder.getAmountToBig(), 2) == 0) {
                                continue;
                            }
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            onelie = onelie.replace("{应收}", BigDecimalUtils.roundToString(stOrder.getAmountToBig(), 2));
                        }
                        // The collected amount always prints, even when it is zero, and it is
                        // logged each time.
                        if (onelie.contains("{收款}")) {
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            Log.e("SunmiOrderPrinter", "收款金额=" + stOrder.getCollMoney());
                            onelie = onelie.replace("{收款}", BigDecimalUtils.roundToString(stOrder.getCollMoney(), 2));
                        }
                        if (onelie.contains("{找零}")) {
                            if (BigDecimalUtils.roundToDouble(stOrder.getChargeToBig(), 2) == 0) {
                                continue;
                            }
                            print.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                            onelie = onelie.replace("{找零}", BigDecimalUtils.roundToString(stOrder.getChargeToBig(), 2));
                        }
                        if (onelie.contains("{来源}")) {
                            onelie = onelie.replace("{来源}", sourcetype);
                        }

                        if (onelie.contains("{|}")) {
                            onelie = onelie.replace("{|}", "|");
                        }

                        // A {for} line prints nothing itself. Instead it adds one group of rows
                        // per dish: the dish row, an optional property row, then each package item
                        // row, each followed by its optional property row.
                        if (onelie.contains("{for}")) {
                            List<St_OrderDishes> stOrderDishesList = orderEntity.getOrderDishesList();
                            onelie.replace("{for}", "");
                            // Three columns with widths 10, 7 and 7 hold name, quantity and price.
                            // The same arrays are used for the header row and the package rows.
                            int[] w = {10, 7, 7};
                            int[] p = {0, 1, 2};

                            //菜单信息
                            for (St_OrderDishes stOrderDishes : stOrderDishesList) {
                                // Clones keep the font size of the {for} line. Dish rows are then
                                // forced to left-aligned column rows.
                                PrintPmt clonePrint = (PrintPmt) print.clone();
                                clonePrint.setAlignment(PrintPmt.Alignment.LEFT.alignment);
                                clonePrint.setType(PrintPmt.Type.COLUMNS.type);
                                clonePrint.setW(w);
                                clonePrint.setP(p);
                                // The quantity is ordered minus returned. For example, 3 ordered
                                // with 1 returned prints 2.
                                String num = stOrderDishes.getNum() - stOrderDishes.getRetnum() + "";

                                // A dish in state -1 prints only the return label and the returned
                                // count, and its gift count is ignored.
                                if (stOrderDishes.getDishesstate() == -1) {
                                    num = MyApp.context.getString(R.string.ret_a) + stOrderDishes.getRetnum();//退菜
                                } else {
                                    // A net of zero or less prints as a return of the negated net.
                                    // For example, 2 ordered with 3 returned prints the return
                                    // label followed by 1.
                                    if (stOrderDishes.getNum() - stOrderDishes.getRetnum() <= 0) {
                                        num = MyApp.context.getString(R.string.ret_a) + (stOrderDishes.getNum() - stOrderDishes.getRetnum()) * -1;//退菜
                                    }
                                    // A gift count is appended in brackets. For example, a net of
                                    // 2 with 1 gift prints 2 followed by the gift label and 1 in
                                    // brackets.
                                    if (stOrderDishes.getGivnum() > 0) {
                                        num = num + "(" + MyApp.context.getString(R.string.giv_a) + stOrderDishes.getGivnum() + ")";//赠
                                    }
                                }

                                // A dish remark goes on a new line under the name, marked with
                                // "*". It is shown only when the raw remark is non-empty.
                                StringBuilder name = new StringBuilder(stOrderDishes.getDishesname());
                                if (!TextUtils.isEmpty(stOrderDishes.getRemark())) {
                                    name.append("\n*" + new RemarkService(stOrderDishes).mxRemark(-1));//菜品备注
                                }
                                // The price column is the unit price plus property price, rounded
                                // to two places, not multiplied by the quantity.
                                String[] contexts = {name.toString(), num, BigDecimalUtils.roundToString(stOrderDishes.getPriceToBig().add(stOrderDishes.getPropertypriceToBig()).doubleValue(), 2)};
                                //属性数据
                                PrintPmt clonePtyPrint = null;
                                // Property names for the dish are looked up by dish id and joined
                                // as " *name" pieces. They become a separate text row cloned from
                                // the template line.
                                if (orderEntity.getPtyMap() != null && orderEntity.getPtyMap().size() > 0) {
                                    StringBuilder remark = new StringBuilder();
                                    List<St_OrderDishesProperty> ptylist = orderEntity.getPtyMap().get(stOrderDishes.getId());
                                    if (ptylist != null) {
                                        for (St_OrderDishesProperty pty : ptylist) {
                                            remark.append(" *" + pty.getItemname());
                                        }
                                    }
                                    if (remark.length() > 0) {
                                        try {
                                            clonePtyPrint = (PrintPmt) print.clone();
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                        clonePtyPrint.setContext(new String[]{remark.toString()});
                                    }
                                }
                                //套餐信息
                                List<PrintPmt> packPrintList = new ArrayList<>();
                                // Package item rows are added only when the package flag is true
                                // and packMap has an entry for this dish id. The price column of
                                // these rows is left blank.
                                if (stOrderDishes.getIspackage() != null && stOrderDishes.getIspackage()) {
                                    List<St_OrderPackage> stOrderPackageList = orderEntity.getPackMap().get(stOrderDishes.getId());
                                    if (stOrderPackageList != null) {
                                        for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                                            PrintPmt clonePackPrint = (PrintPmt) print.clone();
                                            clonePackPrint.setType(PrintPmt.Type.COLUMNS.type);
                                            clonePackPrint.setW(w);
                                            clonePackPrint.setP(p);
                                            String packNameStr = "└" + stOrderPackage.getDishesname();
                                            // The item quantity is scaled by the dish quantity.
                                            // For example, 2 items per set × 3 sets prints 6.
                                            String packNumStr = (stOrderPackage.getNum() * stOrderDishes.getNum()) + "";
                                            String[] packStrArr = {packNameStr, packNumStr, ""};
                                            clonePackPrint.setContext(packStrArr);
                                            packPrintList.add(clonePackPrint);

                                            //属性数据
                                            PrintPmt clonePackPtyPrint = null;
                                            if (orderEntity.getPtyMap() != null && orderEntity.getPtyMap().size() > 0) {
                                                StringBuilder remark = new StringBuilder();
                                                // Package item properties are keyed by the negated
                                                // package id. For example, package id 5 is looked up
                                                // under -5L, which keeps them apart from dish ids.
                                                List<St_OrderDishesProperty> ptylist = orderEntity.getPtyMap().get(stOrderPackage.getId() * -1L);
                                                if (ptylist != null) {
                                                    for (St_OrderDishesProperty pty : ptylist) {
                                                        remark.append(" *" + pty.getItemname());
                                                    }
                                                }
                                                if (remark.length() > 0) {
                                                    try {
                                                        clonePackPtyPrint = (PrintPmt) print.clone();
                                                    } catch (CloneNotSupportedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    clonePackPtyPrint.setContext(new String[]{remark.toString()});
                                                }
                                            }
                                            if (clonePackPtyPrint != null) {
                                                packPrintList.add(clonePackPtyPrint);
                                            }
                                        }
                                    }
                                }
                                // The dish row is added before its own property row and before its
                                // package rows, which fixes the printed order.
                                clonePrint.setContext(contexts);
                                printList.add(clonePrint);
                                if (clonePtyPrint != null) {
                                    printList.add(clonePtyPrint);
                                }
                                printList.addAll(packPrintList);
                            }

                        } else if (onelie.contains(MyApp.context.getString(R.string.pt_name))) {
                            // A template line containing the localized name header becomes a
                            // column header row with name, quantity and price labels in the same
                            // widths as the dish rows.
                            int[] w = {10, 7, 7};
                            String[] contexts = {MyApp.context.getString(R.string.pt_name), MyApp.context.getString(R.string.pt_num), MyApp.context.getString(R.string.pt_price)};
                            print.setType(PrintPmt.Type.COLUMNS.type);
                            print.setP(new int[]{0, 1, 2});
                            print.setW(w);
                            print.setContext(contexts);
                            printList.add(print);

                        } else {
                            // Any other line is printed as plain text after tag removal and
                            // placeholder replacement.
                            print.setContext(new String[]{onelie});
                            printList.add(print);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while building rows, such as a null order field used in a replace,
                // ends the loop here.
                e.printStackTrace();
                MyApp.showToast(MyApp.context.getString(R.string.printer_sunmi_error));
            }
        }
        // The list may be empty, partial after a failure, or complete. print treats only an empty
        // list as nothing to print.
        return printList;
    }
}
