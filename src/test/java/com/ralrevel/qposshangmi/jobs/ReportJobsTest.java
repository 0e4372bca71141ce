/*
 * Drives the point-of-sale app's reports, shift handover and day closing end to end under
 * Robolectric, through the same screens and buttons a cashier would use. Each test starts from
 * empty order, shift and report tables, a bound terminal, a logged-in cashier and the downloaded
 * menu. Most tests then check out two cash orders totalling 88.00 and read the figures back from
 * handover, closing and report screens, from the database and from the printer service's PRINTED
 * buffer. The static helpers hold the shared steps: checking out, filling date dialogs, opening a
 * report from the menu, searching it and reading its table rows.
 */
package com.ralrevel.qposshangmi.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.ClosingActivity;
import com.ralrevel.qposshangmi.activity.HandOverActivity;
import com.ralrevel.qposshangmi.activity.HomeActivity;
import com.ralrevel.qposshangmi.activity.ReportActivity;
import com.ralrevel.qposshangmi.activity.ReportComDayActivity;
import com.ralrevel.qposshangmi.activity.ReportDishesClsActivity;
import com.ralrevel.qposshangmi.activity.ReportPackActivity;
import com.ralrevel.qposshangmi.activity.ReportPrintActivity;
import com.ralrevel.qposshangmi.activity.ReportSearchActivity;
import com.ralrevel.qposshangmi.activity.ReportSingleActivity;
import com.ralrevel.qposshangmi.activity.ReportTimeIntevalActivity;
import com.ralrevel.qposshangmi.activity.StoreManageActivity;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.dao.bs.Bs_HandoverDao;
import com.selrenia.domain.dao.bs.Bs_HandoverReportDb;
import com.selrenia.domain.entity.Rp_DayReport;
import com.selrenia.domain.entity.bs.Bs_Handover;
import com.selrenia.domain.entity.report.Rp_DayStat;
import com.selrenia.domain.entity.bs.Bs_HandoverReport;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.DishesPackService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.ClsDishHttp;
import com.selrenia.domain.service.rp.RpDayReportBus;
import com.selrenia.domain.service.http.DishesHttp;
import com.selrenia.domain.service.http.PerSynHttp;
import com.selrenia.domain.service.http.StoreClsHttp;
import com.selrenia.domain.service.http.StoreParaHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import woyou.aidlservice.jiuiv5.PrinterStandInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrevel.qposshangmi.host.AppHost.toast;
import static com.ralrevel.qposshangmi.host.AppHost.text;
import static com.ralrevel.qposshangmi.host.AppHost.requested;

/** Reports, handover and day closing, over cash orders checked out behind binding and login. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * The web console's JavaScript bridge on the store-management screen, rebuilt in every setup;
     * tests call its login, POS, report and setloginuser entry points directly.
     */
    private StoreManageActivity.JsInterface console;

    @Before
    public void start() throws Exception {
        AppHost.start();
        // The app's DbManager (xUtils keeps one per database name) outlives a test in this JVM: start from no orders or shifts
        for (Class<?> table : new Class<?>[]{St_Order.class, St_OrderDishes.class, St_OrderPackage.class, Bs_Handover.class,
                Bs_HandoverReport.class, Rp_DayReport.class, Rp_DayStat.class}) {
            MyApp.dbManager.delete(table);
        }
        // The launch, terminal binding and bridge must come before the login call, which goes
        // through the bridge of the launched screen.
        Activity sma = AppHost.launch();
        AppHost.bindTerminal();
        console = AppHost.bridge(sma);
        // Logs in cashier id 1, whose id and name are later checked on the saved day report and in
        // the closing history.
        console.setloginuser("{\"id\":1,\"name\":\"Alice Chen\",\"logincode\":\"1001\",\"ver\":1}", true);
        // the downloads InitService's timer runs, in its order
        new PerSynHttp().preSyn();
        new StoreParaHttp().getStorePara();
        new ClsDishHttp().getClsDish();
        new StoreClsHttp().getDishesCls(AppHost.app());
        new DishesHttp().getDishes(AppHost.app());
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    /** A take-away order of the given dishes (parent id, count), paid in cash as CheckoutActivity.checkout does. */
    static void checkout(String paid, long... dishes) {
        // A fresh service with no table holds a new cart and order; each pair of varargs is a
        // dish's parent id and a count, so an odd-length list fails with an
        // ArrayIndexOutOfBoundsException on its last id.
        StOrderService sos = new StOrderService(null);
        for (int i = 0; i < dishes.length; i += 2) {
            Bs_Dishes d = BsDishesDb.getInstance().getDishesByParentid(dishes[i]);
            // The count is set on the looked-up dish before it goes into the cart, so the cart
            // line carries that quantity.
            d.setNum((int) dishes[i + 1]);
            sos.addShoppingDishes(d, null);
        }
        // allCheckout must report success; the paid amount may exceed the total, as the first
        // order shows with 60 paid against 52.00.
        assertTrue(sos.allCheckout(new BigDecimal(paid), StOrderService.PayType.CASH.payType, BigDecimal.ZERO, 0, null));
        // After payment the order is marked ended and take-away, then printed to the receipt and
        // kitchen printers and consumed, so the reports count it as paid.
        St_Order order = sos.getStOrder();
        order.setEndtime(new Date());
        order.setState(St_Order.State.END.state);
        order.setWithtable(false);
        sos.thisPrint();
        sos.kitPrint(false);
        sos.consume();
    }

    /** An order sent to the kitchen and not paid (OrderActivity's pre-order). */
    private static void heldOrder() {
        StOrderService sos = new StOrderService(null);
        Bs_Dishes d = BsDishesDb.getInstance().getDishesByParentid(203L);
        d.setNum(1);
        sos.addShoppingDishes(d, null); // 18.00
        // preorder stores the order as sent to the kitchen but unpaid; the handover shows it as
        // 18.00 not checked out, and the day summary leaves it out.
        sos.preorder(false);
    }

    private static void twoOrders() {
        // Together the two orders make 88.00 in cash from six dishes: two Beef noodles at 44.00,
        // three Lemon teas at 24.00 and one Fried rice at 20.00.
        checkout("60", 201, 2, 211, 1); // 2 x 22.00 + 8.00 = 52.00, 8.00 change
        checkout("36", 204, 1, 211, 2); // 20.00 + 2 x 8.00 = 36.00
    }

    /** The text of the latest toast (MyToastUtil shows it as the toast's own view). */
    private HandOverActivity openHandover() {
        // Goes from the console to the home screen, switches to the store tab, waits for it, then
        // taps the handover button to open the handover screen.
        console.gospos();
        HomeActivity home = AppHost.next(HomeActivity.class);
        home.findViewById(R.id.storeRdbtn).performClick();
        AppHost.idle(100);
        home.findViewById(R.id.handoverImgBtn).performClick();
        return AppHost.next(HandOverActivity.class);
    }

    @Test
    public void handoverClosesTheShiftWritesAndPrintsItsReport() {
        twoOrders();
        HandOverActivity handover = handOver();
        String money = handover.getString(R.string.money);
        // The cash taken, 52.00 plus 36.00, appears both as cash paid and as cash due.
        assertEquals(money + "88.00", text(handover, R.id.cashPay));
        assertEquals(money + "88.00", text(handover, R.id.txtYJXJ));

        Bs_Handover shift = new Bs_HandoverDao().GetLastInfo();
        assertNotNull(shift.getEndtime());
        Bs_HandoverReport row = new Bs_HandoverReportDb().getByHandover(shift.getId());
        // The error amount is the actual cash entered minus the cash due: 90 − 88 = 2.00.
        assertEquals("2.00", BigDecimalUtils.roundToString(row.getErroramountToBig(), 2));
        assertEquals("100.00", BigDecimalUtils.roundToString(row.getSpareToBig(), 2));
        // This field still shows the typed "90" unformatted, whereas the history detail shows the
        // same amount formatted as money.
        assertEquals("90", text(handover, R.id.txtSJXJ));
        assertTrue(String.valueOf(PrinterStandInService.PRINTED), PrinterStandInService.PRINTED.toString().contains("88.00"));
        // A stored user id of −1 means no cashier is remembered after the handover.
        assertEquals(-1L, (long) SettingPrefs.getInstance().getUserId()); // the remembered cashier is forgotten

        // The handover leaves a dialog open; its cancel button returns to the store-management
        // screen and finishes the handover screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick(); // "logout"
        assertEquals(StoreManageActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(handover.isFinishing());
    }

    /** The handover's steps: the shift handed over with 90 actual cash and 100 petty cash. */
    private HandOverActivity handOver() {
        HandOverActivity handover = openHandover();
        // The handover button reveals the entry form; the actual cash and petty cash are typed
        // before confirming, since confirm checks both fields.
        handover.findViewById(R.id.handoverBtn).performClick();
        ((EditText) handover.findViewById(R.id.sjxjEdt)).setText("90");
        ((EditText) handover.findViewById(R.id.byjEdt)).setText("100");
        handover.findViewById(R.id.confirmBtn).performClick();
        AppHost.idle(100);
        return handover;
    }

    /** Sets the pickers of the open date dialog (SingleDatePickerDialog, DoubleDatePickerDialog) and confirms it. */
    static void pick(Calendar... days) {
        // The date dialog's DatePickers are found in view-tree order, and the days are applied to
        // them in that order: from, then to. Passing more days than the dialog has pickers throws
        // an IndexOutOfBoundsException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<DatePicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), DatePicker.class, pickers);
        for (int i = 0; i < days.length; i++) {
            // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so the month passes
            // through unchanged.
            pickers.get(i).updateDate(days[i].get(Calendar.YEAR), days[i].get(Calendar.MONTH), days[i].get(Calendar.DAY_OF_MONTH));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's listener run before the caller reads the refreshed list.
        AppHost.idle(0);
    }

    static <T> void collect(View view, Class<T> type, List<T> found) {
        // The search is depth-first and does not look inside a matched view, so a DatePicker's own
        // inner widgets are never collected.
        if (type.isInstance(view)) found.add(type.cast(view));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    @Test
    public void handoverHistoryListsTheRangesShiftsAndShowsARowsReport() {
        twoOrders();
        HandOverActivity handover = handOver();
        // The dialog shown after the handover is dismissed so that the history tab can be used.
        ShadowDialog.getLatestDialog().dismiss();
        handover.findViewById(R.id.histRdBtn).performClick();
        AppHost.idle(0);
        View hist = handover.findViewById(R.id.hist_view);
        ListView list = hist.findViewById(R.id.lstHistory);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        hist.findViewById(R.id.dateSelectBtn).performClick();
        // A range of only yesterday excludes today's shift, leaving no rows; extending the range
        // to today yields the one shift.
        pick(yesterday, yesterday);
        assertEquals(0, list.getAdapter().getCount());
        hist.findViewById(R.id.dateSelectBtn).performClick();
        pick(yesterday, Calendar.getInstance());
        assertEquals(1, list.getAdapter().getCount());

        // Tapping the row's view opens that shift's detail panel, which shows the 90.00 actual
        // cash, the 2.00 error and the 88.00 cash paid, all with the currency prefix.
        list.getAdapter().getView(0, null, list).performClick();
        View detail = handover.findViewById(R.id.hist_hadover_view);
        assertEquals(View.VISIBLE, detail.getVisibility());
        String money = handover.getString(R.string.money);
        assertEquals(money + "90.00", ((TextView) detail.findViewById(R.id.txtSJXJ)).getText().toString());
        assertEquals(money + "2.00", ((TextView) detail.findViewById(R.id.txtWCXJ)).getText().toString());
        assertEquals(money + "88.00", ((TextView) detail.findViewById(R.id.cashPay)).getText().toString());
    }

    /** The handover's steps, then "go to closing" and the closing confirmed. */
    private ClosingActivity closeDay() {
        twoOrders();
        handOver();
        // The confirm button of the post-handover dialog leads to the closing screen, which lists
        // the single shift just handed over.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick(); // "go to closing"
        ClosingActivity closing = AppHost.next(ClosingActivity.class);
        assertEquals(1, ((ListView) closing.findViewById(R.id.currListView)).getAdapter().getCount());
        closing.findViewById(R.id.closingBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // Closing runs in the background; the disabled closing button is taken as the sign that it
        // finished, and only then is the success toast checked.
        assertTrue(AppHost.await(() -> !closing.findViewById(R.id.closingBtn).isEnabled()));
        assertEquals(closing.getString(R.string.closing_success), toast());
        return closing;
    }

    @Test
    public void closingHistoryListsTheRangesDayReports() {
        ClosingActivity closing = closeDay();
        closing.findViewById(R.id.histRdBtn).performClick();
        AppHost.idle(0);
        ListView list = closing.findViewById(R.id.closingLsitView);
        // The history tab lists today's single day report, named after the cashier who logged in
        // during setup.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alice Chen", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.closingName)).getText().toString());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        closing.findViewById(R.id.dateSelectBtn).performClick();
        // Searching only yesterday leaves the list empty, which shows the history filters by date.
        pick(yesterday, yesterday);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void closingRefusedByTheServerKeepsTheDayOpen() {
        // a cashier the back office does not know: the server refuses to close the account
        console.setloginuser("{\"id\":9,\"name\":\"Temp\",\"logincode\":\"1009\",\"ver\":1}", false);
        // This handover is done with no orders checked out.
        handOver();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        ClosingActivity closing = AppHost.next(ClosingActivity.class);
        closing.findViewById(R.id.closingBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // The error toast is awaited because the server's refusal arrives asynchronously;
        // afterwards the button stays enabled and no day report exists, so the day can still be
        // closed later.
        assertTrue(AppHost.await(() -> closing.getString(R.string.closing_error).equals(toast())));
        assertTrue(closing.findViewById(R.id.closingBtn).isEnabled());
        assertNull(new RpDayReportBus().getNewDayReport());
    }

    @Test
    public void closingTheDayClosesTheAccountOnTheServerAndSavesTheDayReport() {
        ClosingActivity closing = closeDay();
        Rp_DayReport day = new RpDayReportBus().getNewDayReport();
        assertNotNull(day);
        // The day report's operator is the cashier id 1 logged in during setup.
        assertEquals(1L, (long) day.getOprperson());
        assertTrue(requested("/api/closeAccount"));

        // The back button returns to the store-management screen and finishes the closing screen.
        closing.findViewById(R.id.backImgBtn).performClick();
        assertEquals(StoreManageActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(closing.isFinishing());
    }

    /** The console's report() opens the report menu; once its reports are worked out, a tap opens one. */
    private static <T extends Activity> T openReport(StoreManageActivity.JsInterface console, int entry, Class<T> screen) {
        // The report menu works out its figures behind a progress dialog; a tap on an entry is
        // made only once that latest dialog has closed.
        console.report();
        ReportActivity menu = AppHost.next(ReportActivity.class);
        assertTrue(AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        menu.findViewById(entry).performClick();
        T report = AppHost.next(screen);
        AppHost.idle(0);
        return report;
    }

    /** The rows of a report table: the left column's name, then the given columns of the right one. */
    private static Set<String> rows(Activity report, int... columns) {
        // The left list holds row names and the right list the figures, paired by position, so
        // both lists are assumed to have the same number of rows.
        ListView leftList = report.findViewById(R.id.left_container_listview);
        ListView rightList = report.findViewById(R.id.right_container_listview);
        // Rows are collected into a set, so their order does not matter and identical rows
        // collapse into one.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < leftList.getAdapter().getCount(); i++) {
            View right = rightList.getAdapter().getView(i, null, rightList);
            StringBuilder row = new StringBuilder(((TextView) leftList.getAdapter().getView(i, null, leftList)).getText());
            // Each row becomes the name followed by the given columns in the given order,
            // separated by single spaces, for example "Lemon tea 3 24.00".
            for (int id : columns) row.append(' ').append(((TextView) right.findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void dishSalesListEachDishWithItsCountAndTakings() {
        twoOrders();
        Activity single = openReport(console, R.id.singleReportCon, ReportSingleActivity.class);
        // The last row, under the escaped name, sums the others: 2 + 3 + 1 = 6 dishes and 44.00 +
        // 24.00 + 20.00 = 88.00.
        assertEquals(new HashSet<>(Arrays.asList("Beef noodles 2 44.00", "Lemon tea 3 24.00", "Fried rice 1 20.00",
                "\u5408\u8ba1 6 88.00")), rows(single, R.id.numTxt, R.id.amountTxt));
    }

    @Test
    public void salesByCategoryGroupTheDishesByTheirCategory() {
        twoOrders();
        Activity cls = openReport(console, R.id.dishesclsReportCon, ReportDishesClsActivity.class);
        // The categories give the same figures as the dishes because each of the three dishes sold
        // is in a category of its own.
        assertEquals(new HashSet<>(Arrays.asList("Noodles 2 44.00", "Drinks 3 24.00", "Rice 1 20.00")),
                rows(cls, R.id.numTxt, R.id.amountTxt));
    }

    @Test
    public void salesByTimePeriodPutTheOrdersInTheHourTheyWereOpened() {
        twoOrders();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Activity time = openReport(console, R.id.timeIntevalReportCon, ReportTimeIntevalActivity.class);
        Set<String> rows = rows(time, R.id.numTxt, R.id.amountTxt, R.id.totalTxt, R.id.avaordermountTxt);
        // One row for each hour of the day. The current hour holds all six dishes, 88.00 in
        // takings and two orders, so the average per order is 88.00 / 2 = 44.00.
        assertEquals(24, rows.size());
        assertTrue(rows.toString(), rows.contains(String.format("%02d:00-%02d:00 6 88.00 2 44.00", hour, hour + 1)));
    }

    /** Searches the open report over the given days through ReportSearchActivity, and returns its result. */
    private static void search(Activity report, Calendar from, Calendar to) {
        report.findViewById(R.id.searchImgBtn).performClick();
        // The request intent is read before next() takes the search screen, so that the search
        // result can later be delivered to the report against the same request.
        android.content.Intent request = shadowOf(AppHost.app()).peekNextStartedActivity();
        Activity search = AppHost.next(ReportSearchActivity.class);
        search.findViewById(R.id.fromDateBox).performClick();
        pick(from);
        search.findViewById(R.id.toDateBox).performClick();
        pick(to);
        search.findViewById(R.id.searchBtn).performClick();
        // The search screen's result code and intent are handed to the report as its activity
        // result, and the report reloads for the chosen days.
        shadowOf(report).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void daySummaryCountsOnlyThePaidOrdersOfTheSearchedDays() {
        twoOrders();
        heldOrder();
        ReportComDayActivity comDay = openReport(console, R.id.comDayReportCon, ReportComDayActivity.class);
        // Two orders and 88.00, not three and 106.00: the held 18.00 order is not counted.
        assertEquals("2", text(comDay, R.id.ordernumTxt));
        assertEquals("88.00", text(comDay, R.id.amountTxt));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        search(comDay, yesterday, yesterday);
        // The searches reload asynchronously, so the order count is awaited: a range of only
        // yesterday gives 0 and 0.00, while yesterday to today brings back 2 and 88.00.
        assertTrue(AppHost.await(() -> "0".equals(text(comDay, R.id.ordernumTxt))));
        assertEquals("0.00", text(comDay, R.id.totalTxt));
        search(comDay, yesterday, Calendar.getInstance());
        assertTrue(AppHost.await(() -> "2".equals(text(comDay, R.id.ordernumTxt))));
        assertEquals("88.00", text(comDay, R.id.totalTxt));
    }

    @Test
    public void handoverWarnsOfUnpaidOrdersAndRefusesMissingOrBadAmounts() {
        twoOrders();
        heldOrder();
        HandOverActivity handover = openHandover();
        String money = handover.getString(R.string.money);
        // The unpaid held order shows as 18.00 not checked out, apart from the 88.00 paid in cash.
        assertEquals(money + "18.00", text(handover, R.id.noCheckoutAmount));
        assertEquals(money + "88.00", text(handover, R.id.cashPay));
        handover.findViewById(R.id.handoverBtn).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(handover.getString(R.string.handover_have_notchecked_sure), ((TextView) warning.findViewById(R.id.infotTxt)).getText().toString());
        // Confirming the warning about unpaid orders still opens the entry form.
        warning.findViewById(R.id.confirmBtn).performClick();

        EditText actual = handover.findViewById(R.id.sjxjEdt), petty = handover.findViewById(R.id.byjEdt);
        View confirm = handover.findViewById(R.id.confirmBtn);
        // The actual cash is checked before the petty cash. Empty gives the empty message and "9o"
        // gives the error message; once "90" is accepted, the petty cash goes through the same two
        // checks with empty and then "1e".
        confirm.performClick();
        assertEquals(handover.getString(R.string.handover_amount_empty), toast());
        actual.setText("9o");
        confirm.performClick();
        assertEquals(handover.getString(R.string.handover_amount_error), toast());
        actual.setText("90");
        confirm.performClick();
        assertEquals(handover.getString(R.string.handover_pettycash_empty), toast());
        petty.setText("1e");
        confirm.performClick();
        assertEquals(handover.getString(R.string.handover_pettycash_error), toast());
        // After every refusal the last shift still has no end time, so the handover never went
        // through.
        assertNull(new Bs_HandoverDao().GetLastInfo().getEndtime());
    }

    @Test
    public void setMealSalesListEachSetMealSold() {
        twoOrders();
        // a set meal put in the cart as DishesActivity does on PackActivity's result, then paid
        Bs_Dishes meal = BsDishesDb.getInstance().getDishesByParentid(221L);
        meal.setNum(2);
        StOrderService sos = new StOrderService(null);
        // The set meal's parts are resolved against the cart's order id, and the meal is priced at
        // the pack's price before it goes into the cart with its parts.
        DishesPackService pack = new DishesPackService(meal, sos.getStOrder().getId());
        pack.checkPackToOrderPack();
        meal.setPriceToBig(pack.getPackPrice());
        sos.addShoppingPack(meal, pack.getStOrderPackageList(), new ArrayList<>());
        // The set meal is paid as its own order of 60, apart from the two earlier orders.
        assertTrue(sos.allCheckout(new BigDecimal("60"), StOrderService.PayType.CASH.payType, BigDecimal.ZERO, 0, null));
        sos.kitPrint(false);

        Activity packs = openReport(console, R.id.packReportCon, ReportPackActivity.class);
        // the set meal's own row, and its part (the default dish of its replacement group)
        assertEquals(new HashSet<>(Arrays.asList("Set meal A Set meal A 2 60.00", "Set meal A Beef noodles 2 0.00")),
                rows(packs, R.id.nameTxt, R.id.numTxt, R.id.amountTxt));
    }

    @Test
    public void printingPrintsTheTickedReports() {
        twoOrders();
        Activity print = openReport(console, R.id.bulkPrintCon, ReportPrintActivity.class);
        // These taps tick the day summary and the dish-sales report.
        print.findViewById(R.id.comDayTxt).performClick();
        print.findViewById(R.id.singleTxt).performClick();
        // The buffer is cleared so that only the bulk print's output is checked.
        PrinterStandInService.PRINTED.clear();
        print.findViewById(R.id.bulkPrintBtn).performClick();
        assertTrue(AppHost.await(() -> PrinterStandInService.PRINTED.toString().contains("Fried rice")));
        String printed = PrinterStandInService.PRINTED.toString();
        // The check is case-sensitive: "Beef noodles" comes from the dish report, while a
        // capitalised "Noodles" would only come from the category report, which was not ticked.
        assertTrue(printed, printed.contains("88.00") && printed.contains("Beef noodles") && !printed.contains("Noodles"));
    }

    @Test
    public void categoryRowsStayAfterASearchAndArePrinted() {
        twoOrders();
        Set<String> today = new HashSet<>(Arrays.asList("Noodles 2 44.00", "Drinks 3 24.00", "Rice 1 20.00"));
        Activity cls = openReport(console, R.id.dishesclsReportCon, ReportDishesClsActivity.class);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ListView names = cls.findViewById(R.id.left_container_listview);
        // The adapter is kept so that the wait below can tell the search's newly built lists apart
        // from the ones already shown.
        Object before = names.getAdapter(); // the search's rows are the ones shown before it, in lists it builds anew
        search(cls, yesterday, Calendar.getInstance());
        assertTrue(AppHost.await(() -> names.getAdapter() != before && rows(cls, R.id.numTxt, R.id.amountTxt).equals(today)));
        search(cls, yesterday, yesterday);
        // A search of only yesterday empties the table.
        assertTrue(AppHost.await(() -> rows(cls, R.id.numTxt, R.id.amountTxt).isEmpty()));

        Activity print = openReport(console, R.id.bulkPrintCon, ReportPrintActivity.class);
        print.findViewById(R.id.dishesClsTxt).performClick();
        PrinterStandInService.PRINTED.clear();
        print.findViewById(R.id.bulkPrintBtn).performClick();
        // Printing the ticked category report still prints today's categories after the empty
        // search on the category screen.
        assertTrue(AppHost.await(() -> PrinterStandInService.PRINTED.toString().contains("Drinks")));
        assertTrue(PrinterStandInService.PRINTED.toString().contains("Noodles"));
    }

    @Test
    public void daySummaryFromStoredDayStatisticsShowsEachTotalFromItsOwnField() throws Exception {
        // With this setting, the day summary is read from stored day statistics rather than from
        // the orders.
        SettingPrefs.getInstance().setReportOperationType(true);
        Rp_DayReport day = new Rp_DayReport();
        day.setId(1L);
        day.setOprtime(new Date());
        MyApp.dbManager.save(day);
        Rp_DayStat stat = new Rp_DayStat();
        stat.setId(1L);
        stat.setReportdate(new Date());
        // The two delivery totals are given different values, 30.00 and 20.00, so the assertions
        // would catch either one showing in the other's view.
        stat.setBdtotalamount("30.00");
        stat.setMttotalamount("20.00");
        stat.setDropnum(3);
        // The store drop count 1 is set apart from the overall drop count 3; the store view must
        // show 1.
        stat.setStoredropnum(1);
        MyApp.dbManager.save(stat);
        ReportComDayActivity comDay = openReport(console, R.id.comDayReportCon, ReportComDayActivity.class);
        assertEquals("20.00", text(comDay, R.id.total_wm_meituan));
        assertEquals("30.00", text(comDay, R.id.total_wm_baidu));
        assertEquals("1", text(comDay, R.id.dropnum_store));
    }

    @Test
    public void daySummaryShowsTheDaysCheckedOutOrders() {
        twoOrders();
        ReportComDayActivity comDay = openReport(console, R.id.comDayReportCon, ReportComDayActivity.class);
        // Both orders were paid in cash, so the total and the cash amount are both 88.00.
        assertEquals("2", ((TextView) comDay.findViewById(R.id.ordernumTxt)).getText().toString());
        assertEquals("88.00", text(comDay, R.id.totalTxt));
        assertEquals("88.00", text(comDay, R.id.cashAmountTxt));
    }
}
