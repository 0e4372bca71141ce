/*
 * Saves, deletes and looks up term rows through the shared xUtils DbManager behind a synchronized
 * lazy singleton. Terms whose isactiv is true count as active: getTermByActiva returns one of
 * them, and getTermByActivaAll returns all of them. List methods return an empty list rather than
 * null, single-row lookups return null when nothing matches, and database errors are printed
 * instead of thrown.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Term;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class BsTermDb {

    private static BsTermDb bsTermDb;

    /**
     * The synchronized method lets only one instance be created even when the first calls arrive
     * at once.
     */
    public static synchronized BsTermDb getInstance() {
        if (bsTermDb == null) {
            bsTermDb = new BsTermDb();
        }
        return bsTermDb;
    }

    /**
     * Taken from MyApp at construction, so the database must be opened before the first
     * getInstance call.
     */
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Bs_Term bsTerm) {
        try {
            dbManager.saveOrUpdate(bsTerm);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_Term bsTerm) {
        try {
            dbManager.delete(bsTerm);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Bs_Term> getAll() {
        List<Bs_Term> bsTermList = new ArrayList<>();
        try {
            // On a DbException the empty list set above is kept, and a null result is replaced
            // just below.
            bsTermList = dbManager.findAll(Bs_Term.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bsTermList == null)
            bsTermList = new ArrayList<>();
        return bsTermList;
    }

    public Bs_Term getTermByActiva(){
        Bs_Term bsTerm = null;
        try {
            // There is no ordering, so when several terms are active this code does not fix which
            // one is returned.
            bsTerm = dbManager.selector(Bs_Term.class).where("isactiv","=",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsTerm;
    }

    public List<Bs_Term> getTermByActivaAll(){
        List<Bs_Term> termList = null;
        try {
            termList = dbManager.selector(Bs_Term.class).where("isactiv","=",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(termList == null) termList = new ArrayList<>();
        return termList;
    }

    public Bs_Term getTermById(Long id){
        Bs_Term bsTerm = null;
        try {
            // Returns the term with that id, or null when none exists or the query fails.
            bsTerm = dbManager.selector(Bs_Term.class).where("id","=",id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsTerm;
    }

}
