/*
 * Store details built through three setters and never read in this class; each field stays null
 * until it is set.
 */
package com.selrenia.domain.entity.wm;

/**
 * Store details sent to the takeaway centre (store/updateinfo).
 */
public class StoreInfo {
    private String store_name;
    private String promotion_info;
    private String address;

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setPromotion_info(String promotion_info) {
        this.promotion_info = promotion_info;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
