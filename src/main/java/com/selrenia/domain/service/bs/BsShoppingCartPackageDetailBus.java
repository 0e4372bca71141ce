/*
 * Wraps a BsShoppingCartPackageDetailDb for saving, deleting and querying package detail rows, and
 * issues new ids from the clock. The map-based methods flatten a map of lists and route each
 * element through the single-row save or delete, so per-row behaviour lives in one place. createId
 * combines a shared counter with a database lookup, so ids rise within the process and are not
 * already stored.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsShoppingCartPackageDetailDb;
import com.selrenia.domain.entity.bs.Bs_ShoppingCartPackageDetail;
import com.ralrevel.qposshangmi.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

public class BsShoppingCartPackageDetailBus {
    MyApp myApp;
    private BsShoppingCartPackageDetailDb bsShoppingCartPackageDetailDb;
    DbManager.DaoConfig bsShoppingCartDetailDaoConfig;

    public BsShoppingCartPackageDetailBus(MyApp myApp) {
        this.myApp = myApp;
        this.bsShoppingCartPackageDetailDb = new BsShoppingCartPackageDetailDb();
    }
    public BsShoppingCartPackageDetailBus() {
        this.bsShoppingCartPackageDetailDb = new BsShoppingCartPackageDetailDb();
    }

    /**
     * Keys are visited in the map's own iteration order and each key's list is fetched with get; a
     * key mapped to null makes the inner loop throw NullPointerException.
     */
    public void savaOrUpdateMapList(Map<Long, List<Bs_ShoppingCartPackageDetail>> bsShoppingCartPackageDetailMap) {
        for(Long key:bsShoppingCartPackageDetailMap.keySet()) {
            for(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail:bsShoppingCartPackageDetailMap.get(key)) {
                saveOrUpdate(bsShoppingCartPackageDetail);
            }
        }
    }

    /**
     * add or modify
     * @param bsShoppingCartPackageDetail
     */
    public void saveOrUpdate(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail) {
        bsShoppingCartPackageDetailDb.saveOrUpdate(bsShoppingCartPackageDetail);
    }

    /**
     * delete
     * @param bsShoppingCartPackageDetail
     */
    public void delete(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail) {
        bsShoppingCartPackageDetailDb.delete(bsShoppingCartPackageDetail);
    }

    /**
     * delete by cart detail id
     * @param cartDetailId
     */
    public void deleteByCartDetailId(Long cartDetailId) {
        bsShoppingCartPackageDetailDb.deleteByCartDetailId(cartDetailId);
    }
    /**
     * delete list
     * @param bsShoppingCartPackageDetailList
     */
    public void deleteList(List<Bs_ShoppingCartPackageDetail> bsShoppingCartPackageDetailList) {
        for(Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail:bsShoppingCartPackageDetailList) {
            delete(bsShoppingCartPackageDetail);
        }
    }
    /**
     * Same traversal as savaOrUpdateMapList, but each row goes to delete, so an empty map or empty
     * lists delete nothing.
     */
    public void deleteMapList(Map<Long, List<Bs_ShoppingCartPackageDetail>>  longListMap) {
        for(Long key:longListMap.keySet()) {
            for (Bs_ShoppingCartPackageDetail bsShoppingCartPackageDetail:longListMap.get(key)) {
                delete(bsShoppingCartPackageDetail);
            }
        }
    }

    /**
     * The largest id in the query field
     * @return
     */
    public Long getEndId() {
        return bsShoppingCartPackageDetailDb.getEndId();
    }

    /**
     * get by cart detail id
     * @param cartDetailId
     */
    public List<Bs_ShoppingCartPackageDetail> getCarPackageDetailList(Long cartDetailId) {
        return bsShoppingCartPackageDetailDb.getCarPackageDetailList(cartDetailId) ;
    }

    public List<Bs_ShoppingCartPackageDetail> getCarPackageDetailListByDetailId(Long id) {
        return bsShoppingCartPackageDetailDb.getCarPackageDetailListByDetailId(id);
    }

    /**
     * Query by Shoppingcart Detail ID maximum
     * @param cartDetailId
     * @return
     */
    public Long getEndIdByCartDetailId(Long cartDetailId) {
        return bsShoppingCartPackageDetailDb.getEndIdByCartDetailId(cartDetailId);
    }

    public Bs_ShoppingCartPackageDetail getBsShopPackDetailById(Long id) {
        return bsShoppingCartPackageDetailDb.getBsShopPackDetailById(id);
    }

    /**
     * Static, so every instance shares it; it holds the last id handed out in this process and
     * starts at zero.
     */
    private static long lastCreatedId;

    /**
     * The time-based id is checked against saved package details and against ids issued earlier
     * in this process, so ids made before saving differ.
     */
    public synchronized Long createId() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
        Long id;
        // The method lock only covers this instance, so the class lock is what stops two instances
        // reading and writing the static counter at once.
        synchronized (BsShoppingCartPackageDetailBus.class) {
            id = Long.parseLong(sdf.format(new Date()));
            // Example: two calls in the same millisecond both format the value X; the first stores
            // X, the second sees X <= X and returns X+1, which is only a larger number and need
            // not match a real clock reading.
            if (id <= lastCreatedId) {
                id = lastCreatedId + 1;
            }
            lastCreatedId = id;
        }
        Bs_ShoppingCartPackageDetail bsShopPackDet = getBsShopPackDetailById(id);
        if (bsShopPackDet!=null) {
            // The recursive call always returns more than the clashing id, because lastCreatedId
            // already equals it.
            id = createId();
        }
        return id;
    }
}
