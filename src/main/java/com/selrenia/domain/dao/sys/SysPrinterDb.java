/*
 * Saves, deletes and looks up Sys_Printer rows through the shared xUtils database; failures are
 * printed and swallowed.
 */
package com.selrenia.domain.dao.sys;

import com.selrenia.domain.entity.sys.Sys_Printer;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SysPrinterDb {
    DbManager dbManager = MyApp.dbManager;

    public void saveOrUpdate(Sys_Printer sysPrinter) {
        try {
            dbManager.saveOrUpdate(sysPrinter);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Sys_Printer sysPrinter) {
        try {
            dbManager.delete(sysPrinter);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Sys_Printer getPrinterByType(int type) {
        Sys_Printer sysPrinter = null;
        try {
            // Only a printer of the given type that is also switched ON qualifies; the first such
            // row wins, and null comes back when none matches or the query fails.
            sysPrinter = dbManager.selector(Sys_Printer.class).where("type", "=", type).
                    and("state", "=", Sys_Printer.State.ON.state).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sysPrinter;
    }

}
