/*
 * Reads and writes Bs_Record rows through the shared xUtils DbManager, filtering by record type,
 * id list, deletion flag and state, and reporting the highest stored version per type. Each method
 * catches the database exception, prints it and falls back to a default instead of throwing.
 * Callers get null for a missing single row, an empty list for a failed or empty query, and 0 for
 * a missing version.
 */
package com.selrenia.domain.dao.bs;

import com.selrenia.domain.entity.bs.Bs_Record;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BsRecordDb implements Serializable {

    /**
     * Read from the static MyApp.dbManager when this object is built, so that static must be set
     * first; a later reassignment of it is not seen here.
     */
    DbManager dbManager= MyApp.dbManager;

    public void saveOrUpdate(Bs_Record bsRecord) {

        try {
            dbManager.saveOrUpdate(bsRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Bs_Record bsRecord) {
        try {
            dbManager.delete(bsRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    public Bs_Record getByIdAndType(Long id,int recordtype){
        Bs_Record bsRecord=null;
        try {
            // findFirst gives null when no row matches both the id and the type, and that null is
            // returned as is.
            bsRecord=dbManager.selector(Bs_Record.class).where("id", "=", id).and("recordtype","=",recordtype).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
      return bsRecord;
    }

    public List<Bs_Record> getAllBsRecord() {
        List<Bs_Record> bsRecordList=null;
        try {
            bsRecordList=dbManager.selector(Bs_Record.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsRecordList==null) bsRecordList=new ArrayList<>();
        return bsRecordList;
    }

    public List<Bs_Record> getAllBsRecordByType(int recordtype) {
        WhereBuilder wb = WhereBuilder.b();
        // A row is live when isdelete is null or 0 and its state equals the ON state code, which
        // is concatenated into the SQL text.
        wb.expr("(isdelete is null or isdelete=0) and state="+Bs_Record.State.ON.getState());
        List<Bs_Record> bsRecordList=null;
        try {
            bsRecordList=dbManager.selector(Bs_Record.class).where("recordtype", "=", recordtype).and(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsRecordList==null) bsRecordList=new ArrayList<>();

        return bsRecordList;
    }

    public Bs_Record getById(Long id){
        Bs_Record bsRecord=null;
        try {
            // Primary-key lookup without the record-type check that getByIdAndType adds.
            bsRecord=dbManager.findById(Bs_Record.class,id);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsRecord;
    }

    public List<Bs_Record> getONListByIdsType(int recordtype,String ids)  {
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(state="+Bs_Record.State.ON.getState()+")");
        List<Bs_Record> recordList=null;
        try {
            // For ids "3,7,9" the IN clause gets {"3","7","9"}; a null ids string throws here and,
            // since any Exception is caught, ends as an empty list.
            String[] idStrArray=ids.split(",");
            recordList=dbManager.selector(Bs_Record.class).where("id", "in", idStrArray).and("recordtype","=",recordtype).and(wb).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(recordList==null) recordList=new ArrayList<>();
        return recordList;
    }



    public List<Bs_Record> getReasonAll(){
        WhereBuilder wb = WhereBuilder.b();
        // Matches any of five reason record types, with no deletion or state filter.
        wb.expr("(recordtype="+Bs_Record.RecordType.OPENTTABLE.recordtype +" or recordtype="+
                Bs_Record.RecordType.RET_ORDER.recordtype +" or recordtype="+Bs_Record.RecordType.RET_MONEY.recordtype+" or recordtype="+
                Bs_Record.RecordType.RET_DISHES.recordtype+" or recordtype="+
                Bs_Record.RecordType.GIV_DISHES.recordtype+")");

        List<Bs_Record> recordList=null;
        try {
            recordList=dbManager.selector(Bs_Record.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(recordList==null) recordList=new ArrayList<>();
        return recordList;

    }

    public Long getMaxVer(int recordtype){
        Bs_Record bsRecord=null;
        try {
            // Descending ver order makes the first row the highest; stored versions 5 and 12 give
            // 12, and no row or a null ver gives 0.
            bsRecord=dbManager.selector(Bs_Record.class).where("recordtype","=",recordtype).orderBy("ver",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(bsRecord!=null && bsRecord.getVer()!=null){
            return bsRecord.getVer();
        }else {
            return 0l;
        }
    }

}
