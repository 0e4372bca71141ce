/*
 * Generic table access shared by the DAOs: each subclass names its entity as the type argument,
 * the constructor turns that into a Class, and every query selects from that class through MyApp's
 * DbManager. Errors are printed and swallowed, so failures show up as null or an empty result.
 * Whole-table page reads order by id descending, so the highest ids come first.
 */
package com.selrenia.domain.dao;

import com.selrenia.domain.common.PageEntity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * dao基类
 * @param <T>
 */
public class baseDao<T> {
    public DbManager dbManager= MyApp.dbManager;
    public Class<T> entityClass;
    public baseDao(){
        // Works only when called from a subclass that fixes T, such as OfflineDao extends
        // baseDao<SynUpload>; a plain new baseDao has Object as its superclass, which is not a
        // ParameterizedType, so the cast throws ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType)genType).getActualTypeArguments();
        entityClass=(Class) params[0];
    }
    /**
     * 添加或更新实体信息
     * @param t
     */
    public void saveOrUpdate(T t){
        try {
            dbManager.saveOrUpdate(t);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 批量添加
     * @param t
     */
    public void saveOrUpdate(List<T> t){
        try {
            dbManager.saveOrUpdate(t);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id选择表
     * @param PkId
     * @return
     */
    public T selectTableById(Long PkId){
        T bsTable=null;
        try {
            bsTable=(T) dbManager.selector(this.entityClass).where("id","=",PkId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bsTable;
    }

    /**
     * 查询所有记录,无记录时返回null
     * @return
     */
    public List<T> selectTableAll(){
        List<T> sy_tableList=null;
        try {
            sy_tableList=dbManager.selector(this.entityClass).findAll();
            // An empty table is reported as null rather than an empty list, so callers must
            // null-check.
            if(sy_tableList!=null&&sy_tableList.size()>0){
                return sy_tableList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分页查询
     * @param pageentity
     * @return
     */
    public List<T> selectTableAll(PageEntity pageentity){
        List<T> sy_tableList=null;
        try {
            // Only the first page: the pageSize rows with the highest ids, with no offset applied.
            sy_tableList=dbManager.selector(this.entityClass).limit(pageentity.getPageSize()).orderBy("id",true).findAll();
            if(sy_tableList!=null&&sy_tableList.size()>0){
                return sy_tableList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除
     * @param Id
     */
    public void delete(Long Id){
        try {
           // Loads the row first so that deleting an id that does not exist does nothing.
           T ent=(T)dbManager.selector(this.entityClass).where("id","=",Id).findFirst();
           if(ent!=null) {
               dbManager.delete(ent);
           }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *获取当前表最大值
     * @return 取最大值
     */
    public T GetMaxId(){
        T ent=null;
        try {
            // Descending order on id makes the first row the one with the largest id; null on an
            // empty table.
            ent=(T)dbManager.selector(this.entityClass).orderBy(
                    "id",true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ent;
    }

    /**
     *获取当前表最大值
     * @return 取最大值
     */
    public T GetMax(String columnName){

        T ent=null;
        try {
            ent=(T)dbManager.selector(this.entityClass).orderBy(
                    columnName,true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ent;
    }
    /**
     * 根据页码查询
     * @param pageentity
     * @return
     */
    public List<T> selectTableByPageNo(PageEntity pageentity){
        List<T> sy_tableList=null;
        try {
            // currentPage counts from zero: pageSize 20 and currentPage 2 skip 40 rows and return
            // rows 41 to 60 by descending id; unlike selectTableAll this can return an empty list,
            // or null if the query fails.
            sy_tableList=dbManager.selector(this.entityClass).limit(pageentity.getPageSize()).offset(pageentity.getCurrentPage()*pageentity.getPageSize()).orderBy("id",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sy_tableList;
    }

    /**
     * 获取一条满足条件的数据
     * @param rule
     * @return
     */
    public T selectByRule(String rule,String ruleValue){
        T t=null;
        try {
            // Ascending id order returns the oldest matching row; every exception is dropped
            // silently, leaving null.
            t=(T)dbManager.selector(this.entityClass).where(rule,"=",ruleValue).orderBy(
                    "id",false).findFirst();
        } catch (Exception e) {
        }
        return t;
    }

}
