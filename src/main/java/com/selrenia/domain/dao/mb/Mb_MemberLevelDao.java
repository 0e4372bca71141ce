/*
 * Extends baseDao for Mb_MemberLevel and raises the member-level version watermark in MyApp.maxVer
 * before each write. The ver is stored as a string and parsed with Long.parseLong, so a null or
 * non-numeric value throws NumberFormatException out of save or saveList before anything is
 * written. In saveList, earlier items may already have raised the watermark by then.
 */
package com.selrenia.domain.dao.mb;

import com.selrenia.domain.dao.baseDao;
import com.selrenia.domain.entity.mb.Mb_MemberLevel;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class Mb_MemberLevelDao extends baseDao<Mb_MemberLevel> {

    private static Mb_MemberLevelDao memberDao = null;
    public static Mb_MemberLevelDao getInstance(){
        if (memberDao == null){
            synchronized (Mb_MemberLevelDao.class) {
                if (memberDao == null) {
                    memberDao = new Mb_MemberLevelDao();
                }
            }
        }
        return memberDao;
    }

    public void save(Mb_MemberLevel member){
        Long ver = Long.parseLong(member.getVer());
        if(ver>MyApp.maxVer.getMemberLevel()){
            MyApp.maxVer.setMemberLevel(ver);
        }
        saveOrUpdate(member);
    }

    public void saveList(List<Mb_MemberLevel> list){
        for (int i = 0;i<list.size();i++){
            Mb_MemberLevel mb_memberLevel = list.get(i);
            Long ver = Long.parseLong(mb_memberLevel.getVer());
            if(ver>MyApp.maxVer.getMemberLevel()){
                MyApp.maxVer.setMemberLevel(ver);
            }
        }
        saveOrUpdate(list);
    }
}
