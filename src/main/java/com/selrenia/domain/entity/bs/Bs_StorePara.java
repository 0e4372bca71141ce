/*
 * Maps the store-parameter row through xUtils. The row holds the area scope, auto-close settings
 * with an HH:mm time, a menu string and an advert id. It also holds payment settings for two
 * providers, each with a type code and account strings split into main (z-suffixed) and backup
 * (n-suffixed) groups. The Wxtype and Alitype enums supply the 1 to 3 codes stored in wxtype and
 * alitype. The only behaviour beyond storage is zerotype starting at 1. Nothing validates or
 * transforms the stored strings.
 */
package com.selrenia.domain.entity.bs;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_StorePara")
public class Bs_StorePara {

    /**
     *主键，本地PC生成
     */
    @Column(name="id",autoGen = false,isId = true)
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
     * 是否自动停台
     */
    @Column(name = "autoclose")
    private Boolean autoclose;
    /**
     * HH:mm格式，自动停台时间
     */
    @Column(name = "closetime")
    private String closetime;

    /**
     * A Date column that stays null until set. This class does not update it.
     */
    @Column(name = "dotime")
    private Date dotime;

    /**
     * Kept as an opaque string. Its structure is neither parsed nor checked here.
     */
    @Column(name = "menustr")
    private String menustr;

    /**
     * The version is stored as given and never compared or incremented here.
     */
    @Column(name = "ver")
    private Long ver;
    /**
     * 微信设置类型（1=官方；2=掌柜；3=新大陆收银台）
     */
    @Column(name = "wxtype")
    private int wxtype;
    /**
     * 官方、掌柜 公众号主体ID（Bs_WxPubSub主键）
     */
    @Column(name = "wxappid")
    private String wxappid;

    /**
     * Stored as a plain String next to wxappid. Which of the wx fields apply under a given wxtype
     * is decided outside this class.
     */
    @Column(name = "wxmchid")
    private String wxmchid;
    /**
     * Held exactly as assigned. This class applies no encoding or check to the value.
     */
    @Column(name = "wxkey")
    private String wxkey;
    /**
     * ali主体
     */
    @Column(name = "alitype")
    private int alitype;
    /**
     * 官方、掌柜 公众号主体ID（Bs_WxPubSub主键）
     */
    @Column(name = "aliappid")
    private String aliappid;
    /**
     * 官方
     */
    @Column(name = "alipublickey")
    private String alipublickey;
    /**
     * 官方、掌柜
     */
    @Column(name = "aliprivatekey")
    private String aliprivatekey;
    /**
     * 官方
     */
    @Column(name = "aliprivatekeyforjava")
    private String aliprivatekeyforjava;

    /**
     * A plain String column. Like the other ali-prefixed fields, it is only stored and returned.
     */
    @Column(name = "alipid")
    private String alipid;
    /**
     * 广告id
     */
    @Column(name = "advertid")
    private long advertid;

    /**
     * 微信主商户号
     */
    @Column(name = "wxmchidz")
    private String wxmchidz;
    /**
     * 微信主商户秘钥
     */
    @Column(name = "wxkeyz")
    private String wxkeyz;
    /**
     * Belongs to the main group with wxmchidz and wxkeyz. The backup group has no matching user
     * field.
     */
    @Column(name = "wxuserz")
    private String wxuserz;

    /**
     * 支付宝主商户号
     */
    @Column(name = "alimchidz")
    private String alimchidz;
    /**
     * 支付宝主商户秘钥
     */
    @Column(name = "alikeyz")
    private String alikeyz;
    /**
     * The ali counterpart of wxuserz, sitting beside alimchidz and alikeyz. The n-suffixed backup
     * fields again have no user field.
     */
    @Column(name = "aliuserz")
    private String aliuserz;
    /**
     * 微信备用商户号
     */
    @Column(name = "wxmchidn")
    private String wxmchidn;
    /**
     * 微信备用商户秘钥
     */
    @Column(name = "wxkeyn")
    private String wxkeyn;
    /**
     * 支付宝备用商户号
     */
    @Column(name = "alimchidn")
    private String alimchidn;
    /**
     * 支付宝备用商户秘钥
     */
    @Column(name = "alikeyn")
    private String alikeyn;

    /**
     * 0抹零类型 1四舍五入 2抹分 3抹角
     */
    @Column(name = "zerotype")
    private int zerotype=1;

    /**
     * A new instance reports 1 until setZerotype or a database load replaces it. The stored value
     * is returned without any range check, so codes outside 0 to 3 pass through unchanged.
     */
    public int getZerotype() {
        return zerotype;
    }

    public void setZerotype(int zerotype) {
        this.zerotype = zerotype;
    }

    /**
     * The codes match the wxtype column and are read through the public field. For example,
     * Wxtype.OFFICIAL.wxtype is 1, and Wxtype.ZHANGGUI.wxtype is 2.
     */
    public enum Wxtype{
        OFFICIAL(1), ZHANGGUI(2), NEWLAND(3);

        private Wxtype(int wxtype){
            this.wxtype = wxtype;
        }
        public int wxtype;
    }

    /**
     * Alitype has the same constants and codes as Wxtype but is a separate type. Comparing across
     * the two works only through their int fields.
     */
    public enum Alitype{
        OFFICIAL(1), ZHANGGUI(2), NEWLAND(3);

        private Alitype(int alitype){
            this.alitype = alitype;
        }
        public int alitype;
    }

    /**
     * 主键，本地PC生成
     */
    public Long getId() {
        return id;
    }
    /**
     * 主键，本地PC生成
     */
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * 登录帐号TOK
     */
    public Long getToken() {
        return token;
    }
    /**
     * 登录帐号TOK
     */
    public void setToken(Long token) {
        this.token = token;
    }
    /**
     * 区域ID，商铺+营业日期+收银机编码=区域编号，作用为了区分某个营业日期某个收银那么POS的
     */
    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }
    /**
     * HH:mm格式，自动停台时间
     */
    public String getClosetime() {
        // Returned exactly as stored. The HH:mm form is not parsed or validated here, so a
        // malformed time surfaces only where it is interpreted.
        return closetime;
    }
    /**
     * HH:mm格式，自动停台时间
     */
    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }
    /**
     * 是否自动停台
     */
    public Boolean getAutoclose() {
        // The flag is a boxed Boolean and is null when never set. A caller that writes if
        // (getAutoclose()) needs a null check to avoid a NullPointerException on unboxing.
        return autoclose;
    }
    /**
     * 是否自动停台
     */
    public void setAutoclose(Boolean autoclose) {
        this.autoclose = autoclose;
    }

    public Date getDotime() {
        return dotime;
    }

    public void setDotime(Date dotime) {
        this.dotime = dotime;
    }

    public String getMenustr() {
        return menustr;
    }

    public void setMenustr(String menustr) {
        this.menustr = menustr;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public int getWxtype() {
        return wxtype;
    }

    public void setWxtype(int wxtype) {
        this.wxtype = wxtype;
    }

    public String getWxappid() {
        return wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public String getWxmchid() {
        return wxmchid;
    }

    public void setWxmchid(String wxmchid) {
        this.wxmchid = wxmchid;
    }

    public String getWxkey() {
        return wxkey;
    }

    public void setWxkey(String wxkey) {
        this.wxkey = wxkey;
    }

    public int getAlitype() {
        return alitype;
    }

    public void setAlitype(int alitype) {
        this.alitype = alitype;
    }

    public String getAliappid() {
        return aliappid;
    }

    public void setAliappid(String aliappid) {
        this.aliappid = aliappid;
    }

    public String getAlipublickey() {
        return alipublickey;
    }

    public void setAlipublickey(String alipublickey) {
        this.alipublickey = alipublickey;
    }

    public String getAliprivatekey() {
        return aliprivatekey;
    }

    public void setAliprivatekey(String aliprivatekey) {
        this.aliprivatekey = aliprivatekey;
    }

    public String getAliprivatekeyforjava() {
        return aliprivatekeyforjava;
    }

    public void setAliprivatekeyforjava(String aliprivatekeyforjava) {
        this.aliprivatekeyforjava = aliprivatekeyforjava;
    }

    public String getAlipid() {
        return alipid;
    }

    public void setAlipid(String alipid) {
        this.alipid = alipid;
    }

    /**
     * The advert id is a primitive long, so an unset value reads 0 rather than null, unlike the
     * boxed Long columns.
     */
    public long getAdvertid() {
        return advertid;
    }

    public void setAdvertid(long advertid) {
        this.advertid = advertid;
    }

    public String getWxmchidz() {
        return wxmchidz;
    }

    public void setWxmchidz(String wxmchidz) {
        this.wxmchidz = wxmchidz;
    }

    public String getWxkeyz() {
        return wxkeyz;
    }

    public void setWxkeyz(String wxkeyz) {
        this.wxkeyz = wxkeyz;
    }

    public String getWxuserz() {
        return wxuserz;
    }

    public void setWxuserz(String wxuserz) {
        this.wxuserz = wxuserz;
    }

    public String getAlimchidz() {
        return alimchidz;
    }

    public void setAlimchidz(String alimchidz) {
        this.alimchidz = alimchidz;
    }

    public String getAlikeyz() {
        return alikeyz;
    }

    public void setAlikeyz(String alikeyz) {
        this.alikeyz = alikeyz;
    }

    public String getAliuserz() {
        return aliuserz;
    }

    public void setAliuserz(String aliuserz) {
        this.aliuserz = aliuserz;
    }

    public String getWxmchidn() {
        return wxmchidn;
    }

    public void setWxmchidn(String wxmchidn) {
        this.wxmchidn = wxmchidn;
    }

    public String getWxkeyn() {
        return wxkeyn;
    }

    public void setWxkeyn(String wxkeyn) {
        this.wxkeyn = wxkeyn;
    }


    public String getAlimchidn() {
        return alimchidn;
    }

    public void setAlimchidn(String alimchidn) {
        this.alimchidn = alimchidn;
    }

    public String getAlikeyn() {
        return alikeyn;
    }

    public void setAlikeyn(String alikeyn) {
        this.alikeyn = alikeyn;
    }
}
