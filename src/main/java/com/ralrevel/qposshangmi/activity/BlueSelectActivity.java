/*
 * Lets the user tick one of two check boxes and returns the choice to the caller as an int "type"
 * extra. The incoming type (1 or 2) pre-ticks the matching box. Confirm maps the boxes back to 1,
 * 2 or 0 and returns it with RESULT_OK, while the back button finishes without setting a result.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import org.xutils.view.annotation.ViewInject;

public class BlueSelectActivity extends BaseActivity {
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    private int type;
    @ViewInject(R.id.blue_RONGTA)
    CheckBox blue_RONGTA;
    @ViewInject(R.id.blue_SPRT)
    CheckBox blue_SPRT;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Defaults to 0 when the extra is absent, and 0 leaves both boxes unticked in init.
        type = getIntent().getIntExtra("type", 0);
        init();
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_blue_select;
    }


    private void init() {
        if (type == 1)
        {
            blue_RONGTA.setChecked(true);
        }
        else if (type == 2)
        {
            blue_SPRT.setChecked(true);
        }

        backImgBtn.setOnClickListener(backOnClick);
        confirmBtn.setOnClickListener(confirmBtnOnClick);
    }

    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try
            {
                // Both boxes ticked is rejected with a toast and the screen stays open; otherwise
                // RONGTA gives 1, SPRT gives 2 and neither gives 0.
                if ((blue_RONGTA.isChecked() && blue_SPRT.isChecked()))
                {
                    MyApp.showToast(context.getString(R.string.blue_selected));
                }
                else
                {
                    if (blue_RONGTA.isChecked())
                    {
                        type = 1;
                    }
                    else if (blue_SPRT.isChecked())
                    {
                        type = 2;
                    }
                    else
                    {
                        type = 0;
                    }

                    resultBack();
                }
            }catch (Exception e)
            {
                // Any exception finishes the screen without setting a result.
                e.printStackTrace();
                finish();
            }
        }
    };

    /**
     * Sends the current type back as the "type" extra with RESULT_OK and closes the screen.
     */
    public void resultBack()
    {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every exit, including resultBack and the exception path, passes through here, so the
     * logoutin/logoutout transition is always applied.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
