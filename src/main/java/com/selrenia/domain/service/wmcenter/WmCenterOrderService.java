/*
 * Converts a delivery-platform order (NewOrder) into the local order model and stores it together
 * with its dish lines, package components and dish attributes. wmorderToOrder either creates a
 * fresh order with a new id, serial number and POS code, or clones the stored order found by the
 * platform order id and rebuilds it. It maps the platform source and status onto the order's
 * source type, state and apply state, copies times, amounts and recipient data, then matches each
 * food and attribute against the local dish catalogue. Any food or attribute that cannot be
 * matched marks the order exceptional, and that decides whether it is pre-ordered, consumed or
 * only pushed, and which announcement is queued on the shared WmMediaPlayer.
 */
package com.selrenia.domain.service.wmcenter;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.wm.ApiDish;
import com.selrenia.domain.entity.wm.NewOrder;
import com.selrenia.domain.entity.wm.Orderfood;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsDishesPackageBus;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmCenterOrderService {
    ApiDish apiDish;
    Bs_Dishes bsDishes;
    Map<String, Boolean> atrsCheckMap = null;
    List<Bs_Practice> practiceList = null;

    public WmCenterOrderService() {

    }

    /**
     * One player held by the class; each conversion that reaches the final switch queues at most
     * one sound on it.
     */
    static WmMediaPlayer wmMediaPlayer = new WmMediaPlayer();

    public static void startMediaPlayer() {
        WmMediaPlayer.getInstance().play();
    }

    /**
     * budan limits reprocessing of an existing order to orders still marked EXCE, and ordersOk
     * chooses between direct ordering and pushing. Package rows, attribute rows and dish lines are
     * saved as they are built, before the order row itself is saved near the end.
     */
    public static void wmorderToOrder(NewOrder newOrder, boolean budan, boolean ordersOk) {
        // Selects the announcement at the end; 0 matches no case, so nothing is queued.
        int type = 0;
        // Set for any existing order that passes the filter below, not only for exceptional ones.
        boolean oldIsEx = false;
        St_Order stOrder = new St_Order();
        StOrderBus stOrderBus = new StOrderBus();
        // Becomes true when a food has no food id or an attribute name has no matching practice.
        boolean exception = false;
        // The platform order id is stored later as sourcecode, so a repeated push for the same
        // order is found here.
        St_Order oldOrder = stOrderBus.getBySourceCode(newOrder.getOrderId());
        if (oldOrder == null) {
            stOrder.setId(StOrderBus.createId());
            stOrder.setSerailnumber(StOrderBus.createSerialnumber());
            stOrder.setPosordercode(StOrderBus.createPosordercode(stOrder.getSerailnumber()));
        } else {
            //ordersOk==true表示条件允许直接下单，否则为转置待下
            if ((ordersOk == false && newOrder.getStatus() == 0) || (budan == true && oldOrder.getExceptionstate() != St_Order.Exceptionstate.EXCE.exceptionstate) || (newOrder.getStatus() == 15 && oldOrder.getState() == St_Order.State.REVOKE.state)) {
                // Skipped cases: a pending status-0 push when direct ordering is not allowed, a
                // budan call for an order not marked EXCE, and a status-15 push for an order
                // already revoked. Example: budan true with an old exceptionstate of NORMAL
                // returns with nothing changed.
                return;
            } else {
                oldIsEx = true;
                try {
                    // The clone keeps the old id, so the old lines are looked up by that id and
                    // the new lines attach to the same order.
                    stOrder = (St_Order) oldOrder.clone();
                    stOrder.setLoadhave(true);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A source other than 1, 2 or 3 leaves the source type as it was (unset for a new order),
        // so type stays 0 and no sound is queued.
        if (newOrder.getSource() == 1) {
            stOrder.setSourcedetailtype(St_Order.Sourcedetailtype.ELM.sourcedetailtype);
        } else if (newOrder.getSource() == 2) {
            stOrder.setSourcedetailtype(St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype);
        } else if (newOrder.getSource() == 3) {
            stOrder.setSourcedetailtype(St_Order.Sourcedetailtype.BAIDU.sourcedetailtype);
        }
        // Statuses other than 0, 3, 6, 12 and 15 leave state and apply state unchanged; status 15
        // changes only the state.
        if (newOrder.getStatus() == 0) {//待处理
            if (ordersOk) {
                //若是条件允许直接下单的类型
                stOrder.setState(St_Order.State.HAVEORDER.state);
            } else {
                //待下单处理
                stOrder.setState(St_Order.State.CONF_WAIT.state);
            }
            stOrder.setApplystate(0);
        } else if (newOrder.getStatus() == 6) {
            stOrder.setState(St_Order.State.REVOKE.state);
            stOrder.setApplystate(1);//退单申请
        } else if (newOrder.getStatus() == 3) {
            stOrder.setState(St_Order.State.HAVEORDER.state);
            stOrder.setApplystate(0);
        } else if (newOrder.getStatus() == 12) {
            stOrder.setState(St_Order.State.END.state);
            stOrder.setApplystate(0);
        } else if (newOrder.getStatus() == 15) {
            stOrder.setState(St_Order.State.REVOKE.state);
        }
        // Status 6 picks the return sound for the source (3, 6 or 9), and every other status picks
        // the new-order sound (1, 4 or 7); an exception later replaces either with 2, 5 or 8.
        if (newOrder.getStatus() == 6) {
            if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.ELM.sourcedetailtype) {
                type = 3;
            } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
                type = 6;
            } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
                type = 9;
            }
        } else {
            if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.ELM.sourcedetailtype) {
                type = 1;
            } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
                type = 4;
            } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
                type = 7;
            }
        }
        try {
            // Any exception here is swallowed and leaves getno as it was.
            stOrder.setGetno(String.valueOf(newOrder.getOrderNum()));
        } catch (Exception e) {
        }

        // Created and delivery times must match this pattern; a parse failure only prints the
        // trace and leaves that field unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            stOrder.setOpentime(sdf.parse(newOrder.getCreatedTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            stOrder.setOprperson(PmtService.getInstance().getPersonId());
        } catch (Exception e) {
        }
        try {
            stOrder.setRectime(sdf.parse(newOrder.getCreatedTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Receiver and receive time are filled only when empty, so a rebuilt order keeps its first
        // values, while oprperson, opentime and rectime are overwritten on every push.
        if (stOrder.getReceiveperson() == null) {
            stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
        }
        try {
            if (stOrder.getReceivetime() == null)
                stOrder.setReceivetime(sdf.parse(newOrder.getCreatedTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Catches every exception, not only parse errors, so a null delivery time (which makes
        // parse throw) also just leaves requiretime unchanged.
        try {
            stOrder.setRequiretime(sdf.parse(newOrder.getDeliverTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //菜值
        stOrder.setDishesamount(newOrder.getFoodsPrice());
        // Total is the food price plus the delivery fee plus the packing fee, while amount and
        // factamount take the platform's own totalPrice.
        String totalamount = BigDecimalUtils.add(newOrder.getFoodsPrice(), BigDecimalUtils.add(newOrder.getDeliverFee(), newOrder.getPackageFee())).toString();
        stOrder.setTotalamount(totalamount);
        stOrder.setAmount(newOrder.getTotalPrice());
        stOrder.setFactamount(newOrder.getTotalPrice());
        stOrder.setSendfee(newOrder.getDeliverFee());
        stOrder.setBoxamount(newOrder.getPackageFee());
        stOrder.setIncome(newOrder.getIncome());
        //商家承担优惠金额
        String benefit = new BigDecimal(newOrder.getRestaurantPart()).negate().toPlainString();
        stOrder.setOutsidebenefit(benefit);

        benefit = new BigDecimal(newOrder.getMerchantActivityPart()).negate().toPlainString();
        stOrder.setBenefitamount(benefit);
        stOrder.setAddress(newOrder.getRecipientAddress());
        stOrder.setCustomer(newOrder.getRecipientName());
        stOrder.setLonglati(newOrder.getRecipientGeo());
        stOrder.setTablenum(1);
        stOrder.setSourcetype(St_Order.SourceType.WAIMAI.sourceType);
        stOrder.setSourcecode(newOrder.getOrderId());
        stOrder.setSourceid(newOrder.getOnlineOrderId());
        stOrder.setOutsidefee(newOrder.getBalance());
        stOrder.setInvoicetitle(newOrder.getInvoiceTitle());
        stOrder.setInvoicepayerid(newOrder.getInvoicePayerId());
        //是否预定单 0-非预约单 1-预约单
        if (newOrder.getIsBook().equals(1))
            stOrder.setOrdertype(3);
        stOrder.setPhone(newOrder.getRecipientPhone());
        // The remark is built by RemarkService from the order plus the customer's caution text and
        // then read back into the order.
        RemarkService remarkService = new RemarkService(stOrder);
        remarkService.setOtherRemark(newOrder.getCaution());
        stOrder.setRemark(remarkService.getRemark());
        List<Orderfood> orderfoodList = newOrder.getOrderfood();
        // Everything after this point, including saving the order and queuing a sound, runs only
        // when the food list is present; with a null list the order is never saved.
        if (orderfoodList != null) {
            int dishesnum = 0;
            StOrderDishesBus stOrderDishesBus = new StOrderDishesBus();
            //修改订单时候取出原单菜
            List<St_OrderDishes> copyDishList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
            //将原单的菜对应的库存扣除撤销
            StOrderBsShoppingCart stordercart = new StOrderBsShoppingCart();
            // The old lines, keyed by line id, are handed to StOrderService together with the
            // rebuilt order.
            Map<Long, St_OrderDishes> copyShoppingDishesmap = new HashMap<>();
            for (St_OrderDishes orderDishes : copyDishList) {
                stordercart.deleteOrderDishesByOrderDishes(orderDishes);
                copyShoppingDishesmap.put(orderDishes.getId(), orderDishes);
            }
            BsDishesBus bsDishesBus = new BsDishesBus();
            for (Orderfood orderfood : orderfoodList) {
                // Each food becomes a new line with a fresh id, even on a rebuild; old lines are
                // not reused.
                St_OrderDishes stOrderDishes = new St_OrderDishes();
                StOrderDishesPropertyBus ptyBus = new StOrderDishesPropertyBus();
                stOrderDishes.setId(StOrderDishesBus.createId());
                List<Bs_Practice> bsPracticeList;
                // The food id is parsed as a long and looked up as a dish parent id, so a
                // non-numeric id throws NumberFormatException.
                if (orderfood.getFoodId() != null && orderfood.getFoodId().length() > 0) {
                    Bs_Dishes bsDishes = bsDishesBus.getDishesByParentid(Long.parseLong(orderfood.getFoodId()));
                    stOrderDishes.setDishesid(bsDishes.getParentid());
                    stOrderDishes.setDishescode(bsDishes.getCode());
                    //属性集合
                    bsDishesBus.dishesAllPractice(bsDishes);//获取所有属性
                    // A package dish also gets one package row per component, linked to this line
                    // through detailid and priced at the component's own price.
                    if (bsDishes.getDishestype() == Bs_Dishes.DishesType.PACK.dishesType) {
                        stOrderDishes.setIspackage(true);
                        BsDishesPackageBus packageBus = new BsDishesPackageBus();
                        StOrderPackageBus orderPackageBus = new StOrderPackageBus();
                        List<Bs_DishesPackage> dishesPackageList = packageBus.getDishesPackageByDishesId(bsDishes.getId());
                        for (Bs_DishesPackage pack : dishesPackageList) {
                            Bs_Dishes packDishes = bsDishesBus.getDishesById(pack.getDishesid1());
                            St_OrderPackage stOrderPackage = new St_OrderPackage();
                            StOrderPackageBus stOrderPackageBus = new StOrderPackageBus();
                            stOrderPackage.setId(stOrderPackageBus.createId());
                            stOrderPackage.setOrderid(stOrder.getId());
                            stOrderPackage.setNum(pack.getNum());
                            stOrderPackage.setDishesid(packDishes.getParentid());
                            stOrderPackage.setSpecname(packDishes.getSpecName());
                            try {
                                stOrderPackage.setDishescode(packDishes.getCode());
                            } catch (NullPointerException e) {
                            }
                            stOrderPackage.setDishesname(packDishes.getName());
                            stOrderPackage.setPriceToBig(packDishes.getPriceToBig());
                            stOrderPackage.setBenefitafterpriceToBig(packDishes.getPriceToBig());
                            stOrderPackage.setDetailid(stOrderDishes.getId());
                            stOrderPackage.setPropertybenfitprice("0");
                            stOrderPackage.setPropertybenfitprice("0");
                            orderPackageBus.saveOrUpdate(stOrderPackage);
                        }
                    } else {
                        stOrderDishes.setIspackage(false);
                    }
                    stOrderDishes.setDishesname(bsDishes.getName());
                    stOrderDishes.setUnitid(bsDishes.getUnit());
                    stOrderDishes.setUnit(bsDishes.getUnitName());
                    // These practices are the only candidates for matching the attribute names
                    // below.
                    bsPracticeList = bsDishesBus.dishesAllPractice(bsDishes);
                } else {
                    // A food without an id is kept by name with dish id 0, unit id 0, the unit "份"
                    // and no practices, so every attribute it carries ends up unmatched as well.
                    exception = true;
                    stOrderDishes.setDishesid(0l);
                    stOrderDishes.setIspackage(false);
                    stOrderDishes.setDishesname(orderfood.getName());
                    stOrderDishes.setUnitid(0L);
                    stOrderDishes.setUnit("份");
                    bsPracticeList = new ArrayList<>();
                }
                // dishesnum sums foodNum over all foods; for example, foods of 2 and 1 give 3.
                dishesnum += orderfood.getFoodNum();
                stOrderDishes.setNum(orderfood.getFoodNum());
                stOrderDishes.setPrice(orderfood.getPrice());
                stOrderDishes.setOrderid(stOrder.getId());
                // The price after benefit starts equal to the platform price, and property prices
                // start at zero.
                stOrderDishes.setBenefitafterprice(orderfood.getPrice());
                stOrderDishes.setPropertyprice("0");
                stOrderDishes.setPropertybenfitprice("0");
                // Each comma-separated name is compared exactly against the practice names, and
                // the first match wins.
                if (orderfood.getAttrs() != null && orderfood.getAttrs().length() > 0) {
                    //将属性字符串以逗号为分隔符分割成list
                    List<String> ptyNameList = Arrays.asList(orderfood.getAttrs().split(","));
                    Log.e("zlq", "外卖订单属性集合" + new Gson().toJson(ptyNameList));
                    int i = 0;
                    for (String name : ptyNameList) {
                        // For Meituan the first token is skipped, so "A,B,C" only tries B and C.
                        if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype && i == 0) {
                            i++;
                            continue;
                        }
                        boolean res = false;
                        for (Bs_Practice practice : bsPracticeList) {
                            if (practice.getName().equals(name)) {
                                St_OrderDishesProperty orderPty = new St_OrderDishesProperty();
                                orderPty.setId(ptyBus.createId());
                                orderPty.setPropertyid(practice.getId());
                                orderPty.setOrderid(stOrder.getId());
                                orderPty.setDetailid(stOrderDishes.getId());
                                // The attribute row copies the line's package flag.
                                if (stOrderDishes.getIspackage()) {
                                    orderPty.setIspackage(true);
                                } else {
                                    orderPty.setIspackage(false);
                                }
                                orderPty.setPriceToBig(practice.getPriceToBig());
                                orderPty.setBenefitafterpriceToBig(practice.getPriceToBig());
                                orderPty.setItemname(practice.getName());
                                ptyBus.saveOrUpdate(orderPty);
                                res = true;
                                break;
                            }
                        }
                        // An unmatched name is still saved, with property id 0, zero prices and
                        // the raw name, and it flags the order as exceptional.
                        if (!res) {
                            exception = true;
                            St_OrderDishesProperty orderPty = new St_OrderDishesProperty();
                            orderPty.setId(ptyBus.createId());
                            orderPty.setPropertyid(0L);
                            orderPty.setOrderid(stOrder.getId());
                            orderPty.setDetailid(stOrderDishes.getId());
                            if (stOrderDishes.getIspackage()) {
                                orderPty.setIspackage(true);
                            } else {
                                orderPty.setIspackage(false);
                            }
                            orderPty.setPrice("0");
                            orderPty.setBenefitafterprice("0");
                            orderPty.setItemname(name);
                            ptyBus.saveOrUpdate(orderPty);
                        }
                    }
                }
                {
                    //保存订单明细
                    stOrderDishesBus.saveOrUpdate(stOrderDishes);
                }
            }
            stOrder.setDishesnum(dishesnum);
            // Every order that reaches this point gets pay state CHECKOUT.
            stOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
            StOrderService stOrderService;
            // With an exception, the order is saved as EXCE; a new order is then pre-ordered with
            // true when ordersOk is set, or pushed otherwise, and the exception sound replaces the
            // one chosen earlier.
            if (exception) {
                stOrder.setExceptionstate(St_Order.Exceptionstate.EXCE.exceptionstate);
                stOrderBus.saveOrUpdate(stOrder);
                // A rebuilt order that still has unmatched items is saved with its new lines and
                // status, but not sent or announced again.
                if (oldIsEx) return;
                stOrderService = new StOrderService(stOrder);
                stOrderService.setCopyShoppingDishesmap(copyShoppingDishesmap);
                if (ordersOk) {
                    stOrderService.preorder(true);
                } else {
                    stOrderService.saveUpPush();
                }
                if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.ELM.sourcedetailtype) {
                    type = 2;
                } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
                    type = 5;
                } else if (stOrder.getSourcedetailtype() == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
                    type = 8;
                }
            } else {
                // Without an exception, an order that was EXCE becomes EXCE_OK and any other
                // becomes NORMAL; after saving, it is consumed when ordersOk is set, or pushed
                // otherwise.
                if (stOrder.getExceptionstate() == St_Order.Exceptionstate.EXCE.exceptionstate) {
                    stOrder.setExceptionstate(St_Order.Exceptionstate.EXCE_OK.exceptionstate);
                } else {
                    stOrder.setExceptionstate(St_Order.Exceptionstate.NORMAL.exceptionstate);
                }
                stOrderBus.saveOrUpdate(stOrder);
                stOrderService = new StOrderService(stOrder);
                stOrderService.setCopyShoppingDishesmap(copyShoppingDishesmap);
                if (ordersOk) {
                    stOrderService.consume();
                } else {
                    stOrderService.saveUpPush();
                }
            }
            // Queues one sound per conversion on the shared player; type 0 queues none.
            switch (type) {
                case 1:
                    wmMediaPlayer.addElm_new();
                    break;
                case 2:
                    wmMediaPlayer.addElm_excp();
                    break;
                case 3:
                    wmMediaPlayer.addElm_ret();
                    break;
                case 4:
                    wmMediaPlayer.addMt_new();
                    break;
                case 5:
                    wmMediaPlayer.addMt_excp();
                    break;
                case 6:
                    wmMediaPlayer.addMt_ret();
                    break;
                case 7:
                    wmMediaPlayer.addBd_new();
                    break;
                case 8:
                    wmMediaPlayer.addBd_excp();
                    break;
                case 9:
                    wmMediaPlayer.addBd_ret();
                    break;
            }
        }
        return;
    }


    public void retOrder(NewOrder newOrder) {

    }


    public Bs_Dishes getBsDishes() {
        return bsDishes;
    }


}
