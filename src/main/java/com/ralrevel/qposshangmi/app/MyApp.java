/*
 * Boots the point-of-sale process and holds process-wide static state (context, main looper, menu
 * lists, job manager, version record, printer connection state) that other code reads directly.
 * onCreate sets up preferences, the database, image loading and the printer service, then starts
 * the long-running services. Slower setup runs in MyAsyn, and when it finishes it starts the
 * network and Bluetooth printer drivers and RunService. Activities register through addActivityMap
 * and removeActivityMap: when the last one leaves, the version record is saved, the wake lock
 * released and four services stopped, and the next registered activity starts them again. Printer
 * driver messages arrive on ConnStateHandler, which updates the connection state and passes
 * results to observables and HsReceive listeners.
 */
package com.ralrevel.qposshangmi.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.example.lan.bean.SendCastEntity;
import com.example.lan.common.CoreApp;
import com.example.lan.service.CacheCleanUdpService;
import com.example.lan.service.ClientReceiveUdpService;
import com.example.lan.service.ServerReceiveUdpService;
import com.example.lan.utils.LanUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.selrenia.domain.common.DbConn;
import com.selrenia.domain.common.PropertiesUtil;
import com.selrenia.domain.common.RongDaUtils.ConnResultObservable;
import com.selrenia.domain.common.RongDaUtils.ConnStateObservable;
import com.selrenia.domain.common.RongDaUtils.HsReceive;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.DiskLruCacheUtils;
import com.selrenia.domain.common.utils.MyToastUtil;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.MaxVer;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.http.PerSyn_Report;
import com.selrenia.domain.kitprint.sprt.PrintToHost;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.kitprint.sprt.bluePrint.SPRTBluePrint;
import com.selrenia.domain.print.sunmi.AidlUtil;
import com.selrenia.domain.service.TableService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.melritor.driver.HsBluetoothPrintDriver;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.TitleActivity;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.service.InitOrderService;
import com.ralrevel.qposshangmi.service.InitService;
import com.ralrevel.qposshangmi.service.OfflineService;
import com.ralrevel.qposshangmi.service.RunService;
import com.ralrevel.qposshangmi.service.SynUploadService;
import com.ralrevel.qposshangmi.service.UpgradeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;

public class MyApp extends MultiDexApplication {

    /**
     * PARTIAL_WAKE_LOCK
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Intents are kept so the same services can be stopped and restarted later; FLAGIntent is
     * assigned only after background setup finishes.
     */
    Intent FLAGIntent, initOrderService, upgradeService, initService, synUploadService;

    /**
     * Keyed by activity class name, so two live instances of one class share a single entry; an
     * empty map is what triggers shutdown.
     */
    Map<String, Boolean> activityMap = new HashMap<>();
    /**
     * Set when shutdown stops the services and cleared by the next addActivityMap, which restarts
     * them.
     */
    boolean servicesStopped = false;
    /**
     * Shared title view stored by setTitle and handed out by getTitle.
     */
    View title;

    /**
     * Registered once, in initService, for the two LAN broadcast actions.
     */
    public MyBroadcastReciever myBroadcastReciever = new MyBroadcastReciever();

    private final String TAG = getClass().getSimpleName();

    public static PerSyn_Report perSynReport = new PerSyn_Report();

    public static String IMEI = "";

    public static boolean isBoss = false;

    /**
     * Runs on the main thread once per process. Because this initService call runs first, the
     * later call in onPostExecute returns at once through the serviceInited guard.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // context and looper are assigned first because the static helpers showToast and
        // getConnStateString read them.
        context = this;
        looper = getMainLooper();


        //初始化prefs
        new Prefs.Builder()
                .setContext(context)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(context.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        x.Ext.init(this);
        x.Ext.setDebug(false); // 是否输出debug日志
        DbConn.initDb();//初始化数据库
        Fresco.initialize(this);


        Log.e("dev", "packName=" + context.getPackageName());
        Log.e("dev", "订单预  品牌=" + Build.BRAND + "   型号=" + Build.MODEL);

        AidlUtil.getInstance().connectPrinterService(this);


        // Starts the LAN UDP services and registers the broadcast receiver.
        initService();
        //连接观察者
        mConnStateObservable = ConnStateObservable.getInstance();
        mConnResultObservable = ConnResultObservable.getInstance();
        // The four kept intents let chekAndSaveDateActivityMap stop these services and
        // addActivityMap restart them; OfflineService gets no kept intent, so nothing in this
        // class stops it.
        initService = new Intent(this, InitService.class);
        startService(initService);

        initOrderService = new Intent(this, InitOrderService.class);
        startService(initOrderService);

        upgradeService = new Intent(this, UpgradeService.class);
        startService(upgradeService);

        synUploadService = new Intent(this, SynUploadService.class);
        startService(synUploadService);
        startService(new Intent(this, OfflineService.class));
        (new MyAsyn(new WeakReference<MyApp>(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posting with id 0 replaces any earlier notification with that id rather than adding another.
     */
    private void startNotificaiton() {
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this);
        mBuilder.setContentTitle("沙县小吃铺")
                .setContentText("沙县小吃铺正在运行中")
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                .setTicker("沙县小吃铺正在运行中")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.logo_icon_sx)
                .setVibrate(new long[]{0, 300, 500, 700});
        Notification notification = mBuilder.build();
        mNotificationManager.notify(0, notification);
    }

    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent with request code 1 and uses the given flags as PendingIntent
        // flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                new Intent(), flags);
        return pendingIntent;
    }


    /**
     * Shows the message for 1500 ms with a fixed icon, color and text size. If the plain call
     * throws, the overload that also takes the main looper is tried instead.
     */
    public static void showToast(final String str) {
        try {
            MyToastUtil.showToast(
                    context,
                    str,
                    1500,
                    R.drawable.exclamanation_mark,
                    R.color.mediumseagreen,
                    12);
        } catch (Throwable e) {
            MyToastUtil.showToast(
                    looper,
                    context,
                    str,
                    1500,
                    R.drawable.exclamanation_mark,
                    R.color.mediumseagreen,
                    12);
        }
    }


    /**
     * Both minimum and maximum consumers are 2, so job threads stay fixed at two; load factor 3
     * and a 120-second keep-alive complete the setup.
     */
    private void configureJobManager() {
        Configuration configuration = new Configuration.Builder(this)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";

                    @Override
                    public boolean isDebugEnabled() {
                        // Reporting debug as enabled makes the queue pass debug text to d; d and
                        // both e overloads log at debug level under tag JOBS, and verbose messages
                        // are dropped.
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        Log.d(TAG, String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.d(TAG, String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Log.d(TAG, String.format(text, args));
                    }

                    @Override
                    public void v(String s, Object... objects) {

                    }
                })
                .minConsumerCount(2)
                .maxConsumerCount(2)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build();
        // jobManager stays null until the background task reaches this point, so callers that run
        // earlier see null.
        jobManager = new JobManager(configuration);
    }


    public static Context context;
    public static DbManager dbManager;
    public static JobManager jobManager;
    public static Looper looper;


    /**
     * 菜品目录
     */
    public static List<Bs_StoreCls> dishesDicList = new ArrayList<Bs_StoreCls>();

    /**
     * 菜品信息
     */
    public static List<Bs_Dishes> dishesList = new ArrayList<Bs_Dishes>();

    /**
     * key为dic的id是   对应元素有此细菜品目录的
     */
    public static Map<Long, List<Bs_Dishes>> dishesMap = new HashMap<Long, List<Bs_Dishes>>();


    /**
     * 同步模式
     */
    public static boolean synchronousMode = false;


    public static View activityToView(LocalActivityManager mLocalActivityManager, Intent intent) {
        // The fixed id "titleActivity" means every call starts the intent under the same id in the
        // given manager.
        Window window = mLocalActivityManager.startActivity("titleActivity", intent);
        View view = null;
        // A null window gives a null view, which is returned as is.
        if (window != null) {
            view = window.getDecorView();
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return view;
    }


    public void setTitle(View v) {
        this.title = v;
    }

    /**
     * The stored view is detached from its current parent before being returned, so the caller can
     * add it to a new layout; returns null when setTitle was never called.
     */
    public View getTitle() {
        View view = null;
        if (this.title != null) {
            if (this.title.getParent() != null) {
                ((ViewGroup) this.title.getParent()).removeView(this.title);
            }
            view = this.title;
        }
        return view;
    }


    /**
     * 存放activity用于统计是否全部staop了 将在app中关闭服务时清除数据
     *
     * @param v
     */
    public void addActivityMap(Activity v) {
        // When the last activity triggered shutdown, the four kept services start again before the
        // new activity is recorded; the LAN services and RunService are not restarted here.
        if (servicesStopped) {
            servicesStopped = false;
            startService(initService);
            startService(initOrderService);
            startService(upgradeService);
            startService(synUploadService);
        }
        // The map counts by class name, while the list keeps each instance so closeActivity and
        // finishActivity can finish it.
        activityMap.put(v.getClass().getName(), true);
        activityList.add(v);
    }

    public void closeActivity(String activitName) {
        // Matches the fully qualified class name exactly and finishes every matching instance;
        // entries leave the list only in removeActivityMap.
        for (Activity activity : activityList) {
            if (activity.getClass().getName().equals(activitName))
                activity.finish();
        }
    }

    public void removeActivityMap(Activity v) {
        // Removing by class name clears the entry even when another instance of that class is
        // still in activityList, so the map can empty while instances remain.
        activityMap.remove(v.getClass().getName());
        for (Activity v1 :
                activityList) {
            // Finishes v whenever any listed activity shares its class, which includes v itself
            // once it is registered.
            if (v1.getClass().getName().equals(v.getClass().getName())) {
                v.finish();
            }
        }
        activityList.remove(v);
        // Checked after every removal, so the removal that empties the map runs the shutdown at
        // once.
        chekAndSaveDateActivityMap();
    }

    public void finishActivity() {
        // Finishes every registered activity but changes neither activityMap nor activityList.
        for (Activity v :
                activityList
                ) {
            v.finish();
        }
    }

    public void chekAndSaveDateActivityMap() {
        // Shutdown runs only when no class name remains registered.
        if (activityMap.size() <= 0) {
            Log.e("dev", "保存数据");
            /**
             * 解锁
             */
            try {
                // A null or already released lock throws here; that case is logged as a failure
                // and the save still continues.
                wakeLock.release();
                Log.e("dev", "保存数据");
                MyLogger.info(true, TAG, "保存数据");
            } catch (Exception e) {
                MyLogger.error(true, TAG, "保存失败");
            }
            DiskLruCacheUtils diskLruCacheUtils = new DiskLruCacheUtils();
            // Saving maxVer here is what lets doInBackground restore it from the disk cache on the
            // next start.
            diskLruCacheUtils.writeObjectDisk(this, maxVer);
            // Set before the services stop, so the next addActivityMap restarts them even if a
            // stop call throws.
            servicesStopped = true;
            // Each stop has its own try, so a failure in one does not keep the later ones from
            // running.
            try {
                stopService(initOrderService);
            } catch (Exception e) {
            }
            try {
                stopService(initService);
            } catch (Exception e) {
            }
            try {
                stopService(upgradeService);
            } catch (Exception e) {
            }
            try {
                stopService(synUploadService);
            } catch (Exception e) {
            }
            try {
                // The Bluetooth driver is stopped as well, but the LAN UDP services,
                // OfflineService and RunService keep running.
                HsBluetoothPrintDriver.getInstance().stop();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取max的版本 以判断是否需要更新
     */

    public static MaxVer maxVer;


    /**
     * Assigned in the background task after which its tables are loaded from the database.
     */
    public static TableService tableService;

    /**
     * Non-static inner class, so its steps read and write MyApp fields such as wakeLock and
     * FLAGIntent directly.
     */
    private class MyAsyn extends WeakAsyncTask<Boolean, Boolean, Boolean, MyApp> {


        protected MyAsyn(WeakReference<MyApp> mTarget) {
            super(mTarget);
        }

        @Override
        protected void onPreExecute(MyApp myApp) {

        }

        /**
         * Runs on a pool thread; getSystemService and getApplicationContext resolve to the
         * enclosing MyApp.
         */
        @Override
        protected Boolean doInBackground(MyApp myApp, Boolean... params) {
            /**
             * 只用于服务
             * 启动服务之前保持cpu在走
             */
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // getClass here is MyAsyn's class, so the lock tag is the inner class name.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // Acquired with no timeout, so the CPU stays awake until chekAndSaveDateActivityMap
            // releases it.
            wakeLock.acquire();
            tableService = TableService.getInstance();
            // Tables are refreshed from the database and dishes sorted before the job manager is
            // created.
            tableService.fromDbUpdateTabls();
            BsDishesBus bsDishesBus = new BsDishesBus();
            bsDishesBus.sortDishes();
            configureJobManager();

            DiskLruCacheUtils diskLruCacheUtils = new DiskLruCacheUtils();
            Object object = diskLruCacheUtils.getObjectDisk(myApp, new MaxVer());
            // A null result, as on a first run with an empty cache, falls back to a new MaxVer.
            if (object != null) {
                maxVer = (MaxVer) object;
            } else {
                maxVer = new MaxVer();
            }
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(myApp);
            // On first launch only, the flag is cleared and a default kitchen address stored, so
            // later reads find a value.
            if (SettingPrefs.getInstance().getFirst()) {
                SettingPrefs.getInstance().setFirst(false);
                SettingPrefs.getInstance().setKitchenIp("192.168.1.114");
            }
            PropertiesUtil.getInstance().initProperties(getApplicationContext());
            // The result is null and onPostExecute does not use it.
            return null;
        }

        /**
         * Runs on the main thread. An exception in any step skips the steps after it, so
         * RunService starts only when the printers and driver set up without throwing.
         */
        @Override
        protected void onPostExecute(MyApp myApp, Boolean aBoolean) {
            try {
                initSPRTPrint();
                // Returns at once, because onCreate already ran it.
                initService();
                initDriver();
                FLAGIntent = new Intent(myApp, RunService.class);
                FLAGIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(FLAGIntent);
            } catch (Exception e) {

            }
        }
    }


    private void initSPRTPrint() {
        // The network kitchen printer is connected only when the kitchen switch setting is on.
        if (SettingPrefs.getInstance().getKitchSwitch()) {
            SPRTPrint sprtPrint = SPRTPrint.getInstance();
            sprtPrint.connectNetPrint();
        }
    }


    /**
     * Static nested class that uses none of MyApp's instance state; actions other than the two
     * cases fall through and nothing happens.
     */
    public static class MyBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "xy.ServerReceive":
                    Log.e("ServerReceive", intent.getExtras().getString("data"));
                    try {
                        // The server side parses the "data" extra as JSON and passes the entity to
                        // LanUtil's delete; parse or delete errors are ignored.
                        LanUtil.getInstance().delete(new Gson().fromJson(intent.getExtras().getString("data"), SendCastEntity.class));
                    } catch (Exception e) {

                    }
                    break;
                case "xy.ClientReceive":
                    try {
                        SendCastEntity mData = null;
                        mData = new Gson().fromJson(intent.getExtras().getString("data"), SendCastEntity.class);
                        // Acts only on machine type 29 and only when this device is set to print
                        // for the host: a UDP reply carrying the same entity is sent first, then
                        // the entity is stored through PrintToHost.
                        if (mData.getMachineType() == 29) {
                            //判断是否开启本机接收打印 需要回送
                            if (SettingPrefs.getInstance().getPrintHost()) {
                                new LanUtil().sendUdpcast(3, mData, 12);
                                //如果是打印服务需要存入数据库 等待打印 打印结束需要回送
                                PrintToHost mPrintToHost = new PrintToHost();
                                mPrintToHost.insert(mData);
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * Guards initService so the UDP services start and the receiver is registered only once per
     * process.
     */
    private boolean serviceInited = false;

    private void initService() {
        if (serviceInited) {
            return;
        }
        serviceInited = true;
        // CoreApp is initialized before the UDP services start.
        CoreApp.init(this);
        Intent mIntent = new Intent(this, ServerReceiveUdpService.class);
        startService(mIntent);
        mIntent = new Intent(this, ClientReceiveUdpService.class);
        startService(mIntent);
        mIntent = new Intent(this, CacheCleanUdpService.class);
        startService(mIntent);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xy.ServerReceive");
        intentFilter.addAction("xy.ClientReceive");
        // The same receiver instance is registered for both actions, and no code in this class
        // unregisters it.
        registerReceiver(myBroadcastReciever, intentFilter);
    }


    /**
     * Starts at 16, which getConnStateString shows as unconnected; any other value is shown as
     * connected.
     */
    private static int mConnState = 16;   // 连接状态
    /**
     * 连接状态监听者
     */
    private static ConnStateObservable mConnStateObservable;

    /**
     * 连接结果观察者
     */
    private static ConnResultObservable mConnResultObservable;

    /**
     * 蓝牙打印设备
     */
    public static BluetoothDevice mBluetoothDevice;


    /**
     * 初始化打印机驱动
     */
    private void initDriver() {
        // One handler serves both Bluetooth drivers. It is created from onPostExecute on the main
        // thread, so it binds to the main looper and handleMessage runs there.
        ConnStateHandler connStateHandler = new ConnStateHandler();
        //绑定handler
        HsBluetoothPrintDriver.getInstance().setHandler(connStateHandler);
        SPRTBluePrint.getInstance().setHandler(connStateHandler);

        // Auto-connect happens only when the saved Bluetooth setting equals 1, and it runs on a
        // new thread so connecting stays off the main thread.
        if (SettingPrefs.getInstance().getBlueBame() == 1) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                                // Returns quietly when the device has no adapter or Bluetooth is
                                // off.
                                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())      //手机不支持蓝牙 或者蓝牙未开启
                                {
                                    return;
                                }
                                // The saved device is loaded only when none is set in memory
                                // already.
                                if (mBluetoothDevice == null)
                                    mBluetoothDevice = SettingPrefs.getInstance().getBluetoothDevice();
                                boolean power = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    power = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                                }
                                // From Android M on, connecting also needs coarse location
                                // permission; below M no check is made. Either way a device must
                                // be known.
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || power) && mBluetoothDevice != null) {
                                    HsBluetoothPrintDriver mHsDriver = HsBluetoothPrintDriver.getInstance();
                                    mHsDriver.start();       //开启监听连接
                                    mHsDriver.connect(mBluetoothDevice);
                                }
                            } catch (Throwable e) {

                            }
                        }
                    }).start();
        }
    }

    /**
     * 获取连接状态
     */
    public static int getConnState() {
        return mConnState;
    }

    /**
     * 设置连接状态
     *
     * @param connectState 状态类型
     */
    private void setConnState(int connectState) {
        // Observers hear only real changes: setting 16 while already 16 notifies nobody, while a
        // change from 16 to any other value sends them the green connected text.
        if (mConnState != connectState) {
            mConnState = connectState;
            //通知更新
            mConnStateObservable.setChanged();
            mConnStateObservable.notifyObservers(getConnStateString());
        }
    }

    /**
     * Each color span is created on first use and then reused by later calls.
     */
    private static ForegroundColorSpan unConnectedColorSpan;   // 未连接颜色
    private static ForegroundColorSpan connectedColorSpan;   // 已连接颜色


    /**
     * 获取连接状态对应的字符串
     *
     * @return
     */
    public static CharSequence getConnStateString() {
        // Needs the static context from onCreate. Any state other than 16 also calls
        // TitleActivity.kitchState with the success value, so every connected read repeats that
        // call.
        SpannableString connStateString;
        if (mConnState == 16) {
            String unConnectedStr = context.getResources().getString(R.string.blue_unconnected);
            connStateString = new SpannableString(unConnectedStr);
            if (unConnectedColorSpan == null) {
                unConnectedColorSpan = new ForegroundColorSpan(Color.RED);
            }
            // The span covers the whole string.
            connStateString.setSpan(unConnectedColorSpan
                    , 0
                    , unConnectedStr.length()
                    , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            String connectedStr = context.getResources().getString(R.string.blue_connected);
            TitleActivity.kitchState(TitleActivity.ConnState.SUCCESS.connect);
            connStateString = new SpannableString(connectedStr);
            if (connectedColorSpan == null) {
                connectedColorSpan = new ForegroundColorSpan(Color.GREEN);
            }
            connStateString.setSpan(connectedColorSpan
                    , 0
                    , connectedStr.length()
                    , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }


        return connStateString;
    }

    /**
     * Dispatches on the "flag" int in the message bundle: 32 takes "state" and passes it to
     * setConnState, 33 and 34 are sent as Integer values to the result observers, and 152 and 153
     * forward msg.obj as a byte array. A message with no bundle gives an empty one whose flag
     * reads 0, so nothing happens.
     */
    @SuppressLint("HandlerLeak")
    private class ConnStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();        // 信息数据
            int flag = bundle.getInt("flag");     // 信息等级
            int state;                            // 状态
            switch (flag) {
                case 32:   // 连接状态
                    state = bundle.getInt("state");
                    setConnState(state);
                    break;
                case 33:
                    mConnResultObservable.setChanged();
                    mConnResultObservable.notifyObservers(Integer.valueOf(33));
                    break;
                case 34:
                    mConnResultObservable.setChanged();
                    mConnResultObservable.notifyObservers(Integer.valueOf(34));
                    break;
                case 152:
                case 153:
                    // Listeners get the bytes in registration order; one added twice receives them
                    // twice.
                    if (hsReceiveArrayList.size() > 0 && msg.obj != null) {
                        for (int i = 0; i < hsReceiveArrayList.size(); i++) {
                            hsReceiveArrayList.get(i).onReceiveMsg((byte[]) msg.obj);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Static and process-wide with no duplicate check; adding is static, while removing one or
     * clearing all needs the MyApp instance.
     */
    private static ArrayList<HsReceive> hsReceiveArrayList = new ArrayList<>();

    public static void addReceiveListener(HsReceive mHsReceive) {
        hsReceiveArrayList.add(mHsReceive);
    }

    public void removeReceiveListener(HsReceive mHsReceive) {
        hsReceiveArrayList.remove(mHsReceive);
    }


    public void removeAllReceiveListener() {
        hsReceiveArrayList.clear();
    }

    /**
     * Holds strong references to registered activities until removeActivityMap drops them, with
     * one entry per instance, unlike activityMap.
     */
    List<Activity> activityList = new ArrayList<>();


}
