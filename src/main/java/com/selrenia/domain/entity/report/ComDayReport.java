/*
 * Holds one day's settlement figures for a restaurant report. Money is kept as decimal strings and
 * counts as ints. Callers fill the raw figures through the setters: dine-in, self-order, takeaway
 * platform, payment, recharge and discount values. They then call calculate, which reads those
 * inputs and overwrites a fixed set of derived fields: takeaway sums, platform and delivery fees,
 * the takeaway order count, and the per-table, per-order and per-customer averages. Only calculate
 * does arithmetic; every other method reads or writes a single field. A derived field read before
 * calculate holds whatever a setter stored, or its null or 0 default, and goes stale when inputs
 * change afterwards.
 */
package com.selrenia.domain.entity.report;

import com.selrenia.domain.common.BigDecimalUtils;

import java.io.Serializable;
import java.util.Date;

// 日结
public class ComDayReport implements Serializable {

    /**
     * Paid-in total as a decimal string. calculate uses it as the dividend for three averages
     * (tableConsumption, avtableprice and avcustomer), so it has to be set before calculate runs.
     */
    private String amount;               //实收金额
    private String totalamount;          //消费金额
    private String freeamount;              //免单金额
    private int freenum;                   //免单数量
    private String deduct;                   //抹零金额
    private String remark;                   //备注
    private Date oprtime;                   //日结时间
    /**
     * Written by calculate. It is amount divided by tablenum, or the literal "0.00" when tablenum
     * is 0, so a day with no tables never reaches the division.
     */
    private String tableConsumption;       //桌均消费 = 实收/桌台数
    private String allbenefit;             //优惠合计
    //经营概况
    private String gross;                  //营业毛收入
    /**
     * Divisor that calculate passes straight to the division producing avtableprice, alongside
     * amount as the dividend.
     */
    private int total;                    //西厨数量
    /**
     * Overwritten on every calculate call with amount divided by total, so a value set through the
     * setter lasts only until the next call.
     */
    private String avtableprice;           //西厨均价 = 实收金额/西厨数量
    private String covercharge;            //餐具费
    /**
     * The one divisor that calculate tests against zero before dividing. With 0 tables the method
     * stores "0.00" in tableConsumption instead of calling the division helper.
     */
    private int tablenum;                 //桌台数量
    private String sendamount;             //配送费
    private String zero;                   //抹零金额
    private String zeroamont;
    //营业收入
    private String meelfeeAmount;          //桌台费
    private String costAmount;             //成本费（食材成本）
    private String recAmount;              //储值金额
    //支付
    private String cashAmount;             //现金
    private String wxAmount;               //微信支付
    private String aliAmount;              //支付宝支付
    private String facAmount;              //银联支付

    private String bankpayAmount;          //会员储值银行卡
    private String memberpayAmount;          //会员储值支付

    private String otherAmount;            //其他收款
    /**
     * Divisor for avcustomer in calculate. For example, with num 20 the method computes
     * div(amount, 20, 2). A num left at its int default of 0 is passed to the helper as 0.
     */
    private int num;                      //人数（每桌的人数之和）
    /**
     * Derived by calculate from amount and num. It is stored as the string form of the helper's
     * result.
     */
    private String avcustomer;             //客单价（实收/num）
    private String prepay;                 //预点餐金额
    private String repay;                  //预点餐付款金额
    //充值
    private String cashrecharge;             //现金充值金额
    private String cashrecharge1;             //现金会员储值充值金额
    private String bankrecharge;             //银行卡充值金额
    private String bankrecharge1;             //银行卡会员储值充值金额
    private String wxrecharge;             //微信充值金额
    private String wxrecharge1;             //微信会员储值充值金额
    private String alirecharge;             //支付宝充值金额
    private String alirecharge1;            //支付宝会员储值充值金额
    private String memberbenefit;          //会员储值优惠
    private String membernum;              //会员数量
    private String unmemberbenefit;        //非会员优惠

    private String prerecharge;            //电子卡充值金额（其他）
    private String recharggivamount;       //充值赠送金额
    private String rechargAll;           //充值合计

    //反结算
    private int cancelnum = 0;               //反结算数量
    private String cancelamount;           //反结算金额
    private String cancelbenefit;          //反结算优惠

    private String discountbenefit;       //打折优惠
    private String cashbenefit;             //现金券优惠
    private String reachbenefit;            //满减优惠
    private String minusbenefit;            //抹零优惠
    private String givebenefit;             //赠送优惠
    private String integrabenefit;          //积分优惠
    private String otherbenefit;            //其他优惠

    private String insideamount;            //店内消费金额
    private int insidenum;                //店内消费数量
    private String insidebenefit;           //店内消费优惠
    private int selfnum;                     //自助点餐数量
    private String selfamount;              //自助点餐消费金额
    private String selfbenefit;             //自助点餐优惠
    private int seifnum = 0;                    //手机点餐数量
    private String seifamount;              //手机点餐消费额
    private String seifbenefit;             //手机点餐优惠

    private int besidenum;
    private String besideamount;
    private String besidebenefit;

    private int renewnum = 0;
    private String renewamount;
    private String renewbenefit;

    private int dropnum = 0;                   //退菜数量
    private String dropamount;                 //退菜金额
    private String dropbenefit;                //退菜优惠
    private int dropdishnum;                   //退菜菜品数量

    private int scannum;                       //扫码点餐数量
    private String scanamount;                 //扫码点餐消费金额
    private String scanpayamount;              //扫码点餐支付金额

    /**
     * Package-private rather than private, so code in this package can reach it without the getter
     * and setter. calculate never reads it; it only travels with the report.
     */
    ReportSearch reportSearch;      //查询条件

    private String storetotalamount;        //店内消费合计
    private String storeamount;             //店消费金额
    private int storenum;                  //店消费单数
    private String storebenefit;            //店优惠
    private int storedropnum;                  //店内退菜数量
    private String storedropamount;            //店内退菜金额
    private String storedroptotalamount;       //店内退菜合计
    /**
     * calculate fills this from insideamount divided by storenum. It does not use storeamount,
     * even though the store fields sit beside it.
     */
    private String shopPrice;                  //店内均价 = 店内消费金额/店消费单数

    /**
     * Overwritten by calculate with the nested sum of mtamount, bdamount, elmamount and wxamount.
     * takeawayPrice is then divided from this value in the same call, so the sum has to be
     * computed first.
     */
    private String wmamount;                //外卖消费金额 = 美团+百度+饿了么+微信
    /**
     * Overwritten by calculate with the nested sum of the four platform totals: mt, bd, elm and wx
     * totalamount.
     */
    private String wmtotalamount;                //外卖消费合计 = 美团+百度+饿了么+微信
    /**
     * Plain int sum in calculate of the wx, mt, bd and elm drop counts. For example, 1 + 2 + 0 + 3
     * gives 6.
     */
    private int wmdropnum;                  //外卖退菜数量 微信+美团+百度+饿了么
    /**
     * Nested sum in calculate of the mt, bd, elm and wx drop amounts. The drop-total fields are
     * not part of it.
     */
    private String wmdropamount;            //外卖退菜金额 微信+美团+百度+饿了么
    /**
     * Built by calculate from mtsendfee, bdsendfee and elmsendfee only; there is no WeChat term in
     * this sum.
     */
    private String storesendfee;          //店承担的外卖配送费 = 美团+百度+饿了么
    /**
     * Built by calculate from the three fields ending in 2: mtsendfee2, bdsendfee2 and
     * elmsendfee2.
     */
    private String platsendfee;          //平台承担的外卖配送费 = 美团+百度+饿了么
    /**
     * Built by calculate from mtservice, bdservice and elmservice; wxservice is not added in.
     */
    private String platformservicefee;          //平台服务费 = 美团+饿了么+百度
    /**
     * The explicit 0 is what getOutcallnum returns before calculate runs. calculate replaces it
     * with mtnum + bdnum + elmnum + wxnum, and takeawayPrice then uses that as its divisor.
     */
    private int outcallnum = 0;                 //外卖单数 = 美团+百度+饿了么+微信
    private String outcallamount;               //外卖消费金额
    /**
     * Built by calculate from the benefit1 field of mt, bd and elm plus wxbenefit. None of the
     * benefit2 fields are included.
     */
    private String outcallbenefit;              //外卖公司营销优惠 = 美团+百度+饿了么+微信
    /**
     * Derived by calculate as wmamount divided by outcallnum, both freshly recomputed earlier in
     * the same call.
     */
    private String takeawayPrice;               //外卖均价 = 外卖消费金额/外卖单数

    private String mttotalamount;           //美团外卖消费合计
    private String mtamount;                //美团外卖消费金额
    private int mtnum;                     //美团外卖消费数量
    private String mtbenefit1;              //美团公司营销
    private String mtbenefit2;              //美团门店营销
    private String mtservice;               //美团平台服务费
    private int mtdropnum;                  //美团退菜数量
    private String mtdropamount;            //美团退菜金额
    private String mtdroptotalamount;           //美团退菜合计
    private String mtsendfee;          //美团外卖店承担的配送费
    private String mtsendfee2;          //美团外卖平台承担的配送费

    private String elmtotalamount;          //饿了么外卖消费合计
    private String elmamount;               //饿了么外卖消费金额
    private int elmnum;                    //饿了么外卖消费数量
    private int elmdropnum;                 //饿了么退菜数量
    private String elmdropamount;           //饿了么退菜金额
    private String elmdroptotalamount;           //饿了么退菜合计
    private String elmbenefit1;             //饿了么公司营销
    private String elmbenefit2;             //饿了么门店营销
    private String elmservice;              //饿了么平台服务费
    private String elmsendfee;          //饿了么外卖店承担的配送费
    private String elmsendfee2;          //饿了么外卖平台承担的配送费

    private String bdtotalamount;           //百度外卖消费合计
    private String bdamount;                //百度外卖消费金额
    private int bdnum;                     //百度外卖消费数量
    private int bddropnum;                  //百度退菜数量
    private String bddropamount;            //百度退菜金额
    private String bddroptotalamount;            //百度退菜合计
    private String bdbenefit1;              //百度公司营销
    private String bdbenefit2;              //百度门店营销
    private String bdservice;               //百度平台服务费
    private String bdsendfee;          //百度外卖店承担的配送费
    private String bdsendfee2;          //百度外卖平台承担的配送费

    /**
     * This group has the same total, amount, count, drop and benefit layout as the platform
     * groups. calculate leaves it out of every takeaway sum and count.
     */
    private String xwtotalamount;
    private String xwamount;
    private int xwnum;
    private int xwdropnum;
    private String xwdropamount;
    private String xwbenefit;

    /**
     * Every wx field in this group except wxdroptotalamount and wxservice feeds one of calculate's
     * takeaway sums or counts.
     */
    private String wxtotalamount;           //微信外卖消费合计
    private String wxamount;                //微信外卖消费金额
    private int wxnum;                     //微信外卖单量
    private int wxdropnum;                 //微信外卖退菜数量
    private String wxdropamount;           //微信退菜金额
    private String wxdroptotalamount;           //微信退菜合计
    private String wxbenefit;              //微信营销
    private String wxservice;               //微信平台服务费

    private int takenum;                     //自取单数量
    private String takeamount;              //自取单金额
    private String takebenefit;             //自取单优惠

    private String boxamount;               //餐盒费
    private String mealfee;                 //就餐费
    private String sendfee;                 //配送费

    //会员电子卡统计
    private int cardnum;                  //充值数量
    private int cardusenum;               //消费数量
    private String falseincome;             //虚假营收
    private String overincome;              //超额营收
    private String commitamount;            //堂食营收
    private String owe;                     //欠账
    private String givAll;                  //赠送金额（充值赠送）
    private String membercharge;           //会员卡总现金充值
    private String membercharge1;          //会员卡总现金充值时赠送会员储值余额

    //------------------------------
    private String recamount;               //会员充值
    private int giveintegral;     //会员积分
    private String giveamount;      //储值并赠送
    //-------------------------
    private String unmemberconsume; //非会员消费
    //------------------------------
    private String allrecharge;  //会员充值合计

    private String salary;      //工资
    private String salaryper;    //当天人员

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

    public String getIntegrabenefit() {
        return integrabenefit;
    }

    public void setIntegrabenefit(String integrabenefit) {
        this.integrabenefit = integrabenefit;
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

    public void setZero(String zero) {
        this.zero = zero;
    }

    public String getAllrecharge() {
        return allrecharge;
    }

    public void setAllrecharge(String allrecharge) {
        this.allrecharge = allrecharge;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public int getGiveintegral() {
        return giveintegral;
    }

    public void setGiveintegral(int giveintegral) {
        this.giveintegral = giveintegral;
    }

    public String getRecamount() {
        return recamount;
    }

    public void setRecamount(String recamount) {
        this.recamount = recamount;
    }

    public String getCancelbenefit() {
        return cancelbenefit;
    }

    public void setCancelbenefit(String cancelbenefit) {
        this.cancelbenefit = cancelbenefit;
    }

    public int getInsidenum() {
        return insidenum;
    }

    public void setInsidenum(int insidenum) {
        this.insidenum = insidenum;
    }

    public String getInsideamount() {
        return insideamount;
    }

    /**
     * Dividend for shopPrice in calculate. Changing it afterwards leaves shopPrice holding the old
     * quotient until calculate runs again.
     */
    public void setInsideamount(String insideamount) {
        this.insideamount = insideamount;
    }

    public String getInsidebenefit() {
        return insidebenefit;
    }

    public void setInsidebenefit(String insidebenefit) {
        this.insidebenefit = insidebenefit;
    }

    public int getSelfnum() {
        return selfnum;
    }

    public void setSelfnum(int selfnum) {
        this.selfnum = selfnum;
    }

    public String getSelfamount() {
        return selfamount;
    }

    public void setSelfamount(String selfamount) {
        this.selfamount = selfamount;
    }

    public String getSelfbenefit() {
        return selfbenefit;
    }

    public void setSelfbenefit(String selfbenefit) {
        this.selfbenefit = selfbenefit;
    }

    public String getMemberbenefit() {
        return memberbenefit;
    }

    public void setMemberbenefit(String memberbenefit) {
        this.memberbenefit = memberbenefit;
    }

    public String getUnmemberconsume() {
        return unmemberconsume;
    }

    public void setUnmemberconsume(String unmemberconsume) {
        this.unmemberconsume = unmemberconsume;
    }

    public String getUnmemberbenefit() {
        return unmemberbenefit;
    }

    public void setUnmemberbenefit(String unmemberbenefit) {
        this.unmemberbenefit = unmemberbenefit;
    }


    public String getMembernum() {
        return membernum;
    }

    public void setMembernum(String membernum) {
        this.membernum = membernum;
    }

    public String getGross() {
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }


    /**
     * Returns the stored Date reference itself. Because Date is mutable, a caller that changes the
     * returned object changes this report's time as well.
     */
    public Date getOprtime() {
        return oprtime;
    }

    /**
     * Keeps the caller's Date reference as-is, so later changes to that object by the caller show
     * up here.
     */
    public void setOprtime(Date oprtime) {
        this.oprtime = oprtime;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }


    public int getFreenum() {
        return freenum;
    }

    public void setFreenum(int freenum) {
        this.freenum = freenum;
    }


    public String getFalseincome() {
        return falseincome;
    }


    public void setFalseincome(String falseincome) {
        this.falseincome = falseincome;
    }

    public String getOverincome() {
        return overincome;
    }

    public void setOverincome(String overincome) {
        this.overincome = overincome;
    }

    public String getCommitamount() {
        return commitamount;
    }

    public void setCommitamount(String commitamount) {
        this.commitamount = commitamount;
    }

    public String getBoxamount() {
        return boxamount;
    }

    public void setBoxamount(String boxamount) {
        this.boxamount = boxamount;
    }

    public String getMealfee() {
        return mealfee;
    }

    public void setMealfee(String mealfee) {
        this.mealfee = mealfee;
    }

    public String getSendfee() {
        return sendfee;
    }

    public void setSendfee(String sendfee) {
        this.sendfee = sendfee;
    }

    public int getCardnum() {
        return cardnum;
    }

    public void setCardnum(int cardnum) {
        this.cardnum = cardnum;
    }


    public int getCardusenum() {
        return cardusenum;
    }

    public void setCardusenum(int cardusenum) {
        this.cardusenum = cardusenum;
    }

    public String getStoretotalamount() {
        return storetotalamount;
    }

    public void setStoretotalamount(String storetotalamount) {
        this.storetotalamount = storetotalamount;
    }

    public String getStoreamount() {
        return storeamount;
    }

    public void setStoreamount(String storeamount) {
        this.storeamount = storeamount;
    }

    public int getStorenum() {
        return storenum;
    }

    public void setStorenum(int storenum) {
        // Divisor for shopPrice in calculate. A new value only affects shopPrice once calculate is
        // called again.
        this.storenum = storenum;
    }


    public String getStorebenefit() {
        return storebenefit;
    }

    public void setStorebenefit(String storebenefit) {
        this.storebenefit = storebenefit;
    }

    public String getElmtotalamount() {
        return elmtotalamount;
    }

    public void setElmtotalamount(String elmtotalamount) {
        this.elmtotalamount = elmtotalamount;
    }

    public int getElmnum() {
        return elmnum;
    }

    public void setElmnum(int elmnum) {
        // One of the four terms of outcallnum. Set it before calculate, or the takeaway count and
        // takeawayPrice are built from the old value.
        this.elmnum = elmnum;
    }

    public String getElmbenefit1() {
        return elmbenefit1;
    }

    public void setElmbenefit1(String elmbenefit1) {
        this.elmbenefit1 = elmbenefit1;
    }

    public String getElmbenefit2() {
        return elmbenefit2;
    }

    public void setElmbenefit2(String elmbenefit2) {
        this.elmbenefit2 = elmbenefit2;
    }

    public String getElmservice() {
        return elmservice;
    }

    public void setElmservice(String elmservice) {
        this.elmservice = elmservice;
    }

    public String getBdtotalamount() {
        return bdtotalamount;
    }

    public void setBdtotalamount(String bdtotalamount) {
        this.bdtotalamount = bdtotalamount;
    }

    public int getBdnum() {
        return bdnum;
    }

    public void setBdnum(int bdnum) {
        // One of the four terms of outcallnum, which is in turn the divisor of takeawayPrice.
        this.bdnum = bdnum;
    }

    public String getBdbenefit1() {
        return bdbenefit1;
    }

    public void setBdbenefit1(String bdbenefit1) {
        this.bdbenefit1 = bdbenefit1;
    }

    public String getBdbenefit2() {
        return bdbenefit2;
    }

    public void setBdbenefit2(String bdbenefit2) {
        this.bdbenefit2 = bdbenefit2;
    }

    public String getBdservice() {
        return bdservice;
    }

    public void setBdservice(String bdservice) {
        this.bdservice = bdservice;
    }

    public String getWxtotalamount() {
        return wxtotalamount;
    }

    public void setWxtotalamount(String wxtotalamount) {
        this.wxtotalamount = wxtotalamount;
    }

    public String getWxamount() {
        return wxamount;
    }

    public void setWxamount(String wxamount) {
        this.wxamount = wxamount;
    }

    public int getWxnum() {
        return wxnum;
    }

    public void setWxnum(int wxnum) {
        // Adds into outcallnum alongside mtnum, bdnum and elmnum.
        this.wxnum = wxnum;
    }


    public String getWxbenefit() {
        return wxbenefit;
    }

    public void setWxbenefit(String wxbenefit) {
        this.wxbenefit = wxbenefit;
    }

    public String getMttotalamount() {
        return mttotalamount;
    }

    public void setMttotalamount(String mttotalamount) {
        this.mttotalamount = mttotalamount;
    }

    public int getMtnum() {
        return mtnum;
    }

    public void setMtnum(int mtnum) {
        // Adds into outcallnum alongside bdnum, elmnum and wxnum.
        this.mtnum = mtnum;
    }

    public String getMtbenefit1() {
        return mtbenefit1;
    }

    public void setMtbenefit1(String mtbenefit1) {
        this.mtbenefit1 = mtbenefit1;
    }

    public String getMtbenefit2() {
        return mtbenefit2;
    }

    public void setMtbenefit2(String mtbenefit2) {
        this.mtbenefit2 = mtbenefit2;
    }

    public String getMtservice() {
        return mtservice;
    }

    public void setMtservice(String mtservice) {
        this.mtservice = mtservice;
    }

    public String getElmdroptotalamount() {
        return elmdroptotalamount;
    }

    public void setElmdroptotalamount(String elmdroptotalamount) {
        this.elmdroptotalamount = elmdroptotalamount;
    }

    public String getBddroptotalamount() {
        return bddroptotalamount;
    }

    public void setBddroptotalamount(String bddroptotalamount) {
        this.bddroptotalamount = bddroptotalamount;
    }

    public int getWxdropnum() {
        return wxdropnum;
    }

    public void setWxdropnum(int wxdropnum) {
        this.wxdropnum = wxdropnum;
    }

    public String getWxdropamount() {
        return wxdropamount;
    }

    public void setWxdropamount(String wxdropamount) {
        this.wxdropamount = wxdropamount;
    }

    public String getWxdroptotalamount() {
        return wxdroptotalamount;
    }

    public void setWxdroptotalamount(String wxdroptotalamount) {
        this.wxdroptotalamount = wxdroptotalamount;
    }

    public int getStoredropnum() {
        return storedropnum;
    }

    public void setStoredropnum(int storedropnum) {
        this.storedropnum = storedropnum;
    }

    public String getStoredropamount() {
        return storedropamount;
    }

    public void setStoredropamount(String storedropamount) {
        this.storedropamount = storedropamount;
    }

    public String getStoredroptotalamount() {
        return storedroptotalamount;
    }

    public void setStoredroptotalamount(String storedroptotalamount) {
        this.storedroptotalamount = storedroptotalamount;
    }

    public String getMtdroptotalamount() {
        return mtdroptotalamount;
    }

    public void setMtdroptotalamount(String mtdroptotalamount) {
        this.mtdroptotalamount = mtdroptotalamount;
    }

    public int getDropdishnum() {
        return dropdishnum;
    }

    public void setDropdishnum(int dropdishnum) {
        this.dropdishnum = dropdishnum;
    }

    public String getMtsendfee() {
        return mtsendfee;
    }

    public void setMtsendfee(String mtsendfee) {
        this.mtsendfee = mtsendfee;
    }

    public String getPlatformservicefee() {
        // Returns the last sum calculate stored, or a value set directly, or null before either
        // has happened.
        return platformservicefee;
    }

    public void setPlatformservicefee(String platformservicefee) {
        this.platformservicefee = platformservicefee;
    }

    public int getWmdropnum() {
        // Holds the int default 0 until calculate or the setter writes it.
        return wmdropnum;
    }

    public void setWmdropnum(int wmdropnum) {
        this.wmdropnum = wmdropnum;
    }

    public String getWmdropamount() {
        // Returns the string calculate produced from the four drop amounts, or null if calculate
        // has not run and nothing was set.
        return wmdropamount;
    }

    public void setWmdropamount(String wmdropamount) {
        this.wmdropamount = wmdropamount;
    }

    public String getStoresendfee() {
        // Returns the three-platform store-borne delivery fee sum from the last calculate call.
        return storesendfee;
    }

    public void setStoresendfee(String storesendfee) {
        this.storesendfee = storesendfee;
    }

    public String getPlatsendfee() {
        // Returns the three-platform platform-borne delivery fee sum from the last calculate call.
        return platsendfee;
    }

    public void setPlatsendfee(String platsendfee) {
        this.platsendfee = platsendfee;
    }

    public String getWxservice() {
        return wxservice;
    }

    public void setWxservice(String wxservice) {
        this.wxservice = wxservice;
    }

    public String getWmtotalamount() {
        // Returns the four-platform total from the last calculate call, or null before any call or
        // set.
        return wmtotalamount;
    }

    public void setWmtotalamount(String wmtotalamount) {
        this.wmtotalamount = wmtotalamount;
    }

    public String getWmamount() {
        // Returns the four-platform amount from the last calculate call. takeawayPrice was divided
        // from this same value.
        return wmamount;
    }

    public void setWmamount(String wmamount) {
        this.wmamount = wmamount;
    }

    public String getShopPrice() {
        // Returns the insideamount / storenum quotient from the last calculate call.
        return shopPrice;
    }

    /**
     * Any value stored here is replaced the next time calculate runs.
     */
    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getTakeawayPrice() {
        // Returns the wmamount / outcallnum quotient from the last calculate call.
        return takeawayPrice;
    }

    public void setTakeawayPrice(String takeawayPrice) {
        this.takeawayPrice = takeawayPrice;
    }

    public String getTableConsumption() {
        // Returns either the quotient from calculate or "0.00" when tablenum was 0 at that call.
        return tableConsumption;
    }

    public void setTableConsumption(String tableConsumption) {
        // A value stored here is replaced on the next calculate call.
        this.tableConsumption = tableConsumption;
    }

    public String getBdsendfee() {
        return bdsendfee;
    }

    public void setBdsendfee(String bdsendfee) {
        this.bdsendfee = bdsendfee;
    }

    public String getBdsendfee2() {
        return bdsendfee2;
    }

    public void setBdsendfee2(String bdsendfee2) {
        this.bdsendfee2 = bdsendfee2;
    }

    public String getElmsendfee() {
        return elmsendfee;
    }

    public void setElmsendfee(String elmsendfee) {
        this.elmsendfee = elmsendfee;
    }

    public String getElmsendfee2() {
        return elmsendfee2;
    }

    public void setElmsendfee2(String elmsendfee2) {
        this.elmsendfee2 = elmsendfee2;
    }

    public String getMtsendfee2() {
        return mtsendfee2;
    }

    public void setMtsendfee2(String mtsendfee2) {
        this.mtsendfee2 = mtsendfee2;
    }

    public String getXwtotalamount() {
        return xwtotalamount;
    }

    public void setXwtotalamount(String xwtotalamount) {
        this.xwtotalamount = xwtotalamount;
    }

    public String getXwamount() {
        return xwamount;
    }

    public void setXwamount(String xwamount) {
        this.xwamount = xwamount;
    }

    public String getXwbenefit() {
        return xwbenefit;
    }

    public void setXwbenefit(String xwbenefit) {
        this.xwbenefit = xwbenefit;
    }

    public int getXwnum() {
        return xwnum;
    }

    public void setXwnum(int xwnum) {
        this.xwnum = xwnum;
    }

    public int getXwdropnum() {
        return xwdropnum;
    }

    public void setXwdropnum(int xwdropnum) {
        this.xwdropnum = xwdropnum;
    }

    public String getXwdropamount() {
        return xwdropamount;
    }

    public void setXwdropamount(String xwdropamount) {
        this.xwdropamount = xwdropamount;
    }

    public String getElmdropamount() {
        return elmdropamount;
    }

    public void setElmdropamount(String elmdropamount) {
        this.elmdropamount = elmdropamount;
    }

    public int getElmdropnum() {
        return elmdropnum;
    }

    public void setElmdropnum(int elmdropnum) {
        this.elmdropnum = elmdropnum;
    }

    public String getMtdropamount() {
        return mtdropamount;
    }

    public void setMtdropamount(String mtdropamount) {
        this.mtdropamount = mtdropamount;
    }

    public int getMtdropnum() {
        return mtdropnum;
    }

    public void setMtdropnum(int mtdropnum) {
        this.mtdropnum = mtdropnum;
    }

    public String getBddropamount() {
        return bddropamount;
    }

    public void setBddropamount(String bddropamount) {
        this.bddropamount = bddropamount;
    }

    public int getBddropnum() {
        return bddropnum;
    }

    public void setBddropnum(int bddropnum) {
        this.bddropnum = bddropnum;
    }

    public int getTakenum() {
        return takenum;
    }

    public void setTakenum(int takenum) {
        this.takenum = takenum;
    }

    public String getTakeamount() {
        return takeamount;
    }

    public void setTakeamount(String takeamount) {
        this.takeamount = takeamount;
    }

    public String getTakebenefit() {
        return takebenefit;
    }

    public void setTakebenefit(String takebenefit) {
        this.takebenefit = takebenefit;
    }


    public int getScannum() {
        return scannum;
    }

    public void setScannum(int scannum) {
        this.scannum = scannum;
    }

    public String getScanamount() {
        return scanamount;
    }

    public void setScanamount(String scanamount) {
        this.scanamount = scanamount;
    }

    public String getScanpayamount() {
        return scanpayamount;
    }

    public void setScanpayamount(String scanpayamount) {
        this.scanpayamount = scanpayamount;
    }

    public String getElmamount() {
        return elmamount;
    }

    public void setElmamount(String elmamount) {
        this.elmamount = elmamount;
    }

    public String getMtamount() {
        return mtamount;
    }

    public void setMtamount(String mtamount) {
        this.mtamount = mtamount;
    }

    public String getBdamount() {
        return bdamount;
    }

    public void setBdamount(String bdamount) {
        this.bdamount = bdamount;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    /**
     * Returns the stored reference without copying it, so changes made through it affect this
     * report's query conditions.
     */
    public ReportSearch getReportSearch() {
        return reportSearch;
    }

    public void setReportSearch(ReportSearch reportSearch) {
        this.reportSearch = reportSearch;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Changing amount after calculate leaves tableConsumption, avtableprice and avcustomer holding
     * the old quotients until calculate runs again.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAllbenefit() {
        return allbenefit;
    }

    public void setAllbenefit(String allbenefit) {
        this.allbenefit = allbenefit;
    }

    public String getZeroamont() {
        return zeroamont;
    }

    public void setZeroamont(String zeroamont) {
        this.zeroamont = zeroamont;
    }

    public String getCovercharge() {
        return covercharge;
    }

    public void setCovercharge(String covercharge) {
        this.covercharge = covercharge;
    }


    public String getSendamount() {
        return sendamount;
    }

    public void setSendamount(String sendamount) {
        this.sendamount = sendamount;
    }

    public String getMeelfeeAmount() {
        return meelfeeAmount;
    }

    public void setMeelfeeAmount(String meelfeeAmount) {
        this.meelfeeAmount = meelfeeAmount;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }


    public String getRecAmount() {
        return recAmount;
    }

    public void setRecAmount(String recAmount) {
        this.recAmount = recAmount;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Takes effect in avtableprice only on the next calculate call.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getAvtableprice() {
        // Returns amount divided by total from the last calculate call.
        return avtableprice;
    }

    public void setAvtableprice(String avtableprice) {
        this.avtableprice = avtableprice;
    }

    public int getTablenum() {
        return tablenum;
    }

    /**
     * Zero here switches tableConsumption to "0.00" on the next calculate call; any other value
     * makes calculate divide amount by it.
     */
    public void setTablenum(int tablenum) {
        this.tablenum = tablenum;
    }

    public String getAvcustomer() {
        // Returns amount divided by num from the last calculate call.
        return avcustomer;
    }

    public void setAvcustomer(String avcustomer) {
        this.avcustomer = avcustomer;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getRepay() {
        return repay;
    }

    public void setRepay(String repay) {
        this.repay = repay;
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

    public String getPrerecharge() {
        return prerecharge;
    }

    public void setPrerecharge(String prerecharge) {
        this.prerecharge = prerecharge;
    }

    public String getRecharggivamount() {
        return recharggivamount;
    }

    public void setRecharggivamount(String recharggivamount) {
        this.recharggivamount = recharggivamount;
    }

    public String getRechargAll() {
        return rechargAll;
    }

    public void setRechargAll(String rechargAll) {
        this.rechargAll = rechargAll;
    }


    /**
     * Returns 0 on a fresh report because of the explicit initializer.
     */
    public int getCancelnum() {
        return cancelnum;
    }

    public void setCancelnum(int cancelnum) {
        this.cancelnum = cancelnum;
    }

    public String getCancelamount() {
        return cancelamount;
    }

    public void setCancelamount(String cancelamount) {
        this.cancelamount = cancelamount;
    }

    public int getOutcallnum() {
        // Returns the four-platform order count from the last calculate call, or 0 before it.
        return outcallnum;
    }

    public void setOutcallnum(int outcallnum) {
        // Whatever is stored here is replaced by calculate's int sum.
        this.outcallnum = outcallnum;
    }

    public String getOutcallamount() {
        return outcallamount;
    }

    public void setOutcallamount(String outcallamount) {
        this.outcallamount = outcallamount;
    }

    public String getOutcallbenefit() {
        // Returns the benefit1 fields of three platforms plus wxbenefit, as summed by the last
        // calculate call.
        return outcallbenefit;
    }

    public void setOutcallbenefit(String outcallbenefit) {
        this.outcallbenefit = outcallbenefit;
    }

    public int getBesidenum() {
        return besidenum;
    }

    public void setBesidenum(int besidenum) {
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


    public int getRenewnum() {
        return renewnum;
    }

    public void setRenewnum(int renewnum) {
        this.renewnum = renewnum;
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

    public int getDropnum() {
        return dropnum;
    }

    public void setDropnum(int dropnum) {
        this.dropnum = dropnum;
    }

    public String getDropamount() {
        return dropamount;
    }

    public void setDropamount(String dropamount) {
        this.dropamount = dropamount;
    }

    public int getSeifnum() {
        return seifnum;
    }

    public void setSeifnum(int seifnum) {
        this.seifnum = seifnum;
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

    public String getGivAll() {
        return givAll;
    }

    public void setGivAll(String givAll) {
        this.givAll = givAll;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getWxAmount() {
        return wxAmount;
    }

    public void setWxAmount(String wxAmount) {
        this.wxAmount = wxAmount;
    }

    public String getAliAmount() {
        return aliAmount;
    }

    public void setAliAmount(String aliAmount) {
        this.aliAmount = aliAmount;
    }

    public String getFacAmount() {
        return facAmount;
    }

    public void setFacAmount(String facAmount) {
        this.facAmount = facAmount;
    }

    public int getNum() {
        return num;
    }

    /**
     * Divisor for avcustomer; takes effect on the next calculate call.
     */
    public void setNum(int num) {
        this.num = num;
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

    public String getDropbenefit() {
        return dropbenefit;
    }

    public void setDropbenefit(String dropbenefit) {
        this.dropbenefit = dropbenefit;
    }

    public String getBankpayAmount() {
        return bankpayAmount;
    }

    public void setBankpayAmount(String bankpayAmount) {
        this.bankpayAmount = bankpayAmount;
    }

    public String getMembercharge() {
        return membercharge;
    }

    public void setMembercharge(String membercharge) {
        this.membercharge = membercharge;
    }

    public String getMembercharge1() {
        return membercharge1;
    }

    public void setMembercharge1(String membercharge1) {
        this.membercharge1 = membercharge1;
    }

    public String getMemberpayAmount() {
        return memberpayAmount;
    }

    public void setMemberpayAmount(String memberpayAmount) {
        this.memberpayAmount = memberpayAmount;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public String getOwe() {
        return owe;
    }

    public String getFreeamount() {
        return freeamount;
    }

    public void setFreeamount(String freeamount) {
        this.freeamount = freeamount;
    }

    public void setOwe(String owe) {
        this.owe = owe;
    }

    /**
     * Recomputes every derived field in one pass. It assumes the platform amounts, totals, counts,
     * fees and benefits, plus amount, total, num, insideamount and storenum, were already set.
     * Money is combined through BigDecimalUtils, passing 2 as the last argument each time, and the
     * results are stored back as strings; counts are plain int sums. No derived field is read
     * before this method rewrites it in the same call, so values from an earlier run never leak
     * into the new results.
     */
    public void calculate() {
        // Only this division is guarded. For example, tablenum 0 yields the literal "0.00" without
        // calling div, while tablenum 4 yields String.valueOf of div(amount, 4, 2).
        tableConsumption = (tablenum != 0 ? String.valueOf((BigDecimalUtils.div(amount, tablenum, 2))) : "0.00");

        // The innermost call combines elmamount with wxamount, that result is combined with
        // bdamount, and that one with mtamount. The final BigDecimal is turned into the string
        // stored in wmamount.
        wmamount = BigDecimalUtils.add(mtamount, (BigDecimalUtils.add(bdamount, (BigDecimalUtils.add(elmamount, wxamount, 2)), 2)), 2).toString();
        // Same nesting as the line above, applied to the four platform totals instead of the four
        // amounts.
        wmtotalamount = BigDecimalUtils.add(mttotalamount, (BigDecimalUtils.add(bdtotalamount, (BigDecimalUtils.add(elmtotalamount, wxtotalamount, 2)), 2)), 2).toString();
        // Ordinary int addition. For example, wx 1, mt 2, bd 0 and elm 3 give 6; a sum beyond the
        // int range would wrap silently, as Java int arithmetic does.
        wmdropnum = wxdropnum + mtdropnum + bddropnum + elmdropnum;
        // Same nesting order as wmamount: elm with wx first, then bd, then mt.
        wmdropamount = BigDecimalUtils.add(mtdropamount, (BigDecimalUtils.add(bddropamount, (BigDecimalUtils.add(elmdropamount, wxdropamount, 2)), 2)), 2).toString();

        // Two nested calls over three platforms, since no WeChat service fee is added here.
        platformservicefee = BigDecimalUtils.add(mtservice, BigDecimalUtils.add(bdservice, elmservice, 2), 2).toString();
        // Store-borne delivery fees of the three platforms: bd with elm first, then mt.
        storesendfee = BigDecimalUtils.add(mtsendfee, BigDecimalUtils.add(bdsendfee, elmsendfee, 2), 2).toString();
        // Platform-borne delivery fees, taken from the three fields ending in 2, in the same bd,
        // elm, mt order.
        platsendfee = BigDecimalUtils.add(mtsendfee2, BigDecimalUtils.add(bdsendfee2, elmsendfee2, 2), 2).toString();
        // Must run before takeawayPrice, which divides by it. For example, mtnum 3, bdnum 0,
        // elmnum 5 and wxnum 2 give 10.
        outcallnum = (mtnum + bdnum + elmnum + wxnum);

        // Divides amount by total with no zero test, unlike tableConsumption; the result string is
        // whatever the helper's BigDecimal prints.
        avtableprice = BigDecimalUtils.div(amount, total, 2).toString(); //西厨均价
        // Uses insideamount as the dividend and storenum as the divisor.
        shopPrice = BigDecimalUtils.div(insideamount, storenum, 2).toString(); //店内均价 = 店内消费金额/店消费单数
        // Reads wmamount and outcallnum, both recomputed earlier in this call. Moving this line
        // above them would divide the previous run's values.
        takeawayPrice = BigDecimalUtils.div(wmamount, outcallnum, 2).toString(); //外卖均价 = 外卖消费金额/外卖单数
        // Divides amount by num, the head count summed over tables, to get the per-customer
        // figure.
        avcustomer = BigDecimalUtils.div(amount, num, 2).toString(); //客单价
        // Adds the benefit1 figures of mt, bd and elm plus wxbenefit in the same nested order as
        // the other sums. No benefit2 field takes part.
        outcallbenefit = BigDecimalUtils.add(mtbenefit1, BigDecimalUtils.add(bdbenefit1, (BigDecimalUtils.add(elmbenefit1, wxbenefit, 2)), 2), 2).toString();  // 公司营销优惠
    }
}
