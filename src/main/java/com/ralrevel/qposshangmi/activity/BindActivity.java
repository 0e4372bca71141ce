/*
 * Runs a two-step terminal binding screen. First the user types a numeric POS id, which
 * PosIdCheckTask sends through TermBindHttp.bindPos off the main thread. On success the same edit
 * box and next button are reused to take a code, which SureCheckTask sends through surePos
 * together with the stored posid. Both tasks reach the activity through a WeakReference and
 * compare the returned string with RequestCommon.ResultInfo values in onPostExecute. A confirmed
 * bind hides the inputs and shows an OK button leading to LoginActivity, while the back button or
 * back key returns from the second step to the first.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.service.http.TermBindHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.KeyShow;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

public class BindActivity extends BaseActivity {
    MyApp myApp;
    /**
     * Code confirmed in the second step, stored by sureCheckOk.
     */
    String serial;
    TermBindHttp termBindHttp;
    @ViewInject(R.id.nextBtn)
    Button nextBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.copyverTxt)
    TextView copyverTxt;
    @ViewInject(R.id.copyrightTxt)
    TextView copyrightTxt;
    @ViewInject(R.id.registerBtn)
    Button registerBtn;
    @ViewInject(R.id.edit_botline)
    ImageView edit_botline;
    @ViewInject(R.id.okBtn)
    Button okBtn;
    @ViewInject(R.id.okInfo)
    TextView okInfo;
    @ViewInject(R.id.sjxjEdt)
    EditText editText;

    /**
     * Id accepted in the first step, set by posIdOk; SureCheckTask reads it as the second argument
     * to surePos, so the second step relies on the first having succeeded.
     */
    Integer posid;
    Context context;

    /**
     * Opens StoreManageActivity with the register extra set to true; this screen is not finished,
     * so it stays beneath it.
     */
    private View.OnClickListener registerBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BindActivity.this, StoreManageActivity.class);
            intent.putExtra("register", true);
            BindActivity.this.startActivity(intent);
        }
    };

    @Override
    public int bringContentViewId() {
        return R.layout.bind_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so listeners and tasks can load string resources.
        context = this;

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard when the screen opens, showing it if hidden and hiding it if
        // shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        myApp = (MyApp) context.getApplicationContext();
        termBindHttp = new TermBindHttp();

        // The next button starts in the first step; posIdOk and back() swap its listener between
        // commitImgBtnOnClick and commitImgSecondBtnOnClick.
        nextBtn.setOnClickListener(commitImgBtnOnClick);
        registerBtn.setOnClickListener(registerBtnOnClick);
        String vision = "1.1.8.20181101";
        // Splitting a four-part dotted string gives four parts, and only the first three are
        // appended after " V", so the last part never appears in the label.
        String[] visionSub = vision.split("\\.");
        copyverTxt.setText(new StringBuilder(context.getString(R.string.copyright))
                .append(" V").append(visionSub[0]).append(".").append(visionSub[1])
                .append(".").append(visionSub[2]));
    }

    /**
     * Empty or non-numeric text makes Integer.valueOf throw NumberFormatException, which is
     * caught, so the click does nothing; input "42" starts a PosIdCheckTask with 42.
     */
    View.OnClickListener commitImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Integer posId = Integer.valueOf(editText.getText().toString());
                if (posId != null) {

                    BindActivity.PosIdCheckTask posIdCheckTask = new BindActivity.PosIdCheckTask(new WeakReference<BindActivity>(BindActivity.this),
                            posId);
                    posIdCheckTask.execute();
                }
            } catch (Exception e) {
                return ;
            }
        }
    };

    /**
     * Empty text starts no task; any other text is sent as the code, and SureCheckTask pairs it
     * with the posid stored in the first step.
     */
    View.OnClickListener commitImgSecondBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try
            {
                String serial = String.valueOf(editText.getText());

                if (serial != null && !serial.equals("") && serial.length() > 0) {

                    BindActivity.SureCheckTask sureCheckTask = new BindActivity.SureCheckTask(new WeakReference<BindActivity>(BindActivity.this),
                            serial);
                    sureCheckTask.execute();
                }
            }catch(Exception e)
            {
                return;
            }
        }
    };


    /**
     * Blocking network call made from doInBackground; the caller matches the returned string
     * against ResultInfo values.
     */
    public String posIdCheck(Integer posid) {
        return termBindHttp.bindPos(posid);
    }

    public String sureCheck(String serial, Integer posid) {
        return termBindHttp.surePos(serial,posid);
    }

    /**
     * Clears the box and shows the returned text itself as a toast.
     */
    public void posIdError(String result) {
        editText.setText("");
        showToast(result);

    }

    /**
     * Moves the screen to the second step: stores the accepted id, changes the hint, shows the
     * back button and rebinds the next button so its next click sends a code.
     */
    private void posIdOk(Integer posid) {
        this.posid = posid;
        editText.setHint(context.getString(R.string.input_code));
        editText.setText("");

        backImgBtn.setVisibility(View.VISIBLE);
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        nextBtn.setText(context.getString(R.string.confirm));
        nextBtn.setOnClickListener(commitImgSecondBtnOnClick);
    }



    private void sureError(String info) {
        editText.setText("");
        showToast(info);

    }

    /**
     * Final state: hides every input control and the register button, shows okInfo and the OK
     * button, and hides the keyboard because the box is now invisible.
     */
    public void sureCheckOk(String serial) {
        this.posid = posid;
        this.serial = serial;

        okBtn.setVisibility(View.VISIBLE);
        okBtn.setOnClickListener(okBtnOnClick);

        copyrightTxt.setVisibility(View.INVISIBLE);
        edit_botline.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
        nextBtn.setVisibility(View.INVISIBLE);
        registerBtn.setVisibility(View.INVISIBLE);

        okInfo.setVisibility(View.VISIBLE);
        KeyShow.hideKey(editText);
    }

    /**
     * Undoes posIdOk and sureCheckOk, restoring the first-step hint, label, listener and
     * visibility; posid keeps its old value until another id is accepted.
     */
    private void back() {
        editText.setHint(context.getString(R.string.input_posid));
        editText.setText("");
        editText.setVisibility(View.VISIBLE);
        edit_botline.setVisibility(View.VISIBLE);
        copyrightTxt.setVisibility(View.VISIBLE);

        backImgBtn.setVisibility(View.INVISIBLE);
        okBtn.setVisibility(View.INVISIBLE);
        nextBtn.setText(context.getString(R.string.nextstep));
        nextBtn.setOnClickListener(commitImgBtnOnClick);
        nextBtn.setVisibility(View.VISIBLE);
        registerBtn.setVisibility(View.VISIBLE);

        okInfo.setVisibility(View.INVISIBLE);
        KeyShow.showKey(editText);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown; when backImgBtn is visible (second or final
        // step), it returns the screen to the first step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backImgBtn.getVisibility() == View.VISIBLE)
            {
                back();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Holds the entered id; each callback receives the BindActivity and makes its UI calls on it.
     */
    private class PosIdCheckTask extends WeakAsyncTask<String, Integer, String, BindActivity> {
        Integer posid;

        protected PosIdCheckTask(WeakReference<BindActivity> mTarget, Integer posid) {
            super(mTarget);
            this.posid = posid;
        }

        @Override
        protected void onPreExecute(BindActivity bindActivity) {
        }

        @Override
        protected String doInBackground(BindActivity bindActivity, String... strings) {
            return bindActivity.posIdCheck(posid);
        }

        @Override
        protected void onPostExecute(BindActivity bindActivity, String result) {
            // SUCCESS moves to the second step, ERROR ends with no message, and any other string
            // is shown to the user as a toast.
            if (RequestCommon.ResultInfo.SUCCESS.getResultInfo().equals(result))
            {
                bindActivity.posIdOk(posid);
            } else if (RequestCommon.ResultInfo.ERROR.getResultInfo().equals(result)) {
                return ;
            }else
            {
                bindActivity.posIdError(result);
            }
        }
    }

    class SureCheckTask extends WeakAsyncTask<String, Intent, String, BindActivity> {
        String serial;

        SureCheckTask(WeakReference<BindActivity> mTarget, String serial) {
            super(mTarget);
            this.serial = serial;
        }

        @Override
        protected void onPreExecute(BindActivity bindActivity) {

        }

        @Override
        protected String doInBackground(BindActivity bindActivity, String... params) {
            // posid is read when the background work runs, so it holds the value set by the last
            // posIdOk.
            return BindActivity.this.sureCheck(serial, bindActivity.posid);
        }

        @Override
        protected void onPostExecute(BindActivity bindActivity, String result) {
            // Here ERROR and ERROR_HTTP map to fixed resource messages; any other string is shown
            // exactly as returned.
            if (RequestCommon.ResultInfo.SUCCESS.getResultInfo().equals(result))
            {
                bindActivity.sureCheckOk(serial);
            } else if (RequestCommon.ResultInfo.ERROR.getResultInfo().equals(result)) {
                bindActivity.sureError(context.getString(R.string.bind_code_error));
            } else if (RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo().equals(result)) {
                bindActivity.sureError(context.getString(R.string.server_error));
            } else {
                bindActivity.sureError(result);
            }
        }
    }

    View.OnClickListener okBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens LoginActivity and finishes this screen.
            Intent intent = new Intent(BindActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();

        }
    };

    View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * Pairs TERM_NO with 0 and TERM_KEY with 1; getType returns that number.
     */
    public enum Type {
        TERM_NO(0), TERM_KEY(1);
        int type = 0;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }
}
