/*
 * A dialog for choosing why a member is being cancelled. Two check boxes act as alternative
 * choices, and checking the own-reason box shows a free-text field. Views are bound with
 * ButterKnife in onCreate. The confirm button passes the chosen reason text to the listener's
 * member_pass_sure.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.qposshangmi.R;

/**
 * 会员注销
 */

public class DialogMemberCancle extends Dialog implements View.OnClickListener {

    /**
     * Receives the result. It must be non-null before confirm is tapped, since onClick calls it
     * without a check.
     */
    private DialogClickListener listener;
    private Context context;

    @BindView(R.id.cb_check_throw)
    CheckBox cbCheckThrow;
    @BindView(R.id.cb_check_myself)
    CheckBox cbCheckMyself;
    @BindView(R.id.editSms)
    EditText editSms;
    @BindView(R.id.btn_confirm_order)
    TextView btnConfirmOrder;




    public interface DialogClickListener {
        void member_pass_sure(Dialog dialog,String cancleReason);

        void member_pass_cancle(Dialog dialog);
    }


    public DialogMemberCancle(Context context, int theme, DialogClickListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_cancle);
        init();
    }

    private void init() {
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

    }



    @OnClick({R.id.cb_check_throw, R.id.cb_check_myself, R.id.btn_confirm_order })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cb_check_throw:
                // Checking one box unchecks the other, but unchecking a box leaves both clear, so
                // confirm can fire with neither chosen.
                if (cbCheckThrow.isChecked()) {
                    cbCheckMyself.setChecked(false);
                }
                break;
            case R.id.cb_check_myself:
                if (cbCheckMyself.isChecked()) {
                    cbCheckThrow.setChecked(false);
                    editSms.setVisibility(View.VISIBLE);
                } else {
                    editSms.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_confirm_order:

                String cancleReason="";
                // With cb_check_throw checked, the reason is that box's label text. Otherwise,
                // including when neither box is checked, it is whatever is typed in editSms, which
                // may be empty.
                if (cbCheckThrow.isChecked()){
                    cancleReason=cbCheckThrow.getText().toString();
                }else {
                    cancleReason=editSms.getText().toString();
                }

                listener.member_pass_sure(this,cancleReason);
                break;


        }
    }
}
