/*
 * Member-balance payment panel of the checkout screen. The host CheckoutActivity pushes in the
 * outstanding amount and the logged-in member through setUnAmount, and updateData shows the
 * amount, balance, points, level and a single quick-pay button. The cashier types or quick-fills
 * an amount into cashEdt, where the text watcher caps it at the outstanding amount and strips
 * disallowed characters. The pay button checks the amount against the balance and the outstanding
 * amount, asks for the payment password, then hands the amount to the activity's checkout as a VIP
 * payment. The invoice and retain boxes mirror flags held by the activity.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.MemberBaseInfoActivity;
import com.ralrevel.qposshangmi.activity.MemberRechargeActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.DialogMemberInputPass;

import java.math.BigDecimal;

public class CheckoutVipFragment extends Fragment{
    View view;
    TextView unpriceTxt; //待付金额
    EditText cashEdt; //实收金额
    Button payBtn; //收款按钮;

    Button viprefillBtn; //会员充值按钮
    TextView vipBalanceTxt; //会员余额
    TextView vipUseBalanceTxt; //使用会员余额
    TextView vipUserTxt; //会员名
    TextView integralTxt; //积分
    TextView vipLevelTxt; //会员等级
    ConstraintLayout vipUserCon; //会员布局
    Button quickBtn1, quickBtn2, quickBtn3, quickBtn4, quickBtn5; //快速支付按钮
    /**
     * Host activity, taken by casting the inflated view's context in onCreateView, so this
     * fragment only works inside a CheckoutActivity; it owns the outstanding amount, the invoice
     * and retain flags and the actual checkout.
     */
    CheckoutActivity checkoutActivity;
    /**
     * Member being charged; its balance bounds the payment and its paypassword is compared in the
     * password dialog. It is set by setUnAmount and again by updateData whenever a non-null member
     * is passed.
     */
    Mb_Member vipUser;
    /**
     * Stays null until setUnAmount runs; onCreateView calls updateData only when it is set,
     * because updateData and updateQuickBtn dereference it.
     */
    BigDecimal unAmount = null; //总待收金额
    CheckBox invoiceRdBtn, retainRdBtn; //开票,暂留



    // 复选框监听事件
    CompoundButton.OnCheckedChangeListener boxChangge = new CompoundButton.OnCheckedChangeListener() {
        // Copies each box's new state into the activity. updateCheckBox sets the boxes from those
        // same activity flags, which fires this listener and writes the identical value back.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.invoiceRdBtn:
                    checkoutActivity.setInvoice(isChecked);
                    break;
                case R.id.retainRdBtn:
                    checkoutActivity.setRetain(isChecked);
                    break;
                default:
                    break;
            }
        }
    };

    private final String TAG = getClass().getSimpleName();

    //会员点击事件
    View.OnClickListener vipUserConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the member detail screen with the current member under key MEMBER. The request
            // is started on the activity, so the result with request code 1 arrives in the
            // activity's onActivityResult rather than in this fragment.
            Intent intent = new Intent(getActivity(), MemberBaseInfoActivity.class);
            intent.putExtra("MEMBER",vipUser);
            MyLogger.info(Boolean.valueOf(true), TAG, "进入会员页面");
            getActivity().startActivityForResult(intent,1);
        }
    };

    //会员充值点击事件
    private View.OnClickListener viprefillBtnOnClick = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Without a logged-in member the button does nothing. The member goes under key
            // member, lowercase unlike the detail screen's MEMBER.
            if(vipUser!=null){
                Intent intent = new Intent(getActivity(), MemberRechargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("member", vipUser);
                intent.putExtras(bundle);
                MyLogger.info(Boolean.valueOf(true), TAG, "进入会员充值界面");
                getActivity().startActivityForResult(intent,1);
            }
        }
    };

    //支付点击事件
    private View.OnClickListener payOnClick =  new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(cashEdt.getText().toString()))
                MyApp.showToast(MyApp.context.getString(R.string.inputamount));
            else {
                // A missing member ends the click silently, with no toast.
                if(vipUser==null)
                    return;
                 final BigDecimal amount = new BigDecimal(cashEdt.getText().toString());
                // Both limits are compared as doubles. Example: balance 30, outstanding 50, input
                // 40 gives the insufficient-balance toast; input 20 passes both checks and opens
                // the password dialog.
                if(amount.doubleValue()>vipUser.getBalanceToBig().doubleValue()){
                    checkoutActivity.showToast(MyApp.context.getString(R.string.balance_insuff));
                } else if(amount.doubleValue()>checkoutActivity.getUnAmount().doubleValue()){
                    checkoutActivity.showToast(MyApp.context.getString(R.string.amount_unamount_than));
                }else{
                    DialogMemberInputPass dialog = new DialogMemberInputPass(getActivity(), R.style.dialog, new DialogMemberInputPass.DialogClickListener() {
                        @Override
                        public void member_pass_sure(Dialog dialog,String passWord) {

                            // The typed password is passed through RequestCommon.descryptEx and
                            // must equal the member's stored paypassword. Only then is the payment
                            // made and the dialog closed; otherwise the dialog stays open for
                            // another try.
                            if(RequestCommon.descryptEx(passWord).equals(vipUser.getPaypassword())){
                                vipCheckout(amount);
                                dialog.dismiss();
                            }else{
                                MyApp.showToast(MyApp.context.getString(R.string.paypassword_error));
                            }
                        }

                        @Override
                        public void member_pass_cancle(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }
    };

    //金额快速支付点击事件
    View.OnClickListener quickBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in updateQuickBtn is turned back into a BigDecimal at two decimals, so
            // an outstanding 12.5 becomes 12.50. Setting the text runs the text watcher like typed
            // input, and the cursor then moves to the end.
            String editstr = new BigDecimal(String.valueOf(view.getTag())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            cashEdt.setText(editstr);
            cashEdt.setSelection(cashEdt.getText().length());
        }
    };

    // 设置监听
    TextWatcher mTextWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // 变化之后
        public void afterTextChanged(Editable s) {
            // Unparseable text leaves t at zero, so it never trips the cap. Above the outstanding
            // amount the field is reset to its double form, e.g. 12.50 outstanding becomes 12.5.
            // That setText re-enters this watcher, where 12.5 is no longer greater, so the loop
            // stops.
            if(cashEdt.getText().length()>0){
                BigDecimal t = BigDecimal.ZERO;
                try {
                    t = new BigDecimal(cashEdt.getText().toString());
                } catch (NumberFormatException e) {
                    // 非法输入交由下方输入限制处理
                }
                if(t.doubleValue()>checkoutActivity.getUnAmount().doubleValue()){
                    checkoutActivity.showToast(MyApp.context.getString(R.string.amount_unamount_than));
                    cashEdt.setText(""+checkoutActivity.getUnAmount().doubleValue());
                }
            }
            //输入限制
            if (!TextUtils.isEmpty(s))
            {
                int selectionStart = cashEdt.getSelectionStart();
                int selectionEnd = cashEdt.getSelectionEnd();

                // When the text fails Utils.isOnlyPointNumber, the character just before the
                // cursor, or the selected range, is removed. Example: cursor at 3 with no
                // selection deletes index 2 only, then the cursor goes back to 2, clamped to the
                // new length.
                if (!Utils.isOnlyPointNumber(s.toString()))
                {
                    // 删除多余输入的字（不会显示出来）
                    int deleteStart = Math.max(selectionStart - 1, 0);
                    s.delete(deleteStart, Math.max(selectionEnd, deleteStart + 1));
                    cashEdt.setText(s);
                    cashEdt.setSelection(Math.min(deleteStart, cashEdt.getText().length()));
                }
            }
        }

    };

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.checkout_vip_fragment,container,false);
        checkoutActivity = (CheckoutActivity) view.getContext();
        unpriceTxt = (TextView) view.findViewById(R.id.unpriceTxt);
        cashEdt = (EditText) view.findViewById(R.id.cashEdt);
        cashEdt.setSelection(cashEdt.getText().length());
        payBtn = (Button) view.findViewById(R.id.payBtn);
        payBtn.setOnClickListener(payOnClick);
        viprefillBtn = (Button) view.findViewById(R.id.viprefillBtn);
        vipBalanceTxt = (TextView) view.findViewById(R.id.vipBalanceTxt);
        vipUseBalanceTxt = (TextView) view.findViewById(R.id.vipUseBalanceTxt);
        vipUserTxt = (TextView) view.findViewById(R.id.vipUserTxt);
        integralTxt = (TextView) view.findViewById(R.id.integralTxt);
        vipLevelTxt = (TextView) view.findViewById(R.id.vipLevelTxt);
        invoiceRdBtn= (CheckBox) view.findViewById(R.id.invoiceRdBtn);
        retainRdBtn = (CheckBox) view.findViewById(R.id.retainRdBtn);
        vipUserCon = (ConstraintLayout) view.findViewById(R.id.vipUserCon);
        invoiceRdBtn.setOnCheckedChangeListener(boxChangge);
        retainRdBtn.setOnCheckedChangeListener(boxChangge);
        vipUserCon.setOnClickListener(vipUserConOnClick);
        viprefillBtn.setOnClickListener(viprefillBtnOnClick);
        cashEdt.addTextChangedListener(mTextWatcher);
        initQuickBtn();
        // If setUnAmount already ran before the view existed, the stored amount and member are
        // shown now.
        if(unAmount!=null)
            updateData(vipUser);
        return view;
    }

    /**
     * Called by the activity with the outstanding amount and member. unpriceTxt doubles as the
     * view-created signal: before onCreateView the values are only stored, and onCreateView shows
     * them later.
     */
    public void setUnAmount(BigDecimal amount,Mb_Member mbMember) {
        unAmount = amount;
        this.vipUser = mbMember;
        if(unpriceTxt!=null){
            updateData(mbMember);
        }
    }

    private void updateCheckBox() {
        if(checkoutActivity!=null) {
            invoiceRdBtn.setChecked(checkoutActivity.getInvoice());
            retainRdBtn.setChecked(checkoutActivity.getRetain());
        }
    }

    // 更新显示
    public void updateData(Mb_Member mbMember) {
        // Requires unAmount to be non-null. The amount, quick button and check boxes are refreshed
        // on every call, but member fields only when a member is given, so a null member keeps
        // whatever was shown last.
        unpriceTxt.setText(BigDecimalUtils.roundToString(unAmount,2));
        updateQuickBtn();
        cashEdt.setSelection(cashEdt.getText().length());
        updateCheckBox();
        if(mbMember!=null) {
            this.vipUser = mbMember;
            vipBalanceTxt.setText(BigDecimalUtils.roundToString(mbMember.getBalanceToBig(),2));
            // The usable balance shown equals the full balance.
            vipUseBalanceTxt.setText(BigDecimalUtils.roundToString(mbMember.getBalanceToBig(),2));
            vipUserTxt.setText(mbMember.getName());
            integralTxt.setText(String.valueOf(mbMember.getIntegral()));
            // Any exception while reading the level, for instance a member with no level object,
            // falls back to the non-member label, the same as an empty level name does.
            try {
                if(!TextUtils.isEmpty(mbMember.getLevel().getName()))
                    vipLevelTxt.setText(mbMember.getLevel().getName());
                else
                    vipLevelTxt.setText(MyApp.context.getString(R.string.nonmember));//非会员
            } catch (final Exception e) {
                vipLevelTxt.setText(MyApp.context.getString(R.string.nonmember));//非会员
                e.printStackTrace();
            }
        }
    }

    //会员支付
    private void vipCheckout(BigDecimal vturnCashEdt) {
        try {
            // The amount is handed to the activity's checkout tagged with
            // StOrderService.PayType.VIP; a NumberFormatException from checkout is swallowed with
            // no message.
            checkoutActivity.checkout(vturnCashEdt, StOrderService.PayType.VIP.payType,0);
        }
        catch (NumberFormatException e)
        {
            return;
        }
    }


    // 设置快速收银按钮
    private void initQuickBtn()
    {
        // All five buttons share quickBtnOnClick, which reads the amount from each button's tag.
        quickBtn1 = (Button) view.findViewById(R.id.quick_btn1);
        quickBtn2 = (Button) view.findViewById(R.id.quick_btn2);
        quickBtn3 = (Button) view.findViewById(R.id.quick_btn3);
        quickBtn4 = (Button) view.findViewById(R.id.quick_btn4);
        quickBtn5 = (Button) view.findViewById(R.id.quick_btn5);
        quickBtn1.setOnClickListener(quickBtnOnClick);
        quickBtn2.setOnClickListener(quickBtnOnClick);
        quickBtn3.setOnClickListener(quickBtnOnClick);
        quickBtn4.setOnClickListener(quickBtnOnClick);
        quickBtn5.setOnClickListener(quickBtnOnClick);
    }

    // 更新快速收银按钮
    public void updateQuickBtn()
    {
        // 待收金额（分）
        int unamountPon = (int) (unAmount.doubleValue() * 100.0D);

        // unamountPon is the outstanding amount in cents, truncated by the int cast: 1234.567
        // gives 123456. Its last four digits give 3456, which is 34.56, and its last five below
        // give 23456, which is 234.56; shorter numbers are used whole.
        String unamountPonStr = String.valueOf(unamountPon);
        if (unamountPonStr.length() >= 4) {
            unamountPonStr = unamountPonStr.substring(unamountPonStr.length() - 4, unamountPonStr.length());//截取后4位
        }
        Double unamountYuanLastTwoPon = Double.parseDouble(unamountPonStr) / 100.0D;
        if (unamountYuanLastTwoPon == 50.0) {
        }

        unamountPonStr = String.valueOf(unamountPon);
        if (unamountPonStr.length() >= 5) {
            unamountPonStr = unamountPonStr.substring(unamountPonStr.length() - 5, unamountPonStr.length());//截取后5位
        }
        Double unamountBaiYuanPon = Double.parseDouble(unamountPonStr) / 100.0D;//得到百位
        if (unamountBaiYuanPon == 100.0) {
        }

        /*
          设置快速收银按钮上显示的金额
		 */
        quickBtn1.setText(MyApp.context.getString(R.string.money)+new BigDecimal(String.valueOf(unAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());//原待收金额
        // The tag keeps the unrounded BigDecimal for quickBtnOnClick. Only this button is used;
        // the other four are hidden, 8 being View.GONE.
        quickBtn1.setTag(unAmount);
        quickBtn2.setVisibility(8);
        quickBtn3.setVisibility(8);
        quickBtn4.setVisibility(8);
        quickBtn5.setVisibility(8);
    }
}
