/*
 * Saves, deletes and reads terminals through the instance BsTermDb.getInstance returns, raising
 * the terminal version in MyApp.maxVer on each save. It can also mark every terminal inactive in
 * one pass.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class BsTermBus {
    BsTermDb bsTermDb = BsTermDb.getInstance();
    /**
     *  insert
     * @param bsTerm
     */
    public void saveOrUpdate(Bs_Term bsTerm) {
        // Any NullPointerException here, such as from a null version, is swallowed, so the row
        // below is still saved with the maximum left as it was.
        try{
            if (bsTerm.getVer() > MyApp.maxVer.getTerm()) {
                MyApp.maxVer.setTerm(bsTerm.getVer());
            }
        }catch (NullPointerException e) {

        }
                bsTermDb.saveOrUpdate(bsTerm);
    }

    public void saveOrUpdateList(List<Bs_Term> bsTermList) {
        for(Bs_Term bsTerm: bsTermList) {
            saveOrUpdate(bsTerm);
        }
    }

    /**
     * delete
     * @param bsTerm
     */
    public void delete(Bs_Term bsTerm) {
        bsTermDb.delete(bsTerm);
    }

    public List<Bs_Term> getAll() {
        return bsTermDb.getAll();
    }

    /**
     * Query the device that is active
     * @return
     */
    public Bs_Term getTermByActiva() {
        return bsTermDb.getTermByActiva();
    }

    /**
     * by id query
     * @return
     */
    public Bs_Term getTermById(Long id) {
        return bsTermDb.getTermById(id);
    }

    public void setAllAcitvaFalse( ) {
        List<Bs_Term> bsTermList = getAll();
        // Each term goes back through saveOrUpdate, so the version rule also runs for every row.
        for (Bs_Term bsTerm:bsTermList) {
            bsTerm.setIsactiv(false);
            saveOrUpdate(bsTerm);
        }
    }
}
