/*
 * Lets the user type a kitchen printer IP address and returns it to the caller. The address passed
 * in the "ip" extra is shown for editing. The confirm button returns the typed text as the "ip"
 * extra with RESULT_OK, while back closes without setting a result.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class SettingKitchenActivity extends BaseActivity{
    @Override
    public int bringContentViewId() {
        return R.layout.setting_kitchen_layout;
    }

    Context context;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.edit)
    EditText edit;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;

    String ip="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        ip=getIntent().getStringExtra("ip");
        init();
    }
    private void init(){
        // getStringExtra gives null when the caller passed no address, so the box then starts
        // empty.
        if (ip != null) {
            edit.setText(ip);
        } else {
            edit.setText("");
        }
        // Puts the cursor after the existing text.
        edit.setSelection(edit.getText().length());
        backImgBtn.setOnClickListener(backOnClick);
        confirmBtn.setOnClickListener(confirmBtnOnClick);
    }
    View.OnClickListener confirmBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The text is returned as typed. If anything in this block throws, an error toast
                // is shown and the screen closes.
                ip = edit.getText().toString();
                resultBack();
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context.getString(R.string.setting_kitprint_ip_error));
                finish();
            }
        }
    };
    public void resultBack() {
        Intent intent = new Intent();
        intent.putExtra("ip", ip);
        setResult(RESULT_OK, intent);
        // resultBack closes the screen itself, so confirm needs no separate finish call.
        finish();
    }
    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
