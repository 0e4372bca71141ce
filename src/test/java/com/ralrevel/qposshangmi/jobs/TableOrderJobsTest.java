/*
 * Robolectric tests that drive the dining side of the point-of-sale app from the home table board
 * through the menu, cart, set meals and order page. Before each test, start() empties stored
 * orders and tables, resets the table filters, syncs the host, logs in through the console's
 * bridge and lands on HomeActivity. Helpers build fresh adapter views to read cells and rows as
 * strings, and click views by id or by text prefix. After each step, settle() alternates host
 * idles with short sleeps so that background work can post its results. The tests then check
 * visible text, toasts, stored rows, bytes that reach a loopback socket acting as the kitchen
 * printer, and data held by the host's server. The home and menu fields carry the open screens
 * between helpers, so openMenu or orderPage must run before addDish, cart or total.
 */
package com.ralrevel.qposshangmi.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.OrderActivity;
import com.ralrevel.qposshangmi.activity.OrderCenterDatailsActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.fragment.NotTableFragment;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.host.AppHost;
import com.selrenia.domain.dao.KitchentDao;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.MaxVer;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.TableService;
import com.selrenia.domain.service.st.StOrderBus;
import com.selrenia.domain.service.bs.BsTableBus;
import com.selrenia.domain.service.mb.MbCouponsBus;
import com.selrenia.domain.service.http.*;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import woyou.aidlservice.jiuiv5.PrinterStandInService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.toast;
import static com.ralrevel.qposshangmi.host.AppHost.text;
import static com.ralrevel.qposshangmi.host.AppHost.record;
import static com.ralrevel.qposshangmi.host.AppHost.printed;

/** Tables, the table-less board, dishes, set meals, the cart and the order page. */
@RunWith(RobolectricTestRunner.class)
public class TableOrderJobsTest {
    /**
     * The home screen reached in start(); grid, tap and board all look inside the fragment it
     * hosts.
     */
    HomeActivity home;

    @Before
    public void start() throws Exception {
        AppHost.start();
        // xUtils keeps one open database per name for the JVM (and the app's DAO singletons hold it),
        // so a test starts from a fresh install's orders and tables by emptying them.
        for (Class<?> rows : new Class<?>[]{St_Order.class, St_OrderDishes.class, St_OrderDishesProperty.class, St_OrderPackage.class, Bs_Table.class}) {
            MyApp.dbManager.delete(rows);
        }
        // MyApp.maxVer is static, so each test starts with a new MaxVer rather than the previous
        // test's value.
        MyApp.maxVer = new MaxVer();
        // The TableService singleton keeps its state filter, area filter and picked table across
        // tests; resetting them gives the unfiltered board that browseTablesByAreaAndState's first
        // six-cell assertion needs.
        TableService.getInstance().setState(TableService.State.ALL.state);
        TableService.getInstance().setClsId(-1L);
        TableService.getInstance().checkedTable = null;
        // Tables were emptied just above, yet the first board lists six, so they come back through
        // the steps from here to HomeActivity.
        AppHost.bindTerminal();
        AppHost.syncMasterData();
        Activity console = AppHost.launch();
        StoreManageActivity.JsInterface js = AppHost.bridge(console);
        // Logs in through the console's JavaScript bridge as its page would; gospos then moves on
        // to the POS screen that next() takes as HomeActivity.
        js.setloginuser("{\"id\":1,\"areaid\":1,\"name\":\"Alice Chen\",\"logincode\":\"1001\",\"ver\":1}", false);
        js.gospos();
        home = AppHost.next(HomeActivity.class);
        // A short idle lets the home screen's first posts run before a test reads the board.
        AppHost.idle(100);
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /**
     * Looked up through the fragment in R.id.fragment on each call rather than cached.
     */
    private GridView grid() {
        return home.getFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.tableGridView);
    }

    /** The names on the table board's cells, as its adapter draws them. */
    private List<String> board() {
        // The wait covers the board's first load; until it ends, the adapter is null.
        AppHost.idle(50);
        AppHost.await(() -> grid().getAdapter() != null);
        List<String> names = new ArrayList<>();
        GridView grid = grid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is inflated fresh with a null convertView, so the strings show what the
            // adapter holds now, not what the grid has laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            // Each entry is the name and state joined by a colon, e.g. HallA1 followed by the free
            // string.
            names.add(((TextView) cell.findViewById(R.id.nameTxt)).getText() + ":" + ((TextView) cell.findViewById(R.id.stateTxt)).getText());
        }
        return names;
    }

    /** Waits for the board's background reload to show these cells (until it ends, the board of the step before shows). */
    private void boardShows(List<String> cells) {
        // The result of await is dropped, and the assertEquals repeats the check so that a board
        // which never matches fails with both lists in the message.
        AppHost.await(() -> cells.equals(board()));
        assertEquals(cells, board());
    }

    private void tap(int id) {
        // The click is dispatched straight to the view, then settle lets any work it started post
        // back.
        home.getFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(id).performClick();
        settle();
    }

    /** Lets the screens' background tasks end and their results post. */
    static void settle() {
        // Ten rounds of a 10 ms idle and a 20 ms sleep give at least 200 ms of real time, so tasks
        // on other threads can finish, and the idles after them run what they posted.
        for (int i = 0; i < 10; i++) {
            AppHost.idle(10);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so that callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps a row of the popup list the app shows last. */
    static void popupRow(int listId, int position, int rowViewId) {
        // Reads the newest popup window that Robolectric recorded, so this call must follow the
        // tap that opened it; the row is inflated fresh and its inner view clicked.
        ListView list = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(listId);
        list.getAdapter().getView(position, null, list).findViewById(rowViewId).performClick();
        settle();
    }

    @Test
    public void browseTablesByAreaAndState() {
        String free = home.getString(R.string.free);
        assertEquals(Arrays.asList("HallA1:" + free, "HallA2:" + free, "HallA3:" + free, "HallA4:" + free,
                "TerraceT1:" + free, "TerraceT2:" + free), board());
        // Opens the area picker on the board header.
        tap(R.id.tableName);
        popupRow(R.id.linearLayout, 2, R.id.layout_container); // "All", Hall, Terrace
        boardShows(Arrays.asList("TerraceT1:" + free, "TerraceT2:" + free));
        tap(R.id.checkoutRdBtn); // in use
        // No table has an order yet, so the in-use filter on Terrace leaves the board empty.
        boardShows(Collections.emptyList());
        tap(R.id.notpayRdBtn); // free
        // Back on the free filter, both Terrace tables return; here they are counted, not named.
        assertTrue(AppHost.await(() -> board().size() == 2));
    }

    /** Taps a table's cell on the board. */
    private void tapTable(String name) {
        // Called only for its wait on the adapter; the list it returns is not used.
        board();
        GridView grid = grid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Matches on the end of the name, so "A1" finds "HallA1", and the first match in board
            // order wins; the click goes to the cell's background image.
            if (((TextView) cell.findViewById(R.id.nameTxt)).getText().toString().endsWith(name)) {
                cell.findViewById(R.id.bgImg).performClick();
                settle();
                return;
            }
        }
        fail("no table " + name);
    }

    /** The first view under root whose text starts with the given text. */
    static View byText(View root, String text) {
        // Depth-first, parent before children, and by prefix, so "Small" finds a box labelled
        // "Small ￥22.00"; the result is null when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A row of an adapter list whose text view id shows the text. */
    static View row(AdapterView<?> list, int textId, String text) {
        // Rows are inflated fresh, and rows without the text id are skipped; the first row whose
        // text starts with the given text is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView t = row.findViewById(textId);
            if (t != null && t.getText().toString().startsWith(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The menu screen opened by openMenu or orderWithoutTables; addDish, cart and total read it.
     */
    private DishesActivity menu;

    /** Picks a category of the menu and taps "+" on a dish of it. */
    private void addDish(String category, String dish) {
        // The category is clicked first so that the dish list holds its dishes before the dish row
        // is searched.
        row(menu.findViewById(R.id.dishesClsListView), R.id.dishesclsRdBtn, category).findViewById(R.id.dishesclsRdBtn).performClick();
        row(menu.findViewById(R.id.dishesListView), R.id.nameTxt, dish).findViewById(R.id.addImgBtn).performClick();
        // Dishes with practices or specs open the practices dialog (handled next by ptyDialog),
        // and set meals open a screen of their own; Lemon tea goes straight in.
        settle();
    }

    /** The cart's rows: name, count, line price and the practices line. */
    private List<String> cart() {
        ListView list = menu.findViewById(R.id.shoppingListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView pty = row.findViewById(R.id.ptyTxt);
            // A row reads like "Cola x1 8.00"; the practices text is added only while its view is
            // visible.
            rows.add(text(row, R.id.nameTxt) + " x" + text(row, R.id.numTxt) + " " + text(row, R.id.priceTxt)
                    + (pty.getVisibility() == View.VISIBLE ? " " + pty.getText() : ""));
        }
        return rows;
    }

    private String total() {
        // The total is the price view inside the bottom bar, not any cart row's view of the same
        // id.
        return text(menu.findViewById(R.id.botcon), R.id.priceTxt);
    }

    /** In the practices dialog: ticks the named boxes, types the count (and price), confirms. */
    static void ptyDialog(String num, String price, String... boxes) {
        // The dialog is taken once, before the clicks; the settle before each box lets the grid's
        // contents post first.
        Dialog d = ShadowDialog.getLatestDialog();
        for (String box : boxes) {
            settle();
            byText(d.findViewById(R.id.ptyGridview), box).performClick();
        }
        ((TextView) d.findViewById(R.id.numEdt)).setText(num);
        // A null price leaves the open-price field as it is, for dishes whose price is fixed.
        if (price != null) ((TextView) d.findViewById(R.id.canchangeEdt)).setText(price);
        d.findViewById(R.id.confirmBtn).performClick();
        settle();
    }

    private void openMenu(String table) {
        tapTable(table);
        menu = AppHost.next(DishesActivity.class);
        AppHost.await(() -> ((ListView) menu.findViewById(R.id.dishesListView)).getAdapter() != null); // the menu's own set-up task
        // Letting the rest of the menu's set-up post before dishes are added.
        settle();
    }

    @Test
    public void addDishesWithPracticesSpecsAndOpenPrice() {
        // A1 is free, so the tap opens a new menu for it directly.
        openMenu("A1");
        assertEquals("A1", text(menu, R.id.tableName));
        addDish("Noodles", "Beef noodles");
        // Count 2 with Large and Add egg ticked; the cart row shows only the practice, and 60.00
        // is the line for both.
        ptyDialog("2", null, "Large", "Add egg");
        addDish("Drinks", "Cola");
        // Cola has an open price: count 0 is refused with a toast, then the retry with count 1 and
        // price 8 goes in.
        ptyDialog("0", "8", new String[0]);
        assertEquals(menu.getString(R.string.check_num_valence), toast());
        ptyDialog("1", "8", new String[0]);
        addDish("Drinks", "Lemon tea");
        assertEquals(Arrays.asList("Beef noodles x2 60.00 做法:Add egg", "Cola x1 8.00", "Lemon tea x1 8.00"), cart());
        // 76.00 = 60.00 + 8.00 + 8.00, the three cart lines.
        assertEquals("￥76.00", total());
    }

    /** The open orders of a table, as the app stores them. */
    static List<St_Order> orders(long tableId) {
        // The ids follow the tests' pairings: 101 to 104 for Hall A1 to A4, and 105 for Terrace
        // T1.
        return new StOrderBus().getOrderByTableIdNotEnd(tableId);
    }

    @Test
    public void draftKeptOnLeavingTheMenuAndContinuedFromTheTable() throws Exception {
        openMenu("A2");
        addDish("Drinks", "Lemon tea");
        // Two taps on the same tea make one stored dish row of count 2, which the count of two
        // rows below relies on.
        addDish("Drinks", "Lemon tea");
        addDish("Rice", "Fried rice");
        ptyDialog("1", null, "Add egg");
        // Leaving the menu stores the cart as a draft order in NOTORDER state.
        menu.findViewById(R.id.backImgBtn).performClick();
        assertTrue(menu.isFinishing());
        St_Order draft = orders(102).get(0);
        assertEquals(St_Order.State.NOTORDER.state, draft.getState());
        // 38.00 = 2 x 8.00 for the teas + 22.00 for the rice, i.e. the 20.00 rice plus the 2.00
        // that Add egg adds in the set-meal test.
        assertEquals(38.0, draft.getAmountToBig().doubleValue(), 0.001);
        // Two dish rows, the teas sharing one; the single property row is the egg.
        assertEquals(2, MyApp.dbManager.selector(St_OrderDishes.class).where("orderid", "=", draft.getId()).count());
        assertEquals(1, MyApp.dbManager.selector(St_OrderDishesProperty.class).where("orderid", "=", draft.getId()).count());

        tap(R.id.confwaitRdBtn); // the whole board, which recomputes the tables' states
        tap(R.id.checkoutRdBtn); // the in-use tables
        // Only A2 holds an order, so it alone shows as in use.
        boardShows(Collections.singletonList("HallA2:" + home.getString(R.string.use)));
        tapTable("A2");
        // Tapping an in-use table opens a dialog of its orders instead of a menu.
        GridView orders = ShadowDialog.getLatestDialog().findViewById(R.id.tableorderGridView);
        assertEquals(2, orders.getAdapter().getCount()); // "new order" and the draft
        // Position 0 is the new-order tile and position 1 is the draft.
        orders.getAdapter().getView(1, null, orders).findViewById(R.id.bgImgBtn).performClick();
        // peek leaves the intent queued, so that AppHost.next can still take it below.
        Intent next = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals(OrderCenterDatailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(draft.getId(), ((StOrderService) next.getSerializableExtra("stOrderService")).getStOrder().getId());
        AppHost.next(OrderCenterDatailsActivity.class);
    }

    @Test
    public void sendTheOrderToTheKitchen() throws Exception {
        // try-with-resources closes the listener at the end, freeing port 9100 for the next test.
        try (ServerSocket kitchen = kitchenPrinter()) {
            ByteArrayOutputStream tickets = record(kitchen);
            openMenu("A3");
            addDish("Drinks", "Lemon tea");
            addDish("Drinks", "Lemon tea");
            addDish("Noodles", "Wonton soup");
            ptyDialog("1", null, "Mild");
            // The cart's confirm opens the order page.
            menu.findViewById(R.id.shoppingOkImgBtn).performClick();
            OrderActivity order = AppHost.next(OrderActivity.class);
            PrinterStandInService.PRINTED.clear();
            order.findViewById(R.id.checkoutBtn).performClick();
            settle();
            String slip = String.join("\n", PrinterStandInService.PRINTED);
            // 34.00 = 2 x 8.00 + 18.00 for the soup; the tea line's spacing is the slip's column
            // layout, and the practice prints after a star.
            assertTrue(slip, slip.contains("HallA3") && slip.contains("Lemon tea    2      8.00") && slip.contains("*Mild") && slip.contains("34.00"));
            // The kitchen ticket reaches the socket from background work, hence the wait.
            assertTrue(AppHost.await(() -> printed(tickets).contains("Wonton soup")));
            St_Order sent = orders(103).get(0);
            // Once sent, the order is in HAVEORDER state and a kitchen record exists under its POS
            // order code.
            assertEquals(St_Order.State.HAVEORDER.state, sent.getState());
            assertNotNull(KitchentDao.getInstance().getByPosorderCode(sent.getPosordercode()));
            // The upload to the host's server carries the same code.
            assertTrue(AppHost.await(() -> AppHost.server.data().toString().contains(sent.getPosordercode())));
            assertEquals(HomeActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTicketSentWhileTheKitchenPrinterIsDownPrintsOnceItIsBack() throws Exception {
        SPRTPrint.closeNetPrint(); // the kitchen printer is down, as its settings switch leaves it
        // T1 is table 105; with the printer closed, the send shows the not-connected toast but
        // still stores the order.
        OrderActivity order = orderPage("T1");
        order.findViewById(R.id.checkoutBtn).performClick();
        assertTrue(AppHost.await(() -> order.getString(R.string.kitprint_notconnected).equals(toast())));
        String code = orders(105).get(0).getPosordercode();
        // The listener opens only after the failed send, so the ticket that arrives must have been
        // kept and sent again on reconnecting.
        try (ServerSocket kitchen = kitchenPrinter()) {
            ByteArrayOutputStream tickets = record(kitchen); // back: connected again
            assertTrue(AppHost.await(() -> printed(tickets).contains(code)));
        }
    }

    /** The kitchen network printer: a listener on the port the app prints to (127.0.0.1 in its settings). */
    static ServerSocket kitchenPrinter() throws Exception {
        // Retries while the port is still bound, for example by an earlier listener not yet
        // released: 102 tries, 101 waits of 300 ms (about 30 s), then the BindException is
        // rethrown.
        for (int i = 0; ; i++) {
            try {
                // A backlog of 5, bound to the loopback address only.
                return new ServerSocket(9100, 5, InetAddress.getLoopbackAddress());
            } catch (java.net.BindException e) {
                if (i > 100) throw e;
                Thread.sleep(300);
            }
        }
    }

    /** Hands a child screen's result back to the screen that started it, as the system does on finish. */
    static void back(Activity parent, Activity child) {
        // The child must already be finishing, that is, it has set its result and closed.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The order page's more menu ▸ action (gift or return) ▸ one of the dish ▸ confirm ▸ the reason ▸ confirm, back on the order page. */
    private static void withReason(OrderActivity order, int action, String dish, String reasonText) {
        order.findViewById(R.id.moreImgBtn).performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        // The picker is whichever activity starts next, of any class.
        Activity pick = AppHost.next(Activity.class);
        // The "+" on the dish's row picks one of it; confirm then opens the reason dialog.
        row(pick.findViewById(R.id.dishesListView), R.id.nameTxt, dish).findViewById(R.id.addImgBtn).performClick();
        pick.findViewById(R.id.confirmBtn).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Reasons are tags, found by text prefix in the dialog's flow layout.
        byText(reason.findViewById(R.id.flowlayout), reasonText).performClick();
        reason.findViewById(R.id.confirmBtn).performClick();
        // The picker's result reaches the order page, which reprices in the background; callers
        // wait on the price for that reason.
        back(order, pick);
    }

    private OrderActivity orderPage(String table, String... drinks) {
        openMenu(table);
        // Drinks go in without a dialog; the Fried rice dialog is then confirmed at count 1 with
        // no boxes, so every order page holds the 20.00 rice plus 8.00 per tea.
        for (String drink : drinks) addDish("Drinks", drink);
        addDish("Rice", "Fried rice");
        ptyDialog("1", null, new String[0]);
        menu.findViewById(R.id.shoppingOkImgBtn).performClick();
        // The menu stays open under the order page and the menu field still points at it, which
        // back(menu, order) relies on in later tests.
        OrderActivity order = AppHost.next(OrderActivity.class);
        settle();
        return order;
    }

    @Test
    public void guestsRemarksAndDeletingAnUnsentDish() throws Exception {
        OrderActivity order = orderPage("A4", "Lemon tea");
        order.findViewById(R.id.tableNumCon).performClick();
        Activity guests = AppHost.next(Activity.class);
        ((TextView) guests.findViewById(R.id.edit)).setText("0");
        guests.findViewById(R.id.confirmBtn).performClick();
        assertEquals(order.getString(R.string.people_num_greater0), toast());
        ((TextView) guests.findViewById(R.id.edit)).setText("3");
        guests.findViewById(R.id.confirmBtn).performClick();
        back(order, guests);
        // The count is shown with the 人 unit after it.
        assertEquals("3人", text(order, R.id.tableNumTxt));

        order.findViewById(R.id.remarkCon).performClick();
        Activity remarks = AppHost.next(Activity.class);
        // One preset tag is ticked and one free remark typed.
        byText(remarks.findViewById(R.id.flowlayout), "Less salt").performClick();
        ((TextView) remarks.findViewById(R.id.edit)).setText("no ice");
        remarks.findViewById(R.id.confirmBtn).performClick();
        back(order, remarks);
        assertEquals("Less salt,...", text(order, R.id.remarkTxt)); // "Less salt,no ice" cut at 10

        ListView dishes = order.findViewById(R.id.dishesListView);
        // Deleting the tea row asks for confirmation; afterwards only the 20.00 rice is left.
        row(dishes, R.id.nameTxt, "Lemon tea").findViewById(R.id.deleteImgBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertTrue(AppHost.await(() -> "￥20.00".equals(text(order, R.id.waitPriceTxt)))); // the prices are worked out in the background

        // Going back hands the order page's result to the menu before the menu itself is left.
        order.findViewById(R.id.backImgBtn).performClick();
        back(menu, order);
        menu.findViewById(R.id.backImgBtn).performClick(); // the draft keeps what the order page set
        St_Order draft = orders(104).get(0);
        assertEquals(3, draft.getTablenum());
        // The remark is stored as JSON: ticked tags under check, typed text under other.
        assertEquals("{\"check\":[\"Less salt\"],\"other\":\"no ice\"}", draft.getRemark());
        assertEquals(1, MyApp.dbManager.selector(St_OrderDishes.class).where("orderid", "=", draft.getId()).count());
    }

    @Test
    public void voidAnUnsentOrder() throws Exception {
        // T1 (105) with two teas and the rice, not yet sent.
        OrderActivity order = orderPage("T1", "Lemon tea", "Lemon tea");
        order.findViewById(R.id.moreImgBtn).performClick();
        // Voiding from the more menu closes the order page, and its result then finishes the menu.
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.deleOrderBtn).performClick();
        assertEquals(order.getString(R.string.order_tovoid_success), toast());
        back(menu, order);
        assertTrue(menu.isFinishing());
        assertTrue(orders(105).isEmpty());
        // Cells 4 and 5 of the six-cell board are T1 and T2, both free again.
        assertEquals(Arrays.asList("TerraceT1:" + home.getString(R.string.free), "TerraceT2:" + home.getString(R.string.free)), board().subList(4, 6));
    }

    @Test
    public void searchAndChangeTheCart() {
        openMenu("T2");
        // The click on the field enters search mode; the typed text fills searchListView.
        menu.findViewById(R.id.searchEdit).performClick();
        ((TextView) menu.findViewById(R.id.searchEdit)).setText("tea");
        ListView found = menu.findViewById(R.id.searchListView);
        assertEquals(1, found.getAdapter().getCount());
        // One tea goes into the cart from the search results.
        row(found, R.id.nameTxt, "Lemon tea").findViewById(R.id.addImgBtn).performClick();
        ((TextView) menu.findViewById(R.id.searchEdit)).setText("18");
        assertEquals(1, found.getAdapter().getCount());
        menu.findViewById(R.id.closeImgBtn).performClick();
        addDish("Noodles", "Wonton soup");
        ptyDialog("1", null, new String[0]);

        menu.findViewById(R.id.botcon).performClick(); // the cart
        assertEquals(View.VISIBLE, menu.findViewById(R.id.shoppingListView).getVisibility());
        ListView cart = menu.findViewById(R.id.shoppingListView);
        // The "+" in the cart adds a second tea: 2 x 8.00 = 16.00.
        row(cart, R.id.nameTxt, "Lemon tea").findViewById(R.id.addImgBtn).performClick();
        settle();
        assertEquals(Arrays.asList("Lemon tea x2 16.00", "Wonton soup x1 18.00"), cart());
        // The soup row's delete area takes it out, and the total falls to 16.00.
        row(cart, R.id.nameTxt, "Wonton soup").findViewById(R.id.delete_linlayout).performClick();
        settle();
        assertEquals(Arrays.asList("Lemon tea x2 16.00"), cart());
        assertEquals("￥16.00", total());
        // Clearing asks for confirmation; then the cart is empty and its list hidden.
        menu.findViewById(R.id.clearBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertEquals(Collections.emptyList(), cart());
        assertEquals(View.GONE, menu.findViewById(R.id.shoppingListView).getVisibility());
    }

    @Test
    public void orderASetMealWithAReplacementAndAPractice() throws Exception {
        openMenu("A1");
        // A set meal opens its own screen, not the practices dialog.
        addDish("Set meals", "Set meal A");
        Activity pack = AppHost.next(Activity.class);
        ListView items = pack.findViewById(R.id.packListView);
        assertEquals("￥30.00", text(pack, R.id.priceTxt));
        // The replace button on the Beef noodles item opens a choice grid, where Fried rice is
        // picked and confirmed.
        row(items, R.id.dishesName, "Beef noodles").findViewById(R.id.repImgBtn).performClick();
        settle();
        GridView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dishesGridView);
        row(choices, R.id.nameTxt, "Fried rice").findViewById(R.id.rootImgBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertEquals("￥32.00", text(pack, R.id.priceTxt)); // the replacement costs 2.00 more
        // Add egg on the new Fried rice item adds 2.00: 32.00 becomes 34.00.
        row(items, R.id.dishesName, "Fried rice").findViewById(R.id.ptyImgBtn).performClick();
        settle();
        byText(ShadowDialog.getLatestDialog().findViewById(R.id.ptyGridview), "Add egg").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        settle();
        assertEquals("￥34.00", text(pack, R.id.priceTxt));
        // Confirming puts the set meal in the cart as one line that shows the changed item's
        // practice.
        pack.findViewById(R.id.shoppingOkImgBtn).performClick();
        back(menu, pack);
        assertEquals(Collections.singletonList("Set meal A x1 34.00 Fried rice做法:Add egg"), cart());
        assertEquals("￥34.00", total());

        addDish("Set meals", "Set meal A"); // its Beef noodles kept: a dish with specs (Small, Large)
        Activity pack2 = AppHost.next(Activity.class);
        row(pack2.findViewById(R.id.packListView), R.id.dishesName, "Beef noodles").findViewById(R.id.ptyImgBtn).performClick();
        settle();
        Dialog pty = ShadowDialog.getLatestDialog();
        // The practices dialog opens for an item with specs and is titled with the item's name.
        assertTrue(pty.isShowing());
        assertEquals("Beef noodles", text(pty.getWindow().getDecorView(), R.id.nameTxt));
        assertNotNull(byText(pty.findViewById(R.id.ptyGridview), "Small ￥22.00")); // each spec with its dish's price
        assertNotNull(byText(pty.findViewById(R.id.ptyGridview), "Large ￥28.00"));
        // Small comes ticked, the spec the item starts in.
        assertTrue(((android.widget.CheckBox) byText(pty.findViewById(R.id.ptyGridview), "Small")).isChecked());
        byText(pty.findViewById(R.id.ptyGridview), "Large").performClick(); // the other spec
        byText(pty.findViewById(R.id.ptyGridview), "Extra noodles").performClick();
        pty.findViewById(R.id.confirmBtn).performClick();
        settle();
        pack2.findViewById(R.id.shoppingOkImgBtn).performClick();
        back(menu, pack2);
        List<String> rows = cart();
        assertEquals(2, rows.size());
        // Only the second line's practice is checked, not its price.
        assertTrue(rows.get(1), rows.get(1).startsWith("Set meal A x1 ") && rows.get(1).endsWith(" Beef noodles做法:Extra noodles"));
        // The chosen spec is not in the cart text, so the menu's private order service is read by
        // reflection and its pack map searched for Beef noodles in Large.
        java.lang.reflect.Field order = DishesActivity.class.getDeclaredField("stOrderService");
        order.setAccessible(true);
        assertTrue(((StOrderService) order.get(menu)).getPackMap().values().stream().flatMap(List::stream)
                .anyMatch(p -> "Beef noodles".equals(p.getDishesname()) && "Large".equals(p.getSpecname()))); // the spec the item is made in
    }

    @Test
    public void orderWithoutTables() {
        SettingPrefs.getInstance().setTableShow(false); // as the table switch in the settings does
        // With tables hidden, the order tab shows the table-less board fragment.
        home.findViewById(R.id.goOrderRdBtn).performClick();
        settle();
        NotTableFragment boardFragment = null;
        // The last NotTableFragment the manager lists is kept.
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) if (f instanceof NotTableFragment) boardFragment = (NotTableFragment) f;
        GridView tiles = boardFragment.getView().findViewById(R.id.orderGridView);
        assertEquals(1, tiles.getAdapter().getCount()); // the "new order" tile
        // The new-order tile opens a menu with no table.
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.bgImgBtn).performClick();
        menu = AppHost.next(DishesActivity.class);
        settle();
        assertTrue(AppHost.await(() -> menu.getString(R.string.goOrder).equals(text(menu, R.id.tableName)))); // set by the menu's set-up task
        addDish("Drinks", "Lemon tea");
        addDish("Drinks", "Lemon tea");
        // Leaving the menu stores the two teas as a draft: 2 x 8.00 = 16.00.
        menu.findViewById(R.id.backImgBtn).performClick();
        boardFragment.getView().findViewById(R.id.notOrderRdBtn).performClick();
        assertEquals(1, tiles.getAdapter().getCount());
        assertEquals("￥16.00", text(tiles.getAdapter().getView(0, null, tiles), R.id.priceTxt));

        // The not-checked-out filter also has one tile; the new-order filter then adds the new
        // tile to the draft.
        boardFragment.getView().findViewById(R.id.notCheckoutRdBtn).performClick();
        assertEquals(1, tiles.getAdapter().getCount());
        boardFragment.getView().findViewById(R.id.newOrderRdBtn).performClick();
        assertEquals(2, tiles.getAdapter().getCount()); // the "new order" tile and the draft
    }

    @Test
    public void giftADishWithAReason() {
        OrderActivity order = orderPage("A2", "Lemon tea", "Lemon tea");
        // 36.00 = 2 x 8.00 + 20.00 before the gift.
        assertEquals("￥36.00", text(order, R.id.waitPriceTxt));
        // Gifting one tea gives 36.00 - 8.00 = 28.00, and 8.00 shows as the benefit.
        withReason(order, R.id.givBtn, "Lemon tea", "Regular guest");
        AppHost.await(() -> "￥28.00".equals(text(order, R.id.waitPriceTxt)));
        assertEquals("￥28.00", text(order, R.id.waitPriceTxt)); // one of the two teas is a gift
        assertEquals("￥8.00", text(order, R.id.benefitTxt));
        assertEquals(order.getString(R.string.giv) + "x1", text(row(order.findViewById(R.id.dishesListView), R.id.nameTxt, "Lemon tea"), R.id.givTxt));
    }

    @Test
    public void clearAndMergeTables() throws Exception {
        // A1 gets a draft so that it counts as in use.
        openMenu("A1");
        addDish("Drinks", "Lemon tea");
        menu.findViewById(R.id.backImgBtn).performClick();
        // Reloading the whole board marks A1 in use before tables are merged or cleared.
        tap(R.id.confwaitRdBtn);

        tap(R.id.moreImgBtn);
        // In merge mode a table tap picks the table instead of opening a menu.
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tableMergeBtn).performClick();
        tapTable("A3");
        assertEquals(View.INVISIBLE, home.findViewById(R.id.confirmBtn).getVisibility()); // two tables are needed
        tapTable("A4");
        // Confirming gives A3 (103) and A4 (104) one shared mergeid.
        home.findViewById(R.id.confirmBtn).performClick();
        settle();
        BsTableBus tables = new BsTableBus();
        Long group = tables.getTableById(103L).getMergeid();
        assertNotNull(group);
        assertEquals(group, tables.getTableById(104L).getMergeid());
        assertTrue(AppHost.await(() -> AppHost.server.data().toString().contains("\"mergeid\":" + group))); // tablePush queued and uploaded

        tap(R.id.moreImgBtn);
        // Clear mode, where only tables in use can be picked.
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tableClearBtn).performClick();
        tapTable("A2"); // a free table is not offered
        tapTable("A1");
        // Clearing A1 frees it, while its draft stays stored with withtable false.
        home.findViewById(R.id.confirmBtn).performClick();
        settle();
        assertTrue(AppHost.await(() -> ("HallA1:" + home.getString(R.string.free)).equals(board().get(0))));
        St_Order draft = MyApp.dbManager.selector(St_Order.class).where("tableid", "=", 101L).findFirst();
        assertFalse(draft.isWithtable());
    }

    @Test
    public void returnASentDishWithAReason() throws Exception {
        SettingPrefs.getInstance().setKitchenIp("127.0.0.21"); // a printer of its own, as the settings' kitchen IP does
        // The listener binds port 9100 on the same address the kitchen IP was just set to.
        try (ServerSocket kitchen = new ServerSocket(9100, 5, InetAddress.getByName("127.0.0.21"))) {
            ByteArrayOutputStream tickets = record(kitchen);
            // The order is sent first so that the tea becomes a sent dish that can be returned.
            orderPage("A1", "Lemon tea", "Lemon tea").findViewById(R.id.checkoutBtn).performClick();
            settle();
            tapTable("A1");
            GridView orders = ShadowDialog.getLatestDialog().findViewById(R.id.tableorderGridView);
            // Position 1 of A1's orders dialog is the sent order; checkout on its details screen
            // leads to the order page.
            orders.getAdapter().getView(1, null, orders).findViewById(R.id.bgImgBtn).performClick();
            AppHost.next(OrderCenterDatailsActivity.class).findViewById(R.id.checkoutBtn).performClick(); // to settlement
            OrderActivity order = AppHost.next(OrderActivity.class);
            settle();
            // Returning one tea gives 36.00 - 8.00 = 28.00.
            withReason(order, R.id.retBtn, "Lemon tea", "Sold out");
            AppHost.await(() -> "￥28.00".equals(text(order, R.id.waitPriceTxt)));
            assertEquals("￥28.00", text(order, R.id.waitPriceTxt));
            assertEquals(order.getString(R.string.retreatDishes) + "x1", text(row(order.findViewById(R.id.dishesListView), R.id.nameTxt, "Lemon tea"), R.id.retTxt));
            order.findViewById(R.id.checkoutBtn).performClick(); // the next send prints the return ticket
            settle();
            String title = order.getString(R.string.pt_order_return_eat);
            assertTrue(AppHost.await(() -> { // the return ticket lists the returned tea once
                String t = printed(tickets);
                return t.contains(title) && t.substring(t.indexOf(title)).contains("Lemon t1(cup) 8.00"); // the name wraps after the return mark
            }));
            // The first stored tea row carries the return reason as JSON.
            St_OrderDishes tea = MyApp.dbManager.selector(St_OrderDishes.class).where("dishesname", "=", "Lemon tea").findFirst();
            assertEquals("{\"check\":[\"Sold out\"]}", tea.getRetreatcausejson()); // the reason is kept with the return
        }
    }

    /** Opens the more menu's hold, fire or hurry screen and ticks the named rows. */
    private Activity markDishes(OrderActivity order, int button, String... dishes) {
        // Same more-menu path as withReason, but rows are ticked through their con1 area and
        // nothing is confirmed; the caller confirms or backs out.
        order.findViewById(R.id.moreImgBtn).performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        Activity check = AppHost.next(Activity.class);
        for (String dish : dishes) row(check.findViewById(R.id.dishesListView), R.id.nameTxt, dish).findViewById(R.id.con1).performClick();
        return check;
    }

    @Test
    public void markDishesHoldFireOrHurry() throws Exception {
        OrderActivity order = orderPage("A3", "Lemon tea");
        Activity hold = markDishes(order, R.id.jiaoqiBtn, "Lemon tea");
        // Hold offers both unsent dishes.
        assertEquals(2, ((ListView) hold.findViewById(R.id.dishesListView)).getAdapter().getCount());
        hold.findViewById(R.id.confirmBtn).performClick();
        back(order, hold);
        ListView dishes = order.findViewById(R.id.dishesListView);
        // Only the held tea shows a state mark on the order page.
        assertEquals(View.VISIBLE, row(dishes, R.id.nameTxt, "Lemon tea").findViewById(R.id.dishesStateImgBtn).getVisibility());
        assertEquals(View.INVISIBLE, row(dishes, R.id.nameTxt, "Fried rice").findViewById(R.id.dishesStateImgBtn).getVisibility());

        Activity fire = markDishes(order, R.id.qicaiBtn, "Lemon tea"); // only the held tea is offered
        assertEquals(1, ((ListView) fire.findViewById(R.id.dishesListView)).getAdapter().getCount());
        fire.findViewById(R.id.confirmBtn).performClick();
        back(order, fire);
        Activity hurry = markDishes(order, R.id.cuicaiBtn); // nothing is sent yet
        assertEquals(hurry.getString(R.string.dishes_cuicai_null), text(hurry, R.id.infoTxt));
        // Leaves the hurry page without confirming.
        hurry.findViewById(R.id.backImgBtn).performClick();
        back(order, hurry);

        // Leaving the order page and then the menu writes the draft together with the marks.
        order.findViewById(R.id.backImgBtn).performClick();
        back(menu, order);
        menu.findViewById(R.id.backImgBtn).performClick(); // the draft keeps the marks
        St_OrderDishes tea = MyApp.dbManager.selector(St_OrderDishes.class).where("dishesname", "=", "Lemon tea").findFirst();
        // After hold and then fire, the tea's stored state is UPDISHES.
        assertEquals(St_OrderDishes.DishesState.UPDISHES.dishesstate, tea.getDishesstate());
    }

    @Test
    public void applyCoupons() {
        OrderActivity order = orderPage("A4", "Lemon tea", "Lemon tea", "Lemon tea", "Lemon tea");
        // 52.00 = 4 x 8.00 + 20.00.
        assertEquals("￥52.00", text(order, R.id.waitPriceTxt));
        tickBothCoupons(order);
        // Both coupons take off 5.00 + 10.00 = 15.00, so 52.00 - 15.00 = 37.00; the pre-discount
        // total and two benefit lines show.
        assertTrue(AppHost.await(() -> "￥37.00".equals(text(order, R.id.waitPriceTxt))));
        assertEquals("￥15.00", text(order, R.id.benefitTxt));
        assertEquals("￥52.00", text(order, R.id.detaTotalTxt));
        assertEquals(2, ((ListView) order.findViewById(R.id.detaBenefitListView)).getAdapter().getCount());

        // Deleting the tea row removes all four teas at once.
        row(order.findViewById(R.id.dishesListView), R.id.nameTxt, "Lemon tea").findViewById(R.id.deleteImgBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick(); // the rice alone (20.00) is under the 50.00 the cut needs
        assertTrue(AppHost.await(() -> "￥10.00".equals(text(order, R.id.waitPriceTxt))));
    }

    /** The order's coupon page, with 5 off 50 and the 10 yuan voucher ticked and confirmed. */
    private void tickBothCoupons(OrderActivity order) {
        order.findViewById(R.id.couponsCon).performClick();
        Activity coupons = AppHost.next(Activity.class);
        GridView grid = coupons.findViewById(R.id.benefitGridView);
        // Each coupon is found by its box's label prefix and ticked; confirm hands the choice back
        // to the order page.
        row(grid, R.id.couponsBox, "5 off 50").findViewById(R.id.couponsBox).performClick();
        row(grid, R.id.couponsBox, "10 yuan voucher").findViewById(R.id.couponsBox).performClick();
        coupons.findViewById(R.id.confirmBtn).performClick();
        back(order, coupons);
    }

    /** A coupon kept to some dishes counts only those: 5 off 50 kept to lemon tea (4 × 8.00) falls short, so only the voucher takes off. */
    @Test
    public void aCouponCountsOnlyItsDishes() {
        MbCouponsBus bus = new MbCouponsBus();
        // Coupon 401 is the 5 off 50 cut; its dish list is narrowed to "211" and saved, with the
        // old value kept for restoring.
        Mb_Coupons cut = bus.getCouponsById(401L);
        String all = cut.getDishesids();
        cut.setDishesids("211");
        bus.saveOrUpdate(cut);
        // The try makes the restore run even if the order page steps fail.
        try {
            OrderActivity order = orderPage("A4", "Lemon tea", "Lemon tea", "Lemon tea", "Lemon tea");
            tickBothCoupons(order);
            // The teas make 32.00, under 50.00, so only the voucher applies: 52.00 - 10.00 =
            // 42.00.
            assertTrue(AppHost.await(() -> "￥42.00".equals(text(order, R.id.waitPriceTxt))));
        } finally {
            cut.setDishesids(all); // the database outlives the test
            // start() empties only orders and tables, so without this the narrowed coupon would
            // reach later tests.
            bus.saveOrUpdate(cut);
        }
    }

    @Test
    public void attachAMember() {
        // A 52.00 order on T2.
        OrderActivity order = orderPage("T2", "Lemon tea", "Lemon tea", "Lemon tea", "Lemon tea");
        order.findViewById(R.id.vipCon).performClick();
        Activity login = AppHost.next(Activity.class);
        // An empty code is refused with a toast.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.input_vipcar_phone), toast());
        ((TextView) login.findViewById(R.id.cashEdt)).setText("M0002");
        login.findViewById(R.id.bt_login).performClick();
        // The login page finishes once the member is found, after background work.
        assertTrue(AppHost.await(login::isFinishing));
        back(order, login);
        // The member's 50.00 balance shows, and the insufficient-balance text is visible because
        // it is under the total.
        assertEquals("￥50.00", text(order, R.id.vipInfoTxt));
        assertEquals(order.getString(R.string.balance_insuff), text(order, R.id.vipTxt)); // 50.00 is less than the 52.00 order
        assertEquals(View.VISIBLE, order.findViewById(R.id.vipTxt).getVisibility());
        order.findViewById(R.id.vipCon).performClick(); // now the member's own page, to use the member's coupons
        // getNextStartedActivity takes the intent: it asks to use the card and carries the member
        // whose code was entered.
        Intent info = shadowOf(AppHost.app()).getNextStartedActivity();
        assertTrue(info.getBooleanExtra("UseCard", false));
        assertEquals("M0002", ((com.selrenia.domain.entity.mb.Mb_Member) info.getSerializableExtra("MEMBER")).getCode());
    }
}
