/*
 * Thin wrapper over the Mb_MemberDao singleton for loading, saving and finding member records.
 */
package com.selrenia.domain.service.mb;

import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.mb.Mb_Member;

import java.util.ArrayList;
import java.util.List;

public class MbMemberService {

    //获取所有数据信息
    public List<Mb_Member> getMemberAllWithDb(){
        List<Mb_Member> list = Mb_MemberDao.getInstance().selectTableAll();
        // Callers always receive a list, empty when the dao returns null.
        if (list == null) list = new ArrayList<Mb_Member>();
        return list;
    }

    //保存数据信息到数据库中
    public void setMemberAllWithDb(List<Mb_Member> list){
        Mb_MemberDao.getInstance().saveOrUpdate(list);
    }

    //通过ID获取数据
    public Mb_Member getMemberByIdWithDb (Long Id){
        return  Mb_MemberDao.getInstance().selectTableById(Id);
    }



}
