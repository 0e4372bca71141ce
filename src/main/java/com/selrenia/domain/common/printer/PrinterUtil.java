/*
 * Drives one networked kitchen printer through the shared HsWifiPrintDriver singleton. connectWifi
 * registers a ConnStateHandler with the driver on first use and opens the socket on a background
 * thread. doAfterLogin stores a Runnable and either runs it at once or starts a connection, after
 * which the handler calls operateRunnable to run and clear it. print turns a newline-separated
 * template from Sys_Printer into driver calls, filling template lines from a NetPrintEntity, with
 * setPrinterType applying size tags and getTrueLength sizing item columns. Only one pending
 * Runnable is held, and a newer one replaces the older.
 */
package com.selrenia.domain.common.printer;

import android.content.Context;

import com.mocoo.hang.rtprinter.driver.HsWifiPrintDriver;
import com.selrenia.domain.entity.NetPrintContentListEntity;
import com.selrenia.domain.entity.NetPrintContentListItemEntity;
import com.selrenia.domain.entity.NetPrintEntity;
import com.selrenia.domain.entity.sys.Sys_Printer;

import java.util.StringTokenizer;

/**
 * WiFi厨房打印机帮助类
 *
 */
public class PrinterUtil {

    // WiFi打印也直接用这个ip
    public String PRITER_IP = "192.168.1.254";
    /**
     * Process-wide instance, created lazily by getInstance with a double-checked lock.
     */
    private static PrinterUtil priterUtil = null;
    private Context context;
    /**
     * Created on the first connectWifi call and registered with the driver; once set, this class
     * never replaces it.
     */
    public ConnStateHandler handler;
    /**
     * The single pending action, set by doAfterLogin and set to null only after run() returns
     * normally.
     */
    private Runnable mLoginCheckRunnable;

    private PrinterUtil(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity passed in
        // by a caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later calls ignore their argument.
     */
    public static PrinterUtil getInstance(Context context) {
        if (priterUtil == null) {
            synchronized (PrinterUtil.class) {
                if (priterUtil == null) {
                    priterUtil = new PrinterUtil(context);
                }
            }
        }

        return priterUtil;
    }

    public void connectWifi(final String ip, final int port) {
        // The handler is registered before the socket opens so connection messages from the driver
        // have a target.
        if (handler == null) {
            handler = new ConnStateHandler(context);
            HsWifiPrintDriver.getInstance().setHandler(handler);
        }

        // Each call starts a new thread for WIFISocket, so the caller is not blocked while the
        // driver connects.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HsWifiPrintDriver driver = HsWifiPrintDriver.getInstance();
                driver.WIFISocket(ip, port);
            }
        }).start();

    }

    public void disconnect() {
        HsWifiPrintDriver.getInstance().stop();
    }

    public boolean isConnect() {
       return  HsWifiPrintDriver.getInstance().IsNoConnection();
    }

    /**
     * Begin and SetDefaultSetting come before the self-test page, the same Begin-first order that
     * print uses.
     */
    public void printTest() {
        HsWifiPrintDriver driver = HsWifiPrintDriver.getInstance();
        driver.Begin();
        driver.SetDefaultSetting();

        driver.SelftestPrint(); //打印页面

    }

    /**
     * 厨房打印
     *
     */
    public void print(NetPrintEntity netPrintEntity, Sys_Printer sys_printer) {

        HsWifiPrintDriver driver = HsWifiPrintDriver.getInstance();
        driver.Begin();
        //字符放大取消
        driver.SetCharacterPrintMode((byte) 0);

        driver.SetRelativePrintPosition((byte) 0, (byte) -1);
        //分行截取标签
        StringTokenizer st = new StringTokenizer(sys_printer.getStrs(), "\n");
        while (st.hasMoreTokens()) {
            String str2 = st.nextToken();
            if (str2.length() < 1) {
                continue;
            }
            //设置字体大小
            {
                // Tags are checked in the order 1 to 4, so a line holding several tags ends with
                // the last one's settings; the style stays in force on later lines until another
                // tag changes it.
                if (str2.indexOf("<s:1>") >= 0) {
                    setPrinterType("1");
                }
                if (str2.indexOf("<s:2>") >= 0) {
                    setPrinterType("2");
                }
                if (str2.indexOf("<s:3>") >= 0) {
                    setPrinterType("3");
                }
                if (str2.indexOf("<s:4>") >= 0) {
                    setPrinterType("4");
                }
            }

            //打印label-显示单据标题
            if (str2.contains("单据类型")) {
                // Alignment mode 1 is set, then the print type and place are written as type
                // followed by the place in brackets; for example, type A and place B print as
                // "A[B]".
                HsWifiPrintDriver.getInstance().SetAlignMode((byte) 1);
                driver.WIFI_Write(netPrintEntity.getPrintType() + "[" + netPrintEntity.getPrintPlace() + "]");
                driver.CR();
            }

            //打印label-显示桌台号
            if (str2.contains("桌台号") && !"".equals(netPrintEntity.getTableNum())) {
                HsWifiPrintDriver.getInstance().SetAlignMode((byte) 0);
                // A line with "{" is the value placeholder and prints the table number followed by
                // CR. A line without it prints only the caption, with no CR, so a following
                // placeholder line continues on the same printed row.
                if (str2.contains("{")) {
                    driver.WIFI_Write(netPrintEntity.getTableNum());
                    driver.CR();
                } else
                    driver.WIFI_Write("桌台号:");
            }
            //打印label-显示流水号
            if (str2.contains("流水号") && !"".equals(netPrintEntity.getSerialNumber())) {
                HsWifiPrintDriver.getInstance().SetAlignMode((byte) 0);
                if (str2.contains("{")) {
                    driver.WIFI_Write(netPrintEntity.getSerialNumber());
                    driver.CR();
                } else
                    driver.WIFI_Write("流水号:");
            }
            //打印label-显示人数
            if (str2.contains("人数") && !"".equals(netPrintEntity.getPeopleNum())) {
                HsWifiPrintDriver.getInstance().SetAlignMode((byte) 0);
                if (str2.contains("{")) {
                    driver.WIFI_Write(netPrintEntity.getPeopleNum());
                    driver.CR();
                } else
                    driver.WIFI_Write("人数:");
            }
            //打印label-显示服务员
            if (str2.contains("服务员") && !"".equals(netPrintEntity.getWaiter())) {
                HsWifiPrintDriver.getInstance().SetAlignMode((byte) 0);
                // Trailing spaces are added and no CR is sent, so the next output, such as the
                // print time, continues on the same printed row.
                driver.WIFI_Write("服务员：" + netPrintEntity.getWaiter() + "          ");
            }
            //打印label-打印时间
            if (str2.contains("打印") && !"".equals(netPrintEntity.getPrintTime())) {
                driver.WIFI_Write("打印：" + netPrintEntity.getPrintTime());
                driver.CR();
            }
            //分隔线
            if (str2.contains("-") && !str2.contains("{")) {
                HsWifiPrintDriver.getInstance().SetAlignMode((byte) 1);
                driver.WIFI_Write("------------------------------------------------");
                driver.CR();
            }
            // A line containing "for" expands the order list: for each group, a category banner
            // when its category is non-null and non-empty, then one row per item.
            if (str2.contains("for")) {
                for (int i = 0; i < netPrintEntity.getListEntities().size(); i++) {
                    NetPrintContentListEntity netPrintContentListEntity = netPrintEntity.getListEntities().get(i);
                    if (netPrintContentListEntity.getCategory() != null && !"".equals(netPrintContentListEntity.getCategory())) {
                        HsWifiPrintDriver.getInstance().SetAlignMode((byte) 1);
                        HsWifiPrintDriver.getInstance().SetBold((byte) 0);
                        HsWifiPrintDriver.getInstance().SetFontEnlarge((byte) 0);
                        driver.WIFI_Write("------------------" + netPrintContentListEntity.getCategory() + "-----------------");
                        driver.CR();
                    }
                    // Bold and enlargement are reset after the banner, so items always print with
                    // the same values as size tag 1, whatever earlier tags set.
                    HsWifiPrintDriver.getInstance().SetAlignMode((byte) 0);
                    HsWifiPrintDriver.getInstance().SetBold((byte) 0x60);
                    HsWifiPrintDriver.getInstance().SetFontEnlarge((byte) 0x11);
                    for (int a = 0; a < netPrintContentListEntity.getListItemEntities().size(); a++) {
                        NetPrintContentListItemEntity netPrintContentListItemEntity = netPrintContentListEntity.getListItemEntities().get(a);
                        StringBuilder spaceStr = new StringBuilder();
                        // Rows narrower than 20 width units get spaces between content and
                        // quantity. For example, content of four CJK characters (8), quantity "2"
                        // (1), "/" (1) and a one-CJK-character unit (2) give 12 with an empty
                        // status, so 8 spaces are inserted to reach 20. Rows of 20 or more are
                        // printed unpadded.
                        String printStr = netPrintContentListItemEntity.getStutas() + netPrintContentListItemEntity.getOrderContent() + netPrintContentListItemEntity.getOrederNum() + "/" + netPrintContentListItemEntity.getUnit();
                        if (getTrueLength(printStr) < 20) {
                            for (int space = 0; space < 20 - getTrueLength(printStr); space++) {
                                spaceStr.append(" ");
                            }
                            printStr = netPrintContentListItemEntity.getStutas() + netPrintContentListItemEntity.getOrderContent() + spaceStr + netPrintContentListItemEntity.getOrederNum() + "/" + netPrintContentListItemEntity.getUnit();

                        }
                        driver.WIFI_Write(printStr);
                        driver.CR();
                    }
                }
            }

        }

        // Four LF/CR pairs advance the paper before CutPaper.
        driver.LF();
        driver.CR();
        driver.LF();
        driver.CR();
        driver.LF();
        driver.CR();
        driver.LF();
        driver.CR();
        driver.CutPaper();


    }

    /**
     * Types 2 and 4 set the same values, type 3 changes only enlargement and keeps the current
     * bold, and any other value does nothing.
     */
    private void setPrinterType(String type) {
        switch (type) {
            case "1":
                HsWifiPrintDriver.getInstance().SetBold((byte) 0x60);
                HsWifiPrintDriver.getInstance().SetFontEnlarge((byte) 0x11);
                break;
            case "2":
                HsWifiPrintDriver.getInstance().SetBold((byte) 0);
                HsWifiPrintDriver.getInstance().SetFontEnlarge((byte) 0);
                break;
            case "3":
                HsWifiPrintDriver.getInstance().SetFontEnlarge((byte) 0);
                break;
            case "4":
                HsWifiPrintDriver.getInstance().SetBold((byte) 0);
                HsWifiPrintDriver.getInstance().SetFontEnlarge((byte) 0);
                break;
        }
    }

    /**
     * 这个方法用于让某些操作在wifi连接后再去执行,如单据打印
     *
     * @param context
     * @param run
     */
    public void doAfterLogin(Context context, Runnable run) {
        // A null action is ignored, and any earlier pending Runnable stays in place.
        if (run == null) {
            return;
        }

        // Overwrites any action still waiting for a connection.
        this.mLoginCheckRunnable = run;
        // 未连接时先连接，连接成功后由ConnStateHandler执行
         if (isConnect()) {
            connectWifi(PRITER_IP, 9100);
        }
        else {
            // 已连接，直接执行
            if (null != mLoginCheckRunnable) {
                mLoginCheckRunnable.run();
                mLoginCheckRunnable = null;
            }
        }
    }

    /**
     * 相关操作动作
     */
    public void operateRunnable() {
        // Called by ConnStateHandler on flag 19, on the Looper thread the handler was created
        // with; it does nothing if no action is pending, for example after doAfterLogin already
        // ran it directly.
        if (null != mLoginCheckRunnable) {
            mLoginCheckRunnable.run();
            mLoginCheckRunnable = null;
        }
    }


    /**
     * 获取字符长度 中文2个字符
     *
     * @param value
     * @return
     */
    private int getTrueLength(String value) {
        // Characters in U+4E00–U+9FA5 count as 2 and every other char as 1, so "A" followed by one
        // such character gives 3; each char is tested with a regex match on a one-character
        // substring.
        int valueLength = 0;
        String chinese = "[\u4E00-\u9FA5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }


}
