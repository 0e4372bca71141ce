/*
 * Stores tables through a BsTableDb and keeps the table version in MyApp.maxVer raised to the
 * highest version saved. saveOrUpdate also hands a table to SynService for pushing when its synup
 * flag is set, while the NoUp variants write locally only. The state filters work on a list
 * already in memory, and merge ids come from the current time.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsTableDb;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.service.synpush.SynService;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;

public class BsTableBus {
    DbManager.DaoConfig tableDaoConfig;
    private BsTableDb bsTableDb = new BsTableDb();
    TableSynBus tableSynBus = new TableSynBus();

    public List<Bs_Table> getTables() {
        return bsTableDb.getTables();
    }

    /**
     * save or update without pushing
     * @param bs_table
     */
    public void saveOrUpdateNoUp(Bs_Table bs_table) {
        // Same version rule as saveOrUpdate: only a non-null version higher than the current
        // maximum replaces it.
        if (( bs_table.getVer()!=null) && ( bs_table.getVer() > MyApp.maxVer.getTable())) {
            MyApp.maxVer.setTable( bs_table.getVer());
        }
         bsTableDb.saveOrUpdate( bs_table);
    }

    public void saveOrUpdateListNoUp(List<Bs_Table> bsTableList) {
        for(Bs_Table bsTable : bsTableList) {
            saveOrUpdateNoUp(bsTable);
        }
    }

    public void saveOrUpdateList(List<Bs_Table> bsTableList) {
        for(Bs_Table bsTable : bsTableList) {
            saveOrUpdate(bsTable);
        }
    }

    /**
     * insert
     * @param bs_table
     */
    public void saveOrUpdate(Bs_Table bs_table) {
        if (( bs_table.getVer()!=null) && ( bs_table.getVer() > MyApp.maxVer.getTable())) {
            MyApp.maxVer.setTable( bs_table.getVer());
        }
        // The push is requested before the local write, so SynService receives the table as passed
        // in, before bsTableDb stores it.
        if (bs_table.getSynup()) {
            SynService.getInstance().tablePush(bs_table);
        }
         bsTableDb.saveOrUpdate( bs_table);
    }

    public List<Bs_Table> getAllTable() {
        return bsTableDb.getAllTable();
    }

    /**
     * get
     * @param id
     * @return
     */
    public Bs_Table getTableById(Long id) {
        return bsTableDb.getTableById(id);
    }

    /**
     * Maximum Query Consolidate id
     * @return
     */
    public Long getEndMergeId() {
        return bsTableDb.getEndMergeId();
    }

    /**
     *   by mergeId
     * @param mergeId
     * @return
     */
    public List<Bs_Table> getTablsByMergeId(Long mergeId) {
        return bsTableDb.getTablsByMergeId(mergeId);
    }

    public Long getMaxVer() {
        return bsTableDb.getMaxVer();
    }

    public List<Bs_Table> getListByState(int state, Long tableTypeId) {
        List<Bs_Table> bs_tables = bsTableDb.getListByState(state, tableTypeId);
        return bs_tables;
    }


    public List<Bs_Table> getListByNoState(int state, Long tableTypeId) {
        return bsTableDb.getListByNoState(state, tableTypeId);
    }

    public List<Bs_Table> getTablsByClsId(Long tableTypeId) {
        return bsTableDb.getTablsByClsId(tableTypeId);
    }

    /**
     * Keeps input order: tables with states 1, 2, 1 filtered by 1 give the first and third tables.
     * An empty input gives an empty list.
     */
    public List<Bs_Table> tablsIsState(List<Bs_Table> tables, int state) {
        List<Bs_Table> tableList = new ArrayList<>();
        for(Bs_Table bsTable : tables) {
            if (bsTable.getState() == state) {
                tableList.add(bsTable);
            }
        }
        return tableList;
    }

    /**
     * Non-state tables
     * @param tables
     * @param state
     * @return
     */
    public List<Bs_Table> tablsNoIsState(List<Bs_Table> tables, int state) {
        // Complement of tablsIsState: together the two results split the input, with no table in
        // both.
        List<Bs_Table> tableList = new ArrayList<>();
        for(Bs_Table bsTable : tables) {
            if (bsTable.getState() != state) {
                tableList.add(bsTable);
            }
        }
        return tableList;
    }


    public synchronized Long createMerGerId() {
        // Milliseconds since the epoch; unlike the createId methods, nothing adjusts for repeats,
        // so calls within the same millisecond return equal values.
        return new Date().getTime();
    }

}
