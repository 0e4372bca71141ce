/*
 * Reads and writes Mb_Person operator rows through the shared xUtils DbManager. It looks rows up
 * by id, lists the rows not flagged deleted, finds a login by logincode and password, and
 * soft-deletes every row in bulk. Each saveOrUpdate raises the person version watermark in
 * MyApp.maxVer, so isdeleteAll, which goes through saveOrUpdate, also moves that watermark.
 */
package com.selrenia.domain.dao.mb;

import com.selrenia.domain.entity.mb.Mb_Person;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MbPersonDb {
    private static MbPersonDb mbPersonDb = null;
    DbManager dbManager = MyApp.dbManager;
    /**
     * Created on the first call and reused afterwards.
     */
    public static MbPersonDb getInstance(){
        if (mbPersonDb == null){
            mbPersonDb = new MbPersonDb();
        }
        return mbPersonDb;
    }
    public void saveOrUpdate(Mb_Person mb_person){
        // The watermark is raised before the write, so it moves even when the write then throws; a
        // watermark of 4 and a ver of 6 sets 6.
        if(mb_person.getVer()>MyApp.maxVer.getPerson()){
            MyApp.maxVer.setPerson(mb_person.getVer());
        }
        try {
            dbManager.saveOrUpdate(mb_person);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(Mb_Person mbPerson){
        try {
            dbManager.delete(mbPerson);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public Mb_Person getById(Long id) {
        Mb_Person mb_person = null;
        try {
            mb_person = dbManager.findById(Mb_Person.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mb_person;
    }
    public List<Mb_Person> getPersonList(){
        List<Mb_Person> personList = null;
        WhereBuilder wb = WhereBuilder.b();
        wb.expr("(isDelete is null or isDelete=0)");
        try {
            personList = dbManager.selector(Mb_Person.class).where(wb).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (personList == null) {
            personList = new ArrayList<Mb_Person>();
        }
        return personList;
    }

    /*操作员表isdelete全部改为1*/
    public void isdeleteAll(){
        try {
            // Rows are flagged one by one instead of removed, so getPersonList stops returning
            // them while getById and getPerson can still find them.
            List<Mb_Person> mbPersonList = dbManager.findAll(Mb_Person.class);
            if(mbPersonList!=null){
                for (Mb_Person mbPerson : mbPersonList){
                    mbPerson.setIsdelete(true);
                    saveOrUpdate(mbPerson);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录操作员
     */
    public Mb_Person getPerson(String userName, String password) {
        Mb_Person mb_person = null;
        try {
            // Both columns must equal the given values exactly. Returns the first match, or null
            // when nothing matches or the query throws.
            mb_person = dbManager.selector(Mb_Person.class).where("logincode", "=", userName)
                    .and("password", "=", password).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mb_person;
    }
}
