/*
 * Runs the checkout screen for one order, whose StOrderService arrives in the launching intent and
 * is shared by every step. The cashier picks a write-off, switches between cash, online or
 * bank-card and member panels, or starts a scan payment. Scan payments run as ScanAsyn tasks that
 * pay, poll and reverse in chains, and a success ends in checkout(). checkout() settles either
 * part of the sum, keeping the screen open with a remainder dialog, or all of it, which prints,
 * reports consumption and offers a way home. The unpaid figure every panel shows comes from
 * getUnAmount(), so each change to the order or the write-off is followed by pushing that figure
 * to the panels that exist.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.event.MyEventUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.dao.bs.BsStoreParaDb;
import com.selrenia.domain.dao.nld.NewLandDb;
import com.selrenia.domain.dao.nld.NewLandOrder;
import com.selrenia.domain.entity.PayCode;
import com.selrenia.domain.entity.http.Order_Report;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.KitPintService;
import com.selrenia.domain.service.PayService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.PrintService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.ConsumeHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.event.OrderCenterEvent;
import com.ralrevel.qposshangmi.fragment.CheckoutCashFragment;
import com.ralrevel.qposshangmi.fragment.CheckoutOlineFragment;
import com.ralrevel.qposshangmi.fragment.CheckoutVipFragment;
import com.ralrevel.qposshangmi.fragment.CheckoutVipLoginFragment;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.ralrevel.qposshangmi.viewutil.MyPopupWindow;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *   结账窗口
 */
public class CheckoutActivity extends BaseActivity {

    /**
     * These views carry xUtils ViewInject ids; onCreate uses them right after super.onCreate, so
     * the binding has to be in place by then.
     */
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    /**
     * Shows the order total, not the unpaid remainder; initData rewrites it on every refresh.
     */
    @ViewInject(R.id.amounTxt)
    TextView amounTxt;
    /**
     * Shows the current write-off, written by updateZeroAmountTxt.
     */
    @ViewInject(R.id.zeroAmounTxt)
    TextView zeroAmounTxt;
    /**
     * Opens the write-off popup; its label is changed to name whichever write-off level was
     * chosen.
     */
    @ViewInject(R.id.zeroBtn)//抹零
            Button zeroBtn;

    @ViewInject(R.id.cashRdBtn)
    RadioButton cashRdBtn;
    @ViewInject(R.id.onlineRdBtn)
    RadioButton onlineRdBtn;
    /**
     * Shares the online panel with onlineRdBtn in radBtn.
     */
    @ViewInject(R.id.bankcardRdBtn) //银行卡
            RadioButton bankcardRdBtn;
    /**
     * Leads to the member login panel until a member is attached to the order, then to the member
     * payment panel.
     */
    @ViewInject(R.id.vipRdBtn)
    RadioButton vipRdBtn;

    /**
     * Write-off subtracted from the unpaid sum in getUnAmount and handed to allCheckout. It can be
     * negative when rounding goes up: a total of 23.47 rounded to 23.5 gives -0.03, which raises
     * the amount due by three cents.
     */
    BigDecimal zeroAmount = new BigDecimal("0.00");
    /**
     * When true the write-off buttons round half up to the chosen place; when false they cut off
     * the lower digits. initData reloads it from the store settings on every refresh.
     */
    boolean zeroRounded = false;
    /**
     * Cleared at the start of checkout and set back when a result dialog is dismissed or the
     * consume task fails; while it is false a payment is being handled.
     */
    public boolean checkEnd = true;//是否完成
    /**
     * True once a partial payment has been recorded and the order is not yet settled; back
     * navigation and onDestroy then store the order with preorder(true).
     */
    boolean saveOrderRes = false;  //是否保存订单了
    /**
     * Recomputed by every initData call from whether the order has a table, so a value given
     * through setRetain lasts only until the next refresh.
     */
    boolean retain = false;//是否寄存  true:寄存  false:不寄存
    /**
     * Read and written only through getInvoice and setInvoice here.
     */
    boolean invoice = false;//是否打印小票
    /**
     * Holds the trade codes for the order's scan payments. ScanAsyn creates new codes through it
     * for pay steps and reads them back for polls and reversals, so initData must have loaded it
     * before any scan task runs.
     */
    PayCode payCode;
    private String tradeNo;

    /**
     * This activity itself, kept so listeners and tasks can build dialogs, views and strings.
     */
    Context context;
    /**
     * The order under checkout; every amount, payment, print and save goes through it.
     */
    StOrderService stOrderService;
    /**
     * Each panel is built on first use and afterwards only hidden or shown; the member panel is
     * the exception and is rebuilt after each member login.
     */
    CheckoutCashFragment cashFragment;
    CheckoutOlineFragment olineFragment;
    CheckoutVipFragment vipFragment;
    CheckoutVipLoginFragment vipLoginFragment;
    FragmentManager fragmentManager;
    /**
     * One progress dialog shared by all ScanAsyn instances; each task that shows one replaces the
     * reference, and a post-step hides whichever dialog is stored at that moment.
     */
    ProgressDialog m_pDialog;
    String money;

    private final String TAG = getClass().getSimpleName();//日志TAG


    /**
     * Layout id handed to the base activity for this screen's content.
     */
    @Override
    public int bringContentViewId() {
        return R.layout.checkout_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        money = context.getString(R.string.money);
        // The order service has to be in the intent, because initData reads its order on the next
        // line.
        stOrderService = (StOrderService)getIntent().getSerializableExtra("stOrderService");
        // Runs before any panel exists, so here it only sets flags and labels; defaultFragment
        // then gives the cash panel its unpaid sum.
        initData();

        backImgBtn.setOnClickListener(backOnClick);
        zeroBtn.setOnClickListener(zeroBtnOnClick);

        fragmentManager = getFragmentManager();
        // Shows the cash panel first, reusing one the fragment manager kept under its tag if there
        // is one.
        defaultFragment();

        MyLogger.info(true,TAG,"支付界面创建完毕");
    }

    /** 结账 微信扫码  支付宝扫码*/

    public synchronized void checkout(final BigDecimal amount, int payType, int aliorwxtype) {
        // Synchronized so two payment results arriving close together settle the order one after
        // the other. Amounts are compared as doubles against getUnAmount, which already has the
        // write-off taken off: with 50.00 unpaid, paying 20.00 takes the partial branch and paying
        // 50.00 or more the full one.
        Log.d("NewLandPay", "amount = " + amount.doubleValue() + "  unamount = " + getUnAmount().doubleValue() + "  payType = " + payType + "  " +
                "aliorwxtype = " + aliorwxtype);
        // Locks the screen until a result dialog is dismissed or the consume task fails.
        checkEnd = false;//锁定

        // Runs before the payment is recorded so the Newland order number, when there is one, is
        // already in the order's source code.
        setStOrderSourceCode(payType, aliorwxtype);

        //部分支付
        if (amount.doubleValue() < getUnAmount().doubleValue()) {
            // Set before the call so leaving the screen stores the order even though it is not
            // settled yet.
            saveOrderRes = true;
            // Records this payment against the order together with payCode. On false nothing below
            // runs, so no dialog is shown.
            boolean res = stOrderService.ptialCheckout(amount, payType, aliorwxtype, payCode);
            Log.e("zlq", "支付是否成功" + res);
            MyLogger.info(true,TAG,"支付状态: " + res);
            if (res) {
                // Only the first partial payment sets the receive time; later ones keep it.
                if (stOrderService.getStOrder().getRectime() == null) {
                    St_Order tmpOrder = stOrderService.getStOrder();
                    tmpOrder.setRectime(new Date());
                    stOrderService.setStOrder(tmpOrder);//设置收款时间
                }
                // Refreshes labels and panel amounts so they hold the new remainder before the
                // dialog reads getUnAmount.
                initData();
                View checkoutCompletedView = LayoutInflater.from(context).inflate(R.layout.checkout_part_view, null);
                final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
                invenDialog.setContentView(checkoutCompletedView);
                invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 300));
                //点击外部不消失
                invenDialog.setCancelable(false);
                invenDialog.show();

                final TextView checkout_unAmountTxt = (TextView) checkoutCompletedView.findViewById(R.id.checkout_unAmountTxt);
                // Remainder after this payment and the write-off, e.g. 30.00 after paying 20.00 of
                // 50.00 with no write-off.
                checkout_unAmountTxt.setText(BigDecimalUtils.roundToString(getUnAmount(), 2));
                final Button checkout_contBtn = (Button) checkoutCompletedView.findViewById(R.id.checkout_contBtn);
                // Continue only closes the dialog; the dismiss listener below unlocks the screen
                // for the next payment.
                checkout_contBtn.setOnClickListener(new View.OnClickListener() {//继续结账
                    @Override
                    public void onClick(View v) {
                        if (invenDialog != null) {
                            invenDialog.dismiss();
                        }
                        MyLogger.info(true,TAG,"继续支付");
                    }
                });

                invenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal releases the lock, not just the continue button.
                        checkEnd = true;//解锁
                    }
                });

            }

        }
        //全价支付
        else {
            // Anything at or above the amount due settles the order. zeroAmount is passed so the
            // write-off goes with it. saveOrderRes is cleared only once the order is settled, so a
            // refused payment still leaves an earlier partial payment to be stored on leaving.
            boolean res = stOrderService.allCheckout(amount, payType, zeroAmount, aliorwxtype, payCode);
            if (res) {
                saveOrderRes = false;
                //寄存取餐才做
                St_Order stOrder = stOrderService.getStOrder();
                // Orders without a table are finished right here with an end time, END state, no
                // table and the current staff member as closer. Orders with a table only move from
                // NOTORDER to HAVEORDER and stay open.
                if (retain) {
                    stOrder.setEndtime(new Date());
                    stOrder.setState(St_Order.State.END.state);
                    stOrder.setWithtable(false);
                    stOrder.setEndperson(PmtService.getInstance().getPersonId());
                } else {
                    if (stOrder.getState() == St_Order.State.NOTORDER.state) {
                        stOrder.setState(St_Order.State.HAVEORDER.state);
                    }
                }
                // Receipt, kitchen print and consumption report run in this order, each after the
                // state changes above.
                stOrderService.thisPrint();//结账小票
                stOrderService.kitPrint(false);//厨打
                stOrderService.consume();					//消费
                // Refreshes labels and panels before the result dialog so they show what is left
                // after settlement.
                initData();
                showCheckoutSuccess(stOrderService);
            }
        }


    }

    /**
     * Shows the settled order's total, collected money, write-off and charge, with buttons to
     * reprint and to go home. The dialog cannot be cancelled, so leaving it needs the confirm
     * button.
     */
    private void showCheckoutSuccess(final StOrderService stOrderService) {


        View checkoutCompletedView = LayoutInflater.from(context).inflate(R.layout.checkout_completed_view, null);
        Dialog invenDialog = new BaseDialog(context, R.style.dialog);
        invenDialog.setContentView(checkoutCompletedView);
        invenDialog.getWindow().setLayout(
                Utils.dip2px(context, 300),
                Utils.dip2px(context, 350)
        );
        //点击外部不消失
        invenDialog.setCancelable(false);
        invenDialog.show();

        // Final copy so the confirm listener can dismiss this dialog.
        final Dialog finalInvenDialog = invenDialog;
        invenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unlocks whenever the dialog closes, not only through the confirm button.
                checkEnd = true;//解锁
            }
        });

        // Refreshes once more so the panels match the order whose figures are filled in below.
        initData();
        TextView fullPriceTxt = (TextView) checkoutCompletedView.findViewById(R.id.fullPriceTxt);
        fullPriceTxt.setText(BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(), 2));
        TextView factAmoutTxt = (TextView) checkoutCompletedView.findViewById(R.id.factAmoutTxt);
        factAmoutTxt.setText(BigDecimalUtils.roundToString(stOrderService.getStOrder().getCollMoney(), 2));
        TextView chargeAmountTxt = (TextView) checkoutCompletedView.findViewById(R.id.chargeAmountTxt);
        TextView zeroPriceTxt = (TextView) checkoutCompletedView.findViewById(R.id.zeroPriceTxt);
        zeroPriceTxt.setText(BigDecimalUtils.roundToString(stOrderService.getStOrder().getZeroamountToBig(), 2));
        chargeAmountTxt.setText(BigDecimalUtils.roundToString(stOrderService.getStOrder().getChargeToBig(), 2));
        // Reprints the checkout receipt and the kitchen tickets for the same order; the dialog
        // stays open.
        Button reorderBtn = (Button) checkoutCompletedView.findViewById(R.id.reorderBtn);//补打
        reorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintService.getInstance().print_order_repair(stOrderService, Sys_Printer.Type.CHECKOUT.type);
                //补打厨打
                KitPintService.getInstance().repairPrint(stOrderService);
            }
        });
        Button gohomeBtn = (Button) checkoutCompletedView.findViewById(R.id.confirmBtn);
        gohomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalInvenDialog != null) {
                    finalInvenDialog.dismiss();
                }
                // goHome finishes this activity; saveOrderRes is already false after a full
                // settlement, so onDestroy stores nothing more.
                goHome();
            }
        });
    }

    /**
     * Goes to the store manager screen when MyApp.isBoss is set, otherwise to the home screen.
     * CLEAR_TOP removes screens above the target, an OrderCenterEvent is posted for its
     * subscribers, and finish closes this screen.
     */
    private void goHome() {
        Intent intent ;
        if(MyApp.isBoss){
            intent = new Intent(this,StoreManageActivity.class);
        }else {
            intent = new Intent(this, HomeActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        MyEventUtils.getDefault().post(new OrderCenterEvent());
        finish();
    }

    /** 订单初始化 */
    private void initData() {
        //抹零方式
        try {
            // A zerotype of 1 chooses rounding, any other value chooses cutting; when the setting
            // cannot be read, rounding is used.
            if (BsStoreParaDb.getInstance().getStorePara().getZerotype() == 1) {//1是四舍五入
                zeroRounded = true;
            } else {
                zeroRounded = false;
            }
        } catch (Exception e) {
            zeroRounded = true;
        }

        // Clears the one-shot query flags, so the next successful poll may call checkout again.
        aliquert = false;
        wxquert = false;

        // Loaded afresh on each refresh, since payments during checkout can change the order.
        payCode = stOrderService.getStOrder().getPayCode();
        // A table id means the order stays at its table and retain is false; no table means
        // retain, which ends the order on full settlement.
        if (stOrderService.getStOrder().getTableid() != null) {//堂吃
            retain = false;
        } else {
            retain = true;
        }
        amounTxt.setText(BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(), 2));

        Log.e("zlq", "订单:现金支付了" + stOrderService.getStOrder().getCashamountToBig());
        MyLogger.info(true,TAG,"订单:现金支付了" + stOrderService.getStOrder().getCashamountToBig());
        // Each method label gets its paid sum on a second line once that method has taken money,
        // e.g. 20.00 in cash shows the cash label, a line break, the money label and 20.00. Null
        // or zero leaves only the name.
        if (stOrderService.getStOrder().getCashamountToBig() != null && stOrderService.getStOrder().getCashamountToBig().doubleValue() > 0) {
            cashRdBtn.setText(new StringBuilder(context.getString(R.string.cash)).append("\n").append(context.getString(R.string.money))
                    .append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getCashamountToBig(), 2)));
        } else {
            cashRdBtn.setText(context.getString(R.string.cash));
        }

        if (stOrderService.getStOrder().getOnlineamountToBig() != null && stOrderService.getStOrder().getOnlineamountToBig().doubleValue() > 0) {
            onlineRdBtn.setText(new StringBuilder(context.getString(R.string.olinepay)).append("\n").append(context.getString(R.string.money))
                    .append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getOnlineamountToBig(), 2)));
        } else {
            onlineRdBtn.setText(context.getString(R.string.olinepay));
        }

        if (stOrderService.getStOrder().getCardamountToBig() != null && stOrderService.getStOrder().getCardamountToBig().doubleValue() > 0) {
            vipRdBtn.setText(new StringBuilder(context.getString(R.string.member)).append("\n").append(context.getString(R.string.money))
                    .append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getCardamountToBig(), 2)));
        } else {
            vipRdBtn.setText(context.getString(R.string.member));
        }
        // Panels that already exist get the new unpaid figure; panels not yet built get it when
        // radBtn, defaultFragment or loginVipOk creates them.
        if (cashFragment != null) {
            cashFragment.setUnAmount(getUnAmount());
        }
        if (olineFragment != null) {
            olineFragment.setUnAmount(getUnAmount());
        }
        if (vipFragment != null) {
            // The member panel also receives the member attached to the order.
            vipFragment.setUnAmount(getUnAmount(), stOrderService.getVipUser());
        }

    }

    /** 获取未支付金额*/
    public BigDecimal getUnAmount() {
        // Unpaid sum from the order minus the write-off, with zero and negative results set to
        // 0.00. With 23.47 unpaid, a write-off of 0.47 gives 23.00 and one of -0.03 gives 23.50;
        // with 0.30 unpaid and a write-off of 0.47 the result is 0.00.
        BigDecimal unAmountBg = BigDecimalUtils.sub(stOrderService.getUnAmount(), zeroAmount);
        if (unAmountBg.doubleValue() <= 0) {
            unAmountBg = new BigDecimal("0.00");
        }
        return unAmountBg;
    }


     /** 更新抹零后的金额UI */
    public void updateZeroAmountTxt(){

        // Called after every write-off choice so the label and every live panel show the new
        // unpaid sum; the order total and method labels are not touched.
        zeroAmounTxt.setText(BigDecimalUtils.roundToString(zeroAmount,2));
        if (cashFragment!=null){
            cashFragment.setUnAmount(getUnAmount());
        }
        if (olineFragment!=null){
            olineFragment.setUnAmount(getUnAmount());
        }
        if (vipFragment!=null){
            vipFragment.setUnAmount(getUnAmount(),stOrderService.getVipUser());
        }
    }

    /**
     * 会员登陆成功
     * @param mbMember
     */
    public void loginVipOk(Mb_Member mbMember){
        //订单关联会员
        stOrderService.setVipUser(mbMember);
        // The old member panel is removed and a fresh one added in the same transaction, so the
        // panel is built with the member just attached rather than a previous one.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (vipFragment!=null){
            ft.remove(vipFragment);
            vipFragment=null;
        }

        // Hides the other panels, the login panel included, before the member panel is added.
        hidtFragment(ft);
        if (vipFragment==null){
            vipFragment = new CheckoutVipFragment();
            vipFragment.setUnAmount(getUnAmount(),stOrderService.getVipUser());
            ft.add(R.id.fragment,vipFragment,"vip");
        }
        else{
            vipFragment.setUnAmount(getUnAmount(),stOrderService.getVipUser());
            ft.show(vipFragment);
        }
        // commit only schedules the change; the fragment manager applies it later on the main
        // thread.
        ft.commit();
    }

    /**  默认选中现金支付*/
    private void defaultFragment(){
        // Looking up by tag picks up panels the fragment manager restored after the activity was
        // recreated, so new ones are not stacked on top of them.
        cashFragment = (CheckoutCashFragment) fragmentManager.findFragmentByTag("cash");
        olineFragment = (CheckoutOlineFragment) fragmentManager.findFragmentByTag("oline");
        vipFragment = (CheckoutVipFragment) fragmentManager.findFragmentByTag("vip");
        vipLoginFragment = (CheckoutVipLoginFragment) fragmentManager.findFragmentByTag("vipLogin");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hidtFragment(ft);

        // A new cash panel gets the unpaid sum before being added; a kept one gets it refreshed
        // and is shown.
        if (cashFragment==null){
            cashFragment = new CheckoutCashFragment();
            cashFragment.setUnAmount(getUnAmount());
            ft.add(R.id.fragment,cashFragment,"cash");
        }
        else{
            cashFragment.setUnAmount(getUnAmount());
            ft.show(cashFragment);
        }
        ft.commit();
    }

    /** 隐藏所有Fragment*/
    private void hidtFragment(FragmentTransaction fragmentTransaction){
        // Hides only the panels that exist; each caller then shows or adds exactly one.
        if (cashFragment!=null){
            fragmentTransaction.hide(cashFragment);
        }
        if (olineFragment!=null){
            fragmentTransaction.hide(olineFragment);
        }
        if (vipFragment!=null){
            fragmentTransaction.hide(vipFragment);
        }
        if (vipLoginFragment!=null){
            fragmentTransaction.hide(vipLoginFragment);
        }
    }

    /** 支付方式切换监听*/
    public void radBtn(View v){
        // One transaction per tap: hide every panel, then add the chosen one or show it with a
        // fresh unpaid sum.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (v.getId()){

            case R.id.cashRdBtn: //现金支付
                hidtFragment(ft);
                if (cashFragment==null){
                    cashFragment = new CheckoutCashFragment();
                    cashFragment.setUnAmount(getUnAmount());
                    ft.add(R.id.fragment, cashFragment, "cash");
                }
                else{
                    cashFragment.setUnAmount(getUnAmount());
                    ft.show(cashFragment);
                }
                break;

            case R.id.onlineRdBtn: //在线交易
            // The bank card choice falls through to the online panel.
            case R.id.bankcardRdBtn:
                hidtFragment(ft);
                if (olineFragment==null){
                    olineFragment = new CheckoutOlineFragment();
                    olineFragment.setUnAmount(getUnAmount());
                    ft.add(R.id.fragment,olineFragment,"oline");
                }
                else{
                    olineFragment.setUnAmount(getUnAmount());
                    ft.show(olineFragment);
                }
                break;

            case R.id.vipRdBtn: //会员支付
                hidtFragment(ft);
                // Without a member on the order the login panel is shown; once a member logs in,
                // loginVipOk puts the payment panel in its place.
                if (stOrderService.getVipUser()==null){ //(会员登陆)
                    if (vipLoginFragment==null){
                        vipLoginFragment = new CheckoutVipLoginFragment();
                        ft.add(R.id.fragment, vipLoginFragment, "vipLogin");
                    }
                    else{
                        ft.show(vipLoginFragment);
                    }
                }
                else{
                    if (vipFragment==null){
                        vipFragment = new CheckoutVipFragment();
                        vipFragment.setUnAmount(getUnAmount(),stOrderService.getVipUser());
                        ft.add(R.id.fragment, vipFragment, "vip");
                    }
                    else{
                        vipFragment.setUnAmount(getUnAmount(),stOrderService.getVipUser());
                        ft.show(vipFragment);
                    }
                }
                break;

        }
        ft.commit();
    }

    /** 扫码支付,同一方式已支付过则提示重复 */
    public void scanCheckout(int type, String barcode, BigDecimal amount){
        // A second payment through a scan channel that already holds money is refused with a
        // toast, e.g. an order with 10.00 paid by WeChat barcode cannot take another WeChat
        // barcode payment. The four checks cover the four scan pay types; any other type goes
        // straight to ScanAsyn.
        if(type == Type.WECHAT_PAY.type && stOrderService.getStOrder().getWxamountToBig() != null
                && stOrderService.getStOrder().getWxamountToBig().doubleValue() > 0){
            showToast(context.getString(R.string.wx_scan_repeat));
        }
        else if(type == Type.WECHAT_CODE.type && stOrderService.getStOrder().getWxqramountToBig() != null
                && stOrderService.getStOrder().getWxqramountToBig().doubleValue() > 0){
            showToast(context.getString(R.string.wx_qrcode_repeat));
        }
        else if(type == Type.ALIPAY.type && stOrderService.getStOrder().getAliamountToBig() != null
                && stOrderService.getStOrder().getAliamountToBig().doubleValue() > 0){
            showToast(context.getString(R.string.ali_scan_repeat));
        }
        else if(type == Type.ALIPAY_CODE.type && stOrderService.getStOrder().getAliqramountToBig() != null
                && stOrderService.getStOrder().getAliqramountToBig().doubleValue() > 0){
            showToast(context.getString(R.string.ali_qrcode_repeat));
        }
        else{
            // Runs on the thread pool so this task and the poll tasks it starts can overlap
            // instead of queuing on AsyncTask's default serial executor.
            new ScanAsyn(type, barcode, amount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * With a partial payment pending, stores the order and goes home; otherwise closes the screen
     * and leaves the order as it came in.
     */
    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(saveOrderRes){
                // Cleared first so onDestroy, reached through goHome's finish, does not store the
                // order a second time.
                saveOrderRes = false;
                stOrderService.preorder(true);
                goHome();
            }else {
                finish();
            }
        }
    };

    /** 抹零按钮点击监听 */
    private View.OnClickListener zeroBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Builds the write-off popup below zeroBtn; each of the four choices gets the popup as
            // its tag so its listener can close it after applying the choice.
            MyPopupWindow myPopupWindow = new MyPopupWindow(context, Utils.dip2px(context, 20), Utils.dip2px(context, -10));
            myPopupWindow.setOrientation(MyPopupWindow.Orientation.BOTTOM.getOrientation());
            myPopupWindow.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            PopupWindow popupWindow = myPopupWindow.showPopup(zeroBtn, R.layout.checkout_zero_view);
            View rootView = myPopupWindow.rootView;
            final Button notBtn = (Button) rootView.findViewById(R.id.notBtn);
            notBtn.setTag(popupWindow);
            notBtn.setOnClickListener(zeroNotOnClick);
            final Button sentBtn = (Button) rootView.findViewById(R.id.sentBtn);
            sentBtn.setTag(popupWindow);
            sentBtn.setOnClickListener(zeroSentBtnOnClick);
            final Button dimeBtn = (Button) rootView.findViewById(R.id.dimeBtn);
            dimeBtn.setTag(popupWindow);
            dimeBtn.setOnClickListener(zeroDimeBtnOnClick);
            final Button dollarBtn = (Button) rootView.findViewById(R.id.dollarBtn);
            dollarBtn.setTag(popupWindow);
            dollarBtn.setOnClickListener(zeroDollarBtnOnClick);
            // With language setting 1, the dime and dollar buttons and the dime_view and
            // dollar_view views are hidden, leaving the none and cent choices.
            if(SettingPrefs.getInstance().getLanguage() == 1){
                dimeBtn.setVisibility(View.GONE);
                dollarBtn.setVisibility(View.GONE);
                rootView.findViewById(R.id.dime_view).setVisibility(View.GONE);
                rootView.findViewById(R.id.dollar_view).setVisibility(View.GONE);
            }



        }
    };

    /** 无抹零 */
    View.OnClickListener zeroNotOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets the write-off, so getUnAmount returns the order's own unpaid sum.
            zeroAmount = new BigDecimal("0.00");
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if(popupWindow != null) {
                popupWindow.dismiss();
            }
            updateZeroAmountTxt();
            zeroBtn.setText(context.getString(R.string.zero));//无抹零
        }
    };
    /** 抹分 */
    View.OnClickListener zeroSentBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Works from the order total as two-decimal text, not from the unpaid sum.
                // Cutting: 23.47 loses its last digit to 23.4, so the write-off is 0.07. Rounding:
                // 23.47 half up to one place is 23.5, so the write-off is -0.03.
                String amountStr = BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(),2);
                BigDecimal amout = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(!zeroRounded){
                    //直接去掉最后一位
                    BigDecimal amout1 = new BigDecimal(amountStr.substring(0,amountStr.length()-1));
                    BigDecimal sentAmout =amout.subtract(amout1);
                    zeroAmount = sentAmout;
                }
                else{
                    Double sentAmout = new BigDecimal(String.valueOf(amout)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    zeroAmount = amout.subtract(new BigDecimal(sentAmout.doubleValue()));
                }
                updateZeroAmountTxt();
                zeroBtn.setText(context.getString(R.string.zero_sent));
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
                showToast(context.getString(R.string.zero_amount_error));
            }catch (Exception e){
                e.printStackTrace();
                showToast(context.getString(R.string.data_error));
            }
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if(popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /** 抹角 */
    View.OnClickListener zeroDimeBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Cutting drops the last two characters, so 23.47 becomes "23.", which BigDecimal
                // reads as 23, giving a write-off of 0.47. Rounding to whole units: 23.47 becomes
                // 23 for a write-off of 0.47, while 23.57 becomes 24 for -0.43.
                String amountStr = BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(),2);

                BigDecimal amout = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(!zeroRounded){
                    //直接去掉小数部分
                    BigDecimal amout1 = new BigDecimal(amountStr.substring(0,amountStr.length()-2));
                    BigDecimal sentAmout =amout.subtract(amout1);
                    zeroAmount = sentAmout;
                }
                else{
                    Double sentAmout = new BigDecimal(String.valueOf(amout)).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                    zeroAmount = amout.subtract(new BigDecimal(sentAmout.doubleValue()));
                }
                updateZeroAmountTxt();
                zeroBtn.setText(context.getString(R.string.zero_dime));
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
                showToast(context.getString(R.string.zero_amount_error));
            }catch (Exception e){
                e.printStackTrace();
                showToast(context.getString(R.string.data_error));
            }
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if(popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /** 抹元 */
    View.OnClickListener zeroDollarBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Cutting drops four characters and multiplies by ten to keep whole tens: 23.47
                // leaves "2", times 10 is 20, so the write-off is 3.47, and 100.00 leaves 10,
                // giving 100 and no write-off. A total below 10.00 leaves empty text, which throws
                // NumberFormatException and shows the amount error. Rounding uses scale -1: 23.47
                // gives 20 and 3.47, 27.50 gives 30 and -2.50.
                String amountStr = BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(),2);
                BigDecimal amout = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                if(!zeroRounded){
                    //直接去掉个位及小数部分
                    BigDecimal amout1 = new BigDecimal(amountStr.substring(0,amountStr.length()-4));
                    amout1 = amout1.multiply(new BigDecimal(10));
                    BigDecimal sentAmout =amout.subtract(amout1);
                    zeroAmount = sentAmout;
                }
                else{
                    Double sentAmout = new BigDecimal(String.valueOf(amout)).setScale(-1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    zeroAmount = amout.subtract(new BigDecimal(sentAmout.doubleValue()));
                }
                updateZeroAmountTxt();
                zeroBtn.setText(context.getString(R.string.zero_dollar));
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
                showToast(context.getString(R.string.zero_amount_error));
            }catch (Exception e){
                e.printStackTrace();
                showToast(context.getString(R.string.data_error));
            }
            PopupWindow popupWindow = (PopupWindow) v.getTag();
            if(popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };


    /**
     * Step codes passed to scanCheckout and ScanAsyn: pay with the customer's barcode, show a QR
     * code, poll for the result or reverse; tasks compare only the int type.
     */
    public enum Type{
        ALIPAY(11),//支付宝主扫
        ALIPAY_QUERY(12),//支付宝主扫查询
        ALIPAY_CODE(13),//支付宝被扫
        ALIPAY_REFUND(15), //支付宝退款
        ALIPAY_QUERY_CODE(14),//支付宝被扫查询
        ALIPAY_REFUND_RECHARGE(16),//充值回退
        ALIPAY_REVERS(17),//支付宝冲正
        ALIPAY_REVERS_CODE(17),//支付宝冲正
        WECHAT_REFUND_RECHARGE(27),//充值回退

        WECHAT_PAY(21),//微信主扫
        WECHAT_QUERY(22),//微信主扫查询
        WECHAT_CODE(23),//微信被扫
        WECHAT_QUERY_CODE(24),//微信被扫查询
        WECHAT_REVERSE(25),//微信主扫冲正
        WECHAT_REVERSE_CODE(26),//微信被扫冲正
        WECHAT_REFUND(27); //微信退款

        public int type = 1;
        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /** 微信、支付宝付款 异步*/
    static boolean aliquert = false;
    /**
     * One-shot guards, static so every task shares them: the first successful Alipay or WeChat
     * poll sets its flag and calls checkout, later successes are ignored until initData clears the
     * flags.
     */
    static boolean wxquert = false;
    /**
     * Each instance runs one step, and its onPostExecute starts the next step as a new instance.
     * For example WECHAT_CODE shows the QR code and starts WECHAT_QUERY_CODE, which on a failed
     * result starts WECHAT_REVERSE_CODE. Results are PayService.RsCode values.
     */
    public class ScanAsyn extends AsyncTask<String,Integer,Integer>{
        int type;//支付类型,见Type
        String barcode;
        BigDecimal amount = new BigDecimal("0.00");

        public ScanAsyn(int type,String barcode,BigDecimal amount){
            this.type = type;
            this.barcode = barcode;
            this.amount = amount;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // QR polls and every reversal run without a spinner; all other steps, barcode polls
            // included, show one.
            if(type == Type.ALIPAY_QUERY_CODE.type || type == Type.WECHAT_QUERY_CODE.type
                    || type == Type.ALIPAY_REVERS_CODE.type ||type == Type.WECHAT_REVERSE_CODE.type){//被扫查询不显示等待框
            }else if(type == Type.ALIPAY_REVERS.type||type == Type.WECHAT_REVERSE.type){//冲正不显示

            }
            else{
                m_pDialog = new ProgressDialog(context);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // QR steps get their own waiting message; the rest share the general one.
                if(type == Type.ALIPAY_CODE.type || type == Type.WECHAT_CODE.type){
                    m_pDialog.setMessage(context.getString(R.string.pay_wait_qrcode));
                }
                else{
                    m_pDialog.setMessage(context.getString(R.string.pay_wait));
                }
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(false);
                // A failure to show the dialog is only logged, so the payment call still goes
                // ahead.
                try {
                    m_pDialog.show();
                }
                catch (Exception e){
                    MyLogger.error(true,TAG,"支付异常:"+e);
                }
            }

        }
        @Override
        protected Integer doInBackground(String... strings) {
            // The order's POS code seeds a new trade code for each pay step; polls and reversals
            // read back the code already stored in payCode.
            String posOrderCode = stOrderService.getStOrder().getPosordercode();
            int result_code = 0;
            if(type == Type.WECHAT_PAY.type){//微信条形码支付 主扫
                result_code = PayService.getInstance().wxpay(barcode
                        ,payCode.getNewCode(posOrderCode,PayCode.Type.WX1.type)
                        ,amount.doubleValue());
            }
            else if(type == Type.WECHAT_CODE.type){//微信二维码支付 被扫

                // Before a new WeChat QR code is made, the WeChat cancel flag is set on every
                // polling service created so far.
                for(PayService payService : codeQueryPayList){
                    payService.setWxcancel(true);//取消所有的二维码查询
                }

                result_code = PayService.getInstance().wxpay_qrcode(
                        payCode.getNewCode(posOrderCode,PayCode.Type.WX2.type)
                        ,amount.doubleValue());

            }
            else if(type == Type.WECHAT_QUERY.type || type == Type.WECHAT_QUERY_CODE.type){//微信条码支付结果查询
                // A new PayService per poll, kept in codeQueryPayList so a later QR request can
                // cancel it; the QR poll passes 60 to wxquery and the barcode poll 6.
                PayService payService = new PayService();
                codeQueryPayList.add(payService);
                int fornum = 0;
                if(type == Type.WECHAT_QUERY_CODE.type){//微信二维码支付
                    fornum = 60;
                    result_code = payService.wxquery(payCode.getWx2(),fornum);
                }
                else{
                    fornum = 6;
                    result_code = payService.wxquery(payCode.getWx1(),fornum);
                }
            }
            else if(type == Type.WECHAT_REVERSE.type ||type == Type.WECHAT_REVERSE_CODE.type){//微信冲正

                // QR reversals use the second WeChat trade code, barcode reversals the first.
                if(type == Type.WECHAT_REVERSE_CODE.type){//微信二维码支付
                    result_code = PayService.getInstance().wxreverse(payCode.getWx2());
                }
                else{
                    result_code = PayService.getInstance().wxreverse(payCode.getWx1());
                }
            }
            else if(type == Type.ALIPAY.type){//支付宝条形码支付 主扫
                result_code = PayService.getInstance().alipay(barcode
                        ,payCode.getNewCode(posOrderCode,PayCode.Type.ALI1.type)
                        ,amount.doubleValue());
            }
            else if(type == Type.ALIPAY_CODE.type){//支付宝二维码支付 被扫
                // Before a new Alipay QR code is made, the Alipay cancel flag is set on every
                // polling service created so far.
                for(PayService payService : codeQueryPayList){
                    payService.setAlicancel(true);//取消所有的二维码查询
                }
                result_code = PayService.getInstance().alipay_qrcode(
                        payCode.getNewCode(posOrderCode,PayCode.Type.ALI2.type)
                        ,amount.doubleValue());
            }
            else if(type == Type.ALIPAY_QUERY.type || type == Type.ALIPAY_QUERY_CODE.type){//支付宝条码支付结果查询 条码用1，二维码用2
                // Same pattern as the WeChat poll; the Alipay QR poll passes 20 to aliquery and
                // the barcode poll 10.
                PayService payService = new PayService();
                codeQueryPayList.add(payService);
                if(type == Type.ALIPAY_QUERY_CODE.type){
                    result_code = payService.aliquery(payCode.getAli2(),20);
                }
                else{
                    result_code = payService.aliquery(payCode.getAli1(),10);
                }
            }
            else if(type == Type.ALIPAY_REVERS.type ||type == Type.ALIPAY_REVERS_CODE.type){//支付宝冲正 条码用1，二维码用2

                if(type == Type.ALIPAY_REVERS_CODE.type){
                    result_code = PayService.getInstance().alireverse(payCode.getAli2());
                }
                else{
                    result_code = PayService.getInstance().alireverse(payCode.getAli1());
                }
            }
            // Stays 0 when the type matches none of the branches above.
            return result_code;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
                // Barcode pay: success settles with the amount, PASSWORD means the customer still
                // has to confirm so a barcode poll starts, PRMTNULL reports missing configuration,
                // and any other code or null shows a payment error.
                if(type == Type.WECHAT_PAY.type){//微信条码支付
                    m_pDialog.hide();
                    if(result != null){
                        if(result == PayService.RsCode.SUCCESS.rsCode){//支付成功
                            checkout(amount,StOrderService.PayType.WECHAT.payType,PayService.getInstance().getWxtype());
                        }
                        else if(result == PayService.RsCode.PASSWORD.rsCode){//用户密码
                            ScanAsyn myTask = new ScanAsyn(Type.WECHAT_QUERY.type,null, amount);
                            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else if(result == PayService.RsCode.PRMTNULL.rsCode){//配置缺少
                            showToast(context.getString(R.string.wx_config_lack));
                        }
                        else {
                            showToast(context.getString(R.string.pay_error));
                            MyLogger.warn(true,TAG,"微信支付失败");

                        }
                    }
                    else{
                        showToast(context.getString(R.string.pay_error));
                    }
                }
                else if(type == Type.WECHAT_CODE.type){//微信二维码支付 被扫
                    m_pDialog.hide();
                    if(result != null){
                        if(result == PayService.RsCode.SUCCESS.rsCode){//支付成功
                            try {
                                // On a created QR code the bitmap goes to the online panel with 0
                                // for WeChat, then the QR poll starts; if that throws, the panel
                                // is given a null image.
                                olineFragment.setQrCodeBmap(PayService.getInstance().getWxQrCodeBmp(),0);
                                ScanAsyn myTask = new ScanAsyn(Type.WECHAT_QUERY_CODE.type,null,amount);
                                myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            catch (Exception e){
                                olineFragment.setQrCodeBmap(null,0);
                            }
                        }
                        else if(result == PayService.RsCode.PASSWORD.rsCode){//用户密码
                            showToast(context.getString(R.string.pay_password_inputting));
                        }
                        else if(result == PayService.RsCode.PRMTNULL.rsCode){//配置缺少
                            showToast(context.getString(R.string.wx_config_lack));
                        }
                    }
                    else{
                        olineFragment.setQrCodeBmap(null,0);
                    }
                }
                else if(type == Type.WECHAT_QUERY.type || type == Type.WECHAT_QUERY_CODE.type){
                    m_pDialog.hide();
                    // Only the first success per refresh calls checkout, QR polls settling as
                    // WECHATCODE and barcode polls as WECHAT. CANCEL does nothing, PRMTNULL shows
                    // the configuration toast, and any other code starts the matching reversal.
                    if(result == PayService.RsCode.SUCCESS.rsCode){//支付成功
                        if(!wxquert){
                            wxquert = true;
                            if(type == Type.WECHAT_QUERY_CODE.type){
                                checkout(amount,StOrderService.PayType.WECHATCODE.payType,PayService.getInstance().getWxtype());
                            }
                            else{
                                checkout(amount,StOrderService.PayType.WECHAT.payType,PayService.getInstance().getWxtype());
                            }
                        }


                    }else if(result == PayService.RsCode.PRMTNULL.rsCode){//配置缺少
                        showToast(context.getString(R.string.wx_config_lack));
                    }
                    else if(result == PayService.RsCode.CANCEL.rsCode){//取消

                    }else{
                        //冲正
                        if(type == Type.WECHAT_QUERY_CODE.type){
                            ScanAsyn myTask = new ScanAsyn(Type.WECHAT_REVERSE_CODE.type,null,amount);
                            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else{
                            ScanAsyn myTask = new ScanAsyn(Type.WECHAT_REVERSE.type,null,amount);
                            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
                else if(type == Type.WECHAT_REVERSE.type ||type == Type.WECHAT_REVERSE_CODE.type){

                    // The toast appears only when the reversal succeeded, telling the cashier the
                    // payment failed; other reversal results stay silent.
                    if(result == PayService.RsCode.SUCCESS.rsCode){//支付失败，冲正成功
                        showToast(context.getString(R.string.pay_error));
                    }

                }
                else if(type == Type.ALIPAY.type){//支付宝条码支付
                    m_pDialog.hide();
                    if(result != null){
                        if(result == PayService.RsCode.SUCCESS.rsCode){//支付成功
                            checkout(amount,StOrderService.PayType.ALIPAY.payType,PayService.getInstance().getAlitype());
                        }
                        else if(result == PayService.RsCode.PASSWORD.rsCode){//用户密码
                            ScanAsyn myTask = new ScanAsyn(Type.ALIPAY_QUERY.type,null,amount);
                            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else if(result == PayService.RsCode.PRMTNULL.rsCode){//配置缺少

                        }
                        else {
                            showToast(context.getString(R.string.pay_error));
                            MyLogger.warn(true,TAG,"支付宝支付失败");
                        }
                    }
                }
                else if(type == Type.ALIPAY_CODE.type){//支付宝二维码支付 被扫
                    m_pDialog.hide();
                    if(result != null){
                        if(result == PayService.RsCode.SUCCESS.rsCode){//支付成功
                            try {
                                // On a created QR code the bitmap goes to the online panel with 1
                                // for Alipay, then the Alipay QR poll starts.
                                olineFragment.setQrCodeBmap(PayService.getInstance().getAliQrCodeBmp(),1);
                                ScanAsyn myTask = new ScanAsyn(Type.ALIPAY_QUERY_CODE.type,null,amount);
                                myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                olineFragment.setQrCodeBmap(null,1);
                            }

                        }
                        else if(result == PayService.RsCode.PRMTNULL.rsCode){//配置缺少
                            showToast(context.getString(R.string.ali_config_lack));
                        }
                        else{
                            olineFragment.setQrCodeBmap(null,1);
                        }
                    }
                }
                else if(type == Type.ALIPAY_QUERY.type || type == Type.ALIPAY_QUERY_CODE.type){//支付宝支付结果查询
                    // The Alipay QR poll showed no spinner, so only the barcode poll hides one.
                    if(type != Type.ALIPAY_QUERY_CODE.type){
                        m_pDialog.hide();
                    }
                    // Success settles once per refresh, as ALICODE for QR polls and ALIPAY for
                    // barcode polls; CANCEL does nothing and any other code starts the matching
                    // reversal.
                    if(result == PayService.RsCode.SUCCESS.rsCode){//支付成功
                        if(!aliquert){
                            aliquert = true;
                            if(type == Type.ALIPAY_QUERY_CODE.type){
                                checkout(amount,StOrderService.PayType.ALICODE.payType,PayService.getInstance().getAlitype());
                            }
                            else{
                                checkout(amount,StOrderService.PayType.ALIPAY.payType,PayService.getInstance().getAlitype());
                            }

                        }
                    }
                    else if(result == PayService.RsCode.CANCEL.rsCode){//取消

                    }
                    else{
                        //冲正

                        if(type == Type.ALIPAY_QUERY_CODE.type){
                            ScanAsyn myTask = new ScanAsyn(Type.ALIPAY_REVERS_CODE.type,null,amount);
                            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else{
                            ScanAsyn myTask = new ScanAsyn(Type.ALIPAY_REVERS.type,null,amount);
                            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                }
                else if(type == Type.ALIPAY_REVERS.type ||type == Type.ALIPAY_REVERS_CODE.type){
                    if(result == PayService.RsCode.SUCCESS.rsCode){//支付失败，冲正成功
                        showToast(context.getString(R.string.pay_error));
                    }
                    else{
                        //其他暂不处理
                    }
                }
                else{
                    // Any other type only hides the stored spinner.
                    m_pDialog.hide();
                }

        }
    }

    /**
     * 消费异步
     */
    class ConsumAsyn extends WeakAsyncTask<String, Integer, String, CheckoutActivity> {

        /**
         * Copy of the order that is changed and sent in the background; the live order is replaced
         * by it only after the server answers.
         */
        St_Order cloneOrder = null;

        /**
         * Holds the activity through a weak reference given to WeakAsyncTask.
         */
        protected ConsumAsyn(WeakReference<CheckoutActivity> mTarget) {
            super(mTarget);
        }
        @Override
        protected void onPreExecute(CheckoutActivity checkoutActivity) {

        }

        @Override
        protected String doInBackground(CheckoutActivity checkoutActivity, String... strings) {

            try {
                cloneOrder = (St_Order) stOrderService.getStOrder().clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            //去掉手续费
            if((cloneOrder.getCashamountToBig()!=null)&&cloneOrder.getCashamountToBig().doubleValue() > 0){
                // Example: a cash amount of 100.00 with a charge of 3.50 is sent as 96.50 in cash;
                // orders without cash keep their amounts.
                cloneOrder.setCashamountToBig(cloneOrder.getCashamountToBig().subtract(cloneOrder.getChargeToBig()));
            }
            //设置支付,修改订单状态
            cloneOrder.setPaytime(new Date());//设置支付时间
            cloneOrder.setReceiveperson(PmtService.getInstance().getPersonId());//设置收银员;
            // The real amount sent is taken from getCollFacMoney, set after the time and cashier
            // fields.
            cloneOrder.setFactamountToBig(cloneOrder.getCollFacMoney());//设置实收金额
            cloneOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);
            cloneOrder.setRectime(new Date());//设置收款时间
            if(retain){//寄存取餐
                cloneOrder.setEndtime(new Date());
                cloneOrder.setState(St_Order.State.END.state);
                cloneOrder.setWithtable(false);
                cloneOrder.setEndperson(PmtService.getInstance().getPersonId());
            }else{//堂吃外卖外送
                if(cloneOrder.getState() == St_Order.State.NOTORDER.state)
                    cloneOrder.setState(St_Order.State.HAVEORDER.state);
            }

            // These run after the branch above, so the copy is always sent as END and CHECKOUT;
            // the branch still decides the end time, the table flag and the closer.
            cloneOrder.setState(St_Order.State.END.state);
            cloneOrder.setPaystate(St_Order.PayState.CHECKOUT.payState);

            //发送消费订单
            List<St_OrderDishes> cloneStOrderDishesList = new ArrayList<>();
            List<St_OrderPackage> cloneStOrderPackageList = new ArrayList<>();
            List<St_OrderDishesProperty> cloneStOrderPropertyList = new ArrayList<>();
            cloneStOrderDishesList.addAll(stOrderService.getOrderDishesList());
            for(Long odId : stOrderService.getPackMap().keySet()){
                cloneStOrderPackageList.addAll((Collection) stOrderService.getPackMap().get(odId));
            }
            for(Long odId : stOrderService.getPtyMap().keySet()){
                cloneStOrderPropertyList.addAll((Collection) stOrderService.getPtyMap().get(odId));
            }

            // Sends the copy with its lists and benefit entries; onPostExecute treats a null
            // answer as failure.
            String resulet = ConsumeHttp.consume(cloneOrder,cloneStOrderDishesList,cloneStOrderPackageList
                    ,cloneStOrderPropertyList,stOrderService.getBenefitEntiyBenfList());
            return resulet;
        }

        @Override
        protected void onPostExecute(final CheckoutActivity checkoutActivity, String resulet) {

            if(resulet != null){

                // On an answer the copy becomes the order and takes the version and order code
                // from the parsed Order_Report before preorder(false) runs.
                stOrderService.setStOrder(cloneOrder);
                St_Order tmporder = stOrderService.getStOrder();
                Order_Report orderReport = new Gson().fromJson(resulet, new TypeToken<Order_Report>(){}.getType());
                tmporder.setVer(orderReport.getVer());
                tmporder.setOrdercode(orderReport.getCode());

                stOrderService.preorder(false);

                // Orders with a table also update that table through MyApp.tableService.
                if(stOrderService.getStOrder().getTableid() != null){
                    MyApp.tableService.updateTable(stOrderService.getStOrder());
                }
                View checkoutCompletedView = LayoutInflater.from(context).inflate(R.layout.checkout_completed_view,null);
                Dialog invenDialog = new BaseDialog(context,R.style.dialog);;
                invenDialog.setContentView(checkoutCompletedView);
                invenDialog.getWindow().setLayout(
                        Utils.dip2px(context,300),Utils.dip2px(context, 350));
                //点击外部不消失
                invenDialog.setCancelable(false);
                invenDialog.show();
                invenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkoutActivity.checkEnd = true;//解锁
                    }
                });
                initData();
                showCheckoutSuccess(stOrderService);

            } else {
                //请重新点击支付
                stOrderService.checkoutError();
                // Unlocks so the cashier can try the payment again after checkoutError.
                checkEnd = true;//解锁
            }
        }
    }


    /**
     * Each poll task adds its PayService here; a new QR request walks the list to set the cancel
     * flag on earlier polls.
     */
    List<PayService> codeQueryPayList = new ArrayList<>();//扫码查询Service集合，用于控制查询时的取消效果


    @Override
    protected void onDestroy() {
        // If a partial payment is still pending when the screen goes away, the order is stored and
        // close=true is set as the result for the caller.
        if(saveOrderRes){
            stOrderService.preorder(true);
            Intent intent = new Intent();
            intent.putExtra("close",true);
            setResult(RESULT_OK, intent);
        }

        MyLogger.info(true,TAG,"支付界面销毁");
        super.onDestroy();
    }

    /**
     * Gives other code the retain flag as last set by initData or setRetain.
     */
    public boolean getRetain() {
        return retain;
    }

    /**
     * Lasts only until the next initData, which recomputes retain from the table id.
     */
    public void setRetain(boolean retain) {
        this.retain=retain;
    }

    public boolean getInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 both deliver a member in the mMember extra and go to loginVipOk;
        // other results and missing extras are ignored.
        if (requestCode==1&&resultCode==RESULT_OK){//会员登陆成功返回值
            if (data!=null&&data.getSerializableExtra("mMember")!=null){
                loginVipOk((Mb_Member) data.getSerializableExtra("mMember"));
            }
        }
        else if(requestCode==2&&resultCode==RESULT_OK){//会员登陆成功返回值
            if (data!=null&&data.getSerializableExtra("mMember")!=null){
                loginVipOk((Mb_Member) data.getSerializableExtra("mMember"));
            }
        }
    }

    /** 订单号复制 */
    private void setStOrderSourceCode(int payType, int aliorwxtype){
        // Only payments made through Newland change the source code. The trade code is taken from
        // payCode by pay type: WECHAT uses the first WeChat code, WECHATCODE the second, ALIPAY
        // the first Alipay code and ALICODE the second.
        if(aliorwxtype == St_Order.Wxtype.NEWLAND.wxtype){//新大陆

            St_Order stOrder = stOrderService.getStOrder();
            StringBuilder builder = new StringBuilder();

            String tradeNo = "";
            if (payType== StOrderService.PayType.WECHAT.payType) {
                tradeNo = payCode.getWx1();
            }
            if(payType== StOrderService.PayType.WECHATCODE.payType) {
                tradeNo = payCode.getWx2();
            }
            if(payType== StOrderService.PayType.ALIPAY.payType) {
                tradeNo = payCode.getAli1();
            }
            if(payType== StOrderService.PayType.ALICODE.payType) {
                tradeNo = payCode.getAli2();
            }

            // Without a stored Newland order for that trade code the source code is left
            // unchanged.
            NewLandOrder order = NewLandDb.getInstance().getOrder(tradeNo);
            if(order != null) {
                String orderNo = order.getOrderno();
                String sourcecode = stOrder.getSourcecode();
                // Joins the existing source code and the Newland order number with commas and
                // drops the leading comma: source "A1" and order "N9" build ",A1,N9", stored as
                // "A1,N9". When both are empty the source code is left as it was.
                if(!TextUtils.isEmpty(sourcecode)){
                    builder.append(",").append(sourcecode);
                }
                if(!TextUtils.isEmpty(orderNo)){
                    builder.append(",").append(orderNo);
                }
                if(builder.length()>0){
                    builder.deleteCharAt(0);
                    stOrder.setSourcecode(builder.toString());
                }
            }

        }

    }

}
