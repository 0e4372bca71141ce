package com.ralrevel.qposshangmi.jobs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.MemberBaseInfoActivity;
import com.ralrevel.qposshangmi.activity.MemberListActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.service.InitService;
import com.selrenia.domain.service.http.TermBindHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** [I1-I9] Members, from the Home store tab behind binding, the master-data sync and the console login. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        AppHost.start();
        TermBindHttp bind = new TermBindHttp();
        bind.bindPos(1);
        bind.surePos(AppHost.server.verificationCode(1), 1);
        // the master data InitService's timer downloads, by its own task
        java.lang.reflect.Field task = InitService.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((Runnable) task.get(Robolectric.buildService(InitService.class).get())).run();
        StoreManageActivity console = (StoreManageActivity) AppHost.launch();
        WebView web = console.findViewById(R.id.store_manager_webview);
        StoreManageActivity.JsInterface js = (StoreManageActivity.JsInterface) shadowOf(web).getJavascriptInterface("android");
        js.setloginuser(AppHost.server.data().getAsJsonArray("person").get(0).toString(), false);
        js.gospos();
        home = AppHost.next(HomeActivity.class);
        AppHost.idle(100);
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /** Home store tab, then its member button. */
    private MemberListActivity memberList() {
        home.findViewById(R.id.storeRdbtn).performClick();
        AppHost.idle(0);
        home.findViewById(R.id.vipImgBtn).performClick();
        MemberListActivity list = AppHost.next(MemberListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void i1BrowseMembersAndOpenOne() {
        ListView rows = memberList().findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        View first = row(rows, 0);
        assertEquals("Zhao Lei", text(first, R.id.member_list_name));
        assertEquals("M0002", text(first, R.id.member_list_card));
        assertEquals("Gold", text(first, R.id.member_list_level));
        assertEquals("13800000002", text(first, R.id.member_list_phone));
        assertEquals("Silver", text(row(rows, 1), R.id.member_list_level));

        row(rows, 1).findViewById(R.id.member_list_lin).performClick();
        MemberBaseInfoActivity info = AppHost.next(MemberBaseInfoActivity.class);
        AppHost.idle(0);
        assertEquals("Wang Fang", text(info.getWindow().getDecorView(), R.id.tv_member_info_name));
        assertEquals("200.00", text(info.getWindow().getDecorView(), R.id.tv_member_balance));
    }
}
