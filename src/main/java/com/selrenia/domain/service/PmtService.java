/*
 * Holds shared terminal and login state. The terminal id and serial are read lazily from the
 * active terminal record and cached. The logged-in person id is cached in memory and mirrored to
 * the settings store.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.dao.mb.MbPersonDb;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.Serializable;

/**
 * 系统参数
 */
public class PmtService implements Serializable {
    private static PmtService pmtService;
    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized PmtService getInstance() {
        if (pmtService == null) pmtService = new PmtService();
        return pmtService;
    }
    //pos机id
    Long posid = null;
    String serial = null;
    public Long getPOSID(){
        // Stays null and is retried on each call until an active terminal record exists; once
        // found it is cached, and only setPosid changes it.
        if(posid == null ) {
            Bs_Term bsTerm = BsTermDb.getInstance().getTermByActiva();
            if(bsTerm != null ) posid = bsTerm.getId();
        }
        return posid;
    }
    public void setPosid(Long posid) {
        this.posid = posid;
    }
    public String getSerial() {
        if(serial == null ){
            Bs_Term bsTerm = BsTermDb.getInstance().getTermByActiva();
            if(bsTerm != null ) serial = bsTerm.getTermserial();
        }
        return serial;
    }

    //当前登录人职员
    Long personId;
    public Long getPersonId() {
        // Zero counts as unset, so a cleared in-memory id falls back to the stored one.
        if(personId == null || personId.equals(0l)) {
            personId = SettingPrefs.getInstance().getPersonId();
        }
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
        // Written through to the settings store so getPersonId can recover it after the in-memory
        // value is lost.
        SettingPrefs.getInstance().setPersonId(personId);
    }
    public Mb_Person getPerson(){
        Mb_Person person = MbPersonDb.getInstance().getById(getPersonId());
        return person;
    }
    public String getPersonName() {
        Mb_Person person  = MbPersonDb.getInstance().getById(getPersonId());
        // The person is looked up again on each call; if no person is found, a fixed placeholder
        // name is returned.
        return person== null? "未登录":person.getName();
    }
}
