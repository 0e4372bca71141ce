/*
 * Service over the shared MbPersonDb instance for person records. It covers save, delete, lookup,
 * bulk isdelete and login lookup.
 */
package com.selrenia.domain.service.mb;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.dao.mb.MbPersonDb;
import com.selrenia.domain.entity.mb.Mb_Person;

import java.util.List;

public class MbPersonBus {

    /**
     * Uses the process-wide MbPersonDb from getInstance rather than a new one per bus.
     */
    MbPersonDb mbPersonDb =  MbPersonDb.getInstance();

    public void saveOrUpdate(Mb_Person mbPerson) {
        mbPersonDb.saveOrUpdate(mbPerson);
    }

    public void saveOrUpdateList(List<Mb_Person> personList) {
        // Each person is saved separately, and a null list throws.
        for (Mb_Person mbPerson:personList) {
            saveOrUpdate(mbPerson);
        }
    }

    public void delete(Mb_Person mbPerson) {
        mbPersonDb.delete(mbPerson);
    }

    public Mb_Person getById(Long id) {
        return mbPersonDb.getById(id);
    }

    public List<Mb_Person> getPersonList() {
        return  mbPersonDb.getPersonList();
    }

    public void isdeleteAll() {
        mbPersonDb.isdeleteAll();
    }

    public Mb_Person getPerson(String userName,String password) {
        // The password is passed through RequestCommon.descryptEx before the lookup, so the query
        // compares the transformed value, not the raw input.
        return  mbPersonDb.getPerson(userName, RequestCommon.descryptEx(password));
    }




}
