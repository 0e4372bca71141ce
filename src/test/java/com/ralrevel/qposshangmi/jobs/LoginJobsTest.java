/*
 * Covers terminal binding, login and logout from a newly started AppHost, both through the console
 * page's JavaScript bridge and through the native BindActivity and LoginActivity screens. Its
 * static helpers are shared with ConsoleJobsTest: fresh resets the host to a new-install state,
 * boundConsole binds terminal 1 and launches the console, lastJs reads the page's latest script,
 * and personJson builds the person payload the page sends. Assertions read back what was saved in
 * the database, SettingPrefs and the cached PmtService, and which activities AppHost.next reports
 * as opened.
 */
package com.ralrevel.qposshangmi.jobs;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.dao.bs.Bs_HandoverDao;
import com.selrenia.domain.dao.mb.MbPersonDb;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.http.PerSynHttp;
import com.selrenia.domain.service.http.PersonHttp;
import com.selrenia.domain.dao.bs.BsTermDb;
import com.selrenia.domain.entity.bs.Bs_Term;
import com.ralrevel.qposshangmi.activity.BindActivity;
import com.ralrevel.qposshangmi.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.toast;

/** Terminal binding, login and logout, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Before
    public void start() throws Exception {
        fresh();
    }

    /** Starts the app's host as a new install would find it. */
    static void fresh() throws Exception {
        // AppHost.start comes first so that MyApp and its dbManager exist before they are reset.
        AppHost.start();
        // xUtils keeps one DbManager per database name in the JVM, so an earlier test's rows would
        // stay; a new install has none. A new process has no cached posid or person either.
        com.ralrevel.qposshangmi.app.MyApp.dbManager.dropDb();
        // PmtService keeps its instance in the private static field pmtService; setting it to null
        // by reflection drops the instance an earlier test left behind.
        java.lang.reflect.Field cached = PmtService.class.getDeclaredField("pmtService");
        cached.setAccessible(true);
        cached.set(null, null);
        // The device's external storage stays where the app's Constant paths first found it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new java.io.File(com.selrenia.domain.common.Constant.SDCARD_STORAGE_DIRECTORY).getParentFile().toPath());
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /** Binds terminal 1 natively and launches the app: the console opens with its posid. */
    static StoreManageActivity boundConsole() {
        // The terminal is bound before launch because the console reads its posid when it starts.
        AppHost.bindTerminal();
        return (StoreManageActivity) AppHost.launch();
    }

    static String lastJs(Activity console) {
        // Idles first so that any script queued by a bridge call has been evaluated before the
        // WebView shadow is read.
        AppHost.idle(0);
        WebView web = console.findViewById(R.id.store_manager_webview);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The person as the console page hands it over: the back end's row, its dates in milliseconds. */
    static String personJson(long id) {
        // Finds the person by id in AppHost.server's data and overwrites rectime with a
        // millisecond value. The row is changed in place, so the server's copy keeps it too, and
        // an unknown id throws instead of returning null.
        for (com.google.gson.JsonElement e : AppHost.server.data().getAsJsonArray("person")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsLong() == id) {
                p.addProperty("rectime", 1577880000000L);
                return p.toString();
            }
        }
        throw new IllegalArgumentException("no person " + id);
    }

    /** The console page logs a cashier in (setloginuser), asks for the shift's user, then opens Home. */
    @Test
    public void consoleLoginSavesThePersonOpensTheShiftAndShowsHome() {
        StoreManageActivity console = boundConsole();
        StoreManageActivity.JsInterface js = AppHost.bridge(console);
        // With the flag true, the user id is kept in SettingPrefs; the next test shows that false
        // leaves it at -1.
        js.setloginuser(personJson(2), true);

        assertEquals("Bo Li", MbPersonDb.getInstance().getById(2L).getName());
        assertEquals(Long.valueOf(2), SettingPrefs.getInstance().getUserId());
        // The login also opens a shift for person 2 on terminal 1, with a zero float because no
        // earlier shift exists.
        Bs_Handover shift = new Bs_HandoverDao().GetLastInfo();
        assertEquals(Long.valueOf(2), shift.getPersonid());
        assertEquals(Long.valueOf(1), shift.getTermid());
        assertEquals(0, BigDecimal.ZERO.compareTo(shift.getPreamountToBig()));
        js.getpreuserid();
        // getpreuserid answers the page with the shift's person id as the string 2.
        assertTrue(lastJs(console), lastJs(console).contains("\"data\":\"2\""));

        js.gospos();
        HomeActivity home = AppHost.next(HomeActivity.class);
        AppHost.idle(100);
        // addMenuView is called by hand so that the menu's first child, which shows the person's
        // name, exists to read.
        home.addMenuView();
        TextView person = home.linearLayout.getChildAt(0).findViewById(R.id.personTxt);
        assertEquals("Bo Li", person.getText().toString());
    }

    @Test
    public void consoleLoginCarriesThePreviousFloatAndForgetsAnUnrememberedUser() {
        StoreManageActivity console = boundConsole();
        // A closed shift of person 1 that ended a minute ago with 35.50 left in the drawer; the
        // next shift must start with it as its float.
        Bs_Handover closed = new Bs_Handover();
        closed.setId(7L);
        closed.setPersonid(1L);
        closed.setStarttime(new java.util.Date(System.currentTimeMillis() - 3600000));
        closed.setEndtime(new java.util.Date(System.currentTimeMillis() - 60000));
        closed.setLeaveamountToBig(new BigDecimal("35.50"));
        new Bs_HandoverDao().saveOrUpdate(closed);
        StoreManageActivity.JsInterface js = AppHost.bridge(console);
        js.setloginuser(personJson(1), true);
        // clearmemberuser forgets the remembered user, setting the prefs' user id to -1.
        js.clearmemberuser();
        assertEquals(Long.valueOf(-1), SettingPrefs.getInstance().getUserId());
        js.setloginuser(personJson(2), false);

        // Id 8 follows the closed shift 7: the first login opened one new shift for person 1, and
        // person 2's login kept it open instead of opening another, while still switching
        // PmtService to person 2.
        Bs_Handover shift = new Bs_HandoverDao().GetLastInfo();
        assertEquals(Long.valueOf(8), shift.getId());
        assertEquals(Long.valueOf(1), shift.getPersonid());  // the open shift of person 1 stays
        assertEquals(0, new BigDecimal("35.50").compareTo(shift.getPreamountToBig()));
        assertEquals(Long.valueOf(2), PmtService.getInstance().getPersonId());
        assertEquals(Long.valueOf(-1), SettingPrefs.getInstance().getUserId());
    }

    /** console: "bind terminal" -> BindActivity: posid, then the code; okBtn -> LoginActivity. */
    @Test
    public void bindNativelyWithPosidAndCode() {
        // No terminal is bound here; goremotbind opens the native binding screen.
        StoreManageActivity console = (StoreManageActivity) AppHost.launch();
        AppHost.bridge(console).goremotbind();
        BindActivity bind = AppHost.next(BindActivity.class);
        EditText edit = bind.findViewById(R.id.sjxjEdt);
        final Button next = bind.findViewById(R.id.nextBtn);
        edit.setText("2");
        next.performClick();
        // After a posid, the next button turns into confirm for the code step; the label changes
        // later, hence the wait.
        assertTrue(AppHost.await(() -> bind.getString(R.string.confirm).equals(next.getText().toString())));
        // Picks whichever of two codes differs from the server's code for terminal 2, so the
        // refusal is certain.
        edit.setText("000000".equals(AppHost.server.verificationCode(2)) ? "111111" : "000000");
        next.performClick();
        assertTrue(AppHost.await(() -> bind.getString(R.string.bind_code_error).equals(toast())));
        // A refused code binds nothing.
        assertNull(BsTermDb.getInstance().getTermByActiva());

        edit.setText(AppHost.server.verificationCode(2));
        next.performClick();
        final Button ok = bind.findViewById(R.id.okBtn);
        // okBtn appears once a correct code binds terminal 2, stores a non-empty token and caches
        // posid 2 in PmtService.
        assertTrue(AppHost.await(() -> ok.getVisibility() == View.VISIBLE));
        Bs_Term term = BsTermDb.getInstance().getTermByActiva();
        assertEquals(Long.valueOf(2), term.getId());
        assertTrue(term.getTermtoken().length() > 0);
        assertEquals(Long.valueOf(2), PmtService.getInstance().getPOSID());
        ok.performClick();
        assertTrue(AppHost.next(Activity.class) instanceof LoginActivity);
    }

    /** LoginActivity (as BindActivity's okBtn opens it): user and password -> Home with the shift. */
    @Test
    public void nativeLoginRefusesAWrongPasswordThenOpensHome() {
        boundConsole();
        // Fetches persons from AppHost.server into the local database before the login screen
        // opens.
        new PerSynHttp().preSyn();
        new PersonHttp().getPerson();
        AppHost.app().startActivity(new android.content.Intent(AppHost.app(), LoginActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        LoginActivity login = AppHost.next(LoginActivity.class);
        EditText user = login.findViewById(R.id.sjxjEdt), pwd = login.findViewById(R.id.pswordEdt);
        View button = login.findViewById(R.id.loginBtn);
        user.setText("1001");
        pwd.setText("4321");
        button.performClick();
        assertTrue(AppHost.await(() -> login.getString(R.string.usernon_or_passowrderror).equals(toast())));
        // A refused login empties the password field.
        assertEquals("", pwd.getText().toString());

        pwd.setText("1234");
        button.performClick();
        // A correct password finishes LoginActivity and opens Home with a shift for person 1.
        assertTrue(AppHost.await(login::isFinishing));
        assertTrue(AppHost.next(Activity.class) instanceof HomeActivity);
        assertEquals(Long.valueOf(1), new Bs_HandoverDao().GetLastInfo().getPersonid());
        assertEquals("Alice Chen", PmtService.getInstance().getPersonName());
    }

    /** The console page binds the terminal: setareaid/getareaid, setremote/getremote. */
    @Test
    public void consoleBindsTheTerminalOnceAndAnswersItsIds() {
        StoreManageActivity console = (StoreManageActivity) AppHost.launch();
        StoreManageActivity.JsInterface js = AppHost.bridge(console);
        // setareaid stores the area and getareaid answers the page with it as the string 1; before
        // any setremote, the remoteid answer has no data field.
        js.setareaid("1");
        js.getareaid();
        assertTrue(lastJs(console).contains("\"action\":\"areaid\"") && lastJs(console).contains("\"data\":\"1\""));
        js.getremote();
        assertTrue(lastJs(console).contains("remoteid") && !lastJs(console).contains("\"data\""));

        js.setremote("{\"id\":2,\"areaid\":1,\"name\":\"Counter 2\",\"termtoken\":\"t2\"}");
        js.setremote("{\"id\":1,\"areaid\":1,\"name\":\"Counter 1\",\"termtoken\":\"t1\"}");  // already bound: ignored
        // Only the first setremote is kept: one active terminal, id 2, with area 1 in the prefs.
        assertEquals(1, BsTermDb.getInstance().getTermByActivaAll().size());
        assertEquals(Long.valueOf(2), BsTermDb.getInstance().getTermByActiva().getId());
        assertEquals(Long.valueOf(1), SettingPrefs.getInstance().getAreaid());
        js.getremote();
        assertTrue(lastJs(console).contains("\"data\":\"2\""));
    }

    /** Settings' switch user clears the task for LoginActivity; leaving ClosingActivity logs the console out. */
    @Test
    public void switchUserAndLogoutAfterClosing() {
        StoreManageActivity console = boundConsole();
        AppHost.bridge(console).setloginuser(personJson(1), true);
        AppHost.bridge(console).gospos();
        HomeActivity home = AppHost.next(HomeActivity.class);
        home.findViewById(R.id.settingRdbtn).performClick();
        AppHost.idle(100);
        // outloginCon starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes Home.
        home.findViewById(R.id.outloginCon).performClick();
        android.content.Intent login = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(home.isFinishing());

        // HandOverCurrFragment's "to closing" opens ClosingActivity; its back key leaves it.
        AppHost.app().startActivity(new android.content.Intent(AppHost.app(), com.ralrevel.qposshangmi.activity.ClosingActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity closing = AppHost.next(Activity.class);
        // Leaving ClosingActivity reaches the console's WebView, which loads getandroiddata with a
        // logout action, and starts StoreManageActivity again.
        closing.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(closing.isFinishing());
        WebView web = console.findViewById(R.id.store_manager_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getandroiddata("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"action\":\"logout\""));
        assertEquals(StoreManageActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
