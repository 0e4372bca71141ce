/*
 * Forwards saving and deleting of SynUpload records to a SynUplodDb instance that each service
 * object creates for itself.
 */
package com.selrenia.domain.service.sys;

import com.selrenia.domain.dao.sys.SynUplodDb;
import com.selrenia.domain.entity.SynUpload;

public class SynUplodBus {
    SynUplodDb synUplodDb = new SynUplodDb();

    public void saveOrUpdate(SynUpload synUpload) {
        synUplodDb.saveOrUpdate(synUpload);
    }

    public void delete(SynUpload synUpload) {
        synUplodDb.delete(synUpload);
    }
}
