/*
 * Extends baseDao for Mb_Member. Its writes raise the member version watermark in MyApp.maxVer
 * before saving. It also checks whether members must be posted to a server, and it offers keyword
 * and code-or-phone lookups, a first-page listing and a lookup by id. Queries use the inherited
 * dbManager and entityClass, and all of them except selectByLike return null when they fail.
 */
package com.selrenia.domain.dao.mb;

import com.selrenia.domain.common.PageEntity;
import com.selrenia.domain.dao.baseDao;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class Mb_MemberDao extends baseDao<Mb_Member> {

    private static Mb_MemberDao memberDao = null;
    public static Mb_MemberDao getInstance(){
        if (memberDao == null){
            synchronized (Mb_MemberDao.class) {
                if (memberDao == null) {
                    memberDao = new Mb_MemberDao();
                }
            }
        }
        return memberDao;
    }

    public void save(Mb_Member member){
        // Raises the watermark before delegating to the inherited saveOrUpdate; a watermark of 7
        // and a ver of 9 sets 9.
        if(member.getVer()>MyApp.maxVer.getMember()){
            MyApp.maxVer.setMember(member.getVer());
        }
        saveOrUpdate(member);
    }

    public void saveList(List<Mb_Member> list){
        // Each ver is folded into the watermark first, and then the whole list is written in one
        // inherited saveOrUpdate call, so the watermark ends at the largest of its old value and
        // every ver in the list.
        for (int i = 0;i<list.size();i++){
            Mb_Member member = list.get(i);
            if(member.getVer()>MyApp.maxVer.getMember()){
                MyApp.maxVer.setMember(member.getVer());
            }
        }
        saveOrUpdate(list);
    }

    public boolean needPost2Server(){
        // True when GetMax finds no row by ver or when MyApp.perSynReport has the member flag set
        // to 1; otherwise false.
        Mb_Member localMax = GetMax("ver");
        if(localMax == null){
            return true;
        }
        if(MyApp.perSynReport.getMember() == 1){
            return true;
        }
        return false;
    }


    public List<Mb_Member> selectByLike(String keyword){
        List<Mb_Member> list = new ArrayList<>();
        // values are passed as escaped literals rather than spliced into the expression
        WhereBuilder wb = WhereBuilder.b("name", "like", "%" + keyword + "%")
                .or("phone", "like", "%" + keyword + "%")
                .or("code", "like", "%" + keyword + "%");
        try {
            list = dbManager.selector(entityClass).where(wb).orderBy("id",true).findAll();
            if(list!=null){
                list.size();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public Mb_Member getMemberByCodeOrPhone(String codeOrPhone){
        Mb_Member mbMember = null;
        try {
            // A value such as "A100" matches a row whose code or whose phone is "A100"; only the
            // first match is returned.
            mbMember = (Mb_Member)dbManager.selector(entityClass).where("code","=",codeOrPhone)
                    .or("phone","=",codeOrPhone).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mbMember;
    }

    public List<Mb_Member> getMemberByCodeOrPhoneList(String codeOrPhone){
        List<Mb_Member> mbMember = null;
        try {
            mbMember = (List<Mb_Member>) dbManager.selector(entityClass).where("code","=",codeOrPhone).or("phone","=",codeOrPhone).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mbMember;
    }



    @Override
    public List<Mb_Member> selectTableAll(PageEntity pageEntity) {
        List<Mb_Member> list;
        try {

            // Only a limit is applied, with no offset, so the method returns the first pageSize
            // rows ordered by code descending, and null instead of an empty list when nothing is
            // found.
            list = dbManager.selector(entityClass).limit(pageEntity.getPageSize()).orderBy("code",true).findAll();
            if(list!=null&&list.size()>0){
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Mb_Member getById(Long id){
        Mb_Member mbMember = null;
        try {
            mbMember = dbManager.selector(Mb_Member.class).where("id","=",id).findFirst(); // code is the table's key
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mbMember;
    }
}
