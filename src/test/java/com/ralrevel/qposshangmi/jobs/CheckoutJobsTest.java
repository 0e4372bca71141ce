package com.ralrevel.qposshangmi.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.OrderCenterDatailsActivity;
import com.ralrevel.qposshangmi.activity.RefundActivity;
import com.ralrevel.qposshangmi.activity.OrderActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.fragment.OrderCenterFragment;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.dao.nld.NewLandDb;
import com.selrenia.domain.dao.synpush.SysQueueTaskDao;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_StorePara;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.synpush.SynService;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import woyou.aidlservice.jiuiv5.PrinterStandInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.text;
import static com.ralrevel.qposshangmi.host.AppHost.requested;
import static com.ralrevel.qposshangmi.host.AppHost.lastRequest;
import static com.ralrevel.qposshangmi.host.AppHost.toast;
import static com.ralrevel.qposshangmi.host.AppHost.record;
import static com.ralrevel.qposshangmi.host.AppHost.printed;

/** Checkout, payments and refunds, behind binding, the master-data sync, login and an order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    private StoreManageActivity console;
    private OrderActivity lastOrder;

    @Before
    public void start() throws Exception {
        AppHost.start();
        AppHost.bindTerminal();
        AppHost.syncMasterData();
        console = (StoreManageActivity) AppHost.launch();
        bridge().setloginuser(AppHost.server.data().getAsJsonArray("person").get(0).toString(), false);
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    private StoreManageActivity.JsInterface bridge() {
        return AppHost.bridge(console);
    }

    /** A quick counter order (console gosweep) with the given dishes tapped once each, opened at checkout. */
    private CheckoutActivity checkout(long... dishIds) {
        bridge().gosweep();
        DishesActivity dishes = AppHost.next(DishesActivity.class);
        AppHost.await(() -> dishes.findViewById(R.id.dishesListView) != null
                && ((ListView) dishes.findViewById(R.id.dishesListView)).getAdapter() != null);
        ListView list = dishes.findViewById(R.id.dishesListView);
        for (long id : dishIds) {
            Bs_Dishes d = find(id);
            dishes.setDishesByClsId(d.getClsid());
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((Bs_Dishes) adapter.getItem(i)).getId() == id) {
                    adapter.getView(i, null, list).findViewById(R.id.addImgBtn).performClick();
                    Dialog pty = ShadowDialog.getLatestDialog(); // a dish with properties or an open price: confirm as offered
                    if (pty != null && pty.isShowing()) {
                        if (openPrice != null) ((EditText) pty.findViewById(R.id.canchangeEdt)).setText(openPrice);
                        pty.findViewById(R.id.confirmBtn).performClick();
                    }
                }
            }
        }
        dishes.findViewById(R.id.shoppingOkImgBtn).performClick();
        OrderActivity order = AppHost.next(OrderActivity.class);
        lastOrder = order;
        order.findViewById(R.id.printBtn).performClick();
        return AppHost.next(CheckoutActivity.class);
    }

    /** The price a user types for an open-price dish (Cola, 6.00-10.00); null keeps the offered price. */
    private String openPrice;

    /** The root view of the payment tab that shows. */
    private static View tab(CheckoutActivity checkout) {
        for (android.app.Fragment f : checkout.getFragmentManager().getFragments()) if (!f.isHidden() && f.getView() != null) return f.getView();
        throw new AssertionError("no payment tab shows");
    }

    private static Bs_Dishes find(long id) {
        for (Bs_Dishes d : com.ralrevel.qposshangmi.app.MyApp.dishesList) if (d.getId() == id) return d;
        throw new AssertionError("dish " + id + " not synced");
    }

    private static void pay(CheckoutActivity checkout, String amount) {
        ((EditText) tab(checkout).findViewById(R.id.cashEdt)).setText(amount);
        tab(checkout).findViewById(R.id.payBtn).performClick();
    }

    private static View zeroOption(CheckoutActivity checkout, int id) {
        checkout.findViewById(R.id.zeroBtn).performClick();
        return shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Whether a toast with the given text has shown (other screens may toast meanwhile, e.g. the kitchen printer's link). */
    private static boolean toasted(int text) {
        AppHost.idle(0);
        for (android.widget.Toast t : shadowOf(AppHost.app()).getShownToasts()) {
            if (t.getView() instanceof TextView && AppHost.app().getString(text).equals(((TextView) t.getView()).getText().toString())) {
                ShadowToast.reset();
                return true;
            }
        }
        return false;
    }

    /** The kitchen printer: a listener on this terminal's own loopback address, port 9100, which the settings point at. */
    private static ServerSocket kitchen() throws Exception {
        SettingPrefs.getInstance().setKitchenIp(KITCHEN);
        return new ServerSocket(9100, 5, InetAddress.getByName(KITCHEN));
    }

    private static final String KITCHEN = "127.0.0.11";

    /** Cash over the bill: change shown, counter order ended, slip and kitchen ticket printed, CONSUME uploaded, reprint. */
    @Test
    public void cashCheckout() throws Exception {
        try (ServerSocket kitchen = kitchen()) {
            ByteArrayOutputStream kitchenTicket = record(kitchen);
            CheckoutActivity checkout = checkout(211, 211, 212);
            assertEquals("22.00", text(checkout.getWindow().getDecorView(), R.id.amounTxt));
            PrinterStandInService.PRINTED.clear();
            pay(checkout, "50");
            Dialog done = ShadowDialog.getLatestDialog();
            assertEquals("28.00", text(done.getWindow().getDecorView(), R.id.chargeAmountTxt));
            assertEquals("50.00", text(done.getWindow().getDecorView(), R.id.factAmoutTxt));
            assertTrue(String.join("\n", PrinterStandInService.PRINTED), String.join("\n", PrinterStandInService.PRINTED).contains("Lemon tea"));
            assertTrue(AppHost.await(() -> printed(kitchenTicket).contains("Cola")));
            St_Order saved = new StOrderBus().getStOrderById(orderOf(checkout).getId());
            assertEquals(St_Order.State.END.state, saved.getState());
            assertEquals(St_Order.PayState.CHECKOUT.payState, saved.getPaystate());
            assertTrue(AppHost.await(() -> requested("/api/consume")));

            int printed = PrinterStandInService.PRINTED.size();
            done.findViewById(R.id.reorderBtn).performClick();
            assertTrue(PrinterStandInService.PRINTED.size() > printed);
            done.findViewById(R.id.confirmBtn).performClick();
            assertEquals(StoreManageActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static St_Order orderOf(Activity screen) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("stOrderService");
        f.setAccessible(true);
        return ((StOrderService) f.get(screen)).getStOrder();
    }

    /** Round off the dimes of 23.45 (the store rounds): 0.45 off, 23.00 due, paid exactly and stored. */
    @Test
    public void roundOffTheBill() throws Exception {
        openPrice = "7.45";
        CheckoutActivity checkout = checkout(211, 211, 212);
        zeroOption(checkout, R.id.dimeBtn).performClick();
        assertEquals("0.45", text(checkout.getWindow().getDecorView(), R.id.zeroAmounTxt));
        assertEquals("23.00", text(tab(checkout), R.id.unpriceTxt));
        pay(checkout, "23");
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("0.45", text(done, R.id.zeroPriceTxt));
        assertEquals("0.00", text(done, R.id.chargeAmountTxt));
        assertEquals("0.45", new StOrderBus().getStOrderById(orderOf(checkout).getId()).getZeroamountToBig().setScale(2).toString());
    }

    /** Rounding rules of checkout_zero_view: rounding (zerotype 1) may add, truncating (other) only cuts; English hides dimes and yuan. */
    @Test
    public void zeroRoundingFollowsTheStoreParameterAndLanguage() throws Exception {
        openPrice = "7.45";
        CheckoutActivity checkout = checkout(211, 211, 212); // 23.45
        View decor = checkout.getWindow().getDecorView();
        zeroOption(checkout, R.id.sentBtn).performClick();
        assertEquals("-0.05", text(decor, R.id.zeroAmounTxt));
        assertEquals("23.50", text(tab(checkout), R.id.unpriceTxt));
        zeroOption(checkout, R.id.dollarBtn).performClick();
        assertEquals("3.45", text(decor, R.id.zeroAmounTxt));
        zeroOption(checkout, R.id.notBtn).performClick();
        assertEquals("23.45", text(tab(checkout), R.id.unpriceTxt));

        Bs_StorePara para = BsStoreParaDb.getInstance().getStorePara();
        para.setZerotype(0);
        BsStoreParaDb.getInstance().saveOrUpdate(para);
        checkout.findViewById(R.id.backImgBtn).performClick();
        AppHost.idle(0);
        lastOrder.findViewById(R.id.printBtn).performClick();
        checkout = AppHost.next(CheckoutActivity.class);
        decor = checkout.getWindow().getDecorView();
        zeroOption(checkout, R.id.sentBtn).performClick();
        assertEquals("0.05", text(decor, R.id.zeroAmounTxt));
        zeroOption(checkout, R.id.dimeBtn).performClick();
        assertEquals("0.45", text(decor, R.id.zeroAmounTxt));
        zeroOption(checkout, R.id.dollarBtn).performClick();
        assertEquals("3.45", text(decor, R.id.zeroAmounTxt));

        SettingPrefs.getInstance().setLanguage(1);
        try {
            assertEquals(View.GONE, zeroOption(checkout, R.id.dimeBtn).getVisibility());
        } finally {
            SettingPrefs.getInstance().setLanguage(0);
        }
    }

    /** Member M0001 (200.00) found by card at the member tab pays 22.00 with the pay password: balance 178.00, consume uploads the card amount;
     *  while another terminal has spent the balance the server refuses it, and the next round sends it again. */
    @Test
    public void memberBalancePays() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        member(checkout, "M0001");
        assertEquals("Wang Fang", text(tab(checkout), R.id.vipUserTxt));
        assertEquals("200.00", text(tab(checkout), R.id.vipBalanceTxt));

        otherTerminal("consume", "{\"key\":\"k2\",\"order\":{\"posordercode\":\"T2\",\"userid\":1,\"cardamount\":\"190.00\"}}"); // another terminal spends 190.00 meanwhile
        String pc = orderOf(checkout).getPosordercode();
        java.util.concurrent.atomic.AtomicInteger uploads = new java.util.concurrent.atomic.AtomicInteger(); // the order's upload jobs run
        MyApp.jobManager.addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onAfterJobRun(Job job, int resultCode) {
                if (String.valueOf(job.getRunGroupId()).endsWith(pc)) uploads.incrementAndGet();
            }
        });

        pay(checkout, "22");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.member_input_pass)).setText("654321");
        password.findViewById(R.id.member_pass_sure).performClick();
        assertTrue(toasted(R.string.paypassword_error));
        assertTrue(password.isShowing());
        assertEquals(null, orderOf(checkout).getCardamountToBig());
        ((EditText) password.findViewById(R.id.member_input_pass)).setText("123456");
        password.findViewById(R.id.member_pass_sure).performClick();

        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("22.00", text(done, R.id.factAmoutTxt));
        assertEquals("178.00", text(tab(checkout), R.id.vipBalanceTxt));
        assertTrue(AppHost.await(() -> uploads.get() > 0));
        String consume = lastRequest("/api/consume");
        assertTrue(consume, consume.contains("posid=1,") && consume.contains("\"cardamount\":\"22.00\""));
        assertTrue(SysQueueTaskDao.getInstance().getAll().stream().anyMatch(t -> t.getUkey().endsWith(pc))); // the server has 10.00 left: refused, kept for the next round

        otherTerminal("unconsume?code=T2&key=k3", ""); // the other terminal's order is refunded
        new Thread(SynService.getInstance()::startAllNew).start(); // SynUploadService's next round
        assertTrue(AppHost.await(() -> SysQueueTaskDao.getInstance().getAll().stream().noneMatch(t -> t.getUkey().endsWith(pc))));
        assertEquals("178.00", AppHost.server.data().getAsJsonArray("member").get(0).getAsJsonObject().get("balance").getAsString());
    }

    /** The member tab refuses an empty card, an unknown card, more than the balance (M0002, 50.00); more than is due is cut to what is due. */
    @Test
    public void memberPaymentRefusals() {
        openPrice = "10.00";
        CheckoutActivity checkout = checkout(211, 211, 211, 211, 211, 211, 212); // 58.00
        checkout.findViewById(R.id.vipRdBtn).performClick();
        AppHost.idle(0);
        tab(checkout).findViewById(R.id.loginBtn).performClick();
        assertTrue(toasted(R.string.input_vipcar_phone));
        ((EditText) tab(checkout).findViewById(R.id.cashEdt)).setText("M0009");
        tab(checkout).findViewById(R.id.loginBtn).performClick();
        assertTrue(AppHost.await(() -> toasted(R.string.member_notfound)));
        ((EditText) tab(checkout).findViewById(R.id.cashEdt)).setText("M0002");
        tab(checkout).findViewById(R.id.loginBtn).performClick();
        CheckoutActivity c = checkout;
        assertTrue(AppHost.await(() -> tab(c).findViewById(R.id.vipUserTxt) != null));
        assertEquals("50.00", text(tab(checkout), R.id.vipBalanceTxt));
        pay(checkout, "55");
        assertTrue(toasted(R.string.balance_insuff));
        ((EditText) tab(checkout).findViewById(R.id.cashEdt)).setText("60");
        assertTrue(toasted(R.string.amount_unamount_than));
        assertEquals("58.0", text(tab(checkout), R.id.cashEdt));
    }

    /** 10.00 cash of 22.00, continue, then leave: the part-paid order is sent, stored with its cash and pushed; home is the console. */
    @Test
    public void leaveWithPartPaid() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        pay(checkout, "10");
        Dialog part = ShadowDialog.getLatestDialog();
        assertEquals("12.00", text(part.getWindow().getDecorView(), R.id.checkout_unAmountTxt));
        part.findViewById(R.id.checkout_contBtn).performClick();
        assertTrue(text(checkout.getWindow().getDecorView(), R.id.cashRdBtn).endsWith("10.00"));
        assertEquals("12.00", text(tab(checkout), R.id.unpriceTxt));

        checkout.findViewById(R.id.backImgBtn).performClick();
        St_Order saved = new StOrderBus().getStOrderById(orderOf(checkout).getId());
        assertEquals(St_Order.State.HAVEORDER.state, saved.getState());
        assertEquals("10.00", saved.getCashamountToBig().setScale(2).toString());
        assertEquals(StoreManageActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppHost.await(() -> requested("/api/pushOrder")));
    }

    /** A WeChat code for 12.00 awaits its payer while a second one pays 10.00; the first one's late 12.00 is refused, and leaving still stores the 10.00. */
    @Test
    public void leaveWithPartPaidAfterARefusedPayment() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        String code = orderOf(checkout).getPosordercode();
        online(checkout, "12.00");
        scan(checkout, "134567890123456789");
        assertTrue(AppHost.await(() -> AppHost.wake("wxquery"))); // its poll runs
        AppHost.server.markTradePaid(code + "-2");
        online(checkout, "10.00");
        scan(checkout, "134567890123456780");
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.checkout_unAmountTxt) != null));
        AppHost.server.markTradePaid(code + "-1");
        java.lang.reflect.Field answered = CheckoutActivity.class.getDeclaredField("wxquert"); // set as the poll's success is taken
        answered.setAccessible(true);
        assertTrue(AppHost.await(() -> {
            AppHost.wake("wxquery");
            try {
                return answered.getBoolean(null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));

        checkout.findViewById(R.id.backImgBtn).performClick();
        assertEquals("10.00", new StOrderBus().getStOrderById(orderOf(checkout).getId()).getWxamountToBig().setScale(2).toString());
    }

    /** A split: 10.00 cash, then the rest from the member's balance; the order ends with both amounts and no change. */
    @Test
    public void splitPaymentEndsWithTheSecondMethod() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        pay(checkout, "10");
        ShadowDialog.getLatestDialog().findViewById(R.id.checkout_contBtn).performClick();
        member(checkout, "13800000001");
        assertEquals("12.00", text(tab(checkout), R.id.unpriceTxt));
        pay(checkout, "12");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.member_input_pass)).setText("123456");
        password.findViewById(R.id.member_pass_sure).performClick();

        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("22.00", text(done, R.id.factAmoutTxt));
        assertEquals("0.00", text(done, R.id.chargeAmountTxt));
        St_Order saved = new StOrderBus().getStOrderById(orderOf(checkout).getId());
        assertEquals(St_Order.State.END.state, saved.getState());
        assertEquals("10.00", saved.getCashamountToBig().setScale(2).toString());
        assertEquals("12.00", saved.getCardamountToBig().setScale(2).toString());
    }

    /** The online tab with the amount typed in. */
    private static View online(CheckoutActivity checkout, String amount) {
        checkout.findViewById(R.id.onlineRdBtn).performClick();
        AppHost.idle(0);
        ((EditText) tab(checkout).findViewById(R.id.cashEdt)).setText(amount);
        return tab(checkout);
    }

    /** The member tab with the member of this card or phone logged in. */
    private static void member(CheckoutActivity checkout, String code) {
        checkout.findViewById(R.id.vipRdBtn).performClick();
        AppHost.idle(0);
        ((EditText) tab(checkout).findViewById(R.id.cashEdt)).setText(code);
        tab(checkout).findViewById(R.id.loginBtn).performClick();
        assertTrue(AppHost.await(() -> tab(checkout).findViewById(R.id.vipUserTxt) != null));
    }

    /** A request of another terminal (posid 2) to the back end. */
    private static void otherTerminal(String api, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://pos-api.example/api/" + api
                + (api.contains("?") ? "&" : "?") + "appkey=k&posid=2&timestamp=1&sig=s").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"status\":1"));
    }

    /** Taps the scan image and answers the scanner's request with the customer's code. */
    private static void scan(CheckoutActivity checkout, String code) {
        AppHost.scan(checkout, tab(checkout).findViewById(R.id.scanImg), code);
    }

    private static int gatewayCalls() {
        int n = 0;
        for (String r : AppHost.server.requests()) if (r.contains("/adpweb/ehpspos3/") || r.contains("/api/odata.html")) n++;
        return n;
    }

    /** Marks the trade paid once the gateway has opened it and the app polls, then waits for the completed view. */
    private static View paidWhilePolling(String tradeNo, int callsBefore) {
        assertTrue(AppHost.await(() -> gatewayCalls() > callsBefore));
        AppHost.idle(100); // the answer "waiting for the payer" starts the poll
        assertTrue(AppHost.server.markTradePaid(tradeNo));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fullPriceTxt) != null));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A WeChat code (starts with 1) scanned for 22.00 through Newland (store wxtype 3): the payer confirms while the app polls; the order ends with the gateway's order number. */
    @Test
    public void scanTheCustomersCode() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        online(checkout, "22.00");
        int calls = gatewayCalls();
        scan(checkout, "134567890123456789");
        String trade = orderOf(checkout).getPosordercode() + "-1";
        View done = paidWhilePolling(trade, calls);
        assertEquals("22.00", text(done, R.id.factAmoutTxt));
        St_Order saved = new StOrderBus().getStOrderById(orderOf(checkout).getId());
        assertEquals("22.00", saved.getWxamountToBig().setScale(2).toString());
        assertEquals(St_Order.Wxtype.NEWLAND.wxtype, saved.getWxtype());
        assertEquals(NewLandDb.getInstance().getOrder(trade).getOrderno(), saved.getSourcecode());
        assertTrue(AppHost.await(() -> requested("/api/consume")));
    }

    /** Scanning refuses a zero amount and an unknown code; an Alipay code (2...) paid through Newland also carries the gateway's order number. */
    @Test
    public void scanRulesAndNewlandAlipayOrderNumber() throws Exception {
        Bs_StorePara para = BsStoreParaDb.getInstance().getStorePara();
        para.setAlitype(3);
        BsStoreParaDb.getInstance().saveOrUpdate(para);
        CheckoutActivity checkout = checkout(211, 211, 212);
        online(checkout, "0");
        tab(checkout).findViewById(R.id.scanImg).performClick();
        assertTrue(toasted(R.string.oline_amount_than0));
        online(checkout, "22.00");
        scan(checkout, "934567890123456789");
        assertTrue(toasted(R.string.unrecognized));

        String trade = orderOf(checkout).getPosordercode() + "-1";
        AppHost.server.markTradePaid(trade); // the payer has already confirmed
        scan(checkout, "284567890123456789");
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fullPriceTxt) != null));
        St_Order saved = new StOrderBus().getStOrderById(orderOf(checkout).getId());
        assertEquals("22.00", saved.getAliamountToBig().setScale(2).toString());
        assertEquals(NewLandDb.getInstance().getOrder(trade).getOrderno(), saved.getSourcecode());
    }

    /** A WeChat code scanned through Zhangguiyun (store wxtype 2) that the payer never confirms: once the poll's tries run out the trade is reversed, the payment refused and the order left unpaid. */
    @Test
    public void unconfirmedScanIsReversed() throws Exception {
        Bs_StorePara para = BsStoreParaDb.getInstance().getStorePara();
        para.setWxtype(2);
        BsStoreParaDb.getInstance().saveOrUpdate(para);
        CheckoutActivity checkout = checkout(211, 211, 212);
        online(checkout, "22.00");
        scan(checkout, "134567890123456789");
        // The poll waits 6 s before each try; the test wakes it instead of waiting six times.
        assertTrue(AppHost.await(() -> {
            AppHost.wake("wxquery");
            return requested("\"task\":\"005\"");
        }));
        assertTrue(AppHost.await(() -> toasted(R.string.pay_error)));
        assertTrue(!AppHost.server.markTradePaid(orderOf(checkout).getPosordercode() + "-1"));
        assertTrue(!orderOf(checkout).isCheckout() && !checkout.isFinishing());
    }

    /** QR mode shows a WeChat code from Newland for 22.00; once paid the poll checks the order out as a WeChat QR payment. */
    @Test
    public void showADynamicQrCode() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        View tab = online(checkout, "22.00");
        int calls = gatewayCalls();
        tab.findViewById(R.id.qrcodeRdBtn).performClick();
        ImageView qr = tab.findViewById(R.id.qrcodeImg);
        assertTrue(AppHost.await(() -> qr.getDrawable() instanceof BitmapDrawable));
        View done = paidWhilePolling(orderOf(checkout).getPosordercode() + "-1", calls);
        assertEquals("22.00", text(done, R.id.factAmoutTxt));
        St_Order saved = new StOrderBus().getStOrderById(orderOf(checkout).getId());
        assertEquals("22.00", saved.getWxqramountToBig().setScale(2).toString());
        assertEquals(St_Order.PayState.CHECKOUT.payState, saved.getPaystate());
    }

    /** The cashier edits the amount after the code for 22.00 shows: showing the code again asks Newland for one for 12.00. */
    @Test
    public void theQrCodeFollowsAnEditedAmount() throws Exception {
        CheckoutActivity checkout = checkout(211, 211, 212);
        View tab = online(checkout, "22.00");
        tab.findViewById(R.id.qrcodeRdBtn).performClick();
        ImageView qr = tab.findViewById(R.id.qrcodeImg);
        assertTrue(AppHost.await(() -> qr.getDrawable() instanceof BitmapDrawable));
        ((EditText) tab.findViewById(R.id.cashEdt)).setText("12.00");
        tab.findViewById(R.id.qrcodeRdBtn).performClick();
        String qrCode = "/adpweb/ehpspos3/sdkBarcodePosPay.json";
        assertTrue(lastRequest(qrCode), AppHost.await(() -> lastRequest(qrCode).contains("\"amount\":\"1200\"")));
        // Newland's polls of the two unpaid codes ignore the cancel: they are run out here, so none outlives the test
        assertTrue(AppHost.await(() -> !AppHost.wake("wxquery")));
    }

    /** Home (console gospos) ▸ order tab ▸ the given list tab ▸ the order's row: its details screen, from the intent the list sends. */
    private OrderCenterDatailsActivity details(long orderId, int listTab) {
        bridge().gospos();
        HomeActivity home = AppHost.next(HomeActivity.class);
        home.findViewById(R.id.orderRdBtn).performClick();
        AppHost.idle(0);
        View center = null;
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) if (f instanceof OrderCenterFragment) center = f.getView();
        center.findViewById(listTab).performClick();
        ListView list = center.findViewById(R.id.orderListView);
        int[] row = {-1};
        assertTrue(AppHost.await(() -> {
            ListAdapter a = list.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                if (a.getItem(i) instanceof St_Order && ((St_Order) a.getItem(i)).getId() == orderId) row[0] = i;
            }
            return row[0] >= 0;
        }));
        list.performItemClick(null, row[0], 0);
        return AppHost.next(OrderCenterDatailsActivity.class);
    }

    /** A paid order (10.00 cash, 12.00 WeChat through Newland) refunded at the counter with a reason: the gateway refunds, cash line, CHECKOUT_COUNTER, UNCONSUME uploaded, return ticket and slip. */
    @Test
    public void refundAPaidOrder() throws Exception {
        try (ServerSocket kitchen = kitchen()) {
            ByteArrayOutputStream kitchenTicket = record(kitchen);
            CheckoutActivity checkout = checkout(211, 211, 212);
            pay(checkout, "10");
            ShadowDialog.getLatestDialog().findViewById(R.id.checkout_contBtn).performClick();
            online(checkout, "12.00");
            String trade = orderOf(checkout).getPosordercode() + "-1";
            AppHost.server.markTradePaid(trade);
            scan(checkout, "134567890123456789");
            assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fullPriceTxt) != null));
            long id = orderOf(checkout).getId();

            OrderCenterDatailsActivity order = details(id, R.id.checkoutRdBtn);
            order.findViewById(R.id.checkoutBtn).performClick();
            RefundActivity refund = AppHost.next(RefundActivity.class);
            ViewGroup reasons = refund.findViewById(R.id.flowlayout);
            assertTrue(reasons.getChildCount() > 0);
            ((CheckBox) reasons.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
            ((EditText) refund.findViewById(R.id.infotTxt)).setText("charged twice");
            PrinterStandInService.PRINTED.clear();
            kitchenTicket.reset();
            refund.findViewById(R.id.confirmBtn).performClick();
            assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cashTxt) != null));
            View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(text(result, R.id.wxTxt), text(result, R.id.wxTxt).endsWith("12.00"));
            assertTrue(text(result, R.id.cashTxt).endsWith("10.00"));

            St_Order saved = new StOrderBus().getStOrderById(id);
            assertEquals(St_Order.State.CHECKOUT_COUNTER.state, saved.getState());
            assertTrue(saved.getBackcause(), saved.getBackcause().contains("Wrong payment") && saved.getBackcause().contains("charged twice"));
            assertEquals("22.00", saved.getRetreatpriceToBig().setScale(2).toString());
            assertTrue(AppHost.await(() -> requested("sdkRefundBarcodePay")));
            assertTrue(AppHost.await(() -> requested("/api/unconsume")));
            assertTrue(String.join("\n", PrinterStandInService.PRINTED).contains("Lemon tea"));
            assertTrue(AppHost.await(() -> printed(kitchenTicket).contains("Cola")));
            result.findViewById(R.id.confirmBtn).performClick();
            assertTrue(refund.isFinishing());
        }
    }

    /** A takeaway order fetched from the takeaway centre, cancelled at the counter: the centre cancels it (15), UNCONSUME uploaded; while the centre refuses, nothing changes. */
    @Test
    public void cancelATakeawayOrder() throws Exception {
        AppHost.server.setTakeoutCentre(true);
        // The new-order alert sound (res/raw) plays as a half-second clip.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        String placed = AppHost.server.placeTakeoutOrder(OrderCenterJobsTest.takeout(3,
                "[{foodId:'211',name:'Lemon tea',foodNum:2,price:'22.00'},{foodId:'212',name:'Cola',foodNum:1,price:'6.00'}]"));
        new com.selrenia.domain.service.wmcenter.WmHttp().getLoseOrder();
        OrderCenterDatailsActivity order = details(new StOrderBus().getBySourceCode(placed).getId(), R.id.checkoutRdBtn);
        order.findViewById(R.id.checkoutBtn).performClick();
        RefundActivity refund = AppHost.next(RefundActivity.class);
        AppHost.server.setTakeoutCentre(false);  // the centre refuses: the order stays, nothing is uploaded
        refund.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHost.await(() -> AppHost.app().getString(R.string.wm_countercheckout_error).equals(toast())));
        assertTrue(!refund.isFinishing() && !requested("/api/unconsume"));
        AppHost.server.setTakeoutCentre(true);
        refund.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHost.await(refund::isFinishing));
        assertEquals(AppHost.app().getString(R.string.wm_countercheckout_success), toast());
        for (com.google.gson.JsonElement o : AppHost.server.data().getAsJsonArray("takeoutOrder")) {
            if (placed.equals(o.getAsJsonObject().get("orderId").getAsString())) assertEquals(15, o.getAsJsonObject().get("status").getAsInt());
        }
        assertTrue(AppHost.await(() -> requested("/api/unconsume")));
    }

    /** A sent, unpaid order returned whole from its details (more ▸ return order) with a reason: RETREAT_BUSIN, every dish returned, return ticket, push. */
    @Test
    public void returnASentOrder() throws Exception {
        try (ServerSocket kitchen = kitchen()) {
            ByteArrayOutputStream kitchenTicket = record(kitchen);
            checkout(211, 211, 212).findViewById(R.id.backImgBtn).performClick();
            lastOrder.findViewById(R.id.checkoutBtn).performClick(); // send to the kitchen
            long id = orderOf(lastOrder).getId();
            assertEquals(St_Order.State.HAVEORDER.state, new StOrderBus().getStOrderById(id).getState());

            OrderCenterDatailsActivity order = details(id, R.id.notpayRdBtn);
            order.findViewById(R.id.moreImgBtn).performClick();
            shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteBtn).performClick();
            Dialog reason = ShadowDialog.getLatestDialog();
            ((EditText) reason.findViewById(R.id.infotTxt)).setText("guest left");
            kitchenTicket.reset();
            reason.findViewById(R.id.confirmBtn).performClick();

            St_Order saved = new StOrderBus().getStOrderById(id);
            assertEquals(St_Order.State.RETREAT_BUSIN.state, saved.getState());
            assertTrue(saved.getBackcause().contains("guest left"));
            for (St_OrderDishes d : new StOrderDishesBus().getStOrderDishesByOrderId(id)) assertEquals(d.getNum(), d.getRetnum());
            assertTrue(AppHost.await(() -> printed(kitchenTicket).contains("Cola")));
            assertTrue(AppHost.await(() -> requested("/api/pushOrder")));
            assertTrue(order.isFinishing());
        }
    }
}
