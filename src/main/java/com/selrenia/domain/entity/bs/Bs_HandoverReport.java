/*
 * Holds one row of the xUtils table Bs_HandoverReport: Long and Date identifiers, primitive int
 * counts, and a large set of money figures kept as decimal text that defaults to "0". Each text
 * field that defaults to "0" has two accessor pairs: a plain String getter and setter that pass
 * the text through untouched, and a ToBig pair that parses it into a BigDecimal or writes a
 * BigDecimal back as text. A ToBig getter returns null when the text is null or cannot be parsed,
 * and a ToBig setter stores null when handed null. getAlipayall and getWxpayall are the only
 * methods that combine fields: each joins a payment figure with its scan-code counterpart through
 * BigDecimalUtils.add and returns a double. Nothing is derived or checked on set, so the code that
 * fills a report must supply every total, average and count itself, and must assign id before
 * saving.
 */
package com.selrenia.domain.entity.bs;

import com.selrenia.domain.common.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Bs_HandoverReport")
public class Bs_HandoverReport {
    /**
     * Because isId is true and autoGen is false, xUtils uses this field as the key but does not
     * generate it, so a caller must set id before the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    /**
     * Long wrapper with no default, so it reads as null until setToken is called; only a plain
     * get/set pair exists for it.
     */
    @Column(name = "token")
    private Long token;
    /**
     * Long wrapper with no default; getHandoverid returns null on a fresh instance, and no other
     * method reads or checks it.
     */
    @Column(name = "handoverid")
    private Long handoverid;
    /**
     * Money is held as text rather than as a numeric type. The "0" default makes getAmountToBig
     * return zero on a fresh instance instead of null. The same layout of a String column, a "0"
     * default, a plain accessor pair and a ToBig accessor pair repeats for the money fields that
     * follow.
     */
    @Column(name = "amount")
    private String amount = "0";//售卖总额（售卖收银）
    /**
     * cashpay through otherpay hold per-channel receipts. No method in the class adds them up or
     * compares them with amount or totalamount, so whoever fills the report keeps those figures
     * consistent.
     */
    @Column(name = "cashpay")
    private String cashpay = "0";//现金收款，不包括充值支付的金额
    /**
     * Read raw by getAlipay, parsed by getAlipayToBig, and parsed again inside getAlipayall, where
     * it is combined with aliqramount.
     */
    @Column(name = "alipay")
    private String alipay = "0";//支付宝收款，不包括充值支付的金额
    /**
     * Read raw by getWxpay, parsed by getWxpayToBig, and parsed inside getWxpayall, where it is
     * combined with wxqramount.
     */
    @Column(name = "wxpay")
    private String wxpay = "0";//微信收款，不包括充值支付的金额
    @Column(name = "bankpay")
    private String bankpay = "0";//刷卡收款，不包括充值支付的金额
    @Column(name = "memberpay")
    private String memberpay = "0";//会员消费，不包括充值支付的金额
    @Column(name = "otherpay")
    private String otherpay = "0";//其他收款，不包括充值支付的金额
    /**
     * Stored exactly as given. No method here derives it from the channel fields or subtracts the
     * excluded amounts, so those exclusions are applied by whatever code computes the value before
     * calling a setter.
     */
    @Column(name = "totalamount")
    private String totalamount = "0";//营业额（不包括充值的收款,不包括免单金额,不包括异常退单的金额,不包括作废单的金额，处理经手单的外卖退货款）
    /**
     * allbenefit sits beside the separate benefit totals that follow, and the class never sums
     * those totals into it, so both must be set explicitly.
     */
    @Column(name = "allbenefit")
    private String allbenefit = "0";//整单优惠总额
    @Column(name = "discountbenefit")
    private String discountbenefit = "0";//折扣总额
    @Column(name = "cashbenefit")
    private String cashbenefit = "0";//现价劵总额
    @Column(name = "reachbenefit")
    private String reachbenefit = "0";//满减总额
    @Column(name = "minusbenefit")
    private String minusbenefit = "0";//减免总额
    @Column(name = "givebenefit")
    private String givebenefit = "0";//赠送总额
    @Column(name = "integralbenefit")
    private String integralbenefit = "0";//积分抵现总额
    @Column(name = "otherbenefit")
    private String otherbenefit = "0";//其他抵现总额
    /**
     * Despite the name this is an ordinary money field. Its default "0" parses to a BigDecimal
     * equal to BigDecimal.ZERO, and it has getZero/setZero plus getZeroToBig/setZeroToBig like its
     * neighbours.
     */
    @Column(name = "zero")
    private String zero = "0";//抹零金额
    @Column(name = "covercharge")
    private String covercharge = "0";//餐位费
    /**
     * Not tied to the per-channel recharge fields below. No accessor adds cashrecharge,
     * wxrecharge, alirecharge and bankrecharge into it, so it stays "0" unless set directly.
     */
    @Column(name = "allrecharge")
    private String allrecharge = "0";//充值总额
    /**
     * cashrecharge and cashrecharge1, like the wx, ali and bank pairs that follow, are distinct
     * columns. Each suffixed field has its own accessors and is read and written separately from
     * its unsuffixed partner.
     */
    @Column(name = "cashrecharge")
    private String cashrecharge = "0";
    @Column(name = "cashrecharge1")
    private String cashrecharge1 = "0";
    @Column(name = "wxrecharge")
    private String wxrecharge = "0";
    @Column(name = "wxrecharge1")
    private String wxrecharge1 = "0";
    @Column(name = "alirecharge")
    private String alirecharge = "0";
    @Column(name = "alirecharge1")
    private String alirecharge1 = "0";
    @Column(name = "bankrecharge")
    private String bankrecharge = "0";
    @Column(name = "bankrecharge1")
    private String bankrecharge1 = "0";
    @Column(name = "giveamount")
    private String giveamount = "0";//充值赠送
    /**
     * Primitive int, so it starts at 0 and can never be null. Unlike the money fields it has only
     * plain int accessors and no ToBig pair.
     */
    @Column(name = "giveintegral")
    private int giveintegral = 0;//赠送积分
    @Column(name = "recamount")
    private String recamount = "0";//卡余额支付
    /**
     * Primitive int field exposed through an Integer getter and two setters, one taking Integer
     * and one taking int, which both write this same field.
     */
    @Column(name = "dropnum")
    private int dropnum = 0;//作废单笔数
    @Column(name = "dropamount")
    private String dropamount = "0";//作废单额（不包括外卖预付单）
    /**
     * dropcashpay through dropmember split voided receipts by channel. Nothing here checks that
     * they add up to dropamount, and dropbenefit is likewise stored on its own.
     */
    @Column(name = "dropcashpay")
    private String dropcashpay = "0";//作废单中现金收款
    @Column(name = "dropalipay")
    private String dropalipay = "0";//作废单中支付宝收款
    @Column(name = "dropwxpay")
    private String dropwxpay = "0";//作废单中微信收款
    @Column(name = "dropbank")
    private String dropbank = "0";//作废单中刷卡收款
    @Column(name = "dropmember")
    private String dropmember = "0";//作废单中会员消费
    @Column(name = "dropbenefit")
    private String dropbenefit = "0";//作废单中抵现金额（包括优惠）
    /**
     * Primitive int count with plain accessors; it defaults to 0 and is not linked to cancelamount
     * by any code in the class.
     */
    @Column(name = "cancelnum")
    private int cancelnum = 0;//异常退单笔数
    /**
     * Held apart from erroramount further down; each has its own accessors, and no method copies
     * one into the other.
     */
    @Column(name = "cancelamount")
    private String cancelamount = "0";//异常退单额
    @Column(name = "cancelbenefit")
    private String cancelbenefit = "0";//异常退单抵现金额
    /**
     * Unlike the other counts this is text defaulting to "0", so getBesidenumToBig returns it as a
     * BigDecimal rather than an int, and setBesidenum accepts any string.
     */
    @Column(name = "besidenum")
    private String besidenum = "0";//免单笔数
    @Column(name = "besideamount")
    private String besideamount = "0";//免单额
    @Column(name = "besidebenefit")
    private String besidebenefit = "0";//免单优惠
    /**
     * Primitive int count, starting at 0, with plain accessors only.
     */
    @Column(name = "outcallnum")
    private int outcallnum = 0;//外卖退单成功笔数
    @Column(name = "outcallamount")
    private String outcallamount = "0";//预付额
    @Column(name = "outcallbenefit")
    private String outcallbenefit = "0";//外卖退单成功优惠总额
    /**
     * Declared as Integer rather than int, so setOutcallnorenum accepts null and getOutcallnorenum
     * can then return null. The 0 default is boxed when the object is built.
     */
    @Column(name = "outcallnorenum")
    private Integer outcallnorenum = 0;//外卖退单未处理笔数
    @Column(name = "outcallnoreamount")
    private String outcallnoreamount = "0";//外卖退单未处理金额（包括预付金额）
    @Column(name = "outcallnorebenefit")
    private String outcallnorebenefit = "0";//外卖退单未处理优惠
    /**
     * Primitive int with plain accessors; the class does not add seifnum into it or check either
     * count against the other.
     */
    @Column(name = "insidenum")
    private int insidenum = 0;//内部消耗订单笔数//包括试吃
    @Column(name = "insideamount")
    private String insideamount = "0";//内部消耗订单额度//包括试吃
    @Column(name = "insidebenefit")
    private String insidebenefit = "0";//内部消耗优惠
    /**
     * Primitive int count, starting at 0; read and written only through getSeifnum and setSeifnum.
     */
    @Column(name = "seifnum")
    private int seifnum = 0;//试吃单笔数
    @Column(name = "seifamount")
    private String seifamount = "0";//试吃单金额//包含在内部消耗订单额度中
    @Column(name = "seifbenefit")
    private String seifbenefit = "0";//试吃优惠
    /**
     * Primitive int count with plain accessors, independent of renewamount and renewbenefit.
     */
    @Column(name = "renewnum")
    private int renewnum = 0;//续打单笔数
    @Column(name = "renewamount")
    private String renewamount = "0";//续打单额度
    @Column(name = "renewbenefit")
    private String renewbenefit = "0";//续打单优惠
    /**
     * Primitive int, set only through setTotal. No method counts orders or subtracts the excluded
     * ones, so the value is whatever the caller last stored.
     */
    @Column(name = "total")
    private int total = 0;//总单数，营业单数（不包括退单，内部消耗，乱扫码搞定的奇葩）
    /**
     * A stored average, not a computed one. The class never divides a total by tablenum, so it
     * stays "0" until a caller supplies the figure, and changing tablenum leaves it as it was.
     */
    @Column(name = "avtableprice")
    private String avtableprice = "0";//桌均
    /**
     * Primitive int starting at 0; nothing here uses it to derive avtableprice, so a zero count
     * causes no division and no error.
     */
    @Column(name = "tablenum")
    private int tablenum = 0;//总桌数
    @Column(name = "customernum")
    private int customernum = 0;//总就餐人数
    /**
     * Stored as given, like avtableprice. customernum is never used to recompute it.
     */
    @Column(name = "avcustomer")
    private String avcustomer = "0";//人均
    @Column(name = "memberconsume")
    private String memberconsume = "0";//会员消费额//包括储值消费和余额消费
    /**
     * The accessors for this field follow the field name memberbenefit: getMemberbenefit,
     * setMemberbenefit and the ToBig pair.
     */
    @Column(name = "elmtake")
    private String memberbenefit = "0";//会员优惠总额
    @Column(name = "unmemberconsume")
    private String unmemberconsume = "0";//非会员消费额
    /**
     * repay and the recash through remember fields after it are stored independently; nothing adds
     * the channel figures into repay.
     */
    @Column(name = "repay")
    private String repay = "0";//往日已结定
    @Column(name = "recash")
    private String recash = "0";//往日现金已结
    @Column(name = "realipay")
    private String realipay = "0";//往日支付宝已结
    @Column(name = "rewxpay")
    private String rewxpay = "0";//往日微信已结
    @Column(name = "rebank")
    private String rebank = "0";//往日刷卡已结
    @Column(name = "remember")
    private String remember = "0";//往日储值已结
    /**
     * prepay, precheckout and the pre-channel fields after it are separate columns with separate
     * accessors, and no method links them arithmetically.
     */
    @Column(name = "prepay")
    private String prepay = "0";//预结定
    @Column(name = "precheckout")
    private String precheckout = "0";//预结单
    @Column(name = "precash")
    private String precash = "0";//预结现金
    @Column(name = "prealipay")
    private String prealipay = "0";//预结支付宝
    @Column(name = "prewxpay")
    private String prewxpay = "0";//预结微信
    @Column(name = "prebank")
    private String prebank = "0";//预结刷卡
    @Column(name = "premember")
    private String premember = "0";//预结储值
    /**
     * The dropprecash through droppremember fields hold voided prepayment amounts by channel; none
     * of them is subtracted from the matching pre-channel field anywhere in the class.
     */
    @Column(name = "dropprecash")
    private String dropprecash = "0";//废弃预结现金
    @Column(name = "dropprealipay")
    private String dropprealipay = "0";//废弃预结支付宝
    @Column(name = "dropprewxpay")
    private String dropprewxpay = "0";//废弃预结微信
    @Column(name = "dropprebank")
    private String dropprebank = "0";//废弃预结刷卡
    @Column(name = "droppremember")
    private String droppremember = "0";//废弃预结储值
    @Column(name = "owe")
    private String owe = "0";//拖欠额
    /**
     * Stored as given; the class does not build it from totalamount, recharge or any other field.
     */
    @Column(name = "gross")
    private String gross = "0";//营业总额
    /**
     * salary and salaryper are separate text columns; neither is computed from the other here.
     */
    @Column(name = "salary")
    private String salary = "0";//收银员工资
    @Column(name = "salaryper")
    private String salaryper = "0";//定额收银员工资
    @Column(name = "erroramount")
    private String erroramount = "0";//异常退单额度
    @Column(name = "prerecharge")
    private String prerecharge = "0";//往日充值
    /**
     * Kept apart from shohandamount and acthandamount, which have their own columns; no code
     * relates the three.
     */
    @Column(name = "freeamount")
    private String freeamount = "0";//楼面经理免单总额，即经手单
    @Column(name = "shohandamount")
    private String shohandamount = "0";//经手单权责
    @Column(name = "acthandamount")
    private String acthandamount = "0";//经手单实收
    /**
     * Ordinary text column defaulting to "0", with both a plain and a ToBig accessor pair.
     */
    @Column(name = "spare")
    private String spare = "0";//备用
    /**
     * elm, baidu and meituan each pair with a take field that has its own column and accessors;
     * the class keeps all six independent.
     */
    @Column(name = "elm")
    private String elm = "0";//饿了吗
    @Column(name = "elmtake")
    private String elmtake = "0";//饿了吗优惠
    @Column(name = "baidu")
    private String baidu = "0";//百度外卖
    @Column(name = "baidutake")
    private String baidutake = "0";//百度外卖优惠
    @Column(name = "meituan")
    private String meituan = "0";//美团外卖
    @Column(name = "meituantake")
    private String meituantake = "0";//美团外卖优惠
    /**
     * The only money-style text field with no "0" default and no ToBig accessors. It starts null
     * and is read and written only as a String, so code that parses it must handle null itself.
     */
    @Column(name = "mellamount")
    private String mellamount; //(代表菜品列表的销售总额)


    /**
     * Long wrapper with no default; null until setAreaid is called.
     */
    @Column(name = "areaid")
    private Long areaid;
    /**
     * java.util.Date is mutable, and getReportdate and setReportdate hand out and keep the same
     * object, so changing a Date after passing it in also changes this report's value.
     */
    @Column(name = "reportdate")
    private Date reportdate;

    /**
     * Kept apart from the haveNoCheckout flag. Nothing here sets the flag from this amount or the
     * other way round, so callers update both.
     */
    @Column(name = "nocheckoutamount")
    private String nocheckoutamount = "0";//未结金额
    /**
     * dropcashrecharge and the three drop recharge fields after it are voided recharge amounts per
     * channel; no code subtracts them from allrecharge or the channel recharge fields.
     */
    @Column(name = "dropcashrecharge")
    private String dropcashrecharge = "0";//作废充值的现金收款
    @Column(name = "dropalirecharge")
    private String dropalirecharge = "0";//作废充值的支付宝收款
    @Column(name = "dropwxrecharge")
    private String dropwxrecharge = "0";//作废充值的微信收款
    @Column(name = "dropbankrecharge")
    private String dropbankrecharge = "0";//作废充值的刷卡收款
    /**
     * Fed raw, without parsing here, into BigDecimalUtils.add by getWxpayall, so whatever text is
     * stored, including null, reaches that helper unchanged.
     */
    @Column(name = "wxqramount")
    private String wxqramount = "0";//微信扫码收款
    /**
     * Fed raw into BigDecimalUtils.add by getAlipayall, alongside the parsed alipay value.
     */
    @Column(name = "aliqramount")
    private String aliqramount = "0";//支付宝扫码收款
    /**
     * dropwxqramount and dropaliqramount have their own accessor pairs and are not used by
     * getWxpayall or getAlipayall.
     */
    @Column(name = "dropwxqramount")
    private String dropwxqramount = "0";//作废单中微信扫码收款
    @Column(name = "dropaliqramount")
    private String dropaliqramount = "0";//作废单中支付宝扫码收款

    /**
     * Mutable Date with no default; the accessors store and return the caller's object, so later
     * changes to it show through here.
     */
    @Column(name = "oprtime")
    private Date oprtime;//操作时间
    /**
     * Long wrapper with no default; null until setOprperson is called.
     */
    @Column(name = "oprperson")
    private Long oprperson;//操作人
    /**
     * Free text with no default, so it is null until set; it has no ToBig pair because it is not
     * numeric.
     */
    @Column(name = "remark")
    private String remark;//交班备注

    private boolean haveNoCheckout = false;//是否有未结

    /**
     * Returns the alipay and aliqramount figures joined through BigDecimalUtils.add, as a double.
     * Each call parses alipay afresh, so the result always reflects the current text of both
     * fields.
     */
    public Double getAlipayall() {
        // Starts as null so that a failed parse leaves a defined value to pass on instead of an
        // unassigned local.
        BigDecimal alipayBg = null;
        try {
            // new BigDecimal throws NullPointerException on a null field and NumberFormatException
            // on text such as "12,5"; the empty catch keeps alipayBg null instead of letting
            // either escape.
            alipayBg = new BigDecimal(alipay);
        } catch (Exception e) {
        }

        // aliqramount goes to the helper as raw text while alipay goes parsed; how a null or
        // unparseable value is treated is up to BigDecimalUtils.add. doubleValue gives the nearest
        // binary double, so a figure such as 12.35 comes back as an approximation, and exact cents
        // need getAlipayToBig and getAliqramountToBig instead.
        return BigDecimalUtils.add(alipayBg, aliqramount).doubleValue();
    }

    /**
     * Mirrors getAlipayall for wxpay and wxqramount, with the same double result and the same
     * reliance on BigDecimalUtils.add.
     */
    public Double getWxpayall() {
        // The local is named alipayBg, but here it holds the parsed wxpay value.
        BigDecimal alipayBg = null;
        try {
            // A null or non-numeric wxpay is swallowed by the catch, leaving alipayBg null for the
            // helper.
            alipayBg = new BigDecimal(wxpay);
        } catch (Exception e) {
        }

        // wxqramount is passed as raw text; the sum is turned into a double, so cents may not be
        // exact.
        return BigDecimalUtils.add(alipayBg, wxqramount).doubleValue();
    }

    @Column(name = "freeNum")
    private int freeNum;

    public int getFreeNum() {
        return freeNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    /**
     * Returns the same flag as isHaveNoCheckout; either name reads it, and neither looks at
     * nocheckoutamount.
     */
    public boolean getHaveNoCheckout() {
        return haveNoCheckout;
    }

    /**
     * Sets only the in-memory flag; since the field is not mapped, saving the object does not
     * store this value.
     */
    public void setHaveNoCheckout(boolean haveNoCheckout) {
        this.haveNoCheckout = haveNoCheckout;
    }


    /**
     * Parses the stored text on each call, so every call returns a new BigDecimal. A null field,
     * or text that BigDecimal cannot parse, is swallowed by the catch and yields null, so callers
     * must null-check before doing arithmetic. For example "12.50" gives 12.50 with scale 2, while
     * "abc" gives null.
     */
    public BigDecimal getWxqramountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(wxqramount);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Stores the decimal's toString form, which is exactly what the ToBig getter parses back, so a
     * round trip keeps both value and scale. Passing null makes toString throw
     * NullPointerException inside the try, and the catch then stores null; afterwards
     * getWxqramount returns null, and getWxpayall hands that null to BigDecimalUtils.add.
     */
    public void setWxqramountToBig(BigDecimal wxqramount) {
        try {
            // toString may use exponent notation, for example a value of unscaled 1 with scale -3
            // becomes "1E+3". getWxqramount returns such text verbatim, while the ToBig getter
            // parses it back to the same value.
            this.wxqramount = wxqramount.toString();
        } catch (Exception e) {
            this.wxqramount = null;
        }
    }

    /**
     * Not used by getAlipayall, which reads the aliqramount field directly as text; this getter
     * returns null where that method would pass the raw text on.
     */
    public BigDecimal getAliqramountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(aliqramount);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Storing null here also changes getAlipayall, since that method then passes a null
     * aliqramount to BigDecimalUtils.add.
     */
    public void setAliqramountToBig(BigDecimal aliqramount) {
        try {
            this.aliqramount = aliqramount.toString();
        } catch (Exception e) {
            this.aliqramount = null;
        }
    }

    /**
     * Same parse-or-null behaviour as the other ToBig getters; neither getWxpayall nor
     * getAlipayall reads this field.
     */
    public BigDecimal getDropwxqramountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropwxqramount);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * A null argument leaves the field null rather than "0", so the matching ToBig getter returns
     * null afterwards, not zero.
     */
    public void setDropwxqramountToBig(BigDecimal dropwxqramount) {
        try {
            this.dropwxqramount = dropwxqramount.toString();
        } catch (Exception e) {
            this.dropwxqramount = null;
        }
    }

    /**
     * Returns null for a null or unparseable field. The "0" default gives zero only until a caller
     * stores something else.
     */
    public BigDecimal getDropaliqramountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropaliqramount);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Writes the toString text of the argument; setDropaliqramountToBig(new BigDecimal("3.50"))
     * stores "3.50", keeping the trailing zero.
     */
    public void setDropaliqramountToBig(BigDecimal dropaliqramount) {
        try {
            this.dropaliqramount = dropaliqramount.toString();
        } catch (Exception e) {
            this.dropaliqramount = null;
        }
    }


    /**
     * Parses dropcashrecharge, which can be written either by the String setter or by the
     * BigDecimal overload just below.
     */
    public BigDecimal getDropcashrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropcashrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Unlike its neighbours this BigDecimal setter has no ToBig suffix, so it overloads
     * setDropcashrecharge(String) further down. Java picks the overload by the argument's static
     * type, so a bare null argument matches both and will not compile without a cast such as
     * (BigDecimal) null.
     */
    public void setDropcashrecharge(BigDecimal dropcashrecharge) {
        try {
            this.dropcashrecharge = dropcashrecharge.toString();
        } catch (Exception e) {
            // Reached when the argument is null; the field becomes null rather than "0".
            this.dropcashrecharge = null;
        }
    }

    /**
     * Returns null when dropalirecharge is null or not a valid decimal, otherwise a fresh
     * BigDecimal.
     */
    public BigDecimal getDropalirechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropalirecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Passing null stores null, which getDropalirecharge then returns as-is.
     */
    public void setDropalirechargeToBig(BigDecimal dropalirecharge) {
        try {
            this.dropalirecharge = dropalirecharge.toString();
        } catch (Exception e) {
            this.dropalirecharge = null;
        }
    }

    /**
     * Same pattern as the other recharge getters; a default instance yields zero.
     */
    public BigDecimal getDropwxrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropwxrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Stores argument.toString(); null in gives null stored.
     */
    public void setDropwxrechargeToBig(BigDecimal dropwxrecharge) {
        try {
            this.dropwxrecharge = dropwxrecharge.toString();
        } catch (Exception e) {
            this.dropwxrecharge = null;
        }
    }

    /**
     * A null or unparseable dropbankrecharge yields null here instead of an exception.
     */
    public BigDecimal getDropbankrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropbankrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Stores the BigDecimal as text, or null when given null.
     */
    public void setDropbankrechargeToBig(BigDecimal dropbankrecharge) {
        try {
            this.dropbankrecharge = dropbankrecharge.toString();
        } catch (Exception e) {
            this.dropbankrecharge = null;
        }
    }

    /**
     * Returns the unpaid amount as a BigDecimal, or null. It does not consult haveNoCheckout, so a
     * non-zero amount and a false flag can coexist.
     */
    public BigDecimal getNocheckoutamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(nocheckoutamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Updates only the amount; haveNoCheckout has to be set separately if the two should agree.
     */
    public void setNocheckoutamountToBig(BigDecimal nocheckoutamount) {
        try {
            this.nocheckoutamount = nocheckoutamount.toString();
        } catch (Exception e) {
            this.nocheckoutamount = null;
        }
    }

    /**
     * Returns the raw text, which is null until setMellamount is called, because this field has no
     * default.
     */
    public String getMellamount() {
        return mellamount;
    }

    /**
     * Accepts any string, including null or non-numeric text, and no ToBig getter parses it later.
     */
    public void setMellamount(String mellamount) {
        this.mellamount = mellamount;
    }

    /**
     * Parses only cashrecharge; cashrecharge1 has its own getter, getCashrecharge1ToBig.
     */
    public BigDecimal getCashrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(cashrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Writes cashrecharge alone; allrecharge is not updated to match.
     */
    public void setCashrechargeToBig(BigDecimal cashrecharge) {
        try {
            this.cashrecharge = cashrecharge.toString();
        } catch (Exception e) {
            this.cashrecharge = null;
        }
    }

    /**
     * Parse-or-null read of precash; precash and dropprecash are never netted against each other
     * here.
     */
    public BigDecimal getPrecashToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(precash);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Stores the argument's text form, or null when the argument is null.
     */
    public void setPrecashToBig(BigDecimal precash) {
        try {
            this.precash = precash.toString();
        } catch (Exception e) {
            this.precash = null;
        }
    }

    /**
     * Returns the stored total only; it does not add the channel recharge fields, so after setting
     * them this still returns the old value.
     */
    public BigDecimal getAllrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(allrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Overwrites allrecharge without touching the per-channel recharge fields.
     */
    public void setAllrechargeToBig(BigDecimal allrecharge) {
        try {
            this.allrecharge = allrecharge.toString();
        } catch (Exception e) {
            this.allrecharge = null;
        }
    }

    /**
     * Returns null until an id is assigned, since the field has no default and is not generated.
     */
    public Long getId() {
        return id;
    }

    /**
     * Must be called before the row is saved, because xUtils does not generate this key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getHandoverid() {
        return handoverid;
    }

    public void setHandoverid(Long handoverid) {
        this.handoverid = handoverid;
    }

    /**
     * On a fresh instance this returns a BigDecimal equal to zero from the "0" default. After
     * setAmount("abc") it returns null.
     */
    public BigDecimal getAmountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(amount);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * setAmountToBig(new BigDecimal("88.00")) stores "88.00", keeping the scale the BigDecimal
     * carries, so getAmount then returns "88.00".
     */
    public void setAmountToBig(BigDecimal amount) {
        try {
            this.amount = amount.toString();
        } catch (Exception e) {
            this.amount = null;
        }
    }

    /**
     * Reads cashrecharge1 only, independently of cashrecharge.
     */
    public BigDecimal getCashrecharge1ToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(cashrecharge1);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Writes cashrecharge1 only; its unsuffixed partner keeps its value.
     */
    public void setCashrecharge1ToBig(BigDecimal cashrecharge1) {
        try {
            this.cashrecharge1 = cashrecharge1.toString();
        } catch (Exception e) {
            this.cashrecharge1 = null;
        }
    }

    /**
     * Reads wxrecharge; wxrecharge1 is read by getWxrecharge1ToBig.
     */
    public BigDecimal getWxrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(wxrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setWxrechargeToBig(BigDecimal wxrecharge) {
        try {
            this.wxrecharge = wxrecharge.toString();
        } catch (Exception e) {
            this.wxrecharge = null;
        }
    }

    /**
     * Returns null for a null or unparseable prerecharge, otherwise a new BigDecimal.
     */
    public BigDecimal getPrerechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(prerecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrerechargeToBig(BigDecimal prerecharge) {
        try {
            this.prerecharge = prerecharge.toString();
        } catch (Exception e) {
            this.prerecharge = null;
        }
    }

    /**
     * Parses repay on its own; the recash through remember fields are not added in.
     */
    public BigDecimal getRepayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(repay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRepayToBig(BigDecimal repay) {
        try {
            this.repay = repay.toString();
        } catch (Exception e) {
            this.repay = null;
        }
    }

    /**
     * Parse-or-null read of outcallamount; the "0" default gives zero.
     */
    public BigDecimal getOutcallamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(outcallamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOutcallamountToBig(BigDecimal outcallamount) {
        try {
            this.outcallamount = outcallamount.toString();
        } catch (Exception e) {
            this.outcallamount = null;
        }
    }

    /**
     * Can return null after setOutcallnorenum(null), so assigning the result to an int would throw
     * NullPointerException on unboxing.
     */
    public Integer getOutcallnorenum() {
        return outcallnorenum;
    }

    /**
     * Accepts null because the field is an Integer; the 0 default is lost once null is stored.
     */
    public void setOutcallnorenum(Integer outcallnorenum) {
        this.outcallnorenum = outcallnorenum;
    }

    /**
     * Parses outcallnoreamount; no method checks it against outcallnorenum.
     */
    public BigDecimal getOutcallnoreamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(outcallnoreamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOutcallnoreamountToBig(BigDecimal outcallnoreamount) {
        try {
            this.outcallnoreamount = outcallnoreamount.toString();
        } catch (Exception e) {
            this.outcallnoreamount = null;
        }
    }

    /**
     * Returns null if giveamount is null or not a valid decimal.
     */
    public BigDecimal getGiveamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(giveamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setGiveamountToBig(BigDecimal giveamount) {
        try {
            this.giveamount = giveamount.toString();
        } catch (Exception e) {
            this.giveamount = null;
        }
    }

    /**
     * Returns allbenefit only; the separate benefit totals are not summed here.
     */
    public BigDecimal getAllbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(allbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setAllbenefitToBig(BigDecimal allbenefit) {
        try {
            this.allbenefit = allbenefit.toString();
        } catch (Exception e) {
            this.allbenefit = null;
        }
    }

    /**
     * Reads bankrecharge; the suffixed bankrecharge1 has its own getter.
     */
    public BigDecimal getBankrechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(bankrecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBankrechargeToBig(BigDecimal bankrecharge) {
        try {
            this.bankrecharge = bankrecharge.toString();
        } catch (Exception e) {
            this.bankrecharge = null;
        }
    }

    /**
     * Reads bankrecharge1 independently of bankrecharge.
     */
    public BigDecimal getBankrecharge1ToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(bankrecharge1);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBankrecharge1ToBig(BigDecimal bankrecharge1) {
        try {
            this.bankrecharge1 = bankrecharge1.toString();
        } catch (Exception e) {
            this.bankrecharge1 = null;
        }
    }

    /**
     * Parse-or-null read of alirecharge; alirecharge1 is separate.
     */
    public BigDecimal getAlirechargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(alirecharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setAlirechargeToBig(BigDecimal alirecharge) {
        try {
            this.alirecharge = alirecharge.toString();
        } catch (Exception e) {
            this.alirecharge = null;
        }
    }


    /**
     * Returns recamount as a BigDecimal, or null for null or unparseable text.
     */
    public BigDecimal getRecamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(recamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRecamountToBig(BigDecimal recamount) {
        try {
            this.recamount = recamount.toString();
        } catch (Exception e) {
            this.recamount = null;
        }
    }

    /**
     * A fresh instance yields zero; after setCovercharge(null) this returns null.
     */
    public BigDecimal getCoverchargeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(covercharge);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setCoverchargeToBig(BigDecimal covercharge) {
        try {
            this.covercharge = covercharge.toString();
        } catch (Exception e) {
            this.covercharge = null;
        }
    }

    /**
     * Returns Integer by autoboxing the int field, so it is never null even though the return type
     * allows null.
     */
    public Integer getDropnum() {
        return dropnum;
    }

    /**
     * Unboxes its argument into the int field, so a null Integer throws NullPointerException. A
     * literal int such as setDropnum(3) resolves to the setDropnum(int) overload instead, because
     * Java prefers a match that needs no boxing.
     */
    public void setDropnum(Integer dropnum) {
        this.dropnum = dropnum;
    }

    /**
     * Parse-or-null read of dropamount; the per-channel drop fields are not added in.
     */
    public BigDecimal getDropamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropamountToBig(BigDecimal dropamount) {
        try {
            this.dropamount = dropamount.toString();
        } catch (Exception e) {
            this.dropamount = null;
        }
    }

    /**
     * Parses cashpay only; amount and totalamount are not adjusted from it.
     */
    public BigDecimal getCashpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(cashpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setCashpayToBig(BigDecimal cashpay) {
        try {
            this.cashpay = cashpay.toString();
        } catch (Exception e) {
            this.cashpay = null;
        }
    }

    /**
     * Returns freeamount alone; shohandamount and acthandamount have their own getters.
     */
    public BigDecimal getFreeamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(freeamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setFreeamountToBig(BigDecimal freeamount) {
        try {
            this.freeamount = freeamount.toString();
        } catch (Exception e) {
            this.freeamount = null;
        }
    }

    /**
     * Parses wxpay without wxqramount; getWxpayall is the method that combines the two.
     */
    public BigDecimal getWxpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(wxpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setWxpayToBig(BigDecimal wxpay) {
        try {
            this.wxpay = wxpay.toString();
        } catch (Exception e) {
            this.wxpay = null;
        }
    }

    /**
     * Parse-or-null read of elm; elmtake is read by getElmtakeToBig.
     */
    public BigDecimal getElmToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(elm);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setElmToBig(BigDecimal elm) {
        try {
            this.elm = elm.toString();
        } catch (Exception e) {
            this.elm = null;
        }
    }

    /**
     * Returns shohandamount as a BigDecimal, or null; acthandamount is separate.
     */
    public BigDecimal getShohandamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(shohandamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setShohandamountToBig(BigDecimal shohandamount) {
        try {
            this.shohandamount = shohandamount.toString();
        } catch (Exception e) {
            this.shohandamount = null;
        }
    }

    /**
     * Parse-or-null read of acthandamount; no comparison with shohandamount happens here.
     */
    public BigDecimal getActhandamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(acthandamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setActhandamountToBig(BigDecimal acthandamount) {
        try {
            this.acthandamount = acthandamount.toString();
        } catch (Exception e) {
            this.acthandamount = null;
        }
    }

    /**
     * Reads erroramount, which is a different column from cancelamount.
     */
    public BigDecimal getErroramountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(erroramount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setErroramountToBig(BigDecimal erroramount) {
        try {
            this.erroramount = erroramount.toString();
        } catch (Exception e) {
            this.erroramount = null;
        }
    }

    /**
     * The spare column is handled like any money field: "0" by default, parse-or-null on read.
     */
    public BigDecimal getSpareToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(spare);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setSpareToBig(BigDecimal spare) {
        try {
            this.spare = spare.toString();
        } catch (Exception e) {
            this.spare = null;
        }
    }

    /**
     * Returns null until an area id is set.
     */
    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference alters
     * this report.
     */
    public Date getReportdate() {
        return reportdate;
    }

    /**
     * Keeps the caller's Date object rather than a copy; later changes to that object show up
     * here.
     */
    public void setReportdate(Date reportdate) {
        this.reportdate = reportdate;
    }

    /**
     * Parses alipay without aliqramount; getAlipayall is the method that combines both.
     */
    public BigDecimal getAlipayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(alipay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setAlipayToBig(BigDecimal alipay) {
        try {
            this.alipay = alipay.toString();
        } catch (Exception e) {
            this.alipay = null;
        }
    }

    /**
     * Parse-or-null read of bankpay; the "0" default gives zero.
     */
    public BigDecimal getBankpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(bankpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBankpayToBig(BigDecimal bankpay) {
        try {
            this.bankpay = bankpay.toString();
        } catch (Exception e) {
            this.bankpay = null;
        }
    }

    /**
     * Returns memberpay as a BigDecimal; memberconsume is a separate field with its own getter.
     */
    public BigDecimal getMemberpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(memberpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setMemberpayToBig(BigDecimal memberpay) {
        try {
            this.memberpay = memberpay.toString();
        } catch (Exception e) {
            this.memberpay = null;
        }
    }

    /**
     * Parses otherpay; null or non-numeric text yields null.
     */
    public BigDecimal getOtherpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(otherpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOtherpayToBig(BigDecimal otherpay) {
        try {
            this.otherpay = otherpay.toString();
        } catch (Exception e) {
            this.otherpay = null;
        }
    }

    /**
     * Returns the stored totalamount as a BigDecimal; it is not recomputed from the channel
     * fields.
     */
    public BigDecimal getTotalamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(totalamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setTotalamountToBig(BigDecimal totalamount) {
        try {
            this.totalamount = totalamount.toString();
        } catch (Exception e) {
            this.totalamount = null;
        }
    }

    /**
     * discountbenefit is parsed on its own; allbenefit is not affected.
     */
    public BigDecimal getDiscountbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(discountbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDiscountbenefitToBig(BigDecimal discountbenefit) {
        try {
            this.discountbenefit = discountbenefit.toString();
        } catch (Exception e) {
            this.discountbenefit = null;
        }
    }

    public BigDecimal getCashbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(cashbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setCashbenefitToBig(BigDecimal cashbenefit) {
        try {
            this.cashbenefit = cashbenefit.toString();
        } catch (Exception e) {
            this.cashbenefit = null;
        }
    }

    public BigDecimal getReachbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(reachbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setReachbenefitToBig(BigDecimal reachbenefit) {
        try {
            this.reachbenefit = reachbenefit.toString();
        } catch (Exception e) {
            this.reachbenefit = null;
        }
    }

    public BigDecimal getMinusbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(minusbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setMinusbenefitToBig(BigDecimal minusbenefit) {
        try {
            this.minusbenefit = minusbenefit.toString();
        } catch (Exception e) {
            this.minusbenefit = null;
        }
    }

    public BigDecimal getGivebenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(givebenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setGivebenefitToBig(BigDecimal givebenefit) {
        try {
            this.givebenefit = givebenefit.toString();
        } catch (Exception e) {
            this.givebenefit = null;
        }
    }

    public BigDecimal getIntegralbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(integralbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setIntegralbenefitToBig(BigDecimal integralbenefit) {
        try {
            this.integralbenefit = integralbenefit.toString();
        } catch (Exception e) {
            this.integralbenefit = null;
        }
    }

    public BigDecimal getOtherbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(otherbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOtherbenefitToBig(BigDecimal otherbenefit) {
        try {
            this.otherbenefit = otherbenefit.toString();
        } catch (Exception e) {
            this.otherbenefit = null;
        }
    }

    /**
     * Parses the zero field; the default "0" gives a value equal to BigDecimal.ZERO.
     */
    public BigDecimal getZeroToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(zero);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Storing null here makes getZero return null, not "0".
     */
    public void setZeroToBig(BigDecimal zero) {
        try {
            this.zero = zero.toString();
        } catch (Exception e) {
            this.zero = null;
        }
    }

    public BigDecimal getWxrecharge1ToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(wxrecharge1);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setWxrecharge1ToBig(BigDecimal wxrecharge1) {
        try {
            this.wxrecharge1 = wxrecharge1.toString();
        } catch (Exception e) {
            this.wxrecharge1 = null;
        }
    }

    public BigDecimal getAlirecharge1ToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(alirecharge1);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setAlirecharge1ToBig(BigDecimal alirecharge1) {
        try {
            this.alirecharge1 = alirecharge1.toString();
        } catch (Exception e) {
            this.alirecharge1 = null;
        }
    }

    /**
     * Returns the int directly; it cannot be null.
     */
    public int getGiveintegral() {
        return giveintegral;
    }

    public void setGiveintegral(int giveintegral) {
        this.giveintegral = giveintegral;
    }

    /**
     * Chosen over the Integer overload for primitive arguments; both write the same int field, so
     * the value read by getDropnum is the same whichever is called.
     */
    public void setDropnum(int dropnum) {
        this.dropnum = dropnum;
    }

    /**
     * Parses dropbenefit; it is stored apart from dropamount.
     */
    public BigDecimal getDropbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropbenefitToBig(BigDecimal dropbenefit) {
        try {
            this.dropbenefit = dropbenefit.toString();
        } catch (Exception e) {
            this.dropbenefit = null;
        }
    }

    /**
     * Primitive int, so never null.
     */
    public int getCancelnum() {
        return cancelnum;
    }

    public void setCancelnum(int cancelnum) {
        this.cancelnum = cancelnum;
    }

    /**
     * Parse-or-null read of cancelamount.
     */
    public BigDecimal getCancelamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(cancelamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setCancelamountToBig(BigDecimal cancelamount) {
        try {
            this.cancelamount = cancelamount.toString();
        } catch (Exception e) {
            this.cancelamount = null;
        }
    }

    public BigDecimal getCancelbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(cancelbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setCancelbenefitToBig(BigDecimal cancelbenefit) {
        try {
            this.cancelbenefit = cancelbenefit.toString();
        } catch (Exception e) {
            this.cancelbenefit = null;
        }
    }

    /**
     * Gives the count as a BigDecimal, because the field is stored as text; call intValue on a
     * non-null result if an int is needed, which drops any fraction.
     */
    public BigDecimal getBesidenumToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(besidenum);
        } catch (Exception e) {
        }
        return decimal;
    }

    /**
     * Writes the count as decimal text; setBesidenumToBig(BigDecimal.valueOf(4)) stores "4".
     */
    public void setBesidenumToBig(BigDecimal besidenum) {
        try {
            this.besidenum = besidenum.toString();
        } catch (Exception e) {
            this.besidenum = null;
        }
    }

    /**
     * Parses besideamount; besidebenefit has its own getter.
     */
    public BigDecimal getBesideamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(besideamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBesideamountToBig(BigDecimal besideamount) {
        try {
            this.besideamount = besideamount.toString();
        } catch (Exception e) {
            this.besideamount = null;
        }
    }

    public BigDecimal getBesidebenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(besidebenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBesidebenefitToBig(BigDecimal besidebenefit) {
        try {
            this.besidebenefit = besidebenefit.toString();
        } catch (Exception e) {
            this.besidebenefit = null;
        }
    }

    /**
     * Returns the int count; it is unrelated in code to outcallnorenum.
     */
    public int getOutcallnum() {
        return outcallnum;
    }

    public void setOutcallnum(int outcallnum) {
        this.outcallnum = outcallnum;
    }

    public BigDecimal getOutcallbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(outcallbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOutcallbenefitToBig(BigDecimal outcallbenefit) {
        try {
            this.outcallbenefit = outcallbenefit.toString();
        } catch (Exception e) {
            this.outcallbenefit = null;
        }
    }

    public BigDecimal getOutcallnorebenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(outcallnorebenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOutcallnorebenefitToBig(BigDecimal outcallnorebenefit) {
        try {
            this.outcallnorebenefit = outcallnorebenefit.toString();
        } catch (Exception e) {
            this.outcallnorebenefit = null;
        }
    }

    /**
     * Returns the int as stored; seifnum is not added to it here.
     */
    public int getInsidenum() {
        return insidenum;
    }

    public void setInsidenum(int insidenum) {
        this.insidenum = insidenum;
    }

    public BigDecimal getInsideamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(insideamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setInsideamountToBig(BigDecimal insideamount) {
        try {
            this.insideamount = insideamount.toString();
        } catch (Exception e) {
            this.insideamount = null;
        }
    }

    public BigDecimal getInsidebenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(insidebenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setInsidebenefitToBig(BigDecimal insidebenefit) {
        try {
            this.insidebenefit = insidebenefit.toString();
        } catch (Exception e) {
            this.insidebenefit = null;
        }
    }

    /**
     * Primitive int read; no check against insidenum.
     */
    public int getSeifnum() {
        return seifnum;
    }

    public void setSeifnum(int seifnum) {
        this.seifnum = seifnum;
    }

    /**
     * Parses seifamount independently of insideamount.
     */
    public BigDecimal getSeifamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(seifamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setSeifamountToBig(BigDecimal seifamount) {
        try {
            this.seifamount = seifamount.toString();
        } catch (Exception e) {
            this.seifamount = null;
        }
    }

    public BigDecimal getSeifbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(seifbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setSeifbenefitToBig(BigDecimal seifbenefit) {
        try {
            this.seifbenefit = seifbenefit.toString();
        } catch (Exception e) {
            this.seifbenefit = null;
        }
    }

    /**
     * Returns the int as stored; renewamount is separate.
     */
    public int getRenewnum() {
        return renewnum;
    }

    public void setRenewnum(int renewnum) {
        this.renewnum = renewnum;
    }

    public BigDecimal getRenewamountToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(renewamount);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRenewamountToBig(BigDecimal renewamount) {
        try {
            this.renewamount = renewamount.toString();
        } catch (Exception e) {
            this.renewamount = null;
        }
    }

    public BigDecimal getRenewbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(renewbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRenewbenefitToBig(BigDecimal renewbenefit) {
        try {
            this.renewbenefit = renewbenefit.toString();
        } catch (Exception e) {
            this.renewbenefit = null;
        }
    }

    /**
     * Returns whatever setTotal last stored, or 0 on a fresh instance.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored average as written; it does not recompute from tablenum, so after
     * setTablenum the value here is unchanged.
     */
    public BigDecimal getAvtablepriceToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(avtableprice);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setAvtablepriceToBig(BigDecimal avtableprice) {
        try {
            this.avtableprice = avtableprice.toString();
        } catch (Exception e) {
            this.avtableprice = null;
        }
    }

    /**
     * Primitive int; reading it never touches avtableprice.
     */
    public int getTablenum() {
        return tablenum;
    }

    public void setTablenum(int tablenum) {
        this.tablenum = tablenum;
    }

    /**
     * Primitive int; reading it never touches avcustomer.
     */
    public int getCustomernum() {
        return customernum;
    }

    public void setCustomernum(int customernum) {
        this.customernum = customernum;
    }

    /**
     * Stored figure only; customernum plays no part in it.
     */
    public BigDecimal getAvcustomerToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(avcustomer);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setAvcustomerToBig(BigDecimal avcustomer) {
        try {
            this.avcustomer = avcustomer.toString();
        } catch (Exception e) {
            this.avcustomer = null;
        }
    }

    /**
     * Parses memberconsume; unmemberconsume is separate and not derived from it.
     */
    public BigDecimal getMemberconsumeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(memberconsume);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setMemberconsumeToBig(BigDecimal memberconsume) {
        try {
            this.memberconsume = memberconsume.toString();
        } catch (Exception e) {
            this.memberconsume = null;
        }
    }

    /**
     * Reads the memberbenefit field and parses it the same way as the other ToBig getters.
     */
    public BigDecimal getMemberbenefitToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(memberbenefit);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setMemberbenefitToBig(BigDecimal memberbenefit) {
        try {
            this.memberbenefit = memberbenefit.toString();
        } catch (Exception e) {
            this.memberbenefit = null;
        }
    }

    /**
     * Returns unmemberconsume as a BigDecimal, or null.
     */
    public BigDecimal getUnmemberconsumeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(unmemberconsume);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setUnmemberconsumeToBig(BigDecimal unmemberconsume) {
        try {
            this.unmemberconsume = unmemberconsume.toString();
        } catch (Exception e) {
            this.unmemberconsume = null;
        }
    }

    /**
     * Parses prepay without adding the pre-channel fields.
     */
    public BigDecimal getPrepayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(prepay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrepayToBig(BigDecimal prepay) {
        try {
            this.prepay = prepay.toString();
        } catch (Exception e) {
            this.prepay = null;
        }
    }

    /**
     * Parse-or-null read of owe.
     */
    public BigDecimal getOweToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(owe);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setOweToBig(BigDecimal owe) {
        try {
            this.owe = owe.toString();
        } catch (Exception e) {
            this.owe = null;
        }
    }

    /**
     * Returns gross as stored; no method derives it.
     */
    public BigDecimal getGrossToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(gross);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setGrossToBig(BigDecimal gross) {
        try {
            this.gross = gross.toString();
        } catch (Exception e) {
            this.gross = null;
        }
    }

    /**
     * Parses salary; salaryper is read by getSalaryperToBig.
     */
    public BigDecimal getSalaryToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(salary);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setSalaryToBig(BigDecimal salary) {
        try {
            this.salary = salary.toString();
        } catch (Exception e) {
            this.salary = null;
        }
    }

    public BigDecimal getSalaryperToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(salaryper);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setSalaryperToBig(BigDecimal salaryper) {
        try {
            this.salaryper = salaryper.toString();
        } catch (Exception e) {
            this.salaryper = null;
        }
    }

    /**
     * Returns the stored Date object itself, or null if none was set.
     */
    public Date getOprtime() {
        return oprtime;
    }

    /**
     * Keeps a reference to the caller's Date rather than a copy.
     */
    public void setOprtime(Date oprtime) {
        this.oprtime = oprtime;
    }

    public Long getOprperson() {
        return oprperson;
    }

    public void setOprperson(Long oprperson) {
        this.oprperson = oprperson;
    }

    /**
     * Parses elmtake; elm has its own getter.
     */
    public BigDecimal getElmtakeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(elmtake);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setElmtakeToBig(BigDecimal elmtake) {
        try {
            this.elmtake = elmtake.toString();
        } catch (Exception e) {
            this.elmtake = null;
        }
    }

    /**
     * Parse-or-null read of baidu; baidutake is separate.
     */
    public BigDecimal getBaiduToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(baidu);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBaiduToBig(BigDecimal baidu) {
        try {
            this.baidu = baidu.toString();
        } catch (Exception e) {
            this.baidu = null;
        }
    }

    public BigDecimal getBaidutakeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(baidutake);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setBaidutakeToBig(BigDecimal baidutake) {
        try {
            this.baidutake = baidutake.toString();
        } catch (Exception e) {
            this.baidutake = null;
        }
    }

    /**
     * Parse-or-null read of meituan; meituantake is separate.
     */
    public BigDecimal getMeituanToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(meituan);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setMeituanToBig(BigDecimal meituan) {
        try {
            this.meituan = meituan.toString();
        } catch (Exception e) {
            this.meituan = null;
        }
    }

    public BigDecimal getMeituantakeToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(meituantake);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setMeituantakeToBig(BigDecimal meituantake) {
        try {
            this.meituantake = meituantake.toString();
        } catch (Exception e) {
            this.meituantake = null;
        }
    }

    /**
     * Returns the text as stored, or null if never set.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Parses dropcashpay on its own; dropamount is not updated from it.
     */
    public BigDecimal getDropcashpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropcashpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropcashpayToBig(BigDecimal dropcashpay) {
        try {
            this.dropcashpay = dropcashpay.toString();
        } catch (Exception e) {
            this.dropcashpay = null;
        }
    }

    public BigDecimal getDropalipayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropalipay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropalipayToBig(BigDecimal dropalipay) {
        try {
            this.dropalipay = dropalipay.toString();
        } catch (Exception e) {
            this.dropalipay = null;
        }
    }

    public BigDecimal getDropwxpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropwxpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropwxpayToBig(BigDecimal dropwxpay) {
        try {
            this.dropwxpay = dropwxpay.toString();
        } catch (Exception e) {
            this.dropwxpay = null;
        }
    }

    public BigDecimal getDropbankToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropbank);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropbankToBig(BigDecimal dropbank) {
        try {
            this.dropbank = dropbank.toString();
        } catch (Exception e) {
            this.dropbank = null;
        }
    }

    public BigDecimal getDropmemberToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropmember);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropmemberToBig(BigDecimal dropmember) {
        try {
            this.dropmember = dropmember.toString();
        } catch (Exception e) {
            this.dropmember = null;
        }
    }

    /**
     * Parses recash; repay is not changed by it.
     */
    public BigDecimal getRecashToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(recash);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRecashToBig(BigDecimal recash) {
        try {
            this.recash = recash.toString();
        } catch (Exception e) {
            this.recash = null;
        }
    }

    public BigDecimal getRealipayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(realipay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRealipayToBig(BigDecimal realipay) {
        try {
            this.realipay = realipay.toString();
        } catch (Exception e) {
            this.realipay = null;
        }
    }

    public BigDecimal getRewxpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(rewxpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRewxpayToBig(BigDecimal rewxpay) {
        try {
            this.rewxpay = rewxpay.toString();
        } catch (Exception e) {
            this.rewxpay = null;
        }
    }

    public BigDecimal getRebankToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(rebank);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRebankToBig(BigDecimal rebank) {
        try {
            this.rebank = rebank.toString();
        } catch (Exception e) {
            this.rebank = null;
        }
    }

    public BigDecimal getRememberToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(remember);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setRememberToBig(BigDecimal remember) {
        try {
            this.remember = remember.toString();
        } catch (Exception e) {
            this.remember = null;
        }
    }

    /**
     * Parse-or-null read of precheckout, which is independent of prepay.
     */
    public BigDecimal getPrecheckoutToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(precheckout);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrecheckoutToBig(BigDecimal precheckout) {
        try {
            this.precheckout = precheckout.toString();
        } catch (Exception e) {
            this.precheckout = null;
        }
    }

    public BigDecimal getPrealipayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(prealipay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrealipayToBig(BigDecimal prealipay) {
        try {
            this.prealipay = prealipay.toString();
        } catch (Exception e) {
            this.prealipay = null;
        }
    }

    public BigDecimal getPrewxpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(prewxpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrewxpayToBig(BigDecimal prewxpay) {
        try {
            this.prewxpay = prewxpay.toString();
        } catch (Exception e) {
            this.prewxpay = null;
        }
    }

    public BigDecimal getPrebankToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(prebank);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrebankToBig(BigDecimal prebank) {
        try {
            this.prebank = prebank.toString();
        } catch (Exception e) {
            this.prebank = null;
        }
    }

    public BigDecimal getPrememberToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(premember);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setPrememberToBig(BigDecimal premember) {
        try {
            this.premember = premember.toString();
        } catch (Exception e) {
            this.premember = null;
        }
    }

    /**
     * Parses dropprecash; precash is not reduced by it anywhere in the class.
     */
    public BigDecimal getDropprecashToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropprecash);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropprecashToBig(BigDecimal dropprecash) {
        try {
            this.dropprecash = dropprecash.toString();
        } catch (Exception e) {
            this.dropprecash = null;
        }
    }

    public BigDecimal getDropprealipayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropprealipay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropprealipayToBig(BigDecimal dropprealipay) {
        try {
            this.dropprealipay = dropprealipay.toString();
        } catch (Exception e) {
            this.dropprealipay = null;
        }
    }

    public BigDecimal getDropprewxpayToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropprewxpay);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropprewxpayToBig(BigDecimal dropprewxpay) {
        try {
            this.dropprewxpay = dropprewxpay.toString();
        } catch (Exception e) {
            this.dropprewxpay = null;
        }
    }

    public BigDecimal getDropprebankToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(dropprebank);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropprebankToBig(BigDecimal dropprebank) {
        try {
            this.dropprebank = dropprebank.toString();
        } catch (Exception e) {
            this.dropprebank = null;
        }
    }

    public BigDecimal getDropprememberToBig() {
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(droppremember);
        } catch (Exception e) {
        }
        return decimal;
    }

    public void setDropprememberToBig(BigDecimal droppremember) {
        try {
            this.droppremember = droppremember.toString();
        } catch (Exception e) {
            this.droppremember = null;
        }
    }

    /**
     * From here on the plain String accessors pass text through with no parsing or checks, so any
     * string, including null or non-numeric text, can be stored; such a value only shows up later
     * as null from the matching ToBig getter.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Does not validate: setAmount("12,5") is accepted here, but getAmountToBig then returns null
     * because BigDecimal rejects the comma.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCashpay() {
        return cashpay;
    }

    public void setCashpay(String cashpay) {
        this.cashpay = cashpay;
    }

    /**
     * Returns the raw text; getAlipayall and getAlipayToBig read this same field.
     */
    public String getAlipay() {
        return alipay;
    }

    /**
     * Affects what getAlipayall and getAlipayToBig return on their next call, since both parse the
     * field afresh each time.
     */
    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    /**
     * Returns the raw text that getWxpayall parses.
     */
    public String getWxpay() {
        return wxpay;
    }

    /**
     * Changes the next result of getWxpayall as well as getWxpayToBig.
     */
    public void setWxpay(String wxpay) {
        this.wxpay = wxpay;
    }

    public String getBankpay() {
        return bankpay;
    }

    public void setBankpay(String bankpay) {
        this.bankpay = bankpay;
    }

    public String getMemberpay() {
        return memberpay;
    }

    public void setMemberpay(String memberpay) {
        this.memberpay = memberpay;
    }

    public String getOtherpay() {
        return otherpay;
    }

    public void setOtherpay(String otherpay) {
        this.otherpay = otherpay;
    }

    public String getTotalamount() {
        return totalamount;
    }

    /**
     * Stores the text as given; nothing recomputes totalamount from other fields.
     */
    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getAllbenefit() {
        return allbenefit;
    }

    public void setAllbenefit(String allbenefit) {
        this.allbenefit = allbenefit;
    }

    public String getDiscountbenefit() {
        return discountbenefit;
    }

    public void setDiscountbenefit(String discountbenefit) {
        this.discountbenefit = discountbenefit;
    }

    public String getCashbenefit() {
        return cashbenefit;
    }

    public void setCashbenefit(String cashbenefit) {
        this.cashbenefit = cashbenefit;
    }

    public String getReachbenefit() {
        return reachbenefit;
    }

    public void setReachbenefit(String reachbenefit) {
        this.reachbenefit = reachbenefit;
    }

    public String getMinusbenefit() {
        return minusbenefit;
    }

    public void setMinusbenefit(String minusbenefit) {
        this.minusbenefit = minusbenefit;
    }

    public String getGivebenefit() {
        return givebenefit;
    }

    public void setGivebenefit(String givebenefit) {
        this.givebenefit = givebenefit;
    }

    public String getIntegralbenefit() {
        return integralbenefit;
    }

    public void setIntegralbenefit(String integralbenefit) {
        this.integralbenefit = integralbenefit;
    }

    public String getOtherbenefit() {
        return otherbenefit;
    }

    public void setOtherbenefit(String otherbenefit) {
        this.otherbenefit = otherbenefit;
    }

    public String getZero() {
        return zero;
    }

    /**
     * Storing null here makes getZeroToBig return null rather than zero.
     */
    public void setZero(String zero) {
        this.zero = zero;
    }

    public String getCovercharge() {
        return covercharge;
    }

    public void setCovercharge(String covercharge) {
        this.covercharge = covercharge;
    }

    public String getAllrecharge() {
        return allrecharge;
    }

    /**
     * Overwrites allrecharge alone; the per-channel recharge fields stay as they were.
     */
    public void setAllrecharge(String allrecharge) {
        this.allrecharge = allrecharge;
    }

    public String getCashrecharge() {
        return cashrecharge;
    }

    public void setCashrecharge(String cashrecharge) {
        this.cashrecharge = cashrecharge;
    }

    public String getCashrecharge1() {
        return cashrecharge1;
    }

    public void setCashrecharge1(String cashrecharge1) {
        this.cashrecharge1 = cashrecharge1;
    }

    public String getWxrecharge() {
        return wxrecharge;
    }

    public void setWxrecharge(String wxrecharge) {
        this.wxrecharge = wxrecharge;
    }

    public String getWxrecharge1() {
        return wxrecharge1;
    }

    public void setWxrecharge1(String wxrecharge1) {
        this.wxrecharge1 = wxrecharge1;
    }

    public String getAlirecharge() {
        return alirecharge;
    }

    public void setAlirecharge(String alirecharge) {
        this.alirecharge = alirecharge;
    }

    public String getAlirecharge1() {
        return alirecharge1;
    }

    public void setAlirecharge1(String alirecharge1) {
        this.alirecharge1 = alirecharge1;
    }

    public String getBankrecharge() {
        return bankrecharge;
    }

    public void setBankrecharge(String bankrecharge) {
        this.bankrecharge = bankrecharge;
    }

    public String getBankrecharge1() {
        return bankrecharge1;
    }

    public void setBankrecharge1(String bankrecharge1) {
        this.bankrecharge1 = bankrecharge1;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public String getRecamount() {
        return recamount;
    }

    public void setRecamount(String recamount) {
        this.recamount = recamount;
    }

    public String getDropamount() {
        return dropamount;
    }

    /**
     * Sets dropamount without touching the per-channel drop fields.
     */
    public void setDropamount(String dropamount) {
        this.dropamount = dropamount;
    }

    public String getDropcashpay() {
        return dropcashpay;
    }

    public void setDropcashpay(String dropcashpay) {
        this.dropcashpay = dropcashpay;
    }

    public String getDropalipay() {
        return dropalipay;
    }

    public void setDropalipay(String dropalipay) {
        this.dropalipay = dropalipay;
    }

    public String getDropwxpay() {
        return dropwxpay;
    }

    public void setDropwxpay(String dropwxpay) {
        this.dropwxpay = dropwxpay;
    }

    public String getDropbank() {
        return dropbank;
    }

    public void setDropbank(String dropbank) {
        this.dropbank = dropbank;
    }

    public String getDropmember() {
        return dropmember;
    }

    public void setDropmember(String dropmember) {
        this.dropmember = dropmember;
    }

    public String getDropbenefit() {
        return dropbenefit;
    }

    public void setDropbenefit(String dropbenefit) {
        this.dropbenefit = dropbenefit;
    }

    public String getCancelamount() {
        return cancelamount;
    }

    public void setCancelamount(String cancelamount) {
        this.cancelamount = cancelamount;
    }

    public String getCancelbenefit() {
        return cancelbenefit;
    }

    public void setCancelbenefit(String cancelbenefit) {
        this.cancelbenefit = cancelbenefit;
    }

    /**
     * Returns the count as text, exactly as stored.
     */
    public String getBesidenum() {
        return besidenum;
    }

    /**
     * Accepts any string, so a count such as "2.5" or "x" is stored unchecked.
     */
    public void setBesidenum(String besidenum) {
        this.besidenum = besidenum;
    }

    public String getBesideamount() {
        return besideamount;
    }

    public void setBesideamount(String besideamount) {
        this.besideamount = besideamount;
    }

    public String getBesidebenefit() {
        return besidebenefit;
    }

    public void setBesidebenefit(String besidebenefit) {
        this.besidebenefit = besidebenefit;
    }

    public String getOutcallamount() {
        return outcallamount;
    }

    public void setOutcallamount(String outcallamount) {
        this.outcallamount = outcallamount;
    }

    public String getOutcallbenefit() {
        return outcallbenefit;
    }

    public void setOutcallbenefit(String outcallbenefit) {
        this.outcallbenefit = outcallbenefit;
    }

    public String getOutcallnoreamount() {
        return outcallnoreamount;
    }

    public void setOutcallnoreamount(String outcallnoreamount) {
        this.outcallnoreamount = outcallnoreamount;
    }

    public String getOutcallnorebenefit() {
        return outcallnorebenefit;
    }

    public void setOutcallnorebenefit(String outcallnorebenefit) {
        this.outcallnorebenefit = outcallnorebenefit;
    }

    public String getInsideamount() {
        return insideamount;
    }

    public void setInsideamount(String insideamount) {
        this.insideamount = insideamount;
    }

    public String getInsidebenefit() {
        return insidebenefit;
    }

    public void setInsidebenefit(String insidebenefit) {
        this.insidebenefit = insidebenefit;
    }

    public String getSeifamount() {
        return seifamount;
    }

    public void setSeifamount(String seifamount) {
        this.seifamount = seifamount;
    }

    public String getSeifbenefit() {
        return seifbenefit;
    }

    public void setSeifbenefit(String seifbenefit) {
        this.seifbenefit = seifbenefit;
    }

    public String getRenewamount() {
        return renewamount;
    }

    public void setRenewamount(String renewamount) {
        this.renewamount = renewamount;
    }

    public String getRenewbenefit() {
        return renewbenefit;
    }

    public void setRenewbenefit(String renewbenefit) {
        this.renewbenefit = renewbenefit;
    }

    public String getAvtableprice() {
        return avtableprice;
    }

    /**
     * Sets the stored average directly; tablenum is neither read nor changed.
     */
    public void setAvtableprice(String avtableprice) {
        this.avtableprice = avtableprice;
    }

    public String getAvcustomer() {
        return avcustomer;
    }

    /**
     * Sets the stored average directly; customernum is neither read nor changed.
     */
    public void setAvcustomer(String avcustomer) {
        this.avcustomer = avcustomer;
    }

    public String getMemberconsume() {
        return memberconsume;
    }

    public void setMemberconsume(String memberconsume) {
        this.memberconsume = memberconsume;
    }

    public String getMemberbenefit() {
        return memberbenefit;
    }

    /**
     * Writes the memberbenefit field, the same one read by getMemberbenefitToBig.
     */
    public void setMemberbenefit(String memberbenefit) {
        this.memberbenefit = memberbenefit;
    }

    public String getUnmemberconsume() {
        return unmemberconsume;
    }

    public void setUnmemberconsume(String unmemberconsume) {
        this.unmemberconsume = unmemberconsume;
    }

    public String getRepay() {
        return repay;
    }

    public void setRepay(String repay) {
        this.repay = repay;
    }

    public String getRecash() {
        return recash;
    }

    public void setRecash(String recash) {
        this.recash = recash;
    }

    public String getRealipay() {
        return realipay;
    }

    public void setRealipay(String realipay) {
        this.realipay = realipay;
    }

    public String getRewxpay() {
        return rewxpay;
    }

    public void setRewxpay(String rewxpay) {
        this.rewxpay = rewxpay;
    }

    public String getRebank() {
        return rebank;
    }

    public void setRebank(String rebank) {
        this.rebank = rebank;
    }

    public String getRemember() {
        return remember;
    }

    public void setRemember(String remember) {
        this.remember = remember;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getPrecheckout() {
        return precheckout;
    }

    public void setPrecheckout(String precheckout) {
        this.precheckout = precheckout;
    }

    public String getPrecash() {
        return precash;
    }

    public void setPrecash(String precash) {
        this.precash = precash;
    }

    public String getPrealipay() {
        return prealipay;
    }

    public void setPrealipay(String prealipay) {
        this.prealipay = prealipay;
    }

    public String getPrewxpay() {
        return prewxpay;
    }

    public void setPrewxpay(String prewxpay) {
        this.prewxpay = prewxpay;
    }

    public String getPrebank() {
        return prebank;
    }

    public void setPrebank(String prebank) {
        this.prebank = prebank;
    }

    public String getPremember() {
        return premember;
    }

    public void setPremember(String premember) {
        this.premember = premember;
    }

    public String getDropprecash() {
        return dropprecash;
    }

    public void setDropprecash(String dropprecash) {
        this.dropprecash = dropprecash;
    }

    public String getDropprealipay() {
        return dropprealipay;
    }

    public void setDropprealipay(String dropprealipay) {
        this.dropprealipay = dropprealipay;
    }

    public String getDropprewxpay() {
        return dropprewxpay;
    }

    public void setDropprewxpay(String dropprewxpay) {
        this.dropprewxpay = dropprewxpay;
    }

    public String getDropprebank() {
        return dropprebank;
    }

    public void setDropprebank(String dropprebank) {
        this.dropprebank = dropprebank;
    }

    public String getDroppremember() {
        return droppremember;
    }

    public void setDroppremember(String droppremember) {
        this.droppremember = droppremember;
    }

    public String getOwe() {
        return owe;
    }

    public void setOwe(String owe) {
        this.owe = owe;
    }

    public String getGross() {
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryper() {
        return salaryper;
    }

    public void setSalaryper(String salaryper) {
        this.salaryper = salaryper;
    }

    public String getErroramount() {
        return erroramount;
    }

    public void setErroramount(String erroramount) {
        this.erroramount = erroramount;
    }

    public String getPrerecharge() {
        return prerecharge;
    }

    public void setPrerecharge(String prerecharge) {
        this.prerecharge = prerecharge;
    }

    public String getFreeamount() {
        return freeamount;
    }

    public void setFreeamount(String freeamount) {
        this.freeamount = freeamount;
    }

    public String getShohandamount() {
        return shohandamount;
    }

    public void setShohandamount(String shohandamount) {
        this.shohandamount = shohandamount;
    }

    public String getActhandamount() {
        return acthandamount;
    }

    public void setActhandamount(String acthandamount) {
        this.acthandamount = acthandamount;
    }

    public String getSpare() {
        return spare;
    }

    public void setSpare(String spare) {
        this.spare = spare;
    }

    public String getElm() {
        return elm;
    }

    public void setElm(String elm) {
        this.elm = elm;
    }

    public String getElmtake() {
        return elmtake;
    }

    public void setElmtake(String elmtake) {
        this.elmtake = elmtake;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getBaidutake() {
        return baidutake;
    }

    public void setBaidutake(String baidutake) {
        this.baidutake = baidutake;
    }

    public String getMeituan() {
        return meituan;
    }

    public void setMeituan(String meituan) {
        this.meituan = meituan;
    }

    public String getMeituantake() {
        return meituantake;
    }

    public void setMeituantake(String meituantake) {
        this.meituantake = meituantake;
    }

    /**
     * Returns the raw unpaid amount; the haveNoCheckout flag is kept separately.
     */
    public String getNocheckoutamount() {
        return nocheckoutamount;
    }

    /**
     * Sets the amount only; call setHaveNoCheckout as well if the flag should reflect it.
     */
    public void setNocheckoutamount(String nocheckoutamount) {
        this.nocheckoutamount = nocheckoutamount;
    }

    public String getDropcashrecharge() {
        return dropcashrecharge;
    }

    /**
     * String overload of setDropcashrecharge; the BigDecimal overload earlier in the class also
     * writes this field, so a null literal argument needs a cast to choose between them.
     */
    public void setDropcashrecharge(String dropcashrecharge) {
        this.dropcashrecharge = dropcashrecharge;
    }

    public String getDropalirecharge() {
        return dropalirecharge;
    }

    public void setDropalirecharge(String dropalirecharge) {
        this.dropalirecharge = dropalirecharge;
    }

    public String getDropwxrecharge() {
        return dropwxrecharge;
    }

    public void setDropwxrecharge(String dropwxrecharge) {
        this.dropwxrecharge = dropwxrecharge;
    }

    public String getDropbankrecharge() {
        return dropbankrecharge;
    }

    public void setDropbankrecharge(String dropbankrecharge) {
        this.dropbankrecharge = dropbankrecharge;
    }

    /**
     * Returns the text that getWxpayall passes, unparsed, to BigDecimalUtils.add.
     */
    public String getWxqramount() {
        return wxqramount;
    }

    /**
     * Whatever text is stored here reaches BigDecimalUtils.add unchanged on the next getWxpayall
     * call.
     */
    public void setWxqramount(String wxqramount) {
        this.wxqramount = wxqramount;
    }

    /**
     * Returns the text that getAlipayall passes, unparsed, to BigDecimalUtils.add.
     */
    public String getAliqramount() {
        return aliqramount;
    }

    /**
     * Changes the next getAlipayall result, since that method reads this field raw each call.
     */
    public void setAliqramount(String aliqramount) {
        this.aliqramount = aliqramount;
    }

    /**
     * Raw text of dropwxqramount; neither combining method reads it.
     */
    public String getDropwxqramount() {
        return dropwxqramount;
    }

    public void setDropwxqramount(String dropwxqramount) {
        this.dropwxqramount = dropwxqramount;
    }

    /**
     * Raw text of dropaliqramount; neither combining method reads it.
     */
    public String getDropaliqramount() {
        return dropaliqramount;
    }

    public void setDropaliqramount(String dropaliqramount) {
        this.dropaliqramount = dropaliqramount;
    }


    /**
     * Boolean-style twin of getHaveNoCheckout. Both read haveNoCheckout and neither consults
     * nocheckoutamount, so the flag reports only what setHaveNoCheckout last stored, or false on a
     * fresh instance.
     */
    public boolean isHaveNoCheckout() {
        return haveNoCheckout;
    }



}
