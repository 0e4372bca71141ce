/*
 * Asks for a member's payment password. After ButterKnife binding in onCreate, confirm forwards
 * non-empty input to the listener's member_pass_sure, and cancel calls member_pass_cancle. Neither
 * path dismisses the dialog here, so the listener decides when to close it.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

/**
 * 会员支付密码输入
 */

public class DialogMemberInputPass extends Dialog implements View.OnClickListener {

    /**
     * Must be set before confirm or cancel is tapped, since it is called without a null check.
     */
    private DialogClickListener listener;
    Context context;

    @BindView(R.id.member_input_pass)
    EditText member_input_pass;


    public interface DialogClickListener {
        void member_pass_sure(Dialog dialog,String password);

        void member_pass_cancle(Dialog dialog);
    }


    public DialogMemberInputPass(Context context, int theme, DialogClickListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_input);
        init();
    }

    private void init() {
        ButterKnife.bind(this);

    }



    @OnClick({R.id.member_pass_sure,R.id.member_pass_cancle})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            
            case R.id.member_pass_sure:
                // Empty input shows a prompt toast and leaves the dialog open. Any non-empty
                // string, even one of only spaces, is passed on unchanged.
                if (!TextUtils.isEmpty(member_input_pass.getText().toString())) {
                    listener.member_pass_sure(this,member_input_pass.getText().toString());
                }else {
                    // The toast text is read through the application-wide context held by MyApp.
                    MyApp.showToast(MyApp.context.getString(R.string.vip_pay_password_input));
                }
                break;
            case R.id.member_pass_cancle:
                listener.member_pass_cancle(this);
                break;
            
        }
    }
}
