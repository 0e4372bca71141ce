/*
 * Turns order dishes into SendUDPBean lists and sends them as JSON through LanUtil.sendUdpcast,
 * but only when the kitchen setting equals "3". getData sends a whole order, changeData sends
 * state changes or returns, and moveGood sends dishes moved to another order; all three go through
 * sendData. sendData wraps the list with the order id and picks the message code from the flag. A
 * package dish is split into one bean per package item, with the item quantity scaled by the
 * package count. deleteData instead sends a single bean holding only the order code, with its own
 * message code.
 */
package com.selrenia.domain.common.kdsUtils;

import com.example.lan.bean.SendCastEntity;
import com.example.lan.bean.SendUDPBean;
import com.example.lan.bean.SendUdpListBean;
import com.example.lan.utils.IpUtils;
import com.example.lan.utils.LanUtil;
import com.google.gson.Gson;
import com.selrenia.domain.common.PropertiesUtil;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.text.StrBuilder;

public class udpUtils {

    private List<SendUDPBean> sendList;



    /**
     * Builds one bean per ordinary dish and one per package item, then always sends with flag 1,
     * so sendData uses code 22. A flag of 10 here only changes every status label to the return
     * label.
     */
    public void getData(OrderEntity orderEntity, int flag) {
        if (PropertiesUtil.getInstance().getkitchen().equals("3")) {
            LanUtil mLan = new LanUtil();
            St_Order stOrder = orderEntity.getStOrder();
            List<SendUDPBean> data=new ArrayList<>();
            List<St_OrderDishes> stOrderDishesList= orderEntity.getOrderDishesList();
            for (St_OrderDishes stOrderDishes:stOrderDishesList) {
                SendUDPBean buf=new SendUDPBean();
                String Dishesstate = "";
                // States 1, 2 and 3 map to the three bracketed labels; any other state leaves an
                // empty label, and the bean is still sent.
                switch (stOrderDishes.getDishesstate()) {
                    case 1:
                        Dishesstate = "[叫起]";
                        break;

                    case 2:
                        Dishesstate = "[起菜]";
                        break;

                    case 3:
                        Dishesstate = "[催菜]";
                        break;
                    default:
                        break;
                }
                // The return flag overrides the state, e.g. state 3 with flag 10 yields "[退菜]".
                if (flag == 10) {
                    Dishesstate = "[退菜]";
                }
                buf.setId(stOrderDishes.getId());
                buf.setDishesname(stOrderDishes.getDishesname());
                buf.setDishesStatus(Dishesstate);
                buf.setDishesid(stOrderDishes.getDishesid());
                buf.setNum(stOrderDishes.getNum());
                buf.setSpecName(stOrderDishes.getSpecName());

                // For ordinary dishes ptyMap is keyed by the dish id. Each property is prefixed
                // with "*" and the results are joined, e.g. items A and B give "*A*B"; with no
                // list, or an empty one, propertyjson stays unset.
                List<St_OrderDishesProperty> mSt_OrderDishesPropertyList = (List<St_OrderDishesProperty>) orderEntity.getPtyMap().get(stOrderDishes.getId());
                if (mSt_OrderDishesPropertyList != null && mSt_OrderDishesPropertyList.size() > 0) {
                    StrBuilder remark = new StrBuilder();
                    for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyList) {
                        remark.append("*"+stOrderDishesProperty.getItemname());
                    }
                    buf.setPropertyjson(remark.toString());
                }
                // Ordinary dishes carry the order-level remark from RemarkService, while package
                // items below carry the dish's own remark.
                buf.setRemark(new RemarkService(stOrder).mxRemark(-1));
                // A missing table name is sent as "无".
                buf.setTable(stOrder.getTablename()==null?"无":stOrder.getTablename());
                buf.setType(stOrder.getType());
                buf.setUnit(stOrderDishes.getUnit());
                buf.setSerialnumber(stOrder.getSerailnumber());
                // Without a receive time, the order time falls back to the moment the bean is
                // built.
                if (stOrder.getRectime()==null){
                    buf.setOrderTime(new Date());
                }else {
                buf.setOrderTime(stOrder.getRectime());}
                // A null ispackage counts as not a package.
                if (stOrderDishes.getIspackage() == null || stOrderDishes.getIspackage() == false) {
                    buf.setPosordercode(Long.valueOf(stOrder.getPosordercode()));
                    data.add(buf);

                } else {
                    // Package dishes are sent as their individual items
                    List<St_OrderPackage> stOrderPackageList = (List<St_OrderPackage>) orderEntity.getPackMap().get(stOrderDishes.getId());
                    if (stOrderPackageList != null) {
                        for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                            SendUDPBean tuf = new SendUDPBean();
                            // The label is recomputed from the parent dish on every pass, so each
                            // item carries the package's state.
                            switch (stOrderDishes.getDishesstate()) {
                                case 1:
                                    Dishesstate = "[叫起]";
                                    break;

                                case 2:
                                    Dishesstate = "[起菜]";
                                    break;

                                case 3:
                                    Dishesstate = "[催菜]";
                                    break;
                                default:
                                    break;
                            }
                            if (flag == 10) {
                                Dishesstate = "[退菜]";
                            }
                            if (stOrderDishes.getRemark() != null) {
                                tuf.setRemark(stOrderDishes.getRemark());
                            }
                            tuf.setId(stOrderPackage.getId());
                            tuf.setDishesname(stOrderPackage.getDishesname());
                            tuf.setSerialnumber(stOrder.getSerailnumber());
                            tuf.setDishesStatus(Dishesstate);
                            tuf.setDishesid(stOrderPackage.getDishesid());
                            // Item quantity is per package, so it is scaled: 2 of an item in a
                            // package ordered 3 times sends 6.
                            tuf.setNum(stOrderPackage.getNum() * stOrderDishes.getNum());
                            tuf.setUnit(stOrderDishes.getUnit());
                            tuf.setType(stOrder.getType());
                            if (stOrder.getRectime()==null){
                                tuf.setOrderTime(new Date());
                            }else {
                                tuf.setOrderTime(stOrder.getRectime());}
                            tuf.setTable(stOrder.getTablename()==null?"无":stOrder.getTablename());
                            // Properties of package items are stored under the negated item id
                            List<St_OrderDishesProperty> mSt_OrderDishesPropertyPackList = (List<St_OrderDishesProperty>) orderEntity.getPtyMap().get(stOrderPackage.getId() * -1L);
                            if (mSt_OrderDishesPropertyPackList != null && mSt_OrderDishesPropertyPackList.size() > 0) {
                                StrBuilder remark = new StrBuilder();
                                boolean res = true;
                                for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyPackList) {
                                    if (res) {
                                        remark.append("　");
                                        res = false;
                                    }
                                    remark.append(" *"+stOrderDishesProperty.getItemname());
                                }
                                tuf.setPropertyjson(remark.toString());
                            }
                            tuf.setPosordercode(Long.valueOf(stOrder.getPosordercode()));
                           data.add(tuf);
                        }
                    }
                }
            }
            // The list is sent even when it is empty.
            sendData(data,1,Long.valueOf(stOrder.getPosordercode()));
        }
    }

    /**
     * Sends only dishes with a nonzero state or returned count. fDishesstate serves twice: 10
     * forces the return label, and it is passed on as the sendData flag, so 1 selects code 22 and
     * any other value selects 2201.
     */
    public void changeData(StOrderService orderEntity, int fDishesstate){
        if (PropertiesUtil.getInstance().getkitchen().equals("3")) {
            St_Order stOrder = orderEntity.getStOrder();
            List<SendUDPBean> data=new ArrayList<>();
            List<St_OrderDishes> orderDishesList = orderEntity.getTypeOrderDishesList();
            for (St_OrderDishes stOrderDishes:orderDishesList) {
                // A dish with no returned quantity and state 0 has nothing to report and is
                // skipped.
                if (stOrderDishes.getRetnum() == 0 && stOrderDishes.getDishesstate() == 0) {
                    continue;
                }
                SendUDPBean buf=new SendUDPBean();
                buf.setDishesname(stOrderDishes.getDishesname());
                // If fDishesstate is not 10 and the state matches none of the three enum values,
                // the status stays unset.
                if (fDishesstate == 10) {
                    buf.setDishesStatus("[退菜]");
                } else {
                    if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.CALLUP.dishesstate) {
                        buf.setDishesStatus("[叫起]");
                    } else if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.UPDISHES.dishesstate) {
                        buf.setDishesStatus("[起菜]");
                    } else if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.REMINDER.dishesstate) {
                        buf.setDishesStatus("[催菜]");
                    }
                }
                buf.setId(stOrderDishes.getId());
                buf.setPosordercode(Long.valueOf(stOrder.getPosordercode()));
                buf.setDishesid(stOrderDishes.getDishesid());
                // Unlike the package branch and getData, an ordinary dish gets no fallback time
                // here when the receive time is null.
                buf.setOrderTime(stOrder.getRectime());
                buf.setNum(stOrderDishes.getNum());
                // The returned count is sent alongside the ordered count.
                buf.setRetnum(stOrderDishes.getRetnum());
                List<St_OrderDishesProperty> mSt_OrderDishesPropertyList = (List<St_OrderDishesProperty>) orderEntity.getPtyMap().get(stOrderDishes.getId());
                if (mSt_OrderDishesPropertyList != null && mSt_OrderDishesPropertyList.size() > 0) {
                    StrBuilder remark = new StrBuilder();
                    for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyList) {
                        remark.append("*"+stOrderDishesProperty.getItemname());
                    }
                    buf.setPropertyjson(remark.toString());
                }
                buf.setRemark(new RemarkService(stOrder).mxRemark(-1));
                buf.setTable(stOrder.getTablename()==null?"无":stOrder.getTablename());
                buf.setType(stOrder.getType());
                buf.setUnit(stOrderDishes.getUnit());
                buf.setSerialnumber(stOrder.getSerailnumber());
                if (stOrderDishes.getIspackage() == null || stOrderDishes.getIspackage() == false) {
                    // An ordinary dish with no status label is dropped, while package items are
                    // added whether or not a status was set.
                    if (buf.getDishesStatus() != null) {
                        data.add(buf);
                    }
                } else {
                    List<St_OrderPackage> stOrderPackageList = (List<St_OrderPackage>) orderEntity.getPackMap().get(stOrderDishes.getId());
                    if (stOrderPackageList != null) {
                        for (St_OrderPackage stOrderPackage : stOrderPackageList) {
                            SendUDPBean tuf = new SendUDPBean();
                            if (stOrderDishes.getRemark() != null) {
                                tuf.setRemark(stOrderDishes.getRemark());
                            }
                            tuf.setId(stOrderPackage.getId());
                            tuf.setDishesname(stOrderPackage.getDishesname());
                            tuf.setSerialnumber(stOrder.getSerailnumber());
                            if (fDishesstate == 10) {
                                tuf.setDishesStatus("[退菜]");
                            } else {
                                if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.CALLUP.dishesstate) {
                                    tuf.setDishesStatus("[叫起]");
                                } else if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.UPDISHES.dishesstate) {
                                    tuf.setDishesStatus("[起菜]");
                                } else if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.REMINDER.dishesstate) {
                                    tuf.setDishesStatus("[催菜]");
                                }
                            }
                            tuf.setDishesid(stOrderPackage.getDishesid());
                            tuf.setNum(stOrderPackage.getNum() * stOrderDishes.getNum());
                            tuf.setUnit(stOrderDishes.getUnit());
                            tuf.setType(stOrder.getType());
                            if (stOrder.getRectime()==null){
                                tuf.setOrderTime(new Date());
                            }else {
                                tuf.setOrderTime(stOrder.getRectime());}
                            tuf.setTable(stOrder.getTablename()==null?"无":stOrder.getTablename());
                            // As in getData, package item properties are looked up under the
                            // negated item id.
                            List<St_OrderDishesProperty> mSt_OrderDishesPropertyPackList = (List<St_OrderDishesProperty>) orderEntity.getPtyMap().get(stOrderPackage.getId() * -1L);
                            if (mSt_OrderDishesPropertyPackList != null && mSt_OrderDishesPropertyPackList.size() > 0) {
                                StrBuilder remark = new StrBuilder();
                                boolean res = true;
                                for (St_OrderDishesProperty stOrderDishesProperty : mSt_OrderDishesPropertyPackList) {
                                    if (res) {
                                        remark.append("　");
                                        res = false;
                                    }
                                    remark.append(" *"+stOrderDishesProperty.getItemname());
                                }
                                tuf.setPropertyjson(remark.toString());
                            }
                            tuf.setPosordercode(Long.valueOf(stOrder.getPosordercode()));
                            data.add(tuf);
                        }
                    }
                }
            }
            sendData(data,fDishesstate,Long.valueOf(stOrder.getPosordercode()));
        }
    }

    /**
     * Sends the moved dishes under the target order's code, time, table, type and serial number.
     * The flag is 0, so sendData uses code 2201. There is no property or remark text and no
     * package expansion, and every dish is added even without a status label.
     */
    public void moveGood(List<St_OrderDishes> orderList,St_Order toOrder){
        if (PropertiesUtil.getInstance().getkitchen().equals("3")) {
            List<SendUDPBean> data=new ArrayList<>();
            for (St_OrderDishes stOrderDishes : orderList){
                SendUDPBean buf = new SendUDPBean();
                buf.setDishesname(stOrderDishes.getDishesname());
                if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.CALLUP.dishesstate) {
                    buf.setDishesStatus("[叫起]");
                } else if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.UPDISHES.dishesstate) {
                    buf.setDishesStatus("[起菜]");
                } else if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.REMINDER.dishesstate) {
                    buf.setDishesStatus("[催菜]");
                }
                buf.setId(stOrderDishes.getId());
                buf.setPosordercode(Long.valueOf(toOrder.getPosordercode()));
                buf.setDishesid(stOrderDishes.getDishesid());
                buf.setOrderTime(toOrder.getRectime());
                buf.setNum(stOrderDishes.getNum());
                buf.setRetnum(stOrderDishes.getRetnum());
                buf.setTable(toOrder.getTablename()==null?"无":toOrder.getTablename());
                buf.setType(toOrder.getType());
                buf.setUnit(stOrderDishes.getUnit());
                buf.setSerialnumber(toOrder.getSerailnumber());
                data.add(buf);
            }
            // The order id sent with the list is the target order's code.
            sendData(data,0,Long.valueOf(toOrder.getPosordercode()));
        }
    }

    /**
     * Sends a lone bean holding only the order code. It is serialized by itself, not wrapped in a
     * SendUdpListBean. Compared with sendData, the fifth constructor argument is 1 instead of 0
     * and the message code is 2202.
     */
    public void deleteData(St_Order deletedata) {
        if (PropertiesUtil.getInstance().getkitchen().equals("3")) {
            St_Order stOrder = deletedata;
            SendUDPBean buf = new SendUDPBean();
            buf.setPosordercode(Long.valueOf(stOrder.getPosordercode()));
            Long num;
            Date curDate = new Date(System.currentTimeMillis());
            LanUtil mLan = new LanUtil();
            // Each message gets a fresh id from createId.
            num = mLan.createId();
            Gson gson = new Gson();
            String jsonTest = gson.toJson(buf, SendUDPBean.class);
            SendCastEntity mData = new SendCastEntity(num, jsonTest, IpUtils.getIPAddress(MyApp.context), 8888, 1, curDate, 1, 2202);
            mLan.sendUdpcast(1, mData, 11);
        }
    }


    /**
     * Wraps the list and orderId in a SendUdpListBean, serializes it with Gson, and passes the
     * local IP, 8888, the send time and a new id to sendUdpcast.
     */
    private void sendData(List<SendUDPBean> dataList,int flag,long orderId){
        Long num;
        Date curDate = new Date(System.currentTimeMillis());
        LanUtil mLan = new LanUtil();
        num = mLan.createId();
        SendUdpListBean mdata=new SendUdpListBean();
        mdata.setmList(dataList);
        mdata.setOrderId(orderId);

        Gson gson=new Gson();
        String jsonTest  = gson.toJson(mdata);
        // Only flag 1 selects code 22: getData always passes 1, moveGood passes 0 and gets 2201,
        // and changeData passes its own flag, so 10 gives 2201.
        if (flag==1) {
            SendCastEntity mData = new SendCastEntity(num, jsonTest, IpUtils.getIPAddress(MyApp.context), 8888, 0, curDate, 1, 22);
            mLan.sendUdpcast(1, mData, 11);
        }else{
            SendCastEntity mData = new SendCastEntity(num, jsonTest, IpUtils.getIPAddress(MyApp.context), 8888, 0, curDate, 1, 2201);
            mLan.sendUdpcast(1, mData, 11);
        }
    }
}
