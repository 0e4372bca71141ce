/*
 * Drives the app under Robolectric for both the tests and the start command. start must run first:
 * it re-enables ButterKnife clicks, waits for MyApp's kitchen printer setting and redirects it,
 * connects the printer binding, starts PosServer on a free port and routes plain HTTP through it,
 * then idles the main looper until RunService has been started. Service intents seen so far wait
 * in pendingServices for startServices. launch and next build activities from the intents the app
 * sends, and the other helpers read toasts, dialogs, views, server requests and the kitchen
 * printer's bytes.
 */
package com.ralrevel.qposshangmi.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.LoadingActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.service.InitService;
import com.ralrevel.qposshangmi.service.RunService;
import com.printer.sdk.PrinterInstance;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.service.http.TermBindHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import stub.host.PosServer;
import woyou.aidlservice.jiuiv5.PrinterStandInService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the app's start, shared by the start command and the tests: the back-end
 * stand-in on a loopback port with the app's plain-http traffic sent to it, MyApp's set-up
 * (created by Robolectric from the manifest) waited for, the services it started built as the
 * system would, and activities started from the intents the app itself sends.
 */
public final class AppHost {
    /**
     * Set by start and read by the request and verification-code helpers; null until start runs.
     */
    public static PosServer server;

    private AppHost() {
    }

    /** Starts the back-end stand-in and waits for MyApp's set-up to end (it starts RunService last). */
    public static PosServer start() {
        // ButterKnife's click debounce re-enables itself by a post to the main looper; an earlier test
        // of this JVM that ended before that post ran would leave every bound click off.
        try {
            // The static field is set by reflection before any test clicks; if the field is
            // missing, start fails with IllegalStateException.
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // MyApp's set-up writes a fixed kitchen printer address on the first start, then connects to
        // it in a step that runs on the main looper: before that looper runs, the setting is pointed
        // at this machine.
        for (int i = 0; i < 1200 && SettingPrefs.getInstance().getKitchenIp().isEmpty(); i++) sleep(25);
        SettingPrefs.getInstance().setKitchenIp("127.0.0.1");
        // LAN messages go to an interface-local multicast group, which never leaves this machine.
        com.example.lan.common.Contants.GROUPIP = "ff01::1";
        servePrinter();
        // Port 0 lets the system pick a free port, which server.port() reports.
        server = PosServer.start(0);
        // These JVM properties route plain-http connections through the server; they do not apply
        // to https.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Taking intents from the shadow removes them, so they are collected in started and later
        // handed to pendingServices rather than lost.
        List<Intent> started = startedServices();
        boolean ready = false;
        // Each round runs due main-looper work, then checks whether any collected intent resolves
        // to RunService; up to 1200 rounds of 25 ms.
        for (int i = 0; i < 1200 && !ready; i++) {
            idle(0);
            for (Intent intent : started) {
                ready |= RunService.class.getName().equals(serviceClass(intent));
            }
            if (!ready) {
                sleep(25);
                started.addAll(startedServices());
            }
        }
        if (!ready) throw new IllegalStateException("MyApp's set-up did not end");
        pendingServices.addAll(started);
        return server;
    }

    /**
     * Started-service intents drained by start and not yet built; startServices empties it after
     * building them.
     */
    private static final List<Intent> pendingServices = new ArrayList<>();

    /**
     * The device's built-in printer service, which AidlUtil binds in MyApp.onCreate, is served by the
     * printer stand-in: the host connects the app's pending binding to it, as the system would.
     */
    private static void servePrinter() {
        // Same package and action as AidlUtil.connectPrinterService, so Robolectric answers that
        // bind with this binder.
        Intent intent = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        ComponentName name = new ComponentName("woyou.aidlservice.jiuiv5", PrinterStandInService.class.getName());
        IBinder binder = new PrinterStandInService().onBind(intent);
        // PRINTED is static, so it is cleared here to drop what an earlier test printed.
        PrinterStandInService.PRINTED.clear();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        idle(0);
        // Every connection recorded as bound receives this binder directly, which sets AidlUtil's
        // service field without waiting on the system.
        for (ServiceConnection connection : shadowOf(app()).getBoundServiceConnections()) {
            connection.onServiceConnected(name, binder);
        }
    }

    /** Builds and starts each service the app has started so far, as the system would. */
    public static List<Service> startServices() throws ClassNotFoundException {
        // Each call first drains newly started intents, then builds, creates and starts every
        // pending service; the list is cleared so no service is built twice.
        List<Service> services = new ArrayList<>();
        pendingServices.addAll(startedServices());
        for (Intent intent : pendingServices) {
            if (serviceClass(intent) == null) continue; // bound, not started: the printer's, served by servePrinter
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(serviceClass(intent));
            // startCommand(0, 0) passes no flags and start id 0.
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 0).get());
        }
        pendingServices.clear();
        return services;
    }

    public static void stop() {
        if (server != null) server.stop();
    }

    /** Launches the manifest's launcher activity and follows its 2-second redirect. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LoadingActivity.class);
        Robolectric.buildActivity(LoadingActivity.class, launcher).setup();
        // Each of up to 200 rounds moves the main looper clock on by 100 ms, enough simulated time
        // for the 2-second redirect, and sleeps 20 ms of real time for background threads.
        for (int i = 0; i < 200; i++) {
            idle(100);
            Intent next = shadowOf(app()).peekNextStartedActivity();
            // An intent with no component is taken off the queue and skipped; the first one naming
            // another activity is built through next.
            if (next != null && next.getComponent() == null) {
                shadowOf(app()).getNextStartedActivity(); // a system screen (the overlay permission's)
            } else if (next != null && !next.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
                return next(Activity.class);
            }
            sleep(20);
        }
        throw new IllegalStateException("LoadingActivity did not redirect");
    }

    /** Builds the activity that the app started last, from the intent it sent. */
    public static <T extends Activity> T next(Class<T> expected) {
        // The intent is consumed, so two calls build two different started activities;
        // expected.cast throws ClassCastException when the built activity is of another type.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new IllegalStateException("no activity was started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return expected.cast(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper, after moving its clock on by millis. */
    public static void idle(long millis) {
        // With 0, only work already due runs; larger values also run tasks posted with delays that
        // fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets background work end: idles the main looper until the condition holds (up to 10 s). */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        // 500 rounds with 20 ms sleeps is about 10 s of real time; the looper clock is not moved,
        // so only work already due runs.
        for (int i = 0; i < 500; i++) {
            idle(0);
            if (condition.getAsBoolean()) return true;
            sleep(20);
        }
        return false;
    }

    /** Binds terminal 1 as the back office does: bindPos, then surePos with the code it shows. */
    public static void bindTerminal() {
        TermBindHttp bind = new TermBindHttp();
        String ok = RequestCommon.ResultInfo.SUCCESS.getResultInfo();
        // A step that does not return the success text fails the binding; surePos is not called
        // when bindPos fails.
        if (!ok.equals(bind.bindPos(1)) || !ok.equals(bind.surePos(server.verificationCode(1), 1))) {
            throw new IllegalStateException("terminal 1 was not bound");
        }
    }

    /** The master data that InitService's timer downloads, by the service's own task. */
    public static void syncMasterData() throws ReflectiveOperationException {
        // The service is only built, not created, and its task runs on the calling thread.
        timerTask(Robolectric.buildService(InitService.class).get(), "timerTask").run();
    }

    /** A timer task that an app's service keeps in the named field. */
    public static TimerTask timerTask(Object service, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = service.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (TimerTask) field.get(service);
    }

    /** Cancels a service's timer task once its timer has scheduled it: the test runs the task's code itself. */
    public static void halt(TimerTask task) {
        // scheduledExecutionTime stays 0 until the timer has scheduled the task; cancelling after
        // that stops further timer runs while the test calls run itself.
        if (!await(() -> task.scheduledExecutionTime() != 0)) throw new IllegalStateException("the task was never scheduled");
        task.cancel();
    }

    /** The web console's android JavaScript bridge, which a run calls as the page would. */
    public static StoreManageActivity.JsInterface bridge(Activity console) {
        WebView web = console.findViewById(R.id.store_manager_webview);
        // Looked up by the name android that the page uses; the cast fails if another object is
        // registered under that name.
        return (StoreManageActivity.JsInterface) shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Records what the app prints on the kitchen network printer listening on kitchen, once the app
     * has connected to it (as the settings' kitchen printer switch does).
     */
    public static ByteArrayOutputStream record(ServerSocket kitchen) {
        ByteArrayOutputStream tickets = new ByteArrayOutputStream();
        // Accepting on its own thread lets connectNetPrint below connect; the thread copies bytes
        // until the app closes the socket or a read fails.
        new Thread(() -> {
            try (Socket s = kitchen.accept()) {
                byte[] buf = new byte[4096];
                for (int n; (n = s.getInputStream().read(buf)) > 0; ) tickets.write(buf, 0, n);
            } catch (IOException ignored) {
            }
        }).start();
        SPRTPrint.getInstance().connectNetPrint();
        PrinterInstance opened = SPRTPrint.myPrinter; // a printer an earlier test connected may still be the app's
        // Returns once the printer SDK's current instance is the one the app now holds, confirming
        // the connection.
        if (!await(() -> PrinterInstance.mPrinter == opened)) throw new IllegalStateException("the app did not connect to the kitchen printer");
        return tickets;
    }

    /** The kitchen printer's tickets as text (the printer's GBK). */
    public static String printed(ByteArrayOutputStream tickets) {
        // Decodes only the bytes that have arrived so far; the reader thread may still be
        // appending.
        return new String(tickets.toByteArray(), Charset.forName("GBK"));
    }

    /** Taps a scan image of the screen and answers the scanner's request with the customer's code. */
    public static void scan(Activity screen, View scanImg, String code) {
        scanImg.performClick();
        // The tap must start an activity for result, or reading intent throws
        // NullPointerException; the action check fails the test if it is not the scanner's.
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals("com.summi.scan", scanner.getAction());
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, scanResult("QR_CODE", code));
    }

    /** Interrupts the threads inside the named method, and says whether there were any: the app's payment polls sleep 6 s before each try, and a test wakes them. */
    public static boolean wake(String method) {
        boolean found = false;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // Matches the method name alone, without class, on any frame of any thread, so one
            // thread may be interrupted more than once.
            for (StackTraceElement e : t.getValue()) if (e.getMethodName().equals(method)) {
                t.getKey().interrupt();
                found = true;
            }
        }
        return found;
    }

    /** The scanner app's answer: the codes it read, each with its type, under "data". */
    public static Intent scanResult(String type, String... codes) {
        // Each code becomes a map with TYPE and VALUE keys, and all codes share the given type.
        ArrayList<HashMap<String, String>> read = new ArrayList<>();
        for (String code : codes) {
            HashMap<String, String> one = new HashMap<>();
            one.put("TYPE", type);
            one.put("VALUE", code);
            read.add(one);
        }
        return new Intent().putExtra("data", read);
    }

    /** The text of the app's latest toast (MyToastUtil shows it in the toast's own view), or null. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // When the toast's view is not a TextView, the text Robolectric recorded for the toast is
        // used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether the latest dialog shows and its text view id reads text (an earlier dialog, or a progress dialog of the same step, does not). */
    public static boolean dialogShows(int id, String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog, or one without a view of that id, gives false.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** Whether the latest alert dialog shows this message (a progress dialog is an alert dialog too). */
    public static boolean alertShows(String message) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf makes a dialog without a message compare as the text null instead of
        // throwing.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view of a list's row, as the list builds it. */
    public static View row(AbsListView list, int position) {
        // A null convertView makes the adapter build a fresh view for that row.
        return list.getAdapter().getView(position, null, list);
    }

    /** Whether the back-end stand-in got a request whose line ("METHOD path params body") contains part. */
    public static boolean requested(String part) {
        // Scans every recorded request line in order and stops at the first match.
        for (String r : server.requests()) if (r.contains(part)) return true;
        return false;
    }

    /** The last POST to path that the back-end stand-in got, or null. */
    public static String lastRequest(String path) {
        String last = null;
        // The trailing space keeps a path from matching a longer one: POST /a does not match POST
        // /ab. Later matches overwrite earlier ones, so the last wins.
        for (String r : server.requests()) if (r.startsWith("POST " + path + " ")) last = r;
        return last;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The service class an intent names, or that the manifest resolves its action to. */
    private static String serviceClass(Intent intent) {
        // An explicit component wins; otherwise the manifest resolves the action, and null means
        // no service in the app matches.
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        android.content.pm.ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
        return info == null ? null : info.serviceInfo.name;
    }

    private static List<Intent> startedServices() {
        List<Intent> list = new ArrayList<>();
        ShadowApplication shadow = shadowOf(app());
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) list.add(intent);
        return list;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than lost, and the caller carries on with its
            // pause cut short.
            Thread.currentThread().interrupt();
        }
    }
}
