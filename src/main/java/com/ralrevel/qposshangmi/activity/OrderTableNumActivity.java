/*
 * Lets the user set how many people sit at a table and returns that number to the caller. The
 * count starts from the "tableNum" extra and is kept in one field that the minus and plus buttons
 * and the text watcher all update. Confirm returns it only when it is at least 1.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class OrderTableNumActivity extends BaseActivity {

    Context context;
    /**
     * Current people count, shared by the buttons, the text watcher and the confirm handler.
     */
    int tableNum;

    @Override
    public int bringContentViewId() {
        return R.layout.order_tablenum_layout;
    }
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.minusImgBtn)
    ImageButton minusImgBtn;
    @ViewInject(R.id.edit)
    EditText edit;
    @ViewInject(R.id.addImgBtn)
    ImageButton addImgBtn;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Intent intent = getIntent();
        try {
            // Missing extra gives 0, which confirm rejects until the user raises it.
            this.tableNum = intent.getIntExtra("tableNum", 0);//初始化人数
        } catch (Exception e) {
            e.printStackTrace();
            tableNum = 0;
        }

        backImgBtn.setOnClickListener(backOnClick);
        edit.setText(new StringBuilder().append(tableNum));
        edit.setSelection(edit.getText().length());
        minusImgBtn.setOnClickListener(minusImgBtnOnClick);
        addImgBtn.setOnClickListener(addImgBtnOnClick);
        // The watcher is attached after the initial text is set, so that first setText does not go
        // through the parse.
        edit.addTextChangedListener(txtWatcher);
        confirmBtn.setOnClickListener(confirmBtnOnClick);
    }

    private TextWatcher txtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {//调整人数
            try {
                String inputTableNum = s.toString();
                inputTableNum = inputTableNum.replace(context.getString(R.string.people), "");
                tableNum = Integer.parseInt(inputTableNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    View.OnClickListener minusImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//人减少
            // Clamped at 1, so from a start of 0 one press gives -1 and then 1.
            tableNum--;
            if (tableNum < 1) {
                tableNum = 1;   //不能小于1人
            }
            // Setting the text fires the watcher, which parses the same number back into tableNum.
            edit.setText(new StringBuilder().append(tableNum));
            edit.setSelection(edit.getText().length());
        }
    };

    View.OnClickListener addImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//人增加
            // No upper limit is applied.
            tableNum++;
            edit.setText(new StringBuilder().append(tableNum));
            edit.setSelection(edit.getText().length());
        }
    };

    View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards the value the buttons cannot push below 1 but that the start value or typed
            // text can.
            if(tableNum < 1) {
                OrderTableNumActivity.this.showToast(context.getString(R.string.people_num_greater0));
                return;//必须大于0
            }
            resultBack();
            OrderTableNumActivity.this.finish();
        }
    };

    /**
     * Puts the count under the same "tableNum" key it was read from and marks the result
     * RESULT_OK.
     */
    public void resultBack() {
        Intent intent = new Intent();
        intent.putExtra("tableNum", tableNum);
        setResult(Activity.RESULT_OK, intent);
    }

    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTableNumActivity.this.finish();
        }
    };

    /**
     * Every exit plays the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
