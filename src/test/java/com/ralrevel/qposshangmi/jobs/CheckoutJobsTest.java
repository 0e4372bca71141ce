package com.ralrevel.qposshangmi.jobs;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.CheckoutActivity;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.OrderActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.service.InitService;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.http.TermBindHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import woyou.aidlservice.jiuiv5.PrinterStandInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** [F1-F6, G1-G3] Checkout, payments and refunds, behind binding, the master-data sync, login and an order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    private StoreManageActivity console;

    @Before
    public void start() throws Exception {
        AppHost.start();
        TermBindHttp bind = new TermBindHttp();
        bind.bindPos(1);
        bind.surePos(AppHost.server.verificationCode(1), 1);
        // The master data the service's timer would download, by the same task.
        java.lang.reflect.Field task = InitService.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((Runnable) task.get(Robolectric.buildService(InitService.class).get())).run();
        console = (StoreManageActivity) AppHost.launch();
        bridge().setloginuser(AppHost.server.data().getAsJsonArray("person").get(0).toString(), false);
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    private StoreManageActivity.JsInterface bridge() {
        WebView web = console.findViewById(R.id.store_manager_webview);
        return (StoreManageActivity.JsInterface) shadowOf(web).getJavascriptInterface("android");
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
                    if (pty != null && pty.isShowing()) pty.findViewById(R.id.confirmBtn).performClick();
                }
            }
        }
        dishes.findViewById(R.id.shoppingOkImgBtn).performClick();
        OrderActivity order = AppHost.next(OrderActivity.class);
        order.findViewById(R.id.printBtn).performClick();
        return AppHost.next(CheckoutActivity.class);
    }

    private static Bs_Dishes find(long id) {
        for (Bs_Dishes d : com.ralrevel.qposshangmi.app.MyApp.dishesList) if (d.getId() == id) return d;
        throw new AssertionError("dish " + id + " not synced");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pay(CheckoutActivity checkout, String cash) {
        ((EditText) checkout.findViewById(R.id.cashEdt)).setText(cash);
        checkout.findViewById(R.id.payBtn).performClick();
    }

    private static boolean requested(String path) {
        for (String r : AppHost.server.requests()) if (r.contains(path)) return true;
        return false;
    }

    /** The kitchen printer: a listener on this terminal's own loopback address, port 9100, connected as at start. */
    private static ServerSocket kitchen(StringBuffer received) throws Exception {
        ServerSocket socket = new ServerSocket(9100, 5, InetAddress.getByName(KITCHEN));
        new Thread(() -> {
            try (Socket s = socket.accept()) {
                byte[] b = new byte[4096];
                for (int n; (n = s.getInputStream().read(b)) > 0; ) received.append(new String(b, 0, n, "GBK"));
            } catch (Exception ignored) {
            }
        }).start();
        SettingPrefs.getInstance().setKitchenIp(KITCHEN);
        SPRTPrint.getInstance().connectNetPrint();
        AppHost.await(() -> SPRTPrint.getInstance().is_connect_SRPT_NET());
        return socket;
    }

    private static final String KITCHEN = "127.0.0.11";

    /** [F1] Cash over the bill: change shown, counter order ended, slip and kitchen ticket printed, CONSUME uploaded, reprint. */
    @Test
    public void f1CashCheckout() throws Exception {
        StringBuffer kitchenTicket = new StringBuffer();
        try (ServerSocket ignored = kitchen(kitchenTicket)) {
            CheckoutActivity checkout = checkout(211, 211, 212);
            assertEquals("22.00", text(checkout.getWindow().getDecorView(), R.id.amounTxt));
            PrinterStandInService.PRINTED.clear();
            pay(checkout, "50");
            Dialog done = ShadowDialog.getLatestDialog();
            assertEquals("28.00", text(done.getWindow().getDecorView(), R.id.chargeAmountTxt));
            assertEquals("50.00", text(done.getWindow().getDecorView(), R.id.factAmoutTxt));
            assertTrue(String.join("\n", PrinterStandInService.PRINTED), String.join("\n", PrinterStandInService.PRINTED).contains("Lemon tea"));
            assertTrue(AppHost.await(() -> kitchenTicket.indexOf("Cola") >= 0));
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

    private static St_Order orderOf(CheckoutActivity checkout) throws Exception {
        java.lang.reflect.Field f = CheckoutActivity.class.getDeclaredField("stOrderService");
        f.setAccessible(true);
        return ((StOrderService) f.get(checkout)).getStOrder();
    }
}
