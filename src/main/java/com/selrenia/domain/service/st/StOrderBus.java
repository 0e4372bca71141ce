/*
 * Order service over StOrderDb. Most methods pass queries and deletes straight through, while the
 * save path fills in defaults for open time, amounts and version before writing. Split orders link
 * child orders to a main order through spatorderid and a spatordertype code, and several methods
 * delete, re-link or move those links. Static synchronized helpers issue order ids from a counter
 * kept in SettingPrefs, a daily serial kept in Prefs, and a POS order code built from the POS id,
 * the current time and that serial.
 */
package com.selrenia.domain.service.st;

import android.util.Log;

import com.pixplicity.easyprefs.library.Prefs;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StOrderBus implements Serializable {

    StOrderDb stOrderDb = new StOrderDb();

    /**
     * 订单入库
     * @param stOrder
     */
    public void saveOrUpdateNoVer(St_Order stOrder) {
        // Writes the order exactly as given, without the defaults that saveOrUpdate fills in.
        stOrderDb.saveOrUpdate(stOrder);
    }

    public void saveOrUpdate(St_Order stOrder) {
        // The order of these defaults matters because the amount falls back to the total. A null
        // total first becomes 0.00, then a null amount copies it, so an order with neither ends
        // with both at 0.00. A null version becomes 0, and fields already set are left alone.
        if (stOrder.getOpentime() == null) stOrder.setOpentime(new Date());
        if (stOrder.getTotalamountToBig() == null) stOrder.setTotalamountToBig(new BigDecimal("0.00"));
        if (stOrder.getAmountToBig() == null) stOrder.setAmountToBig(stOrder.getTotalamountToBig());
        if (stOrder.getVer() == null) stOrder.setVer(0L);
        stOrderDb.saveOrUpdate(stOrder);
    }

    public void saveOrUpdateList(List<St_Order> stOrderList) {
        // Each order gets the same defaults through saveOrUpdate. A null list throws.
        for (St_Order stOrder:stOrderList) {
            saveOrUpdate(stOrder);
        }
    }

    public void delete(St_Order stOrder) {
        stOrderDb.delete(stOrder);
    }

    public void deleteById(Long id) {
        stOrderDb.deleteById(id);
    }

    public int getStOrderCountBySpatId(Long SpatId, Long tableId) {
        return stOrderDb.getStOrderCountBySpatId(SpatId, tableId);
    }

    public Long getEndSpatId() {
        return stOrderDb.getEndSpatId();
    }

    public List<St_Order> getStOrderListBySpatId(Long SpatId, Long exceptOrderId) {
        // A null split id returns a new empty list without querying.
        if (SpatId == null) return new ArrayList<St_Order>();
        return stOrderDb.getStOrderListBySpatId(SpatId, exceptOrderId);
    }

    public void deleteAndSpatOrder(St_Order stOrder) {
        // Only the order's id is used.
        deleteAndSpatOrder(stOrder.getId());
    }

    public void deleteAndSpatOrder(Long id) {
        // Child orders linked with the SPATORDER_HAVEORDER type are deleted first, then the order
        // itself by id.
        List<St_Order> stOrderList = getSpOrderListByStOrder(id, St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
        for (St_Order order: stOrderList) {
            stOrderDb.delete(order);
        }
        deleteById(id);
    }


    /**
     * Removes a main order while keeping its other linked orders grouped. Child orders are removed
     * through the shopping-cart helper. The remaining linked orders are then returned and
     * re-linked under a new main order, and the given order is deleted last.
     */
    public List<St_Order> deleteAndSpatOrderUpdate(St_Order stOrder) {
        StOrderBsShoppingCart stOrderBsShoppingCart = new StOrderBsShoppingCart();
        List<St_Order> retStOrderList = new ArrayList<St_Order>();
        List<St_Order> spOrderList = getSpOrderListByStOrder(stOrder.getId(), St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
        for (St_Order order: spOrderList) {
            stOrderBsShoppingCart.deleteOrderByOrder(order);
        }
        List<St_Order> haveSpOrderList = getStOrderListByMainHaceSpStOrder(stOrder.getId(), St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
        // The returned list is filled before the first entry is removed below, so it still holds
        // every linked order.
        retStOrderList.addAll(haveSpOrderList);
        if (haveSpOrderList.size() > 0) {
            // The first linked order becomes the new main order with the END type. It is removed
            // from the working list so the loop only re-points the rest to its id. For example,
            // with linked orders A, B and C, A gets END, while B and C get spatorderid set to A's
            // id and the HAVEORDER type.
            St_Order spStOrder = haveSpOrderList.get(0);
            spStOrder.setSpatordertype(St_Order.SpType.END.getSpType());
            haveSpOrderList.remove(0);
            saveOrUpdate(spStOrder);
            for (St_Order stOrder1: haveSpOrderList) {
                stOrder1.setSpatorderid(spStOrder.getId());
                stOrder1.setSpatordertype(St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
                saveOrUpdate(stOrder1);
            }
        }

        // The deletion comes after the links have been moved.
        stOrderDb.delete(stOrder);
        return retStOrderList;
    }

    public St_Order getSpOrderByStOrder(Long stOrderId, int spType) {
        return stOrderDb.getSpOrderByStOrder(stOrderId, spType);
    }

    public List<St_Order> getSpOrderListByStOrder(Long stOrderId, int spType) {
        return stOrderDb.getSpOrderListByStOrder(stOrderId, spType);
    }

    public List<St_Order> getStOrderListByMainHaceSpStOrder(Long stOrderId, int spType) {
        return stOrderDb.getStOrderListByMainHaceSpStOrder(stOrderId, spType);
    }

    public Long getEndId() {
        return stOrderDb.getEndId();
    }

    public St_Order getStOrderById(Long id) {
        return stOrderDb.getStOrderById(id);
    }

    public St_Order getStOrderByOrderCode(String ordercode) {
        return stOrderDb.getStOrderByOrderCode(ordercode);
    }

    public St_Order getStOrderByPosOrderCode(String posordercode) {
        return stOrderDb.getStOrderByPosOrderCode(posordercode);
    }


    public St_Order getSpStOrderById(Long id) {
        return stOrderDb.getSpStOrderById(id);
    }

    /**
     * Calls getOrderOdRecTimeByTableId; the NotCheckout in this method's name adds no filtering
     * here.
     */
    public St_Order getOrderOdRecTimeNotCheckoutByTableId(Long tableId) {
        return stOrderDb.getOrderOdRecTimeByTableId(tableId);
    }

    public St_Order getOrderOriderRecTimeByTableId(Long tableId) {
        return stOrderDb.getOrderOriderRecTimeByTableId(tableId);
    }

    public List<St_Order> getOrderByTableIdNotEnd(Long tableId) {
        return stOrderDb.getOrderByTableIdNotEnd(tableId);
    }

    public St_Order getNotEndOrderEliestRtimeByTableId(Long tableId) {
        return stOrderDb.getNotEndOrderEliestRtimeByTableId(tableId);
    }

    public int getOrderEndSnByRecTime(Long time) {
        return stOrderDb.getOrderEndSnByRecTime(time);
    }

    public List<St_Order> getOrderAll() {
        return stOrderDb.getOrderAll();
    }

    public List<St_Order> getDayOrderAll() {
        return stOrderDb.getDayOrderAll();
    }

    public Long getMaxVer() {
        // The db is queried twice, once for the log text and once for the returned value.
        Log.e("zlq", "订单得到最大版本号:" + stOrderDb.getMaxVer());
        return stOrderDb.getMaxVer();
    }

    public List<St_Order> getOrderClazzNameData(Long startTime, Long endTime, String opId) {
        return stOrderDb.getOrderClazzNameData(startTime, endTime, opId);
    }

    public List<St_Order> getCheckoutByRpid(Long startTime, Long endTime, String rpid) {
        return stOrderDb.getCheckoutByRpid(startTime, endTime, rpid);
    }

    public St_Order getBySourceCode(String sourcecode) {
        return stOrderDb.getBySourceCode(sourcecode);
    }

    public void spCartToSpOrder(Long oldStOrderId, int spType, Long newStOrderId) {
        // Moves every order linked to the old main order under spType onto the new main order.
        // Their type becomes SPATORDER_HAVEORDER whatever spType was. Each is saved through
        // saveOrUpdate, so the defaults apply.
        List<St_Order> stOrderList = stOrderDb.getStOrderListByMainHaceSpStOrder(oldStOrderId, spType);
        for (St_Order stOrder : stOrderList) {

            Log.e("zlq", "修改的订单ID=" + stOrder.getId());
            stOrder.setSpatorderid(newStOrderId);
            stOrder.setSpatordertype(St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
            saveOrUpdate(stOrder);
        }
    }

    /**
     * 创建唯一标识id
     */
    public static synchronized Long createId() {

        try {
            new Thread();
            // The 1 ms pause runs under the class lock, which spaces successive calls in time; the
            // id itself comes from the stored counter.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reads the last issued id, adds one and stores it back, restarting at 1 once the value
        // passes 1,000,000,000. For example, a stored 1000000000 gives 1000000001, which is over
        // the limit, so 1 is stored and returned. The class lock keeps calls to this method from
        // interleaving their read and write.
        Long maxId = SettingPrefs.getInstance().getOrderId();
        maxId = maxId + 1L;
        if (maxId > 1000000000L) {
            SettingPrefs.getInstance().setOrderId(1L);
            maxId = 1L;
        } else {
            SettingPrefs.getInstance().setOrderId(maxId);
        }
        return maxId;
    }

    public static synchronized int createSerialnumber() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The serial counts orders within one calendar day. If the stored date is a different day
        // from today it restarts at 0; otherwise it adds one. On first use both values default,
        // the date to now, so the result is 1. For example, 7 stored today gives 8, and 7 stored
        // yesterday gives 0.
        int order_no = Prefs.getInt("st_order_no", 0);
        Long order_date = Prefs.getLong("st_order_date", new Date().getTime());
        if (!sdf.format(new Date(order_date)).equals(sdf.format(new Date()))) {
            order_no = 0;
        } else {
            order_no = order_no + 1;
        }
        Prefs.putInt("st_order_no", order_no);
        // Now is saved on every call, so the next call compares its day with this one.
        Prefs.putLong("st_order_date", new Date().getTime());
        return order_no;
    }

    /**
     * POS机号加时间（yyyyMMddHHmmss）再加流水号
     */
    public static synchronized String createPosordercode(int order_no) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date());
        // Joins the POS id, the 14-digit timestamp and the serial with no separators or padding,
        // so the code's length varies with the serial. For example, serial 5 adds one digit and
        // serial 12 adds two.
        String posCode = String.valueOf(PmtService.getInstance().getPOSID())+date+String.valueOf(order_no);
        return posCode;
    }


    public List<St_Order> getListByDate(String date) {
        return stOrderDb.getListByDate(date);
    }

    public List<St_Order> getNewOrderList(int num) {
        return stOrderDb.getNewOrderList(num);
    }

    public List<St_Order> getOrderListByState(int state) {
        return stOrderDb.getOrderListByState(state);
    }

    public List<St_Order> getNoCheckoutList() {
        return stOrderDb.getNoCheckoutList();
    }

    public List<St_Order> getCheckoutList() {
        return stOrderDb.getCheckoutList();
    }

    public Long getOrderNumByState(int state) {
        return stOrderDb.getOrderNumByState(state);
    }

    public List<St_Order> getOrderPageByState(int offset, int limit, int state) {
        return stOrderDb.getOrderPageByState(offset, limit, state);
    }

    /**
     * The Num and Page methods come in pairs for each order group and share the filter text and
     * date range. A count and its pages are meant to be asked for with the same arguments.
     */
    public Long getOrderNumByState(int state, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getOrderNumByState(state, contion, fromDate, toDate);
    }

    public Long getConfwaitNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getConfwaitNum(contion, fromDate, toDate);
    }

    public List<St_Order> getConfwaitPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getConfwaitPage(offset, limit, contion, fromDate, toDate);
    }

    /**
     * Pages use offset and limit as given; the db decides how they map to rows.
     */
    public List<St_Order> getOrderPageByState(int offset, int limit, int state, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getOrderPageByState(offset, limit, state, contion, fromDate, toDate);
    }

    public Long getNoCheckoutNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getNoCheckoutNum(contion, fromDate, toDate);
    }

    public List<St_Order> getNoCheckoutPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getNoCheckoutPage(offset, limit, contion, fromDate, toDate);
    }

    public Long getNotOrderNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getNotOrderNum(contion, fromDate, toDate);
    }

    public List<St_Order> getNotOrderPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getNotOrderPage(offset, limit, contion, fromDate, toDate);
    }

    public Long getHaveOrderNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getHaveOrderNum(contion, fromDate, toDate);
    }

    public List<St_Order> getHaveOrderPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getHaveOrderPage(offset, limit, contion, fromDate, toDate);
    }

    public Long getCheckoutNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getCheckoutNum(contion, fromDate, toDate);
    }

    public List<St_Order> getCheckoutPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getCheckoutPage(offset, limit, contion, fromDate, toDate);
    }

    public Long getRetreatNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getRetreatNum(contion, fromDate, toDate);
    }

    public List<St_Order> getRetreatPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getRetreatPage(offset, limit, contion, fromDate, toDate);
    }

    public Long getExceptionNum(String contion, Long fromDate, Long toDate) {
        return stOrderDb.getExceptionNum(contion, fromDate, toDate);
    }

    public List<St_Order> getExceptionPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        return stOrderDb.getExceptionPage(offset, limit, contion, fromDate, toDate);
    }

    public List<St_Order> getAllStOrderDuringTime(Long fromDate, Long toDate) {
        // The range bounds are passed through unchanged, with no null check here.
        return stOrderDb.getAllStOrderDuringTime(fromDate, toDate);
    }

    public List<St_Order> report_checkout (Long fromDate, Long toDate) {
        return stOrderDb.report_checkout(fromDate, toDate);
    }

    public boolean posordercodeVerHave(String posordercode, Long ver) {
        // Passes the code and version pair to the db and returns its answer unchanged.
        return stOrderDb.posordercodeVerHave(posordercode, ver);
    }

}
