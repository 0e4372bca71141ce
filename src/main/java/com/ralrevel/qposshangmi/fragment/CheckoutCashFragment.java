/*
 * Cash-payment panel of the checkout screen. It shows the unpaid amount, offers quick buttons with
 * rounded-up totals, limits the cash field to text accepted by Utils.isOnlyPointNumber, and hands
 * the entered amount to the host CheckoutActivity as a cash payment. The amount arrives through
 * setUnAmount, which may come before or after onCreateView. updateData then refreshes the label,
 * the quick buttons and both check boxes, and changes to those boxes are mirrored back into the
 * activity.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.math.BigDecimal;

public class CheckoutCashFragment extends Fragment {

    private static final String TAG = CheckoutCashFragment.class.getName();

    View view;

    CheckoutActivity checkoutActivity;

    /**
     * Unpaid amount. It is null until setUnAmount runs, and updateData must not run while it is
     * null, since updateQuickBtn dereferences it.
     */
    BigDecimal unAmount = null;
    TextView unpriceTxt;
    Button payBtn;
    EditText cashEdt;
    CheckBox invoiceRdBtn, retainRdBtn;

    Button quickBtn1, quickBtn2, quickBtn3, quickBtn4, quickBtn5;
    /**
     * Currency prefix read from resources in onCreateView and placed before every quick-button
     * label.
     */
    String money;

    private View.OnClickListener payOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view1) {
            // Payment is attempted only while the activity's checkEnd flag is set; otherwise the
            // tap is ignored.
            if(checkoutActivity.checkEnd){
                try{
                    // An empty or malformed field makes the BigDecimal constructor throw
                    // NumberFormatException, which shows the amount error toast instead of paying.
                    // The field is cleared only after checkout returns.
                    BigDecimal pay = new BigDecimal(String.valueOf(cashEdt.getText()));
                    MyLogger.info(true, TAG, "支付金额:" + pay);
                    checkoutActivity.checkout(pay, StOrderService.PayType.CASH.payType, 0);
                    cashEdt.setText("");
                }catch (NumberFormatException e){
                    checkoutActivity.showToast(MyApp.context.getString(R.string.amount_error));
                }
            }
        }
    };


    CheckBox.OnCheckedChangeListener boxChangge = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each box writes its state into the activity, which holds the invoice and retain
            // choices; updateCheckBox reads them back.
            switch (buttonView.getId()){
                case R.id.invoiceRdBtn:
                    checkoutActivity.setInvoice(isChecked);
                    break;
                case R.id.retainRdBtn:
                    checkoutActivity.setRetain(isChecked);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.checkout_cash_fragment, container, false);

        money = view.getContext().getString(R.string.money);

        // The host context must be a CheckoutActivity, or this cast throws.
        checkoutActivity = (CheckoutActivity) view.getContext();

        unpriceTxt = (TextView) view.findViewById(R.id.unpriceTxt);
        payBtn = (Button) view.findViewById(R.id.payBtn);
        cashEdt = (EditText) view.findViewById(R.id.cashEdt);
        cashEdt.setSelection(cashEdt.getText().length());
        invoiceRdBtn = (CheckBox) view.findViewById(R.id.invoiceRdBtn);
        retainRdBtn = (CheckBox) view.findViewById(R.id.retainRdBtn);

        invoiceRdBtn.setOnCheckedChangeListener(boxChangge);
        retainRdBtn.setOnCheckedChangeListener(boxChangge);

        initQuickBtn();

        // setUnAmount may have run before the view existed; in that case the stored amount is
        // applied now.
        if (unAmount != null) {
            updateData();
        }
        payBtn.setOnClickListener(payOnClick);

        cashEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "beforeTextChanged>>>>>>>>>s = " + s + "\tstart = " + start + "\tcount = " + count + "\tafter = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged>>>>>>>>>s = " + s + "\tstart = " + start + "\tbefore = " + before + "\tcount = " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged>>>>>>>>>s = " + s.toString());
                // When Utils.isOnlyPointNumber rejects the text, the character before the cursor
                // (or the selected range) is removed. For example, typing at cursor 4 leaves
                // selectionStart 5, so [4,5) is deleted and the cursor returns to 4. setText runs
                // this watcher again on the shorter text.
                if (!TextUtils.isEmpty(s)) {
                    int selectionStart = cashEdt.getSelectionStart();
                    int selectionEnd = cashEdt.getSelectionEnd();
                    if (!Utils.isOnlyPointNumber(s.toString())) {
                        int deleteStart = Math.max(selectionStart - 1, 0);
                        s.delete(deleteStart, Math.max(selectionEnd, deleteStart + 1));
                        cashEdt.setText(s);
                        cashEdt.setSelection(Math.min(deleteStart, cashEdt.getText().length()));
                    }

                }
            }

        });

        return view;
    }

    public void setUnAmount(BigDecimal unAmount) {
        this.unAmount = unAmount;
        // unpriceTxt is assigned only in onCreateView, so it doubles as a check that the view
        // exists; before that, the amount is kept for onCreateView to apply.
        if (unpriceTxt != null) {
            updateData();
            cashEdt.setSelection(cashEdt.getText().length());
        }
    }

    private void updateCheckBox() {
        if (checkoutActivity != null) {
            // setChecked runs boxChangge only when the state changes, and then writes the same
            // value back to the activity.
            invoiceRdBtn.setChecked(checkoutActivity.getInvoice());
            retainRdBtn.setChecked(checkoutActivity.getRetain());
        }
    }

    public void updateData() {
        unpriceTxt.setText(BigDecimalUtils.roundToString(unAmount, 2));
        updateQuickBtn();
        updateCheckBox();
    }

    View.OnClickListener quickBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tags hold either the BigDecimal amount or an Integer total; both pass through their
            // string form, so 25 becomes 25.00.
            String editstr = new BigDecimal(String.valueOf(view.getTag())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            cashEdt.setText(editstr);
            cashEdt.setSelection(cashEdt.getText().length());
        }
    };

    private void initQuickBtn() {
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

    public void updateQuickBtn() {
        // Amounts are handled in cents, truncated to int. The last four digits give the amount
        // modulo 100 and the last five give it modulo 1000. For example, 150.00 gives 15000, whose
        // last four digits 5000 mean 50.00, so is50 is set; 1100.00 gives 110000, whose last five
        // digits mean 100.00, so is100 is set.
        int unamountPon = (int) (unAmount.doubleValue() * 100);
        String unamountPonStr = String.valueOf(unamountPon);
        if (unamountPonStr.length() >= 4) {
            unamountPonStr = unamountPonStr.substring(unamountPonStr.length() - 4, unamountPonStr.length());
        }
        Double unamountShiYuanPon = Double.parseDouble(unamountPonStr) / 100;
        boolean is50 = false;
        boolean is100 = false;
        if (unamountShiYuanPon == 50.00) {
            is50 = true;
        }

        unamountPonStr = String.valueOf(unamountPon);
        if (unamountPonStr.length() >= 5) {
            unamountPonStr = unamountPonStr.substring(unamountPonStr.length() - 5, unamountPonStr.length());
        }
        Double unamountBaiYuanPon = Double.parseDouble(unamountPonStr) / 100;
        if (unamountBaiYuanPon == 100.00) {
            is100 = true;
        }

        //按钮1
        quickBtn1.setText(money + new BigDecimal(String.valueOf(unAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        quickBtn1.setTag(unAmount);

        //按钮2(固定5元)
        int unamount5 = (int) (unAmount.doubleValue() * 100);
        // Integer division by 1000 keeps the whole tens. 23.40 (2340 cents) gives 2*10+5 = 25,
        // shown because 25 > 23.40; 27.00 also gives 25 and is hidden.
        unamount5 = ((int) (unamount5 / 1000)) * 10 + 5;
        if (unamount5 > unAmount.doubleValue() && is50 == false && is100 == false) {
            quickBtn2.setText(money + unamount5);
            quickBtn2.setTag(unamount5);
            quickBtn2.setVisibility(View.VISIBLE);
        } else {
            quickBtn2.setVisibility(View.GONE);
        }

        //按钮3(固定10元)
        int unamount10 = (int) (unAmount.doubleValue() * 100);
        // Next multiple of ten above the tens part, so 23.40 gives 30.
        unamount10 = ((int) (unamount10 / 1000)) * 10 + 10;
        if (unamount10 > unAmount.doubleValue() && (unAmount.doubleValue() - 10) != unAmount.doubleValue() && is50 == false && is100 == false) {
            quickBtn3.setText(money + unamount10);
            quickBtn3.setTag(unamount10);
            quickBtn3.setVisibility(View.VISIBLE);
        } else {
            quickBtn3.setVisibility(View.GONE);
        }

        //按钮4(固定50元)
        int unamount50 = (int) (unAmount.doubleValue() * 100);
        // Division by 10000 keeps the whole hundreds, so 23.40 gives 0*100+50 = 50. It must also
        // exceed the ten-button total, and it is hidden for an exact hundred: 200.00 gives 250,
        // and 250-50 equals the amount.
        unamount50 = ((int) (unamount50 / 10000)) * 100 + 50;
        if (unamount50 > unAmount.doubleValue() && unamount50 > unamount10 && (unamount50 - 50) != unAmount.doubleValue() && is50 == false && is100 == false) {
            quickBtn4.setText(money + unamount50);
            quickBtn4.setTag(unamount50);
            quickBtn4.setVisibility(View.VISIBLE);
        } else {
            quickBtn4.setVisibility(View.GONE);
        }

        //按钮5(固定100)
        int unamount100 = (int) (unAmount.doubleValue() * 100);
        // 23.40 gives 100, shown because it is above 50. An exact hundred hides it the same way.
        // Unlike buttons 2 to 4, it stays visible when is50 is set, so 150.00 shows 200.
        unamount100 = ((int) (unamount100 / 10000)) * 100 + 100;
        if (unamount100 > unAmount.doubleValue() && unamount100 > unamount50 && (unamount100 - 100) != unAmount.doubleValue() && is100 == false) {
            quickBtn5.setText(money + unamount100);
            quickBtn5.setTag(unamount100);
            quickBtn5.setVisibility(View.VISIBLE);
        } else {
            quickBtn5.setVisibility(View.GONE);
        }

    }
}
