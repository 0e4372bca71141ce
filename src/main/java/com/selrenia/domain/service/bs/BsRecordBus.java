/*
 * Saves and reads Bs_Record rows through BsRecordDb, and keeps MyApp.maxVer's unit, label and
 * remark versions at the highest ver saved for those record types. Reads cover all rows, rows of
 * one type, one row by id or by id and type, rows of a type by an id string, the rows from
 * getReasonAll, and the DAO's maximum version for a type.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsRecordDb;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, but its only field holds the DAO, so serializing it succeeds only if
 * BsRecordDb is itself serializable.
 */
public class BsRecordBus implements Serializable {
    BsRecordDb bsRecordDb;

    public BsRecordBus() {
            bsRecordDb = new BsRecordDb();
    }

    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_Record bsRecord) {
        // The record type picks which shared version to raise, and it is raised only when ver is
        // greater. For example, a unit record with ver 9 over a stored 6 sets the unit version to
        // 9, and records of other types leave all three versions unchanged.
        if(bsRecord.getRecordtype() == Bs_Record.RecordType.UNIT.recordtype){
            if(bsRecord.getVer() > MyApp.maxVer.getUnit()){
                MyApp.maxVer.setUnit(bsRecord.getVer());
            }
        }else if(bsRecord.getRecordtype() == Bs_Record.RecordType.LABEL.recordtype){
            if(bsRecord.getVer() > MyApp.maxVer.getLabel()){
                MyApp.maxVer.setLabel(bsRecord.getVer());
            }
        }else if(bsRecord.getRecordtype() == Bs_Record.RecordType.REMARK.recordtype){
            if(bsRecord.getVer() > MyApp.maxVer.getRemark()){
                MyApp.maxVer.setRemark(bsRecord.getVer());
            }
        }

        bsRecordDb.saveOrUpdate(bsRecord);
    }

    /**
     * Every item passes through saveOrUpdate, so a list save raises the versions the same way
     * single saves do.
     */
    public void saveOrUpdateList(List<Bs_Record> bsRecordList) {
        for(Bs_Record bsRecord:bsRecordList){
            saveOrUpdate(bsRecord);
        }
    }
    /**
     * 删除
     * @param bsRecord
     */
    public void delete(Bs_Record bsRecord){
        bsRecordDb.delete(bsRecord);
    }


    public Bs_Record getByIdAndType(Long id,int recordtype){
        return bsRecordDb.getByIdAndType(id,recordtype);
    }

    public List<Bs_Record> getAllBsRecord(){
        return bsRecordDb.getAllBsRecord();
    }

    /**
     * 按类型查询
     * @param recordtype
     * @return
     */
    public List<Bs_Record> getAllBsRecordByType(int recordtype){
        return bsRecordDb.getAllBsRecordByType(recordtype);
    }

    public Bs_Record getById(Long id){
        return bsRecordDb.getById(id);
    }
    /**
     *   根据 ids 及 type
     * @param recordtype
     * @param ids
     * @return
     */
    public List<Bs_Record> getONListByIdsType(int recordtype,String ids){

        return bsRecordDb.getONListByIdsType(recordtype,ids);
    }
    /**
     * 退菜原因
     * @return
     */
    public List<Bs_Record> getReasonAll(){
        return bsRecordDb.getReasonAll();
    }
    /**
     * 类型 最大版本号
     */
    public Long getMaxVer(int recordtype){
        return bsRecordDb.getMaxVer(recordtype);
    }

}
