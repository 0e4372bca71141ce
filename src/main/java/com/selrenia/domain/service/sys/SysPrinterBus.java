/*
 * Thin service over SysPrinterDb that saves, deletes and looks up printers by type, where the int
 * constructor also seeds the store with the printer list taken from PrintData.
 */
package com.selrenia.domain.service.sys;

import com.selrenia.domain.dao.sys.SysPrinterDb;
import com.selrenia.domain.data.PrintData;
import com.selrenia.domain.entity.sys.Sys_Printer;

import java.util.List;

public class SysPrinterBus {
    SysPrinterDb sysPrinterDb = new SysPrinterDb();

    public SysPrinterBus() {
    }

    /**
     * The flag's value is never read; calling this constructor at all triggers the seeding, while
     * the no-argument constructor does not.
     */
    public SysPrinterBus(int flag) {
        initData();
    }

    void initData() {
        PrintData printData = new PrintData();
        saveOrUpdateList(printData.getPrinterList());
    }

    public void saveOrUpdate(Sys_Printer sysPrinter) {
        sysPrinterDb.saveOrUpdate(sysPrinter);
    }

    public void saveOrUpdateList(List<Sys_Printer> printerList) {
        for (Sys_Printer sysPrinter : printerList) {
            saveOrUpdate(sysPrinter);
        }
    }

    public void delete(Sys_Printer sysPrinter) {
        sysPrinterDb.delete(sysPrinter);
    }

    public Sys_Printer getPrinterByType(int type){
        return sysPrinterDb.getPrinterByType(type);
    }
}
