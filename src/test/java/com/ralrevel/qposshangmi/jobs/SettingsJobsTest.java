/*
 * Robolectric tests that drive the settings tab and the takeaway centre through the real
 * activities, starting from a bound terminal and a cashier logged in through the store page's
 * JavaScript bridge. Each test starts with AppHost.start and ends with AppHost.stop, so the fake
 * server, its data and its request log are set up around every test. openSettings must run before
 * click, stateText, kitchState or returnFrom, because it fills the home and state fields they
 * read. Screens opened by a tap are picked up with AppHost.next, and results go back through
 * returnFrom. Asynchronous work is waited out with AppHost.await before the server's JSON, the
 * preferences or the local database are checked.
 */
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

import android.view.View;
import android.widget.TextView;

import com.printer.sdk.PrinterInstance;
import com.ralrevel.qposshangmi.activity.SettingKitchenActivity;
import com.ralrevel.qposshangmi.activity.SettingLanguageActivity;
import com.ralrevel.qposshangmi.activity.SettingPrintnumActivity;
import com.ralrevel.qposshangmi.fragment.NotTableFragment;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Locale;

import android.app.Dialog;

import com.ralrevel.qposshangmi.activity.LoginActivity;
import com.selrenia.domain.service.http.PerSynHttp;
import com.selrenia.domain.service.http.PersonHttp;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.melritor.driver.HsBluetoothPrintDriver;
import com.ralrevel.qposshangmi.activity.BlueSelectActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;

import java.util.Collections;

import com.ralrevel.qposshangmi.activity.WmCenterActivity;
import com.ralrevel.qposshangmi.activity.WmCenterStatusActivity;
import com.selrenia.domain.service.http.BsStoreHttp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrevel.qposshangmi.activity.WmCenterReportActivity;

import woyou.aidlservice.jiuiv5.PrinterStandInService;

import com.ralrevel.qposshangmi.activity.WmCenterStoreinfoActivity;

import android.widget.ListView;

import com.ralrevel.qposshangmi.activity.WmCenterDishesUpCheckActivity;
import com.selrenia.domain.service.http.ClsDishHttp;
import com.selrenia.domain.service.http.DishesHttp;
import com.selrenia.domain.service.http.StoreClsHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.toast;
import static com.ralrevel.qposshangmi.host.AppHost.text;
import static com.ralrevel.qposshangmi.host.AppHost.row;
import static com.ralrevel.qposshangmi.host.AppHost.requested;

/** Settings, reached from the app's start: bound terminal, web login, Home's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set by openSettings to the Home activity the login bridge opened; returnFrom, kitchState and
     * the update and takeaway tests use it afterwards.
     */
    private HomeActivity home;
    /**
     * The settings tab's inner fragment, whose view holds every switch and row the tests tap; it
     * stays null until openSettings has run.
     */
    private SettingStateFragment state;

    /**
     * Runs before every test, so each test begins from the host's starting state.
     */
    @Before
    public void start() {
        AppHost.start();
    }

    /**
     * Runs even after a failed assertion, so the next test does not inherit this one's host state.
     */
    @After
    public void stop() {
        AppHost.stop();
    }

    /** Binds terminal 1, logs the cashier in through the console bridge and opens Home's settings tab. */
    private void openSettings(String personJson) {
        // The terminal must be bound first, because the password test later checks that the active
        // terminal disappears.
        AppHost.bindTerminal();
        assertTrue(new PerSynHttp().preSyn()); // the staff, as InitService's sync saves them
        // Fetches the person list so that the login code in the JSON below matches a saved person.
        new PersonHttp().getPerson();

        // The launch lands on the store page, whose JavaScript bridge stands in for the web login.
        Activity sma = AppHost.launch();

        StoreManageActivity.JsInterface js = AppHost.bridge(sma);
        // Logs in the person from the JSON through the same call the web page would make, then
        // gospos moves on to Home.
        js.setloginuser(personJson, false);
        js.gospos();
        home = AppHost.next(HomeActivity.class);

        // Settings is a tab of Home: clicking its radio button swaps the settings fragment into
        // the content area, and idle lets that transaction run.
        home.findViewById(R.id.settingRdbtn).performClick();
        AppHost.idle(0);
        // The content area's fragment is the first guess; the loop then prefers any
        // SettingFragment the manager holds, in case another fragment still answers to the same
        // container id.
        Fragment settings = home.getFragmentManager().findFragmentById(R.id.fragment);
        for (Fragment f : home.getFragmentManager().getFragments()) if (f instanceof SettingFragment) settings = f;
        // The switches live in a child fragment of the settings fragment, found in that fragment's
        // own manager under the same container id.
        state = (SettingStateFragment) settings.getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Person 3 with login code 1003, the cashier used by every test; its id 3 is what the
     * switch-user test expects PmtService to report.
     */
    private static final String CHEN_YU = "{\"id\":3,\"areaid\":1,\"name\":\"Chen Yu\",\"logincode\":\"1003\",\"isdelete\":false,\"ver\":1}";

    /**
     * Taps a view of the settings state fragment and drains the main looper, so the click's posted
     * work and any started activity are in place before the next step.
     */
    private void click(int id) {
        state.getView().findViewById(id).performClick();
        AppHost.idle(0);
    }

    /**
     * Sets a field's text directly, without key events, so only the screen's own check on confirm
     * sees the value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changesOwnPasswordThenUnbindsAndRestarts() {
        // The old password 246810 is the one the fake server holds for this cashier; the new one
        // is six digits and typed twice the same, so every local check passes.
        openSettings(CHEN_YU);
        click(R.id.passowrdCon);
        PasswordModifyActivity pm = AppHost.next(PasswordModifyActivity.class);
        type(pm, R.id.oldPasswordEdt, "246810");
        type(pm, R.id.newPsword1Edt, "135790");
        type(pm, R.id.newPsword2Edt, "135790");
        pm.findViewById(R.id.confirmBtn).performClick();

        // A successful change unbinds the terminal, so the wait ends once no active terminal is
        // left in the database.
        assertTrue(AppHost.await(() -> BsTermDb.getInstance().getTermByActiva() == null));
        // Entry 2 of the server's person array is the cashier with id 3; the stored password must
        // equal what RequestCommon.descryptEx gives for the new one, so the plain text never
        // reaches the server as typed.
        assertEquals(RequestCommon.descryptEx("135790"), AppHost.server.data().getAsJsonArray("person").get(2).getAsJsonObject().get("password").getAsString());
        // After the unbind the app starts LoadingActivity and kills its own process; the shadow
        // records both instead of really ending the test process.
        Intent restart = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.ralrevel.qposshangmi.activity.LoadingActivity", restart.getComponent().getClassName());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The settings screen gets the activity's result for the screen it opened, as the system would hand it back. */
    private void returnFrom(Activity screen) {
        // A bare Instrumentation drives Home's lifecycle calls directly, as the system would when
        // the covering screen closes.
        android.app.Instrumentation system = new android.app.Instrumentation();
        system.callActivityOnStop(home); // Home was covered, and comes back: it takes the shared title bar again
        system.callActivityOnRestart(home);
        // The screen's own starting intent is passed back so Home's shadow can match it to the
        // request it started, together with the code and data the screen set before finishing.
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets the result handler and the restart's posted work finish before the caller reads the
        // rows.
        AppHost.idle(0);
    }

    /** The text of the app's latest toast (SuperToast shows its text in the toast's view). */
    /** Home's title bar (the app's shared title view, a window of its own) and its kitchen printer label. */
    private TextView kitchState() {
        // Child 0 of Home's linearLayout is the shared title bar; the label is searched inside
        // that view, not in Home's own layout.
        return (TextView) home.linearLayout.getChildAt(0).findViewById(R.id.kitchStateTxt);
    }

    private String stateText(int id) {
        // Reads a row's text straight from the settings fragment's view, so it shows what the user
        // sees after a result has been applied.
        return ((TextView) state.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void kitchenPrinterSwitchAndIpConnectTheNetworkPrinter() throws Exception {
        try (ServerSocket printer = new ServerSocket()) {
            // Address reuse lets a rerun bind the same port while the previous socket is still
            // closing.
            printer.setReuseAddress(true);
            printer.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9100));
            openSettings(CHEN_YU);
            click(R.id.kitchenSwitch); // on by default: off closes the printer
            assertNull(PrinterInstance.mPrinter);
            click(R.id.kitchenCon);
            SettingKitchenActivity ipScreen = AppHost.next(SettingKitchenActivity.class);
            assertEquals("127.0.0.1", ((EditText) ipScreen.findViewById(R.id.edit)).getText().toString());
            type(ipScreen, R.id.edit, "127.0.0.1");
            ipScreen.findViewById(R.id.confirmBtn).performClick();
            returnFrom(ipScreen);
            assertEquals("127.0.0.1", stateText(R.id.kitchenTxt));
            assertEquals("127.0.0.1", SettingPrefs.getInstance().getKitchenIp());
            // Saving an IP while the switch is off changes only the preference and the row text.
            assertNull(PrinterInstance.mPrinter); // the switch is off: nothing is opened

            // Turning the switch on with a saved IP makes the app connect to the listener above.
            click(R.id.kitchenSwitch);
            assertTrue(SettingPrefs.getInstance().getKitchSwitch());
            // the printer is set before the app hears of the connection: its toast comes after
            assertTrue(AppHost.await(() -> PrinterInstance.mPrinter != null && home.getString(R.string.kitprint_connect_success).equals(toast())));
            // Once connected, the title bar's kitchen printer warning is hidden.
            assertEquals(View.INVISIBLE, kitchState().getVisibility());
            // Turning it off again closes the printer and clears the preference in the same click.
            click(R.id.kitchenSwitch);
            assertNull(PrinterInstance.mPrinter);
            assertTrue(!SettingPrefs.getInstance().getKitchSwitch());
        }
    }

    @Test
    public void receiptCopies() {
        openSettings(CHEN_YU);
        click(R.id.printnumCon);
        SettingPrintnumActivity copies = AppHost.next(SettingPrintnumActivity.class);
        // Two presses of the add button must end at 3 copies, which both the preference and the
        // settings row show after the result comes back.
        copies.findViewById(R.id.addImgBtn).performClick();
        copies.findViewById(R.id.addImgBtn).performClick();
        copies.findViewById(R.id.confirmBtn).performClick();
        returnFrom(copies);
        assertEquals(3, SettingPrefs.getInstance().getPrintnum());
        assertEquals("3", stateText(R.id.printnumTxt));
    }

    @Test
    public void languageRestartsHomeInEnglishAndTableModeOffOpensTheBoard() {
        openSettings(CHEN_YU);
        // Turning table mode off is saved at once; it only shows on the Home that the language
        // change recreates below.
        click(R.id.tableShowSwitch);
        assertTrue(!SettingPrefs.getInstance().getTableShow());
        click(R.id.languageCon);
        SettingLanguageActivity language = AppHost.next(SettingLanguageActivity.class);
        // Choosing English and confirming saves language 1, switches the default locale to "en"
        // and finishes Home so it is created again in the new language.
        language.findViewById(R.id.englishRdbtn).performClick();
        language.findViewById(R.id.confirmBtn).performClick();
        assertEquals(1, SettingPrefs.getInstance().getLanguage());
        assertEquals("en", Locale.getDefault().getLanguage());
        assertTrue(home.isFinishing());
        HomeActivity english = AppHost.next(HomeActivity.class);
        // The new Home's settings label reads in English, proving its resources follow the changed
        // locale.
        assertEquals("Settings", ((TextView) english.findViewById(R.id.settingTxt)).getText().toString());
        AppHost.idle(0);
        // With table mode off, the recreated Home opens the board fragment in place of the table
        // view.
        assertTrue(english.getFragmentManager().findFragmentById(R.id.fragment) instanceof NotTableFragment);
        // singletons such as the kitchen printer keep the first test's app, now English: it is put back
        android.content.res.Configuration chinese = new android.content.res.Configuration(MyApp.context.getResources().getConfiguration());
        // Put back into the application's shared resources, not only Home's, since MyApp.context
        // outlives this test.
        chinese.setLocale(Locale.CHINESE);
        MyApp.context.getResources().updateConfiguration(chinese, null);
    }

    @Test
    public void switchUserOpensTheLoginWithTheTaskClearedAndOnlyTheOpenShiftsCashierGetsIn() {
        openSettings(CHEN_YU);
        // Switching user finishes Home and opens the login screen as the only screen of a new
        // task; the flags are compared whole, so no other flag may be set.
        click(R.id.outloginCon);
        assertTrue(home.isFinishing());
        LoginActivity login = AppHost.next(LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getIntent().getFlags());
        // Login code 1002 with its password is refused while the open shift still belongs to the
        // cashier with id 3.
        type(login, R.id.sjxjEdt, "1002");
        type(login, R.id.pswordEdt, "5678");
        login.findViewById(R.id.loginBtn).performClick();
        AppHost.idle(0);
        assertEquals(login.getString(R.string.fromer_person_unhandover), toast()); // Chen Yu's shift is still open
        // The open shift's own cashier logs in, the login screen finishes, Home is started, and
        // PmtService then reports person id 3.
        type(login, R.id.sjxjEdt, "1003");
        type(login, R.id.pswordEdt, "246810");
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(AppHost.await(login::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3L, (long) com.selrenia.domain.service.PmtService.getInstance().getPersonId());
    }

    @Test
    public void checksForUpdates() {
        openSettings(CHEN_YU);
        // Against the fake server's default answer, the check ends in a dialog whose info text
        // says the version is already the latest.
        click(R.id.verCon); // the "checking" progress dialog shows until the answer's dialog replaces it
        assertTrue(AppHost.await(() -> AppHost.dialogShows(R.id.infotTxt, home.getString(R.string.version_already_latest))));
        // Once the server offers a newer version, the same tap ends in an alert asking to update,
        // and the request log shows the upgrade call.
        AppHost.server.setUpgradeVersion("1.1.9.20190101");
        click(R.id.verCon);
        assertTrue(AppHost.await(() -> AppHost.alertShows(home.getString(R.string.ver_check_update))));
        assertTrue(requested("/api/upgrade"));
        home.findViewById(R.id.noticeRdBtn).performClick(); // the notice tab
        AppHost.idle(0);
        // The notice tab's text begins with the app name, as checked after the upgrade answer.
        assertTrue(((TextView) home.findViewById(R.id.noticeTxt)).getText().toString().startsWith(home.getString(R.string.app_name)));
    }

    /** Mistakes the settings screens check for: the password form's fields and the server's refusal; copies stay at least 1. */
    @Test
    public void refusesWhatTheSettingsScreensCheck() {
        openSettings(CHEN_YU);
        click(R.id.passowrdCon);
        PasswordModifyActivity pm = AppHost.next(PasswordModifyActivity.class);
        // Each row holds the old, new and repeated password and the name of the string resource
        // the toast must show: an empty field names which one is missing, five or seven digits
        // both give password_six so only exactly six is accepted, and differing entries give
        // password_sure_error.
        String[][] cases = {{"", "135790", "135790", "input_oldpassword_please"}, {"246810", "", "135790", "input_newpassword_please"},
                {"246810", "135790", "", "input_surepassword_please"}, {"246810", "13579", "13579", "password_six"},
                {"246810", "1357900", "1357900", "password_six"}, {"246810", "135790", "135791", "password_sure_error"}};
        for (String[] c : cases) {
            type(pm, R.id.oldPasswordEdt, c[0]);
            type(pm, R.id.newPsword1Edt, c[1]);
            type(pm, R.id.newPsword2Edt, c[2]);
            pm.findViewById(R.id.confirmBtn).performClick();
            AppHost.idle(0);
            // The resource name is looked up at run time so one table covers every case; it also
            // serves as the failure message.
            assertEquals(c[3], pm.getString(pm.getResources().getIdentifier(c[3], "string", pm.getPackageName())), toast());
        }
        // Passes every local check but is not the stored old password, so only the server can
        // refuse it.
        type(pm, R.id.oldPasswordEdt, "111111");
        type(pm, R.id.newPsword1Edt, "135790");
        type(pm, R.id.newPsword2Edt, "135790");
        pm.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHost.await(() -> "wrong password".equals(toast())));
        // After the refusal the terminal is still bound and the screen stays open for another try.
        assertTrue(BsTermDb.getInstance().getTermByActiva() != null);
        assertTrue(!pm.isFinishing());

        click(R.id.printnumCon);
        SettingPrintnumActivity copies = AppHost.next(SettingPrintnumActivity.class);
        // Pressing minus at the lowest count and then clearing the field must still save 1 copy on
        // confirm.
        copies.findViewById(R.id.minusImgBtn).performClick();
        type(copies, R.id.numEdt, "");
        copies.findViewById(R.id.confirmBtn).performClick();
        assertEquals(1, SettingPrefs.getInstance().getPrintnum());
    }

    @Test
    public void printHostSwitchAndBluetoothPrinterConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is enabled and reports one bonded printer, so the device list offered
        // later has exactly that entry.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Coarse location is granted ahead of time so the Bluetooth search does not stop to ask
        // for it.
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        openSettings(CHEN_YU);

        click(R.id.kitchenPrintSwitch); // on by default: this device stops being the print host
        assertTrue(!SettingPrefs.getInstance().getPrintHost());
        // With this device no longer the print host, the Bluetooth printer row stays hidden until
        // the Bluetooth switch is turned on.
        assertEquals(View.GONE, state.getView().findViewById(R.id.bluePrintCon).getVisibility());
        click(R.id.buleshowSwitch);
        assertTrue(SettingPrefs.getInstance().getBlueSwitch());
        assertEquals(View.VISIBLE, state.getView().findViewById(R.id.bluePrintCon).getVisibility());
        click(R.id.blueSelectCon);
        BlueSelectActivity type = AppHost.next(BlueSelectActivity.class);
        // The chosen printer type is saved as 1 and named in the settings row, while the
        // connection row still reads unconnected.
        type.findViewById(R.id.blue_RONGTA).performClick();
        type.findViewById(R.id.confirmBtn).performClick();
        returnFrom(type);
        assertEquals(1, SettingPrefs.getInstance().getBlueBame());
        assertEquals(home.getString(R.string.blue_RONGTA), stateText(R.id.blueSelectTxt));
        assertEquals(home.getString(R.string.blue_unconnected), stateText(R.id.bluePrintTxt));

        click(R.id.bluePrintCon);
        // Item 0 of the device list is the only bonded printer set up above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppHost.await(() -> home.getString(R.string.blue_success_connect).equals(toast())));
        assertEquals(home.getString(R.string.blue_success_connect), stateText(R.id.bluePrintTxt));
        // A successful connect shows in four places: the driver has a connection, MyApp's
        // connection state is 17, the kitchen print connection reports connected, and MyApp holds
        // the chosen device.
        assertTrue(!HsBluetoothPrintDriver.getInstance().IsNoConnection());
        assertEquals(17, MyApp.getConnState());
        assertTrue(KitPrintConnectUtils.getInstance().isKitPrintConnect());
        assertEquals(printer, MyApp.mBluetoothDevice);
    }

    /** [M] Home's store tab → the takeaway centre's menu; the store's takeaway key comes with the store sync. */
    private WmCenterActivity openTakeawayCentre() {
        // Syncing the store brings its takeaway key, which the centre needs before its screens can
        // load.
        openSettings(CHEN_YU);
        new BsStoreHttp().getStore();
        home.findViewById(R.id.storeRdbtn).performClick();
        AppHost.idle(0);
        // The takeaway centre's button is on the store tab, so that tab is opened first.
        home.findViewById(R.id.wmcenterImgBtn).performClick();
        return AppHost.next(WmCenterActivity.class);
    }

    @Test
    public void opensTheStoreOnThePlatforms() {
        // Turns on the takeaway centre in the fake server before the store sync, so the store it
        // returns has the centre enabled.
        AppHost.server.setTakeoutCentre(true);
        WmCenterActivity centre = openTakeawayCentre();
        centre.findViewById(R.id.businessCon).performClick();
        WmCenterStatusActivity status = AppHost.next(WmCenterStatusActivity.class);
        String resting = status.getString(R.string.resting), open = status.getString(R.string.businessing);
        // Both platforms start out resting; waiting on the first one's label means the status
        // screen has loaded the server's states.
        assertTrue(AppHost.await(() -> resting.equals(text(status, R.id.elmstateTxt))));
        status.findViewById(R.id.elmedtTxt).performClick();
        // Each edit link toggles its platform, so the shown state turns to open before anything is
        // sent.
        status.findViewById(R.id.mtedtTxt).performClick();
        assertEquals(open, text(status, R.id.mtstateTxt));
        status.findViewById(R.id.confirmBtn).performClick();
        // Confirming sends both toggles; the wait ends when the server has saved the second
        // platform as open.
        assertTrue(AppHost.await(() -> AppHost.server.data().getAsJsonObject("takeout").get("meituanIsOpen").getAsBoolean()));
        assertTrue(AppHost.server.data().getAsJsonObject("takeout").get("elemeIsOpen").getAsBoolean());
        // the screen reloads the server's states; the toggles showed them already, but their links read "edit" only after the reload
        assertTrue(AppHost.await(() -> open.equals(text(status, R.id.elmstateTxt)) && open.equals(text(status, R.id.mtstateTxt))
                && status.getString(R.string.wm_edt).equals(text(status, R.id.mtedtTxt))));
        // The third platform's label still reads resting, since only the first two were toggled.
        assertEquals(resting, text(status, R.id.bdstateTxt)); // the store is not on the third platform
    }

    private static void takeoutOrder(int source, String total, String foods, String box, String deliver, String income) {
        // Builds one order in status 3 with its money fields as strings, the same form the server
        // sends; the platform part fields are zero, so the report's turnover comes from the
        // totals.
        JsonObject o = JsonParser.parseString("{\"status\":3,\"source\":" + source + ",\"totalPrice\":\"" + total + "\",\"foodsPrice\":\"" + foods
                + "\",\"packageFee\":\"" + box + "\",\"deliverFee\":\"" + deliver + "\",\"restaurantPart\":\"0\",\"merchantActivityPart\":\"0\",\"income\":\"" + income + "\"}").getAsJsonObject();
        AppHost.server.placeTakeoutOrder(o);
    }

    @Test
    public void showsAndPrintsTheTurnoverReport() {
        AppHost.server.setTakeoutCentre(true);
        // Two orders from source 1 totalling 55.00 + 31.00 = 86.00, and one from source 2 at
        // 20.00, so the report lists two rows, one per source.
        takeoutOrder(1, "55.00", "48.00", "2.00", "5.00", "45.00");
        takeoutOrder(1, "31.00", "26.00", "1.00", "4.00", "25.00");
        takeoutOrder(2, "20.00", "18.00", "2.00", "0", "17.00");
        WmCenterActivity centre = openTakeawayCentre();
        centre.findViewById(R.id.wmreportCon).performClick();
        WmCenterReportActivity report = AppHost.next(WmCenterReportActivity.class);
        android.widget.ListView list = report.findViewById(R.id.listview);
        assertTrue(AppHost.await(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        PrinterStandInService.PRINTED.clear();
        report.findViewById(R.id.printBtn).performClick();
        // Source 1's row prints a turnover of 86.00 and an order total of 2, while source 2's row
        // prints 20.00.
        assertTrue(AppHost.await(() -> String.join("\n", PrinterStandInService.PRINTED).contains(report.getString(R.string.wm_turnover) + "86.00")));
        String printed = String.join("\n", PrinterStandInService.PRINTED);
        assertTrue(printed, printed.contains(report.getString(R.string.wm_ordertotal) + "2"));
        assertTrue(printed, printed.contains(report.getString(R.string.wm_turnover) + "20.00"));
    }

    @Test
    public void editsTheTakeawayStoreInfo() {
        AppHost.server.setTakeoutCentre(true);
        WmCenterActivity centre = openTakeawayCentre();
        centre.findViewById(R.id.storeinfoCon).performClick();
        WmCenterStoreinfoActivity info = AppHost.next(WmCenterStoreinfoActivity.class);
        // Each field is typed into its own input, so the check that follows shows which input
        // fills which key of the request body.
        type(info, R.id.nameEdt, "Harbour Noodles");
        type(info, R.id.noiceEdt, "10% off on Mondays");
        type(info, R.id.addressEdt, "8 Quay Street");
        info.findViewById(R.id.confirmBtn).performClick();
        // The fake server keeps the last store info it was sent under takeout.info; its keys
        // store_name, promotion_info and address must carry the three typed fields.
        assertTrue(AppHost.await(() -> AppHost.server.data().getAsJsonObject("takeout").has("info")));
        JsonObject sent = AppHost.server.data().getAsJsonObject("takeout").getAsJsonObject("info");
        assertEquals("Harbour Noodles", sent.get("store_name").getAsString());
        assertEquals("10% off on Mondays", sent.get("promotion_info").getAsString());
        assertEquals("8 Quay Street", sent.get("address").getAsString());
        // The success toast comes only after the server's answer.
        assertTrue(AppHost.await(() -> info.getString(R.string.wm_upstoreinfo_success).equals(toast())));
    }

    /** A row of a list as the list shows it, for a tap. */
    /** The dish upload screen, on the Noodles category, with the dishes as InitService's sync saves them. */
    private WmCenterDishesUpCheckActivity openDishUpload() {
        AppHost.server.setTakeoutCentre(true);
        WmCenterActivity centre = openTakeawayCentre();
        // Dish categories, store categories and dishes are synced the same way the app's start-up
        // sync saves them, so the upload screen has data to list.
        new ClsDishHttp().getClsDish();
        new StoreClsHttp().getDishesCls(AppHost.app());
        new DishesHttp().getDishes(AppHost.app());
        centre.findViewById(R.id.dishesupCon).performClick();
        WmCenterDishesUpCheckActivity up = AppHost.next(WmCenterDishesUpCheckActivity.class);
        ListView cls = up.findViewById(R.id.dishesClsListView), dishes = up.findViewById(R.id.dishesListView);
        // Both lists fill in asynchronously; the wait ends once both have adapters.
        assertTrue(AppHost.await(() -> cls.getAdapter() != null && dishes.getAdapter() != null));
        // Choosing the first category limits the dish list to that category's dishes.
        row(cls, 0).findViewById(R.id.dishesclsRdBtn).performClick();
        return up;
    }

    @Test
    public void uploadsCheckedDishesToThePlatforms() {
        WmCenterDishesUpCheckActivity up = openDishUpload();
        ListView dishes = up.findViewById(R.id.dishesListView);
        // The first category holds three dishes.
        assertEquals(3, dishes.getAdapter().getCount());
        up.findViewById(R.id.searchEdit).performClick();
        // The search covers every dish, not only the chosen category, and finds just one match
        // whose row shows its name.
        type(up, R.id.searchEdit, "Cola"); // the search reads every dish's search code
        ListView found = up.findViewById(R.id.searchListView);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Cola", text(row(found, 0), R.id.nameTxt));
        // Closing the search goes back to the category's list, where rows 0 and 2 are checked and
        // the counter bubble shows 2.
        up.findViewById(R.id.closeImgBtn).performClick();
        row(dishes, 0).performClick();
        row(dishes, 2).performClick();
        assertEquals("2", text(up, R.id.bubbleNumTxt));
        up.findViewById(R.id.uploadCon).performClick();
        Dialog platforms = ShadowDialog.getLatestDialog();
        // Confirming the platform dialog as it stands uploads the checked dishes and finishes the
        // screen.
        platforms.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHost.await(up::isFinishing));
        com.google.gson.JsonArray foods = AppHost.server.data().getAsJsonObject("takeout").getAsJsonArray("foods");
        // Both checked dishes appear in what the server received, followed by a status request and
        // one updateDish request per checked dish, two in all.
        assertTrue(String.valueOf(foods), String.valueOf(foods).contains("Beef noodles") && String.valueOf(foods).contains("Wonton soup"));
        assertTrue(requested("/api/food/food_upload_status"));
        assertTrue(AppHost.await(() -> AppHost.server.requests().stream().filter(r -> r.contains("/api/updateDish")).count() == 2));
    }

    @Test
    public void setsADishsTakeawayPricesAndBoxFees() {
        WmCenterDishesUpCheckActivity up = openDishUpload();
        ListView dishes = up.findViewById(R.id.dishesListView);
        // Each dish row has its own settings button; row 2 opens the setting screen for dish 203,
        // whose name is checked on that screen.
        row(dishes, 2).findViewById(R.id.settingImgBtn).performClick(); // Wonton soup
        com.ralrevel.qposshangmi.activity.WmCenterDishesSettingActivity setting = AppHost.next(com.ralrevel.qposshangmi.activity.WmCenterDishesSettingActivity.class);
        assertEquals("Wonton soup", text(setting, R.id.nameTxt));
        // The elm price and box fee come first, then the mt ones; both on-shelf choices are set to
        // yes and the third platform's is left alone.
        type(setting, R.id.elmpriceEdt, "19.50");
        type(setting, R.id.elmpackingfeeEdt, "1.00");
        type(setting, R.id.mtpriceEdt, "20.00");
        type(setting, R.id.mtpackingfeeEdt, "1.50");
        setting.findViewById(R.id.elmonshelfYesRdBtn).performClick();
        setting.findViewById(R.id.mtonshelfYesRdBtn).performClick();
        setting.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHost.await(setting::isFinishing));
        JsonObject dish = null;
        // The server keeps each dish wrapped in an object under "dishes"; the loop picks the one
        // with id 203.
        for (com.google.gson.JsonElement e : AppHost.server.data().getAsJsonArray("dishes")) {
            if (e.getAsJsonObject().getAsJsonObject("dishes").get("id").getAsLong() == 203) dish = e.getAsJsonObject().getAsJsonObject("dishes");
        }
        assertEquals("19.50", dish.get("elmprice").getAsString());
        // The server field tuanmeelfee holds the mt box fee typed as 1.50, the on-shelf yes
        // choices arrive as 1, and the untouched third platform stays 0.
        assertEquals("1.50", dish.get("tuanmeelfee").getAsString());
        assertEquals(1, dish.get("elmstate").getAsInt());
        assertEquals(1, dish.get("tuanstate").getAsInt());
        assertEquals(0, dish.get("bdstate").getAsInt());
        // The same values are also saved in the local dish table: the mt price 20.00 as tuanprice
        // and the three platform states as sent.
        com.selrenia.domain.entity.bs.Bs_Dishes stored = com.selrenia.domain.dao.bs.BsDishesDb.getInstance().getDishesByParentid(203L);
        assertEquals("20.00", stored.getTuanprice());
        assertEquals(1, stored.getElmstate());
        assertEquals(1, stored.getTuanstate());
        assertEquals(0, stored.getBdstate());
    }
}
