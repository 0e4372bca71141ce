/*
 * Splash screen. It applies the language from SettingPrefs, creates the printer, and then checks
 * the stored terminal. With no active terminal, or one lacking an id or token, it schedules the
 * jump at once. Otherwise TermTokenTask checks the token over HTTP, records the check time on
 * success, sets goLogin, and then schedules the jump. MyHandler reads goLogin when the delayed
 * message arrives and always opens StoreManageActivity, adding the POS id only when goLogin is
 * true. On Android M and later it sends the user to grant overlay permission if missing.
 */
package com.ralrevel.qposshangmi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTermBus;
import com.selrenia.domain.service.http.TermBindHttp;
import com.selrenia.domain.service.sys.SysPrinterBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

public class LoadingActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    Context context;
    MyHandler mHandler;
    Integer posid;
    /**
     * Stays false unless the token check succeeds; MyHandler reads it when the delayed message
     * arrives.
     */
    boolean goLogin = false;

    TermBindHttp termBindHttp;
    TermTokenTask termTokenTask;

    @Override
    public int bringContentViewId() {
        return R.layout.loading_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // 多语言设置
        if (SettingPrefs.getInstance().getLanguage() == 0) {
            // The configuration is updated only when the current default language differs: 0
            // selects Chinese, 1 selects English, and any other value leaves the locale alone.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                Locale.setDefault(Locale.CHINESE);
                Configuration config = context.getResources().getConfiguration();
                config.locale = Locale.CHINESE;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }

        } else if (SettingPrefs.getInstance().getLanguage() == 1) {

            if (!Locale.getDefault().getLanguage().equals("en")) {
                Locale.setDefault(Locale.ENGLISH);
                Configuration config = context.getResources().getConfiguration();
                config.locale = Locale.ENGLISH;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
        }
        /* 实例化打印机 */
        new SysPrinterBus(1);
        // Used by termTokenCheck on the background thread.
        termBindHttp = new TermBindHttp();


        // Runs before the permission request, so the two-second jump is scheduled regardless of
        // the overlay permission outcome.
        termChck();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //悬浮窗权限需跳转到系统设置页授权
            if (!Settings.canDrawOverlays(this)) {
                // The settings screen is opened as a new task with request code 0x01; the splash
                // keeps running behind it.
                Intent permIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                permIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(permIntent, 0x01);
            }
        }
        MyLogger.info(true,TAG,"欢迎界面创建完毕",this);
    }

    /**
     * isCheck is never changed, so this returns false on both paths; its effect is starting the
     * jump timer or the token task.
     */
    public boolean termChck() {
        boolean isCheck = false;
        Bs_Term bsTerm = new BsTermBus().getTermByActiva();

        // Any of the three missing skips the network check, so goLogin stays false and no POS id
        // extra is sent.
        if (bsTerm == null || bsTerm.getId() == null || bsTerm.getTermtoken() == null) {
            mHandler = new MyHandler();
            new Thread(new MyRunnable(mHandler)).start();

        } else {
            termTokenTask = new TermTokenTask(new WeakReference<LoadingActivity>(this), bsTerm.getTermtoken(), bsTerm);
            termTokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return isCheck;
    }

    /**
     * Called from doInBackground. The returned string is compared against the
     * RequestCommon.ResultInfo values in onPostExecute.
     */
    public String termTokenCheck(String termToken) {
        return termBindHttp.checkTermToken(termToken);
    }

    /**
     * Holds the activity weakly and carries the token and terminal row to check. On success the
     * row is re-saved with the current time.
     */
    private class TermTokenTask extends WeakAsyncTask<String, Integer, String, LoadingActivity> {
        String termToken;
        Bs_Term bsTerm = null;

        protected TermTokenTask(WeakReference<LoadingActivity> mTarget, String termToken, Bs_Term bsTerm) {
            super(mTarget);
            this.termToken = termToken;
            this.bsTerm = bsTerm;
        }

        @Override
        protected void onPreExecute(LoadingActivity loadingActivity) {
        }

        @Override
        protected String doInBackground(LoadingActivity loadingActivity, String... strings) {
            return loadingActivity.termTokenCheck(termToken);
        }

        @Override
        protected void onPostExecute(LoadingActivity loadingActivity, String result) {
            // On SUCCESS the terminal gets the current time, is saved, and its id goes into posid.
            // ERROR changes nothing, so goLogin keeps its initial false.
            if (RequestCommon.ResultInfo.SUCCESS.getResultInfo().equals(result)) {
                goLogin = true;
                if (bsTerm != null) {
                    bsTerm.setTermtime(new Date());
                    new BsTermBus().saveOrUpdate(bsTerm);
                }
                posid = bsTerm.getId().intValue();
            } else if (RequestCommon.ResultInfo.ERROR.getResultInfo().equals(result)) {

            } else {
                // Any other result, such as null, turns goLogin off.
                loadingActivity.goLogin = false;
            }

            // The jump is scheduled after every result, so the splash always moves on.
            mHandler = new MyHandler();
            new Thread(new MyRunnable(mHandler)).start();
        }
    }


//region 启动页面跳转
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 1, posted two seconds after scheduling, is the only one acted on.
            switch (msg.what) {
                case 1:
                    if (goLogin) {
                        Intent intent = new Intent(context, StoreManageActivity.class);
                        intent.putExtra("posid", PmtService.getInstance().getPOSID());
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(context, StoreManageActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the splash from the back stack, so back from the next
                    // screen does not return here.
                    finish();//关闭欢迎界面
                    break;
                default:
                    break;
            }// End of switch
        }
    }

    /**
     * Static, so it keeps no reference to the activity. The thread only posts the delayed message
     * and ends; the two-second wait is counted by the handler.
     */
    private static class MyRunnable implements Runnable {
        MyHandler mHandler;

        MyRunnable(MyHandler mHandler) {
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            //两秒后跳转
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }
//endregion

    @Override
    protected void onDestroy() {
        // termTokenTask is null when termChck took the no-terminal path; the catch logs that and
        // super.onDestroy still runs.
        try {
            termTokenTask.cancel(true);
            MyLogger.info(true,TAG,"欢迎界面已销毁");
        }catch (Exception ex){
            MyLogger.error(true,TAG,"termTokenTask:"+ex);
        }

        super.onDestroy();
    }
}
