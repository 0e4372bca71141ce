/*
 * Keeps the terminal's local data in step with the back end by starting one full synchronization
 * pass every 10 seconds in the background. onCreate starts a handler thread and posts message 0,
 * whose handling creates the Timer. Each Timer run checks that a POS ID exists and that preSyn
 * succeeds. It then calls the HTTP helpers in a fixed order: table push first, then terminal and
 * store settings, staff, menu and item options, members, tables and dishes, marketing and reports,
 * coupons, and log upload last. onDestroy stops the thread and cancels the timer.
 */
package com.ralrevel.qposshangmi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.bs.BsTableClsBus;
import com.selrenia.domain.service.http.AreaHttp;
import com.selrenia.domain.service.http.BenefitHttp;
import com.selrenia.domain.service.http.BsStoreHttp;
import com.selrenia.domain.service.http.ClsDishHttp;
import com.selrenia.domain.service.http.CouponsHttp;
import com.selrenia.domain.service.http.DayReportHttp;
import com.selrenia.domain.service.http.DishesHttp;
import com.selrenia.domain.service.http.DishesSelectHttp;
import com.selrenia.domain.service.http.LabelHttp;
import com.selrenia.domain.service.http.MarketingHttp;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.http.OrderNewHttp;
import com.selrenia.domain.service.http.PerSynHttp;
import com.selrenia.domain.service.http.PersonHttp;
import com.selrenia.domain.service.http.Practice1Http;
import com.selrenia.domain.service.http.Practice2Http;
import com.selrenia.domain.service.http.ReasonHttp;
import com.selrenia.domain.service.http.RemarkHttp;
import com.selrenia.domain.service.http.ReportDailyHttp;
import com.selrenia.domain.service.http.SpecHttp;
import com.selrenia.domain.service.http.StoreClsHttp;
import com.selrenia.domain.service.http.StoreParaHttp;
import com.selrenia.domain.service.http.TableClsHttp;
import com.selrenia.domain.service.http.TableHttp;
import com.selrenia.domain.service.http.TablePushHttp;
import com.selrenia.domain.service.http.TermHttp;
import com.selrenia.domain.service.http.UnitHttp;
import com.selrenia.domain.service.http.upload.LogFileUploadHttp;
import com.selrenia.domain.service.wmcenter.WmHttp;

import java.util.Timer;
import java.util.TimerTask;

public class InitService extends Service {
    public final static String ServiceAction = "com.ralrevel.qpos.service.InitService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One helper per kind of data, created with the service and reused by every pass.
     */
    PerSynHttp perSynHttp = new PerSynHttp();
    TableClsHttp tableClsHttp = new TableClsHttp();
    TableHttp tableHttp = new TableHttp();
    UnitHttp unitHttp = new UnitHttp();
    LabelHttp labelHttp = new LabelHttp();
    RemarkHttp remarkHttp = new RemarkHttp();
    Practice1Http practice1Http = new Practice1Http();
    Practice2Http practice2Http = new Practice2Http();
    TablePushHttp tablePushHttp = new TablePushHttp();
    OrderNewHttp orderNewHttp = new OrderNewHttp();
    BsTableBus bsTableBus = new BsTableBus();
    BsTableClsBus bsTableClsBus = new BsTableClsBus();
    StoreClsHttp storeClsHttp = new StoreClsHttp();
    DishesHttp dishesHttp = new DishesHttp();
    DishesSelectHttp dishesSelectHttp = new DishesSelectHttp();
    MarketingHttp marketingHttp = new MarketingHttp();
    CouponsHttp couponsHttp = new CouponsHttp();
    BenefitHttp benefitHttp = new BenefitHttp();
    MemberHttp memberHttp = new MemberHttp();
    PersonHttp personHttp = new PersonHttp();
    DayReportHttp dayReportHttp = new DayReportHttp();
    SpecHttp specHttp = new SpecHttp();
    ReasonHttp reasonHttp = new ReasonHttp();
    StoreParaHttp storeParaHttp = new StoreParaHttp();
    TermHttp termHttp = new TermHttp();
    AreaHttp areaHttp = new AreaHttp();
    WmHttp wmHttp = new WmHttp();
    BsStoreHttp bsStoreHttp = new BsStoreHttp();
    ClsDishHttp clsDishHttp = new ClsDishHttp();
    LogFileUploadHttp logFileUploadHttp=new LogFileUploadHttp();
    private ReportDailyHttp reportDailyHttp=new ReportDailyHttp();
    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    private volatile Timer timer = null;

    @Override
    public void onCreate() {
        // Priority -16 is higher than the order service's -8 on Android's scale, where lower
        // numbers run first; it affects only this handler thread, which does no more than create
        // the Timer.
        mHandlerThread = new HandlerThread("InitService", -16);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
        myHandler.sendEmptyMessage(0);
    }

    private boolean isRunning = false;

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            isRunning = true;
            switch (msg.what) {
                case 0:
                    timer = new Timer();
                    // The first pass comes 10 s after start, and each later pass begins 10 s after
                    // the previous one started. A pass that overruns pushes the next one back
                    // rather than running alongside it, since a Timer uses a single thread. The
                    // TimerTask can be scheduled only once per service instance.
                    timer.schedule(timerTask, 10 * 1000, 10 * 1000);
                    break;
                default:
                    break;
            }
            isRunning = false;

        }
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (PmtService.getInstance().getPOSID() != null)
                if (PmtService.getInstance().getPOSID() != null)
                    if (perSynHttp.preSyn()) {
                        //推送table
                        tablePushHttp.pushTable();

                        termHttp.getTerm();
                        storeParaHttp.getStorePara();
                        bsStoreHttp.getStore();//老板业务操作
                        areaHttp.getArea();
                        /** 用户 **/
                        personHttp.getPerson();

                        /** 1菜谱信息 **/
                        clsDishHttp.getClsDish();
                        dishesSelectHttp.getDishesSelect();

                        /** 2单品信息 **/
                        unitHttp.getUnit();
                        specHttp.getSpec();
                        labelHttp.getLabel();
                        remarkHttp.getRemark();
                        reasonHttp.getReason();
                        practice1Http.getPractice1();
                        practice2Http.getPractice2();

                        /** 4会员 **/
                        memberHttp.getMemberLevel();
                        memberHttp.downloadMemberData();

                        /** 5 商品、营销
                         * 菜谱分类=商品分组
                         */
                        tableClsHttp.getTableCls(getApplicationContext(), bsTableClsBus.getAllTableCls());//桌台点菜有用到
                        tableHttp.getTable(getApplicationContext(), bsTableBus.getAllTable());
                        storeClsHttp.getDishesCls(getApplicationContext());
                        dishesHttp.getDishes(getApplicationContext());
                        /** 6 营销 **/
                        marketingHttp.getMarketing();
                        benefitHttp.getBenefit();
                        reportDailyHttp.getDailyReport();

                        /** 7 会员营销 **/
                        couponsHttp.getCoupons();

                        // Log upload is the last step of each pass and comes after every download
                        // call above.
                        logFileUploadHttp.logFileUpload();
                    }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT has the system recreate the service after it is killed, which
        // reruns onCreate and restarts the 10-second timer.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (timer != null) {
            // cancel stops further passes; a pass already in progress runs to its end.
            timer.cancel();
        }
        super.onDestroy();
    }
}
