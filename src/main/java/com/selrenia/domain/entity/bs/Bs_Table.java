/*
 * Persists one table record through xUtils by mapping each @Column field to a column of Bs_Table,
 * while synup and namecls have no annotation and live only in memory. Besides plain accessors,
 * getNamecls builds a display label by walking the category chain through BsTableClsBus. It caches
 * that label in namecls until setNamecls replaces it. The nested State enum pairs named states
 * with int codes 0 to 6.
 */
package com.selrenia.domain.entity.bs;

import com.selrenia.domain.service.bs.BsTableClsBus;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_Table")
public class Bs_Table implements Serializable {
    /**
     * Primary key with autoGen false, so xUtils does not assign ids and each instance needs id set
     * before it is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;// 0	桌台ID
    @Column(name = "token")
    private Long token;
    @Column(name = "areaid")
    private Long areaid;// 1	区域ID
    @Column(name = "clsid")
    private Long clsid;// 1	所属分类Id
    @Column(name = "name")
    private String name;// 1	名称
    @Column(name = "num")
    private int num;// 1	人数
    @Column(name = "code")
    private String code;// 0	助记码
    @Column(name = "imagename")
    private String imagename;
    @Column(name = "mergeid")
    private Long mergeid;// 1	合单桌台ID
    @Column(name = "state")
    private int state;// 0	不属于逻辑的状态值
    @Column(name = "remark")
    private String remark;// 0	备注
    @Column(name = "isdelete")
    private boolean isdelete;// 0	是否删除
    @Column(name = "ver")
    private Long ver;// 0	版本
    @Column(name = "surenum")
    private int surenum;
    @Column(name = "indexno")
    private long indexno;
    @Column(name = "personid")
    private Long personid;
    @Column(name = "starttime")
    private Date starttime;

    private boolean synup = false;

    public long getIndexno() {
        return indexno;
    }

    public void setIndexno(long indexno) {
        this.indexno = indexno;
    }

    /**
     * Replaces the cached label outright; passing null makes the next getNamecls call rebuild it
     * from the category chain.
     */
    public void setNamecls(String namecls) {
        this.namecls = namecls;
    }

    // 分类名称逐级向上拼接后加上桌台名称，结果缓存
    public String getNamecls() {
        // Builds the label once. It starts with the table's own category name, then looks up each
        // parentid in turn and prepends that category's name. It stops when a parentid equals 1 or
        // a lookup returns null, and finally appends the table name. Example: table A1 is in
        // category Hall, Hall's parent is Floor2, and Floor2's parent is not found; the text goes
        // Hall, Floor2Hall, then Floor2HallA1.
        if (this.namecls == null) {
            String namecls = "";
            // Each level of the chain costs one getTableDicById call on this helper, so a deep
            // chain means that many lookups on the first call.
            BsTableClsBus bsTableClsBus = new BsTableClsBus();
            Bs_TableCls bs_tableCls = bsTableClsBus.getTableDicById(getClsid());
            // If clsid finds no category, the label is just the empty string plus the table name.
            if (bs_tableCls != null) {
                namecls = bs_tableCls.getName();
                while (!bs_tableCls.getParentid().equals(1)) {
                    bs_tableCls = bsTableClsBus.getTableDicById(bs_tableCls
                            .getParentid());
                    if (bs_tableCls == null) {
                        break;
                    }
                    namecls = bs_tableCls.getName() + namecls;
                }
            }
            // Java string concatenation turns a null name into the text null here.
            namecls += name;
            // Cached result; later changes to name or clsid do not reach it unless
            // setNamecls(null) clears the cache first.
            this.namecls = namecls;
        }

        return namecls;
    }

    /**
     * Not annotated, so not persisted; null means the label has not been built yet.
     */
    private  String namecls=null;

    public Date getStarttime() {
        return starttime;
    }

    public Long getPersonid() {
        return personid;
    }

    public void setPersonid(Long personid) {
        this.personid = personid;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public boolean getSynup() {
        return this.synup;
    }

    public void setSynup(boolean synup) {
        this.synup = synup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public Long getClsid() {
        return clsid;
    }

    public void setClsid(Long clsid) {
        this.clsid = clsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public Long getMergeid() {
        return mergeid;
    }

    public void setMergeid(Long mergeid) {
        this.mergeid = mergeid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public int getSurenum() {
        return surenum;
    }

    public void setSurenum(int surenum) {
        this.surenum = surenum;
    }

    /**
     * Each constant carries its int code in state. The codes are written out explicitly, so
     * reordering the constants would not change their numbers; as listed, they also match
     * ordinal() from 0 to 6.
     */
    public enum State {
        FREE(0), // 空闲
        NOTORDER(1), // 没下单 点餐
        HAVEORDER(2), // 已下单 上菜
        CHECKOUT(3), // 结账
        BOOKED(4),
        HIDDEN(5),//不显示
        CLOSED(6);//锁台


        public int state;

        State(int state) {
            this.state = state;
        }
    }

}
