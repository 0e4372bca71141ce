/*
 * Recharges the account of the member passed in the member extra. The screen shows the member's
 * balance and name, an amount field that drops characters a numeric check rejects, and a grid of
 * recharge promotions loaded in onCreate where one item at a time can be selected. The recharge
 * button checks the amount and opens MemberToRechargeActivity for a result; on success the member
 * is fetched again on a worker thread, or the balance is estimated locally, and shown. Leaving by
 * the back button or back key returns the member to the caller under mMember.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.mb.MbMarketingBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.adapterHelp.BaseAdapterHelper;
import com.ralrevel.qposshangmi.adapter.adapterHelp.QuickAdapter;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 顾客账户-充值
 *
 */
public class MemberRechargeActivity extends BaseActivity {
    Context context;
    private Mb_Member mMember;
    @ViewInject(R.id.member_recharge)
    Button member_recharge;
    @ViewInject(R.id.recharge_list)
    GridView recharge_list;
    @ViewInject(R.id.recharge_edit)
    EditText recharge_edit;
    private QuickAdapter adapter;
    //选中了哪一项充值优惠
    private int currSelect = -1;

    // 充值优惠的活动
    private List<Mb_Marketing> list;
    private MbMarketingBus mbMarketingBus;
    private Mb_Marketing currMarketing;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    /**
     * Request code for the recharge screen; onActivityResult tests the literal 233, so both must
     * stay equal.
     */
    private final int RECHARGE = 233;

    @ViewInject(R.id.balance)
    TextView balance;
    @ViewInject(R.id.member_name)
    TextView member_name;

    @Override
    public int bringContentViewId() {
        return R.layout.activity_member_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // mMember stays null when the extra is missing; then a notice is shown and the balance and
        // name stay unset.
        mMember = (Mb_Member) getIntent().getExtras().getSerializable("member");
        member_recharge.setOnClickListener(rechargeOnClick);
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        if (mMember != null) {
            if (!TextUtils.isEmpty(""+mMember.getBalanceToBig())) {
                balance.setText("" + mMember.getBalanceToBig());
            }
            if (!TextUtils.isEmpty(mMember.getName())) {
                member_name.setText(mMember.getName());
            }
        } else {
            MyApp.showToast(context.getString(R.string.member_info_error));
        }
        initView();
    }

    private void initView() {
        recharge_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(getClass().getName(), "beforeTextChanged>>>>>>>>>>>>s = " + s + "\tstart = " + start + "\tcount = " + count + "\tafter" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(getClass().getName(), "beforeTextChanged>>>>>>>>>>>>s = " + s + "\tstart = " + start + "\tcount = " + count + "\tcount" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(getClass().getName(), "afterTextChanged>>>>>>>>>>>>s = " + s);

                // When the new text fails Utils.isOnlyPointNumber, the character just before the
                // cursor, normally the one just typed, is removed, or the last one when the cursor
                // is at the start; the cursor then moves one place left, kept within the text.
                // Example: typing a after 12.3 gives 12.3a with the cursor at 5; the a is deleted
                // and the cursor is set to 4.
                if (!TextUtils.isEmpty(s)) {
                    int selectionStart = recharge_edit.getSelectionStart();
                    int selectionEnd = recharge_edit.getSelectionEnd();
                    if (!Utils.isOnlyPointNumber(s.toString())) {
                        if (selectionStart > 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                        } else {
                            s.delete(s.length() - 1, s.length());
                        }
                        recharge_edit.setText(s);
                        recharge_edit.setSelection(selectionStart > 0 ? Math.min(selectionStart - 1, recharge_edit.getText().length()) : recharge_edit.getText().length());
                    }
                }
            }

        });
        // Promotions are loaded before binding because setData builds the adapter from list.
        getData();
        setData();
    }

    View.OnClickListener rechargeOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty amount, or one of zero or less, is refused.
            if (recharge_edit.getText().toString().equals("") || Double.valueOf(recharge_edit.getText().toString()) <= 0) {
                showToast(MemberRechargeActivity.this.context.getString(R.string.input_recharge_please));
            } else {
                // Without a promotion only a notice is shown; the else branch below still opens
                // the recharge screen with a null promotion.
                if (currMarketing == null){
                    showToast(MemberRechargeActivity.this.context.getString(R.string.unselected_markting));
                }
                if (currMarketing != null){
                    // With a promotion, the amount must reach its threshold rounded to two places:
                    // with a threshold of 100.00, an entry of 80 is refused and 100 passes.
                    if (Double.valueOf(recharge_edit.getText().toString()) <
                            Double.valueOf(BigDecimalUtils.roundToString(currMarketing.getReachamountToBig(),2))) {
                        showToast(MemberRechargeActivity.this.context.getString(R.string.please_input_recharge));
                    } else {
                        Intent intent = new Intent(MemberRechargeActivity.this,
                                MemberToRechargeActivity.class);
                        // The amount goes on as the typed text, together with the promotion and
                        // the member.
                        intent.putExtra("amount", recharge_edit.getText().toString());
                        intent.putExtra("currMarketing",currMarketing);
                        intent.putExtra("member", mMember);
                        startActivityForResult(intent, RECHARGE);
                    }
                }else {
                    Intent intent = new Intent(MemberRechargeActivity.this,
                            MemberToRechargeActivity.class);
                    intent.putExtra("amount", recharge_edit.getText().toString());
                    intent.putExtra("currMarketing",currMarketing);
                    intent.putExtra("member", mMember);
                    startActivityForResult(intent, RECHARGE);
                }
            }
        }
    };

    /**
     * Loads the promotions shown in the grid through MbMarketingBus.getEffect, synchronously,
     * during onCreate.
     */
    private void getData() {
        mbMarketingBus = new MbMarketingBus();
        list = mbMarketingBus.getEffect(6);
    }

    private void setData() {
        if (adapter == null) {
            adapter = new QuickAdapter<Mb_Marketing>(this, R.layout.item_member_recharge, list) {
                @Override
                protected void convert(BaseAdapterHelper helper, Mb_Marketing item) {
                    // The item at currSelect gets the selected background and the others the
                    // normal one.
                    if (helper.getPosition() == currSelect) {
                        helper.setBackgroundRes(R.id.member_recharge_item, R.drawable.member_chance);
                    } else {
                        helper.setBackgroundRes(R.id.member_recharge_item,
                                R.drawable.up_member_level);
                    }
                    // The label joins the threshold and the gift amount between the two string
                    // resources; the second line shows the points given.
                    helper.setText(R.id.member_recharge_name, context.getString(R.string.full) + item.getReachamountToBig() + context.getString(R.string.give) + item.getGiveamountToBIg());
                    helper.setText(R.id.member_recharge_this, context.getString(R.string.giv_integral) + item.getGiveintegral());
                }
            };
            recharge_list.setAdapter(adapter);
            recharge_list
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Tapping the selected item clears the choice, tapping another selects
                            // it; the whole grid is then redrawn so the highlight follows.
                            if (currSelect == position) {
                                currSelect = -1;
                                currMarketing = null;
                            } else {
                                currSelect = position;
                                currMarketing = list.get(position);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            adapter.replaceAll(list);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the recharge screen updates the balance.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
            try {
                // The return extra holds the recharged amount as text, used only when the server
                // fetch gives nothing.
                final String am = data.getStringExtra("return");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MemberHttp mMemberHttp=new MemberHttp();
                            // A fresh record from the server replaces the member and its balance.
                            final Mb_Member MemberData = mMemberHttp.getMemberInfo(mMember);
                            if (MemberData != null) {
                                mMember = MemberData;
                            } else {
                                // 未选充值优惠时没有赠送金额
                                double giveAmount = currMarketing != null ? Double.valueOf(currMarketing.getGiveamount()) : 0;
                                // Local estimate: gift plus recharged amount plus the old balance
                                // rounded to two places; a balance of 50.00, amount 100 and gift
                                // 20 give 170.0.
                                mMember.setBalanceToBig(BigDecimalUtils.getValueBigDecimal(""+(giveAmount + Double.valueOf(am) + Double.valueOf(BigDecimalUtils.roundToString(mMember.getBalanceToBig(), 2)))));
                            }
                            // The balance label is written on the UI thread, rounded to two places
                            // and shown as a double.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    balance.setText(""+Double.valueOf(BigDecimalUtils.roundToString(mMember.getBalanceToBig(), 2)));
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }).start();
            } catch (Exception e) {

            }
        }
    }
    View.OnClickListener backImgBtnOnClick =new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };
    /**
     * Returns the member, updated if a recharge succeeded, under mMember with result -1, the value
     * of Activity.RESULT_OK.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("mMember", mMember);
        setResult(-1, intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so the caller also gets the member; returning false
        // skips the default back handling, since back() already finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
