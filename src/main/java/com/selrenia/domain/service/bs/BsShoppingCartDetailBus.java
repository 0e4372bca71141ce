package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsShoppingCartDetailDb;
import com.selrenia.domain.entity.bs.Bs_ShoppingCartDetail;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;

public class BsShoppingCartDetailBus {
    MyApp myApp;
    private BsShoppingCartDetailDb bsShoppingCartDetailDb;
    DbManager.DaoConfig bsShoppingCartDetailDaoConfig;

    public BsShoppingCartDetailBus(MyApp myApp) {
        this.myApp = myApp;
        this.bsShoppingCartDetailDb = new BsShoppingCartDetailDb();
    }
    public BsShoppingCartDetailBus() {
        this.bsShoppingCartDetailDb = new BsShoppingCartDetailDb();
    }


    public BsShoppingCartDetailDb getBsShoppingCartDetailDb() {
        return bsShoppingCartDetailDb;
    }

    /**
     * add or modify
     * @param bsShoppingCartDetail
     */
    public void saveOrUpdate(Bs_ShoppingCartDetail bsShoppingCartDetail) {
        bsShoppingCartDetailDb.saveOrUpdate(bsShoppingCartDetail);
    }

    public void saveOrUpdateList(List<Bs_ShoppingCartDetail> bsShoppingCartDetailList) {
        for(Bs_ShoppingCartDetail bsShoppingCartDetail:bsShoppingCartDetailList) {
            bsShoppingCartDetailDb.saveOrUpdate(bsShoppingCartDetail);
        }
    }
    /**
     * by id query
     * @param id
     * @return
     */
    public Bs_ShoppingCartDetail getDetailById(Long id) {
        return bsShoppingCartDetailDb.getDetailById(id);
    }

    /**
     * the biggest id
     * @return
     */
    public Long getEndId() {
        return bsShoppingCartDetailDb.getEndId();
    }
    /**
     * delete
     * @param bsShoppingCartDetailList
     */
    public void delete(Bs_ShoppingCartDetail bsShoppingCartDetailList) {
        bsShoppingCartDetailDb.delete(bsShoppingCartDetailList);
    }

    public void deleteById(Long id) {
        bsShoppingCartDetailDb.deleteById(id);
    }
    public void deleteByCartId(Long cartId) {
        bsShoppingCartDetailDb.deleteByCartId(cartId);
    }
    /**
     * delete
     * @param bsShoppingCartDetailList
     */
    public void deleteList(List<Bs_ShoppingCartDetail> bsShoppingCartDetailList) {
        // One delete call per item, in list order. A null list throws NullPointerException.
        for(Bs_ShoppingCartDetail bsShoppingCartDetail:bsShoppingCartDetailList) {
            delete(bsShoppingCartDetail);
        }
    }

    /**
     * by cartid query
     * @param cartId
     * @return
     */
    public List<Bs_ShoppingCartDetail> getCartDetailsByCartId(Long cartId) {
        return bsShoppingCartDetailDb.getCartDetailsByCartId(cartId);
    }

    /**
     *    by cartId largest id
     * @param cartId
     * @return
     */
    public Long getEndIdByCartId(Long cartId) {
        return bsShoppingCartDetailDb.getEndIdByCartId(cartId);
    }

    private static long lastCreatedId;

    /**
     * A clash is detected against rows already saved and against ids issued earlier in this
     * process, so two ids made before either is saved differ.
     */
    public synchronized Long createId() {
        // This is the same 15-digit time format as the cart ids, but with no sleep.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
        Long id;
        synchronized (BsShoppingCartDetailBus.class) {
            id = Long.parseLong(sdf.format(new Date()));
            if (id <= lastCreatedId) {
                id = lastCreatedId + 1;
            }
            lastCreatedId = id;
        }
        Bs_ShoppingCartDetail bsShoppingCartDetail = getDetailById(id);
        if (bsShoppingCartDetail!=null) {
            // This retries the lookup with a larger id. Each retry adds a stack frame.
            id = createId();
        }
        return id;
    }
}
