package com.selrenia.domain.entity.bs;

import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_ShoppingCart")
public class Bs_ShoppingCart {

    /**
     * With autoGen = false, xUtils will not assign a key. A cart saved without a preset id has no
     * usable primary key.
     */
    @Column(name="id",autoGen = false,isId = true)
    private Long id;
    /**
     * 台位id
     */
    @Column(name="spatid")
    private Long spatid;
    /**
     * 登录帐号TOK
     */
    @Column(name = "token")
    private Long token;

    /**
     * The getter docs describe this as the sales order number. ordercode below carries a similarly
     * described number with a fixed layout, and the two are stored independently.
     */
    @Column(name = "posordercode")
    private String posordercode;

    /**
     * BigDecimal keeps currency amounts exact, avoiding binary floating-point rounding. The field
     * stays null until set.
     */
    @Column(name = "price")
    private BigDecimal price;

    /**
     * This is a primitive int, so a cart that has never been set reports 0 items rather than null.
     */
    @Column(name = "num")
    private int num;
    /**
     * 状态    0=堂食   1=外卖   2=打包
     */
    @Column(name = "type")
    private int type;
    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;

    /**
     * A Date column. It stays null until the caller sets it; nothing here stamps it automatically.
     */
    @Column(name = "rectime")
    private Date rectime;

    /**
     * Holds the cashier as a Long id, not a name. Resolving it to a person happens outside this
     * class.
     */
    @Column(name = "oprperson")
    private Long oprperson;
    /**
     * 桌台id
     */
    @Column(name = "tableid")
    private Long tableid;
    /**
     * 桌台名称
     */
    @Column(name = "tablename")
    private String tablename;
    /**
     * 冗余台位编码
     */
    @Column(name="tablecode")
    private String tablecode;
    /**
     * 就餐人数
     */
    @Column(name = "tablenum")
    private int tablenum;
    /**
     * 商铺订单编号
     */
    @Column(name = "orderid")
    private Long orderid;
    /**
     * 销售单号(yyyyMMddHHmmss+商铺号(22位)+当天账单序号(5位))
     */
    @Column(name="ordercode")
    private String ordercode;

    /**
     * The version number is stored as given; this class neither compares nor increments it.
     */
    @Column(name = "ver")
    private Long ver;

    /**
     * Returns the order code string exactly as stored. Its documented layout is not parsed or
     * checked here.
     */
    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    /**
     * 购物车id
     * @return
     */
    public Long getId() {
        return id;
    }
    /**
     * 购物车id
     * @param id
     */
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * 台位id
     * @return
     */
    public Long getSpatid() {
        return spatid;
    }
    /**
     * 台位id
     * @param spatid
     */
    public void setSpatid(Long spatid) {
        this.spatid = spatid;
    }

    /**
     * 登录帐号TOK
     * @return
     */
    public Long getToken() {
        return token;
    }
    /**
     * 登录帐号TOK
     * @param token
     */
    public void setToken(Long token) {
        this.token = token;
    }
    /**
     * 销售单号
     * @return
     */
    public String getPosordercode() {
        return posordercode;
    }
    /**
     * 销售单号
     * @param posordercode
     */
    public void setPosordercode(String posordercode) {
        this.posordercode = posordercode;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
    /**
     * 购物车内商品总数量（例：一份一样的菜品算一件商品）
     * @return
     */
    public int getNum() {
        return num;
    }
    /**
     * 购物车内商品总数量（例：一份一样的菜品算一件商品）
     * @param num
     */
    public void setNum(int num) {
        this.num = num;
    }
    /**
     * 状态    0=堂食   1=外卖   2=打包
     * @return
     */
    public int getType() {
        return type;
    }
    /**
     * 状态    0=堂食   1=外卖   2=打包
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * 备注
     * @return
     */
    public String getRemark() {
        return remark;
    }
    /**
     * 备注
     * @param remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * 购物车生成时的服务器时间
     * @return
     */
    public Date getRectime() {
        return rectime;
    }
    /**
     *购物车生成时的服务器时间
     * @param rectime
     */
    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }
    /**
     * 收银员
     * @return
     */
    public Long getOprperson() {
        return oprperson;
    }
    /**
     *收银员
     * @param oprperson
     */
    public void setOprperson(Long oprperson) {
        this.oprperson = oprperson;
    }

    /**
     * 桌台id
     * @return
     */
    public Long getTableid() {
        return tableid;
    }
    /**
     * 桌台id
     * @param tableid
     */
    public void setTableid(Long tableid) {
        this.tableid = tableid;
    }
    /**
     * 桌台名称
     * @return
     */
    public String getTablename() {
        return tablename;
    }
    /**
     * 冗余台位编码
     * @return
     */
    public String getTablecode() {
        return tablecode;
    }
    /**
     * 冗余台位编码
     * @param tablecode
     */
    public void setTablecode(String tablecode) {
        this.tablecode = tablecode;
    }
    /**
     * 桌台名称
     * @param tablename
     */
    public void setTablename(String tablename) {
        this.tablename = tablename;
    }
    /**
     * 就餐人数
     * @return
     */
    public int getTablenum() {
        return tablenum;
    }
    /**
     * 就餐人数
     * @param tablenum
     */
    public void setTablenum(int tablenum) {
        this.tablenum = tablenum;
    }
    /**
     * 商铺订单编号
     * @return
     */
    public Long getOrderid() {
        return orderid;
    }
    /**
     * 商铺订单编号
     * @param orderid
     */
    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }
    /**
     * 版本号
     * @return
     */
    public Long getVer() {
        return ver;
    }
    /**
     * 版本号
     * @param ver
     */
    public void setVer(Long ver) {
        this.ver = ver;
    }

    /**
     * The unset primitive type field is 0, which equals TANGSHI. A new cart therefore counts as
     * dine-in until setType is called.
     */
    public enum Type {
        //堂食
        TANGSHI(0),
        //外卖
        WAIMAI(1),
        //打包
        DABAO(2);
        /**
         * The = 0 initializer is overwritten by the constructor for every constant, so it never
         * survives.
         */
        int type = 0;

        private Type(int type) {
            this.type = type;
        }

        /**
         * Gives the code to pass to setType. For example, Type.DABAO.getType() returns 2, and
         * Type.WAIMAI.getType() returns 1.
         */
        public int getType() {
            return type;
        }
    }
}
