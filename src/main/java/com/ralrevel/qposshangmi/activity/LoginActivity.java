package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.MyKeyboardUtil;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.mb.Mb_Person;
import com.selrenia.domain.service.AccountService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.Upgrade;
import com.selrenia.domain.service.http.LoginHttp;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    Context context;

    @ViewInject(R.id.sjxjEdt)
    EditText userEdt;
    @ViewInject(R.id.pswordEdt)
    EditText pswordEdt;

    @ViewInject(R.id.loginBtn)
    Button loginBtn;

    @ViewInject(R.id.copyverTxt)
    TextView copyverTxt;

    /**
     * Created in onCreate before any click can start LoginAsyn, which uses it for the handover
     * check and the login record.
     */
    AccountService serAccount;


    @Override
    public int bringContentViewId() {
        return R.layout.login_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        loginBtn.setOnClickListener(loginOnClick);
        serAccount = new AccountService();

        String version = "1.1.8.20181101";
        String[] vison = version.split("\\.");
        copyverTxt.setText(new StringBuilder(context.getString(R.string.copyright)).append(" V").append(vison[0]).append(".").append(vison[1]).append(".").append(vison[2]));

        // Starts the upgrade check as the screen opens, before any login.
        Upgrade.getInstance().checkUploadVer(this, false);

        MyLogger.info(true, TAG, "登录界面创建完毕", this);

    }

    private View.OnClickListener loginOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String userName = userEdt.getText().toString();
                // An empty user name shows a toast and returns before any task starts.
                if (userName == null || userName.length() <= 0) {
                    showToast(context.getString(R.string.user_cannot_emp));
                    return;
                }

                MyLogger.info(true, TAG, "用户名: " + userName, this);

                String password = pswordEdt.getText().toString();

                // The password gets the same empty check; only when both are filled does a task
                // start.
                if (password == null || password.length() <= 0) {
                    showToast(context.getString(R.string.passowrd_cannot_emp));
                    return;

                }
                // Each valid click starts a new task on the thread pool, holding the activity only
                // weakly.
                new LoginAsyn(new WeakReference<LoginActivity>(LoginActivity.this), userName, password).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (NumberFormatException e) {
                // Shown if a NumberFormatException escapes the click work.
                showToast(context.getString(R.string.input_right_please));
            }
        }
    };

    /**
     * Opens the home screen with a zoom transition and finishes, so back from home does not return
     * to login.
     */
    private void goMainActivity() {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, HomeActivity.class);
        startActivity(intent);
        setTitle("QPOS点菜系统");

        // Must come right after startActivity to replace the default animation for this switch.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

        LoginActivity.this.finish();
    }

    /**
     * Carries the typed credentials. The person is looked up in onPreExecute for the handover
     * check and again after a successful HTTP login.
     */
    private class LoginAsyn extends WeakAsyncTask<String, Integer, String, LoginActivity> {
        String userName;
        String password;
        Mb_Person mbPerson;

        protected LoginAsyn(WeakReference<LoginActivity> mTarget, String userName, String password) {
            super(mTarget);
            this.userName = userName;
            this.password = password;
        }

        @Override
        protected void onPreExecute(LoginActivity loginActivity) {
            /* 判断是否交接过的状态 */
            mbPerson = new MbPersonBus().getPerson(userName, password);
            // If the person is flagged by CheckIsJB, a toast is shown and the task is cancelled
            // before the request. An exception, such as no local person to take an id from, is
            // printed and the login goes ahead.
            try {
                if (loginActivity.serAccount.CheckIsJB(mbPerson.getId())) {

                    showToast(context.getString(R.string.fromer_person_unhandover));

                    // Cancelling here stops the AsyncTask from delivering a result to
                    // onPostExecute.
                    this.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(LoginActivity loginActivity, String... strings) {
            // Runs on a worker thread; the result string is matched in onPostExecute.
            String resul = login(userName, password);
            return resul;

        }

        @Override
        protected void onPostExecute(LoginActivity loginActivity, String result) {

            // Only a SUCCESS result reads the local person again, this time to record the login.
            if (RequestCommon.ResultInfo.SUCCESS.getResultInfo().equals(result)) {
                /* 代表获取了用户的id，使用用户id插入登录记录 */
                mbPerson = new MbPersonBus().getPerson(userName, password);

                // Without a local record the user stays on this screen with a toast, even though
                // the server accepted the login.
                if (mbPerson != null) {
                    Log.e("dev", "营业员=" + mbPerson.getName());
                    MyLogger.info(true, TAG, "营业员=" + mbPerson.getName(), this);

                    /* 设置人员 */
                    PmtService.getInstance().setPersonId(mbPerson.getId());
                    /* 添加营业员操作 */
                    loginActivity.serAccount.LoginOperate(mbPerson.getId(), mbPerson.getName(), PmtService.getInstance().getPOSID().longValue());
                    goMainActivity();
                } else {
                    showToast(context.getString(R.string.checked_undownload));
                }
            } else if (RequestCommon.ResultInfo.ERROR_HTTP.getResultInfo().equals(result)) {
                // An HTTP failure clears the password so the next attempt starts with an empty
                // field.
                showToast(context.getString(R.string.server_error));
                pswordEdt.setText("");
            }else {
                // Every other result, including null, is treated as a bad user name or password.
                showToast(context.getString(R.string.usernon_or_passowrderror));
                pswordEdt.setText("");
            }

        }
    }

    /**
     * Makes a new LoginHttp for each attempt and returns its result string unchanged.
     */
    String login(String userName, String password) {
        return new LoginHttp().login(userName, password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.info(true, TAG, "登录界面已销毁", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back calls MyKeyboardUtil.sendRuntime(3) and returns false without calling super, so the
        // base back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyKeyboardUtil.sendRuntime(3);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
