/*
 * Converts between shopping-cart records (Bs_ShoppingCart, its details and package details) and
 * order records (St_Order, order dishes, order packages, dish properties), and carries deletes and
 * copies down through those tables. cartToOrder and shoppingCartDetaiToOrderDishes build order
 * rows from cart rows, and stOrderToShpCarDet rebuilds and saves a cart from a stored order. All
 * reads and writes go through the *Bus helpers held in fields. A dish flagged as a package owns
 * package rows, and that dish's properties hang off each package id instead of the dish id; every
 * converter, copier and deleter keeps this split. The text builders group practices by
 * practice-type name into display strings, and the calculate methods total unit counts and prices.
 */
package com.selrenia.domain.service.st;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.bs.Bs_ShoppingCart;
import com.selrenia.domain.entity.bs.Bs_ShoppingCartDetail;
import com.selrenia.domain.entity.bs.Bs_ShoppingCartPackageDetail;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderDishesRetreat;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsDishesPropertyBus;
import com.selrenia.domain.service.bs.BsDishesPropertyDicBus;
import com.selrenia.domain.service.bs.BsPracticeBus;
import com.selrenia.domain.service.bs.BsShoppingCartBus;
import com.selrenia.domain.service.bs.BsShoppingCartDetailBus;
import com.selrenia.domain.service.bs.BsShoppingCartPackageDetailBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车,点菜这几个类之间转换
 *
 * （ 购物车转换为点菜
 */

public class StOrderBsShoppingCart {

    /**
     * Filled only through setStOrder; every method below that needs an order takes one as a
     * parameter, and cartToOrder builds a local order instead of filling this field.
     */
    St_Order stOrder;

    /** 创建prderId类 */
    StOrderBus stOrderBus = new StOrderBus();
    /**
     * Catalogue lookups by parent id; calculateOrderDishes and calculateCartDishes create their
     * own instance instead of using this one.
     */
    BsDishesBus bsDishesBus=new BsDishesBus();
    BsDishesPropertyBus bsDishesPropertyBus=new BsDishesPropertyBus();
    /**
     * Resolves practice rows by id, giving the name, price, class id and practice type that every
     * property builder and text builder below relies on.
     */
    BsPracticeBus bsPracticeBus=new BsPracticeBus();
    BsDishesPropertyDicBus bsDishesPropertyDicBus=new BsDishesPropertyDicBus();
    StOrderDishesBus stOrderDishesBus=new StOrderDishesBus();
    StOrderBenefitBus stOrderBenefitBus=new StOrderBenefitBus();
    StOrderDishesPropertyBus stOrderDishesPropertyBus=new StOrderDishesPropertyBus();
    StOrderPackageBus stOrderPackageBus=new StOrderPackageBus();
    BsShoppingCartDetailBus bsShoppingCartDetailBus=new BsShoppingCartDetailBus();
    BsShoppingCartPackageDetailBus bsShoppingCartPackageDetailBus=new BsShoppingCartPackageDetailBus();
    StOrderDishesRetreateBus stOrderDishesRetreateBus=new StOrderDishesRetreateBus();
    /**
     * Set only by the Context constructor; with the no-argument constructor both context and myApp
     * stay null.
     */
    Context context;
    MyApp myApp;

    public StOrderBsShoppingCart(){
    }

    public StOrderBsShoppingCart(Context context){
        this.context=context;
        // The application context is cast to MyApp, so any other application class makes this
        // constructor throw ClassCastException.
        myApp=(MyApp)context.getApplicationContext();
    }

    public void setStOrder(St_Order stOrder) {
        this.stOrder = stOrder;
    }

    /** 购物车转换为未下单的提案 */
    public St_Order cartToOrder(Bs_ShoppingCart bsShoppingCart){
        St_Order stOrder = new St_Order();
        // Takes a new id from stOrderBus instead of reusing the cart id, unlike
        // stOrderToShpCarDet, which gives the cart the order's id.
        stOrder.setId(stOrderBus.createId());
        // Marked NOTORDER, and the method never saves the order it returns, so the caller decides
        // whether and when it is stored.
        stOrder.setState(St_Order.State.NOTORDER.state);
        stOrder.setSpatid(bsShoppingCart.getSpatid());
        // The table id comes from the table currently checked in MyApp.tableService, not from the
        // cart, so a null checkedTable makes this line throw NullPointerException.
        stOrder.setTableid(MyApp.tableService.checkedTable.getId());
        stOrder.setPosordercode(bsShoppingCart.getPosordercode());
        stOrder.setTablenum(bsShoppingCart.getTablenum());
        stOrder.setTablecode(bsShoppingCart.getTablecode());
        stOrder.setOrdercode(bsShoppingCart.getOrdercode());
        stOrder.setTablename(bsShoppingCart.getTablename());
        stOrder.setTotalamountToBig(bsShoppingCart.getPrice());
        stOrder.setOpentime(bsShoppingCart.getRectime());
        stOrder.setRemark(bsShoppingCart.getRemark());
        // shoppingcartid is the only field that ties the new order back to its source cart.
        stOrder.setShoppingcartid(bsShoppingCart.getId());
        stOrder.setOprperson(bsShoppingCart.getOprperson());
        stOrder.setVer(bsShoppingCart.getVer());
        return stOrder ;
    }

    /** 把未下单的订单到归到已下单的订单   oldStOrderId=是未下单的。newStOrderId是已下单的*/
    public void spCartToSpOrder(Long oldStOrderId,int spType,Long newStOrderId){
        stOrderBus.spCartToSpOrder(oldStOrderId,spType,newStOrderId);
    }

    /** 购物车conversion going to detail: the cart, its details and their package details are saved. */
    public void stOrderToShpCarDet(St_Order stOrder){
        Log.e("dev","转换购物车");
        Bs_ShoppingCart bsShoppingCart = new Bs_ShoppingCart();
        // The cart uses the order id as both its own id and its orderid, so converting the same
        // order again targets the same cart id.
        bsShoppingCart.setId(stOrder.getId());
        bsShoppingCart.setOrderid(stOrder.getId());
        bsShoppingCart.setPosordercode(stOrder.getPosordercode());
        bsShoppingCart.setPrice(stOrder.getTotalamountToBig());
        bsShoppingCart.setTableid(stOrder.getTableid());
        bsShoppingCart.setTablenum(stOrder.getTablenum());
        bsShoppingCart.setTablecode(stOrder.getTablecode());
        bsShoppingCart.setTablename(stOrder.getTablename());
        bsShoppingCart.setOrdercode(stOrder.getOrdercode());
        bsShoppingCart.setType(stOrder.getType());
        bsShoppingCart.setNum(stOrder.getDishesnum());
        bsShoppingCart.setRemark(stOrder.getRemark());
        bsShoppingCart.setRectime(stOrder.getOpentime());
        bsShoppingCart.setOprperson(stOrder.getOprperson());
        bsShoppingCart.setRemark(stOrder.getRemark());
        bsShoppingCart.setVer(stOrder.getVer());
        // Each dish row of the order becomes one cart detail; an order without dishes yields a
        // cart with no details.
        List<St_OrderDishes> stOrderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
        List<Bs_ShoppingCartDetail> bsShoppingCartDetailList = new ArrayList<>();
        for(St_OrderDishes stOrderDishes:stOrderDishesList){
            Bs_ShoppingCartDetail bsShoppingCartDetail = new Bs_ShoppingCartDetail();
            // Detail ids reuse the order dish ids, and orderdishesid repeats the same value, so
            // each detail maps one-to-one back to its dish.
            bsShoppingCartDetail.setId(stOrderDishes.getId());
            // A null property price is stored as 0.00, so calculateCartDishes later multiplies a
            // number rather than null.
            bsShoppingCartDetail.setPropertyprice(stOrderDishes.getPropertypriceToBig()==null? new BigDecimal("0.00") :stOrderDishes.getPropertypriceToBig());
            bsShoppingCartDetail.setDishesid(stOrderDishes.getDishesid());
            bsShoppingCartDetail.setDishesname(stOrderDishes.getDishesname());
            bsShoppingCartDetail.setDishescode(stOrderDishes.getDishescode());
            bsShoppingCartDetail.setUnitid(stOrderDishes.getUnitid());
            bsShoppingCartDetail.setUnit(stOrderDishes.getUnit());
            bsShoppingCartDetail.setIspackage(stOrderDishes.getIspackage());
            bsShoppingCartDetail.setNumber(stOrderDishes.getNum());
            bsShoppingCartDetail.setGivnum(stOrderDishes.getGivnum());
            bsShoppingCartDetail.setRetnum(stOrderDishes.getRetnum());
            bsShoppingCartDetail.setRetreatcausejson(stOrderDishes.getRetreatcausejson());
            bsShoppingCartDetail.setCartid(bsShoppingCart.getId());
            bsShoppingCartDetail.setOrderdishesid(stOrderDishes.getId());
            bsShoppingCartDetail.setRemark(stOrderDishes.getRemark());
            // A null ispackage counts as a single dish; only an explicit true takes the package
            // branch.
            if(stOrderDishes.getIspackage()!=null&&stOrderDishes.getIspackage()){
                // Keyed by package item dish name, so two items with the same name leave only the
                // groups of the last one.
                Map<String,Map<String,List<String>>> packagePropertyJsonMap = new HashMap<>();
                // Each package row becomes a cart package detail with the same id, pointing at the
                // new detail through cartDetailId.
                List<St_OrderPackage> stOrderPackageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
                List<Bs_ShoppingCartPackageDetail> bsShoppingCartPackageDetailList=new ArrayList<>();
                Map<Long,String> idsMap = new HashMap<>();
                for(St_OrderPackage stOrderPackage:stOrderPackageList) {
                    Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail = new Bs_ShoppingCartPackageDetail();
                    bsShoppingCartPackageDetail.setId(stOrderPackage.getId());
                    bsShoppingCartPackageDetail.setCartDetailId(bsShoppingCartDetail.getId());
                    bsShoppingCartPackageDetail.setDishesId(stOrderPackage.getDishesid());
                    bsShoppingCartPackageDetail.setDishesName(stOrderPackage.getDishesname());
                    bsShoppingCartPackageDetail.setPrice(stOrderPackage.getPriceToBig());
                    bsShoppingCartPackageDetail.setNumber(stOrderPackage.getNum());
                    bsShoppingCartPackageDetail.setPropertyPrice(stOrderPackage.getPropertypriceToBig());
                    bsShoppingCartPackageDetail.setOrderPackId(stOrderPackage.getId());
                    // Package item properties are found by the package row id (kept as
                    // orderPackId), not by the dish id.
                    List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(bsShoppingCartPackageDetail.getOrderPackId());
                    // Groups the chosen practices by class id; a second practice of the same class
                    // is appended to the list already stored under that id.
                    Map<Long,List<Bs_Practice>> bsPracticeMap = new HashMap<>();
                    for(St_OrderDishesProperty stOrderDishesProperty:stOrderDishesPropertyList){
                        Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(stOrderDishesProperty.getPropertyid());
                        List<Bs_Practice> bsPracticeList;
                        if(bsPracticeMap.get(bsPractice.getClsid())!=null){
                            bsPracticeList= bsPracticeMap.get(bsPractice.getClsid());
                        }else{
                            bsPracticeList=new ArrayList<>();
                        }
                        bsPracticeList.add(bsPractice);
                        bsPracticeMap.put(bsPractice.getClsid(),bsPracticeList);
                    }
                    // Collects every practice id of this package item across all classes, comma
                    // separated, e.g. practices 12 and 15 give "12,15".
                    StringBuilder ids = new StringBuilder();
                    Map<String,List<String>> ptyNameMap = new HashMap<>();
                    // Walks the class groups in HashMap order, so the order of ids and names is
                    // not fixed; the first practice of each group sets its practice-type name.
                    for(Long clsId:bsPracticeMap.keySet()){
                        List<Bs_Practice> bsPracticeList=bsPracticeMap.get(clsId);
                        String clsName ="";
                        List<String> ptyNameList=new ArrayList<> ();
                        for(Bs_Practice bsPractice:bsPracticeList){
                            if("".equals(clsName)){
                                clsName= Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                            }
                            // Only a non-empty builder passes the length test, so the comma lands
                            // before every id except the first.
                            if(!ids.equals("")&&ids.length()>0){
                                ids.append(",");
                            }
                            ids.append(bsPractice.getId());
                            if(ptyNameMap.get(clsName)!=null){
                                ptyNameList.addAll(0,ptyNameMap.get(clsName));
                            }
                            ptyNameList.add(bsPractice.getName());
                        }
                        ptyNameMap.put(clsName,ptyNameList);
                    }
                    // Gson writes the map as an object of name arrays, e.g.
                    // {"Taste":["Mild","Hot"]}, stored as this package item's propertyJson.
                    String packPtyJson = new Gson().toJson(ptyNameMap);
                    bsShoppingCartPackageDetail.setPropertyJson(packPtyJson);
                    bsShoppingCartPackageDetail.setPtyids(ids.toString());
                    idsMap.put(bsShoppingCartDetail.getId(),ids.toString());
                    packagePropertyJsonMap.put(stOrderPackage.getDishesname(),ptyNameMap);
                    bsShoppingCartPackageDetailList.add(bsShoppingCartPackageDetail);
                    // Each package detail is saved as soon as it is built, before its parent
                    // detail, which is saved only with the list at the end.
                    bsShoppingCartPackageDetailBus.saveOrUpdate(bsShoppingCartPackageDetail);
                }
                // For a package, the detail's propertyjson nests the per-item maps under item
                // names and its ptyids holds JSON rather than a plain list;
                // shoppingCartDetaiToOrderDishes reads each package detail's own ptyids instead of
                // this field.
                bsShoppingCartDetail.setPropertyjson(new Gson().toJson(packagePropertyJsonMap));
                bsShoppingCartDetail.setPtyids(new Gson().toJson(idsMap));
            }else{
                // Single dishes look up their properties by the detail id, which equals the order
                // dish id.
                List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(bsShoppingCartDetail.getId());
                //字典key 为 typeid  属性按照typeid分类
                Map<Long,List<Bs_Practice>> bsPracticeMap = new HashMap<>();
                for(St_OrderDishesProperty stOrderDishesProperty:stOrderDishesPropertyList){
                    Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(stOrderDishesProperty.getPropertyid());
                    List<Bs_Practice> bsPracticeList;
                    if(bsPracticeMap.get(bsPractice.getClsid())!=null){
                        bsPracticeList= bsPracticeMap.get(bsPractice.getClsid());
                    }else{
                        bsPracticeList=new ArrayList<>();
                    }
                    bsPracticeList.add(bsPractice);
                    bsPracticeMap.put(bsPractice.getClsid(),bsPracticeList);
                }
                StringBuilder ids = new StringBuilder();
                Map<String,List<String>> ptyNameMap = new HashMap<>();
                // Class groups are visited in HashMap order, so neither the order of ids nor the
                // key order of the JSON is fixed.
                for(Long clsId:bsPracticeMap.keySet()){
                    List<Bs_Practice> bsPracticeList=bsPracticeMap.get(clsId);
                    String clsName ="";
                    List<String> ptyNameList=new ArrayList<> ();
                    for(Bs_Practice bsPractice:bsPracticeList){
                        if("".equals(clsName)){
                            clsName= Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                        }
                        if(!ids.equals("")&&ids.length()>0){
                            ids.append(",");
                        }
                        ids.append(bsPractice.getId());
                        ptyNameList.add(bsPractice.getName());
                    }
                    // Different class ids can share one practice-type name; names already stored
                    // under that name are put in front so neither group is lost when the key is
                    // written again.
                    if(ptyNameMap.get(clsName)!=null){
                        ptyNameList.addAll(0,ptyNameMap.get(clsName));
                    }
                    ptyNameMap.put(clsName,ptyNameList);
                }
                String ptyJson = new Gson().toJson(ptyNameMap);
                bsShoppingCartDetail.setPropertyjson(ptyJson);
                // A plain comma list such as "3,5", the format that shoppingCartDetaiToOrderDishes
                // splits back into ids.
                bsShoppingCartDetail.setPtyids(ids.toString());
            }
            bsShoppingCartDetailList.add(bsShoppingCartDetail);
        }
        // All details are saved in one list call, and the cart header is saved last.
        bsShoppingCartDetailBus.saveOrUpdateList(bsShoppingCartDetailList);
        new BsShoppingCartBus().saveOrUpdate(bsShoppingCart);
    }
    /** 删除购物车通过购物车 cartId*/
    public void deleteBsShoppingCartByCartId(Long cartId){
        /** 删除购物车 */
        new BsShoppingCartBus().deleteAndSpatOrderById(cartId);
        // Details are looked up by cartId after the cart itself has been removed, so this lookup
        // works from the cartid stored on each detail, not from the cart row.
        List<Bs_ShoppingCartDetail> bsShoppingCartDetailList = bsShoppingCartDetailBus.getCartDetailsByCartId(cartId);
        for(Bs_ShoppingCartDetail bsShoppingCartDetail:bsShoppingCartDetailList){
            bsShoppingCartDetailBus.delete(bsShoppingCartDetail);
            // Package details are removed by detail id for every detail, whether or not it is
            // flagged as a package.
            bsShoppingCartPackageDetailBus.deleteByCartDetailId(bsShoppingCartDetail.getId());

        }

    }

    /** 删除购物车详情 */
    public void deleteShoppingCartDetailByDetail(Bs_ShoppingCartDetail bsShoppingCartDetail){
        // A null detail is ignored.
        if(bsShoppingCartDetail!=null){
            // The detail row is removed first; its id stays on the in-memory object and is then
            // used to find its package rows.
            bsShoppingCartDetailBus.delete(bsShoppingCartDetail);
            // Package rows are looked up only for an explicit true; null or false skips them.
            if(bsShoppingCartDetail.getIspackage()!=null&&bsShoppingCartDetail.getIspackage()){
                List<Bs_ShoppingCartPackageDetail> bsShoppingCartPackageDetailList = bsShoppingCartPackageDetailBus.getCarPackageDetailListByDetailId(bsShoppingCartDetail.getId());
                for(Bs_ShoppingCartPackageDetail shoppingCartPackageDetail :bsShoppingCartPackageDetailList){
                    bsShoppingCartPackageDetailBus.delete(shoppingCartPackageDetail);
                }
            }
        }
    }

    /** 删除订单通过prder */
    public void deleteOrderByOrder(St_Order stOrder){
        // Cascades through deleteOrderByOrderId, so stOrder must be non-null.
        deleteOrderByOrderId(stOrder.getId());
    }

    /** 删除订单通过prder `*/
    public void deleteOrderByOrderId(Long orderId){
        // First removes the orders linked to this one as SPATORDER_HAVEORDER, each after its
        // dishes, then this order's own dishes, and the order itself last; at both levels children
        // go before their parent.
        List<St_Order> stOrderList = stOrderBus.getSpOrderListByStOrder(orderId,St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
        for(St_Order stOrder : stOrderList){
            List<St_OrderDishes> stOrderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
            for(St_OrderDishes stOrderDishes:stOrderDishesList){
                // Goes through deleteOrderDishesByOrderDishes so each dish's packages and
                // properties are removed with it.
                deleteOrderDishesByOrderDishes(stOrderDishes);
            }
            stOrderBus.deleteById(stOrder.getId());
        }
        List<St_OrderDishes> stOrderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(orderId);
        for(St_OrderDishes stOrderDishes:stOrderDishesList){
            deleteOrderDishesByOrderDishes(stOrderDishes);
        }
        stOrderBus.deleteById(orderId);
    }

    /** 删除退菜通过order表 */
    public void deleteOrdishesRetByOrder(St_Order stOrder){
        // Removes the retreat record of each dish in the order; the dishes and the order
        // themselves stay.
        List<St_OrderDishes> stOrderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(stOrder.getId());
        for(St_OrderDishes stOrderDishes:stOrderDishesList){
            stOrderDishesRetreateBus.deleteOneByOrderDishesId(stOrderDishes.getId());
        }
    }

    /** 通过orderId 删除退菜的 */
    public void deleteOrdishesRetByOrderId(Long orderId){
        // Same as deleteOrdishesRetByOrder but from a bare id, so the order row need not be loaded
        // first.
        List<St_OrderDishes> stOrderDishesList = stOrderDishesBus.getStOrderDishesByOrderId(orderId);
        for(St_OrderDishes stOrderDishes:stOrderDishesList){
            stOrderDishesRetreateBus.deleteOneByOrderDishesId(stOrderDishes.getId());
        }
    }

    /** 拷贝一份退菜的 （拷贝退的菜） */
    public St_OrderDishesRetreat orderDishesRetreatCopy(Long oldStOrderDishesId,Long newStOrdDishesId){
        // Stays null when the old dish has no retreat record or when cloning fails, so callers get
        // null in both cases.
        St_OrderDishesRetreat tempStOrdDishesRet = null;
        try {
            St_OrderDishesRetreat stOrderDishesRetreat = stOrderDishesRetreateBus.getOrderRetreatsByOrderDishesId(oldStOrderDishesId);
            if(stOrderDishesRetreat!=null){
                tempStOrdDishesRet = (St_OrderDishesRetreat) stOrderDishesRetreat.clone();
                // The new id is the POS id followed by the current milliseconds, read as one
                // number, e.g. POS id 7 and time 1000 give 71000; two copies in the same
                // millisecond on one POS get the same id, and digits beyond Long range make
                // parseLong throw NumberFormatException, which the catch below does not handle.
                tempStOrdDishesRet.setId(Long.parseLong(""+ PmtService.getInstance().getPOSID()+new Date().getTime()));
                // Only the id and the owning dish change; every other field keeps the cloned
                // values.
                tempStOrdDishesRet.setOrderdishesid(newStOrdDishesId);
                stOrderDishesRetreateBus.saveOrUpdate(tempStOrdDishesRet);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return tempStOrdDishesRet ;
    }

    /** 删除订单菜品关联 套餐 属性 通过 订单详情表orderDishesId */
    public void deleteOrdPackAndPtyByOrderDishes(St_OrderDishes stOrderDishes){
        // Keeps the dish row itself and removes only its packages with their properties, or its
        // direct properties, unlike deleteOrderDishesByOrderDishes, which also removes the dish.
        if(stOrderDishes.getIspackage()!= null&&stOrderDishes.getIspackage()){
            List<St_OrderPackage> stOrderPackageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
            for(St_OrderPackage stOrderPackage:stOrderPackageList){
                // Package properties are read by package id and deleted before the package rows,
                // so none stay keyed to a removed package.
                List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(stOrderPackage.getId());
                stOrderDishesPropertyBus.deleteList(stOrderDishesPropertyList);
            }
            stOrderPackageBus.deleteList(stOrderPackageList);
        }else{
            List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(stOrderDishes.getId());
            stOrderDishesPropertyBus.deleteList(stOrderDishesPropertyList);
        }
    }

    /** 删除订单详情 */
    public void deleteOrderDishesByOrderDishes(St_OrderDishes stOrderDishes){
        // Null input is ignored.
        if(stOrderDishes!=null) {
            stOrderDishesBus.delete(stOrderDishes);
            if (stOrderDishes.getIspackage()!=null&&stOrderDishes.getIspackage()) {
                List<St_OrderPackage> stOrderPackageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
                for(St_OrderPackage stOrderPackage :stOrderPackageList){
                    // Here package properties are removed with one call per package id rather than
                    // read and deleted as a list.
                    stOrderDishesPropertyBus.deleteByDPackageId(stOrderPackage.getId());
                }
                stOrderPackageBus.deleteList(stOrderPackageList);
            }else{
                List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(stOrderDishes.getId());
                stOrderDishesPropertyBus.deleteList(stOrderDishesPropertyList);
            }
        }
    }

    /** 删除订单详情通过订单id */
    public void deleteOrderDishesByOrderDishesById(Long id){
        // The id is an order dish id; an unknown id changes nothing.
        St_OrderDishes stOrderDishes = stOrderDishesBus.getStOrderDishesById(id);
        if(stOrderDishes!=null) {
            deleteOrderDishesByOrderDishes(stOrderDishes);
        }
    }

    /** 获取结束的位置 */
    public Long getEndSpatId(){
        // Returns the larger of the latest order spat id and the latest cart spat id, and on a tie
        // the order value; both are unboxed for the comparison, so either being null throws
        // NullPointerException.
        Long orderSpId = stOrderBus.getEndSpatId();
        Long cartSpId =  new BsShoppingCartBus().getEndSpatId();
        if(cartSpId>orderSpId){
            return cartSpId;
        }
        return orderSpId;
    }

    /** 拷贝一份订单详情*/
    public St_OrderDishes stOrderDishesCopy(St_OrderDishes stOrderDishes,St_Order stOrder){
        // Returns null if the first clone fails; if a later clone fails, the partly built copy is
        // returned and the children saved before the failure stay saved.
        St_OrderDishes tempStOrderDishes=null;
        try {
            tempStOrderDishes= (St_OrderDishes) stOrderDishes.clone();
            // The copy gets a fresh id, keeps the source dish id in spatorderdishesid and moves to
            // the target order; the copy itself is not saved here, only its packages and
            // properties are.
            tempStOrderDishes.setId(stOrderDishesBus.createId());
            tempStOrderDishes.setSpatorderdishesid(stOrderDishes.getId());
            tempStOrderDishes.setOrderid(stOrder.getId());

            if(stOrderDishes.getIspackage()!=null&&stOrderDishes.getIspackage()){
                List<St_OrderPackage> stOrderPackageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
                for(St_OrderPackage stOrderPackage:stOrderPackageList){
                    // Each package is cloned with a new id under the new dish, keeps its source id
                    // in spatpackid and is saved before its properties are read.
                    St_OrderPackage tempStOrderPackage = (St_OrderPackage) stOrderPackage.clone();
                    tempStOrderPackage.setId(stOrderPackageBus.createId());
                    tempStOrderPackage.setDetailid(tempStOrderDishes.getId());
                    tempStOrderPackage.setSpatpackid(stOrderPackage.getId());
                    stOrderPackageBus.saveOrUpdate(tempStOrderPackage);
                    // Properties are read from the source package id, reattached to the new
                    // package id and flagged as package properties.
                    List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(stOrderPackage.getId());
                    for(St_OrderDishesProperty stOrderDishesProperty:stOrderDishesPropertyList){
                        St_OrderDishesProperty tempStOrderPty = (St_OrderDishesProperty) stOrderDishesProperty.clone();
                        tempStOrderPty.setId(stOrderDishesPropertyBus.createId());
                        tempStOrderPty.setDetailid(tempStOrderPackage.getId());
                        tempStOrderPty.setSpatpropertyid(stOrderDishesProperty.getId());
                        tempStOrderPty.setIspackage(true);
                        stOrderDishesPropertyBus.saveOrUpdate(tempStOrderPty);
                    }
                }
            }else{
                List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(stOrderDishes.getId());
                for(St_OrderDishesProperty stOrderDishesProperty :stOrderDishesPropertyList){
                    St_OrderDishesProperty tempStOrderDishesProperty = (St_OrderDishesProperty)stOrderDishesProperty.clone();
                    tempStOrderDishesProperty.setId(stOrderDishesPropertyBus.createId());
                    tempStOrderDishesProperty.setDetailid(tempStOrderDishes.getId());
                    // spatpropertyid keeps the source property id, the same back link used for
                    // dishes and packages.
                    tempStOrderDishesProperty.setSpatpropertyid(stOrderDishesProperty.getId());
                    stOrderDishesPropertyBus.saveOrUpdate(tempStOrderDishesProperty);
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return tempStOrderDishes;
    }

    /** 将购物车中的detail 变成 orderdishes */
    public  St_OrderDishes shoppingCartDetaiToOrderDishes(Bs_ShoppingCartDetail bsShoppingCartDetail, St_Order stOrder){
        St_OrderDishes stOrderDishes = new St_OrderDishes();//订单菜品详情,转换后
        // Looks up the catalogue dish with the cart's dishesid as parent id; name, code and unit
        // price come from the catalogue, counts, remark and property price from the cart, and a
        // null result makes the getters below throw NullPointerException.
        Bs_Dishes bsDishes = bsDishesBus.getDishesByParentid(bsShoppingCartDetail.getDishesid());
        stOrderDishes.setSpatorderdishesid(bsShoppingCartDetail.getId());
        stOrderDishes.setId(stOrderDishesBus.createId());
        stOrderDishes.setOrderid(stOrder.getId());
        stOrderDishes.setDishesid(bsDishes.getParentid());
        stOrderDishes.setDishescode(bsDishes.getCode());
        stOrderDishes.setDishesname(bsDishes.getName());
        stOrderDishes.setUnitid(bsShoppingCartDetail.getUnitid());
        stOrderDishes.setUnit(bsShoppingCartDetail.getUnit());
        stOrderDishes.setNum(bsShoppingCartDetail.getNumber());
        stOrderDishes.setRetnum(bsShoppingCartDetail.getRetnum());
        stOrderDishes.setGivnum(bsShoppingCartDetail.getGivnum());
        stOrderDishes.setRemark(bsShoppingCartDetail.getRemark());
        stOrderDishes.setRetreatcausejson(bsShoppingCartDetail.getRetreatcausejson());//保存至详情表
        // The property price and its after-benefit value both start equal to the cart's total
        // property price.
        stOrderDishes.setPropertypriceToBig(bsShoppingCartDetail.getPropertyprice());//总属性价格
        stOrderDishes.setPropertybenfitpriceToBig(bsShoppingCartDetail.getPropertyprice());//总属性价格
        // Unit price and after-benefit price also start equal; no benefit is applied here.
        stOrderDishes.setPriceToBig(bsDishes.getPriceToBig());//菜品价格
        stOrderDishes.setBenefitafterpriceToBig(bsDishes.getPriceToBig());
        stOrderDishes.setPaystate(St_Order.PayState.NOT_CHECKOUT.payState);
        // Dish type 0 is treated like DISHES; any other type takes the package branch.
        if(bsDishes.getDishestype()==0||bsDishes.getDishestype()== Bs_Dishes.DishesType.DISHES.dishesType){
            stOrderDishes.setIspackage(false);
            //单品,需要封装属性
            Map<Long,Boolean> checkPtyMap = new HashMap<>();
            // ptyids is a comma list such as "3,5,3"; putting each id into a map drops repeats, so
            // that example yields properties 3 and 5 once each, and a token that is not a number
            // throws NumberFormatException.
            if(bsShoppingCartDetail.getPtyids()!=null&&bsShoppingCartDetail.getPtyids().length()>0){
                String ids = bsShoppingCartDetail.getPtyids();
                String[] idsArr = ids.split(",");
                for (int i = 0; i < idsArr.length; i++) {
                    checkPtyMap.put(Long.parseLong(idsArr[i]),true);
                }
            }
            Log.e("dev","单品属性="+checkPtyMap);
            // Ids without a practice row are skipped; each practice found becomes one saved
            // property under the new dish id, priced from the practice, not from the cart.
            for(Long ptyId :checkPtyMap.keySet()){
                Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(ptyId);
                if(bsPractice!=null){
                    St_OrderDishesProperty stOrderDishesProperty = new St_OrderDishesProperty();//订单菜品详情属性,转换后
                    stOrderDishesProperty.setId(stOrderDishesPropertyBus.createId());
                    stOrderDishesProperty.setPriceToBig(bsPractice.getPriceToBig());
                    stOrderDishesProperty.setBenefitafterpriceToBig(bsPractice.getPriceToBig());
                    stOrderDishesProperty.setDetailid(stOrderDishes.getId());
                    stOrderDishesProperty.setPropertyid(bsPractice.getId());
                    stOrderDishesProperty.setItemname(bsPractice.getName());
                    stOrderDishesPropertyBus.saveOrUpdate(stOrderDishesProperty);
                }

            }

        }else{
            stOrderDishes.setIspackage(true);
            //套餐，需要封装套餐、套餐属性信息
            List<Bs_ShoppingCartPackageDetail> cartPackDetailList = bsShoppingCartPackageDetailBus.getCarPackageDetailListByDetailId(bsShoppingCartDetail.getId());
            if(cartPackDetailList!=null){
                for(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail:cartPackDetailList){
                    // Package items also take id, code and name from the catalogue by parent id,
                    // while number, price and property price come from the cart package detail.
                    Bs_Dishes packDishes =bsDishesBus.getDishesByParentid(bsShoppingCartPackageDetail.getDishesId());
                    St_OrderPackage stOrderPackage = new St_OrderPackage();
                    stOrderPackage.setId(stOrderPackageBus.createId());
                    stOrderPackage.setDetailid(stOrderDishes.getId());
                    stOrderPackage.setDishesid(packDishes.getParentid());
                    stOrderPackage.setDishescode(packDishes.getCode());
                    stOrderPackage.setDishesname(packDishes.getName());
                    stOrderPackage.setNum(bsShoppingCartPackageDetail.getNumber());
                    stOrderPackage.setPriceToBig(bsShoppingCartPackageDetail.getPrice());
                    stOrderPackage.setBenefitafterpriceToBig(bsShoppingCartPackageDetail.getPrice());
                    // A null property price is stored as 0 for both the price and its
                    // after-benefit value.
                    stOrderPackage.setPropertypriceToBig(bsShoppingCartPackageDetail.getPropertyPrice()==null? new BigDecimal("0") :bsShoppingCartPackageDetail.getPropertyPrice());
                    stOrderPackage.setPropertybenfitpriceToBig(bsShoppingCartPackageDetail.getPropertyPrice()==null? new BigDecimal("0") :bsShoppingCartPackageDetail.getPropertyPrice());
                    // indexno takes whatever stOrderPackageBus.getEndId() returns at the moment
                    // each package is built.
                    stOrderPackage.setIndexno(stOrderPackageBus.getEndId());


                    BigDecimal packPtyPrice=new BigDecimal("0");
                    // The package detail's own ptyids, a plain id list, selects its practices;
                    // null or empty selects none.
                    String dids = bsShoppingCartPackageDetail.getPtyids();
                    List<Bs_Practice> bsPracticeList=new ArrayList<>();
                    if(dids!=null&&dids.length()>0){
                        bsPracticeList = bsPracticeBus.getBsPracticeListByIdStr(dids);
                    }
                    for(Bs_Practice bsPractice :bsPracticeList){
                        packPtyPrice = BigDecimalUtils.add(packPtyPrice, bsPractice.getPriceToBig());
                        //套餐下面的属性
                        St_OrderDishesProperty stOrderDishesProperty = new St_OrderDishesProperty();//订单菜品详情属性,转换后
                        stOrderDishesProperty.setId(stOrderDishesPropertyBus.createId());
                        // Package properties hang off the package id, not the dish id, and carry
                        // ispackage true, the split that stOrderPtyToJsonMap and ptyToString read
                        // back.
                        stOrderDishesProperty.setDetailid(stOrderPackage.getId());
                        stOrderDishesProperty.setItemname(bsPractice.getName());
                        stOrderDishesProperty.setPriceToBig(bsPractice.getPriceToBig());
                        stOrderDishesProperty.setBenefitafterpriceToBig(bsPractice.getPriceToBig());
                        stOrderDishesProperty.setPropertyid(bsPractice.getId());
                        stOrderDishesProperty.setIspackage(true);
                        stOrderDishesPropertyBus.saveOrUpdate(stOrderDishesProperty);
                    }
                    // Each package is saved after its properties.
                    stOrderPackageBus.saveOrUpdate(stOrderPackage);
                }
            }
        }
        // The dish is saved only after all its children; its id was fixed at the start and already
        // used as their detailid.
        stOrderDishesBus.saveOrUpdate(stOrderDishes);
        return stOrderDishes;
    }

    /** 封装point属性 */
    public String stOrderPtyToJsonMap(St_OrderDishes stOrderDishes){
        // Builds plain text, not JSON: one line per practice-type name as "Type:a,b", lines joined
        // by newlines; for packages each line starts with the item name directly followed by the
        // type, e.g. "NoodleTaste:Mild". No properties give an empty string.
        StringBuilder ptyJsonStr = new StringBuilder();
        if(stOrderDishes.getIspackage()!=null&&stOrderDishes.getIspackage()){
            Map<String,List<Bs_Practice>> packItemJsonMap = new HashMap<>();
            Map<Long,Map<String,List<Bs_Practice>>> ptyClsMap = new HashMap<>();
            List<St_OrderPackage> stOrderPackageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
            for(St_OrderPackage stOrderPackage:stOrderPackageList){
                List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getPackStOrderDishesPropertyListByDetailId(stOrderPackage.getId());
                // A new map for each package, so grouping never mixes items.
                packItemJsonMap = new HashMap<>();
                for(St_OrderDishesProperty stOrderDishesProperty:stOrderDishesPropertyList){
                    Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(stOrderDishesProperty.getPropertyid());


                    // Grouped by practice-type name, so practices of different classes with the
                    // same type name share one line.
                    String clsName =  Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());


                    List<Bs_Practice> bsPacList;
                    if(packItemJsonMap.get(clsName)!=null){
                        bsPacList= packItemJsonMap.get(clsName);
                    }else{
                        bsPacList = new ArrayList<>();
                    }
                    bsPacList.add(bsPractice);
                    packItemJsonMap.put(clsName,bsPacList);
                }
                // Packages without properties still get an empty entry, which later yields no
                // line.
                ptyClsMap.put(stOrderPackage.getId(),packItemJsonMap);
            }
            for(Long packId:ptyClsMap.keySet()){
                // Each package row is read again by id to get its name for the line prefix.
                St_OrderPackage stOrderPackage = stOrderPackageBus.getDishesPackageById(packId);
                packItemJsonMap = ptyClsMap.get(packId);
                for(String clsName:packItemJsonMap.keySet()){
                    List<Bs_Practice> bsPracticeList = packItemJsonMap.get(clsName);
                    StringBuilder ptyStrs = new StringBuilder();
                    for(Bs_Practice bsPractice :bsPracticeList){
                        if("".equals(clsName)){
                            clsName =  Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                        }
                        // Commas go only between names, e.g. Mild and Hot give "Mild,Hot".
                        if(ptyStrs.length()>0){
                            ptyStrs.append(",").append(bsPractice.getName());
                        }else{
                            ptyStrs.append(bsPractice.getName());
                        }
                    }
                    // A newline separates lines; none is added before the first line or after the
                    // last.
                    if(ptyJsonStr.length()>0) {
                        ptyJsonStr.append("\n").append(stOrderPackage.getDishesname()).append(clsName).append(":").append(ptyStrs);
                    }else{
                        ptyJsonStr.append(stOrderPackage.getDishesname()).append(clsName).append(":").append(ptyStrs);
                    }
                }
            }
        }else{
            // Single dishes read their properties by dish id and produce lines without a name
            // prefix.
            List<St_OrderDishesProperty> stOrderDishesPropertyList = stOrderDishesPropertyBus.getStOrderDishesPropertyListByDetailId(stOrderDishes.getId());
            Map<String,List<Bs_Practice>> ptyClsMap = new HashMap<>();
            for(St_OrderDishesProperty stOrderDishesProperty :stOrderDishesPropertyList){
                Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(stOrderDishesProperty.getPropertyid());
                String clsName = Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                List<Bs_Practice> ptyList;
                if(ptyClsMap.get(clsName)!=null){
                    ptyList = ptyClsMap.get(clsName);
                }else{
                    ptyList= new ArrayList<>();
                }
                ptyList.add(bsPractice);
                ptyClsMap.put(clsName,ptyList);
            }
            // Line order follows HashMap iteration and is not fixed.
            for(String clsName:ptyClsMap.keySet()){
                List<Bs_Practice> bsPracticeList=ptyClsMap.get(clsName);
                StringBuilder ptyStrs = new StringBuilder();
                for(Bs_Practice bsPractice :bsPracticeList){
                    if("".equals(clsName)){
                        clsName =  Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                    }
                    if(ptyStrs.length()>0){
                        ptyStrs.append(",").append(bsPractice.getName());
                    }else{
                        ptyStrs.append(bsPractice.getName());
                    }
                }
                if(ptyJsonStr.length()>0) {
                    ptyJsonStr.append("\n").append(clsName).append(":").append(ptyStrs);
                }else{
                    ptyJsonStr.append(clsName).append(":").append(ptyStrs);
                }
            }
        }
        return ptyJsonStr.toString();
    }

    /**
     * 该方法主要适用于提案已转换为订单菜品（购物车）,但是需要展示该订单菜品的属性时调用
     * @param stOrderDishes  当前需要转换的订单菜品
     * @param packMap 套餐表集合
     * @param ptyMap  属性表集合
     * @return
     * @throws Exception
     */
    public String ptyToString(St_OrderDishes stOrderDishes,Map<Long,List<St_OrderPackage>> packMap,Map<Long,List<St_OrderDishesProperty>> ptyMap) throws Exception{
        // Produces the same text as stOrderPtyToJsonMap but reads packages and properties from the
        // supplied maps; only the practices are still fetched one by one.
        StringBuilder ptyJsonStr = new StringBuilder();
        if(stOrderDishes.getIspackage()!=null&&stOrderDishes.getIspackage()){
            Map<Long,Map<String,List<Bs_Practice>>> ptyClsMap = new HashMap<>();//需要和上面的packmap区分
            // packMap is keyed by dish id; a dish with no entry returns an empty string.
            List<St_OrderPackage> stOrderPackageList = packMap.get(stOrderDishes.getId());
            if(stOrderPackageList==null){
                return ptyJsonStr.toString();
            }
            Map<Long,St_OrderPackage> idpackMap = new HashMap<>();
            for(St_OrderPackage stOrderPackage:stOrderPackageList){
                // In ptyMap package properties are keyed by the negated package id, keeping them
                // apart from dish-level properties keyed by dish id, e.g. package 42 is looked up
                // under -42.
                List<St_OrderDishesProperty> stOrderDishesPropertyList = ptyMap.get(stOrderPackage.getId() * -1L);
                // Packages with no property list are skipped and never enter idpackMap, so the
                // second loop visits only packages that have properties.
                if(stOrderDishesPropertyList!=null){
                    Map<String,List<Bs_Practice>> packItemJsonMap = new HashMap<>();
                    for(St_OrderDishesProperty stOrderDishesProperty:stOrderDishesPropertyList){
                        Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(stOrderDishesProperty.getPropertyid());

                        String clsName =  Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());


                        List<Bs_Practice> bsPacList;
                        if(packItemJsonMap.get(clsName)!=null){
                            bsPacList= packItemJsonMap.get(clsName);
                        }else{
                            bsPacList = new ArrayList<>();
                        }
                        bsPacList.add(bsPractice);
                        packItemJsonMap.put(clsName,bsPacList);
                    }
                    ptyClsMap.put(stOrderPackage.getId(),packItemJsonMap);
                    idpackMap.put(stOrderPackage.getId(),stOrderPackage);
                }

            }
            for(Long packId:ptyClsMap.keySet()){
                St_OrderPackage stOrderPackage = idpackMap.get(packId);
                Map<String,List<Bs_Practice>> packItemJsonMap = ptyClsMap.get(packId);
                for(String clsName:packItemJsonMap.keySet()){
                    List<Bs_Practice> bsPracticeList = packItemJsonMap.get(clsName);
                    StringBuilder ptyStrs = new StringBuilder();
                    for(Bs_Practice bsPractice :bsPracticeList){
                        if("".equals(clsName)){
                            clsName =  Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                        }
                        if(ptyStrs.length()>0){
                            ptyStrs.append(",").append(bsPractice.getName());
                        }else{
                            ptyStrs.append(bsPractice.getName());
                        }
                    }
                    if(ptyJsonStr.length()>0) {
                        ptyJsonStr.append("\n").append(stOrderPackage.getDishesname()).append(clsName).append(":").append(ptyStrs);
                    }else{
                        ptyJsonStr.append(stOrderPackage.getDishesname()).append(clsName).append(":").append(ptyStrs);
                    }
                }
            }
        }else{
            // Dish-level properties use the plain dish id as key; no entry returns an empty
            // string.
            List<St_OrderDishesProperty>  stOrderDishesPropertyList  = ptyMap.get(stOrderDishes.getId());
            if(stOrderDishesPropertyList==null){
                return ptyJsonStr.toString();
            }
            Map<String,List<Bs_Practice>> ptyClsMap = new HashMap<>();
            for(St_OrderDishesProperty stOrderDishesProperty :stOrderDishesPropertyList){
                Bs_Practice bsPractice = bsPracticeBus.getBsPracticeById(stOrderDishesProperty.getPropertyid());
                String clsName = Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                List<Bs_Practice> ptyList;
                if(ptyClsMap.get(clsName)!=null){
                    ptyList = ptyClsMap.get(clsName);
                }else{
                    ptyList= new ArrayList<>();
                }
                ptyList.add(bsPractice);
                ptyClsMap.put(clsName,ptyList);
            }
            for(String clsName:ptyClsMap.keySet()){
                List<Bs_Practice> bsPracticeList=ptyClsMap.get(clsName);
                StringBuilder ptyStrs = new StringBuilder();
                for(Bs_Practice bsPractice :bsPracticeList){
                    if("".equals(clsName)){
                        clsName =  Bs_Practice.getPracticeTypeName(bsPractice.getPracticetype());
                    }
                    if(ptyStrs.length()>0){
                        ptyStrs.append(",").append(bsPractice.getName());
                    }else{
                        ptyStrs.append(bsPractice.getName());
                    }
                }
                if(ptyJsonStr.length()>0) {
                    ptyJsonStr.append("\n").append(clsName).append(":").append(ptyStrs);
                }else{
                    ptyJsonStr.append(clsName).append(":").append(ptyStrs);
                }
            }
        }
        return ptyJsonStr.toString();
    }

    /** 查看订单明细
     * Map<Integer,String> 通过下面整形数字取value
     * 赠送数量  ：0
     * 退菜： 1
     * 属性：2
     * 备注 ：3
     * 套餐 ：4
     * */
    public Map<Long,Map<Integer,String>> haveOrderRemMap(List<St_OrderDishes> stOrderDishesList, Map<Long,List<St_OrderPackage>> packMap, Map<Long,List<St_OrderDishesProperty>> ptyMap){
        // Maps each dish id to its note map; a dish with no notes gets no entry, so callers must
        // expect missing keys.
        Map<Long,Map<Integer,String>> cartDetailRemMap = new HashMap<>();
        for(St_OrderDishes stOrderDishes :stOrderDishesList) {
            List<String> retList=new ArrayList<>();
            Map<Integer,String> remMap = new HashMap<>();
            StringBuilder str = new StringBuilder();
            // Key 0 holds the given count, e.g. "赠送数量:2", only when it is above zero.
            if (stOrderDishes.getGivnum() >0) {
                str.append("赠送数量:").append(stOrderDishes.getGivnum());
                remMap.put(0,str.toString());
            }
            /** 封装退菜数量和原因 begin */
            StringBuilder str1 = new StringBuilder();
            // retreatcausejson is read as a map of reason lists; Gson returns null for null input,
            // which leaves retStrs empty, and malformed JSON throws JsonSyntaxException out of
            // this method.
            Map<String,List<String>> stOrderJsonMap = new Gson().fromJson(stOrderDishes.getRetreatcausejson(), new TypeToken<Map<String,List<String>>>() {}.getType());
            StringBuilder retStrs = new StringBuilder();
            if(stOrderJsonMap!=null){
                // Reasons under every key are flattened into one comma list, in HashMap key order.
                for(String keyStr:stOrderJsonMap.keySet()){
                    for(String retStr:stOrderJsonMap.get(keyStr)){
                        if(retStrs.length()>0){
                            retStrs.append(",");
                        }
                        retStrs.append(retStr);
                    }
                }
            }
            // Key 1 appears only when retnum is above zero, e.g. retnum 2 with reasons a and b
            // gives "退x2 原因:a,b"; reasons without a returned count are not shown.
            if (stOrderDishes.getRetnum() > 0) {
                str1.append("退x").append(stOrderDishes.getRetnum());
                if(retStrs.length()>0){
                    str1.append(" 原因:").append(retStrs);
                }
            }
            if(str1.length()>0){
                retList.add(str1.toString());
                remMap.put(1,str1.toString());
            }

            /** 封装点菜和已点属性 */
            if(packMap!=null&&packMap.get(stOrderDishes.getId())!=null){
                StringBuilder str2 = new StringBuilder();
                List<St_OrderPackage> packList = packMap.get(stOrderDishes.getId());


                for(St_OrderPackage pack :packList){
                    if(str2.length()>0){
                        str2.append(",");
                    }
                    str2.append(pack.getDishesname());
                }
                if(str2.length()>0){
                    remMap.put(4,str2.toString());
                }
            }
            String mstr="";
            try {
                // Key 2 is the property text; any exception from ptyToString is printed and
                // treated as no properties.
                mstr = ptyToString(stOrderDishes,packMap,ptyMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(mstr.length()>0){
                retList.add(mstr.toString());
                remMap.put(2,mstr);
            }

            StringBuilder str2 = new StringBuilder();
            // Key 3 is built only from a non-empty remark: the checked remarks from RemarkService
            // are joined, its other remark is appended, and the whole is prefixed with "备注:".
            if (stOrderDishes.getRemark() != null && stOrderDishes.getRemark().length() > 0 && !stOrderDishes.getRemark().equals("")) {
                RemarkService remarkService = new RemarkService(stOrderDishes);
                StringBuilder remStrs = new StringBuilder();
                for (String remStr : remarkService.getCheckMap().keySet()) {
                    if (remStrs.length() > 0) {
                        remStrs.append(",").append(remStr);
                    } else {
                        remStrs.append(remStr);
                    }
                }
                try {
                    // Exceptions while reading the other remark are swallowed, keeping the checked
                    // remarks already joined.
                    if (remarkService.getOtherRemark() != null && remarkService.getOtherRemark().length() > 0) {
                        if (remStrs.length()>0) {
                            remStrs.append(","+remarkService.getOtherRemark());
                        } else {
                            remStrs.append(remarkService.getOtherRemark());
                        }
                    }
                } catch (Exception e) {
                }
                if (remStrs.length() > 0) {
                    str2.append("备注:").append(remStrs);
                }
            }
            if(str2.length()>0){
                retList.add(str2.toString());
                remMap.put(3,str2.toString());
            }
            /** 封装备注（字典加其他） end*/
            if(remMap.size()>0){
                cartDetailRemMap.put(stOrderDishes.getId(),remMap);
            }
        }
        return cartDetailRemMap;
    }

    //计算全部费用
    public BigDecimal calculateFullPrice(St_Order stOrder){
        // Starts from the dishes amount; type 2 adds meal fee and send fee, type 3 adds only the
        // meal fee, any other type adds nothing, e.g. dishes 50, meal 2, send 5 give 57 for type 2
        // and 52 for type 3.
        BigDecimal fullPrice=new BigDecimal("0");
        fullPrice=BigDecimalUtils.add(fullPrice,stOrder.getDishesamountToBig());
        if(stOrder.getType()==2){
            fullPrice=BigDecimalUtils.add(fullPrice,BigDecimalUtils.add(stOrder.getMeelfeeToBig(),stOrder.getSendfeeToBig()));
        }else if(stOrder.getType()==3){
            fullPrice=BigDecimalUtils.add(fullPrice,stOrder.getMeelfeeToBig());
        }
        return fullPrice;
    }
    /** 计算菜品的数量和价格 */
    public Map<String,Object> calculateOrderDishes(List<St_OrderDishes> stOrderDishesList){
        BsDishesBus bsDishesBus=new BsDishesBus();
        // numbers counts every ordered unit, including given and returned ones.
        int numbers=0;//总数量
        BigDecimal totalPrice=new BigDecimal("0");
        for(St_OrderDishes stOrderDishes:stOrderDishesList){
            numbers+=stOrderDishes.getNum();
            Bs_Dishes bsDishes= bsDishesBus.getDishesByParentid(stOrderDishes.getDishesid());
            //购物车中的最终数量
            int dishesNum = stOrderDishes.getNum() - stOrderDishes.getGivnum() - stOrderDishes.getRetnum();
            // Only units neither given nor returned are charged: num 5, givnum 1, retnum 1 leaves
            // 3, so a unit price of 10 adds 30.
            totalPrice=BigDecimalUtils.add(totalPrice, BigDecimalUtils.mul(bsDishes.getPriceToBig(),dishesNum));
            //如果是套餐的话
            if(stOrderDishes.getIspackage()!=null&&stOrderDishes.getIspackage()){
                List<St_OrderPackage> packageList = stOrderPackageBus.getDishesPackageByDetailId(stOrderDishes.getId());
                for(St_OrderPackage stOrderPackage:packageList){
                    // Package surcharges are per item: property price times item count times
                    // charged units, e.g. 1.5 × (2 × 3) = 9.
                    totalPrice= BigDecimalUtils.add(totalPrice, BigDecimalUtils.mul(stOrderPackage.getPropertypriceToBig(),new BigDecimal(String.valueOf(stOrderPackage.getNum()*dishesNum))));
                }
            }else{
                // A single dish adds its property price per charged unit, e.g. 2 × 3 = 6.
                totalPrice= BigDecimalUtils.add(totalPrice, BigDecimalUtils.mul(stOrderDishes.getPropertypriceToBig(),dishesNum));
            }

        }
        Map<String, Object> priceMap = new HashMap<>();
        // The total is rounded half up to four places and returned as a double under both
        // totalPrice and dishesAmount, which hold the same figure; number goes in as an Integer.
        BigDecimal totalPriceBigDecimal = new BigDecimal(String.valueOf(totalPrice)).setScale(4,BigDecimal.ROUND_HALF_UP);
        BigDecimal dishesAmountBigDecimal = new BigDecimal(String.valueOf(totalPrice)).setScale(4,BigDecimal.ROUND_HALF_UP);
        priceMap.put("number", numbers);
        Log.e("dev","价格="+totalPriceBigDecimal.doubleValue());
        priceMap.put("totalPrice", totalPriceBigDecimal.doubleValue());
        priceMap.put("dishesAmount", dishesAmountBigDecimal.doubleValue());
        return priceMap;
    }

    /** 计算购物车详情 */
    public Map<String,Object> calculateCartDishes(List<Bs_ShoppingCartDetail> bsShoppingCartDetailList, Map<Long,List<Bs_ShoppingCartPackageDetail>> bsShoppingCartPackageDetailMap){
        BsDishesBus bsDishesBus=new BsDishesBus();
        int numbers=0;
        BigDecimal totalPrice=new BigDecimal("0");
        for(Bs_ShoppingCartDetail bsShoppingCartDetail:bsShoppingCartDetailList){
            // Counts all units like calculateOrderDishes and charges number minus given minus
            // returned.
            numbers+=bsShoppingCartDetail.getNumber().intValue();
            Bs_Dishes bsDishes= bsDishesBus.getDishesByParentid(bsShoppingCartDetail.getDishesid());
            int dishesNum = bsShoppingCartDetail.getNumber().intValue() - bsShoppingCartDetail.getGivnum() - bsShoppingCartDetail.getRetnum();
            totalPrice=BigDecimalUtils.add(totalPrice, BigDecimalUtils.mul(bsDishes.getPriceToBig(),dishesNum));
            // Package handling here follows the catalogue type PACK, not the detail's ispackage
            // flag.
            if(bsDishes.getDishestype()== Bs_Dishes.DishesType.PACK.dishesType){
                List<Bs_ShoppingCartPackageDetail> bspackList;
                // Without a preloaded map the package details are queried per detail; with a map,
                // a detail missing from it adds no package surcharge.
                if(bsShoppingCartPackageDetailMap==null){
                    bspackList = bsShoppingCartPackageDetailBus.getCarPackageDetailListByDetailId(bsShoppingCartDetail.getId());
                }else {
                    bspackList = bsShoppingCartPackageDetailMap.get(bsShoppingCartDetail.getId());
                }
                if(bspackList!=null) {
                //如果是套餐的话
                    for (Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail : bspackList) {
                        // Same per-item surcharge as for orders: property price times item count
                        // times charged units.
                        totalPrice = BigDecimalUtils.add(totalPrice, BigDecimalUtils.mul(bsShoppingCartPackageDetail.getPropertyPrice(), new BigDecimal(String.valueOf(bsShoppingCartPackageDetail.getNumber()*dishesNum))));
                    }
                }
            }else{

                totalPrice= BigDecimalUtils.add(totalPrice, BigDecimalUtils.mul(bsShoppingCartDetail.getPropertyprice(),dishesNum));
            }

        }
        Map<String, Object> priceMap = new HashMap<>();
        // Rounded half up to two places, unlike the four used for orders, e.g. 12.345 becomes
        // 12.35.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(totalPrice)).setScale(2,BigDecimal.ROUND_HALF_UP);
        priceMap.put("number", numbers);
        priceMap.put("totalPrice", bigDecimal.doubleValue());
        return priceMap;
    }

    /** 查询同桌多份提案 */
    public boolean getSpatCount(St_Order stOrder){
        BsShoppingCartBus bsShoppingCartBus=new BsShoppingCartBus();
        boolean res = false ;
        int spatOrderCount=0;
        int spatCartCount=0;
        // For a not-yet-placed order the order count gets one extra, for a placed order the cart
        // count does; any other state leaves both at 0, and the method returns false.
        if(stOrder.getState()== St_Order.State.NOTORDER.state){//非下单状态 ,购物车查询
            spatOrderCount=stOrderBus.getStOrderCountBySpatId(stOrder.getSpatid(),stOrder.getTableid())+1;
            spatCartCount= bsShoppingCartBus.getBsCartCountBySpatId(stOrder.getSpatid(),stOrder.getTableid());
        }else if(stOrder.getState()==St_Order.State.HAVEORDER.state) {//已下单，另一个购物车判断
            spatOrderCount=stOrderBus.getStOrderCountBySpatId(stOrder.getSpatid(),stOrder.getTableid()) ;
            spatCartCount= bsShoppingCartBus.getBsCartCountBySpatId(stOrder.getSpatid(),stOrder.getTableid())+1;
        }
        // True when either count exceeds one, e.g. one matching stored order plus the extra one
        // gives 2.
        if(spatCartCount>1||spatOrderCount>1){//代表 同桌多份提案
            res=true;
        }
        return res;
    }

    /**
     * Sorts nothing: returns the cart with the earliest rectime, or null for an empty list. A
     * comparison is skipped when either rectime is null, so a first cart without a time is kept,
     * and on equal times the earlier cart in the list wins.
     */
    public Bs_ShoppingCart sortingBsShoppingCartByRecTime(List<Bs_ShoppingCart> bsShoppingCartList){
        Bs_ShoppingCart minRecTimeBsShoppingCart=null;
        for(Bs_ShoppingCart bsShoppingCart : bsShoppingCartList){
            if(minRecTimeBsShoppingCart==null){
                minRecTimeBsShoppingCart=bsShoppingCart;
            }else{
                if(minRecTimeBsShoppingCart.getRectime()!=null&&bsShoppingCart.getRectime()!=null) {
                    if (minRecTimeBsShoppingCart.getRectime().getTime() > bsShoppingCart.getRectime().getTime()) {
                        minRecTimeBsShoppingCart = bsShoppingCart;
                    }
                }
            }
        }
        return minRecTimeBsShoppingCart;
    }

}
