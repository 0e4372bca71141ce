package com.ralrevel.qposshangmi.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.PasswordModifyActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.fragment.SettingFragment;
import com.ralrevel.qposshangmi.fragment.SettingStateFragment;
import com.ralrevel.qposshangmi.host.AppHost;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.service.http.TermBindHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** [L1-L7] Settings, reached from the app's start: bound terminal, web login, Home's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private HomeActivity home;
    private SettingStateFragment state;

    @Before
    public void start() {
        AppHost.start();
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /** Binds terminal 1, logs the cashier in through the console bridge and opens Home's settings tab. */
    private void openSettings(String personJson) {
        TermBindHttp bind = new TermBindHttp();
        bind.bindPos(1);
        bind.surePos(AppHost.server.verificationCode(1), 1);
        System.out.println("T bound " + System.currentTimeMillis());
        Activity sma = AppHost.launch();
        System.out.println("T launched " + System.currentTimeMillis());
        StoreManageActivity.JsInterface js = (StoreManageActivity.JsInterface) shadowOf(
                (android.webkit.WebView) sma.findViewById(R.id.store_manager_webview)).getJavascriptInterface("android");
        js.setloginuser(personJson, false);
        js.gospos();
        home = AppHost.next(HomeActivity.class);
        System.out.println("T home " + System.currentTimeMillis());
        home.findViewById(R.id.settingRdbtn).performClick();
        AppHost.idle(0);
        Fragment settings = home.getFragmentManager().findFragmentById(R.id.fragment);
        for (Fragment f : home.getFragmentManager().getFragments()) if (f instanceof SettingFragment) settings = f;
        state = (SettingStateFragment) settings.getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    private static final String CHEN_YU = "{\"id\":3,\"areaid\":1,\"name\":\"Chen Yu\",\"logincode\":\"1003\",\"isdelete\":false,\"ver\":1}";

    private void click(int id) {
        state.getView().findViewById(id).performClick();
        AppHost.idle(0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void l1ChangesOwnPasswordThenUnbindsAndRestarts() {
        openSettings(CHEN_YU);
        click(R.id.passowrdCon);
        PasswordModifyActivity pm = AppHost.next(PasswordModifyActivity.class);
        type(pm, R.id.oldPasswordEdt, "246810");
        type(pm, R.id.newPsword1Edt, "135790");
        type(pm, R.id.newPsword2Edt, "135790");
        pm.findViewById(R.id.confirmBtn).performClick();
        System.out.println("T clicked " + System.currentTimeMillis() + ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.await(() -> BsTermDb.getInstance().getTermByActiva() == null));
        assertEquals(RequestCommon.descryptEx("135790"), AppHost.server.data().getAsJsonArray("person").get(2).getAsJsonObject().get("password").getAsString());
        Intent restart = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.ralrevel.qposshangmi.activity.LoadingActivity", restart.getComponent().getClassName());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
