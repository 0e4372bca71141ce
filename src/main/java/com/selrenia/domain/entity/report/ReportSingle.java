/*
 * Rolls order dish lines up into one row per dish id. Each addSingle call works out the
 * per-portion discounted price and discount and multiplies them by the net count. It then either
 * starts a row, filling name, code, unit and spec from that first line, or adds into the existing
 * row. getSingleItemList copies the rows out; addSingle does not fill the two m-prefixed lists.
 */
package com.selrenia.domain.entity.report;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsRecordBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSingle implements Serializable {

    Map<Long, ReportSingleItem> singleItemMap;

    ReportSearch reportSearch;
    private List<String> mDishTitleList = new ArrayList<String>();
    private List<ReportSingleItem> mDishItemList = new ArrayList<ReportSingleItem>();

    public void addSingle(St_OrderDishes stOrderDishes) {
        if (singleItemMap == null) {
            singleItemMap = new HashMap<Long, ReportSingleItem>();
        }
        // The discounted price falls back to the list price when absent, and the property price
        // does the same.
        String pricenow = stOrderDishes.getBenefitafterprice() == null ? stOrderDishes.getPrice() : stOrderDishes.getBenefitafterprice();//优惠价格
        String pricenowProperty = stOrderDishes.getPropertybenfitprice() == null ? stOrderDishes.getPropertyprice() : stOrderDishes.getPropertybenfitprice();//优惠价格
        int num = stOrderDishes.getNum() - stOrderDishes.getRetnum();
        // amount holds one portion's discounted price plus property price; e.g. price 10, property
        // 2, discounted 8 and none on property give 10, and benefit 12 − 10 = 2.
        String amount = BigDecimalUtils.add(pricenow, pricenowProperty).toString();
        String benefit = BigDecimalUtils.sub(BigDecimalUtils.add(stOrderDishes.getPrice(), stOrderDishes.getPropertyprice()), amount).toString();
        if (singleItemMap.get(stOrderDishes.getDishesid()) == null) {
            ReportSingleItem reportSingleItem = new ReportSingleItem();
            reportSingleItem.setName(stOrderDishes.getDishesname());
            reportSingleItem.setCode(stOrderDishes.getDishescode());
            // Both totals scale by net count: with num 3, the example above gives amount 30 and
            // benefit 6.
            reportSingleItem.setAmount(BigDecimalUtils.mul(amount, num).toString());
            reportSingleItem.setGivnum(stOrderDishes.getGivnum());
            reportSingleItem.setNum(num);
            reportSingleItem.setUnit(stOrderDishes.getUnit());
            reportSingleItem.setBenefit(BigDecimalUtils.mul(num, benefit).toString());
            Bs_Dishes dishes = new BsDishesBus().getDishesByParentid(stOrderDishes.getDishesid());
            // The spec name is read through the dish record's specid; any failure, a missing dish
            // included, leaves spec unset.
            try {
                Bs_Record unitEntity = new BsRecordBus().getById(dishes.getSpecid());
                reportSingleItem.setSpec(unitEntity.getName());
            }
            catch (Exception ex){

            }
            singleItemMap.put(stOrderDishes.getDishesid(), reportSingleItem);
        } else {
            // Later lines add count, amount, benefit and given count; name, code, unit and spec
            // stay from the first line.
            ReportSingleItem reportSingleItem = singleItemMap.get(stOrderDishes.getDishesid());
            reportSingleItem.setNum(reportSingleItem.getNum() + num);
            reportSingleItem.setAmount(BigDecimalUtils.add(reportSingleItem.getAmount(), BigDecimalUtils.mul(amount, num)).toString());
            reportSingleItem.setBenefit(BigDecimalUtils.add(reportSingleItem.getBenefit(), BigDecimalUtils.mul(num, benefit)).toString());
            reportSingleItem.setGivnum(reportSingleItem.getGivnum()+stOrderDishes.getGivnum());
            singleItemMap.put(stOrderDishes.getDishesid(), reportSingleItem);
        }
    }

    /**
     * Returns a new list of the map's rows in HashMap order, or an empty list if copying throws.
     */
    public List<ReportSingleItem> getSingleItemList() {
        List<ReportSingleItem> singleItemList = null;
        try {
            singleItemList = new ArrayList<ReportSingleItem>();

            if (singleItemMap != null) {

                for (Long key : singleItemMap.keySet()) {
                    singleItemList.add(singleItemMap.get(key));
                }
            }

        } catch (Exception ex) {
            singleItemList = new ArrayList<ReportSingleItem>();
        }
        return singleItemList;
    }

    public List<String> getmDishTitleList() {
        return mDishTitleList;
    }

    public void setmDishTitleList(List<String> mDishTitleList) {
        this.mDishTitleList = mDishTitleList;
    }

    public List<ReportSingleItem> getmDishItemList() {
        return mDishItemList;
    }

    public void setmDishItemList(List<ReportSingleItem> mDishItemList) {
        this.mDishItemList = mDishItemList;
    }

    public ReportSearch getReportSearch() {
        return reportSearch;
    }

    public void setReportSearch(ReportSearch reportSearch) {
        this.reportSearch = reportSearch;
    }
}
