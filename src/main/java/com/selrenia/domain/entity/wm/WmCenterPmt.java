/*
 * Supplies request parameters (nonce, store name, app key and timestamp) for a takeout call. The
 * constructor fetches the current Bs_Store once from BsStoreDb and keeps it in bsStore. The
 * store-name and app-key getters read from that store, and getTimestamp reads the clock, so these
 * three getters do not return their own fields. The nonce alone is returned as stored.
 */
package com.selrenia.domain.entity.wm;

import com.selrenia.domain.dao.bs.BsStoreDb;
import com.selrenia.domain.entity.bs.Bs_Store;

import java.util.Date;

public class WmCenterPmt {
    //随机数
    String nonce = "8547";
    //门店名称
    String store_name = "沙箱一店";
    //app_key
    String app_key = "YOUR_APP_KEY";
    //当前时间戳
    String timestamp ="147340034";

    Bs_Store bsStore;

    public WmCenterPmt() {
        // The store is captured only once, here. A WmCenterPmt built before the store changes
        // keeps returning the old store's name and key.
        bsStore = BsStoreDb.getInstance().getStore();
    }


    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getStore_name() {
        // If there is no store, or its takeout name is null, the getter returns an empty string
        // rather than null.
        if(bsStore != null && bsStore.getTakeoutstorename() != null){
            return bsStore.getTakeoutstorename();
        }else{
            return "";
        }
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getApp_key() {
        // This uses the same fallback as getStore_name: the takeout key when present, otherwise an
        // empty string.
        if(bsStore != null && bsStore.getTakeoutkey() != null){
            return bsStore.getTakeoutkey();
        }else{
            return "";
        }
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getTimestamp() {
        // Each call returns the current time in milliseconds since the epoch as a decimal string,
        // so two calls can return different values.
        return String.valueOf(new Date().getTime());
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
