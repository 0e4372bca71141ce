/*
 * Robolectric tests that start the app through AppHost and check which page the store console web
 * view loads. Each test starts the host and its server before it runs and stops the server after.
 * consoleUrl launches from the launcher activity, follows the redirect and reads the web view's
 * last loaded URL.
 */
package com.ralrevel.qposshangmi;

import android.app.Activity;
import android.webkit.WebView;

import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.host.AppHost;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.selrenia.domain.service.http.TermBindHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher and reaches the web console, with or without its posid. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void start() {
        AppHost.start();
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /**
     * Fails unless the redirect lands on StoreManageActivity, so each call also checks the
     * start-up path.
     */
    private static String consoleUrl() {
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof StoreManageActivity);
        WebView web = activity.findViewById(R.id.store_manager_webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void unboundTerminalOpensTheConsoleLogin() {
        // Holds because AppHost.start connected the app's pending printer binding before this test
        // ran.
        assertTrue(com.selrenia.domain.print.sunmi.AidlUtil.getInstance().checkService());
        assertEquals("http://shop.example/boss/login", consoleUrl());
    }

    @Test
    public void boundTerminalPassesItsPosidOnlyWhileTheServerAcceptsItsToken() {
        TermBindHttp bind = new TermBindHttp();
        assertEquals(RequestCommon.ResultInfo.SUCCESS.getResultInfo(), bind.bindPos(1));
        assertEquals(RequestCommon.ResultInfo.SUCCESS.getResultInfo(), bind.surePos(AppHost.server.verificationCode(1), 1));
        assertTrue(consoleUrl().startsWith("http://shop.example/boss/login?posid=1"));

        Bs_Term term = BsTermDb.getInstance().getTermByActiva();
        // Replacing the stored token with one the server refuses makes the next launch fall back
        // to the login page without posid.
        term.setTermtoken("refused");
        BsTermDb.getInstance().saveOrUpdate(term);
        assertEquals("http://shop.example/boss/login", consoleUrl());
    }
}
