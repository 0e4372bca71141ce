/*
 * Runs one data sync pass for the terminal on a background HandlerThread each time the service is
 * started, then arranges for the service to be started again through polling. onStartCommand
 * queues message 0 unless a pass is already running. MyHandler handles that message by checking
 * for a POS ID and a successful preSyn, then calling the download and upload helper fields in a
 * fixed order. After the pass, whether or not anything was synced, it posts a delayed
 * StartServiceUtil.startPollingService call for this same class and action. isRunning is the flag
 * shared between the start path on the main thread and the pass on the worker.
 */
package com.ralrevel.qposshangmi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.selrenia.domain.common.utils.StartServiceUtil;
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
import com.selrenia.domain.service.http.SpecHttp;
import com.selrenia.domain.service.http.StoreClsHttp;
import com.selrenia.domain.service.http.StoreParaHttp;
import com.selrenia.domain.service.http.TableClsHttp;
import com.selrenia.domain.service.http.TableHttp;
import com.selrenia.domain.service.http.TablePushHttp;
import com.selrenia.domain.service.http.TermHttp;
import com.selrenia.domain.service.http.UnitHttp;
import com.selrenia.domain.service.wmcenter.WmHttp;
import com.ralrevel.qposshangmi.app.MyApp;

public class InitService_Old extends Service {
    /**
     * Action string passed to startPollingService together with this class, so scheduled restarts
     * target this service.
     */
    public final static String ServiceAction = "com.ralrevel.qpos.service.InitService";

    /**
     * The helpers are created once per service instance and reused on every pass; their calls are
     * made only from handleMessage, on the handler thread.
     */
    PerSynHttp perSynHttp = new PerSynHttp();  //终端注册
    TableClsHttp tableClsHttp = new TableClsHttp();   // 下载桌台类别
    TableHttp tableHttp = new TableHttp(); //下载桌台数据
    UnitHttp unitHttp = new UnitHttp(); //下载单位表
    LabelHttp labelHttp = new LabelHttp(); //下载标签表
    RemarkHttp remarkHttp = new RemarkHttp(); //下载备注表
    Practice1Http practice1Http = new Practice1Http(); //下载做法表
    Practice2Http practice2Http = new Practice2Http(); //下载做法明细表
    TablePushHttp tablePushHttp = new TablePushHttp();//上传桌位状态
    OrderNewHttp orderNewHttp = new OrderNewHttp();// 下载未结订单

    /**
     * Supply the locally held table-class and table lists that are handed to tableClsHttp and
     * tableHttp during a pass.
     */
    BsTableBus bsTableBus = new BsTableBus();
    BsTableClsBus bsTableClsBus = new BsTableClsBus();

    StoreClsHttp storeClsHttp = new StoreClsHttp();//下载分类
    DishesHttp dishesHttp = new DishesHttp();//下载商品
    DishesSelectHttp dishesSelectHttp = new DishesSelectHttp();// 下载任选

    // 下载营销
    MarketingHttp marketingHttp = new MarketingHttp();
    CouponsHttp couponsHttp = new CouponsHttp();
    BenefitHttp benefitHttp = new BenefitHttp();

    MemberHttp memberHttp = new MemberHttp();
    PersonHttp personHttp = new PersonHttp();

    DayReportHttp dayReportHttp = new DayReportHttp(); //下载今日日结

    SpecHttp specHttp = new SpecHttp();//下载规格表

    ReasonHttp reasonHttp = new ReasonHttp(); //下载退单理由表

    StoreParaHttp storeParaHttp = new StoreParaHttp(); //下载门店参数
    TermHttp termHttp = new TermHttp(); //获取自定义设备信息
    AreaHttp areaHttp = new AreaHttp(); // 下载区域

    WmHttp wmHttp = new WmHttp(); // 外卖平台下载

    BsStoreHttp bsStoreHttp = new BsStoreHttp(); // 上传门店信息
    ClsDishHttp clsDishHttp = new ClsDishHttp(); // 上传餐厅菜品分类


    private MyHandler myHandler = null;
    private HandlerThread mHandlerThread = null;
    /**
     * True for the span of handleMessage, so onStartCommand does not queue another pass meanwhile.
     */
    private boolean isRunning = false;//是否正在执行

    @Override
    public void onCreate() {
        // The thread must be started before getLooper can return a looper for the handler; audio
        // priority gives the sync thread high scheduling priority.
        mHandlerThread = new HandlerThread("ServerReceiveUdpService", Process.THREAD_PRIORITY_AUDIO);
        mHandlerThread.start();
        myHandler = new MyHandler(mHandlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Recreates the worker if no handler exists, so a start request always has a looper to
        // post to.
        if (myHandler == null) {
            mHandlerThread = new HandlerThread("InitService", Process.THREAD_PRIORITY_AUDIO);
            mHandlerThread.start();
            myHandler = new MyHandler(mHandlerThread.getLooper());
        }

        // A start that arrives while a pass is running is dropped rather than queued.
        if (!isRunning) {
            myHandler.sendEmptyMessage(0);
        }
        // START_REDELIVER_INTENT makes Android recreate the service and redeliver the last intent
        // if the process is killed after this returns, which triggers another pass.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            isRunning = true;
            switch (msg.what) {
                case 0:
                    // Without a POS ID the whole download block is skipped, but polling is still
                    // rescheduled below.
                    if (PmtService.getInstance().getPOSID() != null) {
                        // Every later call depends on preSyn returning true; if it returns false,
                        // nothing is downloaded or pushed on this pass.
                        if (perSynHttp.preSyn()) { //检查终端信息

                            //获取自定义终端信息
                            termHttp.getTerm();
                            storeParaHttp.getStorePara(); //下载门店参数
                            bsStoreHttp.getStore(); //餐厅上传

                            areaHttp.getArea();
                            personHttp.getPerson();// 员工

                            clsDishHttp.getClsDish();

                            dishesSelectHttp.getDishesSelect();// 下载任选组合；放在分类、菜品之前
                            unitHttp.getUnit();
                            specHttp.getSpec();
                            labelHttp.getLabel();
                            remarkHttp.getRemark();
                            reasonHttp.getReason();
                            practice1Http.getPractice1();
                            practice2Http.getPractice2();

                            memberHttp.getMemberLevel();//下载会员等级
                            memberHttp.downloadMemberData();// 下载会员
                            // 获取桌台
                            tableClsHttp.getTableCls(getApplicationContext(), bsTableClsBus.getAllTableCls());
                            // Both table calls receive the application context and the bus lists
                            // as they stand at the moment of the call.
                            tableHttp.getTable(getApplicationContext(), bsTableBus.getAllTable());

                            storeClsHttp.getDishesCls(getApplicationContext());
                            dishesHttp.getDishes(getApplicationContext());

                            dayReportHttp.getDayReport(false); // 下载日结

                            marketingHttp.getMarketing();
                            benefitHttp.getBenefit();

                            couponsHttp.getCoupons();

                            // Table status is pushed last, after all downloads of this pass.
                            tablePushHttp.pushTable();
                        }

                    }
                    //延时开启轮询服务
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // SUNMI V1 devices wait 5 seconds before the polling service is restarted,
                        // and every other device waits 10 seconds. Below KitKat no restart is
                        // scheduled.
                        if (Build.BRAND.equals("SUNMI") && Build.MODEL.equals("V1")) {
                            // new Handler() binds to the current thread's looper, which is
                            // mHandlerThread's, so the delayed Runnable runs on the worker after
                            // this pass returns.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    StartServiceUtil.startPollingService(MyApp.context, 10, InitService_Old.class, InitService_Old.ServiceAction);
                                }
                            }, 5 * 1000);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    StartServiceUtil.startPollingService(MyApp.context, 10, InitService_Old.class, InitService_Old.ServiceAction);
                                }
                            }, 10 * 1000);
                        }
                    }
                    break;
            }
            // Cleared after the switch, so a message value other than 0 also leaves the flag
            // false.
            isRunning = false;

        }
    }
}
