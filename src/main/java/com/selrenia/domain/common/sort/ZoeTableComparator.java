package com.selrenia.domain.common.sort;

import com.selrenia.domain.entity.bs.Bs_Table;

import java.util.Comparator;

/**
 * 桌台按类别排序
 */
public class ZoeTableComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        Bs_Table dc1 = (Bs_Table)lhs;
        Bs_Table dc2 = (Bs_Table)rhs;
        try {
            // Tables order by ascending clsid. Any exception while comparing treats the pair as
            // equal.
            if (dc1.getClsid() > dc2.getClsid()) return 1 ;
            else if (dc1.getClsid() < dc2.getClsid()) return -1 ;
            else return 0 ;
        } catch (Exception e) {
            return 0 ;
        }
    }
}
