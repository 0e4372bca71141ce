/*
 * Keeps one point-of-sale order in memory as an editable cart and carries it through ordering,
 * pricing, payment, refund and persistence. The constructor either reloads an order from the
 * database through fromDbUpdateOrder or builds a fresh unsaved one. The cart is held in shared
 * maps: the order header, dish lines keyed by line id, package components keyed by their line id,
 * and property lists keyed by line id or by the negated package-component id. Every add, minus or
 * delete ends in caclOrderPrice, which totals the lines and stores the coupon result in
 * orderBenefitEntity; the getters and saveOrder then prefer that entity's adjusted copies. The
 * checkout, refund, end, move, merge and table-change methods update the header and build extra
 * instances for other orders as needed.
 */
package com.selrenia.domain.service;

import android.util.Log;

import com.google.gson.Gson;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.kdsUtils.udpUtils;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.OrderBenefitEntity;
import com.selrenia.domain.entity.PayCode;
import com.selrenia.domain.entity.PayRefund;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsRecordBus;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.mb.MbCouponsBus;
import com.selrenia.domain.service.st.StOrderBenefitBus;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.st.StOrderDishesPropertyBus;
import com.selrenia.domain.service.st.StOrderPackageBus;
import com.selrenia.domain.service.synpush.SynService;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serializable so the whole cart (header, maps, member and benefit result) can be passed around as
 * one object; all state lives in the fields below and is not synchronized.
 */
public class StOrderService implements Serializable{
    /**
     * Order header; every total, payment channel, state and timestamp is written on this object,
     * and saveOrder persists it before any line.
     */
    private St_Order stOrder;//原单
    /**
     * Separate objects returned by clone() for lines already in HAVEORDER state when
     * fromDbUpdateOrder ran; later cart edits change the lines in shoppingDishesMap, not these
     * snapshots.
     */
    private Map<Long,St_OrderDishes> copyShoppingDishesmap=new HashMap<>();//原单菜
    /**
     * Keys are a dish-line id for properties of ordinary lines, or the negated package-component
     * id (createShoOrderDishesId) for properties of package components; fromDbUpdateOrder,
     * addShoppingPack and setDetails all follow this rule.
     */
    private Map<Long,List<St_OrderDishesProperty>> ptyMap=new HashMap<>();//购物车属性
    /**
     * Package components per package dish line, keyed by the line id; an absent key means the line
     * has no components.
     */
    private Map<Long,List<St_OrderPackage>> packMap=new HashMap<>();//购物车套餐
    /**
     * LinkedHashMap keeps insertion order, so every list built from it (getTypeOrderDishesList,
     * getOrderDishesList, the "last match" searches in the minus methods) follows load or add
     * order.
     */
    Map<Long,St_OrderDishes> shoppingDishesMap=new LinkedHashMap<>();
    /**
     * Member attached to the order; loaded from the order's userid, and VIP payments deduct from
     * its in-memory balance.
     */
    Mb_Member vipUser=null;
    /**
     * Sum of line quantities per dish id for lines in NOTORDER state; rebuilt only by
     * cacalDishesNum.
     */
    Map<Long,Integer> dishesNotOrderNumMap=new HashMap<>();//订单未出单菜数量
    /**
     * Sum per dish id for every line whose state is not NOTORDER, not only HAVEORDER lines.
     */
    Map<Long,Integer> dishesHaveOrderNumMap=new HashMap<>();//订单已出菜数量
    /**
     * Quantity per category id (the clsid of the Bs_Dishes found for each line).
     */
    Map<Long,Integer> clsNumMap=new HashMap<>();//菜分类
    /**
     * Benefit records loaded from the database for this order.
     */
    List<St_OrderBenefit> orderBenefitList=new ArrayList<>();
    /**
     * Coupons fed to the benefit calculation; setBenefitService replaces this list when given a
     * non-null service, so later recalculations keep the chosen coupons.
     */
    List<Mb_Coupons> mbCouponsList=new ArrayList<>();
    /**
     * Lines taken out of the cart that saveOrder must delete; saveOrder empties it after deleting
     * them.
     */
    List<St_OrderDishes> deleteDishesList=new ArrayList<>();
    /**
     * Result of the last benefit calculation; stays null for a reloaded order until a price
     * calculation runs, and the getters fall back to the raw cart when it is null.
     */
    OrderBenefitEntity orderBenefitEntity;
    private final  String TAG = this.getClass().getSimpleName();

    /**
     * Balance captured at the first checkout call while a member is attached; checkoutError never
     * restores the balance above this value.
     */
    BigDecimal vipBalance=null;//会员账号原来的金额

    /**
     * Logcat打印实体
     */
    public void logString(){
        // Writes each of the three maps as JSON twice, once to logcat and once to MyLogger,
        // serializing each map separately for both.
        Log.e("dbg", "订单shoppingdishesMap=" + new Gson().toJson(shoppingDishesMap));
        MyLogger.info(true,TAG,"订单shoppingdishesMap=" + new Gson().toJson(shoppingDishesMap));
        Log.e("dbg", "订单packMap=" + new Gson().toJson(packMap));
        MyLogger.info(true,TAG,"订单packMap=" + new Gson().toJson(packMap));
        Log.e("dbg", "订单ptyMap=" + new Gson().toJson(ptyMap));
        MyLogger.info(true,TAG,"订单ptyMap=" + new Gson().toJson(ptyMap));
    }

    /**
     * 有参构造
     * @param stOrder
     */
    public StOrderService(St_Order stOrder) {
       // An existing order is reloaded with its lines, packages, properties, coupons and member; a
       // null order gets a new header that is not saved until saveOrder runs.
       if(stOrder!=null){
           this.stOrder=stOrder;
           fromDbUpdateOrder();
       }else{
           this.stOrder =creShoppingOrder();
       }
    }

    /**
     * 更新订单
     */
    public void fromDbUpdateOrder(){
        // All caches are emptied first so repeated reloads do not pile up entries; the three
        // counter maps are cleared inside cacalDishesNum instead.
        orderBenefitList.clear();
        mbCouponsList.clear();
        copyShoppingDishesmap.clear();
        packMap.clear();
        ptyMap.clear();
        shoppingDishesMap.clear();
        orderBenefitList.clear();
        StOrderDishesBus stOrderDishesBus=new StOrderDishesBus();
        StOrderPackageBus stOrderPackageBus=new StOrderPackageBus();
        StOrderDishesPropertyBus stOrderDishesPropertyBus=new StOrderDishesPropertyBus();
        StOrderBenefitBus stOrderBenefitBus=new StOrderBenefitBus();
        MbCouponsBus mbCouponsBus=new MbCouponsBus();
        // Every line of this order is read from the database and becomes the cart content keyed by
        // its own id.
        List<St_OrderDishes> stOrderDishesList=stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
        for(St_OrderDishes orderDishes:stOrderDishesList){
            shoppingDishesMap.put(orderDishes.getId(),orderDishes);
            // Only lines already sent to the kitchen (HAVEORDER) get a snapshot; if cloning
            // throws, the stack trace is printed and that line simply has no snapshot.
            if(orderDishes.getState()== St_OrderDishes.State.HAVEORDER.state){
                try {
                    St_OrderDishes cloneDishes=(St_OrderDishes) orderDishes.clone();
                    copyShoppingDishesmap.put(cloneDishes.getId(),cloneDishes);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
          // Package lines load their components and then each component's properties, stored under
          // the negated component id; ordinary lines load properties under their own id. Empty
          // results add no map entry.
          if(orderDishes.getIspackage()){
              List<St_OrderPackage> orderPackageList=stOrderPackageBus.getDishesPackageByDetailId(orderDishes.getId());
              if(orderPackageList.size()>0){
                  packMap.put(orderDishes.getId(),orderPackageList);
                  for(St_OrderPackage stOrderPackage:orderPackageList){
                      List<St_OrderDishesProperty> orderDishesPropertieList=stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(stOrderPackage.getId());
                      if(orderDishesPropertieList.size()>0){
                          ptyMap.put(createShoOrderDishesId(stOrderPackage.getId()),orderDishesPropertieList);
                      }
                  }
              }
          }else{
              List<St_OrderDishesProperty> orderDishesPropertieList=stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(orderDishes.getId());
              if(orderDishesPropertieList.size()>0){
                  ptyMap.put(orderDishes.getId(),orderDishesPropertieList);
              }
          }
        }
        // Counters are rebuilt from the freshly loaded list, so they describe the order as stored,
        // not later cart edits.
        cacalDishesNum(stOrderDishesList);
        orderBenefitList.addAll(stOrderBenefitBus.getBenefitByOrderId(stOrder.getId()));
        // Each benefit's coupon is looked up by id and takes the benefit's type and dicid; a
        // benefit whose coupon is not found stays in orderBenefitList but is left out of
        // mbCouponsList.
        for(St_OrderBenefit orderBenefit:orderBenefitList){
            Mb_Coupons mbCoupons= mbCouponsBus.getCouponsById(orderBenefit.getCouponsid());
            if(mbCoupons!=null){
                mbCoupons.setType(orderBenefit.getType());
                mbCoupons.setDicid(orderBenefit.getDicid());
                mbCouponsList.add(mbCoupons);
            }
        }
        // The member is reloaded by userid on every refresh, so a member set only with setVipUser
        // is replaced here unless userid was saved.
        vipUser= stOrder.getUserid()!=null?Mb_MemberDao.getInstance().selectTableById(stOrder.getUserid()):null;
    }

    /**
     * 创建虚拟菜品id
     * @param orderDishesId
     * @return
     */
    private  Long createShoOrderDishesId( Long orderDishesId){
        // Example: package component id 57 becomes key -57 in ptyMap; setDetails applies the same
        // negation inline for properties flagged ispackage.
        return orderDishesId*-1;
    }

    /**
     * 创建购物车订单
     * @return
     */
    public St_Order creShoppingOrder(){
        // The new header gets a fresh id and serial number; getno is the serial number as text and
        // posordercode is derived from it, while all amounts start at 0.00, state is NOTORDER and
        // ver is 0.
        StOrderBus stOrderBus =new StOrderBus();
        St_Order stOrder =new St_Order();
        stOrder.setId(StOrderBus.createId());
        stOrder.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        stOrder.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        stOrder.setSerailnumber(StOrderBus.createSerialnumber());
        stOrder.setGetno(String.valueOf(stOrder.getSerailnumber()));
        stOrder.setPosordercode(StOrderBus.createPosordercode(stOrder.getSerailnumber()));
        stOrder.setOpentime(new Date());
        // Table fields are copied from the table currently checked in MyApp.tableService; with no
        // checked table, withtable is left unset and tablenum still becomes 1.
        if(MyApp.tableService.checkedTable!=null){
            stOrder.setTableid(MyApp.tableService.checkedTable.getId());
            stOrder.setTablecode(MyApp.tableService.checkedTable.getCode());
            stOrder.setTablename(MyApp.tableService.checkedTable.getNamecls());
            stOrder.setWithtable(true);
        }
        stOrder.setTablenum(1);
        stOrder.setDishesnum(0);
        stOrder.setDishesamountToBig(new BigDecimal("0.00"));
        stOrder.setTotalamountToBig(new BigDecimal("0.00"));
        stOrder.setOpentime(new Date());
        // A NullPointerException while reading the current operator is caught: a toast asks the
        // user to delete the order and retry, and the header continues without an oprperson.
        try {
            stOrder.setOprperson(PmtService.getInstance().getPersonId());
        }catch (NullPointerException e){
            MyApp.showToast("营业员数据错误,请删除订单重试");
        }
        stOrder.setAmountToBig(new BigDecimal("0.00"));
        stOrder.setState(St_Order.State.NOTORDER.state);
        stOrder.setVer(0L);
        return stOrder;
    }

    /**
     * 创建新菜
     * @param stOrder
     * @param bsDishes
     * @param practiceList
     * @return
     */
    public St_OrderDishes createOrderDishes(St_Order stOrder,Bs_Dishes bsDishes,List<Bs_Practice> practiceList) {
        // The line's dishesid is the dish's parentid, and every later lookup by dish (merging,
        // minus, counters) compares against that parentid; odcode is a random UUID with its dashes
        // removed.
        BsRecordBus bsRecordBus=new BsRecordBus();
        StOrderDishesBus stOrderDishesBus =new StOrderDishesBus();
        St_OrderDishes stOrderDishes =new St_OrderDishes();
        stOrderDishes.setId(StOrderDishesBus.createId());
        stOrderDishes.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        stOrderDishes.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        stOrderDishes.setOrderid(stOrder.getId());
        stOrderDishes.setDishesid(bsDishes.getParentid());
        stOrderDishes.setDishescode(bsDishes.getCode());
        stOrderDishes.setDishesname(bsDishes.getName());
        stOrderDishes.setSpecName(bsDishes.getSpecName());
        stOrderDishes.setUnitid(bsDishes.getUnit());
        stOrderDishes.setNum(bsDishes.getNum());
        stOrderDishes.setOdcode(UUID.randomUUID().toString().replace("-",""));
        // Only practices with a positive id add to the property price; negative ids carry a spec
        // choice (see addShoppingDishes). Example: 2.00 × 1 plus 1.50 × 2 gives 5.00.
        BigDecimal ptyPrice=new BigDecimal("0.00");
        if(practiceList!=null){
             for (Bs_Practice practice:practiceList){
                 if(practice.getId()>0){
                     ptyPrice=BigDecimalUtils.add(ptyPrice,BigDecimalUtils.mul(practice.getPriceToBig(), practice.getNum()));
                 }
             }
        }
        // The property price and the property benefit price start equal; saveOrder later
        // overwrites the benefit price from the benefit result when that result has this line.
        stOrderDishes.setPropertypriceToBig(new BigDecimal(String.valueOf(ptyPrice)));
        stOrderDishes.setPropertybenfitpriceToBig(new BigDecimal(String.valueOf(ptyPrice)));
        // The unit name comes from the UNIT record with the dish's unit id; when no record is
        // found the name stays unset.
        Bs_Record bsRecord=bsRecordBus.getByIdAndType(bsDishes.getUnit(), Bs_Record.RecordType.UNIT.recordtype);
        if(bsRecord!=null){
            stOrderDishes.setUnit(bsRecord.getName());
        }
        stOrderDishes.setNum(bsDishes.getNum());
        stOrderDishes.setPriceToBig(bsDishes.getPriceToBig());
        // The package flag follows the dish type, and fromDbUpdateOrder relies on it to decide
        // where to load components and properties.
        if(bsDishes.getDishestype()== Bs_Dishes.DishesType.PACK.dishesType){
            stOrderDishes.setIspackage(true);
        }else{
            stOrderDishes.setIspackage(false);
        }
        return  stOrderDishes;
    }

    /**
     * 创建菜品做法
     * @param orderDishes
     * @param bsPractice 做法
     * @return
     */
    public St_OrderDishesProperty createOrderDishesPty(St_OrderDishes orderDishes, Bs_Practice bsPractice){
        // Builds one property row for an ordinary line: detailid is the line id, ispackage is
        // false and both prices equal the practice price. The caller must put it into ptyMap
        // itself.
        St_OrderDishesProperty orderDishesProperty=new St_OrderDishesProperty();
        StOrderDishesPropertyBus stOrderDishesPropertyBus=new StOrderDishesPropertyBus();
        orderDishesProperty.setId(StOrderDishesPropertyBus.createId());
        orderDishesProperty.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        orderDishesProperty.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        orderDishesProperty.setOrderid(orderDishes.getOrderid());
        orderDishesProperty.setDetailid(orderDishes.getId());
        orderDishesProperty.setIspackage(false);
        orderDishesProperty.setPriceToBig(bsPractice.getPriceToBig());
        orderDishesProperty.setBenefitafterpriceToBig(bsPractice.getPriceToBig());
        orderDishesProperty.setItemname(bsPractice.getName());
        orderDishesProperty.setPropertyid(bsPractice.getId());
        return orderDishesProperty;
    }

    /**
     * 统计订单每样菜数量
     * @param orderDishesList
     */
    public void cacalDishesNum(List<St_OrderDishes> orderDishesList){
        // Rebuilds all three counters from the given list. Example: two lines of dish 10, num 2 in
        // NOTORDER and num 1 in HAVEORDER, give notOrder {10:2}, haveOrder {10:1}, and 3 in the
        // dish's category.
        BsDishesBus bsDishesBus=new BsDishesBus();
        dishesNotOrderNumMap.clear();
        dishesHaveOrderNumMap.clear();
        clsNumMap.clear();
        for (St_OrderDishes orderDishes:orderDishesList){
            Bs_Dishes bsDishes=bsDishesBus.getDishesByParentid(orderDishes.getDishesid());
            if(bsDishes!=null){
                int num=0;
                // For the first line of a category the map returns null; unboxing it throws and
                // the empty catch leaves num at 0, which is how the count starts.
                try{
                    num= clsNumMap.get(bsDishes.getClsid());
                }catch (Exception e){

                }
                num+=orderDishes.getNum();
                clsNumMap.put(bsDishes.getClsid(),num);
            }
            // Counts use num as stored, so returned (retnum) and gifted units are still counted
            // here.
            Integer num=0;
            if(orderDishes.getState()== St_OrderDishes.State.NOTORDER.state){
                if(dishesNotOrderNumMap.get(orderDishes.getDishesid())!=null){
                    num= dishesNotOrderNumMap.get(orderDishes.getDishesid());
                }
                dishesNotOrderNumMap.put(orderDishes.getDishesid(),orderDishes.getNum()+num);
            }else {
                if(dishesHaveOrderNumMap.get(orderDishes.getDishesid())!=null){
                    num= dishesHaveOrderNumMap.get(orderDishes.getDishesid());
                }
                dishesHaveOrderNumMap.put(orderDishes.getDishesid(),orderDishes.getNum()+num);
            }
        }
    }

    /**
     * 获取现在订单的菜品数量 用于显示UI使用
     * @param bsDishes
     * @return
     */
    public int getDishesNumBtDishes(Bs_Dishes bsDishes){
        // A dish with a speccode sums the counts of every dish sharing that speccode, so one
        // number covers the whole spec family; otherwise only the dish's own parentid is used.
        // Example: family members with 2 unsent and 1 sent give 3.
        int num=0;
        boolean spRes=false;
        if( bsDishes.getSpeccode()!=null&&bsDishes.getSpeccode().length()>0){
            spRes=true;
        }
        // With no count for this parentid and no speccode, the method returns 0 without touching
        // the counters.
        if(dishesNotOrderNumMap.get(bsDishes.getParentid())!=null||dishesHaveOrderNumMap.get(bsDishes.getParentid())!=null||spRes==true){
            int haveNum=0;
            if(spRes){
                List<Bs_Dishes> spDishesList=new BsDishesBus().getDishesBySpeccode(bsDishes.getSpeccode());
                for (Bs_Dishes dishes:spDishesList){
                    try {
                        if(dishesNotOrderNumMap.get(dishes.getParentid())!=null){
                            num=num+ dishesNotOrderNumMap.get(dishes.getParentid());
                        }
                    }catch (NullPointerException e){

                    }
                    try {
                        if(dishesHaveOrderNumMap.get(dishes.getParentid())!=null){
                            haveNum+=dishesHaveOrderNumMap.get(dishes.getParentid());
                        }
                    }catch (NullPointerException e){

                    }
                }
            }else{
                // A missing map entry unboxes null and throws; the catch leaves that side at 0, so
                // a dish with only sent lines still gets its sent count.
                try {
                    num=dishesNotOrderNumMap.get(bsDishes.getParentid());
                }catch (NullPointerException e){

                }
                try {
                    haveNum+=dishesHaveOrderNumMap.get(bsDishes.getParentid());
                }catch (NullPointerException e){

                }
            }
            // The result is the unsent count plus the sent count.
            if(num>0){
                num=num+haveNum;
            }else{
                num=num+haveNum;
            }
        }
        return num;
    }

    /**
     * 获取菜分类数量
     * @param storeCls
     * @return
     */
    public int getDishesClsNumByCls(Bs_StoreCls storeCls){
        // clsNumMap is filled by cacalDishesNum, which in this class runs only during
        // fromDbUpdateOrder, so the count reflects the lines as last loaded.
        return clsNumMap.get(storeCls.getId());
    }

    /**
     * 添加套餐
     * @param bsDishes
     * @param orderPackageList
     * @param stOrderDishesProperties
     */
    public void addShoppingPack(Bs_Dishes bsDishes,List<St_OrderPackage> orderPackageList,List<St_OrderDishesProperty> stOrderDishesProperties){
        // A package always becomes a new line and is never merged; it is created without
        // practices, and its property price is then set to the sum of the components' property
        // prices. Example: components at 3.00 and 2.00 give 5.00.
        St_OrderDishes stOrderDishes= createOrderDishes(stOrder,bsDishes,null);
        List<St_OrderPackage> tmpPackList=new ArrayList<>();
        BigDecimal ptyPrice= new BigDecimal("0.00");
        for(St_OrderPackage orderPackage: orderPackageList){
            // Components are re-parented to the new line id, so the caller may pass components
            // built before the line existed.
            orderPackage.setDetailid(stOrderDishes.getId());
            ptyPrice=BigDecimalUtils.add(ptyPrice, orderPackage.getPropertypriceToBig());
            tmpPackList.add(orderPackage);
        }
        // Each property's detailid is taken as a component id, and the property is appended to the
        // list under that id's negation, as in fromDbUpdateOrder.
        for(St_OrderDishesProperty property:stOrderDishesProperties){
            List<St_OrderDishesProperty> propertyList=ptyMap.get(createShoOrderDishesId(property.getDetailid()));
            if(propertyList==null){
                propertyList=new ArrayList<>();
            }
            propertyList.add(property);
            ptyMap.put(createShoOrderDishesId(property.getDetailid()),propertyList);
        }
        stOrderDishes.setPropertypriceToBig(new BigDecimal(String.valueOf(ptyPrice)));
        stOrderDishes.setPropertybenfitpriceToBig(new BigDecimal(String.valueOf(ptyPrice)));
        shoppingDishesMap.put(stOrderDishes.getId(),stOrderDishes);
        packMap.put(stOrderDishes.getId(),tmpPackList);
        caclOrderPrice();
    }

    /**
     * 添加已点菜
     * @param bsDishes
     * @param practiceList
     */
    public void addShoppingDishes(Bs_Dishes bsDishes,List<Bs_Practice> practiceList){
        BsDishesBus bsDishesBus=new BsDishesBus();
        // Without practices, the quantity is added to every unsent line of the same dish; only
        // when none exists is a new line created. Lines that have practices always get their own
        // line.
        if(practiceList==null){
             boolean haveRes=false;
             for (Long orderDishesId:shoppingDishesMap.keySet()){
                  St_OrderDishes  orderDishes = shoppingDishesMap.get(orderDishesId);
                  if(orderDishes.getDishesid().equals(bsDishes.getParentid())&&orderDishes.getState()== St_OrderDishes.State.NOTORDER.state){
                      orderDishes.setNum(orderDishes.getNum()+bsDishes.getNum());
                      haveRes=true;
                  }
              }
            if(!haveRes){
                St_OrderDishes stOrderDishes= createOrderDishes(stOrder,bsDishes,practiceList);
                shoppingDishesMap.put(stOrderDishes.getId(),stOrderDishes);
            }
        }else{
           Long specId=null;
           String specName=null;
            // A practice with a negative id encodes the chosen spec: id -12 means spec 12 and its
            // name is the spec name. When several are negative, the last one wins.
            for (Bs_Practice bsPractice:practiceList){
                if(bsPractice.getId()<0){
                    specId=bsPractice.getId()*-1;
                    specName=bsPractice.getName();
                }
            }
            if(specId!=null){
                // The dish is swapped for the family member with that spec id, carrying over the
                // requested quantity and the spec name; this changes the object returned by
                // getDishesBySpeccode.
                List<Bs_Dishes> tmpDishesList=bsDishesBus.getDishesBySpeccode(bsDishes.getSpeccode());
                for (Bs_Dishes dishes:tmpDishesList){
                    if(dishes.getSpecid().equals(specId)){
                        dishes.setNum(bsDishes.getNum());
                        bsDishes=dishes;
                        bsDishes.setSpecName(specName);
                    }
                }
            }
            St_OrderDishes stOrderDishes=createOrderDishes(stOrder,bsDishes,practiceList);
            List<St_OrderDishesProperty> propertieList=new ArrayList<>();
            // Only positive-id practices become property rows; ptyMap gets an entry even when the
            // list is empty.
            for (Bs_Practice bsPractice:practiceList){
                if(bsPractice.getId()>0){
                    propertieList.add(createOrderDishesPty(stOrderDishes,bsPractice));
                }
            }
            shoppingDishesMap.put(stOrderDishes.getId(),stOrderDishes);
            ptyMap.put(stOrderDishes.getId(),propertieList);
        }
        caclOrderPrice();
    }

    /**
     * 未点菜 数量-1 点单
     * @param dishesParentid
     */
    public void minusNoPtyShoppingDishes(Long dishesParentid){
        // The loop keeps overwriting thisodId, so the last unsent line of that dish in map order
        // is decremented. With no match, the lookup under key 0 finds nothing and the resulting
        // exception is caught and recorded by CrashHandler.
        try{
            Long thisodId=0L;
            for (Long orderDishesId:shoppingDishesMap.keySet()){
                St_OrderDishes orderDishes =shoppingDishesMap.get(orderDishesId);
                if(orderDishes.getDishesid().equals(dishesParentid)&&orderDishes.getState()== St_OrderDishes.State.NOTORDER.state){
                    thisodId=orderDishesId;
                }
            }
            St_OrderDishes  stOrderDishes= shoppingDishesMap.get(thisodId);
            int num=stOrderDishes.getNum();
            num--;
            // Dropping to zero removes the line from the cart; unlike deleteOrderDishes, it is not
            // queued in deleteDishesList and its property and package entries stay in their maps.
            if(num<=0){
                shoppingDishesMap.remove(thisodId);
            }else{
                stOrderDishes.setNum(num);
                shoppingDishesMap.put(thisodId,stOrderDishes);
            }
            caclOrderPrice();
        }catch (Exception e){
            e.printStackTrace();
            CrashHandler.getInstance().collsave(MyApp.context, e,"购物车商品删除");
        }
    }

    /**
     * 未点菜 数量-1 点单
     * @param bsDishes
     */
    public void minusNoPtyShoppingDishes(Bs_Dishes bsDishes){
        minusNoPtyShoppingDishes(bsDishes.getParentid());
    }

    /**
     * 订单商品 数量-1
     * @param stOrderDishes
     */
    public void minusOrderDishes(St_OrderDishes stOrderDishes){
        // A dish with properties is decremented on the exact line passed in. Otherwise the last
        // line in map order with that dish id is used, whatever its state. Reaching zero goes
        // through deleteOrderDishes, so the line is queued for deletion.
        BsDishesBus bsDishesBus=new BsDishesBus();
        Bs_Dishes bsDishes=bsDishesBus.getDishesByParentid(stOrderDishes.getDishesid());
         if(bsDishesBus.dishesHavePty(bsDishes)){
             St_OrderDishes shpOrderDishes=shoppingDishesMap.get(stOrderDishes.getId());
             if(shpOrderDishes!=null){
                 int num=shpOrderDishes.getNum()-1;
                 if(num<=0){
                    deleteOrderDishes(shpOrderDishes);
                 }else {
                     shpOrderDishes.setNum(num);
                     shoppingDishesMap.put(shpOrderDishes.getId(),shpOrderDishes);
                 }
             }
        }else{
             Long thisodId=0L;
             for(Long odshesId:shoppingDishesMap.keySet()){
                  St_OrderDishes odishes=shoppingDishesMap.get(odshesId);
                 if(bsDishes.getParentid().equals(odishes.getDishesid())){
                     thisodId=odshesId;
                 }
             }
             St_OrderDishes shpOrderDishes=shoppingDishesMap.get(thisodId);
             if(shpOrderDishes!=null){
                 int num=shpOrderDishes.getNum()-1;
                 if(num<=0){
                     deleteOrderDishes(shpOrderDishes);
                 }else {
                     shpOrderDishes.setNum(num);
                     shoppingDishesMap.put(thisodId,shpOrderDishes);
                 }
             }
        }
        // This recalculation follows the one inside deleteOrderDishes when a line was deleted, so
        // prices are computed twice on that path.
        caclOrderPrice();
    }

    /**
     * 订单商品 数量+1
     * @param stOrderDishes
     */
    public void addOrderDishes(St_OrderDishes stOrderDishes){
        // Only the exact line id is incremented; an unknown id changes nothing except the
        // recalculated totals.
        St_OrderDishes shpOrderDishes=shoppingDishesMap.get(stOrderDishes.getId());
        if(shpOrderDishes!=null){
            int num=shpOrderDishes.getNum()+1;
            shpOrderDishes.setNum(num);
            shoppingDishesMap.put(shpOrderDishes.getId(),shpOrderDishes);
        }
        caclOrderPrice();
    }

    /**
     * 清除未下单的菜
     */
    public void clearDishes(){
        // Removal goes through the iterator so entries can be dropped during iteration without a
        // ConcurrentModificationException; every line not in HAVEORDER is queued for deletion.
        Iterator<Long> iterator=shoppingDishesMap.keySet().iterator();
        while (iterator.hasNext()){
            Long key=iterator.next();
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(key);
            if(stOrderDishes.getState()!= St_OrderDishes.State.HAVEORDER.state){
                deleteDishesList.add(shoppingDishesMap.get(key));
                iterator.remove();
            }
        }
        // Both maps are emptied completely, including entries of the HAVEORDER lines that stay, so
        // a later saveOrder writes no packages or properties for them.
        packMap.clear();
        ptyMap.clear();
        caclOrderPrice();
    }

    /**
     * 删除订单商品
     * @param stOrderDishes
     */
    public void deleteOrderDishes(St_OrderDishes stOrderDishes){
        // The line id keys its own package list and ordinary properties; properties of its package
        // components sit under negated component ids and are not removed here.
        shoppingDishesMap.remove(stOrderDishes.getId());
        packMap.remove(stOrderDishes.getId());
        ptyMap.remove(stOrderDishes.getId());
        deleteDishesList.add(stOrderDishes);
        caclOrderPrice();
    }

    /**
     * 计算订单的总价
     */
    public void caclOrderPrice(){
        // Recalculates with the coupons already in mbCouponsList.
        setBenefitService(null);
    }

    /**
     * 设置订单总价
     * @param benefitService
     */
    public void setBenefitService(BenefitService benefitService){
        // Each line contributes (price + property price) × (num − retnum), so returned units drop
        // out while gifted units still count. Example: price 20.00, property 3.00, num 3, retnum 1
        // gives 46.00.
        BigDecimal fullPrice=new BigDecimal("0.00");
        BigDecimal benefitPrice=new BigDecimal("0.00");
        List<St_OrderDishes> orderDishesList=new ArrayList<>();
        int num=0;
        for (Long odId:shoppingDishesMap.keySet()){
             St_OrderDishes orderDishes=shoppingDishesMap.get(odId);
             orderDishesList.add(orderDishes);
             int dishNum=orderDishes.getNum()-orderDishes.getRetnum();//退菜不算进订单总价
             num=num+dishNum;
             fullPrice= BigDecimalUtils.add(fullPrice,BigDecimalUtils.mul(orderDishes.getPriceToBig(),dishNum));
             benefitPrice=BigDecimalUtils.add(benefitPrice,BigDecimalUtils.mul(orderDishes.getBenefitafterpriceToBig(),dishNum));
             fullPrice=BigDecimalUtils.add(fullPrice,BigDecimalUtils.mul(orderDishes.getPropertypriceToBig(),dishNum));
             benefitPrice=BigDecimalUtils.add(benefitPrice,BigDecimalUtils.mul(orderDishes.getBenefitafterpriceToBig(),dishNum));
        }
        // Total, amount and dish amount all start as the undiscounted sum; amount is replaced
        // below once the benefit result exists.
        stOrder.setTotalamountToBig(fullPrice);
        stOrder.setAmountToBig(fullPrice);
        stOrder.setDishesamountToBig(fullPrice);
        stOrder.setDishesnum(num);
        // A null service keeps the current coupons; otherwise the service's checked coupons
        // replace mbCouponsList before the calculation.
        if(benefitService==null){
            orderBenefitEntity=new StOrderBenefitBus().calculationsBenefit(mbCouponsList,stOrder,orderDishesList,packMap,ptyMap);
        }else{
            mbCouponsList= benefitService.getCheckCouponsList();
            orderBenefitEntity=new StOrderBenefitBus().calculationsBenefit(benefitService.getCheckCouponsList(),stOrder,orderDishesList,packMap,ptyMap);
        }
        Log.e("dbg","优惠后价格:"+new Gson().toJson(orderBenefitEntity));
        // getAmount reads orderBenefitEntity, so it has to run after the entity is assigned above.
        stOrder.setAmountToBig(getAmount());
        // With no benefit result the coupon discount is the text "0"; otherwise it is the result's
        // benefitDislodge, and the benefit amount is copied from it.
        if(orderBenefitEntity==null){
            stOrder.setBenefitcoupon("0");
        }else{
            stOrder.setBenefitcouponToBig(orderBenefitEntity.benefitDislodge);
        }
        stOrder.setBenefitamountToBig(stOrder.getBenefitcouponToBig());
    }

    /**
     * 设置订单套餐做法实体
     * @param orderDishesList
     * @param packageList
     * @param orderDishesPropertyList
     */
    public void setDetails(List<St_OrderDishes> orderDishesList,List<St_OrderPackage> packageList,List<St_OrderDishesProperty> orderDishesPropertyList){
        // Lines are added or overwritten by id while other cart lines stay. packMap is rebuilt
        // from scratch, but properties are appended to ptyMap without clearing it. No price
        // recalculation happens here.
        packMap.clear();
        for(St_OrderDishes orderDishes:orderDishesList){
            shoppingDishesMap.put(orderDishes.getId(),orderDishes);
        }
        if(packageList!=null){
            for(St_OrderPackage stOrderPackage:packageList){
                List<St_OrderPackage> packs;
                if(packMap.get(stOrderPackage.getDetailid())!=null){
                    packs= packMap.get(stOrderPackage.getDetailid());
                }else{
                    packs=new ArrayList<>();
                }
                packs.add(stOrderPackage);
                packMap.put(stOrderPackage.getDetailid(),packs);
            }
        }
        if(orderDishesPropertyList!=null){
            for(St_OrderDishesProperty orderDishesProperty:orderDishesPropertyList){
                Long detailId;
                // Properties flagged ispackage belong to a component and are keyed by the negated
                // detailid, matching the key rule used everywhere else.
                if(orderDishesProperty.ispackage()){
                    detailId=orderDishesProperty.getDetailid()*-1;
                }else{
                    detailId=orderDishesProperty.getDetailid();
                }
                List<St_OrderDishesProperty> plist;
                if(ptyMap.get(detailId)!=null){
                    plist=ptyMap.get(detailId);
                }else{
                    plist=new ArrayList<>();
                }
                plist.add(orderDishesProperty);
                ptyMap.put(detailId,plist);
            }
        }
    }

    /**
     * 获取类型列表
     * @return
     */
    public List<St_OrderDishes> getTypeOrderDishesList(){
        // When the cart holds more than one line state, lines are grouped by state in order of
        // first appearance and each group is preceded by a header row with id -1. Example: N1, H1,
        // N2 becomes [NOTORDER header, N1, N2, HAVEORDER header, H1].
        Map<Integer,List<St_OrderDishes>> typeMap=new LinkedHashMap<>();
        Map<Integer,Boolean> stateMap=new HashMap<>();
        List<St_OrderDishes> orderDishesList=new ArrayList<>();
        for(Long odId:shoppingDishesMap.keySet()){
            St_OrderDishes orderDishes=shoppingDishesMap.get(odId);
            orderDishesList.add(orderDishes);
            List<St_OrderDishes> tmpList=typeMap.get(orderDishes.getState());
            if(tmpList==null){
                tmpList=new ArrayList<>();
            }
            tmpList.add(orderDishes);
            typeMap.put(orderDishes.getState(),tmpList);
            stateMap.put(orderDishes.getState(),true);
        }
        // With a single state the plain list is returned with no header rows.
        if(stateMap.size()>1){
             List<St_OrderDishes> tmpOrderDishesList=new ArrayList<>();
             int mKey=-1;
            for (Integer key:typeMap.keySet()){
                 if(mKey!=key){
                    St_OrderDishes stOrderDishes=new St_OrderDishes();
                    stOrderDishes.setId(-1L);
                    stOrderDishes.setState(key);
                    // Only HAVEORDER and NOTORDER headers get a label; a header for any other
                    // state has no clsName.
                    if(key== St_OrderDishes.State.HAVEORDER.state){
                        stOrderDishes.setClsName("已出单");
                    }else if(key== St_OrderDishes.State.NOTORDER.state){
                        stOrderDishes.setClsName("未出单");
                    }
                    tmpOrderDishesList.add(stOrderDishes);
                     mKey=key;
                 }
                   tmpOrderDishesList.addAll(typeMap.get(key));
            }
            orderDishesList=tmpOrderDishesList;
        }
        return orderDishesList;
    }

    /**
     * 根据状态获取列表
     * @param dishesState
     * @return
     */
    public List<St_OrderDishes> getListByDishesState(int dishesState) {
        // Returns the lines an action can apply to: for CALLUP, lines not yet called up; for
        // UPDISHES, lines currently called up; for REMINDER, sent lines not already reminded. Any
        // other value gives an empty list.
        List<St_OrderDishes> dishesList =new ArrayList<>();
        if(dishesState== St_OrderDishes.DishesState.CALLUP.dishesstate){
            for (Long odId:shoppingDishesMap.keySet()){
                St_OrderDishes orderDishes=shoppingDishesMap.get(odId);
                if(orderDishes.getDishesstate()!= St_OrderDishes.DishesState.CALLUP.dishesstate){
                    dishesList.add(orderDishes);
                }
            }
        }
        if(dishesState== St_OrderDishes.DishesState.UPDISHES.dishesstate){
            for (Long odId:shoppingDishesMap.keySet()){
                St_OrderDishes orderDishes=shoppingDishesMap.get(odId);
                if(orderDishes.getDishesstate()== St_OrderDishes.DishesState.CALLUP.dishesstate){
                    dishesList.add(orderDishes);
                }
            }
        }
        if(dishesState== St_OrderDishes.DishesState.REMINDER.dishesstate){
            for (Long odId:shoppingDishesMap.keySet()){
                St_OrderDishes orderDishes=shoppingDishesMap.get(odId);
                if(orderDishes.getState()==St_OrderDishes.State.HAVEORDER.state&&orderDishes.getDishesstate()!= St_OrderDishes.DishesState.REMINDER.dishesstate){
                    dishesList.add(orderDishes);
                }
            }
        }
        return dishesList;
    }

    /**
     * 根据订单商品状态获取订单菜品列表
     * @param state
     * @return
     */
    public List<St_OrderDishes> getDishesByState(int state){
        List<St_OrderDishes> list=new ArrayList<>();
        for (Long odId:shoppingDishesMap.keySet()){
           St_OrderDishes orderDishes= shoppingDishesMap.get(odId);
            // The filter compares the line state (sent or unsent), not the dishesstate used by
            // getListByDishesState.
            if(orderDishes.getState()==state){
                list.add(orderDishes);
            }
        }
      return list;
    }

    /**
     * 更新订单商品
     * @param dishesMap
     */
    public void updateDishesByMap(Map<Long,St_OrderDishes> dishesMap){
        // Lines are stored under their own id, not the key they had in the given map, and totals
        // are recalculated afterwards.
        for (Long odId:dishesMap.keySet()){
            St_OrderDishes stOrderDishes=dishesMap.get(odId);
            shoppingDishesMap.put(stOrderDishes.getId(),stOrderDishes);
        }
        caclOrderPrice();
    }

    /**
     * 获取赠送和退菜的优惠列表
     * @return
     */
    public List<St_OrderBenefit> getOrderBenefitAddGigRet(){
        // Builds two display-only benefit rows with ids -1 (gift) and -2 (return); saveOrder skips
        // ids that are not positive, so these are never saved.
        St_OrderBenefit givBenefit=new St_OrderBenefit();
        givBenefit.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        givBenefit.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        givBenefit.setId(-1L);
        givBenefit.setCouponsname("赠送");
        St_OrderBenefit retBenefit=new St_OrderBenefit();

        retBenefit.setAreaid(BsTermDb.getInstance().getTermByActiva().getAreaid());
        retBenefit.setToken(BsTermDb.getInstance().getTermByActiva().getToken());
        retBenefit.setId(-2L);
        retBenefit.setCouponsname("退菜");
        boolean givRes=false,retRes=false;
        for (Long odId:shoppingDishesMap.keySet()){
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(odId);
            if(stOrderDishes.getGivnum()>0){
                // Each gifted unit is valued at price plus property price. Example: price 10.00,
                // property 2.00, givnum 2 adds 24.00.
                givBenefit.setBenefitpriceToBig(BigDecimalUtils.add(givBenefit.getBenefitpriceToBig(),BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig()).multiply(new BigDecimal(String.valueOf(stOrderDishes.getGivnum())))));
                givRes=true;
            }
            if(stOrderDishes.getRetnum()>0){
                retBenefit.setBenefitpriceToBig(BigDecimalUtils.add(retBenefit.getBenefitpriceToBig(),BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig()).multiply(new BigDecimal(String.valueOf(stOrderDishes.getRetnum())))));
                retRes=true;
            }
        }
        List<St_OrderBenefit> list;
        if(orderBenefitEntity!=null){
            // The list is copied so inserting rows does not change the benefit result's own list.
            list= new ArrayList<>(orderBenefitEntity.getStOrderBenefitList());
        }else{
            list=new ArrayList<>();
        }
        if(retRes){
            list.add(0,retBenefit);
        }
        // Gift is inserted at index 0 after return, so when both exist the gift row comes first.
        if(givRes){
            list.add(0,givBenefit);
        }
        return list;
    }

    /**
     * 计算实收价格(扣除退菜 优惠后价格)
     * @return
     */
    public BigDecimal getAmount(){
        // The starting figure is the benefit result's full price when one exists, otherwise the
        // order total.
        BigDecimal full;
        if(orderBenefitEntity!=null){
            full=orderBenefitEntity.getFullPrice();
        }else{
            full=stOrder.getTotalamountToBig();
        }
        Log.e("dbg","订单优惠后总额="+full);
        BigDecimal retAmount=null,retDoub=new BigDecimal("0.00"),givDoub=new BigDecimal("0.00");
        for (Long odId:shoppingDishesMap.keySet()){
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(odId);
            if(stOrderDishes.getRetnum()>0){//退菜
                retDoub=BigDecimalUtils.add(retDoub,BigDecimalUtils.mul(BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig()),stOrderDishes.getRetnum()));
            }
            // Gifted units are valued at price plus property price times givnum and are deducted
            // from the starting figure.
            if(stOrderDishes.getGivnum()>0){
                givDoub=BigDecimalUtils.add(givDoub,BigDecimalUtils.mul(BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig()),stOrderDishes.getGivnum()));
            }
        }
        return BigDecimalUtils.sub(full,BigDecimalUtils.add(retAmount,givDoub));
    }

    /**
     * 计算 优惠金额(扣除退菜 优惠后价格)
     * @return
     */
    public BigDecimal getBenefitAmount(){
        // The benefit result's discount is used when present; otherwise the stored order discount,
        // or 0 when that is null.
        BigDecimal benefitAmount;
        if(orderBenefitEntity!=null){
            benefitAmount=orderBenefitEntity.getBenefitDislodge();
        }else{
            benefitAmount=stOrder.getBenefitamountToBig();
            if(benefitAmount==null){
                benefitAmount=new BigDecimal("0");
            }
        }
        BigDecimal retDoub=new BigDecimal("0.00"),givDoub=new BigDecimal("0.00");
        for (Long odId:shoppingDishesMap.keySet()){
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(odId);
            // The value of gifted units is added to the discount, so gifts count as part of the
            // benefit. Example: discount 5.00 plus one gifted 12.00 item gives 17.00.
            if(stOrderDishes.getGivnum()>0){
                BigDecimal dishesPrice=BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                givDoub=BigDecimalUtils.add(givDoub,BigDecimalUtils.mul(dishesPrice,stOrderDishes.getGivnum()));
            }
        }
        return BigDecimalUtils.add(benefitAmount,BigDecimalUtils.add(retDoub,givDoub));
    }

    /**
     * 获取未付金额
     * @return
     */
    public BigDecimal getUnAmount(){
        // Unpaid amount is the order amount minus every payment channel and the rounding-off
        // amount, treating null as zero. Example: 100.00 − cash 50.00 − WeChat 30.00 − rounding
        // 0.50 gives 19.50.
        BigDecimal amountBg,cashBg,vipBg,alipayBg,alipayQrBg,wechatBg,wechatQrBg,zeroBg;
        if(stOrder.getAmountToBig()==null){
            amountBg=new BigDecimal("0.00");
        }else{
            amountBg=stOrder.getAmountToBig();
        }

        if(stOrder.getCashamountToBig()==null){
            cashBg=new BigDecimal("0.00");
        }else{
            cashBg=stOrder.getCashamountToBig();
        }

        if(stOrder.getCardamountToBig()==null){
            vipBg=new BigDecimal("0.00");
        }else{
            vipBg=stOrder.getCardamountToBig();
        }

        if(stOrder.getAliamountToBig()==null){
            alipayBg=new BigDecimal("0.00");
        }else{
            alipayBg=stOrder.getAliamountToBig();
        }

        if(stOrder.getAliqramountToBig()==null){
            alipayQrBg=new BigDecimal("0.00");
        }else{
            alipayQrBg=stOrder.getAliqramountToBig();
        }

        if(stOrder.getWxamountToBig()==null){
            wechatBg=new BigDecimal("0.00");
        }else{
            wechatBg=stOrder.getWxamountToBig();
        }
        if(stOrder.getWxqramountToBig()==null){
            wechatQrBg=new BigDecimal("0.00");
        }else{
            wechatQrBg=stOrder.getWxqramountToBig();
        }
        if(stOrder.getZeroamountToBig()==null){
            zeroBg=new BigDecimal("0.00");
        }else{
            zeroBg=stOrder.getZeroamountToBig();
        }
        // The online amount is not subtracted because it is the sum of the WeChat and Alipay
        // channels already deducted.
        return amountBg.subtract(cashBg).subtract(zeroBg).subtract(vipBg).subtract(alipayBg).subtract(alipayQrBg).subtract(wechatBg).subtract(wechatQrBg);

    }

    /**
     * Subtracts returned units at their base price only; property prices of returned units are not
     * taken off. Example: total 46.00 with one returned 20.00 item gives 26.00.
     */
    public BigDecimal getTotlamountNoRet(){
        BigDecimal retPrice=new BigDecimal("0.00");
        for (Long key:shoppingDishesMap.keySet()){
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(key);
            if(stOrderDishes.getRetnum()>0){
                retPrice=BigDecimalUtils.add(retPrice,BigDecimalUtils.mul(stOrderDishes.getPriceToBig(),stOrderDishes.getRetnum()));
            }
        }
        return BigDecimalUtils.sub(stOrder.getTotalamountToBig(),retPrice);
    }

    /**
     * 部分付款
     * @param amount
     * @param payType
     * @param payCode
     * @return
     */
    public boolean ptialCheckout(BigDecimal amount,int payType,int aliorwxtype,PayCode payCode){
        // Records one partial payment and returns whether it was accepted. Cash and member
        // payments accumulate over repeated calls; each online channel accepts only one payment
        // and returns false once it already holds a positive amount.
        boolean result=false;
        // The member's balance is captured once, before the first member deduction, so
        // checkoutError can cap a restore at it.
        if(vipUser!=null&&vipBalance==null){
            vipBalance=vipUser.getBalanceToBig();
        }
        // Receipt time and receiver are stamped only once, on the first payment, even if that call
        // is later rejected.
        if(stOrder.getRectime()==null){
            stOrder.setRectime(new Date());
        }
        if(stOrder.getReceivetime()==null){
            stOrder.setReceivetime(new Date());
            stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
        }
        if(payType==PayType.CASH.payType){
            MyLogger.info(true,TAG,"支付方式:现金支付");
            stOrder.setCashamountToBig(BigDecimalUtils.add(stOrder.getCashamountToBig(),amount,2));
        }else if(payType==PayType.VIP.payType){
            MyLogger.info(true,TAG,"支付方式:会员支付");
            stOrder.setCardamountToBig(BigDecimalUtils.add(stOrder.getCardamountToBig(),amount,2));
            // The member balance is lowered in memory only; vipUser must be set for a member
            // payment, and nothing is saved to the database here.
            vipUser.setBalanceToBig(BigDecimalUtils.sub(vipUser.getBalanceToBig(),amount,2));
        }else if(payType==PayType.WECHAT.payType){
            // A second WeChat payment is refused so the single stored amount keeps matching the
            // single reference used for refunds in checkoutCounter.
            if(stOrder.getWxamountToBig()==null||stOrder.getWxamountToBig().doubleValue()<=0){
                MyLogger.info(true,TAG,"支付方式:微信支付");
                stOrder.setWxtype(aliorwxtype);
                stOrder.setWxamountToBig(BigDecimalUtils.add(stOrder.getWxamountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }else if(payType==PayType.WECHATCODE.payType){
            if(stOrder.getWxqramountToBig()==null||stOrder.getWxqramountToBig().doubleValue()<=0){
                stOrder.setWxtype(aliorwxtype);
                stOrder.setWxqramountToBig(BigDecimalUtils.add(stOrder.getWxqramountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }else if(payType==PayType.ALIPAY.payType){
            if(stOrder.getAliamountToBig()==null||stOrder.getAliamountToBig().doubleValue()<=0){
                MyLogger.info(true,TAG,"支付方式:支付宝支付");
                stOrder.setAlitype(aliorwxtype);
                stOrder.setAliamountToBig(BigDecimalUtils.add(stOrder.getAliamountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }else if(payType==PayType.ALICODE.payType){
            if(stOrder.getAliqramountToBig()==null||stOrder.getAliqramountToBig().doubleValue()<=0){
                stOrder.setAlitype(aliorwxtype);
                stOrder.setAliqramountToBig(BigDecimalUtils.add(stOrder.getAliqramountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }
        stOrder.setPayCode(payCode);
        // A first payment on an unsent order moves the order to HAVEORDER.
        if(stOrder.getState()== St_Order.State.NOTORDER.state){
            stOrder.setState(St_Order.State.HAVEORDER.state);
        }
        //本次支付实收金额
        stOrder.setFactamountToBig(BigDecimalUtils.add(stOrder.getFactamountToBig(),amount,2));
        return true;
    }

    /**
     * Records the final payment and closes the order: it applies the same channel rules as
     * ptialCheckout, then computes change, sets the rounding-off amount, and sets the pay state to
     * CHECKOUT and the sp type to END.
     */
    public boolean allCheckout(BigDecimal amount,int payType,BigDecimal zeroAmount,int aliorwxtype,PayCode payCode){
        boolean result=false;
        // The member's id is written onto the order so refunds in checkoutCounter can find the
        // member again.
        if(vipUser!=null){
            try {
                stOrder.setUserid(vipUser.getId());
            }catch (Exception e){

            }
        }
        if(stOrder.getRectime()==null){
            stOrder.setRectime(new Date());
        }
        if(stOrder.getReceivetime()==null){
            stOrder.setReceivetime(new Date());
            stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
        }
        if(vipUser!=null&&vipBalance==null){
            vipBalance=vipUser.getBalanceToBig();
        }
        if(payType==PayType.CASH.payType){
            stOrder.setCashamountToBig(BigDecimalUtils.add(stOrder.getCashamountToBig(),amount,2));
        }else if(payType==PayType.VIP.payType){
            stOrder.setCardamountToBig(BigDecimalUtils.add(stOrder.getCardamountToBig(),amount,2));
            // Unlike ptialCheckout, the member deduction here passes no scale argument to
            // BigDecimalUtils.sub.
            vipUser.setBalanceToBig(BigDecimalUtils.sub(vipUser.getBalanceToBig(),amount));
        }else if (payType==PayType.WECHATCODE.payType){
            if(stOrder.getWxqramountToBig()==null||stOrder.getWxqramountToBig().doubleValue()<=0){
                stOrder.setWxtype(aliorwxtype);
                stOrder.setWxqramountToBig(BigDecimalUtils.add(stOrder.getWxqramountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }else if (payType==PayType.WECHAT.payType){
            if(stOrder.getWxamountToBig()==null||stOrder.getWxamountToBig().doubleValue()<=0){
                stOrder.setWxtype(aliorwxtype);
                stOrder.setWxamountToBig(BigDecimalUtils.add(stOrder.getWxamountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }else if (payType==PayType.ALIPAY.payType){
            if(stOrder.getAliamountToBig()==null||stOrder.getAliamountToBig().doubleValue()<=0){
                stOrder.setAlitype(aliorwxtype);
                stOrder.setAliamountToBig(BigDecimalUtils.add(stOrder.getAliamountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }else if (payType==PayType.ALICODE.payType){
            if(stOrder.getAliqramountToBig()==null||stOrder.getAliqramountToBig().doubleValue()<=0){
                stOrder.setAlitype(aliorwxtype);
                stOrder.setAliqramountToBig(BigDecimalUtils.add(stOrder.getAliqramountToBig(),amount,2));
                stOrder.setOnlineamountToBig(BigDecimalUtils.add(stOrder.getOnlineamountToBig(),amount,2));
            }else{
                return result;
            }
        }
        stOrder.setPayCode(payCode);
        // Change is collected money minus amount plus rounding-off. Example: collected 100.00,
        // amount 87.60, rounding 0.60 gives 13.00.
        stOrder.setChargeToBig(getChargeAmount(zeroAmount));
        stOrder.setFactamountToBig(stOrder.getCollMoney());
        stOrder.setZeroamountToBig(zeroAmount);
        stOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
        stOrder.setSpatordertype(St_Order.SpType.END.spType);
        // Change is taken out of the cash amount only when cash is positive, e.g. cash 100.00 with
        // 13.00 change leaves 87.00. checkoutSuccess repeats this step, so calling both subtracts
        // the change twice.
        if(stOrder.getCashamountToBig()!=null&&stOrder.getCashamountToBig().doubleValue()>0){
            stOrder.setCashamountToBig(BigDecimalUtils.sub(stOrder.getCashamountToBig(),stOrder.getChargeToBig(),2));
        }
        stOrder.setPaytime(new Date());
        stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
        stOrder.setFactamountToBig(stOrder.getCollFacMoney());
        stOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
        stOrder.setRectime(new Date());
        return true;
    }

    /**
     *  订单结算成功 更新实体
     */
    public void checkoutSuccess(){
        // Finishes a checkout whose change is already stored: cash loses the change, and pay time,
        // receiver, fact amount and pay state are set.
        if(stOrder.getCashamountToBig()!=null&&stOrder.getCashamountToBig().doubleValue()>0){
            stOrder.setCashamountToBig(BigDecimalUtils.sub(stOrder.getCashamountToBig(),stOrder.getChargeToBig(),2));
        }
        stOrder.setPaytime(new Date());
        stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
        stOrder.setFactamountToBig(stOrder.getCollFacMoney());
        stOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
    }

    /**
     *订单结算失败
     */
    public void checkoutError(){
        // Gives the whole card amount back to the member, capped at the balance captured at first
        // payment. Example: balance 70.00 plus card 30.00 with captured 100.00 gives 100.00. Then
        // the card amount is zeroed, and the member is not saved here.
        BigDecimal vipban=new BigDecimal("0.00");
        if(vipUser!=null){
            vipban=BigDecimalUtils.add(vipUser.getBalanceToBig(),stOrder.getCardamountToBig(),2);
            // vipBalance must already have been captured by a checkout call whenever a member is
            // attached.
            if(vipban.doubleValue()>vipBalance.doubleValue()){
                vipban=vipBalance;
            }
            vipUser.setBalanceToBig(vipban);
        }
        stOrder.setCardamountToBig(new BigDecimal("0.00"));
        stOrder.setFactamountToBig(stOrder.getCollMoney());
    }

    /**
     * 部分付款 失败 用于处理会员错误退会员 现金错误退现金
     * @param payType
     * @param amount
     */
    public void checkoutError(int payType,String amount){
        // Undoes one failed partial payment of the given channel and amount: cash is reduced by
        // the amount. For a member payment the balance is restored from the whole card amount,
        // capped as above, and the member is saved.
        if(payType==PayType.CASH.payType){
            stOrder.setCashamountToBig(BigDecimalUtils.sub(stOrder.getCashamountToBig(),amount,2));
        }else if(payType==PayType.VIP.payType){
            BigDecimal vipban=new BigDecimal("0.00");
            if(vipUser!=null){
                vipban=BigDecimalUtils.add(vipUser.getBalanceToBig(),stOrder.getCardamountToBig(),2);
                if(vipban.doubleValue()>vipBalance.doubleValue()){
                    vipban=vipBalance;
                }
                vipUser.setBalanceToBig(vipban);
            }
            // Only the given amount is taken off the card amount, while the balance restore above
            // used the card amount as it stood before this line.
            stOrder.setCardamountToBig(BigDecimalUtils.sub(stOrder.getCardamountToBig(),amount,2));
            Mb_MemberDao.getInstance().save(vipUser);
        }
        stOrder.setFactamountToBig(stOrder.getCollMoney());
    }

    /**
     * 计算找零金额
     * @return
     */
    public BigDecimal getChargeAmount(BigDecimal zeroAmount){
        //找零金额 = 收款 - 应收 + 抹零
        return new BigDecimal(String.valueOf(stOrder.getCollMoney())).subtract(new BigDecimal(String.valueOf(stOrder.getAmountToBig()))).add(new BigDecimal(String.valueOf(zeroAmount))).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 保存订单
     */
    public void saveOrder(boolean upVer){
        // The header is saved first, with or without a version bump, then queued deletions,
        // benefits, lines, packages and properties, in that order.
        if(upVer){
            new StOrderBus().saveOrUpdate(stOrder);
        }else{
            new StOrderBus().saveOrUpdateNoVer(stOrder);
        }
        StOrderBsShoppingCart bsShoppingCart=new StOrderBsShoppingCart();
        for(St_OrderDishes stOrderDishes:deleteDishesList){
            bsShoppingCart.deleteOrderDishesByOrderDishes(stOrderDishes);
        }
        deleteDishesList.clear();
        Map<Long,St_OrderDishes> stOrderDishesMap= null;
        Map<Long,St_OrderPackage> stOrderPackageMap=null;
        Map<Long,St_OrderDishesProperty> stOrderDishesPtyMap=null;
        // Only benefits with a positive id are saved; the -1 and -2 rows from
        // getOrderBenefitAddGigRet and any other non-positive ids are skipped.
        if(orderBenefitEntity!=null){
            stOrderDishesMap= orderBenefitEntity.getStOrderDishesMap();
            stOrderPackageMap= orderBenefitEntity.getStOrderPackageMap();
            stOrderDishesPtyMap= orderBenefitEntity.getStOrderDishesPtyMap();
            StOrderBenefitBus orderBenefitBus=new StOrderBenefitBus();
            for (St_OrderBenefit benefit:orderBenefitEntity.getStOrderBenefitList()){
                if(benefit.getId()>0){
                    orderBenefitBus.saveOrUpdate(benefit);
                }
            }
        }
        StOrderDishesBus stOrderDishesBus=new StOrderDishesBus();
        for(Long odshId:shoppingDishesMap.keySet()){
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(odshId);
            // The benefit result's adjusted prices are copied into the cart lines before saving,
            // so the in-memory lines carry them afterwards too.
            if(stOrderDishesMap!=null&&stOrderDishesMap.get(odshId)!=null){
                St_OrderDishes entDishes=stOrderDishesMap.get(odshId);
                stOrderDishes.setBenefitafterpriceToBig(entDishes.getBenefitafterpriceToBig());
                stOrderDishes.setPropertybenfitpriceToBig(entDishes.getPropertybenfitpriceToBig());
            }
            stOrderDishesBus.saveOrUpdate(stOrderDishes);
        }
        StOrderPackageBus stOrderPackageBus=new StOrderPackageBus();
        for(Long odshId:packMap.keySet()){
            List<St_OrderPackage> packageList= packMap.get(odshId);
            for(St_OrderPackage stOrderPackage:packageList){
                // Components take both adjusted prices from the benefit result, matched by
                // component id.
                if(stOrderPackageMap!=null&&stOrderPackageMap.get(stOrderPackage.getId())!=null){
                    St_OrderPackage entPack=stOrderPackageMap.get(stOrderPackage.getId());
                    stOrderPackage.setBenefitafterpriceToBig(entPack.getBenefitafterpriceToBig());
                    stOrderPackage.setPropertybenfitpriceToBig(entPack.getPropertybenfitpriceToBig());
                }
                stOrderPackageBus.saveOrUpdate(stOrderPackage);
            }
        }
        StOrderDishesPropertyBus propertyBus=new StOrderDishesPropertyBus();
        for(Long odshId:ptyMap.keySet()){
            List<St_OrderDishesProperty> ptylist= ptyMap.get(odshId);
            for(St_OrderDishesProperty property:ptylist){
                // Properties take only the adjusted benefit price from the benefit result.
                if(stOrderDishesPtyMap!=null&&stOrderDishesPtyMap.get(property.getId())!=null){
                    St_OrderDishesProperty entPty=stOrderDishesPtyMap.get(property.getId());
                    property.setBenefitafterpriceToBig(entPty.getBenefitafterpriceToBig());
                }
                propertyBus.saveOrUpdate(property);
            }
        }
    }

    /**
     * 前台点单
     * @param push
     */
    public void preorder(boolean push){
       // Pushes, bumps the version and prints.
       preorder(push,true);
    }

    /**
     * 点单
     * @param push
     * @param upVer 是否需加版本号
     */
    public void preorder(boolean push,boolean upVer){
       // Keeps printing on and passes push and upVer through.
       preorder(push,upVer,true);
    }

    /**
     * 前台点单
     * @param push  是否推送服务器
     * @param upVer 是否加版本号
     * @param print 是否打印
     */
    public void preorder(boolean push,boolean upVer,boolean print){
        // Nothing happens for an empty cart. With printing, the front receipt is printed, then
        // kitPrint(false) saves with a version bump whatever upVer says; without printing the
        // order is saved with upVer. Pushing skips orders still in NOTORDER.
        if(shoppingDishesMap.size()>0){
            stOrder.setRectime(new Date());
            stOrder.setOprperson(PmtService.getInstance().getPersonId());
            stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
            stOrder.setReceivetime(new Date());
            if(print){
                thisPrint();
                kitPrint(false);
            }else{
                saveOrder(upVer);
            }
            if(push){
                orderPush();
            }
        }
    }

    /**
     * 前台结算
     */
    public void thisPrint(){
        // Takeaway orders print with the takeaway checkout type; all others use the type
        // Sys_Printer.getPrintType picks for the order.
        if(stOrder.getSourcetype()== St_Order.SourceType.WAIMAI.sourceType){
            PrintService.getInstance().print_order(this, Sys_Printer.Type.WM_CHECKOUT.type);
        }else{
            PrintService.getInstance().print_order(this, Sys_Printer.getPrintType(stOrder));
        }
    }

    /**
     * 厨房出单并保存订单
     * @param push
     */
    public void kitPrint(boolean push){
        // Kitchen printing and the UDP send happen before the lines are marked HAVEORDER, so both
        // still see which lines are new.
        if(shoppingDishesMap.size()>0){
            KitPintService.getInstance().print(this);
            UdpService.getInstance().send(this);
            if(stOrder.getState()== St_Order.State.NOTORDER.state){
                stOrder.setState(St_Order.State.HAVEORDER.state);
                stOrder.setRectime(new Date());
                stOrder.setOprperson(PmtService.getInstance().getPersonId());
                stOrder.setReceiveperson(PmtService.getInstance().getPersonId());
                stOrder.setReceivetime(new Date());
            }
            // Every line in the cart is marked sent, including lines that were already sent.
            for(Long odshId:shoppingDishesMap.keySet()){
                St_OrderDishes stOrderDishes=shoppingDishesMap.get(odshId);
                stOrderDishes.setState(St_OrderDishes.State.HAVEORDER.state);
            }
            // With push the order is saved with a version bump and pushed; otherwise it is only
            // saved with a version bump.
            if(push){
                saveUpPush();
            }else{
                saveOrder(true);
            }
        }
    }

    /**
     * 消费
     */
    public void consume(){
        SynService.getInstance().consume(this);
    }

    /**
     * 推送订单(未下单不推送)
     */
    public void orderPush(){
        // An order still in NOTORDER is never pushed to the server.
        if(stOrder.getState()!= St_Order.State.NOTORDER.state){
            SynService.getInstance().orderPush(this);
        }
    }

    /**
     * push结合upver
     */
    public void saveUpPush(){
        saveUpPushOrUpVer(true);
    }

    /**
     * 保存同时是否推送加版本号
     * @param upver
     */
    public void saveUpPushOrUpVer(boolean upver){
        // Saving happens before the push, so the pushed data matches the stored rows.
        saveOrder(upver);
        orderPush();
    }

    /**
     * 不管这个单是在线支付还是现额支付 统计台都是退款
     * @return
     */
    public List<PayRefund> checkoutCounter(){
        // Refunds every positive payment channel and returns one PayRefund per attempt. Amounts
        // come from the benefit result's order when one exists, while payment references come from
        // this.stOrder.
        BigDecimal retreatprice=new BigDecimal("0");
        boolean olineRes=false,olineOk=false;
        List<PayRefund> refundList=new ArrayList<>();
        St_Order stOrder=this.stOrder;//默认就是保存的值
        PayCode payCode=stOrder.getPayCode();
        if(orderBenefitEntity!=null){
            stOrder=orderBenefitEntity.getStOrder();//若这个对象存在（对象里面的数据保存和优惠）则以这个对象的金额为准 因为可能有退菜/赠送
        }
        // Each online refund is sent with the matching payment reference; only successful refunds
        // add to the total refunded.
        if(stOrder.getWxamountToBig()!=null&&stOrder.getWxamountToBig().doubleValue()>0){
            olineRes=true;
            PayRefund payRefund = new PayRefund();
            payRefund.setAmount(stOrder.getWxamountToBig());
            payRefund.setType(PayRefund.Type.WX.type);
            //微信退款
            int rsCode= PayService.getInstance().wxrefund(payCode.getWx1(),stOrder.getWxamountToBig().doubleValue(), stOrder.getWxtype());
            if(PayService.RsCode.ERROR.rsCode==rsCode){
                payRefund.setRescode(PayRefund.Rescode.ERROR.rescode);
            }else{
                olineOk=true;
                payRefund.setRescode(PayRefund.Rescode.SUCCESS.rescode);
                retreatprice=BigDecimalUtils.add(retreatprice,payRefund.getAmount());
            }
            refundList.add(payRefund);
        }

        if(stOrder.getWxqramountToBig()!=null&&stOrder.getWxqramountToBig().doubleValue()>0){
            olineRes=true;
            PayRefund payRefund = new PayRefund();
            payRefund.setAmount(stOrder.getWxqramountToBig());
            payRefund.setType(PayRefund.Type.WXQR.type);
            //微信刷卡退款
            int rsCode=PayService.getInstance().wxrefund(payCode.getWx2(),stOrder.getWxqramountToBig().doubleValue(), stOrder.getWxtype());
            if(PayService.RsCode.ERROR.rsCode==rsCode){
                payRefund.setRescode(PayRefund.Rescode.ERROR.rescode);
            }else{
                olineOk=true;
                payRefund.setRescode(PayRefund.Rescode.SUCCESS.rescode);
                retreatprice=BigDecimalUtils.add(retreatprice,payRefund.getAmount());
            }
            refundList.add(payRefund);
        }

        if(stOrder.getAliamountToBig()!=null&&stOrder.getAliamountToBig().doubleValue()>0){
            olineRes=true;
            PayRefund payRefund = new PayRefund();
            payRefund.setAmount(stOrder.getAliamountToBig());
            payRefund.setType(PayRefund.Type.ALI.type);
            //支付宝退款
            int rsCode=PayService.getInstance().alirefund(payCode.getAli1(),stOrder.getAliamountToBig().doubleValue(), stOrder.getAlitype());
            if(PayService.RsCode.ERROR.rsCode==rsCode){
                payRefund.setRescode(PayRefund.Rescode.ERROR.rescode);
            }else{
                olineOk=true;
                payRefund.setRescode(PayRefund.Rescode.SUCCESS.rescode);
                retreatprice=BigDecimalUtils.add(retreatprice,payRefund.getAmount());
            }
            refundList.add(payRefund);
        }

        if(stOrder.getAliqramountToBig()!=null&&stOrder.getAliqramountToBig().doubleValue()>0){
            olineRes=true;
            PayRefund payRefund = new PayRefund();
            payRefund.setAmount(stOrder.getAliqramountToBig());
            payRefund.setType(PayRefund.Type.ALIQR.type);
            //支付宝刷码退款
            int rsCode=PayService.getInstance().alirefund(payCode.getAli2(),stOrder.getAliqramountToBig().doubleValue(), stOrder.getAlitype());
            if(PayService.RsCode.ERROR.rsCode==rsCode){
                payRefund.setRescode(PayRefund.Rescode.ERROR.rescode);
            }else{
                olineOk=true;
                payRefund.setRescode(PayRefund.Rescode.SUCCESS.rescode);
                retreatprice=BigDecimalUtils.add(retreatprice,payRefund.getAmount());
            }
            refundList.add(payRefund);
        }

        // The member refund reloads the member by userid and adds the card amount back to its
        // balance; any exception while doing so marks this refund as failed.
        if(stOrder.getUserid()!=null&&stOrder.getCardamountToBig()!=null&&stOrder.getCardamountToBig().doubleValue()>0){
            PayRefund payRefund = new PayRefund();
            payRefund.setAmount(stOrder.getCardamountToBig());
            payRefund.setType(PayRefund.Type.VIP.type);
            try {
                Mb_MemberDao mbMemberDao = Mb_MemberDao.getInstance();
                Mb_Member mbMember=mbMemberDao.selectByRule("id",String.valueOf(stOrder.getUserid()));
                mbMember.setBalanceToBig(BigDecimalUtils.add(mbMember.getBalanceToBig(),stOrder.getCardamountToBig(),-1));
                mbMemberDao.save(mbMember);
                //退款会员
                payRefund.setRescode(PayRefund.Rescode.SUCCESS.rescode);
                retreatprice=BigDecimalUtils.add(retreatprice,payRefund.getAmount());
            }catch (Exception e){
                payRefund.setRescode(PayRefund.Rescode.ERROR.rescode);
            }
            refundList.add(payRefund);
        }
        // If online channels were tried and every one failed, an empty list is returned and
        // nothing is saved; otherwise a cash refund row is always added, even when the cash amount
        // is null or zero.
        if(olineRes&&!olineOk){ //在线退款全部失败 则退款失败
            refundList.clear();
        }else{
            PayRefund cashRefund = new PayRefund();
            cashRefund.setAmount(stOrder.getCashamountToBig());
            cashRefund.setType(PayRefund.Type.CASH.type);
            cashRefund.setRescode(PayRefund.Rescode.SUCCESS.rescode);
            refundList.add(cashRefund);
            retreatprice=BigDecimalUtils.add(retreatprice,cashRefund.getAmount());//现金退款
            stOrder.setBackperson(PmtService.getInstance().getPersonId());//营业员退款
            stOrder.setRetreatpriceToBig(retreatprice);
            // The saved order is the one the amounts were read from, which can be the benefit
            // result's order rather than this.stOrder.
            new StOrderBus().saveOrUpdate(stOrder);
            // The list always holds at least the cash row at this point, so all lines are marked
            // returned (retnum = num) and the state and unConsume call follow. The state change is
            // made on this.stOrder after the save above.
            if(refundList.size()>0){//保存退款订单的菜品状态
                // getOrderDishesList may return the benefit result's copies, so these changes go
                // to whichever objects it returned.
                List<St_OrderDishes> orderDishesList=this.getOrderDishesList();
                for (St_OrderDishes orderDishes:orderDishesList){
                    orderDishes.setDishesstate(-1);
                    orderDishes.setSpcanrefund(true);
                    orderDishes.setRetnum(orderDishes.getNum());
                }
                this.stOrder.setState(St_Order.State.CHECKOUT_COUNTER.state);
                SynService.getInstance().unConsume(stOrder, stOrder.getBackcause());//退单
            }
        }
        return refundList;
    }

    /**
     * 订单结束
     */
    public boolean endOrder(){
       // A paid order is marked END, released from its table, saved and pushed. An unsent order is
       // deleted and its table marked free. A sent but unpaid order is marked RETREAT_BUSIN, all
       // lines returned and reprinted to the kitchen, then saved and pushed.
       if(stOrder.isCheckout()){
           stOrder.setEndtime(new Date());
           stOrder.setState(St_Order.State.END.state);
           stOrder.setWithtable(false);
           saveUpPush();
       }else if(stOrder.getState()== St_Order.State.NOTORDER.state){
           new StOrderBsShoppingCart().deleteOrderByOrder(stOrder);
           // Any exception while marking the table free is ignored, so deletion still counts as
           // success.
           try {
               MyApp.tableService.freeTableMap.put(stOrder.getTableid(),true);
           } catch (Exception e) {
           }
       }else if (stOrder.getState()== St_Order.State.HAVEORDER.state){
           stOrder.setState(St_Order.State.RETREAT_BUSIN.state);
           stOrder.setBackperson(PmtService.getInstance().getPersonId());
           stOrder.setEndtime(new Date());
           List<St_OrderDishes> orderDishesList=getOrderDishesList();
           for (St_OrderDishes orderDishes:orderDishesList){
               orderDishes.setDishesstate(-1);
               orderDishes.setSpcanrefund(true);
               orderDishes.setRetnum(orderDishes.getNum());
           }
           KitPintService.getInstance().print(this);
           saveUpPush();
       }
       // The table view is updated for every state, including states that match none of the
       // branches, and the method always returns true.
       MyApp.tableService.updateTable(stOrder);
       return true;
    }

    /**
     * 转菜
     * @param fromOrder 来源订单
     * @param toOrder   目的订单
     * @param checkMap  菜品
     * @return
     */
    public boolean moveDishes(St_Order fromOrder,St_Order toOrder,Map<Long,St_OrderDishes> checkMap){
        // Both orders must share a state and neither may be paid; otherwise false is returned and
        // nothing changes. The selected lines are re-parented and saved at once, then both orders
        // are reloaded from the database so their totals reflect the move.
        boolean result=false;
        if(fromOrder.getState()==toOrder.getState()&&!fromOrder.isCheckout()&&! toOrder.isCheckout()){
            StOrderDishesBus stOrderDishesBus=new StOrderDishesBus();
            List<St_OrderDishes> orderList=new ArrayList<>();
            for(Long odshId:checkMap.keySet()){
                St_OrderDishes stOrderDishes=checkMap.get(odshId);
                stOrderDishes.setOrderid(toOrder.getId());
                stOrderDishesBus.saveOrUpdate(stOrderDishes);
                orderList.add(stOrderDishes);
            }
            udpUtils mUdpUtils = new udpUtils();
            mUdpUtils.moveGood(orderList,  toOrder);
            StOrderService fromService=new StOrderService(fromOrder);
            fromService.caclOrderPrice();
            // A source left with no lines is flagged deleted on the header the reloaded service
            // saves.
            if(fromService.getShoppingDishesMap().size()<=0){//如果转移后来源订单下没有菜 删除这个订单
                fromOrder.setIsdelete(true);
                fromService.setStOrder(fromOrder);
            }
            StOrderService toService=new StOrderService(toOrder);
            toService.caclOrderPrice();
            // Unsent orders are only saved; sent orders are saved and pushed.
            if(fromOrder.getState()== St_Order.State.NOTORDER.state){
                fromService.saveOrder(true);
                toService.saveOrder(true);
            }else {
                fromService.saveUpPush();
                toService.saveUpPush();
            }
            result=true;
        }
        return result;
    }

    /**
     * 合台
     * @param fromOrder 来源订单
     * @param toOrder   目的订单
     * @return
     */
    public boolean mergerOrder(St_Order fromOrder,St_Order toOrder){
        // Same preconditions as moveDishes. Every line of the source is moved in the database,
        // table counts are added together, and table details are copied only when the target has
        // none.
        boolean result=false;
        if(fromOrder.getState()==toOrder.getState()&&!fromOrder.isCheckout()&&!toOrder.isCheckout()){
            StOrderDishesBus stOrderDishesBus=new StOrderDishesBus();
            List<St_OrderDishes> orderList=new ArrayList<>();
            List<St_OrderDishes> stOrderDishesList=stOrderDishesBus.getStOrderDishesByOrderId(fromOrder.getId());
            for(St_OrderDishes stOrderDishes:stOrderDishesList){
                stOrderDishes.setOrderid(toOrder.getId());
                stOrderDishesBus.saveOrUpdate(stOrderDishes);
                orderList.add(stOrderDishes);
            }
            udpUtils mUdpUtils=new udpUtils();
            mUdpUtils.moveGood(orderList,toOrder);
            int tablenum = 0;
            // A null table count on the source unboxes into a NullPointerException that is caught,
            // so the source then adds 0.
            try {
                tablenum = tablenum + fromOrder.getTablenum();
            }catch (NullPointerException e){

            }
            if(toOrder.getTableid()==null&&fromOrder.getTableid()!=null){
                toOrder.setTableid(fromOrder.getTableid());
                toOrder.setTablecode(fromOrder.getTablecode());
                toOrder.setTablename(fromOrder.getTablename());
            }
            toOrder.setTablenum(toOrder.getTablenum()+tablenum);
            // An open source reopens a target that already had an end time.
            if(toOrder.getEndtime()!=null&&fromOrder.getEndtime()==null){
                toOrder.setEndtime(null);
            }
            StOrderBus stOrderBus=new StOrderBus();
            // The source is flagged deleted and saved before its service reloads it, so the reload
            // finds no lines.
            fromOrder.setIsdelete(true);
            stOrderBus.saveOrUpdate(fromOrder);
            StOrderService fromService=new StOrderService(fromOrder);
            StOrderService toOrderService=new StOrderService(toOrder);
            toOrderService.caclOrderPrice();
            // An unsent source is ended through endOrder, which deletes it and frees its table;
            // otherwise both orders are saved and pushed.
            if(fromOrder.getState()== St_Order.State.NOTORDER.state){
                fromService.endOrder();//直接结束订单 并返台
                toOrderService.saveOrder(true);
            }else{
                fromService.saveUpPush();
                toOrderService.saveUpPush();
            }
            result=true;
        }
        return result;
    }

    /**
     *换台
     * @param fromOrder 来源订单
     * @param bsTable   目的台
     * @return
     */
    public boolean exTable(St_Order fromOrder,Bs_Table bsTable){
        // Returns false only for a null target table. Otherwise the order takes the new table's
        // id, name and code, and its lines are sent over UDP with the updated order.
        boolean result=true;
        if(bsTable==null){
            result=false;
        }else{
            BsTableBus bsTableBus=new BsTableBus();
            Bs_Table fromTable=null;
            // A failed lookup of the old table is ignored; fromTable then stays null and no table
            // is freed.
            try{
                fromTable=bsTableBus.getTableById(fromOrder.getTableid());
            }catch (Exception e){
            }
            fromOrder.setTableid(bsTable.getId());
            fromOrder.setTablename(bsTable.getNamecls());
            fromOrder.setTablecode(bsTable.getCode());
            StOrderDishesBus stOrderDishesBus=new StOrderDishesBus();
            List<St_OrderDishes> orderList=new ArrayList<>();
            List<St_OrderDishes> stOrderDishesList=stOrderDishesBus.getStOrderDishesByOrderId(fromOrder.getId());
            for(St_OrderDishes stOrderDishes:stOrderDishesList){
                orderList.add(stOrderDishes);
            }
            udpUtils mUdpUtils = new udpUtils();
            mUdpUtils.moveGood(orderList, fromOrder);
            StOrderService stOrderService=new StOrderService(fromOrder);
            // For an unsent order the old table is set FREE and the table cache reloaded; a sent
            // order is saved and pushed without freeing the old table here.
            if(fromOrder.getState()== St_Order.State.NOTORDER.state){
                stOrderService.saveOrder(true);
                if(fromTable!=null){
                    fromTable.setState(Bs_Table.State.FREE.state);
                    bsTableBus.saveOrUpdate(fromTable);
                    MyApp.tableService.fromDbUpdateTabls();
                }
            }else{
                stOrderService.saveUpPush();
            }
        }
        return result;
    }

    public St_Order getStOrder() {
        return stOrder;
    }

    /**
     * Replaces the header without reloading lines; moveDishes uses this to attach the deleted flag
     * before saving.
     */
    public void setStOrder(St_Order stOrder) {
        this.stOrder = stOrder;
    }

    /**
     * 获取OrderDishesList
     * @return
     */
    public List<St_OrderDishes> getOrderDishesList() {
        // Returns the cart lines in map order, substituting the benefit result's adjusted copy
        // wherever it has one for the line id.
        List<St_OrderDishes> orderDishesList=new ArrayList<>();
        for (Long odId:shoppingDishesMap.keySet()){
            St_OrderDishes stOrderDishes=shoppingDishesMap.get(odId);
            if(orderBenefitEntity!=null&&orderBenefitEntity.getStOrderDishesMap().get(stOrderDishes.getId())!=null){
                stOrderDishes=orderBenefitEntity.getStOrderDishesMap().get(stOrderDishes.getId());
            }
            orderDishesList.add(stOrderDishes);
        }
        return orderDishesList;
    }

    /**
     * 获取套餐集合
     * @return
     */
    public Map<Long,List<St_OrderPackage>> getPackMap() {
        // With no benefit result the outer map is new but shares the original inner lists;
        // otherwise new lists are built, each component replaced by its benefit-adjusted copy when
        // one exists.
        Map<Long,List<St_OrderPackage>> packMap=new HashMap<>();
        if(orderBenefitEntity==null){
            packMap.putAll(this.packMap);
        }else{
            for(Long odshId:this.packMap.keySet()){
                List<St_OrderPackage> packageList= this.packMap.get(odshId);
                for (int index=0;index<packageList.size();index++){
                    List<St_OrderPackage> list=packMap.get(odshId);
                    if(list==null){
                        list=new ArrayList<>();
                    }
                    St_OrderPackage pack=  packageList.get(index);
                    if(orderBenefitEntity.getStOrderPackageMap().get(pack.getId())!=null){
                        list.add(orderBenefitEntity.getStOrderPackageMap().get(pack.getId()));
                    }else{
                        list.add(pack);
                    }
                    packMap.put(odshId,list);
                }
            }
        }
        return packMap;
    }

    /**
     * 获取做法集合
     * @return
     */
    public Map<Long,List<St_OrderDishesProperty>> getPtyMap() {
        // Same rule as getPackMap, matched by property id, so callers see the amounts worked back
        // out by the benefit calculation.
        Map<Long,List<St_OrderDishesProperty>> ptyMap=new HashMap<>();
        if(orderBenefitEntity==null){
            ptyMap.putAll(this.ptyMap);
        }else{
            for(Long key:this.ptyMap.keySet()){
                List<St_OrderDishesProperty> ptyList= this.ptyMap.get(key);
                for(int index=0;index<ptyList.size();index++){
                    List<St_OrderDishesProperty> list=ptyMap.get(key);
                    if(list==null){
                        list=new ArrayList<>();
                    }
                    St_OrderDishesProperty pty=  ptyList.get(index);
                    if(orderBenefitEntity.getStOrderDishesPtyMap().get(pty.getId())!=null){//反算了金额
                        list.add(orderBenefitEntity.getStOrderDishesPtyMap().get(pty.getId()));
                    }else{
                        list.add(pty);
                    }
                    ptyMap.put(key,list);
                }
            }
        }
        return ptyMap;
    }

    /**
     * Exposes the live snapshot map, not a copy.
     */
    public Map<Long, St_OrderDishes> getCopyShoppingDishesmap() {
        return copyShoppingDishesmap;
    }

    public void setCopyShoppingDishesmap(Map<Long, St_OrderDishes> copyShoppingDishesmap) {
        this.copyShoppingDishesmap = copyShoppingDishesmap;
    }

    /**
     * 获取未出单的菜品数量
     * @return
     */
    public Map<Long, Integer> getDishesNotOrderNumMap() {
        // Live map; its counts date from the last cacalDishesNum call.
        return dishesNotOrderNumMap;
    }

    public Map<Long,Integer> getDishesHaveOrderNumMap(){
       return  dishesHaveOrderNumMap;
    }

    /**
     * 获取订单总菜品数量用于显示UI
     * @return
     */
    public int getOrderNum(){
        // Adds the unsent and sent counts, so the total reflects the order as last loaded, not
        // later cart edits.
        Map<Long, Integer> dishesNumMap=getDishesNotOrderNumMap();
        int num=0;
        for(Long key:dishesNumMap.keySet()){
            num=num+dishesNumMap.get(key);
        }
        dishesNumMap=getDishesHaveOrderNumMap();
        for(Long key:dishesNumMap.keySet()){
            num=num+dishesNumMap.get(key);
        }
        return num;
    }

    /**
     * 获取每个类型菜的数量用于显示统计
     * @return
     */
    public Map<Long, Integer> getClsNumMap() {
        return clsNumMap;
    }

    /**
     * 获取会员
     * @return
     */
    public Mb_Member getVipUser() {
        return vipUser;
    }

    public void setVipUser(Mb_Member vipUser) {
        this.vipUser = vipUser;
    }

    public List<St_OrderBenefit> getOrderBenefitList() {
        return orderBenefitList;
    }

    public OrderBenefitEntity getOrderBenefitEntity() {
        return orderBenefitEntity;
    }

    public Map<Long, St_OrderDishes> getShoppingDishesMap() {
        return shoppingDishesMap;
    }

    /**
     * With no benefit result, getting its list throws and the catch returns an empty list instead.
     */
    public List<St_OrderBenefit> getBenefitEntiyBenfList(){
        List<St_OrderBenefit> stOrderBenefitList;
        try{
            stOrderBenefitList=orderBenefitEntity.getStOrderBenefitList();
        }catch (Exception e){
            stOrderBenefitList=new ArrayList<>();
        }
        return  stOrderBenefitList;
    }

    /**
     * Payment channel codes 1 to 6, matched against the int payType arguments of the checkout and
     * error methods.
     */
    public enum PayType {
        CASH(1),
        ALIPAY(2),
        WECHAT(3),
        VIP(4),
        ALICODE(5),
        WECHATCODE(6);

        public int payType;
        PayType(int payType) {
            this.payType = payType;
        }
    }
}
