/*
 * Edits the number of copies to print, stored as an int in SettingPrefs. onCreate fills the text
 * field with the stored count. The plus and minus buttons change only the field text, and only
 * confirm parses the field and saves it before finishing. Back leaves without saving.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import org.xutils.view.annotation.ViewInject;

public class SettingPrintnumActivity extends BaseActivity {

    @ViewInject(R.id.addImgBtn)
    ImageButton addImgBtn;
    @ViewInject(R.id.minusImgBtn)
    ImageButton minusImgBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;


    @ViewInject(R.id.numEdt)
    EditText numEdt;

    Context context;
    private View.OnClickListener confirmOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            try {
                int num = 1;
                // An empty field saves 1. Text that is not an int, such as "abc" or a value past
                // the int range, throws, and the catch shows setting_error and keeps the screen
                // open. This path applies no lower limit, so a typed "0" is stored as 0.
                if(numEdt.getText() != null && numEdt.getText().length() > 0){
                    num = Integer.parseInt(String.valueOf(numEdt.getText()));
                }
                SettingPrefs.getInstance().setPrintnum(num);
                finish();
            } catch (Exception e) {
                showToast(context.getString(R.string.setting_error));
            }
        }
    };

    private View.OnClickListener backOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener addOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            try {
                int num = 1;
                // The +1 applies only to parsed text, so an empty field becomes 1, not 2; "3"
                // becomes "4". Unparsable text shows the toast and leaves the field unchanged.
                if(numEdt.getText() != null && numEdt.getText().length() > 0){
                    num = Integer.parseInt(String.valueOf(numEdt.getText())) + 1;
                }
                String numStr = String.valueOf(num);
                numEdt.setText(numStr);
                // Moves the cursor after the last digit so further typing appends to the number.
                numEdt.setSelection(numStr.length());
            } catch (Exception e) {
                showToast("请输入正确数量!");
            }
        }
    };

    private View.OnClickListener minusOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            try {
                int num = 1;
                if(numEdt.getText() != null && numEdt.getText().length() > 0){
                    num = Integer.parseInt(String.valueOf(numEdt.getText())) - 1;
                }

                // Keeps the count at 1 or more: "1" becomes 0 and is raised to 1, "-5" becomes -6
                // and is raised to 1, and an empty field stays 1.
                if(num <= 0) num = 1;

                String numStr = String.valueOf(num);
                numEdt.setText(numStr);
                numEdt.setSelection(numStr.length());
            } catch (Exception e) {
                showToast("请输入正确数量!");
            }
        }
    };

    @Override
    public int bringContentViewId() {
        return R.layout.setting_printnum_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SettingPrintnumActivity.this;
        // If reading the preference fails, the field keeps its layout text; the next line still
        // places the cursor at the end of whatever is there.
        try {
            numEdt.setText(String.valueOf(SettingPrefs.getInstance().getPrintnum()));
        } catch (Exception e) {
        }
        numEdt.setSelection(numEdt.getText().length());

        addImgBtn.setOnClickListener(addOnClick);
        minusImgBtn.setOnClickListener(minusOnClick);
        backImgBtn.setOnClickListener(backOnClick);
        confirmBtn.setOnClickListener(confirmOnClick);
    }


    /**
     * All exits, whether save or back, play the logout animations here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin,R.anim.logoutout);
    }
}
