/*
 * Keeps one shared instance that caches table and table-class lists and brings each dining table's
 * stored state, start time, person and guest count in line with its unfinished orders. loadTable
 * reads the filter fields clsId and state, set through setClsId and setState, to query tables,
 * then passes them to initTableOrder. initTableOrder takes the table state from the
 * earliest-opened unfinished order, sums tablenum over all unfinished orders, and saves every
 * table. Merged tables share a non-zero mergeid: mergeTable assigns it, and updateTable and
 * tableToNoOrder clear it once no unfinished order is left.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.common.sort.ZoeTableComparator;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.bs.BsTableClsBus;
import com.selrenia.domain.service.st.StOrderBus;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableService {


    private List<Bs_TableCls> tableClsList = new ArrayList<Bs_TableCls>();
    private List<Bs_Table> tableList = new ArrayList<Bs_Table>();

    private BsTableBus bsTableBus = new BsTableBus();
    private BsTableClsBus bsTableClsBus = new BsTableClsBus();
    private StOrderBus stOrderBus = new StOrderBus();

    public Bs_Table checkedTable = null;//当前选中的桌台
    /**
     * Keyed by table id; the only use here is removing a table's entry when initTableOrder resets
     * that table to FREE.
     */
    public Map<Long, Boolean> freeTableMap = new HashMap<Long, Boolean>();

    private static TableService tableService;

    /**
     * The value -1 makes loadTable skip the child-class lookup, but -1 itself is still passed as a
     * class id to the table queries.
     */
    Long clsId = -1l;
    /**
     * Holds one of the State enum values below; the default 1 is ALL.
     */
    int state = 1;

    private TableService() {

    }

    /**
     * Lazily creates the single instance; the constructor is private, and synchronized keeps two
     * threads from each creating one.
     */
    public static synchronized TableService getInstance() {
        if (tableService == null) {
            tableService = new TableService();
        }
        return tableService;
    }

    /**
     * Both setters clear the cached list and copy the new one into it, so references already
     * handed out by the getters see the reload.
     */
    public void fromDbUpdateTabls() {
        setTableList(bsTableBus.getTables());
        setTableClsList(bsTableClsBus.getTableClsList());
    }

    /**
     * 查询桌台列表
     */
    public List<Bs_Table> loadTable() {
        List<Bs_Table> tableList = new ArrayList<Bs_Table>();

        List<Long> clsIdList = new ArrayList<Long>();
        // Only direct children are added, one level deep. For example, clsId 5 with children 7 and
        // 8 queries classes 7, 8 and then 5.
        Bs_TableCls tableCls = bsTableClsBus.getTableDicById(clsId);
        if (tableCls != null && !clsId.equals(-1l)) {
            List<Bs_TableCls> pList = bsTableClsBus.getByParentid(tableCls.getId());
            for (Bs_TableCls cls : pList) clsIdList.add(cls.getId());
        }
        clsIdList.add(clsId);

        // ALL takes every table of each class, FREE only tables stored as free, USE every table
        // not stored as free; any other value returns an empty list.
        if (state == State.ALL.state) {
            for (Long id : clsIdList) tableList.addAll(bsTableBus.getTablsByClsId(id));
        } else if (state == State.FREE.state) {
            for (Long id : clsIdList) tableList.addAll(bsTableBus.getListByState(Bs_Table.State.FREE.state, id));
        } else if (state == State.USE.state) {
            for (Long id : clsIdList) tableList.addAll(bsTableBus.getListByNoState(Bs_Table.State.FREE.state, id));
        }
        if (tableList.size() > 0) {
            // Beyond refreshing states, this also saves each table, drops deleted ones and sorts
            // the result.
            tableList = initTableOrder(tableList);
        }
        return tableList;
    }

    /**
     * Filter values for loadTable, separate from Bs_Table.State, which holds a table's own status.
     */
    public enum State {
        ALL(1),
        FREE(2),
        USE(3);

        public int state;

        State(int state) {
            this.state = state;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setClsId(Long clsId) {
        this.clsId = clsId;
    }


    /**
     * 获取桌台订单
     */
    public List<St_Order> getTableOrder(Bs_Table bsTable) {
        List<St_Order> list = null;
        // A mergeid of null or 0 means the table is not merged; otherwise the unfinished orders of
        // every table stored with that mergeid are gathered.
        if (bsTable.getMergeid() != null && !bsTable.getMergeid().equals(0l)) {
            list = new ArrayList<St_Order>();
            List<Bs_Table> merTableList = bsTableBus.getTablsByMergeId(bsTable.getMergeid());
            for (Bs_Table table : merTableList) {
                list.addAll(getTableOrder(table.getId()));
            }
        } else {
            list = getTableOrder(bsTable.getId());
        }
        return list;
    }

    /**
     * 获取桌台订单
     */
    public List<St_Order> getTableOrder(Long tableId) {
        // Returns the unfinished orders of a single table, whether or not it is merged.
        return stOrderBus.getOrderByTableIdNotEnd(tableId);
    }

    /**
     * 桌台合并
     */
    public void mergeTable(Bs_Table formTable, Bs_Table toTable) {
        Long mergeId;
        // Three cases: if formTable is already merged, its id wins and any group toTable belongs
        // to is moved onto it; else toTable's group is joined; else a new id is created. For
        // example, A(3) merged with B(9), where C also has 9, moves B and C to 3.
        if (formTable.getMergeid() != null && !formTable.getMergeid().equals(0L)) {
            mergeId = formTable.getMergeid();
            if (toTable.getMergeid() != null && !toTable.getMergeid().equals(0L)) {
                List<Bs_Table> tableMergeList = bsTableBus.getTablsByMergeId(toTable.getMergeid());
                for (Bs_Table bstab : tableMergeList) {
                    bstab.setMergeid(mergeId);
                    bsTableBus.saveOrUpdate(bstab);
                }
            }
        } else if (toTable.getMergeid() != null && !toTable.getMergeid().equals(0L)) {
            mergeId = toTable.getMergeid();
        } else {
            mergeId = bsTableBus.createMerGerId();
        }

        // Saving the mergeid first matters because calculateTableNum reads the group back from the
        // database and must find both tables in it.
        formTable.setMergeid(mergeId);
        toTable.setMergeid(mergeId);
        bsTableBus.saveOrUpdate(formTable);
        bsTableBus.saveOrUpdate(toTable);

        // Both tables get the same total: the sum of tablenum over the unfinished orders of the
        // whole group.
        int tableNum = calculateTableNum(formTable);

        formTable.setNum(tableNum);
        toTable.setNum(tableNum);

        formTable.setSynup(true);
        toTable.setSynup(true);
        bsTableBus.saveOrUpdate(formTable);
        bsTableBus.saveOrUpdate(toTable);
    }

    /**
     * 桌台下未下单拍照吃
     */
    public void tableToNoOrder(Bs_Table table) {
        List<St_Order> stOrderList;
        // Collects the unfinished orders of the table or of its whole merge group. Each order is
        // detached with withtable false, and then updateTable frees the tables if no unfinished
        // order is found.
        if (table.getMergeid() != null && !table.getMergeid().equals(0L)) {

            stOrderList = new ArrayList<St_Order>();
            List<Bs_Table> bsTableList = bsTableBus.getTablsByMergeId(table.getMergeid());
            for (Bs_Table bsTable : bsTableList) {
                stOrderList.addAll(getTableOrder(bsTable.getId()));
            }
        } else {
            stOrderList = getTableOrder(table.getId());
        }
        if (stOrderList.size() > 0) {
            for (St_Order stOrder : stOrderList) {
                // Orders still in NOTORDER are only saved locally; all others go through
                // StOrderService.saveUpPush.
                if (stOrder.getState() == St_Order.State.NOTORDER.state) {
                    stOrder.setWithtable(false);
                    stOrderBus.saveOrUpdate(stOrder);
                } else {
                    stOrder.setWithtable(false);
                    StOrderService stOrderService = new StOrderService(stOrder);
                    stOrderService.saveUpPush();
                }
                updateTable(stOrder);
            }
        } else {
            // With no unfinished orders, only this table is reset and unmerged; other tables that
            // still carry its former mergeid are not touched here.
            table.setStarttime(null);
            table.setPersonid(null);
            table.setState(Bs_Table.State.FREE.state);
            table.setMergeid(null);
            table.setSynup(true);
            bsTableBus.saveOrUpdate(table);
        }
    }

    /**
     * 桌台下未下单拍照吃
     */
    public void tableToNoOrder(List<Bs_Table> tableList) {
        // Tables from one merge group are each processed in turn, so the group's orders are
        // gathered again for each of them.
        for (Bs_Table table : tableList) {
            tableToNoOrder(table);
        }

    }

    /**
     * For a merged table, returns the sum of tablenum over every unfinished order in the group,
     * e.g. orders of 2 and 3 give 5. For an unmerged table, returns its stored num unchanged.
     */
    public int calculateTableNum(Bs_Table bsTable) {
        int tableNum = 0;
        if (bsTable.getMergeid() != null && !bsTable.getMergeid().equals(0L)) {
            List<Bs_Table> bsTableList = bsTableBus.getTablsByMergeId(bsTable.getMergeid());
            // This local instance hides the field of the same name.
            StOrderBus stOrderBus = new StOrderBus();
            List<St_Order> stOrderList = new ArrayList<St_Order>();
            for (Bs_Table btab : bsTableList) {
                stOrderList.addAll(stOrderBus.getOrderByTableIdNotEnd(btab.getId()));
            }
            for (St_Order stOrder : stOrderList) {
                tableNum += stOrder.getTablenum();
            }
        } else tableNum = bsTable.getNum();
        return tableNum;
    }

    /**
     * 根据订单更新桌台订单相关信息例如桌台状态，人数
     */

    public List<Bs_Table> initTableOrder(List<Bs_Table> tableList) {
        List<Bs_Table> tmpTableList = new ArrayList<Bs_Table>();

        for (Bs_Table bsTable : tableList) {
            boolean updateVerRes = false;
            St_Order stOrder = null;

            // For a merged table, each member's earliest unfinished order is fetched, and the
            // earliest of those is picked by opentime.
            if (bsTable.getMergeid() != null && !bsTable.getMergeid().equals(0l)) {
                List<Bs_Table> bsTableList = bsTableBus.getTablsByMergeId(bsTable.getMergeid());
                List<St_Order> stOrderList = new ArrayList<St_Order>();
                for (Bs_Table bsTab : bsTableList) {
                    St_Order tempStOrder = stOrderBus.getNotEndOrderEliestRtimeByTableId(bsTab.getId());
                    if (tempStOrder != null) stOrderList.add(tempStOrder);
                }
                stOrder = sortingStOrderByRecTime(stOrderList);
            } else {
                stOrder = stOrderBus.getNotEndOrderEliestRtimeByTableId(bsTable.getId());
            }
            if (stOrder != null) {
                // The table state comes from the order's state and pay state. A change from FREE
                // to any other state also stamps the start time and the current person from
                // PmtService.
                if (bsTable.getState() != stOrder.getTableState(stOrder.getState(), stOrder.getPaystate())) {
                    updateVerRes = true;
                    int tableState = stOrder.getTableState(stOrder.getState(), stOrder.getPaystate());
                    if (tableState != Bs_Table.State.FREE.state && bsTable.getState() == Bs_Table.State.FREE.state) {
                        bsTable.setStarttime(new Date());
                        bsTable.setPersonid(PmtService.getInstance().getPersonId());
                    }
                    bsTable.setState(stOrder.getTableState(stOrder.getState(), stOrder.getPaystate()));
                }
            } else if (bsTable.getState() != Bs_Table.State.NOTORDER.state && bsTable.getState() != Bs_Table.State.FREE.state) {
                updateVerRes = true;
                bsTable.setStarttime(null);
                bsTable.setPersonid(null);
                bsTable.setState(Bs_Table.State.FREE.state);
                freeTableMap.remove(bsTable.getId());
            }

            List<St_Order> stOrderList = new ArrayList<St_Order>();
            if (bsTable.getMergeid() != null && !bsTable.getMergeid().equals(0l)) {
                List<Bs_Table> bsTableList = bsTableBus.getTablsByMergeId(bsTable.getMergeid());
                for (Bs_Table bsTab : bsTableList) {
                    stOrderList.addAll(stOrderBus.getOrderByTableIdNotEnd(bsTab.getId()));
                }
            } else {
                stOrderList.addAll(stOrderBus.getOrderByTableIdNotEnd(bsTable.getId()));
            }

            // Guest count is recomputed from every unfinished order, e.g. tablenum 2 and 1 give 3;
            // a stored 4 would be replaced and marked for sync.
            int num = 0;
            for (St_Order stOrd : stOrderList) {
                num += stOrd.getTablenum();
            }
            if (bsTable.getNum() != num) {
                updateVerRes = true;
                bsTable.setNum(num);
            }
            // Goes through MyApp.tableService rather than this. A matching selection is swapped
            // for the refreshed object, so it does not keep stale fields.
            if (MyApp.tableService.checkedTable != null){
                if (MyApp.tableService.checkedTable.getId().equals(bsTable.getId())) {
                    MyApp.tableService.checkedTable = bsTable;
                }
            }
            // synup is set only when something changed, but the table is saved in every case.
            if (updateVerRes) bsTable.setSynup(true);
            bsTableBus.saveOrUpdate(bsTable);
            // Deleted tables are still saved but left out of the returned list.
            if (!bsTable.isdelete()) tmpTableList.add(bsTable);
        }
        Collections.sort(tmpTableList, new ZoeTableComparator());
        return tmpTableList;
    }


    /**
     * 更新桌台信息
     */
    public void updateTable(St_Order stOrder) {
        // Looks up the order's table by its tableid. If neither it nor any table in its merge
        // group has an unfinished order, every one of those tables is reset to FREE and unmerged.
        // A NullPointerException, for example from a table id that returns no table, is caught and
        // ignored.
        try {
            Bs_Table bsTable = bsTableBus.getTableById(stOrder.getTableid());
            List<Bs_Table> bsTableList = new ArrayList<Bs_Table>();
            St_Order tmpStOrder;
            if (bsTable.getMergeid() != null && !bsTable.getMergeid().equals(0L)) {
                bsTableList.addAll(bsTableBus.getTablsByMergeId(bsTable.getMergeid()));
                List<St_Order> stOrderList = new ArrayList<St_Order>();
                for (Bs_Table bsTab : bsTableList) {
                    St_Order tempStOrder = stOrderBus.getNotEndOrderEliestRtimeByTableId(bsTab.getId());
                    if (tempStOrder != null) stOrderList.add(tempStOrder);
                }
                tmpStOrder = sortingStOrderByRecTime(stOrderList);
            } else {
                tmpStOrder = stOrderBus.getNotEndOrderEliestRtimeByTableId(bsTable.getId());
                bsTableList.add(bsTable);
            }
            if (tmpStOrder == null) {
                for (Bs_Table bsTab : bsTableList) {
                    bsTab.setMergeid(null);
                    bsTab.setPersonid(null);
                    bsTab.setStarttime(null);
                    bsTab.setState(Bs_Table.State.FREE.state);
                    bsTab.setSynup(true);
                    bsTableBus.saveOrUpdate(bsTab);
                }
            }
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Returns the order with the earliest opentime, or null for an empty list. For example, 10:05,
     * 10:00 and 10:10 give the 10:00 order. Ties keep the earlier entry, a null opentime is never
     * compared, and a first entry whose opentime is null is always returned.
     */
    public St_Order sortingStOrderByRecTime(List<St_Order> stOrderList) {
        St_Order minRecTimeStOrder = null;
        for (St_Order stOrder : stOrderList) {
            if (minRecTimeStOrder == null) {
                minRecTimeStOrder = stOrder;
                continue;
            }
            if (minRecTimeStOrder.getOpentime() != null && stOrder.getOpentime() != null) {
                if (minRecTimeStOrder.getOpentime().getTime() > stOrder.getOpentime().getTime()) {
                    minRecTimeStOrder = stOrder;
                }
            }
        }
        return minRecTimeStOrder;
    }

    /**
     * A null argument leaves the cached list empty, not null.
     */
    public void setTableClsList(List<Bs_TableCls> tableClsList) {
        this.tableClsList.clear();
        if (tableClsList != null) this.tableClsList.addAll(tableClsList);
    }

    public List<Bs_TableCls> getTableClsList() {
        return tableClsList;
    }

    public void setTableList(List<Bs_Table> tableList) {
        this.tableList.clear();
        if (tableList != null) this.tableList.addAll(tableList);
    }

    /**
     * Returns the live cached list, which later setTableList calls clear and refill.
     */
    public List<Bs_Table> getTableList() {
        return tableList;
    }
}
