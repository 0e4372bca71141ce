/*
 * Rolls order dish lines up into one sales row per dish class. Each addCls call looks up the dish
 * record and works out the line's net count, discounted amount, discount and given amount. It then
 * either creates the class row, named through the dish-to-class link, or adds the figures into the
 * existing row. Rows live in clsItemMap, which is created on the first call and keyed by the dish
 * record's class id. getClsItemList copies the rows into a list.
 */
package com.selrenia.domain.entity.report;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.dao.bs.BsClsDishDb;
import com.selrenia.domain.entity.bs.Bs_ClsDish;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsStoreClsBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDishesCls implements Serializable {

    /**
     * Search criteria kept with the report; addCls does not read it.
     */
    ReportSearch reportSearch;

    private List<ReportDishesclsItem> mTypeItemList = new ArrayList<ReportDishesclsItem>();

    Map<Long, ReportDishesclsItem> clsItemMap;

    private List<String> mTypeTitleList = new ArrayList<String>();

    public void addCls(St_OrderDishes stOrderDishes) {
        if (clsItemMap ==
                null) {
            clsItemMap = new HashMap<Long, ReportDishesclsItem>();
        }
        // The order line's dish id is looked up with getDishesByParentid; if no record comes back,
        // the whole line is skipped.
        Bs_Dishes bs_dishes = new BsDishesBus().getDishesByParentid(stOrderDishes.getDishesid());
        if (bs_dishes!=null) {
            // Net count is ordered minus returned, so num 3 and retnum 1 give 2.
            int clsNum = stOrderDishes.getNum() - stOrderDishes.getRetnum();
            // With no discounted price on the line, the list price is used, so that part adds no
            // discount; the property price falls back the same way.
            String priceBenefit = stOrderDishes.getBenefitafterprice() == null ? stOrderDishes.getPrice() : stOrderDishes.getBenefitafterprice();
            String propertyPriceBenefit = stOrderDishes.getPropertybenfitprice() == null ? stOrderDishes.getPropertyprice() : stOrderDishes.getPropertybenfitprice();
            String priceOrgin = BigDecimalUtils.add(stOrderDishes.getPrice(), stOrderDishes.getPropertyprice()).toString();//原价
            String priceAfterBenefit = BigDecimalUtils.add(priceBenefit, propertyPriceBenefit).toString();//优惠后一份
            String amount = BigDecimalUtils.mul(priceAfterBenefit, clsNum).toString();//优惠后的金额
            // Example: price 10, property 2, discounted 8 and no discounted property give
            // priceOrgin 12 and priceAfterBenefit 10; with clsNum 2, amount is 20 and
            // benefitAmount is 2 × 2 = 4.
            String benefitAmount = BigDecimalUtils.mul(clsNum, BigDecimalUtils.sub(priceOrgin, priceAfterBenefit)).toString();    //优惠多少钱
            // Given portions are valued at the undiscounted price, so givnum 1 at 12 gives 12;
            // givnum is tracked apart from clsNum.
            String givamount = BigDecimalUtils.mul(priceOrgin, stOrderDishes.getGivnum()).toString();
            if (clsItemMap.get(bs_dishes.getClsid()) == null) {
                try {
                    // The name comes from the class linked to this dish id, while the row is keyed
                    // by the dish record's own clsid.
                    Bs_ClsDish bsClsDish=BsClsDishDb.getInstance().getByDishId(bs_dishes.getId());
                    Bs_StoreCls bsDishesCls=bsClsDish==null ? null : new BsStoreClsBus().getDishesDicById(bsClsDish.getClsid());
                    ReportDishesclsItem reportDishesclsItem = new ReportDishesclsItem();
                    // If the dish-class link or the class record is missing, the row is still
                    // added but without a name.
                    if(bsDishesCls!=null) {
                        reportDishesclsItem.setClsName(bsDishesCls.getName());
                    }
                    reportDishesclsItem.setAmount(amount);
                    reportDishesclsItem.setBenefitamount(benefitAmount);
                    reportDishesclsItem.setGivnum(stOrderDishes.getGivnum());
                    reportDishesclsItem.setGivamount(givamount);
                    reportDishesclsItem.setNum(clsNum);
                    clsItemMap.put(bs_dishes.getClsid(), reportDishesclsItem);
                } catch (Exception ex) {
                    MyApp.showToast("calculation error");
                }
            } else {
                // Later lines of the class add into the stored row; its name stays the one set
                // when it was created.
                ReportDishesclsItem reportDishesclsItem = clsItemMap.get(bs_dishes.getClsid());
                reportDishesclsItem.setNum(reportDishesclsItem.getNum() + clsNum);
                reportDishesclsItem.setGivnum(reportDishesclsItem.getGivnum() + stOrderDishes.getGivnum());
                reportDishesclsItem.setGivamount(BigDecimalUtils.add(reportDishesclsItem.getGivamount(), givamount).toString());
                reportDishesclsItem.setBenefitamount(BigDecimalUtils.add(reportDishesclsItem.getBenefitamount(), benefitAmount).toString());
                reportDishesclsItem.setAmount(BigDecimalUtils.add(reportDishesclsItem.getAmount(), amount).toString());
            }
        }
    }


    public ReportSearch getReportSearch() {
        return reportSearch;
    }

    public void setReportSearch(ReportSearch reportSearch) {
        this.reportSearch = reportSearch;
    }


    /**
     * Builds a new list on each call in HashMap order, so rows come out in no fixed sequence; the
     * entries are the map's own row objects.
     */
    public List<ReportDishesclsItem> getClsItemList() {
        List<ReportDishesclsItem> reportDishesclsItemList = new ArrayList<ReportDishesclsItem>();
        if (clsItemMap != null) {
            try {
                for (Long key : clsItemMap.keySet()) {
                    reportDishesclsItemList.add(clsItemMap.get(key));
                }
            } catch (Exception ex) {

            }
        }
        return reportDishesclsItemList;
    }


    /**
     * Returns the live map, which is null until the first addCls or setClsItemMap.
     */
    public Map<Long, ReportDishesclsItem> getClsItemMap() {
        return clsItemMap;
    }

    public void setClsItemMap(Map<Long, ReportDishesclsItem> clsItemMap) {
        this.clsItemMap = clsItemMap;
    }

    /**
     * The rows the screen and the print show, set by ReportService's caclDishesSaleType and
     * caclDishesCls; addCls does not touch this list or mTypeTitleList.
     */
    public List<ReportDishesclsItem> getmTypeItemList() {
        return mTypeItemList;
    }

    public void setmTypeItemList(List<ReportDishesclsItem> mTypeItemList) {
        this.mTypeItemList = mTypeItemList;
    }

    public List<String> getmTypeTitleList() {
        return mTypeTitleList;
    }

    public void setmTypeTitleList(List<String> mTypeTitleList) {
        this.mTypeTitleList = mTypeTitleList;
    }


}
