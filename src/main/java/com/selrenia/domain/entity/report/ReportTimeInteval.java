/*
 * Groups orders by the hour of the day in which they were opened and keeps running totals per
 * hour. The totals are dishes, amount, order count, guests and orders with a table, along with
 * averages per order, per guest and per table. The first addTimeInteval call creates all 24 hourly
 * buckets in hour order. getTimeIntevalItemList then returns every hour, empty ones included, from
 * 00:00 upward.
 */
package com.selrenia.domain.entity.report;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.st.St_Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportTimeInteval implements Serializable {

    Map<Integer, ReportTimeIntevalItem> timeItemMap;
    ReportSearch reportSearch;


    public void addTimeInteval(St_Order stOrder) {
        if (timeItemMap == null) {
            timeItemMap = new LinkedHashMap<Integer, ReportTimeIntevalItem>();
            // Each bucket starts with zero counts and only its label set.
            for (int i = 0; i < 24; i++) {
                ReportTimeIntevalItem reportTimeIntevalItem = new ReportTimeIntevalItem();
                reportTimeIntevalItem.setTimeInt(i);
                timeItemMap.put(i, reportTimeIntevalItem);
            }
        }
        // The hour comes from opentime in the default time zone and runs 0 to 23.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stOrder.getOpentime());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // An order counts toward tablenum only when it has a table id.
        int isTable = stOrder.getTableid() == null ? 0 : 1;//是否有台号
        // The paid amount is used when set, otherwise the order amount.
        String orderAmount = stOrder.getFactamount() == null ? stOrder.getAmount() : stOrder.getFactamount();
        if (timeItemMap.get(hour) == null) {
            //新建
            ReportTimeIntevalItem reportTimeIntevalItem = new ReportTimeIntevalItem();
            reportTimeIntevalItem.setTimeInt(hour);
            reportTimeIntevalItem.setNum(stOrder.getDishesnum());
            reportTimeIntevalItem.setAmount(orderAmount);
            reportTimeIntevalItem.setTotal(1);
            reportTimeIntevalItem.setAvaordermount(reportTimeIntevalItem.getAmount());
            reportTimeIntevalItem.setPnum(stOrder.getTablenum());
            reportTimeIntevalItem.setAvpamount(BigDecimalUtils.div(reportTimeIntevalItem.getAmount(),
                    reportTimeIntevalItem.getPnum()).toString());//人均消费金额
            reportTimeIntevalItem.setTablenum(isTable);
            reportTimeIntevalItem.setAvtable(reportTimeIntevalItem.getAmount());
            timeItemMap.put(hour, reportTimeIntevalItem);
        } else {
            //取出更新
            ReportTimeIntevalItem reportTimeIntevalItem = timeItemMap.get(hour);
            // Running totals; the averages are recomputed from them each time. Example: orders of
            // 100 and 60 with 4 and 2 guests, only one with a table, give amount 160, total 2,
            // average 80, pnum 6, per guest 160 / 6 and per table 160 / 1.
            reportTimeIntevalItem.setNum(reportTimeIntevalItem.getNum() + stOrder.getDishesnum());
            reportTimeIntevalItem.setAmount(BigDecimalUtils.add(reportTimeIntevalItem.getAmount(), orderAmount).toString());
            reportTimeIntevalItem.setTotal(reportTimeIntevalItem.getTotal() + 1);
            reportTimeIntevalItem.setAvaordermount(BigDecimalUtils.div(reportTimeIntevalItem.getAmount(),
                    reportTimeIntevalItem.getTotal()).toString());
            // Guests are summed from each order's tablenum.
            reportTimeIntevalItem.setPnum(reportTimeIntevalItem.getPnum() + stOrder.getTablenum());
            reportTimeIntevalItem.setAvpamount(BigDecimalUtils.div(reportTimeIntevalItem.getAmount(),
                    reportTimeIntevalItem.getPnum()).toString());//人均消费金额
            reportTimeIntevalItem.setTablenum(reportTimeIntevalItem.getTablenum() + isTable);
            reportTimeIntevalItem.setAvtable(BigDecimalUtils.div(reportTimeIntevalItem.getAmount(),
                    reportTimeIntevalItem.getTablenum()).toString());
            timeItemMap.put(hour, reportTimeIntevalItem);
        }


    }

    public void setReportSearch(ReportSearch reportSearch) {
        this.reportSearch = reportSearch;
    }

    public ReportSearch getReportSearch() {
        return reportSearch;
    }


    /**
     * Copies the buckets in map order; an exception during the copy returns whatever was added so
     * far.
     */
    public List<ReportTimeIntevalItem> getTimeIntevalItemList() {
        List<ReportTimeIntevalItem> reportTimeIntevalItems = new ArrayList<ReportTimeIntevalItem>();
        if (timeItemMap != null) {
            try {
                for (Integer key : timeItemMap.keySet()) {
                    reportTimeIntevalItems.add(timeItemMap.get(key));
                }
            } catch (Exception ex) {

            }

        }
        return reportTimeIntevalItems;
    }


}
