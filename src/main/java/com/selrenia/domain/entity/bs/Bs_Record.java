/*
 * Maps one row of the Bs_Record table through xUtils annotations: a named, ordered item scoped by
 * login token and area, with integer codes for state, record type, remark type and range type. The
 * entity stores plain ints, and the nested enums supply the codes that go into them. Callers
 * convert through each enum's value field. Because the id column is declared with autoGen = false,
 * the caller must assign the id before the row is saved. Apart from the getters and setters there
 * is no logic.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils creates and queries the table under this name. Renaming it points the entity at a
 * different table, and existing rows are left behind.
 */
@Table(name = "Bs_Record")
public class Bs_Record {

    /**
     * 主键，本地PC生成
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    /**
     * 登录帐号TOK
     */
    @Column(name = "token")
    private Long token;
    /**
     * 区域ID，商铺+营业日期+收银机编码=区域编号，作用为了区分某个营业日期某个收银那么POS的
     */
    @Column(name = "areaid")
    private Long areaid;
    /**
     * 项目名称
     */
    @Column(name = "name")
    private String name;
    /**
     * 排序号
     */
    @Column(name = "indexno")
    private Long indexno;
    /**
     * 添加时间，服务器时间
     */
    @Column(name = "rectime")
    private Date rectime;
    /**
     * 最后操作时间
     */
    @Column(name = "updatetime")
    private Date updatetime;
    /**
     * 状态，1=可用；2=不可用
     */
    @Column(name = "state")
    private int state;
    /**
     * 收银记录类型
     */
    @Column(name = "recordtype")
    private int recordtype;
    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;
    /**
     * POS备注：1=购物车订单备注；2=商品备注
     */
    @Column(name = "remarktype")
    private int remarktype;
    /**
     * 是否删除，由于服务器上收银记录表是收银状态分批分表录入，因此服务器上不能直接删除，需要标识删除
     */
    @Column(name = "isdelete")
    private boolean isdelete;
    /**
     * 范围类型，1=全单，2=购物车，3=当前商品
     */
    @Column(name = "rangetype")
    private int rangetype;
    /**
     * 版本号
     */
    @Column(name = "ver")
    private Long ver;

    public int getRemarktype() {
        return remarktype;
    }

    public void setRemarktype(int remarktype) {
        this.remarktype = remarktype;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getIndexno() {
        return indexno;
    }

    public void setIndexno(Long indexno) {
        this.indexno = indexno;
    }

    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(int recordtype) {
        this.recordtype = recordtype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the soft-delete flag. Nothing in this class excludes flagged rows, so any query that
     * wants only live records has to filter on isdelete itself.
     */
    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public int getRangetype() {
        return rangetype;
    }

    public void setRangetype(int rangetype) {
        this.rangetype = rangetype;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    /**
     * 收银记录类型
     */
    public enum RecordType {
        // 称重单位
        UNIT(1),
        // 标签项目
        LABEL(2),
        // 备注
        REMARK(3),
        // 规格
        SPEC(4),

        // 开台
        OPENTTABLE(11),
        // 设置整单退菜方式(1=金额，2=菜品)
        RET_ORDER(12),
        // 修改退菜金额
        RET_MONEY(13),
        // 退菜记录，为唯一键准备
        RET_DISHES(14),
        // 赠菜记录，为唯一键准备
        GIV_DISHES(15);

        /**
         * The codes jump from 4 to 11, so they do not follow ordinal(). Store the recordtype
         * value: RET_ORDER.recordtype is 12, while RET_ORDER.ordinal() is 5.
         */
        private RecordType(int recordtype) {
            this.recordtype = recordtype;
        }

        /**
         * Callers read this public field directly to get the integer for the recordtype column.
         * Unlike State, this enum has no getter.
         */
        public int recordtype;
    }

    /**
     * 记录状态
     */
    public enum State {
        // 可用
        ON(1),
        // 禁用
        OFF(2);

        /**
         * ON maps to 1 and OFF maps to 2, matching the values documented for the state column.
         */
        private State(int state) {
            this.state = state;
        }

        /**
         * This field has package access, so code outside this package must read it through
         * getState().
         */
        int state;

        public int getState() {
            return state;
        }
    }

    /**
     * 备注类型
     */
    public enum RemarkType {
        // 购物车订单备注
        ORDER(1),
        // 商品备注
        DISHES(2);

        /**
         * ORDER maps to 1 and DISHES maps to 2, the two values written to the remarktype column.
         */
        private RemarkType(int remarktype) {
            this.remarktype = remarktype;
        }

        public int remarktype;
    }

}
