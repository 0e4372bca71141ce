package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.TableSynDb;
import com.selrenia.domain.entity.TableSyn;

import java.util.List;

/**
 * Table simultaneous operation
 */
public class TableSynBus {
    /**
     * Every call forwards to TableSynDb.
     */
    TableSynDb tableSynDb = new TableSynDb();

    /**
     * Add or modify
     * @param tableSyn
     */
    public void saveOrUpdate(TableSyn tableSyn) {
        tableSynDb.saveOrUpdate(tableSyn);
    }

    /**
     * delete
     * @param tableSyn
     */
    public void delete(TableSyn tableSyn) {
        tableSynDb.delete(tableSyn);
    }

    /**
     * 所有数据
     * @return
     */
    public List<TableSyn> getSynList() {
        return  tableSynDb.getSynList();
    }

    /**
     * Delete deleted data
     */
    public void deleteIsdelete() {
        // Bulk removal is done by TableSynDb in one call, not item by item here.
        tableSynDb.deleteIsdelete();
    }



}
