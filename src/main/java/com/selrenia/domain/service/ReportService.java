/*
 * Builds a point-of-sale program's sales reports from orders and their dish lines, and keeps each
 * result in a field that the getters and print read. Each calculation takes a date range. Each
 * no-argument form reruns over the range stored in the previous report of its kind, or over null
 * bounds if there is none. caclSingleReport spreads each order's collected amount and discount
 * over its dish lines, then adds fee rows and a total row; caclDishesSaleType folds those rows
 * into one row per dish class. The day summary is built from raw orders filtered by a pay-time
 * window or from stored daily statistics, chosen by a settings flag, and each run replaces the
 * earlier report of the same kind.
 */
package com.selrenia.domain.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.DateUtil;
import com.selrenia.domain.dao.bs.BsClsDishDb;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.dao.bs.BsStoreClsDb;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.bs.Bs_ClsDish;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.entity.report.ComDayReport;
import com.selrenia.domain.entity.report.ReportDishesCls;
import com.selrenia.domain.entity.report.ReportDishesclsItem;
import com.selrenia.domain.entity.report.ReportPack;
import com.selrenia.domain.entity.report.ReportSearch;
import com.selrenia.domain.entity.report.ReportSingle;
import com.selrenia.domain.entity.report.ReportSingleItem;
import com.selrenia.domain.entity.report.ReportTimeInteval;
import com.selrenia.domain.entity.report.Rp_DayStat;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.rp.RpDayReportBus;
import com.selrenia.domain.service.rp.RpDayStatBus;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder for the latest result of each report kind. Every calculation builds a fresh
 * report object and overwrites its field, so callers should read a report through its getter only
 * after its calculation has run.
 */
public class ReportService implements Serializable {
    private static final String TAG = ReportService.class.getSimpleName();
    /**
     * Day summary; null until caclComDay, either calcComDay method or setComDayReport fills it.
     * Its search range is what caclComDay() reruns over.
     */
    ComDayReport comDayReport;
    /**
     * Per-dish report; caclDishesSaleType also reads its item list as the source for the dish
     * class rows.
     */
    ReportSingle reportSingle;
    /**
     * Dish class report, written both by caclDishesCls(Long, Long) through addCls and by
     * caclDishesSaleType from the single report.
     */
    ReportDishesCls dishescls;
    ReportPack reportPack;
    ReportTimeInteval timeInteval;

    /**
     * Reruns the pack report over the range stored in the current one, so a refresh keeps the
     * range first chosen; with no report yet, both bounds go to the order query as null.
     */
    public void caclPack(){
        if (reportPack != null){
            // Requires the stored report to have a ReportSearch; a report built by the
            // two-argument form always has one, while a report passed to setReportPack must carry
            // one too.
            caclPack(reportPack.getReportSearch().getFromDate(),reportPack.getReportSearch().getToDate());
        }else {
            caclPack(null, null);
        }
    }

        /**
         * Replaces reportPack with a new report, records the bounds unchanged, and hands every
         * dish line of every order from report_checkout to addPack one at a time, order by order.
         */
        public void caclPack(Long fromDate, Long toDate){

        reportPack = new ReportPack();
        ReportSearch reportSearch = new ReportSearch();
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);
        reportPack.setReportSearch(reportSearch);
       List<St_Order> checkoutList =  new StOrderBus().report_checkout(fromDate,toDate);

        // One StOrderDishesBus serves every order in the loop instead of one per order.
        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
        for(St_Order stOrder : checkoutList){
            List<St_OrderDishes> dishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
            for(St_OrderDishes dishes: dishesList){
                reportPack.addPack(dishes);
            }
        }
    }


    /**
     * Same refresh rule as caclPack(): reuse the stored range, or pass null bounds when no time
     * report exists yet.
     */
    public void caclTimeInteval(){
        if (timeInteval != null){
            caclTimeInteval(timeInteval.getReportSearch().getFromDate(),timeInteval.getReportSearch().getToDate());
        }else {
            caclTimeInteval(null, null);
        }
    }

    /**
     * Unlike the pack and class reports, whole orders rather than dish lines go to addTimeInteval,
     * and null bounds are stored and passed on unchanged.
     */
    public void caclTimeInteval(Long fromDate, Long toDate){

        timeInteval = new ReportTimeInteval();
        ReportSearch reportSearch = new ReportSearch();
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);
        timeInteval.setReportSearch(reportSearch);
        List<St_Order> checkoutList =  new StOrderBus().report_checkout(fromDate,toDate);

        for(St_Order stOrder : checkoutList){
            timeInteval.addTimeInteval(stOrder);
        }
    }


    /**
     * With a stored class report its range is reused through caclDishesCls; with none, the first
     * call builds the class rows through caclDishesSaleType from the single report instead of
     * through addCls, with null bounds.
     */
    public void caclDishesCls(){
        if (dishescls != null){
            caclDishesCls(dishescls.getReportSearch().getFromDate(),dishescls.getReportSearch().getToDate());
        }else {
            caclDishesSaleType(null, null);
        }
    }

    /**
     * Adds every dish line of the orders in the range to a new class report through addCls, whose
     * rows become the report's shown rows. Null bounds are stored and passed on unchanged.
     */
    public void caclDishesCls(Long fromDate, Long toDate){
        dishescls = new ReportDishesCls();
        ReportSearch reportSearch = new ReportSearch();
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);
        dishescls.setReportSearch(reportSearch);
        List<St_Order> checkoutList =  new StOrderBus().report_checkout(fromDate,toDate);

        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
        for(St_Order stOrder : checkoutList){
            List<St_OrderDishes> dishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
            for(St_OrderDishes dishes: dishesList){
                dishescls.addCls(dishes);
            }
        }
        dishescls.setmTypeItemList(dishescls.getClsItemList());
    }

    /**
     * Builds one row per dish class by folding the rows of the single report, not by reading dish
     * lines again. The rows therefore cover whatever range that single report was built for;
     * fromDate and toDate end up in this report's search.
     */
    public void caclDishesSaleType(Long fromDate, Long toDate){
        dishescls = new ReportDishesCls();
        ReportSearch reportSearch = new ReportSearch();
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);
        dishescls.setReportSearch(reportSearch);
        List<St_Order> checkoutList =  new StOrderBus().report_checkout(fromDate,toDate);

        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();

        // With no single report yet, one is built with null bounds, which caclSingleReport widens
        // to DateUtil's default start and end times before reading orders.
        if(reportSingle==null)
        caclSingleReport(null,null);
        List<ReportSingleItem> mDishItemList=reportSingle.getmDishItemList();

        // Keyed by class id so that every single row of the same class adds into one class row.
        Map<Long, ReportDishesclsItem> typeItemMap = new HashMap<Long, ReportDishesclsItem>();

        ReportDishesclsItem typeItem = null;
        for(ReportSingleItem dishItem:mDishItemList){
        	Bs_StoreCls storeCls = null;
        	// A row whose class id is null leaves storeCls null and is left out of the class
        	// totals.
        	Long clsid=dishItem.getClsid();
        	if(null!=clsid){
        	// Ids -1, -2 and -3 are the seat fee, box fee and delivery fee rows that
        	// caclSingleReport adds; each of these and -4 gets a made-up class with that id, named
        	// after the row. Any other id is looked up in BsStoreClsDb, and a null result drops
        	// the row.
        	switch (clsid.intValue()) {
			case -4:
				storeCls = new Bs_StoreCls();
				storeCls.setId(-4L);
				storeCls.setName(dishItem.getName());
				break;
			case -3:
				storeCls = new Bs_StoreCls();
				storeCls.setId(-3L);
				storeCls.setName(dishItem.getName());
				break;
			case -2:
				storeCls = new Bs_StoreCls();
				storeCls.setId(-2L);
				storeCls.setName(dishItem.getName());
				break;
			case -1:
				storeCls = new Bs_StoreCls();
				storeCls.setId(-1L);
				storeCls.setName(dishItem.getName());
				break;
			default:
        		storeCls = new BsStoreClsDb().getDishesDicById(dishItem.getClsid());
				break;
			}
        	}
            if(null!=storeCls){
            	if(null!=dishItem.getClsid())
            	typeItem = typeItemMap.get(dishItem.getClsid());
            	// A class seen for the first time starts a new row named and keyed from storeCls.
            	if (typeItem == null) {
            		typeItem = new ReportDishesclsItem();
            		typeItem.setClsName(storeCls.getName());
            		typeItem.setDishClsId(storeCls.getId());
                }
                // The give count gathers both each row's give count and, two lines below, its
                // promotion count; for example, rows giving 1 and 2 with promotion counts 0 and 1
                // leave the class row at 4.
                typeItem.setGivnum(typeItem.getGivnum()+dishItem.getGivnum());
                typeItem.setPacknum(typeItem.getPacknum()+dishItem.getPacknum());
                typeItem.setGivnum(typeItem.getGivnum()+dishItem.getPromoteNum());//给赠数量包含促销数量
                // Amounts and discounts stay as decimal strings and add through BigDecimalUtils,
                // so no double rounding builds up across rows.
                typeItem.setAmount(BigDecimalUtils.add(typeItem.getAmount(), dishItem.getAmount()).toString());
                typeItem.setBenefitamount(BigDecimalUtils.add(typeItem.getBenefitamount(),dishItem.getBenefit()).toString());
                typeItem.setNum(typeItem.getNum()+dishItem.getNum());
                // Put on every pass; for a new row this is what stores it, and for an existing one
                // it just rewrites the same entry.
                typeItemMap.put(typeItem.getDishClsId(), typeItem);
            }
        }

        List<String> dishTitleList=new ArrayList<String>();
        List<ReportDishesclsItem> typeItemList =new ArrayList<ReportDishesclsItem>();

        // Titles and items are filled in the same loop, so title i always names item i. HashMap
        // iteration gives no set order, so class rows are not sorted by id.
        for(Long key : typeItemMap.keySet()) {
        	typeItem = typeItemMap.get(key);
        	typeItemList.add(typeItem);
            dishTitleList.add(typeItem.getClsName());
        }

        dishescls.setmTypeTitleList(dishTitleList);
        dishescls.setmTypeItemList(typeItemList);
      
    }

    /**
     * The refresh goes through caclSingleReport, not the two-argument caclSingle, so it keeps the
     * amount-splitting rules; with no report yet it uses DateUtil's default range.
     */
    public void caclSingle(){
        if (reportSingle != null){
            caclSingleReport(reportSingle.getReportSearch().getFromDate(),reportSingle.getReportSearch().getToDate());
        }else {
            caclSingleReport(null, null);
        }
    }

    /**
     * For each order from report_checkout that is not in the EXCE exception state, reads its dish
     * lines and merges them into one row per dish id, or per name when the id is null or 0. Each
     * order's collected amount and discount are split over its counted lines, then seat, box and
     * delivery fee rows and a final total row are added. Any exception is printed and swallowed,
     * leaving reportSingle as a new report that may have no item list set.
     */
    public void caclSingleReport(Long fromDate, Long toDate){
        try {
            reportSingle = new ReportSingle();
            // Null bounds are widened here and stored in the search, so a later caclSingle()
            // reruns over the same concrete range.
            if (fromDate == null){
                fromDate = DateUtil.getStartTime();
            }
            if (toDate == null){
                toDate = DateUtil.getEntTime();
            }
            ReportSearch reportSearch = new ReportSearch();
            reportSearch.setFromDate(fromDate);
            reportSearch.setToDate(toDate);

            reportSingle.setReportSearch(reportSearch);

            List<St_Order> checkoutList =  new StOrderBus().report_checkout(fromDate,toDate);

            // Fee totals start as null strings and grow only through BigDecimalUtils.add; the
            // counts record how many orders, or for seats how many tables, had a fee.
            String seatFee = null,sendFee=null,boxFee=null,serviceFee=null;
            int seatNum = 0,sendNum = 0,boxNum=0,serviceNum=0;
            // Two maps: lines with a real dish id merge by id, and lines whose id is null or 0
            // merge by name, so two such lines named alike become one row.
            Map<Long, ReportSingleItem> dishItemMap = new HashMap<Long, ReportSingleItem>();
            Map<String, ReportSingleItem> dishItemMap_Wm = new HashMap<String, ReportSingleItem>();
            for(St_Order stOrder : checkoutList){
                // Orders in the EXCE exception state add nothing: no dish rows, no fees.
                if(stOrder.getExceptionstate() != St_Order.Exceptionstate.EXCE.exceptionstate){
                    List<St_OrderDishes> st_orderDishesList = new StOrderDishesBus().getStOrderDishesByOrderId(stOrder.getId());
                    String dishesAmount = null;
                    String amountNote = null;
                    String total = null;
                    // leaveAmount and leaveBenefit are pools that each line's share is taken out
                    // of; whatever is left after every line, such as rounding leftovers, goes to
                    // the first counted row below.
                    String leaveAmount = stOrder.dishFactAmount(); //剩余隐含实收
                    String leaveBenefit = BigDecimalUtils.add(stOrder.getBenefitamount(),stOrder.getZeroamount()).toString(); //剩余隐含优惠
                    // First pass: sums factAmount of the lines that are neither refund-flagged nor
                    // in dishes state -1 into total, and takes each such line's own discount out
                    // of the benefit pool. For example, an order benefit of 5 with a zero amount
                    // of 0.5 and line discounts of 1 leaves 4.5 for the order to spread.
                    for(St_OrderDishes orderDishes: st_orderDishesList){
                        if(!orderDishes.getSpcanrefund() && orderDishes.getDishesstate() != -1) {
                            total = BigDecimalUtils.add(total, orderDishes.factAmount()).toString();
                            leaveBenefit = BigDecimalUtils.sub(leaveBenefit, orderDishes.benefitAmount()).toString();
                        }
                    }

                    // Snapshot of the order-level discount before the second pass uses up
                    // leaveBenefit, so every line's share uses the same ratio.
                    String orderBenefit = leaveBenefit;
                    // First row reached by a counted line of this order; it absorbs the leftovers
                    // once all lines are done.
                    ReportSingleItem dishItemFirst = null;
                    // Second pass over the same lines: finds or creates each line's row and adds
                    // its quantities and its share of the amounts.
                    for(St_OrderDishes orderDishes: st_orderDishesList){

                ReportSingleItem reportSaleDishItem;

                // A dish id of 0 is treated like null, so the row is looked up by name.
                if (orderDishes.getDishesid() != null && orderDishes.getDishesid() != 0) {
                    reportSaleDishItem = (ReportSingleItem) dishItemMap.get(orderDishes.getDishesid());
                }else {
                    reportSaleDishItem = (ReportSingleItem) dishItemMap_Wm.get(orderDishes.getDishesname());
                }

                        // A new row takes name, dish id, code and unit from the line; spec and
                        // class id come from the dish and class tables.
                        if(reportSaleDishItem == null ){
                            reportSaleDishItem = new ReportSingleItem.Builder().create();
                            reportSaleDishItem.setName(orderDishes.getDishesname());//菜品名称
                            reportSaleDishItem.setParentid(orderDishes.getDishesid());//菜品ID
                            reportSaleDishItem.setCode(orderDishes.getDishescode());//菜品编号
                            reportSaleDishItem.setUnit(orderDishes.getUnit());//单位

                            // Any exception in these two lookups is swallowed, so such a row keeps
                            // only the name, id, code and unit set above.
                            try {
                                Bs_Dishes dishes = BsDishesDb.getInstance().getDishesByParentid(orderDishes.getDishesid());
                                reportSaleDishItem.setSpec(dishes.getSpecName());//规格

                                Bs_ClsDish clsDish = new BsClsDishDb().getByDishId(dishes.getId());
                                reportSaleDishItem.setClsid(clsDish.getClsid());//菜品分类ID
                            }catch (Exception e){}
                        }
                        // Only lines that are not refund-flagged, in checked-out orders, add
                        // sales; every other line just adds its whole quantity to the back count.
                        if(!orderDishes.getSpcanrefund() && stOrder.isCheckout()){
                            if(dishItemFirst == null){
                                dishItemFirst = reportSaleDishItem;
                            }
                            reportSaleDishItem.setTotalAmount(BigDecimalUtils.roundToDouble(orderDishes.totalAmount(),2));//合计

                            // With no order benefit, no zero amount (both 0.00 after rounding) and
                            // a source detail type below 10, each line's full total amount counts
                            // as collected and nothing is split.
                            if(BigDecimalUtils.roundToDouble(stOrder.getBenefitamount(),2)== 0 && BigDecimalUtils.roundToDouble(stOrder.getZeroamount(),2)== 0
                                    && stOrder.getSourcedetailtype() < 10) {
                                reportSaleDishItem.setAmount(BigDecimalUtils.add(reportSaleDishItem.getAmount(),orderDishes.totalAmount(),2).toString());//实收
                                leaveAmount = BigDecimalUtils.sub(leaveAmount,orderDishes.totalAmount()).toString();//剩余隐含实收
                            }else {
                                // Otherwise, line share = factAmount × (order dishFactAmount /
                                // total) at two places, and discount share = factAmount ×
                                // (orderBenefit / total). For example, lines of 60 and 40 with a
                                // total of 100, dishFactAmount 90 and orderBenefit 10 give amounts
                                // 54 and 36 and discounts 6 and 4, leaving both pools at 0.
                                String shareAmount = BigDecimalUtils.mul(orderDishes.factAmount()
                                        , BigDecimalUtils.div(stOrder.dishFactAmount(), total), 2).toString();
                                String shareBenefit = BigDecimalUtils.mul(orderDishes.factAmount()
                                        , BigDecimalUtils.div(orderBenefit, total), 2).toString();
                                reportSaleDishItem.setAmount(BigDecimalUtils.add(reportSaleDishItem.getAmount(), shareAmount,2).toString());//实收
                                // The row's discount gets the order-level share plus the line's
                                // own benefitAmount, so it shows both kinds.
                                reportSaleDishItem.setBenefit(BigDecimalUtils.add(reportSaleDishItem.getBenefit(),BigDecimalUtils.add(shareBenefit,orderDishes.benefitAmount()),2).toString());//优惠

                                // Pools shrink by the rounded shares, so any cent the rounding
                                // drops stays in the pool for the first row.
                                leaveAmount = BigDecimalUtils.sub(leaveAmount,shareAmount).toString();//剩余隐含实收
                                leaveBenefit = BigDecimalUtils.sub(leaveBenefit,shareBenefit).toString();//剩余隐含优惠
                            }
                            // Sold quantity is net of returns: ordering 5 with 2 returned adds 3
                            // to num and 2 to the back count.
                            reportSaleDishItem.setNum(reportSaleDishItem.getNum() + (orderDishes.getNum() - orderDishes.getRetnum()));
                            // Package lines add the same net quantity to the pack count as well.
                            if(orderDishes.getIspackage()){//外卖打包数量
                                reportSaleDishItem.setPacknum(reportSaleDishItem.getPacknum() + (orderDishes.getNum() - orderDishes.getRetnum()));
                            }
                            reportSaleDishItem.setGivnum(reportSaleDishItem.getGivnum() + orderDishes.getGivnum());//赠数
                            reportSaleDishItem.setBackNum(reportSaleDishItem.getBackNum() + orderDishes.getRetnum());
                            // Rows hit by a counted line carry promotion count 0 into
                            // caclDishesSaleType.
                            reportSaleDishItem.setPromoteNum(0);//促销数量
                            // Sum of the counted lines' total amounts for this order, checked
                            // against the order's fact amount after the lines.
                            dishesAmount = BigDecimalUtils.add(dishesAmount, orderDishes.totalAmount()).toString();

                        }else{
                            // Refund-flagged lines, or lines of orders not checked out, count
                            // their full quantity as returned and add no money.
                            reportSaleDishItem.setBackNum(reportSaleDishItem.getBackNum() + orderDishes.getNum());//退数
                        }
                        // 无菜品ID的菜品按名称归类
                        if (orderDishes.getDishesid() != null && orderDishes.getDishesid() != 0) {
                            // Stored after every line so a newly made row is kept; its key is the
                            // parentid set from the line's dish id.
                            dishItemMap.put(reportSaleDishItem.getParentid(), reportSaleDishItem);
                        } else {
                            dishItemMap_Wm.put(orderDishes.getDishesname(), reportSaleDishItem);
                        }

                    }
                    // Leftover handling and fee sums run only for checked-out orders.
                    if(stOrder.isCheckout()){
                        // && binds tighter than ||, so the first row absorbs the leftovers when
                        // either the order had a benefit above 0 or a source detail type above 10
                        // with a discount leftover, or any amount leftover remains. For example,
                        // in the no-split path, if dishFactAmount exceeds the summed line totals
                        // by 2, that 2 lands on the first row.
                        if(dishItemFirst != null && ((BigDecimalUtils.roundToDouble(stOrder.getBenefitamount(),2) > 0 || stOrder.getSourcedetailtype() > 10)
                                && BigDecimalUtils.roundToDouble(leaveBenefit,2) != 0
                                || BigDecimalUtils.roundToDouble(leaveAmount,2) != 0)) {
                            dishItemFirst.setAmount(BigDecimalUtils.add(dishItemFirst.getAmount(), leaveAmount,2).toString());//实收
                            dishItemFirst.setBenefit(BigDecimalUtils.add(dishItemFirst.getBenefit(), leaveBenefit,2).toString());//优惠

                        }
                            // Seat fees add up per order; the seat count adds the order's table
                            // number only when that order's seat fee is above 0.
                            seatFee = BigDecimalUtils.add(seatFee ,stOrder.getSeatfee()).toString();
                            if(BigDecimalUtils.roundToDouble(stOrder.getSeatfee(),2) > 0)//餐位费数量(C)
                                seatNum += stOrder.getTablenum();

                        // Delivery and box fees use the order's fact amounts and count one per
                        // order with a fee above 0.
                        sendFee = BigDecimalUtils.add(sendFee, stOrder.sendFactAmount()).toString();
                        if(BigDecimalUtils.roundToDouble(stOrder.sendFactAmount(),2) > 0)//配送费数量(C)
                            sendNum++;

                        boxFee = BigDecimalUtils.add(boxFee, stOrder.boxFactAmount()).toString();
                        if(BigDecimalUtils.roundToDouble(stOrder.boxFactAmount(),2) >0)//餐盒费数(C)量
                            boxNum++;

                        serviceFee = BigDecimalUtils.add(serviceFee, stOrder.getOutsidefee()).toString();
                        if(BigDecimalUtils.roundToDouble(stOrder.getOutsidefee(),2) > 0)//第三方服务费数量(C)
                            serviceNum++;
                    }

                   // 判断是否分摊成功

                    if (BigDecimalUtils.roundToDouble(stOrder.getFactamount(), 2) != BigDecimalUtils.roundToDouble(dishesAmount, 2) ) {

                        amountNote = new StringBuilder().append(amountNote).append(BigDecimalUtils.sub(dishesAmount, stOrder.getFactamount())).toString();

                    }

                }
            }

            // Seat fee row: keyed -1 in the id map with class id -1, so caclDishesSaleType gives
            // it its own class. It is added only when the summed fee is above 0, and its amount
            // and total are set to the rounded sum.
            if(BigDecimalUtils.roundToDouble(seatFee,2) > 0 ) {//餐位费
                ReportSingleItem otherItem = dishItemMap.get(-1L);
                if (otherItem == null) {
                    otherItem = new ReportSingleItem.Builder().create();
                }
                otherItem.setParentid(-1L);
                otherItem.setNum(seatNum);//数量
                otherItem.setAmount(BigDecimalUtils.roundToDouble(seatFee, 2).toString());//实收
                otherItem.setTotalAmount(BigDecimalUtils.roundToDouble(seatFee, 2));//合计
                otherItem.setName("餐位费");
                otherItem.setClsid(-1L);
                dishItemMap.put(otherItem.getParentid(), otherItem);
            }
            // Box fee row, built the same way with id and class id -2.
            if(BigDecimalUtils.roundToDouble(boxFee,2) > 0 ) {//餐盒费
                ReportSingleItem otherItem = dishItemMap.get(-2L);
                if (otherItem == null) {
                    otherItem = new ReportSingleItem.Builder().create();
                }
                otherItem.setParentid(-2L);
                otherItem.setNum(boxNum);//数量
                otherItem.setAmount(BigDecimalUtils.roundToDouble(boxFee, 2).toString());//实收
                otherItem.setTotalAmount(BigDecimalUtils.roundToDouble(boxFee, 2));//合计
                otherItem.setName("餐盒费");
                otherItem.setClsid(-2L);
                dishItemMap.put(otherItem.getParentid(), otherItem);
            }

            // Reused for the delivery fee row and then for the total row.
            ReportSingleItem otherItem;
            // Delivery fee row, id and class id -3; the service fee sum is not turned into a row.
            if(BigDecimalUtils.roundToDouble(sendFee,2) > 0 ) {//配送费
                otherItem = dishItemMap.get(-3L);
                if (otherItem == null) {
                    otherItem = new ReportSingleItem.Builder().create();
                }
                otherItem.setParentid(-3L);
                otherItem.setNum(sendNum);//数量
                otherItem.setAmount(BigDecimalUtils.roundToDouble(sendFee, 2).toString());//实收
                otherItem.setTotalAmount(BigDecimalUtils.roundToDouble(sendFee, 2));//合计
                otherItem.setName("配送费");
                otherItem.setClsid(-3L);
                dishItemMap.put(otherItem.getParentid(), otherItem);
            }

            // Id-keyed rows, fee rows included, come first in HashMap order, then the name-keyed
            // rows.
            List<String> mDishTitleList = new ArrayList();
            List<ReportSingleItem> mDishItemList = new ArrayList();
            for(Long id : dishItemMap.keySet()) {
                mDishItemList.add(dishItemMap.get(id));
            }

            for(String name : dishItemMap_Wm.keySet()) {
                mDishItemList.add(dishItemMap_Wm.get(name));
            }

            // Total row with parentid -77, added last so it is always the final item and title. It
            // sums num, amount, total amount, back count and discount over every row, fee rows
            // included; for example, a dish row with num 3 and amount 54 plus a seat row with num
            // 2 and amount 10 give num 5 and amount 64.
            otherItem = new ReportSingleItem.Builder().create();
            otherItem.setParentid(-77L);
            otherItem.setName("合计");
            if (!mDishItemList.isEmpty()){
                for (ReportSingleItem item: mDishItemList){
                    mDishTitleList.add(item.getName());
                    otherItem.setNum(otherItem.getNum() + item.getNum());//子菜品点菜数量
                    otherItem.setAmount(BigDecimalUtils.add(otherItem.getAmount(), item.getAmount()).toString());
                    otherItem.setTotalAmount(BigDecimalUtils.add(otherItem.getTotalAmount(),item.getTotalAmount()).doubleValue());
                    otherItem.setBackNum(otherItem.getBackNum() + item.getBackNum());//子菜品退菜数量
                    otherItem.setBenefit(BigDecimalUtils.add(otherItem.getBenefit(),item.getBenefit()).toString());
                }
            }else {
                otherItem.setNum(0);//子菜品点菜数量
                otherItem.setAmount("");
                otherItem.setTotalAmount(0);
                otherItem.setBackNum(0);//子菜品退菜数量
                otherItem.setBenefit("");
            }
            mDishItemList.add(otherItem);
            mDishTitleList.add(otherItem.getName());
            reportSingle.setmDishItemList(mDishItemList);
            reportSingle.setmDishTitleList(mDishTitleList);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the single report through addSingle on each dish line, with no amount splitting and
     * no fee or total rows. Null bounds are stored as null, and caclSingle() does not call this
     * form.
     */
    public void caclSingle(Long fromDate, Long toDate){
        reportSingle = new ReportSingle();
        ReportSearch reportSearch = new ReportSearch();
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);

        reportSingle.setReportSearch(reportSearch);

        List<St_Order> checkoutList =  new StOrderBus().report_checkout(fromDate,toDate);

        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
        for(St_Order stOrder : checkoutList){
            List<St_OrderDishes> dishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
            for(St_OrderDishes dishes: dishesList){
                reportSingle.addSingle(dishes);
            }

        }
    }

    /**
     * Reruns the day summary over the stored range; caclComDay(Long, Long) then picks the data
     * source from settings.
     */
    public void caclComDay(){
        if(comDayReport!=null){
            caclComDay(comDayReport.getReportSearch().getFromDate(),comDayReport.getReportSearch().getToDate());
        }
        else {
            caclComDay(null, null);
        }
    }

    /**
     * Builds the day summary from every order in the range. It keeps only orders whose pay time,
     * as an HHmm number, falls in the window between the stored close times, then files each one
     * as revoked, checkout counter or valid, adding it to the counts and amounts for that group,
     * its source type and its pay method. Null bounds are widened to DateUtil's defaults.
     */
    @SuppressLint("SimpleDateFormat")
    private void calcComDayFromOrder(Long fromDate, Long toDate) {
        comDayReport = new ComDayReport();
        ReportSearch reportSearch = new ReportSearch();
        // Formats pay times as hour and minute of day only, so the date part plays no role in the
        // window test.
        DateFormat time=new SimpleDateFormat("HHmm"); 
        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
        if (null==fromDate) {
        	fromDate = DateUtil.getStartTime();
		}
        if (null==toDate) {
        	toDate = DateUtil.getEntTime();
		}
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);
        comDayReport.setReportSearch(reportSearch);
        List<St_Order> stOrderList = new StOrderBus().getAllStOrderDuringTime(fromDate,toDate);
        MyLogger.debug(TAG, "stOrderList.size() = " + stOrderList.size());
        // Logs each order as JSON at debug level before any filtering.
        for (St_Order order : stOrderList) {
            Gson gson=new Gson();
            MyLogger.debug(TAG,"order info is %s",gson.toJson(order));
        }
        // The store's close time with its colons removed, so "22:30" becomes "2230". If the store
        // settings or the close time cannot be read, the exception is printed and "0" stays.
        String closeTime="0";
        try {
        	Bs_StorePara storePara= BsStoreParaDb.getInstance().getStorePara();
        	closeTime = storePara.getClosetime().replaceAll(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
        int startTime=0;
        int endTime=0;
        // The start close time saved in settings; an empty value means none saved yet.
        String startCloseTime = SettingPrefs.getInstance().getStartCloseTime();
        try {
        	// Any failure below, including a non-numeric value, is printed and leaves both bounds
        	// as far as they got; if the first parse fails both stay 0, and start equal to end
        	// lets every order pass.
        	endTime = Integer.valueOf(closeTime);
        	// On first use the close time becomes the saved start time as well, so start equals
        	// end and every order passes the window test.
        	if(startCloseTime.equals("")){
        		startTime = Integer.valueOf(closeTime);
				SettingPrefs.getInstance().setStartCloseTime(closeTime);
        	}else{
        		startTime = Integer.valueOf(startCloseTime);
        	}
        	//开始时间大于结束时间时互换
        	if (startTime>endTime) {
        		int n=startTime;
        		startTime=endTime;
        		endTime=n;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

        // Ids of special-retreat, revoked and checkout-counter orders; their dish lines are
        // fetched once here and grouped by order id for the window loop.
        List<Long> retreatOrderIdList = new ArrayList<>();

        List<St_OrderDishes> retreatDishesList = new ArrayList<>();

        Map<Long, List<St_OrderDishes>> retreatDishesMap = new HashMap<Long,List<St_OrderDishes>>();

        for (St_Order stOrder : stOrderList) {
            if(stOrder.isSpretreat()|| stOrder.getState()== St_Order.State.REVOKE.state ||  stOrder.getState()==St_Order.State.CHECKOUT_COUNTER.state) {
                retreatOrderIdList.add(stOrder.getId());
            }
        }

        for(Long orderId: retreatOrderIdList){
            List<St_OrderDishes> orderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(orderId);
            // Null or empty line lists are skipped, so such an order has no entry in the map.
            if(orderDishesList != null && !orderDishesList.isEmpty())
                retreatDishesList.addAll(orderDishesList);
        }

        // Groups the gathered lines by their order id, creating a list on an order's first line.
        for (St_OrderDishes orderDishes: retreatDishesList){
            if(retreatDishesMap.containsKey(orderDishes.getOrderid())){
                retreatDishesMap.get(orderDishes.getOrderid()).add(orderDishes);
            }else{
                List<St_OrderDishes> list = new ArrayList<>();
                list.add(orderDishes);
                retreatDishesMap.put(orderDishes.getOrderid(),list);
            }
        }
        for(St_Order order : stOrderList){
            // Orders in the EXCE exception state add nothing to the summary.
            if(order.getExceptionstate() != St_Order.Exceptionstate.EXCE.exceptionstate) {
			// Stays 0 when the pay time is missing or will not parse, so such an order passes only
			// if the window starts at 0 or start equals end.
			int paytime=0;
			if (order.getPaytime()!=null) {
				try {
					// The pay time becomes an HHmm number, e.g. 9:05 gives "0905" and then 905, so
					// it compares with the close times as a plain integer.
					paytime = Integer.valueOf(time.format(order.getPaytime()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Reads as (start <= pay && pay <= end) || start == end; with the window 900 to 2200,
			// a pay time of 1430 passes and 2230 does not.
			if (startTime <= paytime && paytime <= endTime||startTime == endTime) {
				int sourcedetailtype = order.getSourcedetailtype();
				// Special-retreat, revoked and checkout-counter orders first add their refund
				// figures here; the state checks below then file the same order again.
				if (order.isSpretreat()|| order.getState() == St_Order.State.REVOKE.state || order.getState() == St_Order.State.CHECKOUT_COUNTER.state) {
					// A revoked ELM, BAIDU or MEITUAN order adds its wmincome to the drop amount
					// and one to the drop count, and to that platform's own drop figures.
					if ((sourcedetailtype == St_Order.Sourcedetailtype.ELM.sourcedetailtype
							|| sourcedetailtype == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype
							|| sourcedetailtype == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype)
							&& (order.getState() == St_Order.State.REVOKE.state)) {
						
						comDayReport.setDropamount(BigDecimalUtils.add(comDayReport.getDropamount(), order.getWmincome()).toString());
						comDayReport.setDropnum(comDayReport.getDropnum()+1);
						if (sourcedetailtype == St_Order.Sourcedetailtype.ELM.sourcedetailtype) {
							comDayReport.setElmdropamount(BigDecimalUtils.add(comDayReport.getElmdropamount(),order.getWmincome(),2).toString());
							comDayReport.setElmdropnum(comDayReport.getElmdropnum()+1);
						}else if (sourcedetailtype == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
							comDayReport.setBddropamount(BigDecimalUtils.add(comDayReport.getBddropamount(),order.getWmincome(),2).toString());
							comDayReport.setBddropnum(comDayReport.getBddropnum()+1);
						}else if (sourcedetailtype == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
							comDayReport.setMtdropamount(BigDecimalUtils.add(comDayReport.getMtdropamount(),order.getWmincome(),2).toString());
							comDayReport.setMtdropnum(comDayReport.getMtdropnum()+1);
						}
					}
                    // Only orders with gathered lines reach this loop.
                    if(retreatDishesMap.containsKey(order.getId())) {
                        List<St_OrderDishes> stOrderDishesList = retreatDishesMap.get(order.getId());
                        for (St_OrderDishes orderDishes : stOrderDishesList) {
                            // In checkout-counter orders, refund-flagged lines or lines in dishes
                            // state -1 add their quantity to the dropped dish count.
                            if((orderDishes.getSpcanrefund() || orderDishes.getDishesstate() == -1) && order.getState() == St_Order.State.CHECKOUT_COUNTER.state){
                                comDayReport.setDropdishnum(comDayReport.getDropdishnum() + orderDishes.getNum());//菜品酒水退数量
                            }
						    // In revoked orders with a source detail type below 10, every line's
						    // total amount goes to both the drop amount and the store drop amount.
						    if(sourcedetailtype < 10 && order.getState() == St_Order.State.REVOKE.state){
							    comDayReport.setDropamount(BigDecimalUtils.add(comDayReport.getDropamount(),orderDishes.totalAmount()).toString());
							    comDayReport.setStoredropamount(BigDecimalUtils.add(comDayReport.getStoredropamount(),orderDishes.totalAmount()).toString());
                                
                            }
                        }
				}
				}
					// The order count leaves out revoked and checkout-counter orders.
					if(order.getState() != St_Order.State.REVOKE.state && order.getState() != St_Order.State.CHECKOUT_COUNTER.state) {
						comDayReport.setTotal(comDayReport.getTotal() + 1);
					}
					// A revoked order counts as a cancel; its amount is commonFactAmount when that
					// is non-empty and not 0.00 after rounding, else the order amount.
					if(order.getState() == St_Order.State.REVOKE.state) {
						//添加撤销单的统计
						comDayReport.setCancelnum(comDayReport.getCancelnum() + 1); //营业概况（撤单数量）
						String amount ; //本次撤销单统计的核心数据
						if (!TextUtils.isEmpty(order.getCommonFactAmount()) && BigDecimalUtils.roundToDouble(order.getCommonFactAmount(),2)!=0) {
							amount=order.getCommonFactAmount();
						}else {
							amount=order.getAmount();

						}
						comDayReport.setCancelamount(BigDecimalUtils.add(comDayReport.getCancelamount(), amount).toString());
						
					}else{
						// A checkout-counter order counts as a drop of its commonFactAmount. The
						// WPOS, QPOS, MINI_POS and SELF_HELP sources go to the store drop figures;
						// XIAOWEI, ELM, BAIDU and MEITUAN each go to their own figures.
						if(order.getState() == St_Order.State.CHECKOUT_COUNTER.state){
							comDayReport.setDropnum(comDayReport.getDropnum()+1);        //营业概况（退单数量）
							comDayReport.setDropamount(BigDecimalUtils.add(comDayReport.getDropamount(),order.getCommonFactAmount(),2).toString());
								if (sourcedetailtype==St_Order.Sourcedetailtype.WPOS.sourcedetailtype
									||sourcedetailtype==St_Order.Sourcedetailtype.QPOS.sourcedetailtype
									|| sourcedetailtype==St_Order.Sourcedetailtype.MINI_POS.sourcedetailtype
									||sourcedetailtype==St_Order.Sourcedetailtype.SELF_HELP.sourcedetailtype) {
								comDayReport.setStoredropnum(comDayReport.getStoredropnum()+1);
								comDayReport.setStoredropamount(BigDecimalUtils.add(comDayReport.getStoredropamount(), order.getCommonFactAmount(),2).toString());
							}else {
								if (sourcedetailtype==St_Order.Sourcedetailtype.XIAOWEI.sourcedetailtype) {
								comDayReport.setXwdropnum(comDayReport.getXwdropnum()+1);     //营业概况（小微自助单量）
								comDayReport.setXwdropamount(BigDecimalUtils.add(comDayReport.getXwdropamount(), order.getCommonFactAmount(),2).toString());
								}else if(sourcedetailtype==St_Order.Sourcedetailtype.ELM.sourcedetailtype){
									comDayReport.setElmdropnum(comDayReport.getElmdropnum()+1);	//营业概况（饿了么退单数量）
									comDayReport.setElmdropamount(BigDecimalUtils.add(comDayReport.getElmdropamount(),order.getCommonFactAmount(),2).toString());
								}else if(sourcedetailtype==St_Order.Sourcedetailtype.BAIDU.sourcedetailtype){
									comDayReport.setBddropnum(comDayReport.getBddropnum()+1);	//营业概况（百度退单数量）
								comDayReport.setBddropamount(BigDecimalUtils.add(comDayReport.getBddropamount(),order.getCommonFactAmount(),2).toString());
								}else if(sourcedetailtype==St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype){
									comDayReport.setMtdropnum(comDayReport.getMtdropnum()+1);	//营业概况（美团退单数量）
									comDayReport.setMtdropamount(BigDecimalUtils.add(comDayReport.getMtdropamount(),order.getCommonFactAmount(),2).toString());
								}
							}
						}else{
							// Every other order in the window is valid: its totals, the zero
							// amount and each pay method add to the summary.
							comDayReport.setTotalamount(BigDecimalUtils.add(comDayReport.getTotalamount(), order.getTotalamount(),2).toString());
							comDayReport.setAmount(BigDecimalUtils.add(comDayReport.getAmount(), order.getCommonFactAmount(),2).toString());
							// The table count rises only for orders with a positive table id,
							// while num adds the order's table number field.
							if (order.getTableid()!=null&&order.getTableid()>0) {
								comDayReport.setTablenum(comDayReport.getTablenum()+1);
							}
							comDayReport.setNum(comDayReport.getNum() + order.getTablenum());
							comDayReport.setZero(BigDecimalUtils.add(comDayReport.getZero(), order.getZeroamount(),2).toString());
							comDayReport.setCashAmount(BigDecimalUtils.add(comDayReport.getCashAmount(), order.getCashamount(),2).toString());
							comDayReport.setAliAmount(BigDecimalUtils.add(comDayReport.getAliAmount(), order.getAliamount(),2).toString());
							comDayReport.setWxamount(BigDecimalUtils.add(comDayReport.getWxamount(), order.getWxamount(),2).toString());
							comDayReport.setBankpayAmount(BigDecimalUtils.add(comDayReport.getBankpayAmount(), order.getBankamount(),2).toString());
							comDayReport.setMemberpayAmount(BigDecimalUtils.add(comDayReport.getMemberpayAmount(), order.getCardamount(),2).toString());
							// Total discount gathers the order benefit, the zero amount and, in
							// the loop below, each dish line's give total.
							comDayReport.setAllbenefit(BigDecimalUtils.add(comDayReport.getAllbenefit(), BigDecimalUtils.add(order.getBenefitamount(),order.getZeroamount(),2),2).toString());
							for (St_OrderDishes orderDishes : stOrderDishesBus.getStOrderDishesByOrderId(order.getId())) {
								comDayReport.setAllbenefit(BigDecimalUtils.add(comDayReport.getAllbenefit(), orderDishes.getGivTotal(),2).toString());
							}
							// Store sources add to the inside and store figures; each store order
							// also adds its benefit and the give total of its lines to the store
							// discount.
							if (sourcedetailtype==St_Order.Sourcedetailtype.WPOS.sourcedetailtype
								||sourcedetailtype==St_Order.Sourcedetailtype.QPOS.sourcedetailtype
								|| sourcedetailtype==St_Order.Sourcedetailtype.MINI_POS.sourcedetailtype
								||sourcedetailtype==St_Order.Sourcedetailtype.SELF_HELP.sourcedetailtype) {

							comDayReport.setInsideamount(BigDecimalUtils.add(comDayReport.getInsideamount(), order.getCommonFactAmount()).toString());
							comDayReport.setStoreamount(BigDecimalUtils.add(comDayReport.getStoreamount(), order.getCommonFactAmount()).toString());
								comDayReport.setStoretotalamount(BigDecimalUtils.add(comDayReport.getStoretotalamount(), order.getTotalamount()).toString());
								if (order.getState() != St_Order.State.CHECKOUT_COUNTER.state && order.getState() != St_Order.State.REVOKE.state) {
									comDayReport.setStorenum(comDayReport.getStorenum() + 1);
								}
							comDayReport.setStorebenefit(BigDecimalUtils.add(comDayReport.getStorebenefit(), order.getBenefitamount()).toString());
							for (St_OrderDishes orderDishes : new StOrderDishesBus().getStOrderDishesByOrderId(order.getId())) {
									comDayReport.setStorebenefit(BigDecimalUtils.add(comDayReport.getStorebenefit(), orderDishes.getGivTotal(),2).toString());
							}
							// Self-help orders also add to the self amount, count and discount.
							if (sourcedetailtype==St_Order.Sourcedetailtype.SELF_HELP.sourcedetailtype) {
								comDayReport.setSelfamount(BigDecimalUtils.add(comDayReport.getSelfamount(),order.getCommonFactAmount()).toString());
								//自助单量
								comDayReport.setSelfnum(comDayReport.getSelfnum()+1);
								// 自助单量优惠
								comDayReport.setSelfbenefit(BigDecimalUtils.add(comDayReport.getSelfbenefit(), order.getBenefitamount()).toString());
							}

							}else{
								// Other sources: XIAOWEI, ELM, BAIDU and MEITUAN each add amount,
								// total, discount and count to their own fields; the three
								// delivery platforms also add service fee and both send-fee
								// figures.
								if (sourcedetailtype==St_Order.Sourcedetailtype.XIAOWEI.sourcedetailtype) {
								comDayReport.setXwamount(BigDecimalUtils.add(comDayReport.getXwamount(),order.getCommonFactAmount(),2).toString());
								comDayReport.setXwtotalamount(BigDecimalUtils.add(comDayReport.getXwtotalamount(),order.getTotalamount(),2).toString());
								comDayReport.setXwbenefit(BigDecimalUtils.add(comDayReport.getXwbenefit(), order.getBenefitamount(),2).toString());
                                    comDayReport.setXwnum(comDayReport.getXwnum()+1);
								}else if(sourcedetailtype==St_Order.Sourcedetailtype.ELM.sourcedetailtype){
								comDayReport.setElmservice(BigDecimalUtils.add(comDayReport.getElmservice(), order.getServiceamount()).toString());	
									comDayReport.setElmamount(BigDecimalUtils.add(comDayReport.getElmamount(),order.getCommonFactAmount()).toString());
									comDayReport.setElmtotalamount(BigDecimalUtils.add(comDayReport.getElmtotalamount(),order.getTotalamount()).toString());
									comDayReport.setElmbenefit1(BigDecimalUtils.add(comDayReport.getElmbenefit1(),order.getBenefitamount()).toString());
									if (order.getState()==St_Order.State.CHECKOUT_COUNTER.state|| order.getState()==St_Order.State.REVOKE.state) {
									}else{
                                         comDayReport.setElmnum(comDayReport.getElmnum()+1);
									}
									comDayReport.setElmsendfee(BigDecimalUtils.add(comDayReport.getElmsendfee(), order.getSendfee()).toString());
									comDayReport.setElmsendfee2(BigDecimalUtils.add(comDayReport.getElmsendfee2(), order.getWmsendfee()).toString());
								}else if (sourcedetailtype==St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
								comDayReport.setBdservice(BigDecimalUtils.add(comDayReport.getBdservice(), order.getServiceamount()).toString());
								comDayReport.setBdamount(BigDecimalUtils.add(comDayReport.getBdamount(),order.getCommonFactAmount()).toString());
									comDayReport.setBdtotalamount(BigDecimalUtils.add(comDayReport.getBdtotalamount(),order.getTotalamount()).toString());
									comDayReport.setBdbenefit1(BigDecimalUtils.add(comDayReport.getBdbenefit1(),order.getBenefitamount()).toString());
									if (order.getState()==St_Order.State.CHECKOUT_COUNTER.state|| order.getState()==St_Order.State.REVOKE.state) {
									}else{
                                        comDayReport.setBdnum(comDayReport.getBdnum()+1);
									}
									comDayReport.setBdsendfee(BigDecimalUtils.add(comDayReport.getBdsendfee(), order.getSendfee()).toString());
									comDayReport.setBdsendfee2(BigDecimalUtils.add(comDayReport.getBdsendfee2(), order.getWmsendfee()).toString());

								}else if (sourcedetailtype==St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
								comDayReport.setMtservice(BigDecimalUtils.add(comDayReport.getMtservice(), order.getServiceamount()).toString());
								comDayReport.setMtamount(BigDecimalUtils.add(comDayReport.getMtamount(),order.getCommonFactAmount()).toString());
									comDayReport.setMttotalamount(BigDecimalUtils.add(comDayReport.getMttotalamount(),order.getTotalamount()).toString());
									comDayReport.setMtbenefit1(BigDecimalUtils.add(comDayReport.getMtbenefit1(),order.getBenefitamount()).toString());
									if (order.getState()==St_Order.State.CHECKOUT_COUNTER.state|| order.getState()==St_Order.State.REVOKE.state) {
									}else{
                                        comDayReport.setMtnum(comDayReport.getMtnum()+1);
									}
									comDayReport.setMtsendfee(BigDecimalUtils.add(comDayReport.getMtsendfee(), order.getSendfee()).toString());
									comDayReport.setMtsendfee2(BigDecimalUtils.add(comDayReport.getMtsendfee2(), order.getWmsendfee()).toString());
								}

								}
							// Cover charge and box amount add for every valid order, whatever its
							// source.
							comDayReport.setCovercharge(BigDecimalUtils.add(comDayReport.getCovercharge(), order.getCovercharge()).toString());
							comDayReport.setMealfee(BigDecimalUtils.add(comDayReport.getMealfee(), order.getBoxamount()).toString());
							// Orders with a renew record add its count and all-amount to the renew
							// figures.
							if (order.GetRenew()!=null) {
								  comDayReport.setRenewnum(BigDecimalUtils.add(comDayReport.getRenewnum(), order.GetRenew().getNum()).intValue());
									comDayReport.setRenewamount(BigDecimalUtils.add(comDayReport.getRenewamount(), order.GetRenew().getAllAmount()).toString());
							}
	
							// Special-retreat valid orders add refunds: source types above 10 add
							// the order's retreat price to the drop amount and its platform's drop
							// field; the rest add each refunded line's return total.
							if(order.isSpretreat()){
								if (sourcedetailtype > 10){
									comDayReport.setDropamount(BigDecimalUtils.add(comDayReport.getDropamount(), order.getRetreatprice(),2).toString());
									if(sourcedetailtype == St_Order.Sourcedetailtype.ELM.sourcedetailtype){
										comDayReport.setElmdropamount(BigDecimalUtils.add(comDayReport.getElmdropamount(),order.getRetreatprice(),2).toString());
									}else if(sourcedetailtype == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype){
										comDayReport.setBddropamount(BigDecimalUtils.add(comDayReport.getBddropamount(),order.getRetreatprice(),2).toString());
									}else if(sourcedetailtype == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype){
										comDayReport.setMtdropamount(BigDecimalUtils.add(comDayReport.getMtdropamount(),order.getRetreatprice(),2).toString());
									}
								}else{
									List<St_OrderDishes> stOrderDishesList = new StOrderDishesBus().getStOrderDishesByOrderId(order.getId());
									for (St_OrderDishes orderDishes : stOrderDishesList) {
										Log.i(TAG,new Gson().toJson(orderDishes));
										// A line counts as refunded when it is refund-flagged, in
										// dishes state -1, or has a return count above 0; its
										// return total goes to both the drop amount and the store
										// drop amount.
										if((orderDishes.getSpcanrefund() || orderDishes.getDishesstate() == -1) || orderDishes.getRetnum() > 0){
											comDayReport.setDropamount(BigDecimalUtils.add(comDayReport.getDropamount(), orderDishes.getRetTotal()).toString());
											comDayReport.setStoredropamount(BigDecimalUtils.add(comDayReport.getStoredropamount(),orderDishes.getRetTotal(),2).toString());
										}
									}
								}

							}
							// Free orders add to the free count and the free amount at
							// commonFactAmount.
							if (order.getPaystate() == St_Order.PayState.FREE_ORDER.payState) {
								
									comDayReport.setFreenum(comDayReport.getFreenum()+1);
									comDayReport.setFreeamount(BigDecimalUtils.add(comDayReport.getFreeamount(), order.getCommonFactAmount()).toString());
								
							}
					}
					}
				}
				}
		}

    }

    /**
     * 添加天统计数据
     */
    public void calcComDayFromDayStat(Long fromDate, Long toDate) {
        // Builds the day summary by adding up stored daily statistics over the range, widening
        // null bounds to DateUtil's defaults.
        comDayReport = new ComDayReport();
        ReportSearch reportSearch = new ReportSearch();
        if (null==fromDate) {
            fromDate = DateUtil.getStartTime();
        }
        if (null==toDate) {
            toDate = DateUtil.getEntTime();
        }
        reportSearch.setFromDate(fromDate);
        reportSearch.setToDate(toDate);

        comDayReport.setReportSearch(reportSearch);
        // Day stats are read only if at least one day report exists in the range; otherwise every
        // figure keeps its starting value and only the search is set.
        List<Rp_DayReport> dayReportList = new RpDayReportBus().getHistDayReport(fromDate, toDate);
        List<Rp_DayStat> dayStatList = new ArrayList<Rp_DayStat>();
        if(!dayReportList.isEmpty()) {
            dayStatList = new RpDayStatBus().getDayStatDurationTime(fromDate, toDate);
        }
        for(Rp_DayStat dayStat: dayStatList) {
            // Each stat's calculate() runs before any of its values are read.
            dayStat.calculate();
            comDayReport.setTotalamount(BigDecimalUtils.add(comDayReport.getTotalamount(), dayStat.getTotalamount(), 2).toString());//有效订单总金额(app显示品项金额)
            comDayReport.setStoretotalamount(BigDecimalUtils.add(comDayReport.getStoretotalamount(), dayStat.getStoretotalamount(), 2).toString());//门店账单总金额
            comDayReport.setAmount(BigDecimalUtils.add(comDayReport.getAmount(), dayStat.getAmount(), 2).toString());//有效订单实收合计
            comDayReport.setStoreamount(BigDecimalUtils.add(comDayReport.getStoreamount(), dayStat.getStoreamount(), 2).toString());//门店账单实收合计
            comDayReport.setInsideamount(BigDecimalUtils.add(comDayReport.getInsideamount(), dayStat.getInsideamount(), 2).toString());//营业概况（门店有效订单实收）
            comDayReport.setAllbenefit(BigDecimalUtils.add(comDayReport.getAllbenefit(), dayStat.getAllbenefit(), 2).toString());//有效订单总优惠(app显示优惠合计)
            comDayReport.setStorebenefit(BigDecimalUtils.add(comDayReport.getStorebenefit(), dayStat.getStorebenefit(), 2).toString());//门店账单总优惠
            comDayReport.setZeroamont(BigDecimalUtils.add(comDayReport.getZeroamont(), dayStat.getZero(), 2).toString());//抹零
            comDayReport.setCovercharge(BigDecimalUtils.add(comDayReport.getCovercharge(), dayStat.getCovercharge(), 2).toString());//人数所分摊的餐位费
            comDayReport.setSendamount(BigDecimalUtils.add(comDayReport.getSendamount(), dayStat.getSendfee(), 2).toString());//送餐费分摊
            comDayReport.setMeelfeeAmount(BigDecimalUtils.add(comDayReport.getMeelfeeAmount(), dayStat.getBoxamount(), 2).toString());//有效订单餐盒费(不分摊)
            comDayReport.setRecAmount(BigDecimalUtils.add(comDayReport.getRecAmount(), dayStat.getRecamount(), 2).toString());//附加费
            // Counts add as ints, amounts as two-place decimals.
            comDayReport.setTotal(comDayReport.getTotal()+dayStat.getTotal());//营业概况（有效订单数）
            comDayReport.setInsidenum(comDayReport.getInsidenum()+dayStat.getInsidenum());//营业概况（有效订单数，含外卖）
            comDayReport.setStorenum(comDayReport.getStorenum()+dayStat.getStorenum());//营业概况（门店有效订单数）
            comDayReport.setNum(comDayReport.getNum()+dayStat.getCustomernum());//人次
            comDayReport.setTablenum(comDayReport.getTablenum()+dayStat.getTablenum());//台次



            comDayReport.setPrepay(BigDecimalUtils.add(comDayReport.getPrepay(), dayStat.getPrepay(), 2).toString());//营业概况（充值费用总额）
            comDayReport.setRepay(BigDecimalUtils.add(comDayReport.getRepay(), dayStat.getRepay(), 2).toString());//会员卡（退卡）
            comDayReport.setCashrecharge(BigDecimalUtils.add(comDayReport.getCashrecharge(), dayStat.getCashrecharge(), 2).toString());//现金充值金额
            comDayReport.setCashrecharge1(BigDecimalUtils.add(comDayReport.getCashrecharge1(), dayStat.getCashrecharge1(), 2).toString());//现金充值到账
            comDayReport.setBankrecharge(BigDecimalUtils.add(comDayReport.getBankrecharge(), dayStat.getBankrecharge(), 2).toString());//银行卡充值金额
            comDayReport.setBankrecharge1(BigDecimalUtils.add(comDayReport.getBankrecharge1(), dayStat.getBankrecharge1(), 2).toString());//银行卡充值到账
            comDayReport.setAlirecharge(BigDecimalUtils.add(comDayReport.getAlirecharge(), dayStat.getAlirecharge(), 2).toString());//支付宝充值金额
            comDayReport.setAlirecharge1(BigDecimalUtils.add(comDayReport.getAlirecharge1(), dayStat.getAlirecharge1(), 2).toString());//支付宝充值到账
            comDayReport.setWxrecharge(BigDecimalUtils.add(comDayReport.getWxrecharge(), dayStat.getWxrecharge(), 2).toString());//微信充值金额
            comDayReport.setWxrecharge1(BigDecimalUtils.add(comDayReport.getWxrecharge1(), dayStat.getWxrecharge1(), 2).toString());//微信充值到账
            comDayReport.setRecharggivamount(BigDecimalUtils.add(comDayReport.getRecharggivamount(), dayStat.getGiveamount(), 2).toString());//赠送金额(充值送金额)

            comDayReport.setRechargAll(BigDecimalUtils.add(comDayReport.getRechargAll(), dayStat.getAllrecharge(), 2).toString());//充值合计到账

            comDayReport.setCancelnum(comDayReport.getCancelnum()+dayStat.getCancelnum());
            comDayReport.setCancelamount(BigDecimalUtils.add(comDayReport.getCancelamount(), dayStat.getCancelamount(), 2).toString());//撤单数量、金额

            comDayReport.setOutcallnum(comDayReport.getOutcallnum()+dayStat.getOutcallnum());
            comDayReport.setOutcallamount(BigDecimalUtils.add(comDayReport.getOutcallamount(), dayStat.getOutcallamount(), 2).toString());//外卖单量、金额
            comDayReport.setOutcallbenefit(BigDecimalUtils.add(comDayReport.getOutcallbenefit(),dayStat.getOutcallbenefit(), 2).toString());//外卖优惠
            comDayReport.setBesidenum(comDayReport.getBesidenum()+dayStat.getBesidenum());//到店单量、金额

            comDayReport.setBesideamount(BigDecimalUtils.add(comDayReport.getBesideamount(), dayStat.getBesideamount(), 2).toString());
            comDayReport.setBesidebenefit(BigDecimalUtils.add(comDayReport.getBesidebenefit(),dayStat.getBesidebenefit(), 2).toString());//到店优惠
            // Take count adds each day's MT, ELM, BD and WX order counts.
            comDayReport.setTakenum(comDayReport.getTakenum()+dayStat.getMtnum()+dayStat.getElmnum()+dayStat.getBdnum()+dayStat.getWxnum());
            comDayReport.setTakeamount(BigDecimalUtils.add(comDayReport.getTakeamount(), dayStat.getWmamount(), 2).toString());//自提单数量、金额
            comDayReport.setTakebenefit(BigDecimalUtils.add(comDayReport.getTakebenefit(),dayStat.getOutcallbenefit(), 2).toString());//自提优惠
            comDayReport.setRenewnum(comDayReport.getRenewnum()+dayStat.getRenewnum());
            comDayReport.setRenewamount(BigDecimalUtils.add(comDayReport.getRenewamount(), dayStat.getRenewamount(), 2).toString());//加菜单量、金额
            comDayReport.setRenewbenefit(BigDecimalUtils.add(comDayReport.getRenewbenefit(),dayStat.getRenewbenefit(), 2).toString());//加菜优惠
            comDayReport.setDropnum(comDayReport.getDropnum()+dayStat.getDropnum());
            comDayReport.setStoredropnum(comDayReport.getStoredropnum()+dayStat.getStoredropnum());
            comDayReport.setDropamount(BigDecimalUtils.add(comDayReport.getDropamount(), dayStat.getDropamount(), 2).toString());
            comDayReport.setStoredropamount(BigDecimalUtils.add(comDayReport.getStoredropamount(), dayStat.getStoredropamount(),2).toString());

            comDayReport.setSeifnum(comDayReport.getSeifnum()+dayStat.getSelfnum());
            comDayReport.setSeifamount(BigDecimalUtils.add(comDayReport.getSeifamount(), dayStat.getSelfamount(), 2).toString());//自助单量、金额
            comDayReport.setSeifbenefit(BigDecimalUtils.add(comDayReport.getSeifbenefit(), dayStat.getSelfbenefit(), 2).toString());//自助单量、金额优惠
            comDayReport.setSalary(BigDecimalUtils.add(comDayReport.getSalary(), dayStat.getSalary(), 2).toString());//工资摊提
            comDayReport.setSalaryper(BigDecimalUtils.add(comDayReport.getSalaryper(), dayStat.getSalaryper(), 2).toString());//人工摊提
            comDayReport.setGivAll(BigDecimalUtils.add(comDayReport.getGivAll(), dayStat.getGivebenefit(), 2).toString());//赠送（赠送金额=优惠总金额）



            comDayReport.setCashAmount(BigDecimalUtils.add(comDayReport.getCashAmount(), dayStat.getCashpay(), 2).toString());//现金
            comDayReport.setWxAmount(BigDecimalUtils.add(comDayReport.getWxAmount(), dayStat.getWxamount(), 2).toString());//微信
            comDayReport.setAliAmount(BigDecimalUtils.add(comDayReport.getAliAmount(), dayStat.getAlipay(), 2).toString());//支付宝
            comDayReport.setBankpayAmount(BigDecimalUtils.add(comDayReport.getBankpayAmount(), dayStat.getBankpay(), 2).toString());//银行卡
            comDayReport.setMemberpayAmount(BigDecimalUtils.add(comDayReport.getMemberpayAmount(), dayStat.getMemberpay(), 2).toString());//会员
            comDayReport.setElmtotalamount(BigDecimalUtils.add(comDayReport.getElmtotalamount(), dayStat.getElmtotalamount(), 2).toString());//饿了么响应金额(品单项金额)
            comDayReport.setElmamount(BigDecimalUtils.add(comDayReport.getElmamount(), dayStat.getElmamount(),2).toString());////饿了么实际金额
            comDayReport.setMttotalamount(BigDecimalUtils.add(comDayReport.getMttotalamount(), dayStat.getMttotalamount(), 2).toString());
            comDayReport.setMtamount(BigDecimalUtils.add(comDayReport.getMtamount(), dayStat.getMtamount(),2).toString());
            comDayReport.setBdtotalamount(BigDecimalUtils.add(comDayReport.getBdtotalamount(), dayStat.getBdtotalamount(),2).toString());
            comDayReport.setBdamount(BigDecimalUtils.add(comDayReport.getBdamount(), dayStat.getBdamount(),2).toString());
            comDayReport.setOtherAmount(BigDecimalUtils.add(comDayReport.getOtherAmount(), dayStat.getOtherpay(),2).toString());




            comDayReport.setFacAmount(BigDecimalUtils.add(comDayReport.getFacAmount(), dayStat.getCommitamount(), 2).toString());//实际提交金额
            comDayReport.setOwe(BigDecimalUtils.add(comDayReport.getOwe(), dayStat.getOwe(), 2).toString());//未付款
            comDayReport.setFreeamount(BigDecimalUtils.add(comDayReport.getFreeamount(), dayStat.getFreeamount(), 2).toString());
            // Averages are worked out again from the running sums on each pass, so after the last
            // day they cover the whole range; an amount of 300 over num 20 gives 15.00.
            comDayReport.setAvcustomer(BigDecimalUtils.div(comDayReport.getAmount(), comDayReport.getNum(), 2).toString());//人均
            comDayReport.setAvtableprice(BigDecimalUtils.div(comDayReport.getAmount(), comDayReport.getTablenum(), 2).toString());//今日桌头=当前门店所有的点单总业绩/餐台的桌次；
            comDayReport.setElmnum(comDayReport.getElmnum()+dayStat.getElmnum());
            comDayReport.setElmdropnum(comDayReport.getElmdropnum()+dayStat.getElmdropnum());
            comDayReport.setBdnum(comDayReport.getBdnum()+dayStat.getBdnum());
            comDayReport.setBddropnum(comDayReport.getBddropnum()+dayStat.getBddropnum());
            comDayReport.setMtnum(comDayReport.getMtnum()+dayStat.getMtnum());
            comDayReport.setMtdropnum(comDayReport.getMtdropnum()+dayStat.getMtdropnum());
            comDayReport.setElmsendfee(BigDecimalUtils.add(comDayReport.getElmsendfee(), dayStat.getElmsendfee(), 2).toString());
            comDayReport.setElmsendfee2(BigDecimalUtils.add(comDayReport.getElmsendfee2(), dayStat.getElmsendfee2(), 2).toString());
            comDayReport.setBdsendfee(BigDecimalUtils.add(comDayReport.getBdsendfee(), dayStat.getBdsendfee(), 2).toString());
            comDayReport.setBdsendfee2(BigDecimalUtils.add(comDayReport.getBdsendfee2(), dayStat.getBdsendfee2(), 2).toString());
            comDayReport.setMtsendfee(BigDecimalUtils.add(comDayReport.getMtsendfee(), dayStat.getMtsendfee(), 2).toString());
            comDayReport.setMtsendfee2(BigDecimalUtils.add(comDayReport.getMtsendfee2(), dayStat.getMtsendfee2(), 2).toString());
            comDayReport.setElmbenefit1(BigDecimalUtils.add(comDayReport.getElmbenefit1(), dayStat.getElmbenefit1(), 2).toString());
            comDayReport.setElmbenefit2(BigDecimalUtils.add(comDayReport.getElmbenefit2(), dayStat.getElmbenefit2(), 2).toString());
            comDayReport.setBdbenefit1(BigDecimalUtils.add(comDayReport.getBdbenefit1(), dayStat.getBdbenefit1(), 2).toString());
            comDayReport.setBdbenefit2(BigDecimalUtils.add(comDayReport.getBdbenefit2(), dayStat.getBdbenefit2(), 2).toString());
            comDayReport.setMtbenefit1(BigDecimalUtils.add(comDayReport.getMtbenefit1(), dayStat.getMtbenefit1(), 2).toString());
            comDayReport.setMtbenefit2(BigDecimalUtils.add(comDayReport.getMtbenefit2(), dayStat.getMtbenefit2(), 2).toString());
            comDayReport.setElmdropamount(BigDecimalUtils.add(comDayReport.getElmdropamount(), dayStat.getElmdropamount(), 2).toString());
            comDayReport.setBddropamount(BigDecimalUtils.add(comDayReport.getBddropamount(), dayStat.getBddropamount(), 2).toString());
            comDayReport.setMtdropamount(BigDecimalUtils.add(comDayReport.getMtdropamount(), dayStat.getMtdropamount(), 2).toString());
            comDayReport.setElmservice(BigDecimalUtils.add(comDayReport.getElmservice(), dayStat.getElmservice(), 2).toString());
            comDayReport.setBdservice(BigDecimalUtils.add(comDayReport.getBdservice(), dayStat.getBdservice(), 2).toString());
            comDayReport.setMtservice(BigDecimalUtils.add(comDayReport.getMtservice(), dayStat.getMtservice(),2).toString());
        }
    }
    
    /**
     * The settings flag picks the source: true sums stored daily statistics, false works from raw
     * orders.
     */
    public void caclComDay(Long fromDate, Long toDate){
        if(SettingPrefs.getInstance().isReportOperationType())
                calcComDayFromDayStat(fromDate,toDate);
        else
                calcComDayFromOrder(fromDate,toDate);
    }

    /**
     * 通过反射获取并操作相关的字段
     */

    private Object reflectOrder(Object model , List<St_Order> orderList) {
        //获取类对象的类定义
        Field field[] = model.getClass().getDeclaredFields();

        // For each field declared on the model's own class (not inherited), AnalysisOrder maps the
        // field name to an order property. The matching getter is then summed over the order list
        // and the sum passed to the model's setter. For example, field amount maps to factamount,
        // so orders with 10.5 and 4.5 set a sum of 15.
        for (int i =0;i<field.length;i++){
            String name = field[i].getName();
            String type=field[i].getGenericType().toString();
            Method m ;
            // String fields are summed as decimals; a null getter result is skipped.
            if(type.equals("class java.lang.String")){
                try {
                    // A field without a setX(String) declared on the model throws
                    // NoSuchMethodException, which is printed, and the field is skipped.
                    m = model.getClass().getDeclaredMethod(
                            "set" + name.substring(0, 1).toUpperCase()+ name.substring(1) ,String.class);
                   // Fields that AnalysisOrder does not map are left as they are.
                   if(AnalysisOrder(name)!=null&&m!=null) {
                       BigDecimal sum = new BigDecimal("0");
                       for (int j = 0; j < orderList.size(); j++) {
                           Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() + AnalysisOrder(name).substring(1));
                           // Only getters that return String add to a String field; any other
                           // return type is passed over.
                           if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                               try {
                                   String value = (String) order_method.invoke(orderList.get(j));
                                   if (value != null) {
                                       sum = BigDecimalUtils.add(sum, value);
                                   }
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                           }
                       }
                       try {
                           m.invoke(model, sum.toString());
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }else if(type.equals("class java.lang.Integer")){
                // Integer fields go through a matching loop that sums getters returning Integer as
                // an int.
                try {
                    m = model.getClass().getDeclaredMethod(
                            "set" + name.substring(0, 1).toUpperCase()+ name.substring(1) ,String.class);
                    if(AnalysisOrder(name)!=null&&m!=null) {
                        int sum=0;
                        for (int j = 0; j < orderList.size(); j++) {
                            Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() +  AnalysisOrder(name).substring(1));
                            if (order_method.getReturnType().toString().equals("class java.lang.Integer")) {
                                try {
                                    Integer value = (Integer) order_method.invoke(orderList.get(j));
                                    sum += value;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            m.invoke(model, sum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }

        }
        return model;
    }
    /**
     * Maps a summary field name to the order property it sums, for example memberpayAmount to
     * cardamount; both amount and facAmount map to factamount. The match is case-sensitive,
     * unlisted names give null, and a null argument throws NullPointerException from the String
     * switch.
     */
    public String AnalysisOrder(String str){
        String s = null;
        switch (str){
            case "totalamount":
                s ="totalamount";
                break;
            case "amount":
                s="factamount";
                break;
            case  "allbenefit":
                s="benefitamount";
                break;
            case  "zeroamont":
                s="zeroamount";
                break;
            case "covercharge":
                s="deduct";
                break;
            case  "sendamount":
                s="sendfee";
                break;
            case  "meelfeeAmount":
                s="meelfee";
                break;
            case "num":
                s="tablenum";
                break;
            case "prepay":
                s="preamount";
                break;
            case "cashAmount":
                s="cashamount";
                break;
            case "wxAmount":
                s="wxamount";
                break;
            case "aliAmount":
                s="aliamount";
                break;
            case "memberpayAmount":
                s="cardamount";
                break;
            case "facAmount":
                s="factamount";
                break;
            case "bankpayAmount":
                s="bankamount";
                break;
            case  "otherAmount":
                s="oheramount";
                break;
        }
        return  s;
    }
    /**
     * Hands this whole service and the type list unchanged to PrintService, which reads the stored
     * reports.
     */
    public void print(List<Integer> typeList) {
        PrintService.getInstance().print_report(this, typeList);

    }

    /**
     * Returns null until a day summary has been calculated or set.
     */
    public ComDayReport getComDayReport() {
        return comDayReport;
    }

    /**
     * A report set here is reused by the no-argument refresh, which needs its ReportSearch to be
     * non-null.
     */
    public void setComDayReport(ComDayReport comDayReport) {
        this.comDayReport = comDayReport;
    }

    public ReportSingle getReportSingle() {
        return reportSingle;
    }

    public void setReportSingle(ReportSingle reportSingle) {
        this.reportSingle = reportSingle;
    }

    public void setReportPack(ReportPack reportPack) {
        this.reportPack = reportPack;
    }

    public ReportDishesCls getDishescls() {
        return dishescls;
    }

    public void setDishescls(ReportDishesCls dishescls) {
        this.dishescls = dishescls;
    }

    public ReportPack getReportPack() {
        return reportPack;
    }

    public ReportTimeInteval getTimeInteval() {
        return timeInteval;
    }

    public void setTimeInteval(ReportTimeInteval timeInteval) {
        this.timeInteval = timeInteval;
    }

    /**
     * Each constant carries a fixed int code, 1 to 5 in declaration order, in the public field
     * type; compare on type rather than ordinal(), which runs 0 to 4.
     */
    public enum Type {
        COMDAY(1),
        SINGLE(2),
        DISHESCLS(3),
        TIME(4),
        PACK(5);

        public int type;
        Type(int t){
            this.type = t;
        }
    }
}
