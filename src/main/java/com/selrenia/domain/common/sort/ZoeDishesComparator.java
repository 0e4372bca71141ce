package com.selrenia.domain.common.sort;

import com.selrenia.domain.entity.bs.Bs_Dishes;

import java.util.Comparator;

/**
 * 菜品排序
 */
public class ZoeDishesComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        Bs_Dishes dc1 = (Bs_Dishes)lhs;
        Bs_Dishes dc2 = (Bs_Dishes)rhs;
        try {
            // A null indexno counts as -1, so unnumbered dishes sort before any index of zero or
            // more. Any exception makes the pair compare equal.
            Long dc01 = dc1.getIndexno() == null ? -1 : dc1.getIndexno().longValue();
            Long dc02 = dc2.getIndexno() == null ? -1 : dc2.getIndexno().longValue();
            if (dc01 > dc02) return 1 ;
            else if (dc01 < dc02) return -1 ;
            else return 0 ;
        } catch (Exception e) {
            return 0 ;
        }
    }
}
