/*
 * Collects a new member password typed twice and, in change mode, the old password as well. The
 * isFrist flag, fixed at construction, decides in init whether the old-password row is hidden, and
 * it also decides which fields confirm checks. On valid input the listener's member_pass_sure
 * receives the old and new passwords. On invalid input a toast is shown and the dialog stays open.
 * Cancel goes to member_pass_cancle.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

/**
 * 会员密码设置
 */

public class DialogMemberPass extends Dialog implements View.OnClickListener {


    Context context;
    /**
     * True for first-time setup, where no old password is asked for. It is read in init and again
     * on each confirm.
     */
    boolean isFrist;

    private DialogClickListener listener;

    @BindView(R.id.edit_member_pass)
    EditText edit_member_pass;
    @BindView(R.id.edit_member_pass_sure)
    EditText edit_member_pass_sure;
    @BindView(R.id.edit_set_oldpass)
    EditText edit_set_oldpass;
    @BindView(R.id.lin_set_oldpass)
    LinearLayout lin_set_oldpass;


    public interface DialogClickListener {
        void member_pass_sure(Dialog dialog, String oldPassword, String newPassword);

        void member_pass_cancle(Dialog dialog);
    }


    public DialogMemberPass(Context context, int theme, boolean isFrist, DialogClickListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
        this.isFrist = isFrist;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_pass);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        // Runs after binding, because lin_set_oldpass is null until ButterKnife.bind fills it.
        if (isFrist) {
            lin_set_oldpass.setVisibility(View.GONE);
        } else {
            lin_set_oldpass.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.member_pass_sure, R.id.member_pass_cancle})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.member_pass_sure:
                // First-time path: both new fields must be non-empty and equal, and the old
                // password is sent as an empty string. For example, "1234" and "1234" yield
                // member_pass_sure(this, "", "1234"), while "1234" and "1243" only show the
                // mismatch toast.
                if (isFrist) {
                    if (TextUtils.isEmpty(edit_member_pass.getText().toString()) || TextUtils.isEmpty(edit_member_pass_sure.getText().toString())) {
                        MyApp.showToast(context.getString(R.string.vip_pay_password_input));
                    } else {
                        if (edit_member_pass.getText().toString().equals(edit_member_pass_sure.getText().toString())) {
                            listener.member_pass_sure(this, "", edit_member_pass.getText().toString());
                        } else {
                            MyApp.showToast(context.getString(R.string.password_sure_error));
                        }
                    }
                } else {
                    // The change path adds the old-password field to the emptiness check and
                    // reports empty fields before any mismatch.
                    if (TextUtils.isEmpty(edit_member_pass.getText().toString()) || TextUtils.isEmpty(edit_member_pass_sure.getText().toString())
                            || TextUtils.isEmpty(edit_set_oldpass.getText().toString())) {
                        MyApp.showToast(context.getString(R.string.vip_pay_password_input));
                    } else {
                        // The comparison is exact and case-sensitive, with no trimming, so a
                        // trailing space in one field counts as a mismatch.
                        if (edit_member_pass.getText().toString().equals(edit_member_pass_sure.getText().toString())) {
                            listener.member_pass_sure(this, edit_set_oldpass.getText().toString(), edit_member_pass.getText().toString());
                        } else {
                            MyApp.showToast(context.getString(R.string.password_sure_error));
                        }
                    }
                }
                break;
            case R.id.member_pass_cancle:
                listener.member_pass_cancle(this);
                break;

        }
    }
}
