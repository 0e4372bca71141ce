/*
 * Single shared accessor for Bs_PosLogTask rows, reached through getInstance. Saving a task also
 * raises MyApp.maxVer's pos-push-log version when the task's ver is higher. getTask reads back the
 * task with the highest ver.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_PosLogTask;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Bs_PosLogTask
 */
public class BsPosLogTaskDb {

    /**
     * Created lazily by getInstance; the private constructor blocks other instances.
     */
    private static BsPosLogTaskDb instance;
    private DbManager dbManager = MyApp.dbManager;
    private static final String TAG = BsPosLogTaskDb.class.getSimpleName();

    private BsPosLogTaskDb() {
    }

    public static BsPosLogTaskDb getInstance() {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (BsPosLogTaskDb.class) {
                if (instance == null) {
                    instance = new BsPosLogTaskDb();
                }
            }
        }
        return instance;
    }

    public void saveOrUpdate(Bs_PosLogTask task) {
        try {
            dbManager.saveOrUpdate(task);
            // Runs only when saveOrUpdate did not throw, so the tracked version moves up only for
            // stored tasks and never down, e.g. stored 10 stays for a task with ver 7.
            if (MyApp.maxVer.getPosPushLog() < task.getVer()) {
                MyApp.maxVer.setPosPushLog(task.getVer());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void delete(Bs_PosLogTask task) {
        try {
            dbManager.delete(task);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Bs_PosLogTask getTask() {
        Bs_PosLogTask task = null;
        try {
            // Descending ver order, so this returns the task with the highest ver, or null when
            // there are none or on error.
            task = dbManager.selector(Bs_PosLogTask.class).orderBy("ver", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return task;
    }
}
