package com.selrenia.domain.service.bs;

import android.util.Log;

import com.selrenia.domain.dao.bs.BsShoppingCartDb;
import com.selrenia.domain.entity.bs.Bs_ShoppingCart;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.selrenia.domain.service.st.StOrderBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;

/**
 * Cart rows, together with the St_Order rows that hang off a cart item by its id.
 */
public class BsShoppingCartBus {
    MyApp myApp;
    private BsShoppingCartDb bsShoppingCartDb;
    DbManager.DaoConfig bsShoppingCartDaoConfig;

    public BsShoppingCartBus(MyApp myApp) {
        this.myApp = myApp;
        this.bsShoppingCartDb = new BsShoppingCartDb();
    }
    public BsShoppingCartBus() {
        this.bsShoppingCartDb = new BsShoppingCartDb();
    }

    public BsShoppingCartDb getBsShoppingCartDb() {
        return bsShoppingCartDb;
    }

    public void initBsShoppingCart() {
        bsShoppingCartDb.getCarts();
    }

    /**
     * add or modify
     * @param bsShoppingCart
     */
    public void saveOrUpdate(Bs_ShoppingCart bsShoppingCart) {
        Log.e("zlq", "保存购物车");
        bsShoppingCartDb.saveOrUpdate(bsShoppingCart);
    }

    public void saveOrUpdateList(List<Bs_ShoppingCart> bsShoppingCartList) {
        for(Bs_ShoppingCart bsShoppingCart:bsShoppingCartList) {
            bsShoppingCartDb.saveOrUpdate(bsShoppingCart);
        }
    }

    /**
     * by id query
     * @param id
     * @return
     */
    public Bs_ShoppingCart getShoppingCartById(Long id) {
        return bsShoppingCartDb.getShoppingCartById(id);
    }

    /**
     * The query field has the largest id
     * @return
     */
    public Long getEndId() {
        return bsShoppingCartDb.getEndId();
    }

    /**
     * delete
     * @param bsShoppingCart
     */
    public void delete(Bs_ShoppingCart bsShoppingCart) {
        bsShoppingCartDb.delete(bsShoppingCart);
    }
    /**
     *  delete
     * @param id
     */
    public void deleteById(Long id) {
        bsShoppingCartDb.deleteById(id);
    }

    /**
     * Delete only the subsidiary dish
     * @param bsShoppingCartId
     */
    public void deleteAndSpOrderById(Long bsShoppingCartId) {
        // Linked orders of type SPATORDER_NOTORDER are removed first, and then the cart row.
        deleteSpOrder(bsShoppingCartId);
        bsShoppingCartDb.deleteById(bsShoppingCartId);
    }
    /**
     * Delete only orders and the main ones
     * Delete your parent meal, and then if you are another
     * If you need to order, the next will default to the master if you're a child
         * @param bsShoppingCartId
        */
    public List<St_Order> deleteAndSpatOrderUpdateById(Long bsShoppingCartId) {
        // The order matters. Linked orders go first, then the remaining ones are re-parented while
        // the cart row still exists, and the row is removed last.
        deleteSpOrder(bsShoppingCartId);
        List<St_Order> resSpOrderList = updateHaveSpOrder(bsShoppingCartId);
        bsShoppingCartDb.deleteById(bsShoppingCartId);
        return  resSpOrderList;
    }

    /**
     * All sides to the main dish
     * @param spatId
     * @return
     */
    public int getBsCartCountBySpatId(Long spatId, Long tableId) {
        return bsShoppingCartDb.getBsCartCountBySpatId(spatId, tableId);
    }

    /**
     * All sides to the main dish
     * @param spatId
     * @return
     */
    public  List<Bs_ShoppingCart> getBsCartListBySpatId(Long spatId, Long exceptCartrId) {
        // A null spatId returns an empty list and skips the query.
        if (spatId == null ) {
            return new ArrayList<>();
        } else {
            return bsShoppingCartDb.getBsCartListBySpatId( spatId,  exceptCartrId);
        }
    }

    /**
     * Query field has the largest spatid
     * @return
     */
    public Long getEndSpatId() {
        return bsShoppingCartDb.getEndSpatId();
    }

    /**
     * Remove only secondary dishes
     * @param bsShoppingCart
     */
    public void deleteAndSpatOrder(Bs_ShoppingCart bsShoppingCart) {
        // A null cart throws NullPointerException here, before anything is deleted.
        deleteSpOrder(bsShoppingCart.getId());
        bsShoppingCartDb.delete(bsShoppingCart);
    }

    /**
     * Remove only secondary dishes
     * @param id
     */
    public void deleteAndSpatOrderById(Long id) {
        deleteSpOrder(id);
        bsShoppingCartDb.deleteById(id);
    }

    /**
     * Remove only the main dish and update the next main dish
     * Delete the dish that is the main dish and automatically order the next to continue the pricing master if it is from a dish
     * @param bsShoppingCart
     */
    public List<St_Order> deleteAndSpatOrderUpdate(Bs_ShoppingCart bsShoppingCart) {
        // Same steps as deleteAndSpatOrderUpdateById, but the row is deleted as an entity rather
        // than by id.
        deleteSpOrder(bsShoppingCart.getId());
        List<St_Order> resSpOrderList = updateHaveSpOrder(bsShoppingCart.getId());
        bsShoppingCartDb.delete(bsShoppingCart);
        return resSpOrderList;
    }

    /**
     * Replace the main dish, and remove the current dish that was set as the main dish, and then move the other children to the next one as the main dish
     * @param doShoppingCartId
     */
    private List<St_Order> updateHaveSpOrder(Long doShoppingCartId) {
        // Example: the orders found are A, B and C. A becomes END. B and C get spatorderid = A's
        // id and the type SPATORDER_HAVEORDER. All three are returned.
        List<St_Order> resSpOrderList = new ArrayList<>();
        StOrderBus stOrderBus = new StOrderBus();
        List<St_Order> haveSpOrderList = stOrderBus.getStOrderListByMainHaceSpStOrder(doShoppingCartId, St_Order.SpType.SPATORDER_NOTORDER.getSpType());
        // This copy is taken before remove(0), so the returned list still holds the promoted first
        // order.
        resSpOrderList.addAll(haveSpOrderList);
        // An empty result changes nothing, and an empty list is returned.
        if (haveSpOrderList.size()>0) {
            St_Order spStOrder = haveSpOrderList.get(0);
            spStOrder.setSpatordertype(St_Order.SpType.END.getSpType());
            haveSpOrderList.remove(0);
            stOrderBus.saveOrUpdate(spStOrder);
            for(St_Order stOrder1 : haveSpOrderList) {
                stOrder1.setSpatorderid(spStOrder.getId());
                stOrder1.setSpatordertype(St_Order.SpType.SPATORDER_HAVEORDER.getSpType());
                stOrderBus.saveOrUpdate(stOrder1);
            }
        }
        return resSpOrderList;
    }

    /**
     * Delete the corresponding screen dish based on the ID of the item in the shopping cart
     * @param doShoppingCartId
     */
    private void deleteSpOrder(Long doShoppingCartId) {

        StOrderBsShoppingCart stOrderBsShoppingCart = new StOrderBsShoppingCart();
        StOrderBus stOrderBus = new StOrderBus();
        // Only orders of type SPATORDER_NOTORDER that point at this cart id are deleted.
        List<St_Order> stOrderList = stOrderBus.getSpOrderListByStOrder(doShoppingCartId, St_Order.SpType.SPATORDER_NOTORDER.getSpType());
        for(St_Order order : stOrderList) {
            stOrderBsShoppingCart.deleteOrderByOrder(order);
        }
    }

    public List<Bs_ShoppingCart> getCarts() {
        return bsShoppingCartDb.getCarts();
    }

    public List<Bs_ShoppingCart> getCartsByTableId(Long tableId) {
        return bsShoppingCartDb.getCartsByTableId(tableId);
    }

    public Bs_ShoppingCart getCartEliestRtimeByTableId(Long tableId) {
        return bsShoppingCartDb.getCartEliestRtimeByTableId(tableId);
    }

    /**
     * The 1 ms sleep, under this instance's lock, makes calls in a row on the same instance return
     * different ids. Separate instances have separate locks. If the sleep is interrupted, the
     * trace is printed and an id is still returned.
     */
    public synchronized Long createId() {
            try { Thread.sleep(1L); } catch (InterruptedException e) { e.printStackTrace();}
            // yyMMddHHmmssSSS gives 15 digits, which is well within a long's 19.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
            Long id = Long.parseLong(sdf.format(new Date()));
            return id;
    }
}
