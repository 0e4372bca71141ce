/*
 * Turns the order held by a StOrderService into kitchen tickets. print, repairPrint and retPrint
 * wrap the order, its dishes, packages and properties in an OrderEntity and pass it to kitprint
 * with either the order-ticket or the return-ticket printer type. print also compares current dish
 * quantities with the service's copy map and splits the difference into added and returned dishes.
 * It then calls saveKitchent to store the order and its maps as JSON keyed by posordercode. Each
 * kitprint call starts its own thread, so tickets are produced after the method returns, with no
 * ordering between them.
 */
package com.selrenia.domain.service;

import com.google.gson.Gson;
import com.printer.sdk.PrinterInstance;
import com.selrenia.domain.common.PropertiesUtil;
import com.selrenia.domain.common.RongDaUtils.bulePrint;
import com.selrenia.domain.dao.KitchentDao;
import com.selrenia.domain.entity.kitchent.Kitchent;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.kitprint.sprt.PrintToHost;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitPintService {

    /**
     * Shared instance, created on the first getInstance call. The class has no other fields, so
     * all callers use the same stateless object.
     */
    private static KitPintService kitPintService;

    public static KitPintService getInstance() {
        if (kitPintService == null) {
            kitPintService = new KitPintService();
        }
        return kitPintService;
    }

    //退单打单
    public void retPrint(final StOrderService stOrderService) {
        PrintToHost mPrintToHost = new PrintToHost();
        St_Order stOrder = stOrderService.getStOrder();
        Map<Long, St_OrderDishes> shoppingMap = stOrderService.getShoppingDishesMap();
        Map<Long, List<St_OrderPackage>> packMap = stOrderService.getPackMap();
        Map<Long, List<St_OrderDishesProperty>> ptyMap = stOrderService.getPtyMap();
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setStOrder(stOrder);
        orderEntity.setShoppingDishesMap(shoppingMap);
        orderEntity.setPackMap(packMap);
        orderEntity.setPtyMap(ptyMap);
        kitprint(stOrderService,orderEntity,Sys_Printer.Type.KIT_BACK.type);
    }

    /**
     * Reprints the whole order. Orders that are waiting to be placed, already placed, or checked
     * out use the order-ticket type; every other state uses the return-ticket type. Like retPrint,
     * it does not call saveKitchent.
     */
    public void repairPrint(final StOrderService stOrderService) {
        PrintToHost mPrintToHost = new PrintToHost();
        St_Order stOrder = stOrderService.getStOrder();
        Map<Long, St_OrderDishes> shoppingMap = stOrderService.getShoppingDishesMap();
        Map<Long, List<St_OrderPackage>> packMap = stOrderService.getPackMap();
        Map<Long, List<St_OrderDishesProperty>> ptyMap = stOrderService.getPtyMap();
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setStOrder(stOrder);
        orderEntity.setShoppingDishesMap(shoppingMap);
        orderEntity.setPackMap(packMap);
        orderEntity.setPtyMap(ptyMap);
        if(stOrder.getState() == St_Order.State.HAVEORDER.state||stOrder.getState() == St_Order.State.NOTORDER.state||stOrder.isCheckout()){
            kitprint(stOrderService,orderEntity,Sys_Printer.Type.KIT_ORDER.type);
        }else{
            kitprint(stOrderService,orderEntity,Sys_Printer.Type.KIT_BACK.type);
        }
    }

    /**
     * Prints what changed since the copy map was taken. A new dish, or a larger net quantity, goes
     * on an order ticket; a smaller net quantity goes on a return ticket. The current order is
     * saved afterwards on every path.
     */
    public void print(final StOrderService stOrderService) {
        St_Order stOrder = stOrderService.getStOrder();
        Map<Long, St_OrderDishes> shoppingMap = stOrderService.getShoppingDishesMap();
        Map<Long, List<St_OrderPackage>> packMap = stOrderService.getPackMap();
        Map<Long, List<St_OrderDishesProperty>> ptyMap = stOrderService.getPtyMap();
        Map<Long, St_OrderDishes> copyShoppingMap = stOrderService.getCopyShoppingDishesmap();

        OrderEntity orderEntity = new OrderEntity();
        OrderEntity retOrderEntity = null;
//        老的订单，判断是否取消，和撤销
        if (stOrder.getState() == St_Order.State.CHECKOUT_COUNTER.state ||
                stOrder.getState() == St_Order.State.RETREAT_BUSIN.state||stOrder.getState() == St_Order.State.REVOKE.state) {
            OrderEntity retOrderEntity1 = new OrderEntity();
            retOrderEntity1.setStOrder(stOrder);
            retOrderEntity1.setShoppingDishesMap(shoppingMap);
            retOrderEntity1.setPackMap(packMap);
            retOrderEntity1.setPtyMap(ptyMap);
            kitprint(stOrderService,retOrderEntity1,Sys_Printer.Type.KIT_BACK.type);
            saveKitchent(stOrderService);
            return;
        }
        //        新订单，判断是不是要退菜点菜
        if (copyShoppingMap.size() <= 0) {
            orderEntity = new OrderEntity();
            orderEntity.setStOrder(stOrder);
            orderEntity.setShoppingDishesMap(shoppingMap);
            orderEntity.setPackMap(packMap);
            orderEntity.setPtyMap(ptyMap);
            kitprint(stOrderService,orderEntity,Sys_Printer.Type.KIT_ORDER.type);
            //----保存---
            saveKitchent(stOrderService);
            return;
        } else {
            Map<Long, St_OrderDishes> entShoppingMap = new HashMap<Long, St_OrderDishes>();
            Map<Long, St_OrderDishes> retentShoppingMap = new HashMap<Long, St_OrderDishes>();

            if (copyShoppingMap.size() > 0) {
                // A dish missing from the copy map is new and is printed at its full quantity.
                // Otherwise the change in net quantity (num minus retnum) decides which ticket it
                // goes on.
                for (Long odshId : shoppingMap.keySet()) {
                    St_OrderDishes stOrderDishes = shoppingMap.get(odshId);
                    St_OrderDishes kitOrderDishes = copyShoppingMap.get(stOrderDishes.getId());
                    if (kitOrderDishes == null) {
                        entShoppingMap.put(stOrderDishes.getId(), stOrderDishes);
                        continue;
                    }
                    // Example: current num 5 and retnum 1 give 4 net, and the copy's num 3 and
                    // retnum 0 give 3, so num = 1 and one portion is added. If the copy had 6 net,
                    // num = -2 and two portions go on the return ticket. Zero means unchanged, and
                    // the dish is left off both tickets.
                    int num = stOrderDishes.getNum() - stOrderDishes.getRetnum() - (kitOrderDishes.getNum() - kitOrderDishes.getRetnum());
                    try {
                        // setNum below then changes a clone rather than the dish in the service's
                        // map, which saveKitchent serializes at its full quantity.
                        stOrderDishes = (St_OrderDishes) stOrderDishes.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    if (num > 0) {
                        stOrderDishes.setNum(num);
                        entShoppingMap.put(stOrderDishes.getId(), stOrderDishes);
                    } else if (num < 0) {
                        stOrderDishes.setNum(num * -1);
                        retentShoppingMap.put(stOrderDishes.getId(), stOrderDishes);
                    }
                }
                orderEntity.setStOrder(stOrder);
                orderEntity.setShoppingDishesMap(entShoppingMap);
                // Package and property maps are passed whole, not narrowed to the changed dishes.
                orderEntity.setPackMap(packMap);
                orderEntity.setPtyMap(ptyMap);

                if (retentShoppingMap.size() > 0) {
                    retOrderEntity = new OrderEntity();
                    retOrderEntity.setStOrder(stOrder);
                    retOrderEntity.setShoppingDishesMap(retentShoppingMap);
                    retOrderEntity.setPackMap(packMap);
                    retOrderEntity.setPtyMap(ptyMap);
                }
            } else {
                orderEntity.setStOrder(stOrder);
                orderEntity.setShoppingDishesMap(shoppingMap);
                orderEntity.setPackMap(packMap);
                orderEntity.setPtyMap(ptyMap);
            }
        }
        //====打印数据
        if (orderEntity.getShoppingDishesMap().size() > 0) {
            kitprint(stOrderService,orderEntity,Sys_Printer.Type.KIT_ORDER.type);
        }
        if (retOrderEntity != null) {
            kitprint(stOrderService,retOrderEntity,Sys_Printer.Type.KIT_BACK.type);
        }
        //----保存---
        saveKitchent(stOrderService);
    }

    /**
     * Serializes the order and its three maps separately with Gson and hands them to
     * KitchentDao.saveOrUpdate in one Kitchent keyed by posordercode. It is static and reads
     * everything from the given service.
     */
    public static void saveKitchent(StOrderService stOrderService){
        //----保存---
        String posordercode = stOrderService.getStOrder().getPosordercode();
        String order = new Gson().toJson(stOrderService.getStOrder());
        String dish =new Gson().toJson( stOrderService.getShoppingDishesMap());
        String pack =new Gson().toJson( stOrderService.getPackMap());
        String pty =new Gson().toJson( stOrderService.getPtyMap());

        Kitchent kitchent = new Kitchent();
        kitchent.setPosordercode(posordercode);
        kitchent.setOrder(order);
        kitchent.setDish(dish);
        kitchent.setPack(pack);
        kitchent.setPty(pty);

        KitchentDao.getInstance().saveOrUpdate(kitchent);
    }

    /**
     * Runs on a new thread so the caller does not wait on printer I/O. The entity is read later on
     * that thread, so the caller must not change it after this call.
     */
    private void kitprint(final StOrderService stOrderService,final OrderEntity orderEntity,final int type){

        new Thread(new Runnable() {
            @Override
            public void run() {
                KitPrintConnectUtils.getInstance().isKitPrintConnect();
                // Bluetooth printing happens only when the switch is on, and a device setting of 1
                // prints through bulePrint. When getPrintHost is false, the entity is also sent to
                // the host.
                if (SettingPrefs.getInstance().getBlueSwitch()) {
                    PrintToHost mPrintToHost = new PrintToHost();
                    if (SettingPrefs.getInstance().getBlueBame() == 1) {
                        bulePrint.getInstance().print(stOrderService, orderEntity, type);
                    } else if (SettingPrefs.getInstance().getBlueBame() == 2) {
                    }
                    if(!SettingPrefs.getInstance().getPrintHost()){
                        mPrintToHost.sendData(orderEntity, type);
                    }
                }

                // This is checked independently of the Bluetooth block, and it prints through the
                // shared PrinterInstance.mPrinter. With both settings on, one call prints in both
                // paths and can send to the host twice.
                if(PropertiesUtil.getInstance().getKitPrinttype().equals(PropertiesUtil.KitPrintType.SPRT.kitprinttype)){
                    PrintToHost mPrintToHost = new PrintToHost();
                    SPRTPrint.getInstance().print(PrinterInstance.mPrinter, orderEntity, type);
                    if(!SettingPrefs.getInstance().getPrintHost()){
                        mPrintToHost.sendData(orderEntity, type);
                    }
                }

            }
        }).start();
    }
}
