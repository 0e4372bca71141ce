/*
 * Robolectric tests that drive the order center through Home's order tab, its order list and the
 * order details screen, checking the local database, the fake server's stored data and printer
 * output. start() resets the shared app state (printer connection, stored orders, seen order
 * version), logs a user in and opens Home. The helpers create orders in given states through the
 * same service calls the app's screens make. orderTab() must run before anything that reads
 * center, since it is the only place that field is set. Most UI steps finish on background
 * threads, so the tests wait with AppHost.await before asserting.
 */
package com.ralrevel.qposshangmi.jobs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.printer.sdk.PrinterInstance;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.OrderActivity;
import com.ralrevel.qposshangmi.activity.OrderCenterDatailsActivity;
import com.ralrevel.qposshangmi.activity.OrderMoreCheckOrderActivity;
import com.ralrevel.qposshangmi.activity.OrderMoreCheckTableActivity;
import com.ralrevel.qposshangmi.activity.RefundActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.OrderCenterEvent;
import com.ralrevel.qposshangmi.fragment.OrderCenterFragment;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.dao.st.StOrderSureDao;
import com.selrenia.domain.entity.PayCode;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderSure;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.http.*;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.st.StOrderDishesBus;
import com.selrenia.domain.service.wmcenter.WmHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import woyou.aidlservice.jiuiv5.PrinterStandInService;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.text;
import static com.ralrevel.qposshangmi.host.AppHost.requested;
import static com.ralrevel.qposshangmi.host.AppHost.record;

/** The order center: Home's order tab, its list and the order details. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterJobsTest {
    /**
     * The Home screen opened by start(); every test reaches the order center through it.
     */
    HomeActivity home;
    /**
     * Root view of the OrderCenterFragment; it stays null until orderTab() finds the fragment, so
     * tab, search and date controls can only be clicked after that call.
     */
    View center;

    /**
     * Loopback address that kitchenPrinter() binds on port 9100; start() stores it as the kitchen
     * printer address before Home opens.
     */
    static final String KITCHEN = "127.0.0.12";

    /**
     * Setup runs in a fixed order: reset the host, sound and printer state, clear orders, bind the
     * terminal, log in, sync master data, then open Home.
     */
    @Before
    public void start() throws Exception {
        // Starts the test host before any app singleton below is touched.
        AppHost.start();
        // The device plays the app's alert sounds (res/raw) as half-second clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // This run's kitchen printer has its own loopback address; none is connected until a test opens it.
        SettingPrefs.getInstance().setKitchenIp(KITCHEN);
        // PrinterInstance.mPrinter is static, so a connection from an earlier test in the same JVM
        // would otherwise still be open when this test expects none.
        if (PrinterInstance.mPrinter != null) PrinterInstance.mPrinter.closeConnection();
        // The app's database stays open across tests in one JVM: orders of earlier tests are cleared,
        // and so is the order version the app has seen (the server is new).
        MyApp.maxVer.setOrder(0L);
        for (Class<?> table : new Class<?>[]{St_Order.class, St_OrderDishes.class, St_OrderSure.class}) {
            // A DbException is wrapped in an unchecked exception so a failed cleanup fails setup
            // instead of leaving orders from an earlier test in the lists.
            try {
                MyApp.dbManager.delete(table);
            } catch (org.xutils.ex.DbException e) {
                throw new IllegalStateException(e);
            }
        }
        // The terminal is bound before the store screen is launched and a user logs in through its
        // JavaScript bridge.
        AppHost.bindTerminal();
        StoreManageActivity.JsInterface js = AppHost.bridge(AppHost.launch());
        // Logs in with a user whose id is 1; master data is synced only after this login and
        // before gospos() moves on to Home.
        js.setloginuser("{\"id\":1,\"areaid\":1,\"name\":\"Alice Chen\",\"logincode\":\"1001\",\"isdelete\":false,\"ver\":1}", true);
        AppHost.syncMasterData();
        js.gospos();
        // AppHost.next takes the activity that gospos() started, so home is the live Home screen.
        home = AppHost.next(HomeActivity.class);
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /** An online order placed on the server, fetched by InitOrderService's poll. */
    private static St_Order onlineOrder(long table, long... dishes) {
        // LinkedHashMap keeps the dishes in the order given; merge counts repeats, so dishes 203,
        // 203, 212 become {203=2, 212=1}.
        Map<Long, Integer> map = new LinkedHashMap<>();
        for (long d : dishes) map.merge(d, 1, Integer::sum);
        // The server returns the order's POS code, which is the key used to find the order locally
        // afterwards.
        String code = AppHost.server.placeOnlineOrder(table, map);
        // The order is fetched only when preSyn() returns true; otherwise the lookup below finds
        // no local order.
        if (new PerSynOrderHttp().preSyn()) new OrderNewHttp().getOrder();
        return new StOrderBus().getStOrderByPosOrderCode(code);
    }

    /** An order taken at this terminal and kept unsent (NOTORDER), as DishesActivity saves it. */
    private static St_Order unsentOrder(long... dishes) {
        // Table 0 means no table, so the order is taken at the counter and saved without being
        // sent.
        return taken(0, dishes).getStOrder();
    }

    /** An order taken at a table and sent to the kitchen (HAVEORDER), as OrderActivity sends it. */
    private static St_Order sentOrder(long table, long... dishes) {
        StOrderService service = taken(table, dishes);
        // preorder(true) moves the saved order to HAVEORDER, as sending it to the kitchen does.
        service.preorder(true);
        return service.getStOrder();
    }

    /** A table order sent and paid in cash, as CheckoutActivity settles it (paid, still HAVEORDER). */
    private static St_Order paidOrder(long table, long... dishes) {
        StOrderService service = taken(table, dishes);
        service.preorder(true);
        // Pays the full outstanding amount (getUnAmount) in cash with no change and an empty pay
        // code, then saveUpPush stores and uploads the result.
        service.allCheckout(service.getUnAmount(), StOrderService.PayType.CASH.payType, java.math.BigDecimal.ZERO, 0, new PayCode());
        service.saveUpPush();
        return service.getStOrder();
    }

    /**
     * Builds and saves an order the way the ordering screen does, without starting any activity;
     * callers decide whether to send or pay it.
     */
    private static StOrderService taken(long table, long... dishes) {
        // creShoppingOrder reads the table from the shared MyApp.tableService, so it is set just
        // for that call; 0 leaves it null.
        MyApp.tableService.checkedTable = table == 0 ? null : new BsTableBus().getTableById(table);
        StOrderService service = new StOrderService(new St_Order());
        service.setStOrder(service.creShoppingOrder());
        // Cleared straight away so later orders and later tests are not tied to this table.
        MyApp.tableService.checkedTable = null;
        for (long d : dishes) {
            // Each id is looked up as a parent dish with quantity 1; a repeated id adds the same
            // dish again.
            Bs_Dishes dish = new BsDishesBus().getDishesByParentid(d);
            dish.setNum(1);
            service.addShoppingDishes(dish, null);
        }
        // Prices are computed before the save so the stored order carries its amount.
        service.caclOrderPrice();
        service.saveOrder(true);
        return service;
    }

    /** Home's order tab: the order center's list (Home's table tab has a list of the same id). */
    private ListView orderTab() {
        // Clicking the order tab radio button makes Home show the order center; idle(0) runs the
        // posted fragment work.
        home.findViewById(R.id.orderRdBtn).performClick();
        AppHost.idle(0);
        // The fragment's view is looked up here, not by id on home, because Home's table tab holds
        // a list with the same id.
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof OrderCenterFragment) center = f.getView();
        }
        return center.findViewById(R.id.orderListView);
    }

    private static int count(ListView list) {
        // Returns -1 when the list has no adapter yet, otherwise the adapter's rows without header
        // and footer rows; for example one header and three orders give 3.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Waits for the list's background load to show these orders, newest first. */
    private static void shows(ListView list, St_Order... orders) {
        // Each code is followed by one space, matching codes(), so an empty order list compares as
        // an empty string on both sides.
        StringBuilder want = new StringBuilder();
        for (St_Order o : orders) want.append(o.getPosordercode()).append(' ');
        // The wait polls until the background load shows exactly these orders in this order; the
        // assert then reports the difference if it never did.
        AppHost.await(() -> want.toString().equals(codes(list)));
        assertEquals(want.toString(), codes(list));
    }

    private static String codes(ListView list) {
        StringBuilder have = new StringBuilder();
        // Adapter positions include header rows, so each index is offset by the header count
        // before reading the order.
        for (int i = 0; i < count(list); i++) have.append(((St_Order) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getPosordercode()).append(' ');
        return have.toString();
    }

    /** The view of row i (from 0) as the list builds it. */
    private static View row(ListView list, int i) {
        // Builds a fresh row view with no recycled view, so buttons on it are bound to that row's
        // order.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private OrderCenterDatailsActivity details(ListView list, int i) {
        // Waits for row i to exist, then clicks at its adapter position (with headers) as a user
        // tap would.
        AppHost.await(() -> count(list) > i);
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
        return AppHost.next(OrderCenterDatailsActivity.class);
    }

    private static St_Order stored(St_Order o) {
        // Rereads the order from the database by id, so asserts see what the app saved, not the
        // test's own copy.
        return new StOrderBus().getStOrderById(o.getId());
    }

    private static JsonObject serverOrder(String posordercode) {
        // Searches the fake server's stored orders by POS code; null means the server has none
        // with that code.
        for (JsonElement e : AppHost.server.data().getAsJsonArray("order")) {
            JsonObject o = e.getAsJsonObject().getAsJsonObject("order");
            if (posordercode.equals(o.get("posordercode").getAsString())) return o;
        }
        return null;
    }

    @Test
    public void browseSearchAndFilterOrders() {
        // Two online orders and one unsent local order; the default tab shows only the unsent one
        // while the waiting count reads 2.
        St_Order a = onlineOrder(101, 201, 211);
        St_Order b = onlineOrder(0, 203, 203, 212);
        St_Order c = unsentOrder(204, 212);
        ListView list = orderTab();
        shows(list, c);
        assertEquals("2", ((TextView) center.findViewById(R.id.confwaitNumTxt)).getText().toString());
        assertEquals(View.INVISIBLE, center.findViewById(R.id.checkoutNumTxt).getVisibility());
        center.findViewById(R.id.confwaitRdBtn).performClick();
        // The waiting-confirmation tab lists newest first, so b comes before a.
        shows(list, b, a);
        assertEquals(a.getOrdercode(), ((TextView) row(list, 1).findViewById(R.id.orderCodeTxt)).getText().toString());

        ((EditText) center.findViewById(R.id.searchEdit)).setText(b.getPosordercode());
        center.findViewById(R.id.serchImgBtn).performClick();
        shows(list, b);
        assertEquals("1", ((TextView) center.findViewById(R.id.confwaitNumTxt)).getText().toString());
        // b was placed with dishes 203, 203 and 212, so its row starts with a count of 3.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.numPriceTxt)).getText().toString().startsWith("3" + home.getString(R.string.term)));
        // containBtn clears the search, bringing back both waiting orders.
        center.findViewById(R.id.containBtn).performClick();
        shows(list, b, a);

        center.findViewById(R.id.dateImgBtn).performClick();
        // Kept to compare by identity: the date reload shows the same orders as new objects, so a
        // changed item proves the reload ran.
        Object shown = list.getAdapter().getItem(list.getHeaderViewsCount()); // the date's reload shows the same orders, as new rows
        // Confirms the date dialog by clicking whatever view in it carries the platform OK label.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(android.R.string.ok));
        assertEquals(View.VISIBLE, center.findViewById(R.id.datecontainBtn).getVisibility());
        assertTrue(AppHost.await(() -> list.getAdapter().getItem(list.getHeaderViewsCount()) != shown));
        shows(list, b, a);

        // An order placed after the list loaded appears only once an OrderCenterEvent is posted,
        // and then it heads the list.
        St_Order d = onlineOrder(102, 202);
        com.selrenia.domain.common.event.MyEventUtils.getDefault().post(new OrderCenterEvent());
        shows(list, d, b, a);
    }

    /** A tab left before its list has loaded does not take over the list, nor show its button, under the tab chosen next. */
    @Test
    public void aLeftTabsLateLoadKeepsTheChosenTab() {
        // One unsent order gives the default tab a known list to go back to.
        St_Order c = unsentOrder(204, 212);
        ListView list = orderTab();
        shows(list, c);
        center.findViewById(R.id.exceptionRdBtn).performClick();
        // Switching tabs at once leaves the exception tab's load still running behind the chosen
        // tab.
        center.findViewById(R.id.notpayRdBtn).performClick(); // before the exception tab's load ends
        // Inner and anonymous classes of the fragment have names starting with its name and '$',
        // which is how its loader threads are recognised.
        String loader = OrderCenterFragment.class.getName() + "$";
        // Waits until no thread has a frame from those classes, that is until every late load has
        // ended; idle(0) then runs whatever UI work they posted.
        assertTrue(AppHost.await(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(t -> java.util.Arrays.stream(t).anyMatch(e -> e.getClassName().startsWith(loader)))));
        AppHost.idle(0);
        shows(list, c);
        assertEquals(View.GONE, center.findViewById(R.id.exceptionGetBtn).getVisibility());
    }

    private static void clickText(View v, String label) {
        // Buttons are TextViews, so this reaches dialog buttons too; contentEquals compares the
        // label with any CharSequence text.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof android.view.ViewGroup) {
            // Recurses into every child, so every view in the tree whose text matches the label is
            // clicked.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), label);
        }
    }

    @Test
    public void viewOrderDetails() {
        St_Order o = unsentOrder(201, 203, 212);
        // The unsent order is the only one, so row 0 opens its details.
        OrderCenterDatailsActivity d = details(orderTab(), 0);
        assertTrue(text(d, R.id.orderCodeTxt).endsWith(o.getPosordercode()));
        // Three dishes were ordered, so the dishes list has three rows.
        assertEquals(3, ((ListView) d.findViewById(R.id.dishesListView)).getAdapter().getCount());
        assertTrue(text(d, R.id.numPriceTxt).endsWith("46.00"));
        // An unsent order's action button offers to go on ordering and its pay type shows the
        // not-ordered label.
        assertEquals(d.getString(R.string.goOrder), text(d, R.id.checkoutBtn));
        assertTrue(text(d, R.id.payTypeTxt).endsWith(d.getString(R.string.notorder)));
        assertEquals(View.GONE, d.findViewById(R.id.tradeNoText).getVisibility());
    }

    @Test
    public void acceptOnlineOrderFromTheList() {
        St_Order o = onlineOrder(101, 201, 211, 211);
        // An online order fetched by the poll arrives waiting for confirmation.
        assertEquals(St_Order.State.CONF_WAIT.state, o.getState());
        ListView list = orderTab();
        center.findViewById(R.id.confwaitRdBtn).performClick();
        // idle(500) runs UI work due within half a second so the tab's list settles before rows
        // are read.
        AppHost.idle(500);
        shows(list, o);
        TextView accept = row(list, 0).findViewById(R.id.kitchenImgBtn);
        assertEquals(home.getString(R.string.receiving), accept.getText().toString());
        // Printed output is cleared so the check below sees only what accepting prints.
        PrinterStandInService.PRINTED.clear();
        accept.performClick();
        // Accepting on the list ends the order and marks it checked out, and it then drops out of
        // the waiting tab.
        assertTrue(AppHost.await(() -> stored(o).getState() == St_Order.State.END.state));
        assertTrue(stored(o).isCheckout());
        assertEquals(5, serverOrder(o.getPosordercode()).get("state").getAsInt());
        shows(list);
        assertTrue(String.join("\n", PrinterStandInService.PRINTED).contains("Lemon tea"));
        // Accepting also leads to a request to the consume endpoint, which happens asynchronously.
        assertTrue(AppHost.await(() -> requested("/api/consume")));
    }

    @Test
    public void rejectOnlineOrderFromTheList() {
        St_Order o = onlineOrder(0, 203, 212);
        ListView list = orderTab();
        center.findViewById(R.id.confwaitRdBtn).performClick();
        shows(list, o);
        // On a waiting online order the print button serves as the refuse action.
        TextView refuse = row(list, 0).findViewById(R.id.printImgBtn);
        assertEquals(home.getString(R.string.receiving_refuse), refuse.getText().toString());
        refuse.performClick();
        // The refund screen starts asynchronously; peek leaves the intent in the queue for get to
        // take.
        assertTrue(AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        android.content.Intent refund = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen receives the order through a serialized StOrderService extra.
        assertEquals(o.getPosordercode(), ((StOrderService) refund.getSerializableExtra("stOrderService")).getStOrder().getPosordercode());
        assertEquals(5, serverOrder(o.getPosordercode()).get("state").getAsInt());
    }

    @Test
    public void reprintReceiptFromListAndDetails() throws Exception {
        // A paid order appears on the checked-out tab, where the row's print button reprints the
        // receipt.
        St_Order o = paidOrder(101, 201, 212);
        ListView list = orderTab();
        center.findViewById(R.id.checkoutRdBtn).performClick();
        shows(list, o);
        PrinterStandInService.PRINTED.clear();
        row(list, 0).findViewById(R.id.printImgBtn).performClick();
        assertTrue(AppHost.await(() -> String.join("\n", PrinterStandInService.PRINTED).contains("Cola")));
        OrderCenterDatailsActivity d = details(list, 0);
        PrinterStandInService.PRINTED.clear();
        // The details screen's print button opens a dialog; confirming it without changes prints
        // the receipt on the built-in printer.
        d.findViewById(R.id.printBtn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHost.await(() -> String.join("\n", PrinterStandInService.PRINTED).contains("Beef noodles")));

        // The try-with-resources closes the listening socket even when an assert fails.
        try (java.net.ServerSocket kitchen = kitchenPrinter()) {
            // record captures the bytes the app sends to the kitchen socket.
            java.io.ByteArrayOutputStream printed = record(kitchen);
            d.findViewById(R.id.printBtn).performClick();
            dialog = ShadowDialog.getLatestDialog();
            // Choosing the kitchen option in the dialog sends the print to the network printer at
            // KITCHEN.
            dialog.findViewById(R.id.kitchenTxt).performClick();
            dialog.findViewById(R.id.confirmBtn).performClick();
            // The kitchen ticket must carry the order code, a dish name and the amount 28.00.
            assertTrue(AppHost.await(() -> printed.toString().contains(o.getPosordercode()) && printed.toString().contains("Cola") && printed.toString().contains("28.00")));
            // Closed before the socket so the static printer connection does not reach the next
            // test.
            PrinterInstance.mPrinter.closeConnection();
        }
    }

    @Test
    public void continueAnUnsentOrder() {
        St_Order o = unsentOrder(201, 204);
        ListView list = orderTab();
        shows(list, o);
        TextView go = row(list, 0).findViewById(R.id.kitchenImgBtn);
        // On an unsent order the row's kitchen button offers to go on ordering.
        assertEquals(home.getString(R.string.goOrder), go.getText().toString());
        go.performClick();
        android.content.Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(DishesActivity.class.getName(), next.getComponent().getClassName());
        // DishesActivity gets the same order id with two distinct dishes in its shopping map.
        StOrderService sos = (StOrderService) next.getSerializableExtra("stOrderService");
        assertEquals(o.getId(), sos.getStOrder().getId());
        assertEquals(2, sos.getShoppingDishesMap().size());
    }

    @Test
    public void settleAnUnpaidOrderFromItsDetails() {
        St_Order o = sentOrder(102, 202, 211);
        OrderCenterDatailsActivity d = details(orderTab(), 0);
        // A sent but unpaid order offers settlement; the click starts OrderActivity and finishes
        // the details screen.
        assertEquals(d.getString(R.string.goSettlement), text(d, R.id.checkoutBtn));
        d.findViewById(R.id.checkoutBtn).performClick();
        android.content.Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(o.getId(), ((StOrderService) next.getSerializableExtra("stOrderService")).getStOrder().getId());
        assertTrue(d.isFinishing());
    }

    /**
     * Opens the details screen's more popup and returns one of its buttons by id.
     */
    private static Button moreButton(OrderCenterDatailsActivity d, int id) {
        d.findViewById(R.id.moreImgBtn).performClick();
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void endAPaidOrderAndDeleteAnUnsentOne() {
        St_Order paid = paidOrder(103, 201, 211);
        St_Order unsent = unsentOrder(203, 212);
        ListView list = orderTab();
        shows(list, unsent);
        OrderCenterDatailsActivity d = details(list, 0);
        Button delete = moreButton(d, R.id.deleteBtn);
        // For an unsent order the popup's delete button deletes it outright; the stored order is
        // then gone.
        assertEquals(d.getString(R.string.deleteTableOrder), delete.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals(null, stored(unsent));
        assertTrue(d.isFinishing());
        // Hands the details screen's result back to Home so the order list reloads and comes up
        // empty.
        shadowOf(home).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        shows(list);

        center.findViewById(R.id.checkoutRdBtn).performClick();
        shows(list, paid);
        d = details(list, 0);
        delete = moreButton(d, R.id.deleteBtn);
        // For a paid order the same button ends the order instead; the local state becomes END and
        // the server's state follows asynchronously.
        assertEquals(d.getString(R.string.end), delete.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertEquals(St_Order.State.END.state, stored(paid).getState());
        assertTrue(AppHost.await(() -> serverOrder(paid.getPosordercode()) != null && serverOrder(paid.getPosordercode()).get("state").getAsInt() == 5));
    }

    @Test
    public void changeTheOrdersTable() {
        St_Order o = sentOrder(101, 201, 212);
        OrderCenterDatailsActivity d = details(orderTab(), 0);
        moreButton(d, R.id.extableBtn).performClick();
        // The table picker is started for a result; Robolectric does not run it, so it is built
        // from that intent here.
        android.content.Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        OrderMoreCheckTableActivity tables = org.robolectric.Robolectric.buildActivity(OrderMoreCheckTableActivity.class, pick).setup().get();
        android.widget.GridView grid = tables.findViewById(R.id.tableGridView);
        int i = 0;
        while (!((Bs_Table) grid.getAdapter().getItem(i)).getId().equals(104L)) i++;
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.bgImg).performClick();
        // The picker's result is fed back to the details screen, which then asks to confirm the
        // table change.
        shadowOf(d).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(tables).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // After confirming, the local order has table 104 and the upload gives the server the
        // same.
        assertEquals(Long.valueOf(104), stored(o).getTableid());
        assertTrue(AppHost.await(() -> serverOrder(o.getPosordercode()) != null && serverOrder(o.getPosordercode()).get("tableid").getAsLong() == 104));
    }

    /** Picks the target in OrderMoreCheckOrderActivity, as started by the details screen; returns the prompt it brings up. */
    private static android.app.Dialog pickOrder(OrderCenterDatailsActivity d, St_Order target) {
        // The order picker is started for a result and built here from its intent, as with the
        // table picker.
        android.content.Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        OrderMoreCheckOrderActivity orders = org.robolectric.Robolectric.buildActivity(OrderMoreCheckOrderActivity.class, pick).setup().get();
        ListView list = orders.findViewById(R.id.orderListView);
        // Waits for the picker's background load to list the target order.
        AppHost.await(() -> codes(list).contains(target.getPosordercode()));
        int i = 0;
        while (!codes(list).split(" ")[i].equals(target.getPosordercode())) i++;
        row(list, i).performClick();
        // Passing the picker's result back makes the details screen show its confirmation prompt,
        // which is returned unclicked.
        shadowOf(d).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Counts the dish rows stored for the order, including any quantity above one as a single row.
     */
    private static long dishesOf(St_Order o) {
        return new StOrderDishesBus().getStOrderDishesByOrderId(o.getId()).size();
    }

    @Test
    public void mergeTwoOrders() {
        St_Order from = sentOrder(101, 201, 211);
        St_Order to = sentOrder(102, 203);
        ListView list = orderTab();
        // Newest first, so from (taken first) is at row 1.
        shows(list, to, from);
        OrderCenterDatailsActivity d = details(list, 1);
        moreButton(d, R.id.mergerBtn).performClick();
        // Merging from into to: to had one dish row and from two, so afterwards to holds three and
        // from none.
        android.app.Dialog prompt = pickOrder(d, to);
        assertTrue(prompt.isShowing());
        assertEquals("确定将订单" + from.getPosordercode() + "并入订单" + to.getPosordercode() + "吗？", ((TextView) prompt.findViewById(R.id.infotTxt)).getText().toString());
        prompt.findViewById(R.id.confirmBtn).performClick();
        assertEquals(3, dishesOf(to));
        assertEquals(0, dishesOf(from));
        // The merged-away order is marked deleted rather than removed.
        assertTrue(stored(from).getIsdelete());
        assertEquals(new java.math.BigDecimal("48.00"), stored(to).getAmountToBig());
        assertTrue(d.isFinishing());
        assertTrue(AppHost.await(() -> serverOrder(to.getPosordercode()) != null && serverOrder(to.getPosordercode()).get("amount").getAsBigDecimal().intValue() == 48));
    }

    @Test
    public void moveDishesToAnotherOrder() {
        St_Order from = sentOrder(101, 201, 211, 212);
        St_Order to = sentOrder(102, 203);
        ListView list = orderTab();
        shows(list, to, from);
        OrderCenterDatailsActivity d = details(list, 1);
        moreButton(d, R.id.moveDishesBtn).performClick();
        // Choosing move shows the dish selection bar on the details screen.
        assertEquals(View.VISIBLE, d.findViewById(R.id.confirmcheckCon).getVisibility());
        ListView dishes = d.findViewById(R.id.dishesListView);
        for (int i = 0; i < dishes.getAdapter().getCount(); i++) {
            View r = dishes.getAdapter().getView(i, null, dishes);
            // Selects every dish except 201; from had 201, 211 and 212, so two rows move.
            if (!Long.valueOf(201).equals(((St_OrderDishes) dishes.getAdapter().getItem(i)).getDishesid())) r.performClick();
        }
        d.findViewById(R.id.confirmCheckBtn).performClick();
        pickOrder(d, to).findViewById(R.id.confirmBtn).performClick();
        // to goes from one dish row to three, and from keeps only 201, each with its amount
        // recomputed.
        assertEquals(3, dishesOf(to));
        assertEquals(1, dishesOf(from));
        assertEquals(new java.math.BigDecimal("22.00"), stored(from).getAmountToBig());
        assertEquals(new java.math.BigDecimal("32.00"), stored(to).getAmountToBig());
    }

    /**
     * Builds a takeaway order as the takeout centre sends it; only status and the foods array vary
     * per test.
     */
    static JsonObject takeout(int status, String foods) {
        // The text uses unquoted keys and single quotes, which Gson's parseString accepts in
        // lenient mode.
        return com.google.gson.JsonParser.parseString("{status:" + status + ",source:1,isBook:0,foodsPrice:'50.00',deliverFee:'5.00',"
                + "packageFee:'1.00',totalPrice:'56.00',income:'50.00',balance:'0',restaurantPart:'0',merchantActivityPart:'0',"
                + "recipientName:'Li',recipientPhone:'13800000000',recipientAddress:'1 Harbour Rd',deliverTime:'2026-12-14 23:00:00',caution:'no ice',orderfood:" + foods + "}").getAsJsonObject();
    }

    @Test
    public void fetchLostAndExceptionTakeawayOrders() {
        // Turns on the fake server's takeout centre so the app offers the fetch button on the
        // exception tab.
        AppHost.server.setTakeoutCentre(true);
        JsonObject shared = takeout(3, "[{foodId:'201',name:'Beef noodles',foodNum:2,price:'22.00'},{foodId:'212',name:'Cola',foodNum:1,price:'6.00'}]");
        shared.addProperty("restaurantPart", "2.50"); // the merchant pays 2.50 of a discount
        String lost = AppHost.server.placeTakeoutOrder(shared);
        // This order has a food with no foodId, so it cannot be matched to a dish and becomes an
        // exception order.
        String odd = AppHost.server.placeTakeoutOrder(takeout(3, "[{name:'Mystery dish',foodNum:1,price:'44.00'},{foodId:'203',name:'Wonton soup',foodNum:1,price:'6.00'}]"));
        ListView list = orderTab();
        center.findViewById(R.id.exceptionRdBtn).performClick();
        View get = center.findViewById(R.id.exceptionGetBtn);
        // The fetch button appears only once the tab's load has run.
        assertTrue(AppHost.await(() -> get.getVisibility() == View.VISIBLE));
        PrinterStandInService.PRINTED.clear();
        get.performClick();
        // The fetch is done when the odd order is stored and the exception tab shows a row.
        assertTrue(AppHost.await(() -> new StOrderBus().getBySourceCode(odd) != null && codes(list).length() > 0));
        St_Order ok = new StOrderBus().getBySourceCode(lost), exception = new StOrderBus().getBySourceCode(odd);
        shows(list, exception);
        // The fully matched order is stored as a normal, paid order with both dish rows and the
        // total 56.00.
        assertEquals(St_Order.Exceptionstate.NORMAL.exceptionstate, ok.getExceptionstate());
        assertTrue(ok.isCheckout());
        assertEquals(new java.math.BigDecimal("56.00"), ok.getAmountToBig());
        assertEquals(2, dishesOf(ok));
        assertEquals(St_Order.Exceptionstate.EXCE.exceptionstate, exception.getExceptionstate());
        // The exception order's unmatched food is still printed by name.
        assertTrue(String.join("\n", PrinterStandInService.PRINTED).contains("Mystery dish"));
        assertTrue(AppHost.await(() -> serverOrder(ok.getPosordercode()) != null && serverOrder(exception.getPosordercode()) != null));
        // The merchant's 2.50 share of the discount is stored as a negative benefit.
        assertEquals("-2.50", ok.getOutsidebenefit());
    }

    @Test
    public void aRepeatedPushOfAnExceptionTakeawayOrderKeepsItsNewStatus() {
        AppHost.server.setTakeoutCentre(true);
        JsonObject odd = takeout(3, "[{name:'Mystery dish',foodNum:1,price:'44.00'},{foodId:'203',name:'Wonton soup',foodNum:1,price:'6.00'}]");
        // The server's id is written back into the JSON so the second placement below pushes the
        // same order again.
        odd.addProperty("orderId", AppHost.server.placeTakeoutOrder(odd));
        // Fetching lost orders stores the exception order as HAVEORDER.
        new WmHttp().getLoseOrder();
        St_Order exception = new StOrderBus().getBySourceCode(odd.get("orderId").getAsString());
        assertEquals(St_Order.State.HAVEORDER.state, exception.getState());
        // the platform pushes the same order again, now with the customer's refund request
        odd.addProperty("status", 6);
        AppHost.server.placeTakeoutOrder(odd);
        new WmHttp().getLoseOrder();
        // The repeat push moves the stored order to REVOKE with a pending apply state, while it
        // stays an exception order and keeps its two dishes.
        assertEquals(St_Order.State.REVOKE.state, stored(exception).getState());
        assertEquals(1, stored(exception).getApplystate());
        assertEquals(St_Order.Exceptionstate.EXCE.exceptionstate, stored(exception).getExceptionstate());
        assertEquals(2, dishesOf(exception));
    }

    private static View rowOf(ListView list, St_Order o) {
        // Finds the row by the order's position among the listed codes.
        return row(list, java.util.Arrays.asList(codes(list).split(" ")).indexOf(o.getPosordercode()));
    }

    private static String takeoutStatus(String orderId) {
        // Reads a takeaway order's status as the fake server last stored it; null when the id is
        // unknown.
        for (JsonElement e : AppHost.server.data().getAsJsonArray("takeoutOrder")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) return e.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    @Test
    public void agreeOrRefuseTakeawayRefundRequests() {
        AppHost.server.setTakeoutCentre(true);
        String agreed = AppHost.server.placeTakeoutOrder(takeout(6, "[{foodId:'201',name:'Beef noodles',foodNum:2,price:'22.00'},{foodId:'212',name:'Cola',foodNum:1,price:'6.00'}]"));
        String refused = AppHost.server.placeTakeoutOrder(takeout(6, "[{foodId:'204',name:'Fried rice',foodNum:2,price:'20.00'},{foodId:'211',name:'Lemon tea',foodNum:1,price:'10.00'}]"));
        // Both orders arrive with a refund request and show on the waiting tab.
        new WmHttp().getLoseOrder();
        St_Order a = new StOrderBus().getBySourceCode(agreed), r = new StOrderBus().getBySourceCode(refused);
        ListView list = orderTab();
        center.findViewById(R.id.confwaitRdBtn).performClick();
        // Waits for two codes; an empty list splits into one empty string, so it never matches
        // early.
        AppHost.await(() -> codes(list).split(" ").length == 2);
        TextView agree = rowOf(list, a).findViewById(R.id.kitchenImgBtn);
        assertEquals(home.getString(R.string.agree), agree.getText().toString());
        PrinterStandInService.PRINTED.clear();
        // Agreeing clears the request, revokes the order, prints it and sets its takeout status on
        // the server.
        agree.performClick();
        assertTrue(AppHost.await(() -> stored(a).getApplystate() == 0));
        assertEquals(St_Order.State.REVOKE.state, stored(a).getState());
        assertEquals("15", takeoutStatus(agreed));
        assertTrue(String.join("\n", PrinterStandInService.PRINTED).contains("Beef noodles"));
        // Only the refused order is left on the tab after agreeing.
        shows(list, r);
        TextView refuse = row(list, 0).findViewById(R.id.printImgBtn);
        assertEquals(home.getString(R.string.refuse), refuse.getText().toString());
        // Refusing clears the request and leaves the order in HAVEORDER.
        refuse.performClick();
        assertTrue(AppHost.await(() -> stored(r).getApplystate() == 0));
        assertEquals(St_Order.State.HAVEORDER.state, stored(r).getState());
        assertEquals("3", takeoutStatus(refused));
        shows(list);
    }

    // ---- rules the jobs rest on ----

    /** Accepting without checkout leaves the order unpaid (HAVEORDER); the server refuses a second answer. */
    @Test
    public void sureOrderPaysOnlyWhenCheckingOutAndRefusesARepeat() {
        St_Order o = onlineOrder(105, 201, 212);
        // sureorder takes the order, the target state and whether to check out, and returns the
        // server's result text.
        assertEquals(RequestCommon.ResultInfo.SUCCESS.getResultInfo(), OrderSureHttp.sureorder(o, St_Order.State.HAVEORDER.state, false));
        assertEquals(St_Order.State.HAVEORDER.state, stored(o).getState());
        assertTrue(!stored(o).isCheckout());
        // Without checkout the order stays HAVEORDER and unpaid, here and on the server.
        assertEquals(4, serverOrder(o.getPosordercode()).get("state").getAsInt());

        St_Order again = onlineOrder(106, 203);
        OrderSureHttp.sureorder(again, St_Order.State.END.state, true);
        // Reset to a waiting, unreceived order and saved so the app would answer it again; the
        // server's repeat message is returned and the stored state is left unchanged.
        again.setState(St_Order.State.CONF_WAIT.state);
        again.setReceiveperson(null);
        new StOrderBus().saveOrUpdate(again);
        assertEquals("该订单已经被重复操作", OrderSureHttp.sureorder(again, St_Order.State.RETREAT_BUSIN.state, true));
        assertEquals(St_Order.State.CONF_WAIT.state, stored(again).getState());
    }

    /** An online order fetched while the kitchen printer is down waits in a retry row; once it connects the retry accepts and prints it. */
    @Test
    public void pendingOnlineOrderIsAcceptedOnceTheKitchenPrinterConnects() throws Exception {
        St_Order o = onlineOrder(104, 201, 203);
        assertEquals(St_Order.State.CONF_WAIT.state, stored(o).getState());
        // With no kitchen printer connected the fetched order is not accepted; it stays waiting
        // with a retry row.
        assertTrue(StOrderSureDao.getInstance().getByOrderId(o.getId()) != null);
        // A retry while the printer is still down leaves the order waiting.
        OrderSureSynHttp.SureSyn();
        assertEquals(St_Order.State.CONF_WAIT.state, stored(o).getState());

        try (java.net.ServerSocket kitchen = kitchenPrinter()) {
            java.io.ByteArrayOutputStream printed = record(kitchen);
            // With the printer listening, the retry ends and checks out the order, removes its
            // retry row and prints the ticket.
            OrderSureSynHttp.SureSyn();
            assertEquals(St_Order.State.END.state, stored(o).getState());
            assertTrue(stored(o).isCheckout());
            assertEquals(null, StOrderSureDao.getInstance().getByOrderId(o.getId()));
            assertTrue(AppHost.await(() -> printed.size() > 0));
            PrinterInstance.mPrinter.closeConnection();
        }
    }

    /** The kitchen network printer on KITCHEN:9100. */
    private static java.net.ServerSocket kitchenPrinter() throws java.io.IOException {
        // Backlog of 5; binding fails if port 9100 on KITCHEN is already taken.
        return new java.net.ServerSocket(9100, 5, java.net.InetAddress.getByName(KITCHEN));
    }

    /** An accept the server never answers times out into a retry row (the order still waits); the retry accepts it once the server answers. */
    @Test
    public void timedOutAcceptIsRetriedOnceTheServerAnswers() throws Exception {
        try (java.net.ServerSocket kitchen = kitchenPrinter()) {
            java.io.ByteArrayOutputStream printed = record(kitchen);
            // The server holds accept requests unanswered, so the accept made during the fetch
            // times out.
            AppHost.server.setUnanswered("/api/sureOrder");
            St_Order o = onlineOrder(104, 201, 203);
            java.util.function.BooleanSupplier retryRow = () -> StOrderSureDao.getInstance().getByOrderId(o.getId()) != null;
            // If the first wait ends before the timed-out accept writes its retry row, the second
            // gives it more time; the second is skipped when the first succeeds.
            assertTrue(AppHost.await(retryRow) || AppHost.await(retryRow)); // the app's read timeout is 15 s
            assertEquals(St_Order.State.CONF_WAIT.state, stored(o).getState());
            // The server still has the order in its earlier state, as the accept never got an
            // answer.
            assertEquals(2, serverOrder(o.getPosordercode()).get("state").getAsInt());

            // Once the server answers again, a retry accepts the order and removes the retry row.
            AppHost.server.setUnanswered(null);
            OrderSureSynHttp.SureSyn();
            assertEquals(St_Order.State.END.state, stored(o).getState());
            assertEquals(null, StOrderSureDao.getInstance().getByOrderId(o.getId()));
            assertEquals(5, serverOrder(o.getPosordercode()).get("state").getAsInt());
            PrinterInstance.mPrinter.closeConnection();
        }
    }

    /** The lists come in pages of ten; a date range keeps only orders opened in it. */
    @Test
    public void ordersArePagedByTenAndFilteredByDate() throws Exception {
        // Eleven unsent orders plus one more make twelve on the unpaid list.
        for (int i = 0; i < 11; i++) unsentOrder(211);
        St_Order old = unsentOrder(212);
        // Opened two days (2 × 86400000 ms) earlier, so it sorts last and falls outside the last
        // hour.
        old.setOpentime(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L));
        new StOrderBus().saveOrUpdate(old);
        com.selrenia.domain.service.OrderCenterService service = new com.selrenia.domain.service.OrderCenterService();
        service.initNum();
        // initNum counts all twelve; the first page holds ten and moreNotCheckout appends the
        // other two.
        assertEquals(12, service.getNotCheckoutNum());
        java.util.List<St_Order> page = service.refreshNoCheckout();
        assertEquals(10, page.size());
        assertEquals(12, service.moreNotCheckout(page).size());
        // Newest first puts the backdated order at index 11, the end of the twelve.
        assertEquals(old.getPosordercode(), page.get(11).getPosordercode());
        // From one hour ago to one second ahead, which keeps the eleven new orders and drops the
        // old one.
        service.setDate(System.currentTimeMillis() - 3600000L, System.currentTimeMillis() + 1000); // the last hour
        assertEquals(11, service.getNotCheckoutNum());
        assertEquals(11, service.moreNotCheckout(service.refreshNoCheckout()).size());
    }
}
