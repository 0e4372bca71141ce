/*
 * Drives the app under Robolectric from a freshly started AppHost through the store management
 * console's JavaScript bridge, covering the upgrade offer, the round trip from Home, quick
 * ordering, QR label saving and printing, scanning, the page's file chooser and the payment-key
 * application. Each test begins with LoginJobsTest.fresh, and most then call boundConsole to bind
 * a terminal and launch the console. Results are read from the WebView's last evaluated script,
 * the shadow application's started-activity intents and Robolectric's latest-dialog records, so
 * those records are reset before a step whose dialog is inspected. AppHost.stop tears the host
 * down after every test.
 */
package com.ralrevel.qposshangmi.jobs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.service.UpgradeService;
import com.selrenia.domain.service.Upgrade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;
import java.util.TimerTask;

import static com.ralrevel.qposshangmi.jobs.LoginJobsTest.boundConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.requested;

/** The upgrade check and the store management console's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleJobsTest {
    /**
     * Reuses the login tests' fresh start, so database rows, the cached PmtService and the storage
     * path from an earlier test cannot leak into this one.
     */
    @Before
    public void start() throws Exception {
        LoginJobsTest.fresh();
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /**
     * Waits until an alert with the update-check text is showing, then returns Robolectric's most
     * recent alert. The wait's result is ignored, so after a timeout the caller gets whatever
     * alert is latest.
     */
    private static AlertDialog upgradeDialog() {
        AppHost.await(() -> AppHost.alertShows(AppHost.app().getString(R.string.ver_check_update)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The console's check offers 1.1.9; "update now" downloads the APK and hands it to the installer. */
    @Test
    public void upgradeOfferedDownloadedAndInstalled() {
        // The version is set before the console launches, so the console's own check at start
        // already sees an offer; the downloaded file's name is built from this version, as the
        // last assertion shows.
        AppHost.server.setUpgradeVersion("1.1.9.20190101");
        StoreManageActivity console = boundConsole();
        AlertDialog dialog = upgradeDialog();
        assertEquals(console.getString(R.string.ver_check_update), shadowOf(dialog).getMessage().toString());
        // The positive button downloads in the background, so the test waits until an activity
        // start is recorded instead of reading it at once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        Intent install = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is reached with ACTION_VIEW and the Android package-archive MIME type, and
        // its data URI ends in pos-<version>.apk.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("pos-1.1.9.20190101.apk"));
    }

    /** UpgradeService's hourly check shows the offer on the top screen; "not now" skips the rest of the day. */
    @Test
    public void hourlyCheckShowsOnTheTopScreenAndNotNowWaitsADay() throws Exception {
        StoreManageActivity console = boundConsole();
        // the console's own check (none yet) is answered once the thread that asks has ended; its request alone comes before the answer
        assertTrue(AppHost.await(() -> requested("/api/upgrade") && Thread.getAllStackTraces().values().stream()
                .noneMatch(s -> java.util.Arrays.stream(s).anyMatch(e -> e.getClassName().startsWith(Upgrade.class.getName())))));
        // The extra idle lets the console's own check finish before a version is offered, so only
        // the hourly run below can show the offer.
        AppHost.idle(100);
        AppHost.server.setUpgradeVersion("1.1.9.20190101");
        // The shadow ActivityManager is given one running task whose top activity is the console,
        // the top screen the offer is expected on.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(console, StoreManageActivity.class);
        shadowOf((ActivityManager) console.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Service service = Robolectric.buildService(UpgradeService.class).create().get();
        // Gets the service's TimerTask named timerTask so its hourly body can be called directly
        // with run() instead of waiting for a timer.
        TimerTask hourly = AppHost.timerTask(service, "timerTask");

        // Clearing the dialog record makes sure the alert found next comes from this run and not
        // from the console's launch.
        ShadowAlertDialog.reset();
        hourly.run();
        AlertDialog dialog = upgradeDialog();
        assertNotNull(dialog);
        // No skip date exists before the user answers; pressing the negative button must store
        // one.
        assertNull(SettingPrefs.getInstance().getUpdateDate());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertNotNull(SettingPrefs.getInstance().getUpdateDate());

        // The second run on the same day must show nothing: after the reset and a 100 ms idle, the
        // latest alert stays null.
        ShadowAlertDialog.reset();
        hourly.run();
        AppHost.idle(100);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Home ▸ store ▸ store management opens the console; its back key asks the page, whose back() closes it. */
    @Test
    public void storeManagementFromHomeAndBack() {
        // setloginuser followed by gospos leaves the launch console for Home.
        StoreManageActivity login = boundConsole();
        AppHost.bridge(login).setloginuser(LoginJobsTest.personJson(1), false);
        AppHost.bridge(login).gospos();
        HomeActivity home = AppHost.next(HomeActivity.class);
        // The store tab is selected and given 100 ms to lay out before its store management button
        // can be clicked.
        home.findViewById(R.id.storeRdbtn).performClick();
        AppHost.idle(100);
        home.findViewById(R.id.storeManageImgBtn).performClick();
        StoreManageActivity console = AppHost.next(StoreManageActivity.class);
        WebView web = console.findViewById(R.id.store_manager_webview);
        // The console opened from Home loads the boss login URL in its WebView.
        assertEquals("http://shop.example/boss/login", shadowOf(web).getLastLoadedUrl());

        // isBoss is set by hand so the destroy below can be seen to reset it to false.
        MyApp.isBoss = true;
        // The back key does not finish the console by itself; it evaluates androidback() in the
        // page, and only the page's call to the bridge's back() finishes it.
        console.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:androidback()", LoginJobsTest.lastJs(console));
        assertFalse(console.isFinishing());
        AppHost.bridge(console).back();
        assertTrue(console.isFinishing());
        // The finishing activity is not destroyed here on its own, so onDestroy is called
        // explicitly; it is what clears isBoss.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(console);
        assertFalse(MyApp.isBoss);

        // Back on Home starts StoreManageActivity again.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(StoreManageActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** gosweep: the boss's quick order opens DishesActivity with a new order and no table. */
    @Test
    public void quickOrderOpensDishesWithoutATable() {
        StoreManageActivity console = boundConsole();
        // A table is preset so the test can see gosweep clear it, since a quick order has no
        // table.
        MyApp.tableService.checkedTable = new com.selrenia.domain.entity.bs.Bs_Table();
        AppHost.bridge(console).gosweep();
        assertNull(MyApp.tableService.checkedTable);
        assertTrue(MyApp.isBoss);
        Intent intent = shadowOf(AppHost.app()).peekNextStartedActivity();
        // The new order travels as the serializable stOrderService extra and starts with an empty
        // dish list.
        com.selrenia.domain.service.StOrderService order = (com.selrenia.domain.service.StOrderService) intent.getSerializableExtra("stOrderService");
        assertEquals(0, order.getOrderDishesList().size());
        com.ralrevel.qposshangmi.activity.DishesActivity dishes = AppHost.next(com.ralrevel.qposshangmi.activity.DishesActivity.class);
        android.widget.TextView title = dishes.findViewById(R.id.tableName);
        // With no table, the dishes screen's title shows the goOrder string; it is set after the
        // screen opens, hence the wait.
        assertTrue(AppHost.await(() -> dishes.getString(R.string.goOrder).equals(title.getText().toString())));
    }

    /**
     * Two labels: name becomes the file name and the printed heading, value is the URL held in the
     * QR code, and word is printed text; the print test expects Hall and 4 seats as separate
     * lines, split at the ampersand.
     */
    private static final String LABELS = "[{\"name\":\"A1\",\"value\":\"http://shop.example/t/101\",\"word\":\"Hall&4 seats\"},"
            + "{\"name\":\"T2\",\"value\":\"http://shop.example/t/106\",\"word\":\"Terrace\"}]";

    /** gosavebarcode draws each label's QR code and saves it as a JPEG; the page hears "barcode". */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the gallery insert decodes the JPEG
    public void qrLabelsSavedAsJpegs() throws Exception {
        StoreManageActivity console = boundConsole();
        AppHost.bridge(console).gosavebarcode(LABELS);
        String js = LoginJobsTest.lastJs(console);
        assertTrue(js, js.contains("\"action\":\"barcode\"") && js.contains("\"success\":true"));
        // Files land in the app's external qrcode directory as <name>.jpg; each is decoded with
        // ZXing to prove its QR code holds the label's value.
        File dir = AppHost.app().getExternalFilesDir("qrcode");
        String[][] saved = {{"A1", "http://shop.example/t/101"}, {"T2", "http://shop.example/t/106"}};
        for (String[] label : saved) {
            java.awt.image.BufferedImage jpeg = javax.imageio.ImageIO.read(new File(dir, label[0] + ".jpg"));
            // Reads every pixel as a packed ARGB int, the form RGBLuminanceSource takes, so the
            // JPEG can be binarized and decoded.
            int[] rgb = jpeg.getRGB(0, 0, jpeg.getWidth(), jpeg.getHeight(), null, 0, jpeg.getWidth());
            com.google.zxing.BinaryBitmap qr = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(jpeg.getWidth(), jpeg.getHeight(), rgb)));
            assertEquals(label[1], new com.google.zxing.qrcode.QRCodeReader().decode(qr).getText());
        }
        // Input that is not a JSON list is answered to the page with success false instead of an
        // exception.
        AppHost.bridge(console).gosavebarcode("not a list");
        assertTrue(LoginJobsTest.lastJs(console).contains("\"success\":false"));
    }

    /** goprintbarcode prints each label on the built-in printer. */
    @Test
    public void qrLabelsPrintedOnTheBuiltInPrinter() {
        StoreManageActivity console = boundConsole();
        // The build brand is set so the console prints on the built-in printer, and PRINTED is
        // cleared so only this call's lines are checked.
        org.robolectric.shadows.ShadowBuild.setBrand("SUNMI");
        woyou.aidlservice.jiuiv5.PrinterStandInService.PRINTED.clear();
        AppHost.bridge(console).goprintbarcode(LABELS);
        String js = LoginJobsTest.lastJs(console);
        assertTrue(js, js.contains("\"action\":\"printbarcode\"") && js.contains("\"success\":true"));
        // The page is answered before printing ends, so the test idles before reading the printed
        // lines.
        AppHost.idle(100);
        java.util.List<String> printed = new java.util.ArrayList<>();
        for (String line : woyou.aidlservice.jiuiv5.PrinterStandInService.PRINTED) printed.add(line.trim());
        // Lines are trimmed before comparing; each label's name must be followed directly by a
        // bitmap entry, its QR code.
        assertTrue(printed.toString(), printed.indexOf("A1") >= 0 && printed.get(printed.indexOf("A1") + 1).startsWith("[bitmap"));
        assertTrue(printed.toString(), printed.contains("Hall") && printed.contains("4 seats") && printed.contains("T2"));

    }

    /** scanbarcode opens the scanner; the last code it read goes to the page's payOrder. */
    @Test
    public void scannedCodeHandedToThePage() {
        StoreManageActivity console = boundConsole();
        AppHost.bridge(console).scanbarcode();
        Intent scan = shadowOf(AppHost.app()).getNextStartedActivity();
        // scanbarcode starts the scanner's ScanActivity, whose result the console receives.
        assertEquals("com.sunmi.sunmiqrcodescanner.activity.ScanActivity", scan.getComponent().getClassName());
        // The result holds two reads; only the last one reaches payOrder, as the expected script
        // shows.
        shadowOf(console).receiveResult(scan, android.app.Activity.RESULT_OK, AppHost.scanResult("CODE_128", "6901234567892", "286512345678901234"));
        assertEquals("javascript:payOrder('286512345678901234')", LoginJobsTest.lastJs(console));
    }

    /** The page's file input: the chooser, the camera's shot compressed and handed back; a cancelled chooser hands back none. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cameraShotCompressedForThePage() throws Exception {
        StoreManageActivity console = boundConsole();
        WebView web = console.findViewById(R.id.store_manager_webview);
        final java.util.List<android.net.Uri[]> handed = new java.util.ArrayList<>();
        // A list plays the page's ValueCallback so that every hand-back, including an empty one,
        // can be counted.
        android.webkit.ValueCallback<android.net.Uri[]> page = handed::add;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Item 0 of the chooser is the camera; it starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT
        // URI whose last path segment names the file under BitmapUtils.LOCAL_PATH.
        shadowOf(chooser).clickOnItem(0);
        Intent camera = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A 2400x1800 shot; the page must receive a 600x450 copy, a quarter of each side, keeping
        // the 4:3 shape.
        java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(2400, 1800, java.awt.image.BufferedImage.TYPE_INT_RGB);
        File shotFile = new File(com.selrenia.domain.common.utils.BitmapUtils.LOCAL_PATH, output.getLastPathSegment());
        javax.imageio.ImageIO.write(shot, "jpg", shotFile);  // the camera app writes its shot there
        // The result has no data intent, so the console must read the shot from the output file it
        // chose itself.
        shadowOf(console).receiveResult(camera, android.app.Activity.RESULT_OK, null);

        assertEquals(1, handed.size());
        assertEquals(1, handed.get(0).length);
        android.net.Uri upload = handed.get(0)[0];
        File compressed = new File(com.selrenia.domain.common.utils.BitmapUtils.LOCAL_PATH, upload.getLastPathSegment());
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(compressed);
        assertEquals(600, image.getWidth());
        assertEquals(450, image.getHeight());

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        // Cancelling the chooser must still answer the page, with an empty array; WebView does not
        // offer another chooser while a callback is left unanswered.
        chooser.cancel();
        AppHost.idle(0);
        assertEquals(2, handed.size());
        assertEquals(0, handed.get(1).length);
    }

    /** A store without payment keys: the checkout's online tab offers to apply, which opens the registration console. */
    @Test
    public void onlineTabWithoutKeysOffersTheApplication() {
        StoreManageActivity console = boundConsole();
        AppHost.bridge(console).setloginuser(LoginJobsTest.personJson(1), false);
        // Only id, area and version are set, so the store has no payment keys.
        com.selrenia.domain.entity.bs.Bs_StorePara para = new com.selrenia.domain.entity.bs.Bs_StorePara();
        para.setId(1L);
        para.setAreaid(1L);
        para.setVer(1L);
        com.selrenia.domain.dao.bs.BsStoreParaDb.getInstance().saveOrUpdate(para);  // as synced for a store with no keys
        AppHost.bridge(console).gosweep();
        // Consumes the activity start that gosweep recorded, so later reads see only the
        // checkout's starts.
        shadowOf(AppHost.app()).getNextStartedActivity();
        // OrderActivity's checkout sends the order on to CheckoutActivity.
        AppHost.app().startActivity(new Intent(AppHost.app(), com.ralrevel.qposshangmi.activity.CheckoutActivity.class)
                .putExtra("stOrderService", new com.selrenia.domain.service.StOrderService(null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        android.app.Activity checkout = AppHost.next(android.app.Activity.class);
        // The online tab with no keys shows a dialog carrying the paypmt_null_to_application text;
        // its confirm button opens StoreManageActivity_PayRegistered.
        checkout.findViewById(R.id.onlineRdBtn).performClick();
        AppHost.idle(100);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView info = prompt.findViewById(R.id.infotTxt);
        assertEquals(checkout.getString(R.string.paypmt_null_to_application), info.getText().toString());
        prompt.findViewById(R.id.confirmBtn).performClick();
        android.app.Activity apply = AppHost.next(android.app.Activity.class);
        assertEquals(com.ralrevel.qposshangmi.activity.StoreManageActivity_PayRegistered.class, apply.getClass());
        WebView web = apply.findViewById(R.id.store_manager_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("mode=zfsq"));
    }
}
