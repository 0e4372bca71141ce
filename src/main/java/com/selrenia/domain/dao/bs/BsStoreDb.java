/*
 * Persists store records through the app-wide xUtils DbManager and keeps MyApp.maxVer's store
 * version at the highest version saved so far. Saving raises that version when the record is
 * newer, deleteAll empties the table and resets it to zero, and getStore reads the row with the
 * largest id. Database errors are printed and swallowed, so callers get null or no effect instead
 * of an exception.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Store;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsStoreDb {

    private static BsStoreDb bsStoreDb = null;

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static BsStoreDb getInstance() {
        if (bsStoreDb == null) {
            bsStoreDb = new BsStoreDb();
        }
        return bsStoreDb;
    }

    /**
     * Read from MyApp when the instance is built, so MyApp.dbManager must already be set before
     * the first getInstance call.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_Store bsStore) {
        try{
            // A NullPointerException from this comparison, for example when maxVer is not set, is
            // caught and ignored so the save below still runs.
            if(bsStore.getVer() > MyApp.maxVer.getStore()){
                MyApp.maxVer.setStore(bsStore.getVer());
            }
        }catch (NullPointerException e){

        }
        try {
            dbManager.saveOrUpdate(bsStore);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateList(List<Bs_Store> storeList){
        // Each record goes through saveOrUpdate on its own, so the stored version ends at the
        // highest one in the list.
        for(Bs_Store store : storeList)
            saveOrUpdate(store);
    }

    public void delete(Bs_Store bsStore) {
        try {
            dbManager.delete(bsStore);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            dbManager.delete(Bs_Store.class);
            // After the reset to 0, the next saved store with any positive version becomes the new
            // maximum.
            MyApp.maxVer.setStore(0L);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_Store getStore() {
        Bs_Store bsStore = null;
        try {
            // The true flag sorts by id descending, so findFirst gives the highest id, or null
            // when the table is empty or the query fails.
            bsStore = dbManager.selector(Bs_Store.class).orderBy("id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsStore;
    }

}
