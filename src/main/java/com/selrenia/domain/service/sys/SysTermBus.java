/*
 * Passes term saves, deletes and the single-term lookup straight through to one SysTermDb instance
 * created along with the service.
 */
package com.selrenia.domain.service.sys;

import com.selrenia.domain.dao.sys.SysTermDb;
import com.selrenia.domain.entity.sys.Sys_Term;

public class SysTermBus {
    SysTermDb sysTermDb = new SysTermDb();

    public void saveOrUpdate(Sys_Term sysTerm) {
        sysTermDb.saveOrUpdate(sysTerm);
    }

    public void delete(Sys_Term sysTerm) {
        sysTermDb.delete(sysTerm);
    }

    public Sys_Term getTerm() {
        return sysTermDb.getTerm();
    }
}
