/*
 * Stores and queries St_Order rows in the local SQLite database through the xUtils DbManager taken
 * from MyApp, behind one lazily created shared instance. Most queries build a raw where text from
 * the same few pieces: a not-deleted test on isdelete, often a no-endtime test, state and paystate
 * constants from St_Order, an optional substring search on ordercode, posordercode and remark, and
 * an opentime window. The search methods come in pairs, a count and an offset/limit page built
 * from the same clause, with the page sorted newest opentime first. Each database call catches its
 * exception, after which single lookups return null, counts return 0 and most list queries return
 * an empty list. saveOrUpdate first looks up a stored row by posordercode and reuses its id, so
 * the write replaces that row.
 */
package com.selrenia.domain.dao.st;

import com.selrenia.domain.common.PageEntity;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.entity.st.St_Order;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class StOrderDb implements Serializable {
    /**
     * Shared instance handed out by getInstance; it stays null until the first call.
     */
    private static StOrderDb stOrderDb;
    private final String TAG = getClass().getSimpleName();
    /**
     * Copied from MyApp.dbManager once, when the instance is built, so it holds whatever that
     * static held at that moment; a later change to MyApp.dbManager is not seen here.
     */
    DbManager dbManager = MyApp.dbManager;

    public static StOrderDb getInstance() {
        // The first call creates the instance and every later call returns that same object.
        if (stOrderDb == null) {
            stOrderDb = new StOrderDb();
        }
        return stOrderDb;
    }

    // 转义单引号，使值可以安全地放入SQL字符串字面量中
    private static String escapeSql(String value) {
        // Each single quote is doubled, so O'Neil becomes O''Neil and stays inside one literal;
        // null is returned as null. Percent and underscore are left alone, so in a LIKE pattern
        // they still act as wildcards.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * 添加/修改For：
     *
     * @param st_order
     */
    public void saveOrUpdate(St_Order st_order) {
        // An order with a non-empty posordercode takes the id of the stored row that has the same
        // posordercode, so the save below updates that row instead of adding a second one. With a
        // null or empty posordercode the id already on the object is used as given.
        if (st_order.getPosordercode() != null && st_order.getPosordercode().length() > 0) {
            St_Order dbOrder = getByPosordercode(st_order.getPosordercode());
            if (dbOrder != null) {
                st_order.setId(dbOrder.getId());
            }
        }
        try {
            // A failure is logged through MyLogger and shown as a toast instead of being thrown,
            // so callers cannot tell from the return value whether the row was written.
            dbManager.saveOrUpdate(st_order);
        } catch (DbException e) {
            MyLogger.error(TAG, e);
            MyApp.showToast("数据库存储失败");
        }
    }

    /**
     * 删除
     *
     * @param st_order
     */
    public void delete(St_Order st_order) {
        try {
            // Removes the row matching this entity; a DbException is printed and swallowed, so the
            // caller gets no signal on failure.
            dbManager.delete(st_order);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(Long id) {
        try {
            // Removes the row whose primary key is id; nothing is reported when no row matches or
            // the delete throws.
            dbManager.deleteById(St_Order.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int getStOrderCountBySpatId(Long spatId, Long tableId) {
        int count = 0;
        WhereBuilder whereBuilder = WhereBuilder.b();
        // Live rows only: isdelete null or 0, and endtime null or not above 0. The same two tests
        // recur in several methods below.
        whereBuilder.expr("(isdelete is null or isdelete=0) and (endtime is null or endtime<=0)");
        try {
            // count() yields a long that is narrowed to int here. SPAT_ORDER rows are left out, so
            // the result counts the other live orders on this spatid and tableid pair, or 0 when
            // the query throws.
            count = (int) dbManager.selector(St_Order.class)
                    .where(whereBuilder)
                    .and("spatid", "=", spatId)
                    .and("tableid", "=", tableId)
                    .and("state", "!=", St_Order.State.SPAT_ORDER.state)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }


    public List<St_Order> getStOrderListBySpatId(Long spatId, Long exceptOrderId) {
        List<St_Order> stOrderList = null;
        WhereBuilder whereBuilder = WhereBuilder.b();
        whereBuilder.expr("(isdelete is null or isdelete=0) and (endtime is null or endtime<=0)");
        try {
            // Every live row in the spatid group except the one whose id is exceptOrderId.
            stOrderList = dbManager.selector(St_Order.class)
                    .where(whereBuilder)
                    .and("spatid", "=", spatId)
                    .and("id", "!=", exceptOrderId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query leaves null, which becomes an empty list so callers can iterate without a
        // null check.
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    public Long getEndSpatId() {
        St_Order stOrder = null;
        try {
            // The descending sort on spatid puts the largest value first. SQLite sorts NULL below
            // numbers, so a null spatid comes last and is picked only when no row has a number.
            // For example, spatids 3, 7 and null give 7, while an empty table or a top value that
            // is null or not above 0 gives 0L.
            stOrder = dbManager.selector(St_Order.class)
                    .orderBy("spatid", true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder != null && stOrder.getSpatid() != null && stOrder.getSpatid() > 0 ? stOrder.getSpatid() : 0L;
    }

    /**
     * By主键Id查询
     *
     * @param id
     * @return
     */
    public St_Order getStOrderById(Long id) {
        St_Order stOrder = null;
        try {
            // Null when no row has this id or when the lookup throws.
            stOrder = dbManager.findById(St_Order.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    /**
     * From后台拿的订单查询
     */
    public St_Order getStOrderByOrderCode(String ordercode) {
        St_Order stOrder = null;
        try {
            // findFirst returns one row even if several share the ordercode, and with no sort
            // applied SQLite decides which one. Null when none matches.
            stOrder = dbManager.selector(St_Order.class).where("ordercode", "=", ordercode).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    /**
     * ByPos订单号查询
     *
     * @param posordercode
     * @return
     */
    public St_Order getStOrderByPosOrderCode(String posordercode) {
        St_Order stOrder = null;
        try {
            // Exact posordercode match, first row only, with no sort; null when none matches or
            // the query throws.
            stOrder = dbManager.selector(St_Order.class).where("posordercode", "=", posordercode).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    /**
     * By主键Id查询,
     * 过滤已删除的预定订单
     * 过滤已结账的预定订单
     *
     * @param id
     * @return
     */
    public St_Order getSpStOrderById(Long id) {
        St_Order stOrder = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b();
            // The id is written straight into the expression: id 42 gives ... and id=42, while a
            // null id gives id=null, which SQL never treats as true, so the result is null.
            whereBuilder.expr("(isdelete is null or isdelete=0) and (endtime is null or endtime<=0) and id=" + id);
            stOrder = dbManager.selector(St_Order.class)
                    .where(whereBuilder)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    /**
     * 最后一条数据Id
     *
     * @return
     */
    public Long getEndId() {
        St_Order stOrder = new St_Order();
        try {
            // The descending id sort makes the first row the one with the largest id; an empty
            // table gives 0L.
            stOrder = dbManager.selector(St_Order.class).orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder != null ? stOrder.getId() : 0L;
    }

    /**
     * 通过台号及未支付和支付状态查询出开台时间最晚的订单
     *
     * @param tableId
     * @return
     */

    public St_Order getOrderOdRecTimeByTableId(Long tableId) {
        St_Order stOrder = new St_Order();
        try {

            WhereBuilder wb = WhereBuilder.b();
            // Keeps rows that are not deleted, have paystate 0 or 1, and are not in the SPAT_ORDER
            // state. A null paystate fails both equality tests and is dropped.
            wb.expr("(isdelete is null or isdelete=0) "
                    + "and (paystate=0 or paystate=1) and state<>" + St_Order.State.SPAT_ORDER.state);
            // Rows are narrowed to tableId and sorted by opentime descending, so findFirst gives
            // the most recently opened match, or null when none fits.
            stOrder = dbManager.selector(St_Order.class).
                    where("tableid", "=", tableId)
                    .and(wb)
                    .orderBy("opentime", true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return stOrder;
    }

    public St_Order getSpOrderByStOrder(Long stOrderId, int spType) {
        St_Order stOrder = null;
        try {
            WhereBuilder wb = WhereBuilder.b();
            // Linked rows are those in the SPAT_ORDER state that point back at stOrderId through
            // spatorderid and share the given spatordertype.
            wb.expr("(isdelete is null or isdelete=0) "
                    + "and state=" + St_Order.State.SPAT_ORDER.state);
            // Only the first linked row is returned, with no sort applied; getSpOrderListByStOrder
            // returns all of them.
            stOrder = dbManager.selector(St_Order.class)
                    .where("spatorderid", "=", stOrderId)
                    .and("spatordertype", "=", spType)
                    .and(wb)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    public List<St_Order> getSpOrderListByStOrder(Long stOrderId, int spType) {
        List<St_Order> stOrderList = null;
        try {
            WhereBuilder wb = WhereBuilder.b();
            wb.expr("(isdelete is null or isdelete=0) "
                    + "and state=" + St_Order.State.SPAT_ORDER.state);
            // Same filter as getSpOrderByStOrder, but every match is returned, and a failed query
            // gives an empty list.
            stOrderList = dbManager.selector(St_Order.class)
                    .where("spatorderid", "=", stOrderId)
                    .and("spatordertype", "=", spType)
                    .and(wb)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    /**
     * 获取表的最大id号
     *
     * @return
     */
    public Long getMaxId() {
        St_Order stOrder = null;
        try {
            // Same query as getEndId: descending id, first row, and 0L when the table is empty.
            stOrder = dbManager.selector(St_Order.class).orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder != null ? stOrder.getId() : 0L;
    }

    public List<St_Order> getStOrderListByMainHaceSpStOrder(Long stOrderId, int spType) {
        List<St_Order> stOrderList = null;
        try {
            WhereBuilder wb = WhereBuilder.b();
            // Unlike the two methods above, this one keeps linked rows that are still open (no
            // endTime) and whose state is HAVEORDER, NOTORDER or END rather than SPAT_ORDER.
            // endTime and endtime name the same column because SQLite column names ignore case.
            wb.expr("(isdelete is null or isdelete=0) "
                    + "and (endTime is null or endTime<=0) and (state=" + St_Order.State.HAVEORDER.state
                    + " or state=" + St_Order.State.NOTORDER.state
                    + " or state=" + St_Order.State.END.state + ")");
            stOrderList = dbManager.selector(St_Order.class)
                    .where("spatorderid", "=", stOrderId)
                    .and("spatordertype", "=", spType)
                    .and(wb)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }


    public St_Order getOrderOriderRecTimeByTableId(Long tableId) {
        St_Order stOrder = new St_Order();
        try {

            WhereBuilder wb = WhereBuilder.b();
            // Same as getOrderOdRecTimeByTableId without the paystate test, so any non-deleted,
            // non-SPAT_ORDER order on the table qualifies whatever its paystate.
            wb.expr("(isdelete is null or isdelete=0) "
                    + "and state<>" + St_Order.State.SPAT_ORDER.state);
            // The descending opentime sort makes findFirst the latest opened order; the result is
            // null when the table has none.
            stOrder = dbManager.selector(St_Order.class).
                    where("tableid", "=", tableId)
                    .and(wb)
                    .orderBy("opentime", true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    /**
     * 通过台桌ID查询出该台所有类似已开台的订单
     *
     * @param tableId
     * @return
     */
    public List<St_Order> getOrderByTableIdNotEnd(Long tableId) {
        List<St_Order> stOrderList = new ArrayList<>();
        WhereBuilder wb = WhereBuilder.b();
        // A row qualifies when it is not deleted and not SPAT_ORDER, and either has paystate
        // CHECKOUT while being neither CHECKOUT_COUNTER nor CONF_WAIT, or is HAVEORDER or NOTORDER
        // whatever its paystate. The inner parentheses keep the or-branches under the leading and.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and state<>" + St_Order.State.SPAT_ORDER.state
                + " and ((state<>" + St_Order.State.CHECKOUT_COUNTER.state
                + " and state<>" + St_Order.State.CONF_WAIT.state
                + " and paystate=" + St_Order.PayState.CHECKOUT.payState
                + ") or state=" + St_Order.State.HAVEORDER.state
                + " or state=" + St_Order.State.NOTORDER.state
                + ")"
        );
        try {

            // The rows are also limited to tableId and to rows with withtable set to true. All
            // matches are returned unsorted, and a failure gives an empty list.
            stOrderList = dbManager.selector(St_Order.class)
                    .where("tableid", "=", tableId)
                    .and("withtable", "=", true)
                    .and(wb)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    /**
     * 通过台号查询出未结束订单中开台时间最晚的订单
     *
     * @param tableId
     * @return
     */
    public St_Order getNotEndOrderEliestRtimeByTableId(Long tableId) {
        St_Order stOrder = null;
        WhereBuilder wb = WhereBuilder.b();
        // Same condition as getOrderByTableIdNotEnd except that CONF_WAIT is not excluded from the
        // paid branch, so a paid CONF_WAIT row can be picked here but not there.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and state<>" + St_Order.State.SPAT_ORDER.state
                + " and ((state<>" + St_Order.State.CHECKOUT_COUNTER.state
                + " and paystate=" + St_Order.PayState.CHECKOUT.payState
                + ") or state=" + St_Order.State.HAVEORDER.state
                + " or state=" + St_Order.State.NOTORDER.state
                + ")"
        );
        try {
            // The descending opentime sort plus findFirst picks the latest opened qualifying order
            // on the table; the result is null when none qualifies.
            stOrder = dbManager.selector(St_Order.class)
                    .where("tableid", "=", tableId)
                    .and("withtable", "=", true)
                    .and(wb)
                    .orderBy("opentime", true)
                    .findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }

    /**
     * 通过某天最大流水号
     *
     * @param time
     * @return
     */
    public int getOrderEndSnByRecTime(Long time) {
        St_Order stOrder = null;
        WhereBuilder wb = WhereBuilder.b();
        // opentime is in milliseconds and SQLite unixepoch expects seconds, hence the /1000 on
        // both sides; e.g. time 1700000000123 is written as 1700000000. Both sides are converted
        // to local time before their strftime('%Y-%m-%d') values are compared.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and strftime('%Y-%m-%d',datetime(opentime/1000,'unixepoch', 'localtime'))="
                + "strftime('%Y-%m-%d',datetime(" + time / 1000 + ",'unixepoch', 'localtime'))");
        try {
            // The descending serialnumber sort makes the first row the highest serial number of
            // that local day. The result is 0 when the day has no non-deleted orders or the query
            // throws.
            stOrder = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("serialnumber", true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder == null ? 0 : stOrder.getSerailnumber();
    }

    /**
     * 获取当天订单
     */
    public List<St_Order> getDayOrderAll() {
        List<St_Order> stOrderList = null;
        WhereBuilder wb = WhereBuilder.b();
        // Uses the current device time with the same strftime('%Y-%m-%d') comparison as
        // getOrderEndSnByRecTime.
        Long time = new Date().getTime();
        // isDelete matches the isdelete column because SQLite ignores case in column names.
        // Neither endtime nor state is tested, so every non-deleted order opened today is
        // returned.
        wb.expr("(isDelete is null or isDelete=0) "
                + "and strftime('%Y-%m-%d',datetime(opentime/1000,'unixepoch', 'localtime'))="
                + "strftime('%Y-%m-%d',datetime(" + time / 1000 + ",'unixepoch', 'localtime'))");
        try {
            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;

    }

    /**
     * 获取所有订单
     */
    public List<St_Order> getOrderAll() {
        List<St_Order> stOrderList = null;
        try {
            // Every row, deleted ones included; an empty table or a failed read gives an empty
            // list.
            stOrderList = dbManager.findAll(St_Order.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    /**
     * 获取最新版本号
     */
    public Long getMaxVer() {
        St_Order stOrder = null;
        try {
            // The descending ver sort with null vers placed last gives the largest version number.
            // The result is 0L when the table is empty or the top row has no ver.
            stOrder = dbManager.selector(St_Order.class)
                    .orderBy("ver", true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder != null && stOrder.getVer() != null ? stOrder.getVer() : 0L;
    }

    /**
     * 通过状态分页查询,降序排列
     *
     * @param state
     * @param pageEntity
     * @return
     */
    public List<St_Order> getOrderByState(int state, PageEntity pageEntity) {
        List<St_Order> list = null;
        try {
            // Only the first pageSize rows by descending id are taken, with no offset applied.
            // Deleted rows are not filtered out, and the result is null rather than an empty list
            // when the query throws.
            list = dbManager.selector(St_Order.class).where("state", "=", state).limit(pageEntity.getPageSize()).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<St_Order> selectByLike(String keyword, int state) {
        List<St_Order> list = new ArrayList<>();
        WhereBuilder wb = WhereBuilder.b();
        // Matches keyword anywhere in posordercode, with its quotes doubled by escapeSql, and
        // compares state to the quoted text of the number. For example, keyword AB and state 3
        // give posordercode like '%AB%' and state = '3'.
        wb.expr("(posordercode like '%" + escapeSql(keyword) + "%'"
                + " and state = '" + state + "')");
        try {
            // The list starts out empty and keeps that value if the query throws; otherwise it
            // holds the matches sorted by descending id.
            list = dbManager.selector(St_Order.class).where(wb).orderBy("id", true).findAll();
            if (list != null)
                list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 通过状态分页查询,降序排列
     *
     * @param state
     * @param pageEntity
     * @return
     */
    public List<St_Order> getOrderByState(int state, PageEntity pageEntity, int type) {
        List<St_Order> list = null;
        try {
            // Same as the two-argument form with an extra type filter: the first pageSize rows,
            // highest id first, or null when the query throws.
            list = dbManager.selector(St_Order.class).where("state", "=", state).and("type", "=", type).limit(pageEntity.getPageSize()).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<St_Order> getOrderByState(int state) {
        List<St_Order> list = null;
        try {
            // All rows in the state, highest id first, with no deleted filter and no limit; the
            // result is null when the query throws.
            list = dbManager.selector(St_Order.class).where("state", "=", state).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 通过状态分页查询,降序排列
     *
     * @param state
     * @param pageEntity
     * @return
     */
    public List<St_Order> getOrderByPageNo(int state, PageEntity pageEntity) {
        List<St_Order> list = null;
        try {
            // currentPage is zero-based because the offset is currentPage times pageSize. With
            // size 20, page 0 reads rows 0 to 19 and page 2 reads rows 40 to 59 of the
            // descending-id order.
            list = dbManager.selector(St_Order.class).where("state", "=", state)
                    .limit(pageEntity.getPageSize())
                    .offset(pageEntity.getCurrentPage() * pageEntity.getPageSize())
                    .orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 员工销售情况统计
     *
     * @return
     */
    public List<St_Order> getOrderClazzNameData(Long startTime, Long endTime, String opId) {
        List list = null;
        WhereBuilder wb = WhereBuilder.b();
        String et;
        // et is empty when endTime is null, which leaves only the lower bound. Its text starts
        // with "and" and no space, yet it still parses because it follows the closing quote of the
        // startTime literal, as in opentime >= '1000'and opentime <='2000'.
        if (endTime == null)
            et = "";
        else et = "and opentime <='" + endTime + "'";
        // Times are written as quoted literals and opId is escaped. Only HAVEORDER and NOTORDER
        // rows count, and deleted rows are not filtered out here.
        wb.expr("(opentime >= '" + startTime + "'" + et + " and oprperson = '" + escapeSql(opId) + "')"
                + " and (state=" + St_Order.State.HAVEORDER.state
                + " or state=" + St_Order.State.NOTORDER.state + ")"
        );
        try {
            // All matching rows come back unsorted; a null result or a failure gives an empty
            // list.
            list = dbManager.selector(St_Order.class)
                    .where(wb)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    //结账员统计
    public List<St_Order> getCheckoutByRpid(Long startTime, Long endTime, String rpid) {
        List list = null;
        WhereBuilder wb = WhereBuilder.b();
        String et;
        // Same shape as getOrderClazzNameData but on receivetime and receiveperson, with no state
        // or deleted filter.
        if (endTime == null)
            et = "";
        else et = "and receivetime <='" + endTime + "'";
        wb.expr("(receivetime >= '" + startTime + "'" + et + " and receiveperson = '" + escapeSql(rpid) + "')");
        try {
            list = dbManager.selector(St_Order.class)
                    .where(wb)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public St_Order getBySourceCode(String sourcecode) {
        St_Order stOrder = null;
        try {
            // First row with this sourcecode, with no sort when several match; null when none
            // matches or the query fails.
            stOrder = dbManager.selector(St_Order.class)
                    .where("sourcecode", "=", sourcecode)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }


    public List<St_Order> getListByDate(String date) {
        List<St_Order> stOrderList = null;
        try {
            // The date column is compared to the given string as an exact match, so the argument
            // must have the same text format as the stored values.
            stOrderList = dbManager.selector(St_Order.class)
                    .where("date", "=", date)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //新订单列表
    public List<St_Order> getNewOrderList(int num) {
        WhereBuilder wb = WhereBuilder.b();
        // Keeps non-deleted END, HAVEORDER and NOTORDER rows.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and state<>" + St_Order.State.SPAT_ORDER.state
                + " and (state=" + St_Order.State.END.state
                + " or state=" + St_Order.State.HAVEORDER.state
                + " or state=" + St_Order.State.NOTORDER.state
                + ")"
        );
        List<St_Order> stOrderList = null;
        try {
            // Newest opentime first, capped at num rows, so num 10 yields at most the ten most
            // recently opened matches.
            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(num)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //通过订单状态获取列表
    public List<St_Order> getOrderListByState(int state) {
        WhereBuilder wb = WhereBuilder.b();
        // The composite filter is the one used by getNotEndOrderEliestRtimeByTableId. When the
        // state argument differs from HAVEORDER and NOTORDER, a row must also have paystate
        // CHECKOUT to pass.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and state<>" + St_Order.State.SPAT_ORDER.state
                + " and ((state<>" + St_Order.State.CHECKOUT_COUNTER.state
                + " and paystate=" + St_Order.PayState.CHECKOUT.payState
                + ") or state=" + St_Order.State.HAVEORDER.state
                + " or state=" + St_Order.State.NOTORDER.state
                + ")"
        );
        List<St_Order> stOrderList = null;
        try {
            stOrderList = dbManager.selector(St_Order.class)
                    .where("state", "=", state)
                    .and(wb)
                    .orderBy("opentime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //未结账列表
    public List<St_Order> getNoCheckoutList() {
        WhereBuilder wb = WhereBuilder.b();
        // Unpaid open orders: HAVEORDER or NOTORDER with a paystate other than CHECKOUT. Rows
        // whose paystate is null fail the <> test and are left out.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and (state=" + St_Order.State.NOTORDER.state
                + " or state=" + St_Order.State.HAVEORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState
        );
        List<St_Order> stOrderList = null;
        try {
            // All matches are returned with the newest opentime first; a failure gives an empty
            // list.
            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //已结账列表
    public List<St_Order> getCheckoutList() {
        WhereBuilder wb = WhereBuilder.b();
        // Paid orders in the NOTORDER, HAVEORDER or END state; unlike getNoCheckoutList, END rows
        // are included.
        wb.expr("(isdelete is null or isdelete=0) "
                + "and ((state=" + St_Order.State.NOTORDER.state
                + " or state=" + St_Order.State.HAVEORDER.state
                + " or state=" + St_Order.State.END.state
                + ")  and paystate=" + St_Order.PayState.CHECKOUT.payState + ")"
        );
        List<St_Order> stOrderList = null;
        try {
            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //通过订单状态获取数量
    public Long getOrderNumByState(int state) {
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isdelete is null or isdelete=0)"
        );
        Long num = null;
        try {
            // Counts non-deleted rows in the state. num stays null only when the query throws, and
            // the check below turns that into 0.
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .and("state", "=", state)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    //通过订单状态获取列表
    public List<St_Order> getOrderPageByState(int offset, int limit, int state) {
        List<St_Order> stOrderList = null;
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isdelete is null or isdelete=0)"
        );
        try {

            // offset and limit are passed through as given, so offset 20 with limit 10 returns the
            // 21st to 30th rows by descending opentime.
            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb).and("state", "=", state)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //通过订单状态获取数量(包含搜索操作)
    public Long getOrderNumByState(int state, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // The base clause is wrapped in parentheses, so the search and date clauses appended below
        // are joined with "and" to the whole of it.
        stringBuilder.append("((isdelete is null or isdelete=0) and state=" + state + ")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        // Date bounds are exclusive. With only fromDate, opentime must be above it and below the
        // current time. With only toDate, the lower bound becomes 0. With both, opentime must lie
        // strictly between them, so fromDate 1000 and toDate 2000 keep 1500 but drop 1000 and
        // 2000.
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            // Counts under the same clause that getOrderPageByState builds for these arguments, so
            // the total and the pages agree. A change to one clause needs the same change in the
            // other.
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    //查询接口
    public List<St_Order> getOrderPageByState(int offset, int limit, int state, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the same clause as the four-argument getOrderNumByState, then pages it by
        // descending opentime using the given offset and limit.
        stringBuilder.append("((isdelete is null or isdelete=0) and state=" + state + ")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //通过订单状态获取通知数量
    public Long getConfwaitNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Not deleted, and either in the CHECKOUT_WAIT or CONF_WAIT state or with applystate 1, so
        // a row with applystate 1 counts whatever its state.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.CHECKOUT_WAIT.state
                +" or applystate=1 or state="+St_Order.State.CONF_WAIT.state+")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            // Counts rows under the same clause that getConfwaitPage pages through; a failure
            // gives 0.
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    public List<St_Order> getConfwaitPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same clause as getConfwaitNum, paged by descending opentime.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.CHECKOUT_WAIT.state
                +" or applystate=1 or state="+St_Order.State.CONF_WAIT.state+")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //未结账查询接口
    public Long getNoCheckoutNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // The unpaid HAVEORDER or NOTORDER clause of getNoCheckoutList, extended with the shared
        // search and date rules; it pairs with getNoCheckoutPage.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.NOTORDER.state
                + " or state=" + St_Order.State.HAVEORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState);
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }
    //未结账查询接口
    public List<St_Order> getNoCheckoutPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns the rows behind the total from getNoCheckoutNum, newest opentime first.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.NOTORDER.state
                + " or state=" + St_Order.State.HAVEORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState);
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //未开单查询接口
    public Long getNotOrderNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Only NOTORDER rows that are not yet paid; a row whose paystate is null fails the <> test
        // and is not counted.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.NOTORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState);
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    //未开单分页
    public List<St_Order> getNotOrderPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same clause as getNotOrderNum, paged by descending opentime.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.NOTORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState);
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //已开单查询接口
    public Long getHaveOrderNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // HAVEORDER counterpart of getNotOrderNum, counting unpaid HAVEORDER rows only.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.HAVEORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState);
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);
        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    //已开单分页
    public List<St_Order> getHaveOrderPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same clause as getHaveOrderNum, paged by descending opentime.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.HAVEORDER.state
                + ") and paystate<>" + St_Order.PayState.CHECKOUT.payState);
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);
        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //已结账查询接口
    public Long getCheckoutNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Paid rows in the NOTORDER, HAVEORDER or END state, the same set as getCheckoutList
        // before the search and date clauses are added.
        stringBuilder.append("(isdelete is null or isdelete=0) and ((state=" + St_Order.State.NOTORDER.state +
                " or state=" + St_Order.State.HAVEORDER.state + " or state=" + St_Order.State.END.state +
                ") and paystate=" + St_Order.PayState.CHECKOUT.payState + ")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    //已结账分页
    public List<St_Order> getCheckoutPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same clause as getCheckoutNum, paged by descending opentime.
        stringBuilder.append("(isdelete is null or isdelete=0) and ((state=" + St_Order.State.NOTORDER.state +
                " or state=" + St_Order.State.HAVEORDER.state + " or state=" + St_Order.State.END.state +
                ") and paystate=" + St_Order.PayState.CHECKOUT.payState + ")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);
        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //退菜退单查询接口
    public Long getRetreatNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Rows in any of the RETREAT_BUSIN, CHECKOUT_COUNTER or REVOKE states, with no paystate
        // test.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.RETREAT_BUSIN.state
                + " or state=" + St_Order.State.CHECKOUT_COUNTER.state
                + " or state=" + St_Order.State.REVOKE.state + ")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;
    }

    //退菜退单分页
    public List<St_Order> getRetreatPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same clause as getRetreatNum, paged by descending opentime.
        stringBuilder.append("(isdelete is null or isdelete=0) and (state=" + St_Order.State.RETREAT_BUSIN.state
                + " or state=" + St_Order.State.CHECKOUT_COUNTER.state
                + " or state=" + St_Order.State.REVOKE.state + ")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);
        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    public Long getExceptionNum(String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Selects only by exceptionstate equal to EXCE. State and paystate are not tested, so an
        // order in any state that carries that flag is counted.
        stringBuilder.append("(isdelete is null or isdelete=0) and (exceptionstate="+St_Order.Exceptionstate.EXCE.exceptionstate+")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        Long num = null;
        try {
            num = dbManager.selector(St_Order.class)
                    .where(wb)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (num == null) {
            num = 0L;
        }
        return num;

    }

    public List<St_Order> getExceptionPage(int offset, int limit, String contion, Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same clause as getExceptionNum, paged by descending opentime.
        stringBuilder.append("(isdelete is null or isdelete=0) and (exceptionstate="+St_Order.Exceptionstate.EXCE.exceptionstate+")");
        if (contion != null)
            stringBuilder.append(" and (ordercode like '%" + escapeSql(contion) + "%' or posordercode like '%" + escapeSql(contion) + "%' or remark like '%" + escapeSql(contion) + "%')");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);
        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {

            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true)
                    .limit(limit)
                    .offset(offset)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }
    /**
     * 在给定范围内取得所有已结账订单
     *
     * @param fromDate 开始时间
     * @param toDate   结束时间
     */
    public List<St_Order> getAllStOrderDuringTime( Long fromDate, Long toDate) {
        List<St_Order> list = null;
        StringBuilder builder = new StringBuilder();
        // A row passes when it is not deleted and is either in the CHECKOUT_COUNTER or REVOKE
        // state, or paid while not in CONF_WAIT; a paid REVOKE row passes by either branch.
        builder.append(" (isdelete is null or isdelete = 0)")
                .append(" and ((state = ").append(St_Order.State.CHECKOUT_COUNTER.state)
                .append(" or state = ").append(St_Order.State.REVOKE.state)
                .append(") or (paystate = ").append(St_Order.PayState.CHECKOUT.payState)
                .append(" and state <> ").append(St_Order.State.CONF_WAIT.state).append("))");

        // With no fromDate, the start becomes today at 00:00:00 local time, taken from the device
        // clock.
        if (fromDate == null) {
            Date date = new Date();
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            fromDate = date.getTime();
        }
        // A null toDate means now. Unlike the search methods, both bounds here are inclusive, so
        // an order opened exactly at fromDate is kept.
        Long  l=  toDate == null ? new Date().getTime() : toDate;
        builder.append(" and opentime >= ").append(fromDate)
                .append(" and opentime <= ").append(l);
        WhereBuilder wb = WhereBuilder.b();
        wb.expr(builder.toString()
        );
        // Logs the finished where text at debug level before running it.
        MyLogger.debug(getClass().getSimpleName(), "sql = %s",builder.toString());
        try {

            // Results come newest opentime first. Throwable is caught rather than only
            // DbException, so any failure during the read ends in an empty list.
            list = dbManager.selector(St_Order.class)
                    .where(wb)
                    .orderBy("opentime", true).findAll();

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    //查询接口
    public List<St_Order> report_checkout(Long fromDate, Long toDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // Every paid, non-deleted row whatever its state, filtered by the same exclusive date rule
        // as the search methods and returned unsorted.
        stringBuilder.append("(isdelete is null or isdelete=0) and (paystate=" + St_Order.PayState.CHECKOUT.payState + ")");
        if (fromDate != null || toDate != null)
            if (fromDate != null && toDate == null) {
                Long l = new Date().getTime();
                stringBuilder.append(" and opentime>" + fromDate + " and (opentime<" + l + " or opentime is null or opentime=0)");
            } else
                stringBuilder.append(" and opentime>" + (fromDate == null && toDate != null ? 0L : fromDate) + " and opentime<" + toDate);

        WhereBuilder wb = WhereBuilder.b();
        wb.expr(stringBuilder.toString()
        );
        List<St_Order> stOrderList = null;
        try {
            stOrderList = dbManager.selector(St_Order.class)
                    .where(wb)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (stOrderList == null) {
            stOrderList = new ArrayList<>();
        }
        return stOrderList;
    }

    //根据posordercode与ver唯一性判断该条数据是否已经存在
    public boolean posordercodeVerHave(String posordercode, Long ver) {
        WhereBuilder wb = WhereBuilder.b();
        // Exact match on both columns; a null ver writes ver=null, which never holds, so the
        // answer is false.
        wb.expr("(posordercode='" + escapeSql(posordercode) + "' and ver=" + ver + ")");
        try {
            St_Order stOrder = dbManager.selector(St_Order.class)
                    .where(wb)
                    .findFirst();
            // Any matching row means the pair is already stored; finding none and a failed query
            // both give false.
            if (stOrder != null) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    //根据posordercode查询订单
    public St_Order getByPosordercode(String posordercode) {
        St_Order stOrder = null;
        try {
            // Exact posordercode match, first row only; saveOrUpdate uses it to find the id to
            // overwrite. The result is null when none matches or the query fails.
            stOrder = dbManager.selector(St_Order.class)
                    .where("posordercode", "=", posordercode)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stOrder;
    }
}
