package com.selrenia.domain.common.utils;

import com.selrenia.domain.entity.bs.Bs_BenefitCustom;
import com.selrenia.domain.service.bs.BsBenefitCustomPriorityBus;

import java.util.Comparator;

/**
 * 优惠优先级排序
 */
public class MyIntComparator implements Comparator {
    BsBenefitCustomPriorityBus bsBenefitCustomPriorityBus = new BsBenefitCustomPriorityBus() ;

    public int compare(Object lhs, Object rhs) {
        Bs_BenefitCustom a1 = (Bs_BenefitCustom)lhs;
        Bs_BenefitCustom a2 = (Bs_BenefitCustom)rhs;
        // Orders by ascending getPriority value of each priorityId. One compare can make up to
        // four lookups, since the less-than test fetches both again.
        return bsBenefitCustomPriorityBus.getPriority(a1.getPriorityId()) > bsBenefitCustomPriorityBus.getPriority(a2.getPriorityId()) ? 1
                : (bsBenefitCustomPriorityBus.getPriority(a1.getPriorityId()) < bsBenefitCustomPriorityBus.getPriority(a2.getPriorityId()) ? -1 : 0);
    }
}
