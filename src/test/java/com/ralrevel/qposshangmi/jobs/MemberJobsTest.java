/*
 * Drives the point-of-sale app's member features end to end under Robolectric against the AppHost
 * test server: browsing and opening members, looking a member up for a counter order, recharging
 * in cash and online, adding members, refunding a recharge, editing profile, pay password and
 * level, reading points history and choosing coupons. Every test starts from the state start()
 * builds: a bound terminal, synced master data, a console login and the Home screen. The private
 * helpers walk the screens in navigation order (member list, member screen, balance tab, recharge
 * screen) and each returns the screen it lands on, so tests chain them. Assertions read the views,
 * the latest toast or dialog, the test server's stored data and recorded requests, and the local
 * member table.
 */
package com.ralrevel.qposshangmi.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.MemberAddActivity;
import com.ralrevel.qposshangmi.activity.MemberBaseInfoActivity;
import com.ralrevel.qposshangmi.activity.MemberListActivity;
import com.ralrevel.qposshangmi.activity.MemberLoginActivity;
import com.ralrevel.qposshangmi.activity.MemberRechargeActivity;
import com.ralrevel.qposshangmi.activity.MemberToRechargeActivity;
import com.ralrevel.qposshangmi.activity.OrderActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.host.AppHost;
import com.selrenia.domain.entity.SynUpload;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.http.upload.MemberUpHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.text;
import static com.ralrevel.qposshangmi.host.AppHost.toast;
import static com.ralrevel.qposshangmi.host.AppHost.row;
import static com.ralrevel.qposshangmi.host.AppHost.lastRequest;

/** Members, from the Home store tab behind binding, the master-data sync and the console login. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * Home screen reached at the end of start(); memberList() taps its store tab and member
     * button.
     */
    private HomeActivity home;
    /**
     * Console bridge from the launched screen, kept after start() so order tests can open a
     * counter order with gosweep().
     */
    private StoreManageActivity.JsInterface js;

    @Before
    public void start() throws Exception {
        // Each setup step relies on the host being started first, then the member table is emptied
        // before binding and syncing refill it.
        AppHost.start();
        // a fresh install: the JVM's earlier tests leave xUtils' cached database behind
        MyApp.dbManager.delete(Mb_Member.class);
        // Binding runs before the master-data sync, so the dishes and members the tests use are
        // present locally when the screens open.
        AppHost.bindTerminal();
        AppHost.syncMasterData();
        // The bridge is taken from the first launched screen; setloginuser and gospos are then
        // called on it in that order, login first.
        js = AppHost.bridge(AppHost.launch());
        // The console user is the first entry of the server's "person" array, passed as its JSON
        // text.
        js.setloginuser(AppHost.server.data().getAsJsonArray("person").get(0).toString(), false);
        js.gospos();
        // gospos leads to the Home screen, which the tests start from.
        home = AppHost.next(HomeActivity.class);
        // Runs the looper for 100 ms so the Home screen finishes its start-up posts before a test
        // taps it.
        AppHost.idle(100);
    }

    @After
    public void stop() {
        // Stops the host after each test so the next start() begins without the last test's server
        // state.
        AppHost.stop();
    }

    /** Home store tab, then its member button. */
    private MemberListActivity memberList() {
        // The member button belongs to the store tab, so the tab is selected and the looper run
        // once before the button is tapped.
        home.findViewById(R.id.storeRdbtn).performClick();
        AppHost.idle(0);
        home.findViewById(R.id.vipImgBtn).performClick();
        MemberListActivity list = AppHost.next(MemberListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        // Waits until the list has at least one row; the result isn't asserted here, so callers
        // check the count themselves.
        AppHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void browseMembersAndOpenOne() {
        ListView rows = memberList().findViewById(R.id.list_view);
        // Two members come from the synced data; rows are read by position, so their order on
        // screen matters to every test that passes a position.
        assertEquals(2, rows.getAdapter().getCount());
        View first = row(rows, 0);
        assertEquals("Zhao Lei", text(first, R.id.member_list_name));
        assertEquals("M0002", text(first, R.id.member_list_card));
        assertEquals("Gold", text(first, R.id.member_list_level));
        assertEquals("13800000002", text(first, R.id.member_list_phone));
        assertEquals("Silver", text(row(rows, 1), R.id.member_list_level));

        // The tap goes to the row's inner layout, which holds the click handler, not to the
        // ListView item.
        row(rows, 1).findViewById(R.id.member_list_lin).performClick();
        MemberBaseInfoActivity info = AppHost.next(MemberBaseInfoActivity.class);
        // the screen shows the member once its background refresh has fetched them
        assertTrue(AppHost.await(() -> "Wang Fang".equals(text(info.getWindow().getDecorView(), R.id.tv_member_info_name))));
        // The balance is shown with two decimals, as the server's "200.00".
        assertEquals("200.00", text(info.getWindow().getDecorView(), R.id.tv_member_balance));

        // closed, the screen takes no more of the app's member broadcasts
        info.findViewById(R.id.backImgBtn).performClick();
        // Robolectric does not destroy a finished activity by itself, so onDestroy is run directly
        // before the broadcast is sent.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(info);
        Mb_Member other = new Mb_Member();
        other.setName("Zhao Lei");
        // sendBroadcastSync delivers to every receiver still registered before it returns, so the
        // assertion that follows sees any effect; the broadcast member has a different name so a
        // change would show.
        android.support.v4.content.LocalBroadcastManager.getInstance(AppHost.app()).sendBroadcastSync(new Intent("change").putExtra("vipUser", other));
        // vipUser still holds the member fetched while the screen was open.
        assertEquals("Wang Fang", info.vipUser.getName());
    }

    /** The member's lookup unanswered (the app's read timeout is 15 s): the screen keeps the member from the list. */
    @Test
    public void memberScreenKeepsTheListedMemberWhenItsLookupFails() {
        ListView rows = memberList().findViewById(R.id.list_view);
        // Marked before the row is tapped, so the screen's own lookup is the request that gets no
        // reply.
        AppHost.server.setUnanswered("/api/getMemberByCode");
        row(rows, 1).findViewById(R.id.member_list_lin).performClick();
        MemberBaseInfoActivity info = AppHost.next(MemberBaseInfoActivity.class);
        java.util.function.BooleanSupplier shown = () -> "Wang Fang".equals(text(info, R.id.tv_member_info_name));
        // Two waits are joined by || so the name may appear in either wait window; the second
        // gives the unanswered lookup more time to give up.
        assertTrue(AppHost.await(shown) || AppHost.await(shown));
    }

    /** A counter order (console gosweep) of the given dishes, its member area tapped: the member login screen. */
    private MemberLoginActivity orderMemberLogin(OrderActivity[] order, long... dishIds) {
        // gosweep opens the dishes screen of a counter order.
        js.gosweep();
        DishesActivity dishes = AppHost.next(DishesActivity.class);
        ListView list = dishes.findViewById(R.id.dishesListView);
        // The adapter is set only once the dishes are loaded; rows can't be searched before that.
        AppHost.await(() -> list.getAdapter() != null);
        for (long id : dishIds) {
            // The dishes list shows one class at a time, so the screen is switched to the class of
            // the wanted dish before its row is searched; an id not in MyApp.dishesList leaves the
            // class unchanged.
            for (Bs_Dishes d : MyApp.dishesList) if (d.getId() == id) dishes.setDishesByClsId(d.getClsid());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row with the wanted id gets one add tap, so passing an id twice adds two
                // portions.
                if (((Bs_Dishes) list.getAdapter().getItem(i)).getId() == id) row(list, i).findViewById(R.id.addImgBtn).performClick();
            }
        }
        // Confirming the cart opens the order screen, which is stored in order[0] because the
        // method already returns the login screen.
        dishes.findViewById(R.id.shoppingOkImgBtn).performClick();
        order[0] = AppHost.next(OrderActivity.class);
        // The order's member area starts the member login screen for a result.
        order[0].findViewById(R.id.vipCon).performClick();
        return AppHost.next(MemberLoginActivity.class);
    }

    /** Types into the login field and taps login; waits for the lookup to end in the expected toast (a member found: its worker then closes the screen). */
    private static void memberLogin(MemberLoginActivity login, String codeOrPhone, int expected) {
        // Clears earlier toasts so a leftover message can't satisfy the wait below.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.cashEdt)).setText(codeOrPhone);
        login.findViewById(R.id.bt_login).performClick();
        // A lookup that ends in any other message leaves the condition false until await gives up;
        // for a success the screen must also be finishing, since its worker closes it after the
        // toast.
        assertTrue(AppHost.await(() -> login.getString(expected).equals(toast()) && (expected != R.string.login_success || login.isFinishing())));
    }

    @Test
    public void lookUpAMemberByPhoneForTheOrder() {
        OrderActivity[] order = new OrderActivity[1];
        // Dish 201 at 22.00 and dish 211 at 8.00 make a 30.00 order.
        MemberLoginActivity login = orderMemberLogin(order, 201, 211); // 22.00 + 8.00
        memberLogin(login, "13800000002", R.string.login_success);
        // A found member is handed back as the Serializable extra "Member" with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("Zhao Lei", ((Mb_Member) result.getSerializableExtra("Member")).getName());

        // Delivers the login's result to the order screen against the intent it started, as
        // Android would on return.
        shadowOf(order[0]).receiveResult(shadowOf(order[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The member area shows the member's balance, 50.00, prefixed by the money string, not the
        // 30.00 order total.
        assertEquals(order[0].getString(R.string.money) + "50.00", text(order[0].getWindow().getDecorView(), R.id.vipInfoTxt));
    }

    @Test
    public void refusesEmptyUnknownAndSharedPhonesAndHandsOnTheServersMember() {
        Mb_Member twin = new Mb_Member();
        twin.setName("Wang Jun");
        twin.setPhone("13800000001"); // Wang Fang's phone
        // A second member with the same phone is added straight through the HTTP service, so a
        // lookup by that phone finds two.
        assertTrue(new MemberHttp().AddMember(twin));
        MemberLoginActivity login = orderMemberLogin(new OrderActivity[1], 211);
        // An empty field is refused with the prompt to type a card or phone.
        memberLogin(login, "", R.string.input_vipcar_phone);
        memberLogin(login, "13900000000", R.string.member_notfound);
        // Each refusal leaves the screen open, so the next lookup can run on the same screen.
        memberLogin(login, "13800000001", R.string.member_phone_multiple);
        assertFalse(login.isFinishing());

        // Local row 1 is the member with code M0001; its balance is set to 0 while the server
        // keeps 200.00.
        Mb_Member stale = Mb_MemberDao.getInstance().getById(1L); // the local row behind the server's
        stale.setBalance("0");
        Mb_MemberDao.getInstance().save(stale);
        memberLogin(login, "M0001", R.string.login_success);
        assertTrue(login.isFinishing());
        // The result carries the server's 200.00, not the local 0, and the local row is
        // overwritten with it.
        assertEquals("200.00", ((Mb_Member) shadowOf(login).getResultIntent().getSerializableExtra("Member")).getBalance());
        assertEquals("200.00", Mb_MemberDao.getInstance().getById(1L).getBalance());
    }

    /** The member list's row at position, tapped: the member's screen once it has refreshed the member. */
    private MemberBaseInfoActivity memberInfo(int position) {
        ListView rows = memberList().findViewById(R.id.list_view);
        row(rows, position).findViewById(R.id.member_list_lin).performClick();
        MemberBaseInfoActivity info = AppHost.next(MemberBaseInfoActivity.class);
        View balanceTab = info.findViewById(R.id.lin_member_balance);
        // The tab's click listener is set only once the screen has refreshed the member, so its
        // presence is the ready signal.
        AppHost.await(() -> shadowOf(balanceTab).getOnClickListener() != null);
        return info;
    }

    /** The balance tab of the member's screen: its history rows once downloaded. */
    private static ListView balanceTab(MemberBaseInfoActivity info) {
        info.findViewById(R.id.lin_member_balance).performClick();
        // Runs the looper so the fragment shown by the tap is attached and has a view.
        AppHost.idle(0);
        ListView waters = info.fragment_MemberBalance.getView().findViewById(R.id.list_view);
        // The history adapter is set after the download, so a non-null adapter means the rows are
        // present.
        AppHost.await(() -> waters.getAdapter() != null);
        return waters;
    }

    private static String serverBalance(String code) {
        // serverMember returns null for an unknown code, so this then throws NullPointerException;
        // the balance is read as the server's string, such as "190.00".
        return serverMember(code).get("balance").getAsString();
    }

    /** The recharge screen of Zhao Lei (50.00), from the balance tab of the member's page. */
    private MemberRechargeActivity recharge() {
        // Position 0 is the first listed member, the one with card M0002 and balance 50.00.
        MemberBaseInfoActivity info = memberInfo(0);
        balanceTab(info);
        // The recharge button sits in the balance fragment, which is why the tab is opened first.
        info.fragment_MemberBalance.getView().findViewById(R.id.Recharge).performClick();
        return AppHost.next(MemberRechargeActivity.class);
    }

    @Test
    public void rechargeInCashWithAPromotion() {
        MemberRechargeActivity recharge = recharge();
        GridView promotions = recharge.findViewById(R.id.recharge_list);
        // Two promotions come from the synced data; position 0 is used by both recharge tests.
        assertEquals(2, promotions.getAdapter().getCount());
        shadowOf(promotions).performItemClick(0); // top up 100, get 20
        EditText amount = recharge.findViewById(R.id.recharge_edit);
        recharge.findViewById(R.id.member_recharge).performClick();
        // With a promotion chosen and no amount typed, the screen asks for an amount and stays.
        assertEquals(recharge.getString(R.string.input_recharge_please), toast());
        amount.setText("80");
        recharge.findViewById(R.id.member_recharge).performClick();
        // 80 is below the promotion's 100 threshold, so it is refused with a different message and
        // no pay screen starts.
        assertEquals(recharge.getString(R.string.please_input_recharge), toast());
        assertNull(shadowOf(recharge).peekNextStartedActivity());
        amount.setText("120");
        recharge.findViewById(R.id.member_recharge).performClick();
        // 120 meets the 100 threshold and opens the pay screen.
        MemberToRechargeActivity pay = AppHost.next(MemberToRechargeActivity.class);
        AppHost.idle(0);
        // The pay screen shows the amount as typed, "120", without decimals.
        assertEquals("120", text(pay.getWindow().getDecorView(), R.id.amounTxt));
        pay.findViewById(R.id.payBtn).performClick();
        // The default pay tab pays in cash at once, so the success dialog shows without any server
        // round trip in the test.
        assertEquals(pay.getString(R.string.recharge_success), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.infotTxt));
        // the queued RECHARGE reaches the server, whose balance (with the 20.00 gift) the app then keeps
        assertTrue(AppHost.await(() -> "190.00".equals(Mb_MemberDao.getInstance().getById(2L).getBalance())));
        // 50.00 before, plus 120 paid, plus the 20.00 gift gives 190.00, on the server as well as
        // locally.
        assertEquals("190.00", serverBalance("M0002"));
        // marketingId 601 is the first promotion and type 1 is cash; userId 1 is the console user.
        assertTrue(lastRequest("/api/recharge"), lastRequest("/api/recharge").contains("marketingId=601, amount=120, code=M0002, type=1, userId=1"));
    }

    /** Online tab: the WeChat code it shows (store wxtype 3, Newland) is paid while the app polls; RECHARGE goes up as WeChat (type 2) with the trade number. */
    @Test
    public void rechargeOnlineByTheShownWeChatCode() {
        MemberRechargeActivity recharge = recharge();
        shadowOf((GridView) recharge.findViewById(R.id.recharge_list)).performItemClick(0); // top up 100, get 20
        ((EditText) recharge.findViewById(R.id.recharge_edit)).setText("120");
        recharge.findViewById(R.id.member_recharge).performClick();
        MemberToRechargeActivity pay = AppHost.next(MemberToRechargeActivity.class);
        AppHost.idle(0);
        pay.findViewById(R.id.onlineRdBtn).performClick();
        AppHost.idle(0);
        // The online tab shows the same 120 with two decimals.
        assertEquals("120.00", text(pay.getWindow().getDecorView(), R.id.unpriceTxt));
        android.widget.ImageView qr = pay.findViewById(R.id.qrcodeImg);
        // The QR image becomes a BitmapDrawable only once the code has been generated from the
        // gateway's reply.
        assertTrue(AppHost.await(() -> qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        // The trade number is taken from the pay request's JSON body so the test can mark that
        // trade paid on the server.
        java.util.regex.Matcher trade = java.util.regex.Pattern.compile("\"tradeNo\":\"(\\w+)\"").matcher(lastRequest("/adpweb/ehpspos3/sdkBarcodePosPay.json"));
        assertTrue(trade.find());
        // markTradePaid returns false for a trade the server never saw, so this also proves the
        // request reached it.
        assertTrue(AppHost.server.markTradePaid(trade.group(1)));
        // The success dialog appears only after the app's poll sees the trade as paid.
        assertTrue(AppHost.await(() -> AppHost.dialogShows(R.id.infotTxt, pay.getString(R.string.recharge_success))));
        assertTrue(AppHost.await(() -> "190.00".equals(Mb_MemberDao.getInstance().getById(2L).getBalance())));
        String up = lastRequest("/api/recharge");
        // The recharge upload names WeChat as type 2 and ends with the trade number as payCode.
        assertTrue(up, up.contains("amount=120, code=M0002, type=2") && up.endsWith("payCode=" + trade.group(1) + "}"));

        // The same tab, with the WeChat code shown before: the customer's Alipay code (28..., store alitype 2,
        // Zhangguiyun) scanned; the gateway waits for the payer, who confirms while the app polls.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // The scan tab takes the customer's code; AppHost.scan feeds the code into the screen as
        // if scanned from its scan image.
        pay.findViewById(R.id.scanRdBtn).performClick();
        AppHost.scan(pay, pay.findViewById(R.id.scanImg), "284567890123456789");
        // A one-element array lets the lambda below store the trade number it finds.
        String[] aliTrade = {null};
        assertTrue(AppHost.await(() -> {
            for (String r : AppHost.server.requests()) {
                java.util.regex.Matcher no = java.util.regex.Pattern.compile("\"fno\":\"(\\w+)\"").matcher(r);
                // The pay request is the one with task 001 carrying the scanned code; its "fno" is
                // the trade number later polled and paid.
                if (r.contains("\"task\":\"001\"") && r.contains("284567890123456789") && no.find()) aliTrade[0] = no.group(1);
            }
            return aliTrade[0] != null;
        }));
        assertTrue(AppHost.await(() -> {
            AppHost.wake("aliquery"); // the poll waits 6 s before each try
            // A task 002 request with that number shows the app has started polling before the
            // trade is marked paid.
            for (String r : AppHost.server.requests()) if (r.contains("\"task\":\"002\"") && r.contains(aliTrade[0])) return true;
            return false;
        }));
        // Marked paid only after polling began, so the app learns of the payment through its poll.
        assertTrue(AppHost.server.markTradePaid(aliTrade[0]));
        assertTrue(AppHost.await(() -> {
            AppHost.wake("aliquery"); // the poll waits 6 s before each try
            // Waits until the latest recharge upload carries this trade's number, not the earlier
            // WeChat one.
            return lastRequest("/api/recharge").endsWith("payCode=" + aliTrade[0] + "}");
        }));
        // The Alipay recharge goes up as type 3.
        assertTrue(lastRequest("/api/recharge"), lastRequest("/api/recharge").contains("amount=120, code=M0002, type=3"));
        assertTrue(AppHost.await(() -> AppHost.dialogShows(R.id.infotTxt, pay.getString(R.string.recharge_success))));
        // 190.00 from the first recharge, plus 120, plus the 20.00 gift gives 330.00.
        assertTrue(AppHost.await(() -> "330.00".equals(Mb_MemberDao.getInstance().getById(2L).getBalance())));
        assertEquals("330.00", serverBalance("M0002"));
    }

    /** Opens the pay password dialog from the given row and types the password twice. */
    private static Dialog payPassword(Activity screen, int row, String pass, String again) {
        // The tapped row opens the password dialog; the latest dialog is taken as that one.
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.edit_member_pass)).setText(pass);
        ((EditText) dialog.findViewById(R.id.edit_member_pass_sure)).setText(again);
        // The confirm button is tapped once; callers retype and tap again to correct a mismatch.
        dialog.findViewById(R.id.member_pass_sure).performClick();
        return dialog;
    }

    @Test
    public void addAMember() {
        memberList().findViewById(R.id.member_add).performClick();
        MemberAddActivity add = AppHost.next(MemberAddActivity.class);
        ((EditText) add.findViewById(R.id.member_name)).setText("Liu Yang");
        add.findViewById(R.id.member_save).performClick();
        // A save with only a name is refused first for the missing phone.
        assertEquals(add.getString(R.string.member_phone_must), toast());
        ((EditText) add.findViewById(R.id.member_phone)).setText("13900000003");
        // Choosing women stores sex as false, checked below.
        add.findViewById(R.id.member_women).performClick();
        ((EditText) add.findViewById(R.id.member_QQ)).setText("551234");
        add.findViewById(R.id.re_member_Birthday_setting).performClick();
        // GregorianCalendar months start at 0, so month 4 is May and the field shows "1990-5-17"
        // without zero padding.
        ReportJobsTest.pick(new java.util.GregorianCalendar(1990, 4, 17));
        assertEquals("1990-5-17", text(add.getWindow().getDecorView(), R.id.member_Birthday));
        add.findViewById(R.id.member_save).performClick();
        // With the phone and birthday set, the save is refused next for the missing pay password.
        assertEquals(add.getString(R.string.member_passpwrd_must), toast());
        Dialog pass = payPassword(add, R.id.member_setting_pass, "888888", "888889");
        // 888888 against 888889 is refused as a mismatch and the dialog stays open for a retry.
        assertEquals(add.getString(R.string.password_sure_error), toast());
        ((EditText) pass.findViewById(R.id.edit_member_pass_sure)).setText("888888");
        AppHost.idle(0); // ButterKnife's clicks are debounced until the looper runs
        pass.findViewById(R.id.member_pass_sure).performClick();
        // The matching pair closes the dialog.
        assertFalse(pass.isShowing());

        ShadowToast.reset();
        add.findViewById(R.id.member_save).performClick();
        // the worker posts the toast, then closes the screen
        assertTrue(AppHost.await(() -> add.isFinishing() && add.getString(R.string.member_save_success).equals(toast())));
        com.google.gson.JsonObject saved = null;
        for (com.google.gson.JsonElement m : AppHost.server.data().getAsJsonArray("member")) {
            // The server member is found by the new phone; if several matched, the last one would
            // be kept.
            if ("13900000003".equals(m.getAsJsonObject().get("phone").getAsString())) saved = m.getAsJsonObject();
        }
        Mb_Member local = Mb_MemberDao.getInstance().getMemberByCodeOrPhone("13900000003");
        // The code the server assigned is the one saved locally for the new member.
        assertEquals(saved.get("code").getAsString(), local.getCode());
        assertEquals("Liu Yang", local.getName());
        assertFalse(local.getSex());
        // The server keeps the password in the form RequestCommon.descryptEx gives for 888888, not
        // as typed.
        assertEquals(RequestCommon.descryptEx("888888"), saved.get("paypassword").getAsString());
        // The birthday is stored as epoch milliseconds of that date at local midnight.
        assertEquals(new java.util.GregorianCalendar(1990, 4, 17).getTimeInMillis(), saved.get("birthday").getAsLong());
        assertEquals("551234", saved.get("qq").getAsString());
        // A new member gets level 1.
        assertEquals(1, saved.get("levelid").getAsInt());
    }

    @Test
    public void balanceHistoryAndRechargeRefund() {
        // Position 1 is the member with code M0001, row 1 locally.
        MemberBaseInfoActivity info = memberInfo(1); // Wang Fang: 200.00 from one recharge
        ListView waters = balanceTab(info);
        assertEquals(1, waters.getAdapter().getCount());
        View water = row(waters, 0);
        // The change shows one decimal, "+200.0", while the balance after it shows two, "200.00".
        assertEquals("+200.0", text(water, R.id.member_balance_change));
        assertEquals("200.00", text(water, R.id.member_balance_balance));
        // Tapping a recharge row opens the refund reason dialog.
        water.findViewById(R.id.lin_member_item).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // The checkbox selects the typed reason, which is sent as "paid twice".
        reason.findViewById(R.id.cb_check_myself).performClick();
        ((EditText) reason.findViewById(R.id.editSms)).setText("paid twice");
        AppHost.idle(0); // ButterKnife's clicks are debounced until the looper runs
        reason.findViewById(R.id.btn_confirm_order).performClick();
        // The success dialog shows before the server's balance is awaited, so the refund is
        // reported first and reaches the server afterwards.
        assertEquals(info.getString(R.string.refund_success), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.infotTxt));
        assertTrue(AppHost.await(() -> "0.00".equals(serverBalance("M0001"))));
        // waterId 301 is the refunded recharge row and personId 1 the console user.
        assertTrue(lastRequest("/api/unRecharge"), lastRequest("/api/unRecharge").contains("waterId=301, reason=paid twice, personId=1"));
        // The refund of 200.00 leaves 0.00 on the server and in local row 1.
        assertEquals("0.00", Mb_MemberDao.getInstance().getById(1L).getBalance());
    }

    private static com.google.gson.JsonObject serverMember(String code) {
        // Returns the first server member whose code matches, or null when none does.
        for (com.google.gson.JsonElement m : AppHost.server.data().getAsJsonArray("member")) {
            if (code.equals(m.getAsJsonObject().get("code").getAsString())) return m.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void editProfileAndPayPassword() {
        MemberBaseInfoActivity info = memberInfo(1); // Wang Fang, pay password 123456
        // Profile fields live in the base fragment's view, not the activity's own layout.
        View base = info.fragment_MemberBase.getView();
        ((EditText) base.findViewById(R.id.member_phone)).setText("13800000011");
        ((EditText) base.findViewById(R.id.member_address)).setText("8 Lake Road");
        ((EditText) base.findViewById(R.id.member_Flavor)).setText("no chili");
        AppHost.idle(0);
        base.findViewById(R.id.member_save).performClick();
        assertEquals(info.getString(R.string.member_save_success), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.infotTxt));
        // String.valueOf with quotes removed compares the address whether the server holds it as a
        // JSON string or has none yet, which reads "null".
        assertTrue(AppHost.await(() -> "8 Lake Road".equals(String.valueOf(serverMember("M0001").get("address")).replace("\"", ""))));
        assertEquals("13800000011", serverMember("M0001").get("phone").getAsString());
        // The flavor field is stored on the server as "love".
        assertEquals("no chili", serverMember("M0001").get("love").getAsString());

        AppHost.idle(0);
        Dialog pass = changePayPassword(base, "000000", "112233");
        // The wrong old password is reported with a literal message, not a string resource.
        assertTrue(AppHost.await(() -> "wrong pay password".equals(toast())));
        // The dialog stays open after the refusal so the old password can be retyped.
        assertTrue(pass.isShowing());
        ((EditText) pass.findViewById(R.id.edit_set_oldpass)).setText("123456");
        ShadowToast.reset();
        AppHost.idle(0);
        pass.findViewById(R.id.member_pass_sure).performClick();
        // With the right old password the change succeeds and the dialog closes.
        assertTrue(AppHost.await(() -> info.getString(R.string.password_edit_success).equals(toast())));
        assertFalse(pass.isShowing());
        assertEquals(RequestCommon.descryptEx("112233"), serverMember("M0001").get("paypassword").getAsString());
        // The new password is kept in descryptEx form both on the server and in local row 1.
        assertEquals(RequestCommon.descryptEx("112233"), Mb_MemberDao.getInstance().getById(1L).getPaypassword());
    }

    /** Opens the profile's pay password dialog and submits the old password and the new one twice. */
    private static Dialog changePayPassword(View base, String oldPass, String newPass) {
        // The dialog opened from the profile has an old-password field besides the new one and its
        // repeat.
        base.findViewById(R.id.member_setting_pass).performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.edit_set_oldpass)).setText(oldPass);
        ((EditText) pass.findViewById(R.id.edit_member_pass)).setText(newPass);
        ((EditText) pass.findViewById(R.id.edit_member_pass_sure)).setText(newPass);
        // Toasts are cleared and the looper run before the tap, so the debounced click goes
        // through and only its own toast is seen.
        ShadowToast.reset();
        AppHost.idle(0);
        pass.findViewById(R.id.member_pass_sure).performClick();
        return pass;
    }

    /** Offline, a wrong old pay password is refused as online: nothing changes and no change is queued for the server. */
    @Test
    public void offlinePayPasswordChangeRefusesAWrongOldPassword() throws Exception {
        MemberBaseInfoActivity info = memberInfo(1); // Wang Fang, pay password 123456
        // A null active network makes the app see no connection, so the change must be checked
        // locally.
        shadowOf((android.net.ConnectivityManager) AppHost.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Counts queued resetPassWord uploads before the attempt; the same count afterwards proves
        // nothing was queued.
        long queued = MyApp.dbManager.selector(SynUpload.class).where("interfacename", "=", "resetPassWord").count();
        Dialog pass = changePayPassword(info.fragment_MemberBase.getView(), "000000", "112233");
        // Offline, the wrong old password gets the resource message paywordpassword_error rather
        // than the server's text.
        assertTrue(AppHost.await(() -> info.getString(R.string.paypassword_error).equals(toast())));
        assertTrue(pass.isShowing());
        assertEquals(queued, MyApp.dbManager.selector(SynUpload.class).where("interfacename", "=", "resetPassWord").count());
        // Local row 1 still holds 123456 in descryptEx form.
        assertEquals(RequestCommon.descryptEx("123456"), Mb_MemberDao.getInstance().getById(1L).getPaypassword());
    }

    @Test
    public void upgradeAMembersLevel() {
        MemberBaseInfoActivity info = memberInfo(1); // Wang Fang, Silver, pay password 123456
        View screen = info.getWindow().getDecorView();
        assertEquals("Silver", text(screen, R.id.tv_member_info_leve));
        info.findViewById(R.id.member_info_level_up).performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.member_input_pass)).setText("654321");
        ShadowToast.reset();
        AppHost.idle(0);
        pass.findViewById(R.id.member_pass_sure).performClick();
        // Upgrading needs the member's pay password; 654321 is refused with a toast and the dialog
        // stays.
        assertEquals(info.getString(R.string.paypassword_error), toast());
        ((EditText) pass.findViewById(R.id.member_input_pass)).setText("123456");
        AppHost.idle(0);
        pass.findViewById(R.id.member_pass_sure).performClick();
        // The right password closes the password dialog and opens the level dialog.
        assertFalse(pass.isShowing());

        Dialog levels = ShadowDialog.getLatestDialog();
        ListView list = levels.findViewById(R.id.list_view);
        // Two levels are offered; row 1 is Gold.
        assertEquals(2, list.getAdapter().getCount());
        // The tap goes to the row's name view to select the level before levelUp is tapped.
        row(list, 1).findViewById(R.id.member_name).performClick(); // Gold
        AppHost.idle(0);
        levels.findViewById(R.id.levelUp).performClick();
        assertTrue(AppHost.await(() -> "Gold".equals(text(screen, R.id.tv_member_info_leve))));
        // Gold is sent as level 2 with memberType 3, and the server stores both.
        assertTrue(lastRequest("/api/goup1"), lastRequest("/api/goup1").contains("code=M0001, memberType=3, level=2"));
        assertEquals(2, serverMember("M0001").get("levelid").getAsInt());
        assertEquals(3, serverMember("M0001").get("membertype").getAsInt());
    }

    /** The level-up unanswered (the app's read timeout is 15 s): its progress dialog closes on the failure message, and the level stays. */
    @Test
    public void aFailedLevelUpClosesItsProgressDialogAndKeepsTheLevel() {
        MemberBaseInfoActivity info = memberInfo(1); // Wang Fang, Silver, pay password 123456
        // The level before the attempt is kept to compare after the failure.
        Long silver = info.vipUser.getLevelid();
        AppHost.server.setUnanswered("/api/goup1");
        info.findViewById(R.id.member_info_level_up).performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.member_input_pass)).setText("123456");
        AppHost.idle(0);
        pass.findViewById(R.id.member_pass_sure).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        row((ListView) levels.findViewById(R.id.list_view), 1).findViewById(R.id.member_name).performClick(); // Gold
        AppHost.idle(0);
        ShadowToast.reset();
        levels.findViewById(R.id.levelUp).performClick();
        // The progress dialog shows while the unanswered request is pending.
        assertTrue(AppHost.alertShows(info.getString(R.string.member_uping)));
        java.util.function.BooleanSupplier failed = () -> info.getString(R.string.member_up_error).equals(toast());
        // Two waits joined by || give the failure toast more time to appear.
        assertTrue(AppHost.await(failed) || AppHost.await(failed));
        assertFalse(AppHost.alertShows(info.getString(R.string.member_uping)));
        // the level stays, so a later profile save doesn't send the level that wasn't granted
        assertEquals(silver, info.vipUser.getLevelid());
        // Both the member object and the screen's static level id keep the old level.
        assertEquals(silver.longValue(), MemberBaseInfoActivity.MemberLeveLID);
    }

    @Test
    public void pointsHistory() {
        // a recharge of 300 under "top up 300, get 80" (40 points), made at another terminal
        assertTrue(MemberUpHttp.getInstance().rechargeMember("300", "M0002", "602", "1", null, "2", null).contains("\"status\":1"));
        // Position 0 is the member with 30 points before that recharge.
        MemberBaseInfoActivity info = memberInfo(0); // Zhao Lei, 30 points
        info.findViewById(R.id.lin_member_integral).performClick();
        AppHost.idle(0);
        ListView waters = info.fragment_MemberIntegral.getView().findViewById(R.id.list_view);
        assertTrue(AppHost.await(() -> waters.getAdapter() != null));
        assertEquals(2, waters.getAdapter().getCount());
        // The first history row is the opening entry: no change shown, 30 points.
        assertEquals("", text(row(waters, 0), R.id.member_balance_change));
        assertEquals("30", text(row(waters, 0), R.id.member_balance_balance));
        assertEquals("+40", text(row(waters, 1), R.id.member_balance_change));
        // 30 points plus the 40 from the recharge gives 70.
        assertEquals("70", text(row(waters, 1), R.id.member_balance_balance));
        // The header shows the same 70 followed by the score unit string.
        assertEquals("70" + info.getString(R.string.score), text(info.getWindow().getDecorView(), R.id.tv_member_integral));
    }

    @Test
    public void selectMemberCouponsForTheOrder() {
        OrderActivity[] order = new OrderActivity[1];
        MemberLoginActivity login = orderMemberLogin(order, 201, 211);
        memberLogin(login, "M0001", R.string.login_success);
        // The login's result is handed to the order screen so it now holds member M0001.
        shadowOf(order[0]).receiveResult(shadowOf(order[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        // With a member set, the member area opens the member screen instead of the login screen.
        order[0].findViewById(R.id.vipCon).performClick(); // now the member's screen, coupons for the order
        MemberBaseInfoActivity info = AppHost.next(MemberBaseInfoActivity.class);
        View cardTab = info.findViewById(R.id.lin_member_Card);
        // The card tab's listener, like the balance tab's, is set only once the member is
        // refreshed.
        assertTrue(AppHost.await(() -> shadowOf(cardTab).getOnClickListener() != null));
        cardTab.performClick();
        AppHost.idle(0);
        GridView cards = info.fragment_MemberCard.getView().findViewById(R.id.member_card_list);
        assertTrue(AppHost.await(() -> cards.getAdapter() != null));
        // The member has two coupons; only the first, "5 off 50", is selected.
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("5 off 50", text(row(cards, 0), R.id.card_denomination_name));
        row(cards, 0).findViewById(R.id.re_item).performClick();
        AppHost.idle(0);
        info.fragment_MemberCard.getView().findViewById(R.id.sure).performClick();
        // Tapping sure finishes the screen and returns the chosen coupons as the JSON string extra
        // "MemberList".
        assertTrue(info.isFinishing());
        String chosen = shadowOf(info).getResultIntent().getStringExtra("MemberList");
        assertTrue(chosen, chosen.contains("5 off 50") && !chosen.contains("10 yuan voucher"));

        shadowOf(order[0]).receiveResult(shadowOf(order[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        GridView checked = order[0].findViewById(R.id.checkCouponsGridView);
        // The order screen shows exactly the one coupon chosen.
        assertEquals(1, checked.getAdapter().getCount());

        // sure tapped while the coupons are still loading: none chosen
        order[0].findViewById(R.id.vipCon).performClick();
        MemberBaseInfoActivity again = AppHost.next(MemberBaseInfoActivity.class);
        View againTab = again.findViewById(R.id.lin_member_Card);
        assertTrue(AppHost.await(() -> shadowOf(againTab).getOnClickListener() != null));
        // The coupon request is left unanswered, so the list never loads before sure is tapped.
        AppHost.server.setUnanswered("/api/getSubMember");
        againTab.performClick();
        AppHost.idle(0);
        again.fragment_MemberCard.getView().findViewById(R.id.sure).performClick();
        // With nothing loaded, sure returns an empty JSON array.
        assertEquals("[]", shadowOf(again).getResultIntent().getStringExtra("MemberList"));
    }
}
