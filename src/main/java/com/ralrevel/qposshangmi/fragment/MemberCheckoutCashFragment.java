/*
 * Shows the cash receivable for a member recharge and starts the recharge when the pay button is
 * pressed. setData stores the amount, marketing activity and member; onCreateView inflates the
 * layout and binds the views; onViewCreated then writes the labels once from the stored values and
 * wires the button to the host activity's recharge method. setData therefore has to run before the
 * view is created for the labels to show its values.
 */
package com.ralrevel.qposshangmi.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.MemberToRechargeActivity;
import com.ralrevel.qposshangmi.app.MyApp;

/**
 * 会员充值收款页
 */
public class MemberCheckoutCashFragment extends Fragment {
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.payBtn)
    Button payBtn;
    View view;
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    private String amount;
    private Mb_Marketing currMarketing;
    private Mb_Member mb_member;

    public MemberCheckoutCashFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_cash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a marketing activity the label joins the full-amount text, its reach amount, the
        // give text and its give amount; without one it shows the not-selected message.
        if (currMarketing != null) {
            tv_activity.setText(MyApp.context.getString(R.string.full) + currMarketing.getReachamountToBig() + MyApp.context.getString(R.string.give) + currMarketing.getGiveamountToBIg());

        } else {
            tv_activity.setText(MyApp.context.getString(R.string.member_notselected_maketing));
        }
        tvRecharge.setText(MyApp.context.getString(R.string.this_receivable) + amount);
        // The host must be a MemberToRechargeActivity, since the click casts getActivity() to it
        // and passes the stored amount.
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MemberToRechargeActivity) getActivity()).recharge("1", null, amount);
            }
        });
    }

    public void setData(String amount, Mb_Marketing currMarketing, Mb_Member mb_member) {
        this.amount = amount;
        this.currMarketing = currMarketing;
        this.mb_member = mb_member;
    }
}
