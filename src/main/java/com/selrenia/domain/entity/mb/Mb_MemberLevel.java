/*
 * Maps one member-level row to the xUtils-managed table Mb_MemberLevel, keyed by a Long id. Apart
 * from id and token, every column is held as a String, including ratios, amounts, counts, state
 * and the isdelete flag. The class offers no parsing helpers, so callers convert these values
 * themselves and must expect null or non-numeric text. Mb_Member.getLevel looks up a row of this
 * type by matching its id column against the member's levelid.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Unlike Mb_Member and Mb_Marketing, this class does not implement Cloneable or override clone, so
 * copying an instance means assigning fields one by one.
 */
@Table(name = "Mb_MemberLevel")
public class Mb_MemberLevel implements Serializable {
    // 主键
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;

    // 名称
    @Column(name = "name")
    private String name;
    // 编码
    @Column(name = "code")
    private String code;
    // 序号
    @Column(name = "indexno")
    private String indexno;
    // 状态
    @Column(name = "state")
    private String state;
    // 级别类型
    @Column(name = "leveltype")
    private String leveltype;
    // 备注
    @Column(name = "remark")
    private String remark;
    // 是否删除
    @Column(name = "isdelete")
    private String isdelete;
    // 积分消费比例
    @Column(name = "spconsume")
    private String spconsume;
    // 积分充值比例
    @Column(name = "spstore")
    private String spstore;
    // 现金比例
    @Column(name = "spcash")
    private String spcash;
    // 消费金额
    @Column(name = "consume")
    private String consume;
    // 赠送消费金额
    @Column(name = "giveconsume")
    private String giveconsume;
    // 储值金额
    @Column(name = "store")
    private String store;
    // 赠送储值金额
    @Column(name = "givestore")
    private String givestore;
    // 消费积分
    @Column(name = "integral")
    private String integral;
    // 规定期限金额
    @Column(name = "amount")
    private String amount;
    // 最大积分
    @Column(name = "maxintegral")
    private String maxintegral;
    // 可为负
    @Column(name = "canzero")
    private String canzero;
    // 期限类型
    @Column(name = "periodtype")
    private String periodtype;
    // 期限数
    @Column(name = "periodnum")
    private String periodnum;
    // 押金
    @Column(name = "deposit")
    private String deposit;
    // 一次性开卡
    @Column(name = "buycard")
    private String buycard;

    /**
     * Kept as text with no default; Mb_Member has its own overdraftmax column of the same name,
     * and nothing in this class links the two values.
     */
    @Column(name = "overdraftmax")
    private String overdraftmax;

    /**
     * Version held as a String, whereas Mb_Member uses long and Mb_Marketing uses Long for the
     * same column name.
     */
    @Column(name = "ver")
    private String ver;

    /**
     * The Long id is what Mb_Member.getLevel searches for as text, e.g. a member with levelid 7 is
     * matched against "7".
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIndexno() {
        return indexno;
    }

    public void setIndexno(String indexno) {
        this.indexno = indexno;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLeveltype() {
        return leveltype;
    }

    public void setLeveltype(String leveltype) {
        this.leveltype = leveltype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsdelete() {
        // isdelete is text here, not a boolean, so any check must compare string values; this
        // class does not define which texts mean deleted.
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getSpconsume() {
        // Ratio text is returned as stored. Converting it, e.g. with new BigDecimal, throws on
        // null or malformed text, so the caller has to handle that.
        return spconsume;
    }

    public void setSpconsume(String spconsume) {
        this.spconsume = spconsume;
    }

    public String getSpstore() {
        return spstore;
    }

    public void setSpstore(String spstore) {
        this.spstore = spstore;
    }

    public String getSpcash() {
        return spcash;
    }

    public void setSpcash(String spcash) {
        this.spcash = spcash;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getGiveconsume() {
        return giveconsume;
    }

    public void setGiveconsume(String giveconsume) {
        this.giveconsume = giveconsume;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getGivestore() {
        return givestore;
    }

    public void setGivestore(String givestore) {
        this.givestore = givestore;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * Returned as stored, with no default applied, so a level whose amount column is empty reads
     * null here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMaxintegral() {
        return maxintegral;
    }

    public void setMaxintegral(String maxintegral) {
        this.maxintegral = maxintegral;
    }

    public String getCanzero() {
        // Returned as raw text; this class applies no default and does not interpret the flag.
        return canzero;
    }

    public void setCanzero(String canzero) {
        this.canzero = canzero;
    }

    public String getPeriodtype() {
        return periodtype;
    }

    public void setPeriodtype(String periodtype) {
        this.periodtype = periodtype;
    }

    public String getPeriodnum() {
        return periodnum;
    }

    public void setPeriodnum(String periodnum) {
        this.periodnum = periodnum;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getOverdraftmax() {
        return overdraftmax;
    }

    public void setOverdraftmax(String overdraftmax) {
        this.overdraftmax = overdraftmax;
    }

    public String getBuycard() {
        return buycard;
    }

    public void setBuycard(String buycard) {
        this.buycard = buycard;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
