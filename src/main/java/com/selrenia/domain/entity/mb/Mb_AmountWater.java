/*
 * Records one balance or points movement as a row of the Mb_AmountWater table, mapped through
 * xUtils annotations and Serializable so the whole object can be passed on. Amounts and points are
 * stored as strings. Some getters turn a null field into "0", and the others return the raw field.
 * getMoneyChange parses num and giveamount into one total. getWatertypeName turns the numeric
 * watertype into a label, using the same codes as the nested WaterType enum.
 */
package com.selrenia.domain.entity.mb;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Mb_AmountWater")
public class Mb_AmountWater implements Serializable {
    /**
     * Codes 1 to 4 match the values getWatertypeName recognises. The enum only supplies numbers:
     * the entity stores the plain int, not the enum.
     */
    public enum WaterType {

        RECHARGE(1), RECHARGE_RET(2), SPEN(3), SPEN_RET(4);

        public int watertype;

        WaterType(int i) {
            watertype = i;
        }
    }

    /**
     * The key must be assigned before saving, since autoGen = false leaves generation to the
     * caller.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;                //主鍵
    @Column(name = "token")
    private Long token;                //標識
    @Column(name = "areaid")
    private Long areaid;                //區域或組織機構ID
    @Column(name = "memberid")
    private Long memberid;            //用戶ID
    @Column(name = "orderid")
    private Long orderid;            //訂單ID
    @Column(name = "rectime")
    private Date rectime;            //createtime
    @Column(name = "beforeintegral")
    private String beforeintegral;    //操作前积分
    @Column(name = "beforebalance")
    private String beforebalance;    //操作前金额
    @Column(name = "moneyarea")
    private String moneyarea;
    @Column(name = "beforeareabalance")
    private String beforeareabalance; //操作前区域金额
    @Column(name = "num")
    private String num;         //变动金额
    /**
     * The four payment-channel amounts start as "0", so a new record reads zero for any channel
     * not set. The other amount fields start as null.
     */
    @Column(name = "cashamount")
    private String cashamount = "0";
    @Column(name = "wxamount")
    private String wxamount = "0";
    @Column(name = "aliamount")
    private String aliamount = "0";
    @Column(name = "otheramount")
    private String otheramount = "0";//其它支付
    @Column(name = "benefitamount")
    private String benefitamount;
    @Column(name = "zeroamount")
    private String zeroamount;      //兑零金额
    @Column(name = "giveamount")
    private String giveamount;      //赠币金额
    @Column(name = "areapayjson")
    private String areapayjson;     //区域支付json
    @Column(name = "integral")
    private String integral;        //积分变动
    @Column(name = "afterintegral")
    private String afterintegral;   //操作后积分
    @Column(name = "afterbalance")
    private String afterbalance;    //操作后金额
    @Column(name = "afterareabalance")
    private String afterareabalance;//操作后区域金额
    /**
     * An int, so a record whose type was never set holds 0, which matches no WaterType code.
     */
    @Column(name = "watertype")
    private int watertype;//流水类型: 1充值  2充退  3消费  4反结帐
    @Column(name = "giveintegral")
    private String giveintegral;    //赠送积分
    @Column(name = "reaction")
    private String reaction;        //充值退款方式
    @Column(name = "linkid")
    private String linkid;          //关联订单
    @Column(name = "amountarea")
    private Long amountarea;
    @Column(name = "paycode")
    private String paycode;         //支付
    @Column(name = "poscode")
    private String poscode;         //pos机编号
    @Column(name = "ordercode")
    private String ordercode;       //订单号
    @Column(name = "remark")
    private String remark;
    @Column(name = "memberamount")
    private String memberamount;
    /**
     * Both default to 0 when never set.
     */
    @Column(name = "alitype")
    private int alitype;
    @Column(name = "wxtype")
    private int wxtype;
    @Column(name = "oprperson")
    private String oprperson;//操作人
    @Column(name = "personname")
    private String personname;//操作人
    @Column(name = "bankamount")
    private String bankamount;
    @Column(name = "ver")
    private Long ver;

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getOprperson() {
        return oprperson;
    }

    public void setOprperson(String oprperson) {
        this.oprperson = oprperson;
    }

    /**
     * Returns "0" in place of null. The same applies to giveamount, integral, afterintegral and
     * afterareabalance, but not to the balances or num.
     */
    public String getGiveintegral() {
        return giveintegral == null ? "0" : giveintegral;
    }

    public void setGiveintegral(String giveintegral) {
        this.giveintegral = giveintegral;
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

    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public Long getOrderid() {
        return orderid;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }

    public Date getRectime() {
        return rectime;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public String getBeforeintegral() {
        return beforeintegral;
    }

    public void setBeforeintegral(String beforeintegral) {
        this.beforeintegral = beforeintegral;
    }

    public String getBeforebalance() {
        return beforebalance;
    }

    public void setBeforebalance(String beforebalance) {
        this.beforebalance = beforebalance;
    }

    public String getMoneyarea() {
        return moneyarea;
    }

    public void setMoneyarea(String moneyarea) {
        this.moneyarea = moneyarea;
    }

    public String getBeforeareabalance() {
        return beforeareabalance;
    }

    public void setBeforeareabalance(String beforeareabalance) {
        this.beforeareabalance = beforeareabalance;
    }

    public String getNum() {
        return num;
    }

    /**
     * Adds num and giveamount as doubles, counting a null field as 0. For example num "50" and
     * giveamount "10.5" give "60.5", and num "50" with a null giveamount gives "50.0". A
     * non-numeric or empty string in either field throws NumberFormatException.
     */
    public String getMoneyChange() {
        double total = (num == null ? 0.00d : Double.parseDouble(num))
                + (giveamount == null ? 0.00d : Double.parseDouble(giveamount));
        return String.valueOf(total);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCashamount() {
        return cashamount;
    }

    public void setCashamount(String cashamount) {
        this.cashamount = cashamount;
    }

    public String getWxamount() {
        return wxamount;
    }

    public void setWxamount(String wxamount) {
        this.wxamount = wxamount;
    }

    public String getAliamount() {
        return aliamount;
    }

    public void setAliamount(String aliamount) {
        this.aliamount = aliamount;
    }

    public String getOtheramount() {
        return otheramount;
    }

    public void setOtheramount(String otheramount) {
        this.otheramount = otheramount;
    }

    public String getBenefitamount() {
        return benefitamount;
    }

    public void setBenefitamount(String benefitamount) {
        this.benefitamount = benefitamount;
    }

    public String getZeroamount() {
        return zeroamount;
    }

    public void setZeroamount(String zeroamount) {
        this.zeroamount = zeroamount;
    }

    /**
     * A null field reads as "0", so callers that add this value can parse it without a null check.
     */
    public String getGiveamount() {
        return giveamount == null ? "0" : giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public String getAreapayjson() {
        return areapayjson;
    }

    public void setAreapayjson(String areapayjson) {
        this.areapayjson = areapayjson;
    }

    public String getIntegral() {
        return integral == null ? "0" : integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getAfterintegral() {
        return afterintegral == null ? "0" : afterintegral;
    }

    public void setAfterintegral(String afterintegral) {
        this.afterintegral = afterintegral;
    }

    public String getAfterbalance() {
        return afterbalance;
    }

    public void setAfterbalance(String afterbalance) {
        this.afterbalance = afterbalance;
    }

    public String getAfterareabalance() {
        return afterareabalance == null ? "0" : afterareabalance;
    }

    public void setAfterareabalance(String afterareabalance) {
        this.afterareabalance = afterareabalance;
    }

    /**
     * Labels the four known codes; any other value, including the default 0, gives an empty
     * string. For example watertype 3 gives "消费".
     */
    public String getWatertypeName() {
        String type = "";
        switch (watertype) {
            case 1:
                type = "充值";
                break;
            case 2:
                type = "充值退款";
                break;
            case 3:
                type = "消费";
                break;
            case 4:
                type = "消费反结账";
                break;
        }
        return type;
    }


    /**
     * Returns the raw stored code. getWatertypeName turns it into a label.
     */
    public int getWatertype() {
        return watertype;
    }

    public void setWatertype(int watertype) {
        this.watertype = watertype;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getPoscode() {
        return poscode;
    }

    public void setPoscode(String poscode) {
        this.poscode = poscode;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public Long getAmountarea() {
        return amountarea;
    }

    public void setAmountarea(Long amountarea) {
        this.amountarea = amountarea;
    }

    public String getMemberamount() {
        return memberamount;
    }

    public void setMemberamount(String memberamount) {
        this.memberamount = memberamount;
    }

    public int getAlitype() {
        return alitype;
    }

    public void setAlitype(int alitype) {
        this.alitype = alitype;
    }

    public int getWxtype() {
        return wxtype;
    }

    public void setWxtype(int wxtype) {
        this.wxtype = wxtype;
    }

    public String getBankamount() {
        return bankamount;
    }

    public void setBankamount(String bankamount) {
        this.bankamount = bankamount;
    }
}
