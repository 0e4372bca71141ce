/*
 * Looks up handover cash rows by handover id and hands out new ids, using baseDao's dbManager,
 * entityClass and GetMaxId.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.dao.baseDao;
import com.selrenia.domain.entity.bs.Bs_Handover_Cash;

public class Bs_Handover_CashDb extends baseDao<Bs_Handover_Cash> {
    public Bs_Handover_Cash getByHandover(Long HandoverId){
        Bs_Handover_Cash ent = null;
        try {
            // First cash row for that handover id; null when none exists or on any exception,
            // which is dropped silently.
            ent = dbManager.selector(entityClass)
                    .where("handoverid", "=", HandoverId)
                    .findFirst();

        } catch (Exception e) {
        }
        return ent;
    }

    public Long GetNewId()
    {
        // GetMaxId's row id plus one, e.g. 9 gives 10; 1 when it returns null.
        Bs_Handover_Cash ent = this.GetMaxId();
        if(ent == null) return (long)1;
        else
            return ent.getId() + (long)1;
    }
}
