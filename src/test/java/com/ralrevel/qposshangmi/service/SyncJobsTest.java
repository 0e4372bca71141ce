/*
 * Robolectric tests of the app's background jobs, each checked against the local database, the DAO
 * queues and the requests and data AppHost.server records. start() resets the database and two
 * singletons with fresh(), starts the services, halts their timers, and lets each test call the
 * timer tasks itself in the order it needs. The test object registers on MyEventUtils, so its
 * onEvent methods collect posted events into events, and a create listener collects every
 * ShadowMediaPlayer into players. Server-side faults are simulated by changing system properties,
 * connectivity and the test server's offered data.
 */
package com.ralrevel.qposshangmi.service;

import android.app.Service;

import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.TableClsEvent;
import com.ralrevel.qposshangmi.event.TableEvent;
import com.ralrevel.qposshangmi.host.AppHost;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.selrenia.domain.entity.mb.Mb_Member;

import com.google.gson.JsonObject;
import com.selrenia.domain.dao.synpush.SysQueueTaskDao;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.service.TableService;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.synpush.SynService;
import com.selrenia.domain.service.wmcenter.WmMediaPlayer;

import com.printer.sdk.PrinterInstance;
import com.ralrevel.qposshangmi.event.NotTableEvent;
import com.ralrevel.qposshangmi.event.UpgradeEvent;
import com.selrenia.domain.entity.MessagUpgrade;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.dao.st.StOrderSureDao;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.kitprint.sprt.KitPrintConnectUtils;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrenia.domain.common.Constant;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.dao.OfflineDao;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.entity.SynUpload;
import com.selrenia.domain.service.http.MemberHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.lastRequest;

/** InitService's master-data sync, InitOrderService's order polling, the upload queue,
 * the upgrade check, crash capture, the offline replay. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    /**
     * Filled by the onEvent handlers; tests clear it right before the step whose events they
     * check.
     */
    final List<Object> events = new ArrayList<>();
    List<Service> services;

    /**
     * The handlers the event bus calls once start() registers this object; each only records the
     * event.
     */
    public void onEvent(TableClsEvent e) { events.add(e); }

    public void onEvent(TableEvent e) { events.add(e); }

    public void onEvent(NotTableEvent e) { events.add(e); }

    public void onEvent(UpgradeEvent e) { events.add(e); }

    /**
     * Shadows of every MediaPlayer created during a test, so a test can ask whether the alert
     * sound started.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // the device's sound files play for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppHost.start();
        // The reset comes before the terminal is bound and the services start, so they see an
        // empty database and new singletons.
        fresh();
        AppHost.bindTerminal();
        services = AppHost.startServices();
        // the tests run the timers' code themselves, once each timer is scheduled
        AppHost.halt(service(InitService.class).timerTask);
        AppHost.halt(service(InitOrderService.class).timerTask);
        AppHost.halt(service(InitOrderService.class).sureTask);
        AppHost.halt(service(SynUploadService.class).synTask);
        AppHost.halt(service(OfflineService.class).timerTask);
        // Registered after the services have started; stop() unregisters it, so a later test's
        // events never reach this instance.
        MyEventUtils.getDefault().register(this);
    }

    @After
    public void stop() {
        MyEventUtils.getDefault().unregister(this);
        AppHost.stop();
    }

    /**
     * What a new process would start with: xUtils keeps the database of an earlier test of this JVM
     * open, SynService keeps its run flags and WmMediaPlayer the players of the earlier app.
     */
    static void fresh() throws Exception {
        // Drops the database the earlier test left open.
        MyApp.dbManager.dropDb();
        for (Class<?> singleton : new Class<?>[]{SynService.class, WmMediaPlayer.class}) {
            // The static instance field is chosen by class and cleared through reflection;
            // set(null, null) works because the field is static.
            java.lang.reflect.Field f = singleton.getDeclaredField(singleton == SynService.class ? "synService" : "wmMediaPlayer");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The job queue's count, which may not be asked on the main thread. */
    static int jobs() {
        try {
            // count() runs on a common-pool thread and get() waits for it; any failure becomes an
            // AssertionError that fails the test.
            return java.util.concurrent.CompletableFuture.supplyAsync(() -> MyApp.jobManager.count()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    <T> T service(Class<T> cls) {
        // The first started service of the type, or an AssertionError when none was started.
        for (Service s : services) if (cls.isInstance(s)) return cls.cast(s);
        throw new AssertionError(cls + " not started");
    }

    long count(Class<?> table) throws Exception {
        return MyApp.dbManager.selector(table).count();
    }

    @Test
    public void initServiceDownloadsTheMasterDataOnceAndAgainChangesNothing() throws Exception {
        InitService init = service(InitService.class);
        // The first download fills 7 dishes, 2 table classes and 2 members, and posts a
        // TableClsEvent and a TableEvent.
        init.timerTask.run();
        assertEquals(7, count(Bs_Dishes.class));
        assertEquals(2, count(Bs_TableCls.class));
        assertEquals(2, count(Mb_Member.class));
        assertTrue(events.stream().anyMatch(e -> e instanceof TableClsEvent));
        assertTrue(events.stream().anyMatch(e -> e instanceof TableEvent));

        events.clear();
        // A second run over unchanged server data keeps 7 dishes and posts no event.
        init.timerTask.run();
        assertEquals(7, count(Bs_Dishes.class));
        assertTrue(events.isEmpty());
    }

    @Test
    public void mergedTablesAreUploadedThroughTheQueueAndRetriedUntilTheServerAcceptsThem() throws Exception {
        service(InitService.class).timerTask.run();
        Bs_Table a1 = new BsTableBus().getTableById(101L), a2 = new BsTableBus().getTableById(102L);
        // The proxy port is saved so it can be restored; port 1 makes every HTTP call fail.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the back end cannot be reached
        TableService.getInstance().mergeTable(a1, a2);
        Thread.sleep(1000); // the jobs added in the background run and fail
        // Waits until the failed jobs have left the job queue; the merge must then stay as one row
        // in SysQueueTaskDao, and the server's tables must have no mergeid yet.
        assertTrue(AppHost.await(() -> jobs() == 0));
        assertEquals(1, SysQueueTaskDao.getInstance().getAll().size());
        assertFalse(AppHost.server.data().getAsJsonArray("table").get(0).getAsJsonObject().has("mergeid"));

        System.setProperty("http.proxyPort", port);
        // The upload task runs on its own thread, as its timer would, rather than on the test
        // thread.
        new Thread(service(SynUploadService.class).synTask).start(); // the timer's next run
        assertTrue(AppHost.await(() -> SysQueueTaskDao.getInstance().getAll().isEmpty()));
        // Both merged tables now carry a1's merge id and a count of 0 on the server.
        for (int i = 0; i < 2; i++) {
            JsonObject table = AppHost.server.data().getAsJsonArray("table").get(i).getAsJsonObject();
            assertEquals(a1.getMergeid().longValue(), table.get("mergeid").getAsLong());
            assertEquals(0, table.get("num").getAsInt());
        }

        // Counts pushTable requests before the downloads, so the count after shows whether
        // anything was pushed back.
        long pushes = pushTables();
        // The first run downloads the tables the server now holds; the second checks the data
        // again once it is unchanged.
        service(InitService.class).timerTask.run(); // downloads the pushed tables
        service(InitService.class).timerTask.run();
        assertTrue(AppHost.await(() -> SysQueueTaskDao.getInstance().getAll().isEmpty())); // a push queued by a download is sent
        assertEquals(pushes, pushTables()); // the downloaded tables are not pushed back
    }

    static long pushTables() {
        // Recorded requests start with method and path; the trailing space keeps longer paths with
        // the same prefix out of the count.
        return AppHost.server.requests().stream().filter(r -> r.startsWith("POST /api/pushTable ")).count();
    }

    @Test
    public void newScanOrdersAreSavedAndQueuedUntilTheKitchenPrinterConnectsThenAccepted() throws Exception {
        service(InitService.class).timerTask.run();
        PmtService.getInstance().setPersonId(new MbPersonBus().getPerson("1001", "1234").getId()); // as LoginActivity does
        // The kitchen printer is disconnected, so the accept step below must wait for it.
        if (PrinterInstance.mPrinter != null) PrinterInstance.mPrinter.closeConnection();
        Map<Long, Integer> dishes = new LinkedHashMap<>();
        dishes.put(201L, 2);
        dishes.put(202L, 1);
        String code = AppHost.server.placeOnlineOrder(101, dishes);

        InitOrderService orders = service(InitOrderService.class);
        events.clear();
        // One poll saves the order in CONF_WAIT with its two dish rows, adds one untreated accept
        // entry, posts a NotTableEvent and starts the alert sound.
        orders.timerTask.run();
        St_Order order = new StOrderBus().getStOrderByPosOrderCode(code);
        assertEquals(St_Order.State.CONF_WAIT.state, order.getState());
        assertEquals(2, new StOrderDishesBus().getStOrderDishesByOrderId(order.getId()).size());
        assertEquals(1, StOrderSureDao.getInstance().getListUntreated().size());
        assertTrue(events.stream().anyMatch(e -> e instanceof NotTableEvent));
        // Waited for, because the alert player may start after the poll returns.
        assertTrue(AppHost.await(() -> players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED)));

        orders.sureTask.run(); // the kitchen printer is not connected: nothing is accepted
        assertEquals(1, StOrderSureDao.getInstance().getListUntreated().size());

        // the kitchen printer on a loopback address of its own (other runs may hold 127.0.0.1:9100)
        try (ServerSocket kitchen = new ServerSocket(9100, 5, InetAddress.getByName("127.0.0.2"))) {
            // The kitchen IP and switch are set before connectNetPrint, which connects to the
            // kitchen socket bound above.
            SettingPrefs.getInstance().setKitchenIp("127.0.0.2");
            SettingPrefs.getInstance().setKitchSwitch(true);
            SPRTPrint.getInstance().connectNetPrint();
            kitchen.accept();
            // The connection flag can be set after accept() returns, so the test waits for it
            // before running the accept step.
            assertTrue(AppHost.await(() -> KitPrintConnectUtils.getInstance().isKitPrintConnect()));
            // With the printer connected, the accept step clears the entry, ends the order and
            // sends sureOrder.
            orders.sureTask.run();
            assertTrue(StOrderSureDao.getInstance().getListUntreated().isEmpty());
            assertEquals(St_Order.State.END.state, new StOrderBus().getStOrderByPosOrderCode(code).getState());
            assertTrue(lastRequest("/api/sureOrder") != null);
            // Closed here, before the kitchen socket closes with the try block.
            PrinterInstance.mPrinter.closeConnection();
        }
    }

    @Test
    public void aPayPasswordChangedOfflineIsReplayedByOfflineService() throws Exception {
        service(InitService.class).timerTask.run();
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the device can go back online later; setting null
        // makes the device offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Mb_Member member = Mb_MemberDao.getInstance().getMemberByCodeOrPhone("M0001");
        // The change still reports status 1 while offline, and is stored as a pending offline row
        // whose isdelte is "0".
        assertEquals(1, new MemberHttp().resetPassWord(member, "123456", "246810").getStatus());
        SynUpload row = OfflineDao.getInstance().selectByRule("isdelte", "0");
        assertEquals("resetPassWord", row.getInterfacename());

        OfflineService offline = service(OfflineService.class);
        offline.timerTask.run(); // still offline: nothing is sent
        assertNull(lastRequest("/api/changePayPassword"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the replay sends the change and removes the pending row.
        offline.timerTask.run();
        assertEquals(null, OfflineDao.getInstance().selectByRule("isdelte", "0"));
        // The server must hold the value descryptEx gives for the new password.
        assertEquals(RequestCommon.descryptEx("246810"), memberOnServer("M0001").get("paypassword").getAsString());
    }

    static JsonObject memberOnServer(String code) {
        for (com.google.gson.JsonElement e : AppHost.server.data().getAsJsonArray("member")) {
            // Finds the server's member by code; a missing code fails with that code as the
            // message.
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(code);
    }

    @Test
    public void theUpgradeCheckPostsAnUpgradeOnlyWhenANewerVersionIsOffered() throws Exception {
        UpgradeService upgrade = service(UpgradeService.class);
        upgrade.timerTask.run(); // nothing newer is offered
        assertTrue(events.isEmpty());

        // Offering version 99.0.0 makes the next check post an UpgradeEvent in state UP whose
        // message ends with that version's download path.
        AppHost.server.setUpgradeVersion("99.0.0");
        upgrade.timerTask.run();
        UpgradeEvent event = (UpgradeEvent) events.get(0);
        assertEquals(MessagUpgrade.State.UP.state, event.getMessagUpgrade().getState());
        assertTrue(event.getMessagUpgrade().getMessg(), event.getMessagUpgrade().getMessg().endsWith("/download/pos-99.0.0.apk"));

        events.clear();
        // An upgrade date of today suppresses the event, even though the newer version is still
        // offered.
        SettingPrefs.getInstance().setUpdatedDate(new java.util.Date()); // already upgraded today
        upgrade.timerTask.run();
        assertTrue(events.isEmpty());
    }

    @Test
    public void aCrashOnAnyThreadIsWrittenToTheLogFile() throws Exception {
        // Mounted external storage lets the log be written to the log directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("kitchen queue broken");
        }, "crashing");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The app has installed CrashHandler as the default handler, so the thread's uncaught
        // exception goes to it.
        assertTrue(previous instanceof CrashHandler);
        crashing.start();
        crashing.join();
        // The log must name the crashing thread and hold the exception's message.
        assertTrue(AppHost.await(() -> logged("uncaught in crashing") && logged("kitchen queue broken")));
    }

    @Test
    public void aRequestedLogUploadReachesTheServerWithTheAppsLog() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MyLogger.info(true, "SyncJobsTest", "table 101 opened");
        assertTrue(AppHost.await(() -> logged("table 101 opened")));
        long now = System.currentTimeMillis();
        // Asks for log upload task 1 covering the time from now to now.
        AppHost.server.requestLogUpload(1, now, now);
        // InitService's sync picks up the requested task and uploads the log.
        service(InitService.class).timerTask.run();
        JsonObject task = AppHost.server.data().getAsJsonArray("logTask").get(0).getAsJsonObject();
        assertTrue(task.get("done").getAsBoolean());
        // The task must be marked done, with at least one uploaded file containing the logged
        // line.
        assertTrue(task.getAsJsonObject("files").entrySet().stream().anyMatch(f -> f.getValue().getAsString().contains("table 101 opened")));
    }

    static boolean logged(String text) {
        File[] files = new File(Constant.SDCARD_LOG_DIRECTORY).listFiles();
        // listFiles() returns null when the log directory does not exist, which counts as nothing
        // logged.
        if (files == null) return false;
        for (File f : files) {
            try {
                // Each file is read whole as UTF-8; an IOException fails the test instead of being
                // skipped.
                if (new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8).contains(text)) return true;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
