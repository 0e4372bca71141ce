/*
 * Builds an order snapshot from a StOrderService's dish, package and property maps and passes it,
 * or a report or bitmap, to the Sunmi printer classes. Order printing has two paths: a full
 * reprint, and a print that sends only the quantity change since a saved copy when the order is
 * open and a copy exists. Except for print_wmReport, output is sent only when the configured print
 * type is the Sunmi type. Otherwise the call does nothing.
 */
package com.selrenia.domain.service;

import android.graphics.Bitmap;

import com.selrenia.domain.common.PropertiesUtil;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.wm.WmReport;
import com.selrenia.domain.print.sunmi.SunmiOrderPrinter;
import com.selrenia.domain.print.sunmi.SunmiReportPrint;
import com.selrenia.domain.print.sunmi.SunmiWmReportPrint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrintService {
    private static PrintService printService;
    /**
     * Lazily creates one shared instance without synchronization.
     */
    public static PrintService getInstance(){
        if(printService==null) printService = new PrintService();
        return printService;
    }
    /**
     * Reprints every current dish and ignores the saved copy; nothing prints when the order has no
     * dishes.
     */
    public void print_order_repair(StOrderService stOrderService,int printNum) {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setStOrder(stOrderService.getStOrder());
        orderEntity.setShoppingDishesMap(stOrderService.getShoppingDishesMap());
        orderEntity.setPackMap(stOrderService.getPackMap());
        orderEntity.setPtyMap(stOrderService.getPtyMap());
        if (orderEntity.getShoppingDishesMap().size() > 0) {
            if(PropertiesUtil.getInstance().getPrinttype().equals(PropertiesUtil.PrintType.SUNMI.printtype)) {
                SunmiOrderPrinter.getInstance().print(stOrderService,orderEntity,printNum);
            }

        }
    }
    public void print_order(StOrderService stOrderService,int printNum) {
        Map<Long, St_OrderDishes> shoppingMap = stOrderService.getShoppingDishesMap();
        Map<Long, List<St_OrderPackage>> packMap = stOrderService.getPackMap();
        Map<Long, List<St_OrderDishesProperty>> ptyMap = stOrderService.getPtyMap();
        Map<Long, St_OrderDishes> copyShoppingMap = stOrderService.getCopyShoppingDishesmap();
        Map<Long, St_OrderDishes> entShoppingMap = new HashMap<Long, St_OrderDishes>();
        OrderEntity orderEntity = new OrderEntity();
        // The delta path runs only when a copy exists and the order is not checked out. A
        // checked-out order, or one with no copy, prints every current dish.
        if (copyShoppingMap.size() > 0 && !stOrderService.getStOrder().isCheckout()) {
            //说明加菜,只插入差数
            Iterator<Long> it = shoppingMap.keySet().iterator();
            while (it.hasNext()) {
                Long odshId = it.next();
                St_OrderDishes stOrderDishes = shoppingMap.get(odshId);
                // Dishes are matched by dish id, so the copy map must be keyed the same way as the
                // shopping map.
                St_OrderDishes copyOrderDishes = copyShoppingMap.get(stOrderDishes.getId());
                if (copyOrderDishes != null) {
                    int num = stOrderDishes.getNum() - copyOrderDishes.getNum();
                    int retnum = stOrderDishes.getRetnum() - copyOrderDishes.getRetnum();
                    try {
                        // Works on a clone so that changing num and retnum below leaves the live
                        // order untouched. If cloning fails, the original object is changed
                        // instead.
                        stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // The net change is the added quantity minus the returned quantity. Example:
                    // current num 5 and retnum 1 against copy num 3 and retnum 0 gives 2 - 1 = 1,
                    // so one unit prints. Current 3/2 against 3/0 gives 0 - 2 = -2, which prints
                    // as a negative line. A net change of zero leaves the dish out.
                    num = num - retnum;
                    if (num > 0) {
                        stOrderDishes.setNum(num);
                        stOrderDishes.setRetnum(0);
                        entShoppingMap.put(stOrderDishes.getId(), stOrderDishes);
                    } else if (num < 0) {
                        stOrderDishes.setNum(num);
                        stOrderDishes.setRetnum(0);
                        entShoppingMap.put(stOrderDishes.getId(), stOrderDishes);
                    }

                } else {
                    // A dish missing from the copy was added after the copy was taken, so it
                    // prints in full.
                    entShoppingMap.put(stOrderDishes.getId(), stOrderDishes);
                }

            }

            orderEntity.setShoppingDishesMap(entShoppingMap);
        } else {
            orderEntity.setShoppingDishesMap(shoppingMap);
        }
        orderEntity.setStOrder(stOrderService.getStOrder());
        orderEntity.setPackMap(packMap);
        orderEntity.setPtyMap(ptyMap);
        // Skips printing when the delta is empty, for example when nothing changed since the copy.
        if (orderEntity.getShoppingDishesMap().size() > 0) {
            if(PropertiesUtil.getInstance().getPrinttype().equals(PropertiesUtil.PrintType.SUNMI.printtype)) {
                SunmiOrderPrinter.getInstance().print(stOrderService,orderEntity,printNum);
            }

        }
    }

    public void print_report(ReportService reportService,List<Integer> printNum){
        if(PropertiesUtil.getInstance().getPrinttype().equals(PropertiesUtil.PrintType.SUNMI.printtype)){
            SunmiReportPrint print = new SunmiReportPrint();
            print.print(reportService,printNum);
        }
    }

    /**
     * Unlike the other methods, this one does not check the configured print type.
     */
    public void print_wmReport(List<WmReport> reportList, String formDate, String toDate){
        SunmiWmReportPrint print = new SunmiWmReportPrint();
        print.print(reportList,formDate,toDate);
    }

    public boolean printBitmap(Bitmap bitmap,String name,String btnNme){
        boolean result = false;
        if(PropertiesUtil.getInstance().getPrinttype().equals(PropertiesUtil.PrintType.SUNMI.printtype)){
            SunmiOrderPrinter.getInstance().print(bitmap,name,btnNme);
            // True only means the job was handed to the Sunmi printer, not that printing finished.
            result = true;
        }
        return result;
    }
}
