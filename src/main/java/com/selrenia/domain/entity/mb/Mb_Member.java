/*
 * Maps one member row to the xUtils-managed table Mb_Member, keyed by the string code rather than
 * by id. Monetary values such as balance, deposit and overdraft are stored as decimal text, with
 * ...ToBig accessors that parse to BigDecimal and return null for missing or malformed text.
 * balance, giveamount and allrechange start as "0" and the integral counters as 0, while deposit,
 * overdraftmax, overdraft and buycard start null. getMembertypeStr and getStateStr turn the
 * integer codes into display labels. getLevel fetches the related Mb_MemberLevel through its DAO
 * on each call.
 */
package com.selrenia.domain.entity.mb;

import com.selrenia.domain.dao.mb.Mb_MemberLevelDao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Only code carries isId = true, so xUtils treats code as the primary key; id is an ordinary
 * column despite its name.
 */
@Table(name = "Mb_Member")
public class Mb_Member implements Serializable, Cloneable {
    // 主键
    @Column(name = "id", autoGen = false)
    private Long id;

    @Column(name = "token")
    private Long token;

    @Column(name = "areaid")
    private Long areaid;

    // 编码
    @Column(name = "code", isId = true)
    private String code;

    @Column(name = "entitycode")
    private String entitycode;

    // 姓名
    @Column(name = "name")
    private String name;

    // 出生日期
    @Column(name = "birthday")
    private Date birthday;

    // 性别
    @Column(name = "sex")
    private Boolean sex = true;

    // 身份证号
    @Column(name = "icard")
    private String icard;

    // 电话
    @Column(name = "phone")
    private String phone;

    // 卡组ID
    @Column(name = "groupid")
    private Long groupid;

    // 开卡级别
    @Column(name = "levelid")
    private Long levelid;

    // 会员类型
    @Column(name = "membertype")
    private Integer membertype;

    // 入库时间
    @Column(name = "rectime")
    private Date rectime;

    // 来源类型
    @Column(name = "sourcetype")
    private Integer sourcetype;

    // 余额
    @Column(name = "balance")
    private String balance = "0";

    // 循环使用积分
    @Column(name = "integral")
    private Integer integral = 0;

    // 赠送金额
    @Column(name = "giveamount")
    private String giveamount = "0";

    // 累计充值金额
    @Column(name = "allrechange")
    private String allrechange = "0";

    // 累计消费积分
    @Column(name = "allintegral")
    private Integer allintegral = 0;

    // 状态
    @Column(name = "state")
    private Integer state;

    // 消费密码
    @Column(name = "paypassword")
    private String paypassword;

    // 消费次数
    @Column(name = "consumenum")
    private Integer consumenum;

    // 地址
    @Column(name = "address")
    private String address;

    // 是否删除
    @Column(name = "isdelete")
    private Boolean isdelete;


    @Column(name = "subcode")
    private String subcode;

    /**
     * Calls the DAO every time and keeps no cached level on the member, so repeated calls repeat
     * the lookup. levelid is turned into text with String.valueOf, so a null levelid is passed as
     * the string "null" rather than null. The match is on the level's id column, and what comes
     * back when nothing matches depends on Mb_MemberLevelDao.
     */
    public Mb_MemberLevel getLevel() {
        return Mb_MemberLevelDao.getInstance().selectByRule("id", String.valueOf(levelid));
    }

    public String getSubcode() {
        return subcode;
    }

    public void setSubcode(String subcode) {
        this.subcode = subcode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Column(name = "remark")
    private String remark;

    // 押金
    @Column(name = "deposit")
    private String deposit;

    // 预授权金额
    @Column(name = "overdraftmax")
    private String overdraftmax;

    // 已透支金额
    @Column(name = "overdraft")
    private String overdraft;

    public String getCouponsnum() {
        // A null count reads as "0", so callers that display or parse it never see null; the field
        // itself stays null until set.
        return couponsnum == null ? "0" : couponsnum;
    }

    public void setCouponsnum(String couponsnum) {
        this.couponsnum = couponsnum;
    }

    // 优惠券数量
    @Column(name = "couponsnum")
    private String couponsnum;

    @Column(name = "qq")
    private String qq;

    @Column(name = "wx")
    private String wx;

    @Column(name = "imagename")
    private String imagename;

    @Column(name = "love")
    private String love;

    @Column(name = "invoice")
    private String invoice;

    @Column(name = "buycard")
    private String buycard;

    /**
     * Primitive long, so a fresh member has version 0 rather than null, unlike the Long ver in
     * Mb_Marketing and the String ver in Mb_MemberLevel.
     */
    @Column(name = "ver")
    private long ver;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public String getIcard() {
        return icard;
    }

    public void setIcard(String icard) {
        this.icard = icard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getGroupid() {
        return groupid;
    }

    public void setGroupid(Long groupid) {
        this.groupid = groupid;
    }

    public Long getLevelid() {
        return levelid;
    }

    public void setLevelid(Long levelid) {
        this.levelid = levelid;
    }

    // 1=匿名用户、2=非会员、3=会员、4=集团会员
    public Integer getMembertype() {
        return membertype;
    }

    /**
     * Maps the membertype code to its label, e.g. 4 gives "集团会员". A null code or any code outside
     * 1..4 gives the empty string, never null.
     */
    public String getMembertypeStr() {
        String membertypestr = "";
        // Needed because switching on a null Integer would throw NullPointerException when it is
        // unboxed.
        if (this.membertype != null) {
            switch (this.membertype) {
                case 1:
                    membertypestr = "匿名用户";
                    break;
                case 2:
                    membertypestr = "非会员";
                    break;
                case 3:
                    membertypestr = "会员";
                    break;
                case 4:
                    membertypestr = "集团会员";
                    break;
            }
        }
        return membertypestr;
    }

    public void setMembertype(Integer membertype) {
        this.membertype = membertype;
    }

    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public Integer getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(Integer sourcetype) {
        this.sourcetype = sourcetype;
    }

    // 余额
    // 循环使用积分
    // 赠送金额
    public BigDecimal getBalanceToBig() {
        // Every ...ToBig getter here parses the same way. The default "0" gives BigDecimal zero,
        // while null or text such as "" or "1,000" throws inside and becomes a null return.
        try {
            return new BigDecimal(balance);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * A null argument throws NullPointerException at toString, which is caught to clear the field.
     * So setBalanceToBig(null) replaces the "0" default with null, and getBalanceToBig then
     * returns null.
     */
    public void setBalanceToBig(BigDecimal balance) {
        try {
            this.balance = balance.toString();
        } catch (NullPointerException e) {
            this.balance = null;
        }
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public BigDecimal getGiveamountToBig() {
        try {
            return new BigDecimal(giveamount);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Same null handling as the balance setter: passing null stores null, not "0".
     */
    public void setGiveamountToBig(BigDecimal giveamount) {
        try {
            this.giveamount = giveamount.toString();
        } catch (NullPointerException e) {
            this.giveamount = null;
        }
    }

    // 累计充值金额
    // 累计消费积分
    // 状态
    public BigDecimal getAllrechangeToBig() {
        // allrechange also defaults to "0", so a fresh member reads zero here, not null.
        try {
            return new BigDecimal(allrechange);
        } catch (Exception e) {

        }
        return null;
    }

    public void setAllrechangeToBig(BigDecimal allrechange) {
        try {
            this.allrechange = allrechange.toString();
        } catch (NullPointerException e) {
            this.allrechange = null;
        }
    }

    public Integer getAllintegral() {
        return allintegral;
    }

    public void setAllintegral(Integer allintegral) {
        this.allintegral = allintegral;
    }

    // 1=已激活、2=未激活
    public Integer getState() {
        return state;
    }

    /**
     * Same pattern as getMembertypeStr, applied to state: 1 gives "已激活", 2 gives "未激活", and null
     * or any other code gives "".
     */
    public String getStateStr() {
        String membertypestr = "";
        if (this.state != null) {
            switch (this.state) {
                case 1:
                    membertypestr = "已激活";
                    break;
                case 2:
                    membertypestr = "未激活";
                    break;
            }
        }
        return membertypestr;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    // 消费密码
    // 消费次数
    public String getPaypassword() {
        // Null reads as the empty string, so getPaypassword().equals(input) cannot throw; an unset
        // password and an empty one look the same to callers.
        return paypassword == null ? "" : paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public Integer getConsumenum() {
        return consumenum;
    }

    public void setConsumenum(Integer consumenum) {
        this.consumenum = consumenum;
    }

    // 地址
    // 是否删除
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(Boolean isdelete) {
        this.isdelete = isdelete;
    }

    // 押金
    public BigDecimal getDepositToBig() {
        // deposit has no default, so on a fresh member this returns null rather than zero, and
        // callers doing arithmetic must handle that.
        try {
            return new BigDecimal(deposit);
        } catch (Exception e) {

        }
        return null;
    }

    public void setDepositToBig(BigDecimal deposit) {
        try {
            this.deposit = deposit.toString();
        } catch (NullPointerException e) {
            this.deposit = null;
        }
    }

    /**
     * Like deposit, overdraftmax starts null, so this returns null until a value is set or loaded.
     */
    public BigDecimal getOverdraftmaxToBig() {
        try {
            return new BigDecimal(overdraftmax);
        } catch (Exception e) {

        }
        return null;
    }

    public void setOverdraftmaxToBig(BigDecimal overdraftmax) {
        try {
            this.overdraftmax = overdraftmax.toString();
        } catch (NullPointerException e) {
            this.overdraftmax = null;
        }
    }

    /**
     * overdraft also starts null, so comparing it with getOverdraftmaxToBig needs both results
     * checked for null before compareTo.
     */
    public BigDecimal getOverdraftToBig() {
        try {
            return new BigDecimal(overdraft);
        } catch (Exception e) {

        }
        return null;
    }

    public void setOverdraftToBig(BigDecimal overdraft) {
        try {
            this.overdraft = overdraft.toString();
        } catch (NullPointerException e) {
            this.overdraft = null;
        }
    }


    /**
     * buycard has no default either, so this returns null on a fresh member.
     */
    public BigDecimal getBuycardToBig() {
        try {
            return new BigDecimal(buycard);
        } catch (Exception e) {

        }
        return null;
    }

    public void setBuycardToBig(BigDecimal buycard) {
        try {
            this.buycard = buycard.toString();
        } catch (NullPointerException e) {
            this.buycard = null;
        }
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    /**
     * Raw text access to balance. Text set through setBalance skips BigDecimal, so a non-numeric
     * value is stored as is and later makes getBalanceToBig return null.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public String getAllrechange() {
        return allrechange;
    }

    public void setAllrechange(String allrechange) {
        this.allrechange = allrechange;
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

    public String getOverdraft() {
        return overdraft;
    }

    public void setOverdraft(String overdraft) {
        this.overdraft = overdraft;
    }


    public String getBuycard() {
        return buycard;
    }

    public void setBuycard(String buycard) {
        this.buycard = buycard;
    }

    /**
     * Shallow copy from Object.clone: the Date fields birthday and rectime are shared with the
     * original, while the String and boxed fields are immutable, so sharing them has no effect on
     * either copy.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
