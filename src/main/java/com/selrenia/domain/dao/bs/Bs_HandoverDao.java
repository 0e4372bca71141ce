/*
 * Adds handover queries on top of baseDao, which supplies dbManager, entityClass and GetMaxId.
 * GetLastInfo returns the handover with the latest start time, GetNewId computes the next id, and
 * GetHistory lists the handovers inside a time window.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.dao.baseDao;
import com.selrenia.domain.entity.bs.Bs_Handover;

import java.util.ArrayList;
import java.util.List;

public class Bs_HandoverDao extends baseDao<Bs_Handover> {
    public Bs_Handover GetLastInfo()
    {
        Bs_Handover ent = null;
        try {
            // Sorting starttime descending makes findFirst return the latest handover; any
            // exception is dropped silently and null is returned.
            ent = dbManager.selector(entityClass).orderBy("starttime",true).findFirst();
        } catch (Exception ex) {

        }
        return ent;
    }

    public Long GetNewId()
    {
        // The next id is GetMaxId's row id plus one, e.g. 41 gives 42, and 1 when GetMaxId returns
        // null.
        Bs_Handover ent = this.GetMaxId();
        if(ent == null) return (long)1;
        else
            return ent.getId() + (long)1;
    }

    public List<Bs_Handover> GetHistory(long fromDate, long toDate){
        List<Bs_Handover> ls;
        try {
            // Both bounds are strict: starttime must be after fromDate and endtime before toDate,
            // and results come back newest first.
            ls = dbManager.selector(entityClass)
                    .where("starttime", ">", fromDate)
                    .and("endtime","<",toDate)
                    .orderBy("starttime", true)
                    .findAll();

            if(ls==null)
                ls = new ArrayList<>();
        } catch (Exception ex) {
            ex.printStackTrace();
            ls = new ArrayList<>();
        }

        return ls;
    }
}
