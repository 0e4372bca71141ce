/*
 * Stores Bs_Remark rows and lists those of one type that are not soft-deleted. toIsDelete marks a
 * remark deleted by setting its flag and saving it again, so it drops out of getRemarkByType while
 * its row stays in the table.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Remark;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsRemarkDb {

    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_Remark bsRemark)  {

        try {
            dbManager.saveOrUpdate(bsRemark);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_Remark bsRemark) {
        try {
            dbManager.delete(bsRemark);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void toIsDelete(Bs_Remark bsRemark) {
        bsRemark.setIsDelete(true);
        saveOrUpdate(bsRemark);
    }

    public List<Bs_Remark> getRemarkByType(int type){
        List<Bs_Remark> bsRemarkList=null;
        WhereBuilder wb = WhereBuilder.b();
        // A null flag is treated the same as false, so rows whose flag was never set still appear.
        wb.expr("isDelete is null or isDelete=0");
        try {
            bsRemarkList=dbManager.selector(Bs_Remark.class).where("type","=",type).and(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsRemarkList==null){  bsRemarkList=new ArrayList<>();}
        return bsRemarkList;
    }

}
