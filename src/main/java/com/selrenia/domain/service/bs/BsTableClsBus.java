/*
 * Saves and reads table classes through a BsTableClsDb. While saving, it raises the table-class
 * version in MyApp.maxVer to the highest non-null version seen, and the list save applies that
 * rule to each element in order.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsTableClsDb;
import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class BsTableClsBus {

    BsTableClsDb bsTableClsDb = new BsTableClsDb();

    public Bs_TableCls getTableDicById(Long id) {
        return bsTableClsDb.getTableDicById(id);
    }

    public List<Bs_TableCls> getTableClsList() {
        return bsTableClsDb.getTableClsList();
    }

    public List<Bs_TableCls> getAllTableCls() {
        return  bsTableClsDb.getAllTableCls();
    }

    /**
     * add or modify
     * @param bsTableDic
     */
    public void saveOrUpdate(Bs_TableCls bsTableDic) {
        // Example: with a stored maximum of 5, saving versions 7 then 6 leaves 7, since only a
        // higher version replaces it.
        if ((bsTableDic.getVer()!=null) && (bsTableDic.getVer() > MyApp.maxVer.getTableCls())) {
            MyApp.maxVer.setTableCls(bsTableDic.getVer());
        }
        bsTableClsDb.saveOrUpdate(bsTableDic);
    }

    public void saveOrUpdateList(List<Bs_TableCls> bsTableDicList) {
        for(Bs_TableCls bsTableDic : bsTableDicList) {
            saveOrUpdate(bsTableDic);
        }
    }

    public Long getMaxVer() {
        return bsTableClsDb.getMaxVer();
    }

    /**
     *   by parentid
     * @param parentid
     * @return
     */
    public List<Bs_TableCls> getByParentid(Long parentid){
        return bsTableClsDb.getByParentid(parentid);
    }
}
