/*
 * Passes remark saving, physical and logical deletion, and lookup by type flag straight through to
 * a BsRemarkDb that each instance creates for itself, adding only a loop for saving a whole list.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsRemarkDb;
import com.selrenia.domain.entity.bs.Bs_Remark;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.DbManager;

public class BsRemartBus {
    MyApp myApp;
    DbManager.DaoConfig config;
    BsRemarkDb bsRemarkDb = new BsRemarkDb();

    public BsRemartBus() {
    }

    public BsRemartBus (MyApp myApp){
        this.myApp = myApp;
    }

    /**
     * save or update
     * @param bsRemark
     */
    public void saveOrUpdate(Bs_Remark bsRemark ) {
        bsRemarkDb.saveOrUpdate(bsRemark);
    }

    public void saveOrUpdateByList(List<Bs_Remark> bsRemarkList ) {
        // Elements go to the DAO one by one in list order, so if one fails the earlier ones have
        // already been handed over. An empty list does nothing and a null list throws
        // NullPointerException.
        for(Bs_Remark bsRemark: bsRemarkList) {
            saveOrUpdate(bsRemark);
        }
    }

    /**
     * delete
     * @param bsRemark
     */
    public void delete(Bs_Remark bsRemark ) {
        bsRemarkDb.delete(bsRemark);
    }

    /**
     * Logical deletion
     * @param bsRemark
     */
    public void toIsDelete(Bs_Remark bsRemark) {
        bsRemarkDb.toIsDelete(bsRemark);
    }

    /**
     * get remarks by type
     * @param typeFlag
     * @return
     */
    public List<Bs_Remark> getRemarkByType(int typeFlag) {
        return bsRemarkDb.getRemarkByType(typeFlag);
    }

}
