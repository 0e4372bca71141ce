/*
 * Shows one cashier's shift handover and lets them hand over and leave. onCreateView inflates the
 * layout, binds the labelled fields and finds the input panel widgets, then reads the current
 * handover record and report from a HandOverService. initView fills every amount label from the
 * report. The handover button opens a panel with two amount inputs. When the report flags bills
 * not yet checked out, it first shows a toast and a prompt dialog. Confirm checks both inputs and
 * calls handover with them and the report, refreshes the button state and opens a dialog that
 * leads to logout or to ClosingActivity. The listeners rely on report, handOverService and
 * handOverActivity, all of which are set while the view is created.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.service.HandOverService;
import com.selrenia.domain.service.PmtService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.ClosingActivity;
import com.ralrevel.qposshangmi.activity.HandOverActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.ralrevel.qposshangmi.viewutil.KeyShow;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 * 交接班页面
 */
public class HandOverCurrFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. init uses it to find the panel widgets, which are looked
     * up by id rather than bound.
     */
    View view;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it once to null the bound
     * fields.
     */
    Unbinder unbinder;
    /**
     * Taken from the inflated view and used for strings, dialogs and intents. onCreateView also
     * casts the same context to HandOverActivity.
     */
    Context context;
    /**
     * Currency prefix read from resources once. initView puts it in front of every amount label
     * except the count fields and giveIntegral.
     */
    String money;

    @BindView(R.id.handtitle)
    TextView handtitle;

    /**交接记录*/

    //收银员
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    //上岗时间
    @BindView(R.id.txtOnlineTime)
    TextView txtOnlineTime;
    //店铺
    @BindView(R.id.txtStore)
    TextView txtStore;

    @BindView(R.id.subtitle_line)
    LinearLayout subtitleLine;

    /** 带班负责人 **/
    @BindView(R.id.dbhz)
    TextView dbhz;
    /** 应交现金 **/
    @BindView(R.id.txtYJXJ)
    TextView txtYJXJ;
    /** 实交现金 **/
    @BindView(R.id.txtSJXJ)
    TextView txtSJXJ;
    /** 误差现金 **/
    @BindView(R.id.txtWCXJ)
    TextView txtWCXJ;
    /** 备用金 **/
    @BindView(R.id.txtBYJ)
    TextView txtBYJ;
    /** TOTAL**/
    @BindView(R.id.recAmount)
    TextView recAmount;
    /**
     * Unlike the other amounts, initView appends this value as the report returns it, without
     * rounding to two places.
     */
    @BindView(R.id.totalAmount)
    TextView totalAmount;
    //总金额
    @BindView(R.id.amount)
    TextView amount;

    //账单量
    /** 总账单 **/
    @BindView(R.id.total)
    TextView total;
    //赠送
    @BindView(R.id.freeAmount)
    TextView freeAmount;
    /** 营业现金 **/
    @BindView(R.id.cashPay)
    TextView cashPay;
    /** 支付宝 **/
    @BindView(R.id.aliPay)
    TextView aliPay;
    /** 微信 **/
    @BindView(R.id.wxPay)
    TextView wxPay;
    /** 挂单结算 **/
    @BindView(R.id.zero)
    TextView zero;
    /** 银行收款 **/
    @BindView(R.id.bankPay)
    TextView bankPay;
    /** 会员储值 **/
    @BindView(R.id.memberPay)
    TextView memberPay;
    /** 预付金额 **/
    @BindView(R.id.prepay)
    TextView prepay;
    /** 预收转台 **/
    @BindView(R.id.precheckout)
    TextView precheckout;
    //未结未付
    @BindView(R.id.noCheckoutAmount)
    TextView noCheckoutAmount;
    //人气餐位费
    @BindView(R.id.coverCharge)
    TextView coverCharge;

    //效益信息
    //总效益
    @BindView(R.id.allBenefit)
    TextView allBenefit;
    //优惠
    @BindView(R.id.discountBenefit)
    TextView discountBenefit;
    //减现
    @BindView(R.id.cashBenefit)
    TextView cashBenefit;
    //到账
    @BindView(R.id.reachBenefit)
    TextView reachBenefit;
    //抹零
    @BindView(R.id.minusBenefit)
    TextView minusBenefit;
    //会员
    @BindView(R.id.memberBenefit)
    TextView memberBenefit;
    //赠送
    @BindView(R.id.giveBenefit)
    TextView giveBenefit;
    //内部积分
    @BindView(R.id.integralBenefit)
    TextView integralBenefit;

    //充值
    //内部积分
    @BindView(R.id.insideAmount)
    TextView insideAmount;
    //自售积分
    @BindView(R.id.selfBenefit)
    TextView selfBenefit;
    //续费积分
    @BindView(R.id.renewBenefit)
    TextView renewBenefit;
    //其它
    @BindView(R.id.otherBenefti)
    TextView otherBenefti;
    //总充值
    @BindView(R.id.allRecharge)
    TextView allRecharge;
    //现金
    @BindView(R.id.cashRecharge)
    TextView cashRecharge;
    //支付宝
    @BindView(R.id.aliRecharge)
    TextView aliRecharge;
    //微信
    @BindView(R.id.wxRecharge)
    TextView wxRecharge;
    //银行卡
    @BindView(R.id.bankRecharge)
    TextView bankRecharge;
    //预付支付
    @BindView(R.id.preRecharge)
    TextView preRecharge;

    //--------------------
    //金额
    @BindView(R.id.giveAmount)
    TextView giveAmount;
    //积分
    @BindView(R.id.giveIntegral)
    TextView giveIntegral;

    //充值原支付
    @BindView(R.id.dropcashRecharge)
    TextView dropcashRecharge;
    /**
     * The four recharge-refund fields are filled from the report's drop*recharge values, each
     * rounded to two places.
     */
    @BindView(R.id.dropwxRecharge)
    TextView dropwxRecharge;
    @BindView(R.id.dropaliRecharge)
    TextView dropaliRecharge;
    @BindView(R.id.dropbankRecharge)
    TextView dropbankRecharge;
    //---------------------------------------
    //删减单
    @BindView(R.id.dropNum)
    TextView dropNum;
    //删减金额
    @BindView(R.id.dropAmount)
    TextView dropAmount;

    //删减效益
    @BindView(R.id.dropBeneift)
    TextView dropBeneift;

    //削减流水原支付
    @BindView(R.id.dropCashPay)
    TextView dropCashPay;
    /**
     * dropAliPay and dropWxPay below each show a sum of two report values, not a single one; see
     * initView.
     */
    @BindView(R.id.dropAliPay)
    TextView dropAliPay;
    @BindView(R.id.dropWxPay)
    TextView dropWxPay;
    @BindView(R.id.dropBank)
    TextView dropBank;
    @BindView(R.id.dropMember)
    TextView dropMember;

    //预支付
    @BindView(R.id.prePay2)
    TextView prePay2;

    //预付现金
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

    //复张预付返现
    @BindView(R.id.dropPreCashPre)
    TextView dropPreCashPre;
    @BindView(R.id.dropPreAliPre)
    TextView dropPreAliPre;
    @BindView(R.id.dropPreWxPre)
    TextView dropPreWxPre;
    @BindView(R.id.dropPreBankPre)
    TextView dropPreBankPre;
    @BindView(R.id.dropPreMemberPre)
    TextView dropPreMemberPre;

    /**未结未付**/
    @BindView(R.id.owe)
    TextView owe;
    /**还款**/
    @BindView(R.id.repay)
    TextView repay;
    //现金
    @BindView(R.id.reCash)
    TextView reCash;
    @BindView(R.id.reAliPay)
    TextView reAliPay;
    @BindView(R.id.reWxPay)
    TextView reWxPay;
    @BindView(R.id.reBank)
    TextView reBank;
    @BindView(R.id.reMember)
    TextView reMember;

    //退菜品
    @BindView(R.id.outcallNum)
    TextView outcallNum;
    @BindView(R.id.outcallAmount)
    TextView outcallAmount;
    @BindView(R.id.outcallBenefit)
    TextView outcallBenefit;

    //退款未入账
    @BindView(R.id.outcallNoReNum)
    TextView outcallNoReNum;
    @BindView(R.id.outcallNoReAmount)
    TextView outcallNoReAmount;
    @BindView(R.id.outcallNoReBenefit)
    TextView outcallNoReBenefit;
    //ELM
    @BindView(R.id.elm)
    TextView elm;
    @BindView(R.id.elmTake)
    TextView elmTake;
    //百度
    @BindView(R.id.baidu)
    TextView baidu;
    @BindView(R.id.baiduTake)
    TextView baiduTake;
    //美团
    @BindView(R.id.meituan)
    TextView meituan;
    @BindView(R.id.meituanTake)
    TextView meituanTake;
    //总计
    @BindView(R.id.mellAmount)
    TextView mellAmount;



    /**
     * Host activity, obtained by casting the view's context. Used for toasts, its own half-screen
     * background and finish().
     */
    HandOverActivity handOverActivity;
    /**
     * Found by id in init, not bound. Listeners inside the dialogs declare local Buttons also
     * named confirmBtn, which hide this field within those blocks.
     */
    Button confirmBtn, dcBtn, handoverBtn;
    /**
     * Created with a null argument in onCreateView. Supplies the current handover record, the
     * report data and the handover action itself.
     */
    HandOverService handOverService;
    /**
     * Set only by initView. initView runs only when a handover record exists, and the handover
     * click and confirm both read this field.
     */
    Bs_HandoverReport report;
    /**
     * Pattern is year-month-day then 24-hour time to the second; used only for the shift start
     * time label.
     */
    SimpleDateFormat sdf;
    String typeName;

    /**
     * 交班按钮监听
     */
    private View.OnClickListener handoverBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //有未结账单
            if (report.getHaveNoCheckout()) {
                // When the report has unchecked bills, a toast and a blocking prompt come before
                // the panel. The panel opens only from the prompt's confirm button; its close
                // button just dismisses it.
                handOverActivity.showToast(context.getString(R.string.handover_have_notchecked));
                View dialogView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
                // Sized as 300 by 350 dp converted to pixels. Not cancelable, so back or an
                // outside touch cannot close it, only its two buttons.
                final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
                invenDialog.setContentView(dialogView);
                invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 350));
                invenDialog.setCancelable(false);
                invenDialog.show();

                TextView infotTxt = (TextView) dialogView.findViewById(R.id.infotTxt);
                infotTxt.setText(context.getString(R.string.handover_have_notchecked_sure));
                ImageButton closeImgBtn = (ImageButton) dialogView.findViewById(R.id.closeImgBtn);
                closeImgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invenDialog != null) {
                            invenDialog.dismiss();
                        }
                    }
                });

                Button confirmBtn = (Button) dialogView.findViewById(R.id.confirmBtn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invenDialog != null) {
                            invenDialog.dismiss();
                        }
                        // The prompt is dismissed before the panel and keyboard are shown, so the
                        // panel is not left under the dialog.
                        showKeyput(true);
                    }
                });
            } else {
                // No unchecked bills, so the input panel opens directly with no prompt.
                showKeyput(true);
            }
        }
    };

    /**
     * Closes the panel without handing over; showKeyput(false) also empties both inputs, so a
     * reopened panel starts blank.
     */
    private View.OnClickListener dcBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showKeyput(false);
        }
    };

    /**
     * 确定监听
     */
    private View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        // Log tag for the success messages written by this listener and by the dialog button it
        // creates.
        public final String TAG = getClass().getSimpleName();

        @Override
        public void onClick(View v) {
            try {
                // Actual cash is checked before petty cash. Each check either shows its own toast
                // and stops, or moves on; handover runs only when both strings are non-empty and
                // parse as numbers.
                String sjxjStr = sjxjEdt.getText().toString();
                if (sjxjStr.equals("")) {
                    handOverActivity.showToast(context.getString(R.string.handover_amount_empty));
                } else if (!checkDouble(sjxjStr)) {
                    handOverActivity.showToast(context.getString(R.string.handover_amount_error));
                } else {
                    String byjStr = byjEdt.getText().toString();
                    if (byjStr.equals("")) {
                        handOverActivity.showToast(context.getString(R.string.handover_pettycash_empty));
                    } else if (!checkDouble(byjStr)) {
                        handOverActivity.showToast(context.getString(R.string.handover_pettycash_error));
                    } else {
                        //交班动作
                        handOverService.handover(new BigDecimal(sjxjStr), new BigDecimal(byjStr), report);
                        // The record is read again after handover. If it now has an end time,
                        // loadData shows the handed and left amounts and disables the handover
                        // button, so a shift cannot be handed over twice from this screen.
                        loadData(handOverService.getBsHandover());
                        //隐藏键盘
                        showKeyput(false);

                        //交班成功提示框
                        View closingView = LayoutInflater.from(context).inflate(R.layout.closing_prompt_view, null);
                        // Success dialog, 300 by 220 dp and not cancelable, so the cashier must
                        // pick logout or closing to leave it.
                        final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
                        invenDialog.setContentView(closingView);
                        invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 220));
                        invenDialog.setCancelable(false);
                        invenDialog.show();
                        ImageView img = (ImageView) closingView.findViewById(R.id.img);
                        img.setImageResource(R.mipmap.handover_ic);
                        TextView infoTxt = (TextView) closingView.findViewById(R.id.infoTxt);
                        infoTxt.setText(context.getString(R.string.handover_success_toclosing));

                        MyLogger.info(true,TAG, "交接成功");

                        //退出登录
                        Button cancelBtn = (Button) closingView.findViewById(R.id.cancelBtn);

                        // Both buttons act after the stored user id has already been cleared at
                        // the end of this branch. This one opens StoreManageActivity, calls its
                        // static loginOut and finishes the host.
                        cancelBtn.setText(context.getString(R.string.logout));
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, StoreManageActivity.class);
                                startActivity(intent);
                                StoreManageActivity.loginOut();
                                handOverActivity.finish();
                            }
                        });

                        //确定 跳出 关联界面
                        Button confirmBtn = (Button) closingView.findViewById(R.id.confirmBtn);
                        // Relabelled to lead into closing: starts ClosingActivity from the host
                        // activity and then finishes the host, so going back does not return to
                        // this screen.
                        confirmBtn.setText(context.getString(R.string.toclosing));
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyLogger.info(true,TAG, "进入关联界面");

                                //打开ClosingActivity，并finish 当前交班界面
                                Intent intent = new Intent(handOverActivity, ClosingActivity.class);
                                startActivity(intent);

                                handOverActivity.finish();
                            }
                        });

                        //清空收银员信息
                       SettingPrefs.getInstance().setUserId(null);
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing through dialog setup lands here. If handover itself
                // throws, loadData and the panel hide are skipped, so the panel stays open with
                // the typed values.
                e.printStackTrace();
                handOverActivity.showToast(context.getString(R.string.amount_error));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment machinery adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.handover_curr_fragment, container, false);
        context = view.getContext();
        money = context.getString(R.string.money);
        // Binding must come before init, since initHandOverTxt and initView write to the bound
        // fields straight away.
        unbinder = ButterKnife.bind(this, view);
        //找到HandOverActivity
        handOverActivity = (HandOverActivity) view.getContext();
        handOverService = new HandOverService(null);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        typeName = context.getString(R.string.handover_shift);
        // Runs last because it needs context, money, handOverService, sdf and the bound fields all
        // set above.
        init();

        return view;
    }


    /**
     * Finds the panel widgets and the three buttons by id and attaches their listeners, then shows
     * the person name and fills the labels through initHandOverTxt.
     */
    private void init() {
        //交班操作所需
        halfBg = (ImageButton) view.findViewById(R.id.halfBg);
        keputCon = (ConstraintLayout) view.findViewById(R.id.keputCon);
        personNameTxt = (TextView) view.findViewById(R.id.personNameTxt);
        sjxjEdt = (EditText) view.findViewById(R.id.sjxjEdt);
        byjEdt = (EditText) view.findViewById(R.id.byjEdt);
        dcBtn = (Button) view.findViewById(R.id.dcBtn);
        dcBtn.setOnClickListener(dcBtnOnClick);
        confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(confirmBtnOnClick);
        handoverBtn = (Button) view.findViewById(R.id.handoverBtn);
        handoverBtn.setOnClickListener(handoverBtnOnClick);

        // The panel's name label comes from PmtService, separate from the handover record that
        // initHandOverTxt reads.
        personNameTxt.setText(PmtService.getInstance().getPersonName());
        initHandOverTxt();
    }


    /**
     * 显示数据
     *
     * @param bsHandover
     */
    private void loadData(Bs_Handover bsHandover) {
        // A non-null end time means this shift was already handed over. The stored handed and left
        // amounts are shown without the currency prefix or rounding, and the button is disabled;
        // otherwise it stays enabled for input.
        if (bsHandover.getEndtime() != null) {
            txtSJXJ.setText(bsHandover.getHandamountToBig().toString());
            txtBYJ.setText(bsHandover.getLeaveamountToBig().toString());

            handoverBtn.setEnabled(false);
            handoverBtn.setText(context.getString(R.string.handovered));
        } else {
            handoverBtn.setEnabled(true);
            handoverBtn.setText(context.getString(R.string.handover_input));
        }
    }

    private void initHandOverTxt() {
        // A null record leaves every label at its layout default and report unset. Any exception
        // is only printed, so labels set before it keep their values and the rest stay default.
        Bs_Handover bsHandover = handOverService.getBsHandover();
        try {
            if (bsHandover != null) {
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
                // Button state is set before the report is loaded, so an exception inside initView
                // does not leave the button in its layout state.
                loadData(bsHandover);
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示交接报表数据
    private void initView() {
        // Each amount is the currency prefix plus the report value rounded to two places by
        // BigDecimalUtils.roundToString; the counts total and dropNum are shown as plain integers.
        report = handOverService.getReportData();
        txtWCXJ.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getErroramountToBig(), 2)));//误差现金
        txtYJXJ.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getShohandamountToBig(), 2)));//应交现金
        // Concatenating with an empty string turns the count into text, with no prefix or
        // rounding.
        total.setText(report.getTotal()+"");//总账单量
        totalAmount.setText(new StringBuilder(money).append(report.getTotalamountToBig())); //总金额
        amount.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getAmountToBig(), 2)));
        cashPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getCashpayToBig(), 2)));//现金
        aliPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getAlipayall(), 2))); //支付宝
        wxPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getWxpayall(), 2))); //微信
        zero.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getZeroToBig(), 2))); //挂单
        bankPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getBankpayToBig(), 2))); //银行
        memberPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getMemberpayToBig(), 2))); //会员储值
        coverCharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getCoverchargeToBig(),2)));

        noCheckoutAmount.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getNocheckoutamountToBig(),2)));

        allBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getAllbenefit(), 2)));//总效益
        discountBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDiscountbenefitToBig(), 2)));//优惠
        cashBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getCashbenefitToBig(), 2)));//减现
        reachBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getReachbenefitToBig(), 2))); //到账
        minusBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getMinusbenefitToBig(), 2))); //抹零
        memberBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getMemberbenefitToBig(), 2))); //会员
        giveBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getGivebenefitToBig(), 2))); //赠送
        integralBenefit.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getInsidebenefitToBig(), 2))); //内部积分

        //显示数据中包含充值新增和累计的充值单的金额
        allRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getCashrechargeToBig().add(report.getCashrecharge1ToBig()).add(report.getAlirechargeToBig()).add(report.getAlirecharge1ToBig()).add(report.getWxrechargeToBig()).add(report.getWxrecharge1ToBig()).add(report.getBankrechargeToBig()).add(report.getBankrecharge1ToBig()), 2)));
        cashRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getCashrechargeToBig().add(report.getCashrecharge1ToBig()),2)));
        wxRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getWxrechargeToBig().add(report.getWxrecharge1ToBig()),2)));
        aliRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getAlirechargeToBig().add(report.getAlirecharge1ToBig()),2)));
        bankRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getBankrechargeToBig().add(report.getBankrecharge1ToBig()),2)));
        giveAmount.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getGiveamountToBig(),2)));
        // Points are shown as a plain number, with no currency prefix or rounding.
        giveIntegral.setText(String.valueOf(report.getGiveintegral()));
        //充值原支付
        dropcashRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropcashrechargeToBig(), 2)));
        dropwxRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropwxrechargeToBig(), 2)));
        dropaliRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropalirechargeToBig(), 2)));
        dropbankRecharge.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropbankrechargeToBig(), 2)));
        dropNum.setText(report.getDropnum()+"");
        dropAmount.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropamount(), 2)));
        //删减流水原支付
        dropAliPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropalipayToBig().add(report.getDropaliqramountToBig()), 2)));
        dropWxPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropwxpayToBig().add(report.getDropwxqramountToBig()),2)));
        dropBank.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropbankToBig(), 2)));
        dropCashPay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropcashpayToBig(), 2)));
        dropBeneift.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropbenefitToBig(), 2)));
        dropMember.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropmemberToBig(), 2)));

        //预付金额
        prepay.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getPrecashToBig(),2)));

        //复账预付返现
        dropPreCashPre.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(report.getDropprecashToBig(), 2)));
    }

    /**
     * Returns true only when Double.parseDouble succeeds; "8.5" gives true and "abc" gives false.
     * Any exception, including one from null, is swallowed and yields false.
     */
    private boolean checkDouble(String value) {
        boolean result = false;
        try {
            Double.parseDouble(value);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 实际现金界面相关控件
     **/
    ImageButton halfBg;
    ConstraintLayout keputCon;
    TextView personNameTxt;
    EditText sjxjEdt;
    EditText byjEdt;

    /**
     * 显示键盘
     *
     * @param isShow
     */
    private void showKeyput(boolean isShow) {
        // Showing reveals the panel, this fragment's overlay and the host's overlay, then opens
        // the keyboard on the actual-cash input. Hiding uses INVISIBLE, which keeps the panel's
        // layout space, empties both inputs and closes the keyboard.
        if (isShow) {
            keputCon.setVisibility(View.VISIBLE);
            showHalfBg(true);

            handOverActivity.showHalfBg(true);
            KeyShow.showKey(sjxjEdt);
        } else {
            keputCon.setVisibility(View.INVISIBLE);
            showHalfBg(false);

            handOverActivity.showHalfBg(false);
            byjEdt.setText("");
            sjxjEdt.setText("");

            KeyShow.hideKey(sjxjEdt);
        }
    }

    /**
     * Switches only this fragment's overlay between VISIBLE and INVISIBLE; the host's overlay is
     * switched separately in showKeyput.
     */
    public void showHalfBg(boolean isShow) {
        if (isShow) {
            halfBg.setVisibility(View.VISIBLE);
        } else {
            halfBg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Releases the bound fields once per created view. InnerUnbinder throws on a second unbind, so
     * this must run only once per bind.
     */
    @Override
    public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    }
}
