/*
 * Stores SysQueueTask rows in the shared xUtils database and reads them back in bulk, by business
 * type, by ukey, or by highest id. The single instance comes from a synchronized getInstance
 * behind a private constructor. New ids come from createId, a counter kept in SettingPrefs rather
 * than in the table, so deleting rows does not lower it; getMaxId reads the table separately.
 * Database errors are printed and turned into empty lists, 0 or silent no-ops.
 */
package com.selrenia.domain.dao.synpush;

import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.synpush.SysQueueTask;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SysQueueTaskDao {
    DbManager dbManager = MyApp.dbManager;
    private static SysQueueTaskDao sysQueueTaskDao;

    public synchronized static SysQueueTaskDao getInstance() {
        if (sysQueueTaskDao == null)
            sysQueueTaskDao = new SysQueueTaskDao();
        return sysQueueTaskDao;
    }

    private SysQueueTaskDao() {
    }

    public void saveOrUpdate(SysQueueTask sysQueueTask) {
        try {
            dbManager.saveOrUpdate(sysQueueTask);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(SysQueueTask sysQueueTask) {
        try {
            dbManager.delete(sysQueueTask);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<SysQueueTask> getAll() {
        List<SysQueueTask> list = null;
        try {
            list = dbManager.findAll(SysQueueTask.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Empty list on no rows or on error, so callers need no null check.
        if (list == null)
            list = new ArrayList<>();
        return list;
    }


    public Long getMaxId() {
        SysQueueTask queuetask = null;
        try {
            // The true flag sorts by id descending, so the first row holds the highest id; an
            // empty table or a failed query yields 0.
            queuetask = dbManager.selector(SysQueueTask.class).orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return queuetask == null ? 0L : queuetask.getId();
    }


    /**
     * Static and synchronized on the class so two callers of this method cannot both read the same
     * stored value; e.g. a stored 41 becomes 42, is written back, and 42 is returned.
     */
    public synchronized static Long createId() {
        Long max = SettingPrefs.getInstance().getSysQueueTaskId();
        max = max + 1;
        SettingPrefs.getInstance().setSysQueueTaskId(max);
        return max;
    }

    public void delByVoucherid(Long voucherid) {

        WhereBuilder wb = WhereBuilder.b();
        // Deletes every task whose voucherid matches, however many there are.
        wb.expr("(voucherid=" + voucherid+ ")");
        try {
            dbManager.delete(SysQueueTask.class,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<SysQueueTask> getByBusinesstype(int businesstype) {
        List<SysQueueTask> sysQueueTasks = null;
        try {
            sysQueueTasks = dbManager.selector(SysQueueTask.class).where("businesstype", "=",  businesstype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (sysQueueTasks == null)
            sysQueueTasks = new ArrayList<>();
        return sysQueueTasks;
    }

    public List<SysQueueTask> getByUkey(String ukey) {
        List<SysQueueTask> sysQueueTaskList = null;
        try {
            sysQueueTaskList = dbManager.selector(SysQueueTask.class).where("ukey", "=",  ukey).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (sysQueueTaskList == null)
            sysQueueTaskList = new ArrayList<>();
        return sysQueueTaskList;
    }


}
