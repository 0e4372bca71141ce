/*
 * Builds a breakdown of the package dishes sold. For each package order line it adds the package's
 * net count and discounted amount to a package row, and the scaled counts of its component dishes
 * to component rows. Rows are grouped per package dish id in packItemMap. Each group is a
 * LinkedHashMap holding the package row before its components. getPackItemList flattens every
 * group into one list.
 */
package com.selrenia.domain.entity.report;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsRecordBus;
import com.selrenia.domain.service.st.StOrderPackageBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportPack implements Serializable {


    ReportSearch reportSearch;
    /**
     * Outer key is the package's dish id; inner key is the dish id of the package itself or of a
     * component.
     */
    Map<Long, Map<Long, ReportPackItem>> packItemMap;


    public void addPack(St_OrderDishes stOrderDishes) {
        // Lines that are not packages are ignored.
        if (stOrderDishes.getIspackage()) {
            if (packItemMap == null) {
                packItemMap = new HashMap<Long, Map<Long, ReportPackItem>>();
            }

            // Component lines are fetched by this order line's id.
            List<St_OrderPackage> orderPackageList = new StOrderPackageBus().getDishesPackageByDetailId(stOrderDishes.getId());
            Map<Long, ReportPackItem> packItemList = packItemMap.get(stOrderDishes.getDishesid());
            if (packItemList == null) {
                packItemList = new LinkedHashMap<Long, ReportPackItem>();

            }
            // Net count, e.g. 3 ordered and 1 returned give 2.
            int num = stOrderDishes.getNum() - stOrderDishes.getRetnum();
            ReportPackItem packItem = packItemList.get(stOrderDishes.getDishesid());
            if (packItem == null) {
                packItem = new ReportPackItem();
            }
            packItem.setName(stOrderDishes.getDishesname());
            String benefitPrice = stOrderDishes.getBenefitafterprice() == null ? stOrderDishes.getPrice() : stOrderDishes.getBenefitafterprice();//优惠价格
            String benefitPriceProperty = stOrderDishes.getPropertybenfitprice() == null ? stOrderDishes.getPropertyprice() : stOrderDishes.getPropertybenfitprice();//优惠价格

             // Adds net count × (discounted price + discounted property price) to the row's
             // amount; e.g. 2 × (30 + 5) adds 70.
             packItem.setAmount(BigDecimalUtils.add(packItem.getAmount(), BigDecimalUtils.mul(num,
                     BigDecimalUtils.add(benefitPrice, benefitPriceProperty))).toString());

            // Code, id, names and unit are overwritten from each new line, so the row shows the
            // latest one.
            packItem.setCode(stOrderDishes.getDishescode());

            packItem.setId(stOrderDishes.getId());
            packItem.setPackName(stOrderDishes.getDishesname());//套餐名称
            packItem.setNum(packItem.getNum() + num);
            packItem.setUnit(stOrderDishes.getUnit());
            packItemList.put(stOrderDishes.getDishesid(), packItem);
            for (St_OrderPackage orderPackage : orderPackageList) {
                ReportPackItem reportPackItem = packItemList.get(orderPackage.getDishesid());
                if (reportPackItem == null) {
                    reportPackItem = new ReportPackItem();
                }
                // Component count scales with packages sold: 2 packages holding 2 of a component
                // each give 4.
                int packageNum = num* orderPackage.getNum();
                reportPackItem.setPackName(stOrderDishes.getDishesname());
                reportPackItem.setNum(reportPackItem.getNum() + packageNum);
                reportPackItem.setCode(orderPackage.getDishescode());
                // Components carry no amount; the money stays on the package row.
                reportPackItem.setAmount("0");
                // Name and unit come from the component's dish record, the unit through its
                // UNIT-type record; if either lookup returns null, those fields keep their earlier
                // value.
                Bs_Dishes bsDishes = new BsDishesBus().getDishesByParentid(orderPackage.getDishesid());
                if (bsDishes != null) {
                    reportPackItem.setName(bsDishes.getName());
                    Bs_Record bsRecord = new BsRecordBus().getByIdAndType(bsDishes.getUnit(), Bs_Record.RecordType.UNIT.recordtype);
                    if (bsRecord != null) {
                        reportPackItem.setUnit(bsRecord.getName());
                    }
                }
                packItemList.put(orderPackage.getDishesid(), reportPackItem);
            }
            // Putting the group back stores it the first time it is created.
            packItemMap.put(stOrderDishes.getDishesid(), packItemList);
        }
    }

    public ReportSearch getReportSearch() {
        return reportSearch;
    }

    public void setReportSearch(ReportSearch reportSearch) {
        this.reportSearch = reportSearch;
    }

    /**
     * Outer groups come in HashMap order; within a group, rows follow insertion order.
     */
    public List<ReportPackItem> getPackItemList() {
        List<ReportPackItem> packItemList = new ArrayList<ReportPackItem>();
        if (packItemMap != null) {
            for (Long key : packItemMap.keySet()) {
                Map<Long, ReportPackItem> reportPackItemMap = packItemMap.get(key);
                if (reportPackItemMap != null) {
                    for (Long key2 : reportPackItemMap.keySet()) {
                        packItemList.add(reportPackItemMap.get(key2));
                    }
                }
            }
        }
        return packItemList;
    }


}
