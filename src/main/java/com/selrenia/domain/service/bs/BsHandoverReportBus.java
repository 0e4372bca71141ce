/*
 * Builds a shift-handover report for one handover's time window and person from four sources:
 * checked-out orders, open orders, member balance records and the benefits applied to the
 * checked-out orders. Most money totals are filled by reflection. Each reflect pass walks every
 * declared field of the report, asks its matching Analysis method which getter property of the
 * source records feeds that field, sums that property over the list, and writes the total through
 * the field's setter. getReportData runs the passes in a fixed order, then derives counts,
 * averages and combined totals from fields the passes already wrote. Last, outside the reflection
 * try block, it adjusts the recharge and cash-on-hand fields from the balance records.
 */
package com.selrenia.domain.service.bs;

import android.util.Log;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.PriceUtil;
import com.selrenia.domain.dao.mb.MbAmountWaterDao;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.entity.mb.Mb_AmountWater;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.mb.MbCouponsBus;
import com.selrenia.domain.service.st.StOrderBenefitBus;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one handover and builds a fresh report on each getReportData call, re-querying every list
 * each time; the handover itself is never modified.
 */
public class BsHandoverReportBus {
    /**
     * Supplies the start time, optional end time and person id that scope the checkout and balance
     * queries. The start time must be non-null, because getTime is called on it without a check.
     */
    private Bs_Handover bsHandover;

    public BsHandoverReportBus(Bs_Handover bsHandover) {
        this.bsHandover = bsHandover;
    }


    /**
     * 对外输出交班报表信息
     *
     * @return
     */
    public Object getReportData() {
        // Loads the orders that are checked out in this handover's window. Its start and end
        // bounds are passed as epoch milliseconds.
        StOrderBus stOrderBus = new StOrderBus();
        // A missing end time is passed as null instead of a timestamp, so the query decides how an
        // open shift is bounded. The person id is passed in its string form.
        List<St_Order> checkoutList = stOrderBus.getCheckoutByRpid(bsHandover.getStarttime().getTime(),
                bsHandover.getEndtime() == null ? null : Long.valueOf(bsHandover.getEndtime().getTime()),
                String.valueOf(bsHandover.getPersonid()));
        // Open orders are fetched with no time or person arguments, unlike the other three lists,
        // so the report's open-order totals are not limited to this shift.
        List<St_Order> notCheckoutList = new StOrderBus().getNoCheckoutList();
        // Balance records use the same window and person as the checkout query; they feed only the
        // recharge loop at the end of getReportData.
        List<Mb_AmountWater> amountWaters = MbAmountWaterDao.getInstance().getOrderClazzNameData(bsHandover.getStarttime().getTime(),
                bsHandover.getEndtime() == null ? null : Long.valueOf(bsHandover.getEndtime().getTime()),
                String.valueOf(bsHandover.getPersonid()));
        // Benefits are looked up for the checked-out order list as a whole; reflectBenefit later
        // sorts them into benefit categories.
        List<St_OrderBenefit> stOrderBenefitList = new StOrderBenefitBus().getBenefitByOrderId(checkoutList);

        // Collects orders in the refund state; their count becomes dropnum and they are the input
        // of reflectReturnOrder.
        List<St_Order> refund_orderList = new ArrayList<St_Order>();//退菜退货订单
        // Collects orders whose isCheckout is true; only these add to the table and customer
        // counts.
        List<St_Order> check_orderList = new ArrayList<St_Order>();//结账订单
        // Subset of the checked-out orders whose pay state is the free-order state; only its size
        // is used, as freeNum.
        List<St_Order> free_orderList = new ArrayList<St_Order>();//免单订
        List<St_OrderBenefit> stOrderDishesList = new ArrayList<St_OrderBenefit>();//订单优惠列表
        // allTableNum counts checked-out orders that have a table id, while peoples sums their
        // getTablenum values.
        int allTableNum = 0;
        int peoples = 0;
        boolean haveNotCheckout = false;
        // Running total of the value of given-away dishes, filled in the order loop and written as
        // givebenefit.
        BigDecimal giveBenefit = new BigDecimal("0");

        StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
        // Walks every order returned by the checkout query and classifies each one. The refund
        // test and the checkout test are independent, so one order may land in both lists or in
        // neither.
        for (St_Order order : checkoutList) {
            // An order whose state equals the refund state is listed for the refund pass whatever
            // its isCheckout value is.
            if (order.getState() == St_Order.State.CHECKOUT_COUNTER.state) {//退菜退货
                refund_orderList.add(order);

            }
            // Only orders reporting isCheckout feed the checkout count, the free-order count, the
            // table count and the customer count.
            if (order.isCheckout()) {
                check_orderList.add(order);
                if (order.getPaystate() == St_Order.PayState.FREE_ORDER.payState) {
                    free_orderList.add(order);
                }
                // An order with no table id still counts toward customers but not toward tables.
                if (order.getTableid() != null) {
                    allTableNum += 1;
                }

                // getTablenum is summed as the customer count; for example, orders with values 4
                // and 2 give peoples = 6.
                peoples += order.getTablenum();
            }
            // Dishes are read for every order in the checkout list, including refund-state orders
            // and orders not flagged as checked out, so all of them add to the given-away value.
            List<St_OrderDishes> orderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(order.getId());

            for (St_OrderDishes orderDishes : orderDishesList) {
                // Adds price times given quantity for each dish; for example, a dish priced 12.50
                // with givnum 2 adds 25.00 to giveBenefit.
                giveBenefit = BigDecimalUtils.add(giveBenefit, BigDecimalUtils.mul(orderDishes.getPriceToBig(), orderDishes.getGivnum()));
            }
        }
        // haveNotCheckout starts false and nothing else sets it, so it ends true exactly when at
        // least one open order exists.
        if (notCheckoutList.size() > 0 && !haveNotCheckout) {
            haveNotCheckout = true;
        }
        //反射获取单据金额信息
        Bs_HandoverReport report = new Bs_HandoverReport();
        // Any reflection failure in this block abandons the steps that follow it; the report is
        // still returned with what was set so far, and the recharge loop below still runs.
        try {
            // The open-order flag is written first, so it is set even if a reflection pass later
            // throws.
            report.setHaveNoCheckout(haveNotCheckout);

            // Fills the payment and amount fields mapped by AnalysisOrder from the checked-out
            // orders. The method returns the same report object it was given.
            report = (Bs_HandoverReport) reflectOrder(report, checkoutList);
            // Fills nocheckoutamount from the open orders. It writes no field written by
            // reflectOrder, because the two Analysis maps share no key.
            report = (Bs_HandoverReport) reflectNotcheckoutOrder(report, notCheckoutList);
            // Fills the benefit fields from the order benefits; these must be set before
            // allbenefit is summed below.
            report = (Bs_HandoverReport) reflectBenefit(report, stOrderBenefitList);
            report.setDropnum(refund_orderList.size());
            // Total counts checked-out and refund orders together. An order that sits in both
            // lists is counted twice: for example, 10 checked out plus 2 refunds gives 12.
            report.setTotal(check_orderList.size() + refund_orderList.size());
            // Must run before the next step, because the drop fields it writes, dropcashpay among
            // them, are read there.
            report = (Bs_HandoverReport) reflectReturnOrder(report, refund_orderList);
            // shohandamount was filled from the orders' cash amounts by reflectOrder. Here it is
            // reduced by the cash refunded on refund orders; for example, 500.00 cash minus 80.00
            // refunded cash leaves 420.00.
            report.setShohandamountToBig(BigDecimalUtils.sub(report.getShohandamountToBig(), report.getDropcashpayToBig()));
            // Set before the combined benefit below, which reads givebenefit back from the report.
            report.setGivebenefitToBig(giveBenefit);     //赠送优惠
            report.setFreeNum(free_orderList.size());
            report.setTablenum(allTableNum);//桌数
            report.setCustomernum(peoples);//客数
            // Average per customer is the paid amount from reflectOrder divided by the customer
            // count; for example, 600.00 over 6 customers gives 100.00. With no checked-out orders
            // peoples is 0, and the result is whatever BigDecimalUtils.div returns for a zero
            // divisor.
            report.setAvcustomerToBig(BigDecimalUtils.div(report.getAmountToBig(), peoples));

            // Adds the seven benefit categories with BigDecimal.add; for example, discount 10,
            // cash 5, reach 20 and given 25, with the others 0, gives 60. This needs every getter
            // here to return a non-null BigDecimal.
            report.setAllbenefitToBig(
                    report.getDiscountbenefitToBig().
                            add(report.getCashbenefitToBig()).
                            add(report.getReachbenefitToBig()).
                            add(report.getMinusbenefitToBig()).
                            add(report.getMemberbenefitToBig()).
                            add(report.getGivebenefitToBig()).
                            add(report.getInsidebenefitToBig()));
        } catch (NoSuchMethodException e) {
            // Reflection failures are only printed, so the caller gets a partly filled report
            // rather than an exception.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        //会员充值
        for (Mb_AmountWater water : amountWaters) {
            // A recharge adds its cash, bank, Alipay and WeChat parts to the matching recharge
            // totals, which are stored back as strings.
            if (water.getWatertype() == Mb_AmountWater.WaterType.RECHARGE.watertype) {
                report.setCashrecharge(BigDecimalUtils.add(report.getCashrecharge(), water.getCashamount()).toString());
                report.setBankrecharge(BigDecimalUtils.add(report.getBankrecharge(), water.getBankamount()).toString());
                report.setAlirecharge(BigDecimalUtils.add(report.getAlirecharge(), water.getAliamount()).toString());
                report.setWxrecharge(BigDecimalUtils.add(report.getWxrecharge(), water.getWxamount()).toString());
                // The gift amount is added through the three-argument add, with an extra argument
                // of 2, unlike the four payment parts.
                report.setGiveamount(BigDecimalUtils.add(report.getGiveamount(), water.getGiveamount(), 2).toString());
            } else if (water.getWatertype() == Mb_AmountWater.WaterType.RECHARGE_RET.watertype) {
                report.setCashrecharge(BigDecimalUtils.sub(report.getCashrecharge(), water.getCashamount()).toString());
                report.setBankrecharge(BigDecimalUtils.sub(report.getBankrecharge(), water.getBankamount()).toString());
                report.setAlirecharge(BigDecimalUtils.sub(report.getAlirecharge(), water.getAliamount()).toString());
                report.setWxrecharge(BigDecimalUtils.sub(report.getWxrecharge(), water.getWxamount()).toString());
                report.setGiveamount(BigDecimalUtils.sub(report.getGiveamount(), water.getGiveamount(), 2).toString());
                //充值退现
                report.setDropcashrecharge(BigDecimalUtils.add(report.getDropcashrecharge(), water.getCashamount()).toString());
                report.setDropbankrecharge(BigDecimalUtils.add(report.getDropbankrecharge(), water.getBankamount()).toString());
                report.setDropwxrecharge(BigDecimalUtils.add(report.getDropwxrecharge(), water.getWxamount()).toString());
                report.setDropalirecharge(BigDecimalUtils.add(report.getDropalirecharge(), water.getAliamount()).toString());
                // Only a refund whose cash part rounds to more than 0 at two decimals lowers cash
                // on hand; a 30.00 cash refund takes 30.00 off shohandamount. Recharges themselves
                // never raise shohandamount in this loop.
                if (BigDecimalUtils.roundToDouble(water.getCashamount(), 2) > 0) {//大于0 减去
                    report.setShohandamount(BigDecimalUtils.sub(report.getShohandamount(), water.getCashamount()).toString());
                }

            }
        }
        // Returned even when the reflection block failed part way through.
        return report;
    }

    /**
     * 反射获取订单信息
     *
     * @param model
     * @return
     */
    private Object reflectOrder(Object model, List<St_Order> orderList)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // getDeclaredFields covers only fields declared on the report class itself, not inherited
        // ones. Each field is handled by the branch that matches its type string.
        Field[] field = model.getClass().getDeclaredFields();  //获取类的所有成员变量
        for (int i = 0; i < field.length; i++) {
            String name = field[i].getName();        //获取属性（成员变量）的名字
            // getGenericType().toString() gives strings such as "class java.lang.Integer" for
            // boxed types and "int" for the primitive. Fields of any other type match no branch
            // and are left unchanged.
            String type = field[i].getGenericType().toString(); //获取成员变量的类型
            Method m;
            if (type.equals("class java.lang.Integer")) {
                // The setter is looked up before the mapping is checked. Every field of a handled
                // type therefore needs a setter taking exactly that type, or NoSuchMethodException
                // ends the pass and the rest of getReportData's try block.
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Integer.class);// 获取model的set* 方法
                // A field that AnalysisOrder does not map gets a null result and is left
                // unchanged.
                if (AnalysisOrder(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderList.size(); j++) {
                        // The getter name capitalises only the first letter of the mapped
                        // property, so "factamount" becomes getFactamount. getMethod finds public
                        // getters, including inherited ones.
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() + AnalysisOrder(name).substring(1));
                        // The cast unboxes the getter's result, so a getter that returns null here
                        // throws NullPointerException.
                        int value = (int) order_method.invoke(orderList.get(j));//循环获取 order 中的值
                        sum += value;//计算值
                    }
                    // An empty order list writes 0.
                    m.invoke(model, sum);//set交班数据剧中的相应字符的值
                }
            } else if (type.equals("class java.lang.Double")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Double.class);// 获取model的set* 方法
                if (AnalysisOrder(name) != null && m != null) {
                    // Double totals accept either Double or String getters. A null value counts as
                    // 0.
                    Double sum = 0.0;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() + AnalysisOrder(name).substring(1));
                        // The getter's declared return type decides how its value is read; any
                        // other return type adds nothing.
                        if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                            Double value = (Double) order_method.invoke(orderList.get(j));
                            sum += value == null ? 0 : value;
                        } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                            String str_value = (String) order_method.invoke(orderList.get(j));
                            // Double.valueOf is called directly here, not through invoke, so a
                            // non-numeric string throws NumberFormatException, which the catch
                            // clauses in getReportData do not handle.
                            sum += str_value == null ? 0 : Double.valueOf(str_value);
                        }

                    }
                    // The sum is rounded with PriceUtil.round at two decimals before being set; an
                    // empty list writes 0.0 through that call.
                    m.invoke(model, PriceUtil.round(sum, 2));
                }
            } else if (type.equals("class java.lang.String")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        String.class);// 获取model的set* 方法
                if (AnalysisOrder(name) != null && m != null) {
                    // String fields are summed as BigDecimal, so decimal text such as "12.5" plus
                    // "3.25" gives exactly 15.75.
                    BigDecimal sum = new BigDecimal("0");
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() + AnalysisOrder(name).substring(1));
                        if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                            // Each order's value is read and added inside its own try, so a
                            // failure on one order is printed and skipped while the sum keeps the
                            // other orders.
                            try {
                                //计算浮点小数 相加
                                String value = (String) order_method.invoke(orderList.get(j));
                                sum = BigDecimalUtils.add(sum, value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    //set交班数据剧中的相应字符的值
                    m.invoke(model, sum.toString());
                }
            } else if (type.equals("class java.lang.Long")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Long.class);// 获取model的set* 方法
                if (AnalysisOrder(name) != null && m != null) {
                    // Long sums treat a null value as 0 and pass the total through
                    // PriceUtil.roundLong with 2 as the second argument.
                    Long sum = 0L;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() + AnalysisOrder(name).substring(1));
                        Long value = (Long) order_method.invoke(orderList.get(j));
                        sum += value == null ? 0L : value;
                    }
                    m.invoke(model, PriceUtil.roundLong(sum, 2));

                }
            } else if (type.equals("int")) {
                // Primitive int fields need a setter taking int.class; the boxed Integer branch
                // above does not match them.
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        int.class);// 获取model的set* 方法
                if (AnalysisOrder(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisOrder(name).substring(0, 1).toUpperCase() + AnalysisOrder(name).substring(1));
                        // As in the Integer branch, the result is unboxed, so a null return throws
                        // NullPointerException.
                        int value = (int) order_method.invoke(orderList.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);//set交班数据剧中的相应字符的值
                }
            }
        }
        return model;
    }


    /**
     * 反射获取未结订单信息
     *
     * @param model
     * @return
     */
    private Object reflectNotcheckoutOrder(Object model, List<St_Order> orderList) throws NoSuchMethodException,
            IllegalAccessException,
            IllegalArgumentException,
            InvocationTargetException {
        // Same field walk as reflectOrder, with the mapping taken from AnalysisNotcheckoutOrder
        // instead; given its single key, only a field named nocheckoutamount is filled.
        Field[] field = model.getClass().getDeclaredFields();  //获取类的所有成员变量
        for (int i = 0; i < field.length; i++) {
            String name = field[i].getName();        //获取属性（成员变量）的名字
            String type = field[i].getGenericType().toString(); //获取成员变量的类型
            Method m;
            if (type.equals("class java.lang.Integer")) {
                // A setter of the field's type is still required for every handled field, mapped
                // or not.
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Integer.class);// 获取model的set* 方法
                if (AnalysisNotcheckoutOrder(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderList.size(); j++) {
                        // Sums the mapped getter over the open orders; the cast unboxes, so a null
                        // Integer result throws.
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisNotcheckoutOrder(name).substring(0, 1).toUpperCase() + AnalysisNotcheckoutOrder(name).substring(1));
                        int value = (int) order_method.invoke(orderList.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);
                }
            } else if (type.equals("class java.lang.Double")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Double.class);// 获取model的set* 方法
                if (AnalysisNotcheckoutOrder(name) != null && m != null) {
                    Double sum = 0.0;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisNotcheckoutOrder(name).substring(0, 1).toUpperCase() + AnalysisNotcheckoutOrder(name).substring(1));
                        if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                            Double value = (Double) order_method.invoke(orderList.get(j));
                            sum += value == null ? 0 : value;
                        } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                            String str_value = (String) order_method.invoke(orderList.get(j));
                            // A null string counts as 0; a non-numeric string throws
                            // NumberFormatException out of the pass.
                            sum += str_value == null ? 0 : Double.valueOf(str_value);
                        }
                    }
                    m.invoke(model, PriceUtil.round(sum, 2));
                }
            } else if (type.equals("class java.lang.String")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        String.class);// 获取model的set* 方法
                if (AnalysisNotcheckoutOrder(name) != null && m != null) {
                    BigDecimal sum = new BigDecimal("0");
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisNotcheckoutOrder(name).substring(0, 1).toUpperCase() + AnalysisNotcheckoutOrder(name).substring(1));
                        // Unlike reflectOrder's String branch there is no per-order try here, so
                        // an exception from reading or adding any one value ends the whole pass.
                        if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                            String value = (String) order_method.invoke(orderList.get(j));
                            sum = BigDecimalUtils.add(sum, value);
                        }

                    }
                    // With no open orders this writes "0" for the open-order total.
                    m.invoke(model, sum.toString());
                }
            } else if (type.equals("class java.lang.Long")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Long.class);// 获取model的set* 方法
                if (AnalysisNotcheckoutOrder(name) != null && m != null) {
                    Long sum = 0L;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisNotcheckoutOrder(name).substring(0, 1).toUpperCase() + AnalysisNotcheckoutOrder(name).substring(1));
                        Long value = (Long) order_method.invoke(orderList.get(j));
                        sum += value == null ? 0L : value;
                    }
                    // Long values go through PriceUtil.roundLong with 2 as the second argument, as
                    // in the other passes.
                    m.invoke(model, PriceUtil.roundLong(sum, 2));

                }
            } else if (type.equals("int")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        int.class);// 获取model的set* 方法
                if (AnalysisNotcheckoutOrder(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisNotcheckoutOrder(name).substring(0, 1).toUpperCase() + AnalysisNotcheckoutOrder(name).substring(1));
                        // Same int summing as the other passes; an empty list writes 0.
                        int value = (int) order_method.invoke(orderList.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);
                }
            }
        }
        return model;
    }

    /**
     * 反射获取退单信息
     *
     * @param model
     * @return
     */
    private Object reflectReturnOrder(Object model, List<St_Order> orderList)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Same field walk again, driven by AnalysisReturnOrder, summing over the refund-state
        // orders to fill the drop fields.
        Field[] field = model.getClass().getDeclaredFields();  //获取类的所有成员变量
        for (int i = 0; i < field.length; i++) {
            String name = field[i].getName();        //获取属性（成员变量）的名字
            String type = field[i].getGenericType().toString(); //获取成员变量的类型
            Method m;
            if (type.equals("class java.lang.Integer")) {
                // The setter lookup comes first here too, so a missing setter of the field's type
                // aborts this pass.
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Integer.class);// 获取model的set* 方法
                if (AnalysisReturnOrder(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderList.size(); j++) {
                        // Refund getters are built from the refund mapping, for example dropamount
                        // reads getRetreatprice.
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisReturnOrder(name).substring(0, 1).toUpperCase() + AnalysisReturnOrder(name).substring(1));
                        int value = (int) order_method.invoke(orderList.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);
                }
            } else if (type.equals("class java.lang.Double")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Double.class);// 获取model的set* 方法
                if (AnalysisReturnOrder(name) != null && m != null) {
                    Double sum = 0.0;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisReturnOrder(name).substring(0, 1).toUpperCase() + AnalysisReturnOrder(name).substring(1));
                        if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                            Double value = (Double) order_method.invoke(orderList.get(j));
                            sum += value == null ? 0 : value;
                        } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                            String str_value = (String) order_method.invoke(orderList.get(j));
                            // As in the other Double branches, a null string adds 0 and a
                            // non-numeric one throws.
                            sum += str_value == null ? 0 : Double.valueOf(str_value);
                        }

                    }
                    m.invoke(model, PriceUtil.round(sum, 2));
                }
            } else if (type.equals("class java.lang.String")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        String.class);// 获取model的set* 方法
                if (AnalysisReturnOrder(name) != null && m != null) {
                    BigDecimal sum = new BigDecimal("0");
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisReturnOrder(name).substring(0, 1).toUpperCase() + AnalysisReturnOrder(name).substring(1));
                        // Only String-returning getters contribute to a String field; others are
                        // skipped without error.
                        if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                            String value = (String) order_method.invoke(orderList.get(j));
                            sum = BigDecimalUtils.add(sum, value);
                        }

                    }
                    // For example, two refund orders with retreatprice "20" and "15.5" write
                    // "35.5" to dropamount.
                    m.invoke(model, sum.toString());
                }
            } else if (type.equals("class java.lang.Long")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Long.class);// 获取model的set* 方法
                if (AnalysisReturnOrder(name) != null && m != null) {
                    Long sum = 0L;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisReturnOrder(name).substring(0, 1).toUpperCase() + AnalysisReturnOrder(name).substring(1));
                        Long value = (Long) order_method.invoke(orderList.get(j));
                        sum += value == null ? 0L : value;
                    }
                    // Long sums over refund orders go through PriceUtil.roundLong like the others.
                    m.invoke(model, PriceUtil.roundLong(sum, 2));

                }
            } else if (type.equals("int")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        int.class);// 获取model的set* 方法
                if (AnalysisReturnOrder(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderList.size(); j++) {
                        Method order_method = orderList.get(j).getClass().getMethod("get" + AnalysisReturnOrder(name).substring(0, 1).toUpperCase() + AnalysisReturnOrder(name).substring(1));
                        int value = (int) order_method.invoke(orderList.get(j));
                        sum += value;
                    }
                    // An empty refund list writes 0 to every mapped int field.
                    m.invoke(model, sum);
                }
            }
        }
        return model;
    }


    /**
     * 反射获取订单充值信息
     *
     * @param model
     * @return
     */
    private Object reflectAmount(Object model, List<Mb_AmountWater> amountWaters)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Sums balance-record properties into the recharge fields, filtered by each record's water
        // type name and by its gift amount. Name "1" records feed the recharge fields, and name
        // "2" records feed only the four drop fields.
        Field[] field = model.getClass().getDeclaredFields();  //获取类的所有成员变量
        for (int i = 0; i < field.length; i++) {
            String name = field[i].getName();        //获取属性（成员变量）的名字
            String type = field[i].getGenericType().toString(); //获取成员变量的类型
            Method m;
            // The Integer branch applies no type or gift filter and sums every record.
            if (type.equals("class java.lang.Integer")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Integer.class);// 获取model的set* 方法
                if (AnalysisAmount(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < amountWaters.size(); j++) {
                        Method order_method = amountWaters.get(j).getClass().getMethod("get" + AnalysisAmount(name).substring(0, 1).toUpperCase() + AnalysisAmount(name).substring(1));
                        int value = (int) order_method.invoke(amountWaters.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);
                }
            } else if (type.equals("class java.lang.Double")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Double.class);// 获取model的set* 方法
                if (AnalysisAmount(name) != null && m != null) {
                    Double sum = 0.0;
                    for (int j = 0; j < amountWaters.size(); j++) {
                        // The gift-amount getter is looked up for every record, because the plain
                        // and "1"-suffixed recharge fields are split on it.
                        Method method = amountWaters.get(j).getClass().getMethod("getGiveamount");
                        Method order_method = amountWaters.get(j).getClass().getMethod("get" + AnalysisAmount(name).substring(0, 1).toUpperCase() + AnalysisAmount(name).substring(1));

                        // Water type names are compared as the strings "1" and "2"; a record with
                        // any other name adds nothing to Double fields.
                        if (amountWaters.get(j).getWatertypeName().equals("1")) {
                            // 有赠送金额的充值
                            if (name.equals("cashrecharge") || name.equals("wxrecharge") || name.equals("alirecharge") || name.equals("bankrecharge")) {
                                // The gift amount is cast to String and parsed with
                                // Double.valueOf, so it must be numeric text and non-null.
                                if (Double.valueOf((String) method.invoke(amountWaters.get(j))) > 0) {
                                    if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                                        Double value = (Double) order_method.invoke(amountWaters.get(j));
                                        sum += value == null ? 0 : value;
                                    } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                        String str_value = (String) order_method.invoke(amountWaters.get(j));
                                        sum += str_value == null ? 0 : Double.valueOf(str_value);
                                    }
                                }

                            // 无赠送金额的充值
                            } else if (name.equals("cashrecharge1") || name.equals("wxrecharge1") || name.equals("alirecharge1") || name.equals("bankrecharge1")) {

                                if (Double.valueOf((String) method.invoke(amountWaters.get(j))) == 0) {
                                    if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                                        Double value = (Double) order_method.invoke(amountWaters.get(j));
                                        sum += value == null ? 0 : value;
                                    } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                        String str_value = (String) order_method.invoke(amountWaters.get(j));
                                        sum += str_value == null ? 0 : Double.valueOf(str_value);
                                    }
                                }

                            } else if (!name.equals("dropcashrecharge") && !name.equals("dropalirecharge") && !name.equals("dropwxrecharge") && !name.equals("dropbankrecharge")) {
                                if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                                    Double value = (Double) order_method.invoke(amountWaters.get(j));
                                    sum += value == null ? 0 : value;
                                } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                    String str_value = (String) order_method.invoke(amountWaters.get(j));
                                    sum += str_value == null ? 0 : Double.valueOf(str_value);
                                }
                            }
                        } else if (amountWaters.get(j).getWatertypeName().equals("2")) {
                            if (name.equals("dropcashrecharge") || name.equals("dropalirecharge") || name.equals("dropwxrecharge") || name.equals("dropbankrecharge")) {
                                if (order_method.getReturnType().toString().equals("class java.lang.Double")) {
                                    Double value = (Double) order_method.invoke(amountWaters.get(j));
                                    sum += value == null ? 0 : value;
                                } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                    String str_value = (String) order_method.invoke(amountWaters.get(j));
                                    sum += str_value == null ? 0 : Double.valueOf(str_value);
                                }
                            }
                        }

                    }
                    // Double totals here are rounded with PriceUtil.round at two decimals.
                    m.invoke(model, PriceUtil.round(sum, 2));
                }
            } else if (type.equals("class java.lang.String")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        String.class);// 获取model的set* 方法
                if (AnalysisAmount(name) != null && m != null) {
                    BigDecimal sum = new BigDecimal("0");
                    for (int j = 0; j < amountWaters.size(); j++) {
                        Method method = amountWaters.get(j).getClass().getMethod("getGiveamount");
                        Method order_method = amountWaters.get(j).getClass().getMethod("get" + AnalysisAmount(name).substring(0, 1).toUpperCase() + AnalysisAmount(name).substring(1));

                        if (amountWaters.get(j).getWatertypeName().equals("1")) {
                            if (name.equals("cashrecharge") || name.equals("wxrecharge") || name.equals("alirecharge") || name.equals("bankrecharge")) {
                                // The String branch repeats the Double branch's filters but reads
                                // the gift amount through BigDecimalUtils.getValueBigDecimal, and
                                // it adds only String-returning getters.
                                if (BigDecimalUtils.getValueBigDecimal(method.invoke(amountWaters.get(j))).doubleValue() > 0) {
                                    if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                        String str_value = (String) order_method.invoke(amountWaters.get(j));
                                        sum = BigDecimalUtils.add(sum, str_value);
                                    }
                                }

                            } else if (name.equals("cashrecharge1") || name.equals("wxrecharge1") || name.equals("alirecharge1") || name.equals("bankrecharge1")) {

                                if (BigDecimalUtils.getValueBigDecimal(method.invoke(amountWaters.get(j))).doubleValue() == 0) {
                                    if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                        String str_value = (String) order_method.invoke(amountWaters.get(j));
                                        sum = BigDecimalUtils.add(sum, str_value);
                                    }
                                }

                            } else if (!name.equals("dropcashrecharge") && !name.equals("dropalirecharge") && !name.equals("dropwxrecharge") && !name.equals("dropbankrecharge")) {
                                if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                    String str_value = (String) order_method.invoke(amountWaters.get(j));
                                    sum = BigDecimalUtils.add(sum, str_value);
                                }
                            }
                        } else if (amountWaters.get(j).getWatertypeName().equals("2")) {
                            if (name.equals("dropcashrecharge") || name.equals("dropalirecharge") || name.equals("dropwxrecharge") || name.equals("dropbankrecharge")) {
                                if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                    String str_value = (String) order_method.invoke(amountWaters.get(j));
                                    sum = BigDecimalUtils.add(sum, str_value);
                                }
                            }
                        }

                    }
                    // For example, type "1" records with cash "50" and "30.5", both carrying a
                    // gift amount, write "80.5" to cashrecharge.
                    m.invoke(model, sum.toString());
                }
            } else if (type.equals("class java.lang.Long")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Long.class);// 获取model的set* 方法
                if (AnalysisAmount(name) != null && m != null) {
                    // Long fields sum every record with no type or gift filter; a null value
                    // counts as 0.
                    Long sum = 0L;
                    for (int j = 0; j < amountWaters.size(); j++) {
                        Method order_method = amountWaters.get(j).getClass().getMethod("get" + AnalysisAmount(name).substring(0, 1).toUpperCase() + AnalysisAmount(name).substring(1));
                        Long value = (Long) order_method.invoke(amountWaters.get(j));
                        sum += value == null ? 0L : value;
                    }
                    m.invoke(model, PriceUtil.roundLong(sum, 2));

                }
            } else if (type.equals("int")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        int.class);// 获取model的set* 方法
                if (AnalysisAmount(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < amountWaters.size(); j++) {
                        Method order_method = amountWaters.get(j).getClass().getMethod("get" + AnalysisAmount(name).substring(0, 1).toUpperCase() + AnalysisAmount(name).substring(1));
                        // Among int fields only giveintegral gets a total, summed over type "1"
                        // records; any other mapped int field is written as 0.
                        if (name.equals("giveintegral")) {
                            if (amountWaters.get(j).getWatertypeName().equals("1")) {
                                if (order_method.getReturnType().toString().equals("int")) {
                                    int value = (int) order_method.invoke(amountWaters.get(j));
                                    sum += value;
                                } else if (order_method.getReturnType().toString().equals("class java.lang.String")) {
                                    String str_value = (String) order_method.invoke(amountWaters.get(j));
                                    // A String gift-integral value is parsed with Integer.valueOf,
                                    // so a decimal or non-numeric value throws
                                    // NumberFormatException.
                                    sum += str_value == null ? 0 : Integer.valueOf(str_value);
                                }
                            }
                        }
                    }
                    m.invoke(model, sum);
                }
            }
        }
        // Returns the same model object it was given.
        return model;
    }


    /**
     * 获取反射优惠数据
     *
     * @param model
     * @param orderBenefitList 抽取后的优惠集合
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    private Object reflectBenefit(Object model, List<St_OrderBenefit> orderBenefitList)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Same field walk, summing benefit prices into benefit categories. String fields choose
        // the benefits that count from coupon type or benefit type.
        Field[] field = model.getClass().getDeclaredFields();  //获取类的所有成员变量
        for (int i = 0; i < field.length; i++) {
            String name = field[i].getName();        //获取属性（成员变量）的名字
            String type = field[i].getGenericType().toString(); //获取成员变量的类型
            Method m;
            int ij = 0;
            if (name.equals("discountbenefit")) {
                ij++;
                Log.e("HandoverReport", "q");
            }
            Log.e("HandoverReport", "name=" + name + "   " + name.equals("discountbenefit"));

            // Integer fields sum the mapped getter over every benefit, with no category filter.
            if (type.equals("class java.lang.Integer")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Integer.class);// 获取model的set* 方法
                if (AnalysisBenefit(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderBenefitList.size(); j++) {
                        Method order_method = orderBenefitList.get(j).getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                        int value = (int) order_method.invoke(orderBenefitList.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);
                }
            } else if (type.equals("class java.lang.String")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        String.class);// 获取model的set* 方法
                if (AnalysisBenefit(name) != null && m != null) {
                    // The sum starts at "0.00", so a category with no matching benefit writes
                    // "0.00".
                    BigDecimal sum = new BigDecimal("0.00");
                    // The coupon type is looked up once per benefit for each category field tried,
                    // through getCouponsType with the benefit's coupon id.
                    MbCouponsBus mbCouponsBus = new MbCouponsBus();
                    for (int j = 0; j < orderBenefitList.size(); j++) {
                        // Coupon type 1 counts toward cashbenefit; for example, two such benefits
                        // with prices "5" and "3.5" give 8.50.
                        if (name.equals("cashbenefit") && (mbCouponsBus.getCouponsType(orderBenefitList.get(j).getCouponsid()) == 1)) {
                            St_OrderBenefit stOrderBenefit = orderBenefitList.get(j);
                            Method order_method = stOrderBenefit.getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                            if (order_method.getReturnType().toString().equals("class java.lang.String")) {//如果是金额
                                String str_value = (String) order_method.invoke(stOrderBenefit);
                                sum = BigDecimalUtils.add(sum, str_value);
                            }
                        } else if (name.equals("discountbenefit") && (mbCouponsBus.getCouponsType(orderBenefitList.get(j).getCouponsid()) == 2)) {
                            St_OrderBenefit stOrderBenefit = orderBenefitList.get(j);
                            Method order_method = stOrderBenefit.getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                            if (order_method.getReturnType().toString().equals("class java.lang.String")) {//如果是金额
                                String str_value = (String) order_method.invoke(stOrderBenefit);
                                sum = BigDecimalUtils.add(sum, str_value);
                            }
                        } else if (name.equals("reachbenefit") && (mbCouponsBus.getCouponsType(orderBenefitList.get(j).getCouponsid()) == 5)) {
                            St_OrderBenefit stOrderBenefit = orderBenefitList.get(j);
                            Method order_method = stOrderBenefit.getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                            if (order_method.getReturnType().toString().equals("class java.lang.String")) {//如果是金额
                                String str_value = (String) order_method.invoke(stOrderBenefit);
                                sum = BigDecimalUtils.add(sum, str_value);
                            }
                        } else if (name.equals("minusbenefit") && (mbCouponsBus.getCouponsType(orderBenefitList.get(j).getCouponsid()) == 6)) {
                            St_OrderBenefit stOrderBenefit = orderBenefitList.get(j);
                            Method order_method = stOrderBenefit.getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                            if (order_method.getReturnType().toString().equals("class java.lang.String")) {//如果是金额
                                String str_value = (String) order_method.invoke(stOrderBenefit);
                                sum = BigDecimalUtils.add(sum, str_value);
                            }
                        } else if (name.equals("memberbenefit") && orderBenefitList.get(j).getType() == 2) {
                            Method order_method = orderBenefitList.get(j).getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                            if (order_method.getReturnType().toString().equals("class java.lang.String")) {//如果是金额
                                String str_value = (String) order_method.invoke(orderBenefitList.get(j));
                                sum = BigDecimalUtils.add(sum, str_value);
                            }
                        }

                    }
                    // Writes the category total as BigDecimal text.
                    m.invoke(model, sum.toString());
                }
            } else if (type.equals("class java.lang.Long")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        Long.class);// 获取model的set* 方法
                // Long fields sum every benefit, treating null as 0, before passing through
                // PriceUtil.roundLong.
                if (AnalysisBenefit(name) != null && m != null) {
                    Long sum = 0L;
                    for (int j = 0; j < orderBenefitList.size(); j++) {
                        Method order_method = orderBenefitList.get(j).getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                        Long value = (Long) order_method.invoke(orderBenefitList.get(j));
                        sum += value == null ? 0L : value;
                    }
                    m.invoke(model, PriceUtil.roundLong(sum, 2));

                }
            } else if (type.equals("int")) {
                m = model.getClass().getDeclaredMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                        int.class);// 获取model的set* 方法
                // Int fields also sum every benefit without filtering; a null Integer result
                // throws during unboxing.
                if (AnalysisBenefit(name) != null && m != null) {
                    int sum = 0;
                    for (int j = 0; j < orderBenefitList.size(); j++) {
                        Method order_method = orderBenefitList.get(j).getClass().getMethod("get" + AnalysisBenefit(name).substring(0, 1).toUpperCase() + AnalysisBenefit(name).substring(1));
                        int value = (int) order_method.invoke(orderBenefitList.get(j));
                        sum += value;
                    }
                    m.invoke(model, sum);
                }
            }
        }
        return model;
    }


    /**
     * 返回要获取的参数key
     *
     * @return
     */
    public String AnalysisOrder(String key) {
        // Maps a report field name to the order property whose getter feeds it in reflectOrder. A
        // null result leaves the field unchanged.
        String result = null;
        switch (key) {
            case "amount": //总和
                result = "factamount";
                break;
            case "cashpay":
                result = "cashamount";//现金购买
                break;
            case "alipay":
                result = "aliamount";//支付宝支付
                break;
            case "wxqramount":
                result = "wxqramount";//微信扫码支付
                break;
            case "aliqramount":
                result = "aliqramount";//支付宝扫码支付
                break;
            case "wxpay":
                result = "wxamount";//微信购买
                break;
            case "memberpay":
                result = "cardamount";//会员支付
                break;
            case "bankpay":
                result = "oheramount";//银联支付
                break;
            // covercharge has a case but sets no result, so reflectOrder leaves that field
            // unchanged.
            case "covercharge":
                break;
            case "mellamount": //总和
                result = "sendfee";
                break;
            case "zero": //总和
                result = "zeroamount";
                break;
            // shohandamount reads the same cashamount as cashpay, so both start equal, and
            // getReportData then lowers shohandamount for cash refunds.
            case "shohandamount":   //总和
                result = "cashamount";
                break;
            case "totalamount": //总和
                result = "totalamount";
                break;
            // Each of these six pre fields maps to preamount, so every one receives the same total
            // of the checked-out orders' preamount values.
            case "prealipay": //总和
                result = "preamount";
                break;
            case "prewxpay": //总和
                result = "preamount";
                break;
            case "prebank": //总和
                result = "preamount";
                break;
            case "premember": //总和
                result = "preamount";
                break;
            case "precash": //总和
                result = "preamount";
                break;
            case "prepay": //总和
                result = "preamount";
                break;
        }
        return result;
    }

    /**
     * 返回要获取的参数key
     *
     * @return
     */
    public String AnalysisNotcheckoutOrder(String key) {
        // Only nocheckoutamount is mapped, to the open orders' amount property; every other name
        // returns null.
        String result = null;
        switch (key) {
            case "nocheckoutamount": //未结总和
                result = "amount";
                break;
        }
        return result;
    }

    /**
     * 返回要获取的参数key
     *
     * @return
     */
    public String AnalysisReturnOrder(String key) {
        // Maps drop fields to refund-order properties; for example, dropcashpay reads cashamount,
        // which getReportData subtracts from cash on hand.
        String result = null;
        switch (key) {
            case "dropmember": //总和
                result = "cardamount";
                break;
            case "dropbenefit": //总和
                result = "benefitamount";
                break;
            case "dropamount": //总和
                result = "retreatprice";
                break;
            case "dropcashpay": //总和
                result = "cashamount";
                break;
            case "dropalipay": //总和
                result = "aliamount";
                break;
            case "dropwxqramount": //总和
                result = "wxqramount";
                break;
            case "dropaliqramount": //总和
                result = "aliqramount";
                break;
            case "dropwxpay": //总和
                result = "wxamount";
                break;
            case "dropbank": //总和
                result = "oheramount";
                break;
            case "dropprecash": //总和
                result = "preamount";
                break;
        }
        return result;
    }


    /**
     * 返回要获取的参数key
     *
     * @return
     */
    public String AnalysisAmount(String key) {
        // Plain and "1"-suffixed recharge names map to the same property; reflectAmount splits
        // them by gift amount, not by mapping.
        String result = null;
        switch (key) {
            case "cashrecharge":
                result = "cashamount";//现金充值
                break;
            case "cashrecharge1":
                result = "cashamount";//现金充值
                break;
            case "wxrecharge":
                result = "wxamount";//微信充值
                break;
            case "wxrecharge1":
                result = "wxamount";//微信充值
                break;
            case "alirecharge":
                result = "aliamount";//支付宝充值
                break;
            case "alirecharge1":
                result = "aliamount";//支付宝充值
                break;
            case "bankrecharge":
                result = "otheramount";//银联充值
                break;
            case "bankrecharge1":
                result = "otheramount";//银联充值
                break;
            // allrecharge reads the record's num property, summed over type "1" records when the
            // field is Double or String.
            case "allrecharge":
                result = "num";//总充值
                break;
            case "giveamount":
                result = "giveamount";//赠送金额
                break;
            case "giveintegral":
                result = "giveintegral";//赠送积分
                break;
            case "dropcashrecharge":
                result = "cashamount";//充值退款
                break;
            case "dropalirecharge":
                result = "aliamount";//充值退款
                break;
            case "dropwxrecharge":
                result = "wxamount";//充值退款
                break;
            case "dropbankrecharge":
                // The four drop recharge names reuse the payment properties; reflectAmount limits
                // them to type "2" records.
                result = "otheramount";//充值退款
                break;
        }
        return result;
    }


    /**
     * 返回要获取的参数key
     *
     * @return
     */
    public String AnalysisBenefit(String key) {
        // Every mapped benefit name reads benefitprice; reflectBenefit tells the categories apart
        // by coupon or benefit type.
        String result = null;
        switch (key) {
            case "cashbenefit":
                result = "benefitprice";//抹零 等于最低消费
                break;
            case "discountbenefit":
                result = "benefitprice";//整单
                break;
            case "reachbenefit":
                result = "benefitprice";//满减
                break;
            case "minusbenefit":
                result = "benefitprice";//现金
                break;
            case "integralbenefit":
                result = "benefitprice";//积分
                break;
            case "otherbenefit":
                result = "benefitprice";//其他 免单
                break;
            case "memberbenefit":
                result = "benefitprice";//会员
                break;
        }
        return result;
    }
}
