/*
 * Shows a list of past handover records for a chosen date range and, on request, a detail panel
 * with one record's report figures. onCreateView inflates the layout, binds the annotated fields
 * and runs init, which sets the range to today and loads the list through HandOverService into a
 * HandoverHistAdapter. The date button opens a two-date picker; its callback rewrites formDate and
 * toDate and reloads the list. showHistHdOverView fills the detail panel through initView and
 * slides it in over the list, closeHistHdOverView reverses that, and onDestroyView clears the
 * bound fields.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.DateTimeUtils;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.service.HandOverService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.HandOverActivity;
import com.ralrevel.qposshangmi.adapter.HandoverHistAdapter;
import com.ralrevel.qposshangmi.viewutil.DoubleDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The host must be a HandOverActivity, because onCreateView casts the view's context to that type.
 */
public class HandOverHistFragment extends Fragment {

    /**
     * Inflates the layout without attaching it to container, binds the annotated fields to the new
     * view, then caches context-derived values. The order matters because init and the later
     * formatting read view, context, money and sdf.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.handover_hist_fragment, container, false);
        // Binding happens before init so the annotated TextViews exist when the detail panel is
        // filled. The returned unbinder is the one that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        // Currency prefix that initView prepends to every money value in the detail panel.
        money = context.getString(R.string.money);
        // Fails with a ClassCastException unless the view's context is a HandOverActivity.
        handOverActivity = (HandOverActivity) context;
        // This pattern is used only to format the handover start time in initView.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        init();
        return view;
    }

    /**
     * Looks up the views that have no binding annotation and loads the four slide animations. It
     * then creates the history service and sets the default range to the whole of today before the
     * first list load.
     */
    private void init() {
        // These two panels are swapped by showHistHdOverView and closeHistHdOverView. They are
        // found by id here because they are not annotated fields, so the unbinder never clears
        // them.
        hist_view = view.findViewById(R.id.hist_view);
        hist_hdover_view = view.findViewById(R.id.hist_hadover_view);
        closeHistHdOverBtn = view.findViewById(R.id.closeHistHdOverBtn);
        closeHistHdOverBtn.setOnClickListener(closeHistHdOverBtnOnClick);
        // The ltr pair is started only on the list panel and the rtl pair only on the detail
        // panel. The show and close methods use each pair's open and close in opposite directions.
        ltrAminOpen = AnimationUtils.loadAnimation(view.getContext(), R.anim.lefttorit_open);
        ltrAminClose = AnimationUtils.loadAnimation(view.getContext(), R.anim.lefttorit_close);
        rtlAminOpen = AnimationUtils.loadAnimation(view.getContext(), R.anim.rittoleft_open);
        rtlAminClose = AnimationUtils.loadAnimation(view.getContext(), R.anim.rittoleft_close);
        handOverService = new HandOverService();
        txtDateRange = view.findViewById(R.id.txtDateRange);
        dateSelectBtn = view.findViewById(R.id.dateSelectBtn);
        dateSelectBtn.setOnClickListener(showDateSelect);
        lstHistory = view.findViewById(R.id.lstHistory);
        // Today's date as text. The same string is reused for both bounds and for the range label,
        // so the three always agree.
        String strNow = new DateTimeUtils(new Date()).toDateString();
        // The start bound is midnight of today in epoch milliseconds. If parsing throws, formDate
        // keeps its previous value, which is null on the first run.
        try {
            DateTimeUtils dateStart = DateTimeUtils.parseDateTime(strNow + " 00:00:00");
            formDate = dateStart.toDate().getTime();
        } catch (Exception ex) {
        }
        try {
            // The end bound is 23:59:59 of today, so together with the start the range spans the
            // whole day. If parsing throws, toDate is left unchanged.
            DateTimeUtils dateEnd = DateTimeUtils.parseDateTime(strNow + " 23:59:59");
            toDate = dateEnd.toDate().getTime();
        } catch (Exception ex) {
        }

        // The label shows the same day at both ends, matching the bounds just computed.
        txtDateRange.setText(strNow + " - " + strNow);
        reloadHistoryList();
    }

    /**
     * Queries the handovers between formDate and toDate and shows them. The adapter is created on
     * the first call; later calls only swap its data, so the ListView keeps the same adapter
     * instance.
     */
    private void reloadHistoryList() {
        List<Bs_Handover> lstEnt = handOverService.getHistory(formDate, toDate);
        // The first load creates and attaches the adapter, and every later load reuses it.
        if(handoverHistAdapter==null){
            handoverHistAdapter=new HandoverHistAdapter(context,this,lstEnt);
            lstHistory.setAdapter(handoverHistAdapter);
        }
        else {
            // Replacing the list without calling notifyDataSetChanged would leave the ListView
            // showing the old rows.
            handoverHistAdapter.setLstHandover(lstEnt);
            handoverHistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a dialog preset to today for picking a start date and an end date, then turns the
     * choice into a new query range.
     */
    View.OnClickListener showDateSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            new DoubleDatePickerDialog(context,
                    0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        // The month values arrive zero-based, so each is shifted by one for both
                        // the label and the parsed bounds. A start month index of 0 is shown and
                        // parsed as month 1.
                        public void onDateSet(DatePicker startDatePicker, int startYear,
                                              int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker,
                                              int endYear, int endMonthOfYear, int endDayOfMonth) {
                            // The numbers are not zero-padded, so a day of 5 appears as 5, not 05,
                            // in the label.
                            String textString = String.format("%d-%d-%d - %d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                            txtDateRange.setText(textString);
                            try {
                                // The start bound is midnight of the first chosen day. If parsing
                                // throws, formDate keeps its previous value.
                                DateTimeUtils dateStart = DateTimeUtils.parseDateTime(String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth) + " 00:00:00");
                                formDate = dateStart.toDate().getTime();
                            } catch (Exception ex) {
                            }
                            try {
                                // The end bound is 23:59:59 of the second chosen day, so picking
                                // the same day twice covers that whole day.
                                DateTimeUtils dateEnd = DateTimeUtils.parseDateTime(String.format("%d-%d-%d", endYear, endMonthOfYear + 1, endDayOfMonth) + " 23:59:59");
                                toDate = dateEnd.toDate().getTime();
                            } catch (Exception ex) {
                            }
                            // Reloads with whatever bounds are now set; the label was already
                            // updated above.
                            reloadHistoryList();
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                    .get(Calendar.DAY_OF_MONTH), true).show();
        }
    };
    /**
     * Close button on the detail panel, found by id in init rather than bound by annotation.
     */
    Button closeHistHdOverBtn;
    View.OnClickListener closeHistHdOverBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeHistHdOverView();
        }
    };

    /**
     * Fills the detail panel for the given handover first, then hides the list and shows the
     * detail. This way the panel is already populated when its open animation starts.
     */
    public void showHistHdOverView(Bs_Handover bsHandover) {
        initView(bsHandover);
        hist_view.startAnimation(ltrAminClose);
        // INVISIBLE keeps the list's space in the layout while it is hidden, unlike GONE.
        hist_view.setVisibility(View.INVISIBLE);

        hist_hdover_view.startAnimation(rtlAminOpen);
        hist_hdover_view.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showHistHdOverView. The detail panel keeps the text last written to it until the
     * next initView call.
     */
    public void closeHistHdOverView() {
        hist_view.startAnimation(ltrAminOpen);
        hist_view.setVisibility(View.VISIBLE);

        hist_hdover_view.startAnimation(rtlAminClose);
        hist_hdover_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the stored report for this handover by its id and writes the figures into the bound
     * TextViews. Money values get the currency prefix and go through BigDecimalUtils.roundToString
     * with 2 as the second argument.
     */
    private void initView(Bs_Handover bsHandover) {
        // Uses a service built from this handover, separate from the history service created in
        // init.
        Bs_HandoverReport report = new HandOverService(bsHandover).getHandoverReport(bsHandover.getId());
        // Actual cash and spare cash come from the handover record itself; the remaining amounts
        // come from the report.
        txtSJXJ.setText(money + BigDecimalUtils.roundToString(bsHandover.getHandamountToBig(), 2));
        txtBYJ.setText(money + BigDecimalUtils.roundToString(bsHandover.getLeaveamountToBig(), 2));
        // The name and the start time fall back to the localized unknown string when they are
        // missing.
        if (bsHandover.getPersonname() != null) {
            txtUserName.setText(bsHandover.getPersonname());
        } else {
            txtUserName.setText(context.getString(R.string.unknown));
        }
        if (bsHandover.getStarttime() != null) {
            txtOnlineTime.setText(sdf.format(bsHandover.getStarttime()));
        } else {
            txtOnlineTime.setText(context.getString(R.string.unknown));
        }
        // txtWCXJ and txtYJXJ take the report's erroramount and shohandamount values, unlike the
        // two cash values above, which come from the handover record.
        txtWCXJ.setText(money + BigDecimalUtils.roundToString(report.getErroramountToBig(), 2));
        txtYJXJ.setText(money + BigDecimalUtils.roundToString(report.getShohandamountToBig(), 2));
        // total is a count, written without the currency prefix or rounding.
        total.setText("" + report.getTotal());
        // totalAmount is concatenated directly, so it shows the BigDecimal's own string form at
        // whatever scale it has, not a rounded value.
        totalAmount.setText(money + report.getTotalamountToBig() + "");
        amount.setText(money + BigDecimalUtils.roundToString(report.getAmountToBig(), 2));
        cashPay.setText(money + BigDecimalUtils.roundToString(report.getCashpayToBig(), 2));
        aliPay.setText(money + BigDecimalUtils.roundToString(report.getAlipayall(), 2));
        wxPay.setText(money + BigDecimalUtils.roundToString(report.getWxpayall(), 2));
        zero.setText(money + BigDecimalUtils.roundToString(report.getZeroToBig(), 2));
        bankPay.setText(money + BigDecimalUtils.roundToString(report.getBankpayToBig(), 2));
        memberPay.setText(money + BigDecimalUtils.roundToString(report.getMemberpayToBig(), 2));
        coverCharge.setText(money + BigDecimalUtils.roundToString(report.getCoverchargeToBig(), 2));
        noCheckoutAmount.setText(money + BigDecimalUtils.roundToString(report.getNocheckoutamountToBig(), 2));
        allBenefit.setText(money + BigDecimalUtils.roundToString(report.getAllbenefit(), 2));
        discountBenefit.setText(money + BigDecimalUtils.roundToString(report.getDiscountbenefitToBig(), 2));
        cashBenefit.setText(money + BigDecimalUtils.roundToString(report.getCashbenefitToBig(), 2));
        reachBenefit.setText(money + BigDecimalUtils.roundToString(report.getReachbenefitToBig(), 2));
        minusBenefit.setText(money + BigDecimalUtils.roundToString(report.getMinusbenefitToBig(), 2));
        memberBenefit.setText(money + BigDecimalUtils.roundToString(report.getMemberbenefitToBig(), 2));
        giveBenefit.setText(money + BigDecimalUtils.roundToString(report.getGivebenefitToBig(), 2));
        integralBenefit.setText(money + BigDecimalUtils.roundToString(report.getInsidebenefitToBig(), 2));
        // Each channel's recharge total adds the report's two values for that channel. For
        // example, cash values of 100 and 20 give a cashRecharge of 120, and allRecharge is the
        // sum of all eight values.
        allRecharge.setText(money +
                BigDecimalUtils.roundToString(report.getCashrechargeToBig().add(report.getCashrecharge1ToBig())
                        .add(report.getAlirechargeToBig()).add(report.getAlirecharge1ToBig())
                        .add(report.getWxrechargeToBig()).add(report.getWxrecharge1ToBig())
                        .add(report.getBankrechargeToBig()).add(report.getBankrecharge1ToBig()), 2));
        cashRecharge.setText(money + BigDecimalUtils.roundToString(report.getCashrechargeToBig().add(report.getCashrecharge1ToBig()), 2));
        wxRecharge.setText(money + BigDecimalUtils.roundToString(report.getWxrechargeToBig().add(report.getWxrecharge1ToBig()), 2));
        aliRecharge.setText(money + BigDecimalUtils.roundToString(report.getAlirechargeToBig().add(report.getAlirecharge1ToBig()), 2));
        bankRecharge.setText(money + BigDecimalUtils.roundToString(report.getBankrechargeToBig().add(report.getBankrecharge1ToBig()), 2));
        giveAmount.setText(money + BigDecimalUtils.roundToString(report.getGiveamountToBig(), 2));
        // giveIntegral is shown as a plain number, without the currency prefix.
        giveIntegral.setText(String.valueOf(report.getGiveintegral()));
        dropcashRecharge.setText(money + BigDecimalUtils.roundToString(report.getDropcashrechargeToBig(), 2));
        dropwxRecharge.setText(money + BigDecimalUtils.roundToString(report.getDropwxrechargeToBig(), 2));
        dropaliRecharge.setText(money + BigDecimalUtils.roundToString(report.getDropalirechargeToBig(), 2));
        dropbankRecharge.setText(money + BigDecimalUtils.roundToString(report.getDropbankrechargeToBig(), 2));
        // A count shown without the prefix, like total.
        dropNum.setText("" + report.getDropnum());
        dropAmount.setText(money + BigDecimalUtils.roundToString(report.getDropamount(), 2));
        // dropAliPay and dropWxPay each add the matching …qramount value to the …pay value before
        // rounding.
        dropAliPay.setText(money + BigDecimalUtils.roundToString(report.getDropalipayToBig().add(report.getDropaliqramountToBig()), 2));
        dropWxPay.setText(money + BigDecimalUtils.roundToString(report.getDropwxpayToBig().add(report.getDropwxqramountToBig()), 2));
        dropBank.setText(money + BigDecimalUtils.roundToString(report.getDropbankToBig(), 2));
        dropCashPay.setText(money + BigDecimalUtils.roundToString(report.getDropcashpayToBig(), 2));
        dropBeneift.setText(money + BigDecimalUtils.roundToString(report.getDropbenefitToBig(), 2));
        dropMember.setText(money + BigDecimalUtils.roundToString(report.getDropmemberToBig(), 2));
        prepay.setText(money + BigDecimalUtils.roundToString(report.getPrecashToBig(), 2));
        dropPreCashPre.setText(money + BigDecimalUtils.roundToString(report.getDropprecashToBig(), 2));
    }

    /**
     * Releases the bound view references after the superclass tears down the view. unbind throws
     * if it is called twice on the same unbinder, and the annotated fields that initView reads are
     * null afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and replaced for each new view.
     */
    Unbinder unbinder;
    /**
     * The inflated view's context, used for strings, the adapter and the date dialog.
     */
    Context context;
    View view;
    @BindView(R.id.handtitle)
    TextView  handtitle;//交班历史记录标题
    @BindView(R.id.txtUserName)
    TextView  txtUserName;//交班人员姓名
    @BindView(R.id.txtOnlineTime)
    TextView txtOnlineTime;//上班时间
    @BindView(R.id.txtStore)
    TextView txtStore;//交班店铺
    @BindView(R.id.subtitle_line)
    LinearLayout subtitleLine;//标题行
    @BindView(R.id.dbhz)
    TextView dbhz;//当班汇总
    @BindView(R.id.txtYJXJ)
    TextView txtYJXJ;//应交现金
    @BindView(R.id.txtSJXJ)
    TextView txtSJXJ;//实际现金
    @BindView(R.id.txtWCXJ)
    TextView txtWCXJ;//误差
    @BindView(R.id.txtBYJ)
    TextView txtBYJ;//备用金
    @BindView(R.id.recAmount)//实收账款-接收
    TextView recAmount;
    @BindView(R.id.totalAmount)//实收账款-总计
    TextView totalAmount;
    /**
     * Filled from the report's amount value in initView.
     */
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.total)//营业概况-售数
    TextView total;
    @BindView(R.id.freeAmount)//营业概况-0元价
    TextView freeAmount;
    @BindView(R.id.cashPay)//营业概况-现金流水
    TextView cashPay;
    @BindView(R.id.aliPay)//营业概况-支付宝流水
    TextView aliPay;
    @BindView(R.id.wxPay)//营业概况-微信流水
    TextView wxPay;
    /**
     * Filled from the report's zero value in initView.
     */
    @BindView(R.id.zero)
    TextView zero;
    @BindView(R.id.bankPay)//营业概况-银行卡流水
    TextView bankPay;
    @BindView(R.id.memberPay)//营业概况-会员卡流水
    TextView memberPay;
    @BindView(R.id.prepay)//营业概况-预付结账
    TextView prepay;
    @BindView(R.id.precheckout)//营业概况-预收结帐
    TextView precheckout;
    @BindView(R.id.noCheckoutAmount)//营业概况-未结金额
    TextView noCheckoutAmount;
    @BindView(R.id.coverCharge)//营业概况-桌位费
    TextView coverCharge;
    @BindView(R.id.allBenefit)//收益概况-收益合计
    TextView allBenefit;
    @BindView(R.id.discountBenefit)//收益概况-渠道优惠
    TextView discountBenefit;
    @BindView(R.id.cashBenefit)//收益概况-现金优惠
    TextView cashBenefit;
    @BindView(R.id.reachBenefit)//收益概况-开会抹数
    TextView reachBenefit;
    @BindView(R.id.minusBenefit)//收益概况-自由抹数
    TextView minusBenefit;
    @BindView(R.id.memberBenefit)//收益概况-会员折数
    TextView memberBenefit;
    @BindView(R.id.giveBenefit)//收益概况-赠送菜额
    TextView giveBenefit;
    @BindView(R.id.integralBenefit)//收益概况-用积分额
    TextView integralBenefit;
    @BindView(R.id.insideAmount)//其他-内部消费
    TextView insideAmount;
    @BindView(R.id.selfBenefit)//其他-自助外带
    TextView selfBenefit;
    @BindView(R.id.renewBenefit)//其他-二开优惠
    TextView renewBenefit;
    @BindView(R.id.otherBenefti)//其他-其他折数
    TextView otherBenefti;
    @BindView(R.id.allRecharge)//会员充值-充值合计
    TextView allRecharge;
    @BindView(R.id.cashRecharge)//会员充值-现金充值
    TextView cashRecharge;
    @BindView(R.id.aliRecharge)//会员充值-支付宝充值
    TextView aliRecharge;
    @BindView(R.id.wxRecharge)//会员充值-微信充值
    TextView wxRecharge;
    @BindView(R.id.bankRecharge)//会员充值-银行卡充值
    TextView bankRecharge;
    @BindView(R.id.preRecharge)//会员充值-预付款充值
    TextView preRecharge;
    @BindView(R.id.giveAmount)//会员充值-赠送金额
    TextView giveAmount;
    @BindView(R.id.giveIntegral)//会员充值-赠送积分
    TextView giveIntegral;
    @BindView(R.id.dropcashRecharge)//冲销充值-现金充值
    TextView dropcashRecharge;
    @BindView(R.id.dropwxRecharge)//冲销充值-微信充值
    TextView dropwxRecharge;
    @BindView(R.id.dropaliRecharge)//冲销充值-支付宝充值
    TextView dropaliRecharge;
    @BindView(R.id.dropbankRecharge)//冲销充值-银行卡充值
    TextView dropbankRecharge;
    @BindView(R.id.dropNum)//已冲销-单数
    TextView dropNum;
    /**
     * Filled from getDropamount and rounded like the other amounts.
     */
    @BindView(R.id.dropAmount)
    TextView dropAmount;
    @BindView(R.id.dropBeneift)//已冲销-冲销优惠
    TextView dropBeneift;
    @BindView(R.id.dropCashPay)//已冲销-现金流水
    TextView dropCashPay;
    @BindView(R.id.dropAliPay)//已冲销-支付宝流水
    TextView dropAliPay;
    @BindView(R.id.dropWxPay)//已冲销-微信流水
    TextView dropWxPay;
    @BindView(R.id.dropBank)//已冲销-银行卡流水
    TextView dropBank;
    @BindView(R.id.dropMember)//已冲销-会员折数
    TextView dropMember;
    @BindView(R.id.prePay2)
    TextView prePay2;
    @BindView(R.id.preCash)
    TextView preCash;
    @BindView(R.id.preAliPay)
    TextView preAliPay;
    @BindView(R.id.preWxPay)
    TextView preWxPay;
    @BindView(R.id.preBank)
    TextView preBank;
    @BindView(R.id.preMemberPay)
    TextView preMemberPay;
    @BindView(R.id.dropPreCashPre)//预付款已冲销-现金流水
    TextView dropPreCashPre;
    @BindView(R.id.dropPreAliPre)//预付款已冲销-支付宝流水
    TextView dropPreAliPre;
    @BindView(R.id.dropPreWxPre)//预付款已冲销-微信流水
    TextView dropPreWxPre;
    @BindView(R.id.dropPreBankPre)//预付款已冲销-银行流水
    TextView dropPreBankPre;
    @BindView(R.id.dropPreMemberPre)//预付款已冲销-会员流水
    TextView dropPreMemberPre;
    @BindView(R.id.owe)//已付欠账-欠账总额
    TextView owe;
    @BindView(R.id.repay)//已付欠账-偿还总额
    TextView repay;
    @BindView(R.id.reCash)//已付欠账-现金流水
    TextView reCash;
    @BindView(R.id.reAliPay)//已付欠账-支付宝流水
    TextView reAliPay;
    @BindView(R.id.reWxPay)//已付欠账-微信流水
    TextView reWxPay;
    @BindView(R.id.reBank)//已付欠账-银行卡流水
    TextView reBank;
    @BindView(R.id.reMember)//已付欠账-会员卡流水
    TextView reMember;
    @BindView(R.id.outcallNum)//叫出快餐-已处理数量
    TextView outcallNum;
    @BindView(R.id.outcallAmount)//叫出快餐-已处理金额
    TextView outcallAmount;
    @BindView(R.id.outcallBenefit)//叫出快餐-已处理优惠
    TextView outcallBenefit;
    @BindView(R.id.outcallNoReNum)//叫出快餐-未处理数量
    TextView outcallNoReNum;
    @BindView(R.id.outcallNoReAmount)//叫出快餐-未处理金额
    TextView outcallNoReAmount;
    @BindView(R.id.outcallNoReBenefit)//叫出快餐-未处理优惠
    TextView outcallNoReBenefit;
    @BindView(R.id.elm)//叫出快餐-饿了吗
    TextView elm;
    @BindView(R.id.elmTake)//叫出快餐-已取单
    TextView elmTake;
    @BindView(R.id.baidu)//叫出快餐-百度外卖
    TextView baidu;
    @BindView(R.id.baiduTake)//叫出快餐-已取单
    TextView baiduTake;
    @BindView(R.id.meituan)//叫出快餐-美团
    TextView meituan;
    @BindView(R.id.meituanTake)//叫出快餐-已取单
    TextView meituanTake;
    @BindView(R.id.mellAmount)//叫出快餐-合计
    TextView mellAmount;
    /**
     * The list panel and the detail panel. The show and close methods always set these two to
     * opposite visibilities.
     */
    ConstraintLayout hist_view;
    ConstraintLayout hist_hdover_view;

    /**
     * Serves the history query for the date range; detail reports use their own instance built in
     * initView.
     */
    HandOverService handOverService;
    SimpleDateFormat sdf;
    /**
     * Start and end bounds of the range, in epoch milliseconds, passed to getHistory. They stay
     * null until the first successful parse in init.
     */
    Long formDate;
    Long toDate;
    Button dateSelectBtn;
    TextView txtDateRange;
    ListView lstHistory;
    String money;
    /**
     * Loaded once in init and reused on every panel swap.
     */
    Animation ltrAminOpen;
    Animation ltrAminClose;
    Animation rtlAminOpen;
    Animation rtlAminClose;
    /**
     * Null until the first reloadHistoryList call creates it.
     */
    HandoverHistAdapter handoverHistAdapter;
    /**
     * The host activity, obtained by casting the context in onCreateView.
     */
    HandOverActivity handOverActivity;
}
