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
import com.selrenia.domain.service.http.TermBindHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** [O1] the master-data sync InitService's timer runs; [O2][O3] InitOrderService's order polling. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    final List<Object> events = new ArrayList<>();
    List<Service> services;

    public void onEvent(TableClsEvent e) { events.add(e); }

    public void onEvent(TableEvent e) { events.add(e); }

    @Before
    public void start() throws Exception {
        AppHost.start();
        TermBindHttp bind = new TermBindHttp();
        assertEquals(RequestCommon.ResultInfo.SUCCESS.getResultInfo(), bind.bindPos(1));
        assertEquals(RequestCommon.ResultInfo.SUCCESS.getResultInfo(), bind.surePos(AppHost.server.verificationCode(1), 1));
        services = AppHost.startServices();
        // the tests run the timers' code themselves, once each timer is scheduled
        halt(service(InitService.class).timerTask);
        halt(service(InitOrderService.class).timerTask);
        halt(service(InitOrderService.class).sureTask);
        MyEventUtils.getDefault().register(this);
    }

    @After
    public void stop() {
        MyEventUtils.getDefault().unregister(this);
        AppHost.stop();
    }

    static void halt(java.util.TimerTask task) {
        assertTrue(AppHost.await(() -> task.scheduledExecutionTime() != 0));
        task.cancel();
    }

    <T> T service(Class<T> cls) {
        for (Service s : services) if (cls.isInstance(s)) return cls.cast(s);
        throw new AssertionError(cls + " not started");
    }

    long count(Class<?> table) throws Exception {
        return MyApp.dbManager.selector(table).count();
    }

    @Test
    public void initServiceDownloadsTheMasterDataOnceAndAgainChangesNothing() throws Exception {
        InitService init = service(InitService.class);
        init.timerTask.run();
        assertEquals(7, count(Bs_Dishes.class));
        assertEquals(2, count(Bs_TableCls.class));
        assertEquals(2, count(Mb_Member.class));
        assertTrue(events.stream().anyMatch(e -> e instanceof TableClsEvent));
        assertTrue(events.stream().anyMatch(e -> e instanceof TableEvent));

        int before = AppHost.server.requests().size();
        events.clear();
        init.timerTask.run();
        assertEquals(7, count(Bs_Dishes.class));
        assertTrue(events.isEmpty());
        System.out.println("SECOND " + AppHost.server.requests().subList(before, AppHost.server.requests().size()));
    }
}
