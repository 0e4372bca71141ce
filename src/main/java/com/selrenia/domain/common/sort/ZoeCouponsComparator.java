package com.selrenia.domain.common.sort;

import com.selrenia.domain.entity.bs.Bs_Benefit;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.service.bs.BsBenefitBus;

import java.util.Comparator;

/**
 * 优惠劵类型排序
 */
public class ZoeCouponsComparator implements Comparator {
    BsBenefitBus bsBenefitBus = new BsBenefitBus();
    Bs_Benefit bsBenefit;

    public ZoeCouponsComparator(Bs_Benefit bsBenefit)  {
        this.bsBenefit = bsBenefit;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        Mb_Coupons dc1 = (Mb_Coupons)lhs;
        Mb_Coupons dc2 = (Mb_Coupons)rhs;

        // Coupons sort ascending by the index bsBenefitBus.getContentIndex returns for each coupon
        // type within the benefit given at construction. Equal indexes compare as 0.
        int dc01 = bsBenefitBus.getContentIndex(this.bsBenefit, dc1.getCouponstype()) ;
        int dc02 = bsBenefitBus.getContentIndex(this.bsBenefit, dc2.getCouponstype()) ;
        if (dc01 > dc02) return 1 ;
        else if (dc01 < dc02) return -1 ;
        else return 0 ;

    }
}
