/*
 * Serializable holder for a list of member coupons; the list stays null until setCoupons is
 * called.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;
import java.util.List;

public class Mb_CouponListEntity implements Serializable {
    private List<Mb_MemberCoupons> coupons;

    public List<Mb_MemberCoupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Mb_MemberCoupons> coupons) {
        this.coupons = coupons;
    }
}
