/*
 * Manages shift handover records through the handover DAO and treats the most recent record as the
 * current shift. CheckIsJB reports whether a different user's shift is still open. LoginOperate
 * opens a new record on login unless the same user's record is still open. getLoginInfo returns
 * the latest record.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.dao.bs.Bs_HandoverDao;
import com.selrenia.domain.entity.bs.Bs_Handover;

import java.math.BigDecimal;
import java.util.Date;

public class AccountService {
    private Bs_HandoverDao daoHandover = new Bs_HandoverDao();

    /**
     * True only when a latest record exists, belongs to another user and has no end time. For
     * example, user 5 logging in while user 3's shift has no end time gives true; if user 3's
     * shift has ended, it gives false.
     */
    public Boolean CheckIsJB(long userId) {
        Bs_Handover entHandover = daoHandover.GetLastInfo();
        if (entHandover == null) {
            return false;
        } else {
            if (userId == entHandover.getPersonid()) {
                return false;
            } else {
                if (entHandover.getEndtime() != null)
                    return false;
                else
                    return true;
            }
        }
    }


    public void LoginOperate(long userId, String userName, Long posid) {
        // 无交接记录、员工不同或上一班已结束时，新建交接记录
        Bs_Handover entHandover = daoHandover.GetLastInfo();
        if (entHandover == null || !entHandover.getPersonid().equals(userId) || (entHandover.getEndtime() != null)) {
            Bs_Handover entNew = new Bs_Handover();
            Long newId = daoHandover.GetNewId();
            entNew.setId(newId);
            entNew.setPersonid(userId);
            entNew.setPersonname(userName);
            entNew.setStarttime(new Date());
            entNew.setTermid(posid);
            // The new shift's opening amount is carried over from the previous record's leave
            // amount, or is zero when no record exists yet.
            if (entHandover != null) {
                entNew.setPreamountToBig(entHandover.getLeaveamountToBig());
            } else {
                entNew.setPreamountToBig(new BigDecimal("0"));
            }
            daoHandover.saveOrUpdate(entNew);
        }
    }

    public Bs_Handover getLoginInfo(){
        return daoHandover.GetLastInfo();
    }

}
