/*
 * Queues offline data as SynUpload rows: buildEntity fills one record with its content, interface
 * name, URL and creation time, and saveOrUpdate stores it through the baseDao table access, whose
 * entity class comes from the SynUpload type argument.
 */
package com.selrenia.domain.dao;

import com.selrenia.domain.entity.SynUpload;

import org.xutils.ex.DbException;

/**
 * 离线数据
 */
public class OfflineDao extends baseDao<SynUpload> {
    private static OfflineDao offlineDao=null;
    public static OfflineDao getInstance(){
        if(offlineDao==null){
            // The second null check inside the lock keeps two threads that both saw null from each
            // creating an instance.
            synchronized (OfflineDao.class){
                if(offlineDao==null) {
                    offlineDao = new OfflineDao();
                }
            }
        }
        return offlineDao;
    }
    @Override
    public void saveOrUpdate(SynUpload synUpload) {
        if(synUpload !=null){

            if(synUpload.getInterfacename().equals("consume")){

            }
        }
        try {
            dbManager.saveOrUpdate(synUpload);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建实体
     * @param content
     * @param interfacename
     * @param url
     * @return
     */
    public SynUpload buildEntity(String content,String interfacename,String url){
        SynUpload synUpload=new SynUpload();
        synUpload.setContent(content);
        synUpload.setInterfacename(interfacename);
        synUpload.setUrl(url);
        // Creation time in epoch milliseconds; the entity is only built here, not stored, so
        // callers still pass it to saveOrUpdate.
        synUpload.setDate(System.currentTimeMillis());
        return synUpload;
    }
}
