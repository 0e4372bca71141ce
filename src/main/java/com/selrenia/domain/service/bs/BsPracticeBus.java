/*
 * Persists Bs_Practice rows through BsPracticeDb and keeps two shared versions in MyApp.maxVer up
 * to date, one for practice-type rows and one for flavor-type rows. Reads go by type, by an id
 * string or by id, or fetch the DAO's maximum version for a type.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.dao.bs.BsPracticeDb;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class BsPracticeBus {
    BsPracticeDb bsPracticeDb;
    public BsPracticeBus(){
        bsPracticeDb=new BsPracticeDb();
    }

    /**
     * 保存或修改
     */
    public void saveOrUpdate(Bs_Practice bsPractice){
        // Rows of any other practice type are saved without touching either version. Within a type
        // the version only rises; for example, with 5 stored, an incoming 7 sets 7 and an incoming
        // 3 keeps 5.
        if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.PRACTICE.getPracticetype()){
            if(bsPractice.getVer() > MyApp.maxVer.getPractice1()){
                MyApp.maxVer.setPractice1(bsPractice.getVer());
            }
        }else if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.FLAVOR.getPracticetype()){
            if(bsPractice.getVer() > MyApp.maxVer.getPractice2()){
                MyApp.maxVer.setPractice2(bsPractice.getVer());
            }
        }

        bsPracticeDb.saveOrUpdate(bsPractice);
    }

    /**
     * 删除
     */
    public void delete(Bs_Practice bsPractice){
        bsPracticeDb.delete(bsPractice);
    }

    /**
     * 根据类型查询做法
     */
    public List<Bs_Practice> getBsPracticeListByType(int practicetype){
        return bsPracticeDb.getBsPracticeListByType(practicetype);
    }

    /**
     * 根据idStr查询
     * @param idStr
     * @return
     */
    public List<Bs_Practice> getBsPracticeListByIdStr(String idStr){
        return bsPracticeDb.getBsPracticeListByIdStr(idStr);
    }

    public Bs_Practice getBsPracticeById(Long id){
        return bsPracticeDb.getBsPracticeById(id);
    }
    /**
     * 最大版本号
     */
    public Long getMaxVer(int practicetype){
        return bsPracticeDb.getMaxVer(practicetype);
    }

}
