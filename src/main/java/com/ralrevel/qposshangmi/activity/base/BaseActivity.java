/*
 * Base activity that the app's screens extend. onCreate inflates the layout id supplied through
 * IPageMethod, goes fullscreen with the navigation bar hidden, runs xUtils view injection,
 * registers the activity with MyApp and prepares a LocalActivityManager. When the window gains
 * focus or the activity restarts, addMenuView puts a title view into the linearLayout container.
 * That title view is built once from TitleActivity and cached in MyApp, and titleEnd stops it from
 * being added a second time until onStop clears the flag. The class also provides shared helpers
 * for toasts, prompt and confirm dialogs, a blocking progress spinner, and an upgrade dialog
 * raised by UpgradeEvent.
 */
package com.ralrevel.qposshangmi.activity.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrenia.domain.common.utils.MyToastUtil;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.MessagUpgrade;
import com.selrenia.domain.entity.MethodAbs;
import com.selrenia.domain.service.http.LoadAppHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.TitleActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.UpgradeEvent;
import com.ralrevel.qposshangmi.event.base.EventBusSupportActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.ActivityUtil;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

import org.xutils.x;

@SuppressWarnings("all")
public abstract class BaseActivity extends EventBusSupportActivity implements IPageMethod {

    private LocalActivityManager mLocalActivityManager;//用于显示主页的activity容器

    public LinearLayout linearLayout;

    /**
     * Holds the most recent progress dialog from pDialogShow; pDialogHid dismisses only this one.
     */
    ProgressDialog m_pDialog;
    /**
     * Set to this in onCreate and used as the context for every dialog and inflater in this class.
     */
    public Context context;

    MyApp myApp;

    /**
     * True once the title view has been added in the current visible period; onStop resets it so
     * addMenuView adds the title again after a restart.
     */
    boolean titleEnd = false;

    /**
     * 设置隐藏系统栏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		/* 不显示程序的标题栏 */
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added; the content id comes from the subclass's
        // bringContentViewId.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(bringContentViewId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar; the sticky immersive flag lets it reappear briefly on a swipe
        // and then hide again on its own.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setAttributes(params);

        // View injection runs after setContentView so that the subclass's annotated fields can be
        // resolved against the inflated layout.
        x.view().inject(this);
        context = this;
        myApp = (MyApp) getApplication();

        // Paired with removeActivityMap in onDestroy, so MyApp's map holds this activity for its
        // whole lifetime.
        myApp.addActivityMap(this);

        // Optional container for the shared title bar; if the layout has no view with this id, the
        // field is null and addMenuView does nothing.
        linearLayout = (LinearLayout) this.findViewById(R.id.linearLayout);
        // Hosts TitleActivity so it can be turned into a view; addMenuView relies on this manager
        // whenever no cached title view exists yet.
        mLocalActivityManager = new LocalActivityManager(this, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
    }

    /**
     * Called for every resource lookup, so each call resets the whole configuration, including
     * font scale, to defaults and pushes it into the Resources before returning them; text sizes
     * therefore ignore the system font setting.
     */
    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void showToast(String info) {
        try {
            // Passes the message with 1500, a fixed icon, color and size; if this call throws, the
            // overload that also takes MyApp.looper is tried with the same arguments.
            MyToastUtil.showToast(MyApp.context, info, 1500, R.drawable.exclamanation_mark, R.color.mediumseagreen, 12);
        } catch (Exception e) {
            MyToastUtil.showToast(MyApp.looper, MyApp.context, info, 1500, R.drawable.exclamanation_mark, R.color.mediumseagreen, 12);
        }
    }

    /**
     * 获取事件分发
     */
    public boolean mDispathKeyEvent(KeyEvent event) {
        // Calls the parent class's dispatchKeyEvent directly, which lets callers skip any
        // dispatchKeyEvent override in a subclass.
        return super.dispatchKeyEvent(event);
    }

    //按后退键时关闭当前页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // Back finishes the activity and returns false, so the key is not reported as consumed;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            bool = false;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    public void onStop() {
        // Clearing the flag lets onRestart or the next focus gain add the title view again.
        titleEnd = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from MyApp before the framework teardown, mirroring the add in onCreate.
        myApp.removeActivityMap(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only a focus gain triggers the add; titleEnd keeps repeated focus changes from adding
        // the title more than once.
        if (hasFocus) {
            addMenuView();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onRestart() {
        // Runs before onStart, after onStop has already cleared titleEnd.
        addMenuView();
        super.onRestart();
    }

    /**
     * 往activity中添加标题视图
     */
    public void addMenuView() {
        // Skipped when the layout has no title container or the title is already added. The title
        // view is taken from MyApp and is built from TitleActivity through the
        // LocalActivityManager only on first use, then cached in MyApp, so later activities reuse
        // the same view.
        if (linearLayout != null) {
            if (!titleEnd) {
                View titleView = myApp.getTitle();
                if (titleView == null) {
                    Intent intent = new Intent(this, TitleActivity.class);
                    titleView = MyApp.activityToView(mLocalActivityManager, intent);
                    myApp.setTitle(titleView);
                }
                linearLayout.addView(titleView);

                titleEnd = true;
                TitleActivity titleActivity = null;
                // When the title view's context is the internal DecorContext rather than the
                // activity, reflection reads its private mPhoneWindow field and calls getContext
                // on that window to reach the TitleActivity; any reflection failure is printed and
                // the person text is not refreshed.
                if (titleView.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {
                    try {
                        Field field = titleView.getContext().getClass().getDeclaredField("mPhoneWindow");
                        field.setAccessible(true);
                        Object obj = field.get(titleView.getContext());
                        Method m1 = obj.getClass().getMethod("getContext");
                        titleActivity = (TitleActivity) m1.invoke(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // In every other case the view's context is cast directly to TitleActivity.
                    titleActivity = (TitleActivity) titleView.getContext();
                }
                if (titleActivity != null) {
                    titleActivity.setPersonTxt();
                }

            }
        }
    }

    /**
     * Passes null for the second line, which leaves that text view at the visibility set in the
     * layout.
     */
    public void showPrompt(String info) {
        showPrompt(info, null);
    }

    /**
     * Shows a cancelable 250 by 250 dp dialog, converted to pixels with Utils.dip2px. A null or
     * empty first message hides its text view, a non-null second message is made visible, and both
     * the close and confirm buttons only dismiss the dialog.
     */
    @SuppressLint("InflateParams")
    public void showPrompt(String info, String info2) {

        View canView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
        final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
        invenDialog.setContentView(canView);
        invenDialog.getWindow().setLayout(Utils.dip2px(context, 250f), Utils.dip2px(context, 250f));

        invenDialog.setCancelable(true);
        invenDialog.show();
        TextView info_txt = (TextView) canView.findViewById(R.id.infotTxt);
        if (info != null && info.length() > 0) {
            info_txt.setText(info);
        } else {
            info_txt.setVisibility(View.GONE);
        }

        TextView info_txt2 = (TextView) canView.findViewById(R.id.infotTxt2);
        if (info2 != null) {
            info_txt2.setText(info2);
            info_txt2.setVisibility(View.VISIBLE);
        }

        ImageButton closeImgBtn = (ImageButton) canView.findViewById(R.id.closeImgBtn);
        closeImgBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });
        Button confirmBtn = (Button) canView.findViewById(R.id.confirmBtn);
        info_txt.setText(info);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same layout as showPrompt, but the close button dismisses and then calls
     * method.method2, while confirm dismisses and then calls method.method1; method must be
     * non-null or the click throws.
     */
    public void showExitDialog(String info, final MethodAbs method) {
        View canView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
        final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
        invenDialog.setContentView(canView);
        invenDialog.getWindow().setLayout(Utils.dip2px(context, 250f), Utils.dip2px(context, 250f));
        invenDialog.setCancelable(true);
        invenDialog.show();

        TextView info_txt = (TextView) canView.findViewById(R.id.infotTxt);
        ImageButton closeImgBtn = (ImageButton) canView.findViewById(R.id.closeImgBtn);
        closeImgBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
                method.method2();
            }
        });

        Button confirmBtn = (Button) canView.findViewById(R.id.confirmBtn);

        info_txt.setText(info);

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
                method.method1();
            }
        });
    }

    /**
     * Builds a new spinner dialog that the user cannot cancel on every call and keeps only the
     * latest one in m_pDialog, so each show needs a matching pDialogHid.
     */
    public void pDialogShow(String info) {
        m_pDialog = new ProgressDialog(context);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage(info);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false);
        m_pDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    public void pDialogHid() {
        if (m_pDialog != null) {
            m_pDialog.dismiss();
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the activity that ActivityUtil reports as
     * top reacts, and only for the UP state, by showing a non-cancelable upgrade dialog.
     */
    public void onEventMainThread(final UpgradeEvent upgradeEvent) {
        if (ActivityUtil.isTopActivity(this)) {
            if (upgradeEvent.getMessagUpgrade().getState() == MessagUpgrade.State.UP.state) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setCancelable(false);
                dialog.setTitle(context.getString(R.string.update_prompt));
                dialog.setMessage(context.getString(R.string.ver_check_update));
                dialog.setNegativeButton(context.getString(R.string.update_not),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                if (dia != null) {
                                    dia.dismiss();
                                }
                                // Declining stores the current date through SettingPrefs as the
                                // last update date.
                                SettingPrefs.getInstance().setUpdatedDate(new Date());
                            }
                        });
                dialog.setPositiveButton(context.getString(R.string.update_immediately),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Accepting hands the upgrade event's message text and this
                                    // context to LoadAppHttp.loadApp; if that throws, the failure
                                    // string is shown through showPrompt.
                                    new LoadAppHttp().loadApp(upgradeEvent.getMessagUpgrade().getMessg(), context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((BaseActivity) context).showPrompt(context.getString(R.string.update_fial));
                                }
                            }
                        });
                dialog.show();

            }
        }
    }
}
