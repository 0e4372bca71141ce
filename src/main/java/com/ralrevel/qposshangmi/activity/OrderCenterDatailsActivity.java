/*
 * Shows one point-of-sale order and offers the actions that fit its state: checking out, adding
 * dishes, accepting or refusing a pending order, reprinting, refunding, merging, moving dishes,
 * changing table, and ending or retreating the order. onCreate reads a serialized StOrderService
 * from the launching Intent, and init then fills the header text, builds the dish list adapter and
 * wires the buttons according to the order state. The StOrderService field is the shared state
 * that every click handler reads and changes. Actions that need another order or table start a
 * child activity with a ReqCode, and onActivityResult shows a confirmation dialog for the returned
 * choice. Every change that succeeds ends in resumeFishish, which returns RESULT_OK with
 * resume=true before the screen closes.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.RequestCommon;
import com.selrenia.domain.common.kdsUtils.udpUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.common.utils.WeakAsyncTask;
import com.selrenia.domain.entity.PayCode;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.service.KitPintService;
import com.selrenia.domain.service.PrintService;
import com.selrenia.domain.service.ReasonService;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.OrderSureHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderCenterDatailsAdapter;
import com.ralrevel.qposshangmi.adapter.ReasonAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.ralrevel.qposshangmi.viewutil.MyPopupWindow;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ViewInject;

public class OrderCenterDatailsActivity extends BaseActivity {
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.cancelCheckBtn)
    Button cancelCheckBtn;
    @ViewInject(R.id.checkoutBtn)
    Button checkoutBtn;
    @ViewInject(R.id.confirmCheckBtn)
    Button confirmCheckBtn;
    @ViewInject(R.id.confirmcheckCon)
    ConstraintLayout confirmcheckCon;
    @ViewInject(R.id.dishesListView)
    ListView dishesListView;
    @ViewInject(R.id.moreImgBtn)
    ImageButton moreImgBtn;
    @ViewInject(R.id.numPriceTxt)
    TextView numPriceTxt;
    @ViewInject(R.id.orderCodeTxt)
    TextView orderCodeTxt;
    @ViewInject(R.id.payTypeTxt)
    TextView payTypeTxt;
    @ViewInject(R.id.printBtn)
    Button printBtn;
    @ViewInject(R.id.remarkTxt)
    TextView remarkTxt;
    @ViewInject(R.id.tableNameTxt)
    TextView tableNameTxt;
    @ViewInject(R.id.tablenumTxt)
    TextView tablenumTxt;
    @ViewInject(R.id.timeTxt)
    TextView timeTxt;
    @ViewInject(R.id.tradeNoText)
    TextView tradeNoText;
    /**
     * Holds this activity and is set in onCreate before init runs, so handlers and dialogs use it
     * for inflating views and reading strings.
     */
    Context context;
    /**
     * Created in init from the service's typed dish list and its pack and property maps; showCheck
     * switches its mode and the dish-move flow reads its check map.
     */
    OrderCenterDatailsAdapter centerDatailsAdapter;
    /**
     * Set only by moreImgBtnOnClick so that the merge, move, change-table, retreat and end
     * handlers can dismiss the popup before they act.
     */
    PopupWindow popupWindow;
    String money;
    /**
     * Kept as a field so the confirm button in the retreat dialog can read back the ReasonService
     * after the user picks tags.
     */
    ReasonAdapter reasonAdapter;
    /**
     * Deserialized from the "stOrderService" extra in onCreate; init and every handler assume it
     * is non-null and that getStOrder returns the order being shown.
     */
    StOrderService stOrderService;
    int reqCode;
    /**
     * Formats the open time with a two-digit year followed by 24-hour time.
     */
    SimpleDateFormat sdf;

    /**
     * Builds the payment-method label by joining, with commas, each method whose amount is present
     * and above zero, in the fixed order cash, WeChat, Alipay, member card. For example, cash 10
     * and Alipay QR 5 with all others zero or null yields the prefix followed by "cash,alipay" in
     * the current locale's strings.
     */
    private void setPayTypeTxt(St_Order st_order) {
        StringBuilder sb = new StringBuilder(context.getString(R.string.paymethod_colon));
        // Records whether any method has been appended yet, so later methods add a comma only
        // after an earlier one.
        boolean isadd = false;
        if (st_order.getCashamountToBig() != null && st_order.getCashamountToBig().doubleValue() > 0) {
            sb.append(context.getString(R.string.cash));
            isadd = true;
        }
        // The two WeChat amount fields count as one method, so either being positive appends the
        // WeChat label only once. The Alipay pair below works the same way.
        if ((st_order.getWxamountToBig() != null && st_order.getWxamountToBig().doubleValue() > 0)
                || (st_order.getWxqramountToBig() != null && st_order.getWxqramountToBig().doubleValue() > 0)) {
            if (isadd)
                sb.append(",");
            sb.append(context.getString(R.string.wechat));
            isadd = true;
        }
        if ((st_order.getAliamountToBig() != null && st_order.getAliamountToBig().doubleValue() > 0)
                || (st_order.getAliqramountToBig() != null && st_order.getAliqramountToBig().doubleValue() > 0)) {
            if (isadd)
                sb.append(",");
            sb.append(context.getString(R.string.alipay));
            isadd = true;
        }
        if (st_order.getCardamountToBig() != null && st_order.getCardamountToBig().doubleValue() > 0) {
            if (isadd)
                sb.append(",");
            sb.append(context.getString(R.string.member));
            isadd = true;
        }
        // When no amount is positive, a delivery-platform order shows the platform's name in place
        // of a method. Any other source is labelled as cash.
        if (!isadd) {
            // A delivery order whose detail type matches none of the three platforms leaves
            // payTypeTxt untouched.
            if (st_order.getSourcetype() == St_Order.SourceType.WAIMAI.sourceType) {
                /*外卖平台*/
                if (st_order.getSourcedetailtype() == St_Order.Sourcedetailtype.ELM.sourcedetailtype) {
                    payTypeTxt.setText(context.getString(R.string.wm_elm));
                } else if (st_order.getSourcedetailtype() == St_Order.Sourcedetailtype.MEITUAN.sourcedetailtype) {
                    payTypeTxt.setText(context.getString(R.string.wm_meituan));
                } else if (st_order.getSourcedetailtype() == St_Order.Sourcedetailtype.BAIDU.sourcedetailtype) {
                    payTypeTxt.setText(context.getString(R.string.wm_baidu));
                }
            } else {
                payTypeTxt.setText(sb.append(context.getString(R.string.cash)).toString());
            }
        } else {
            payTypeTxt.setText(sb.toString());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = OrderCenterDatailsActivity.this;
        money = context.getString(R.string.money);
        stOrderService = (StOrderService) getIntent().getSerializableExtra("stOrderService");
        sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        init();
    }


    /**
     * Branches on order state to set the checkout button's label and listener, the print button
     * label and the payment text, then fills the shared header fields and the dish list. The
     * branches are tested in order, so a REVOKE state wins over isCheckout, and isCheckout wins
     * over the plain state checks.
     */
    private void init() {
        St_Order stOrder = stOrderService.getStOrder();
        moreImgBtn.setOnClickListener(moreImgBtnOnClick);
        // A revoked order offers no further actions: both the more menu and the checkout button
        // are hidden, and only the payment methods are shown.
        if (stOrder.getState() == St_Order.State.REVOKE.state) {
            moreImgBtn.setVisibility(View.INVISIBLE);
            checkoutBtn.setVisibility(View.GONE);
            setPayTypeTxt(stOrder);
        } else if (stOrder.isCheckout()) {
            checkoutBtn.setText(R.string.checkout_counter);
            checkoutBtn.setOnClickListener(refundOnClick);
            printBtn.setText(context.getString(R.string.repair_print));
            setPayTypeTxt(stOrder);
        } else if (stOrder.getState() == St_Order.State.NOTORDER.state) {
            checkoutBtn.setText(context.getString(R.string.goOrder));
            checkoutBtn.setOnClickListener(goDishesOnClick);
            printBtn.setText(context.getString(R.string.repair_print));
            payTypeTxt.setText(new StringBuilder(context.getString(R.string.paymethod_colon)).append(context.getString(R.string.notorder)));
        } else if (stOrder.getState() == St_Order.State.HAVEORDER.state) {
            checkoutBtn.setText(context.getString(R.string.goSettlement));
            checkoutBtn.setOnClickListener(checkoutOnClick);
            printBtn.setText(context.getString(R.string.repair_print));
            payTypeTxt.setText(new StringBuilder(context.getString(R.string.paymethod_colon)).append(context.getString(R.string.order_uncheckout)));
        } else if (stOrder.getState() == St_Order.State.RETREAT_BUSIN.state) {
            moreImgBtn.setVisibility(View.INVISIBLE);
            checkoutBtn.setVisibility(View.GONE);
            payTypeTxt.setText(new StringBuilder(context.getString(R.string.paymethod_colon)).append(context.getString(R.string.returned)));
            setPayTypeTxt(stOrder);
        } else if (stOrder.getState() == St_Order.State.CHECKOUT_COUNTER.state) {
            moreImgBtn.setVisibility(View.INVISIBLE);
            checkoutBtn.setVisibility(View.GONE);
            setPayTypeTxt(stOrder);
        } else if (stOrder.getState() == St_Order.State.CHECKOUT_WAIT.state) {
            moreImgBtn.setVisibility(View.INVISIBLE);
            checkoutBtn.setText(context.getString(R.string.receiving));
            printBtn.setText(context.getString(R.string.receiving_refuse));
            payTypeTxt.setText(new StringBuilder(context.getString(R.string.paymethod_colon)).append(context.getString(R.string.unpay)));
            checkoutBtn.setTag(stOrder);
            checkoutBtn.setOnClickListener(jiedanOnClick);
            setPayTypeTxt(stOrder);
        }
        orderCodeTxt.setText(new StringBuilder(context.getString(R.string.ordercode)).append(stOrder.getPosordercode()));
        // Uses the first non-empty code in the order wx1, wx2, ali1, ali2 and cuts it at the first
        // '-'. For example, "ABC123-2" becomes "ABC123". getPayCode must not return null here.
        PayCode payCode = stOrder.getPayCode();
        StringBuilder tradeNo = new StringBuilder();
        if (!TextUtils.isEmpty(payCode.getWx1())) {
            String wx1 = payCode.getWx1();
            if (wx1.contains("-")) {
                wx1 = wx1.substring(0, wx1.indexOf("-"));
            }
            tradeNo.append(wx1);
        } else if (!TextUtils.isEmpty(payCode.getWx2())) {
            String wx2 = payCode.getWx2();
            if (wx2.contains("-")) {
                wx2 = wx2.substring(0, wx2.indexOf("-"));
            }
            tradeNo.append(wx2);
        } else if (!TextUtils.isEmpty(payCode.getAli1())) {
            String ali1 = payCode.getAli1();
            if (ali1.contains("-")) {
                ali1 = ali1.substring(0, ali1.indexOf("-"));
            }
            tradeNo.append(ali1);
        } else if (!TextUtils.isEmpty(payCode.getAli2())) {
            String ali2 = payCode.getAli2();
            if (ali2.contains("-")) {
                ali2 = ali2.substring(0, ali2.indexOf("-"));
            }
            tradeNo.append(ali2);
        }
        // The trade-number row is shown only when one of the four codes was found. Otherwise it is
        // removed from the layout.
        if (tradeNo.length() > 0) {
            tradeNoText.setVisibility(View.VISIBLE);
            tradeNo.insert(0, getResources().getString(R.string.storder_trade_no));
            tradeNoText.setText(tradeNo);
        } else
            tradeNoText.setVisibility(View.GONE);
        if (stOrder.getRemark() != null && stOrder.getRemark().length() > 0 && !stOrder.getRemark().equals("")) {
            // mxRemark is called with -1 to build the whole-order remark shown after the remark
            // prefix.
            RemarkService remarkService = new RemarkService(stOrder);
            remarkTxt.setText(new StringBuilder(context.getString(R.string.remark_colon))
                    .append(remarkService.mxRemark(-1)));
        }
        tablenumTxt.setText(new StringBuilder(String.valueOf(stOrder.getTablenum())).append(context.getString(R.string.people)));
        timeTxt.setText(sdf.format(stOrder.getOpentime()));
        tableNameTxt.setText(stOrder.getTablename() == null ? "" : stOrder.getTablename());
        // Shows the dish count and the order amount rounded to two decimal places by
        // BigDecimalUtils.
        numPriceTxt.setText(new StringBuilder(context.getString(R.string.atotal)).append(stOrder.getDishesnum())
                .append(context.getString(R.string.term)).append("/").append(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(stOrder.getAmountToBig(), 2)));
        centerDatailsAdapter = new OrderCenterDatailsAdapter(context, stOrderService.getTypeOrderDishesList(), stOrderService.getPackMap(), stOrderService.getPtyMap());
        dishesListView.setAdapter(centerDatailsAdapter);
        backImgBtn.setOnClickListener(backImgBtnOnClick);
        // The general print listener is set first. For a pending order the block below replaces it
        // with the refuse handler, so this order of assignments decides what the print button
        // does.
        printBtn.setOnClickListener(printOnClick);
        if (stOrder.getState() == St_Order.State.CHECKOUT_WAIT.state) {
            printBtn.setTag(stOrder);
            printBtn.setOnClickListener(jujieOnClick);
        }
        confirmCheckBtn.setOnClickListener(confirmCheckBtnOnClick);
        cancelCheckBtn.setOnClickListener(cancelCheckBtnOnClick);
    }

    /**
     * Accepts a pending order by sending it to the server with target state HAVEORDER on a
     * background task.
     */
    private View.OnClickListener jiedanOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            St_Order st_order = (St_Order) v.getTag();
            new PickOrderAsyn(new WeakReference<>(OrderCenterDatailsActivity.this),
                    st_order, St_Order.State.HAVEORDER.state).executeOnExecutor(Executors.newCachedThreadPool());
        }
    };

    /**
     * Refuses a pending order by sending it with target state RETREAT_BUSIN. It shares
     * PickOrderAsyn with the accept handler.
     */
    private View.OnClickListener jujieOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            St_Order st_order = (St_Order) v.getTag();
            new PickOrderAsyn(new WeakReference<>(OrderCenterDatailsActivity.this),
                    st_order, St_Order.State.RETREAT_BUSIN.state).executeOnExecutor(Executors.newCachedThreadPool());
        }
    };

    /**
     * Runs the accept or refuse request off the UI thread. The activity is held through a
     * WeakReference passed to WeakAsyncTask, and the stored state both chooses the server action
     * and picks which toast texts are shown afterwards.
     */
    private  class  PickOrderAsyn extends WeakAsyncTask<Boolean, String, String, OrderCenterDatailsActivity> {
        St_Order st_order;
        int state;

        protected PickOrderAsyn(WeakReference<OrderCenterDatailsActivity> mTarget, St_Order st_order, int state) {
            super(mTarget);
            this.st_order = st_order;
            this.state = state;
        }

        @Override
        protected void onPreExecute(OrderCenterDatailsActivity orderCenterDatailsActivity) {

        }

        /**
         * Logs the order code and then calls OrderSureHttp.sureorder with the chosen state and
         * false. The returned string is the result that onPostExecute checks.
         */
        @Override
        protected String doInBackground(OrderCenterDatailsActivity orderCenterDatailsActivity, Boolean... booleans) {
            MyLogger.info(true, OrderCenterDatailsActivity.class.getSimpleName(), "OrderCenterDatailsActivity.PickOrderAsyn调用suorOrder()，订单号ordercode = " + st_order.getOrdercode());
            OrderSureHttp.getInstance();
            String result = OrderSureHttp.sureorder(st_order, state, false);
            return result;
        }

        /**
         * Success is a string match against RequestCommon's SUCCESS value. Every outcome appends
         * the raw result string to the toast, and no on-screen state is refreshed here.
         */
        @Override
        protected void onPostExecute(OrderCenterDatailsActivity orderCenterDatailsActivity, String s) {
            if (s.equals(RequestCommon.ResultInfo.SUCCESS.resultInfo)) {
                if (state == St_Order.State.RETREAT_BUSIN.state) {
                    MyApp.showToast(context.getString(R.string.receiving_refuse_success) + s);
                } else {
                    MyApp.showToast(context.getString(R.string.receiving_success) + s);
                }
            } else {
                if (state == St_Order.State.RETREAT_BUSIN.state) {
                    MyApp.showToast(context.getString(R.string.receiving_refuse_error) + s);
                } else {
                    MyApp.showToast(context.getString(R.string.receiving_error) + s);
                }
            }
        }
    }

    /**
     * Confirms the dish selection made in move mode by opening OrderMoreCheckOrderActivity to pick
     * a target order. onActivityResult then reads the adapter's check map under MOVEDISHES.
     */
    private View.OnClickListener confirmCheckBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderCenterDatailsActivity.this, OrderMoreCheckOrderActivity.class);
            intent.putExtra("stOrder", stOrderService.getStOrder());
            OrderCenterDatailsActivity.this.startActivityForResult(intent, ReqCode.MOVEDISHES.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };

    /**
     * Leaves dish selection mode without moving anything.
     */
    private View.OnClickListener cancelCheckBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCheck(false);
        }
    };
    /**
     * Opens a dialog to choose between reprinting the receipt (type 0) and reprinting to the
     * kitchen (type 1), then prints on confirm.
     */
    private View.OnClickListener printOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View propmtView = LayoutInflater.from(context).inflate(R.layout.print_view, null);
            final Dialog invenDialog = new Dialog(context, R.style.dialog);
            invenDialog.setContentView(propmtView);
            invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 230));
            invenDialog.setCancelable(true);
            invenDialog.show();
            TextView printTxt = (TextView) propmtView.findViewById(R.id.printTxt);
            final ImageView printImg = (ImageView) propmtView.findViewById(R.id.printImg);

            int state = stOrderService.getStOrder().getState();
            TextView kitchenTxt = (TextView) propmtView.findViewById(R.id.kitchenTxt);
            final ImageView kitchenImg = (ImageView) propmtView.findViewById(R.id.kitchenImg);
            ImageButton closeImgBtn = (ImageButton) propmtView.findViewById(R.id.closeImgBtn);
            closeImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
            Button confirmBtn = (Button) propmtView.findViewById(R.id.confirmBtn);
            // A one-element array holds the choice because the anonymous listeners below can only
            // capture effectively final locals but still need to change the value. It starts at 0,
            // the receipt.
            final int[] printType = {0};
            printTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printType[0] = 0;
                    printImg.setVisibility(View.VISIBLE);
                    kitchenImg.setVisibility(View.INVISIBLE);
                }
            });

            kitchenTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printType[0] = 1;
                    printImg.setVisibility(View.INVISIBLE);
                    kitchenImg.setVisibility(View.VISIBLE);
                }
            });

            // Outside NOTORDER and HAVEORDER, and when not checked out, the receipt option and its
            // row are hidden and kitchen printing is forced.
            if (!(state == St_Order.State.HAVEORDER.state || state == St_Order.State.NOTORDER.state) && !stOrderService.getStOrder().isCheckout()) {

                propmtView.findViewById(R.id.lin1).setVisibility(View.GONE);
                propmtView.findViewById(R.id.printTxt).setVisibility(View.GONE);
                printTxt.setVisibility(View.GONE);
                printType[0] = 1;
                printImg.setVisibility(View.INVISIBLE);
                kitchenImg.setVisibility(View.VISIBLE);
            }
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the order again at confirm time, so the printer type follows the
                    // service's current order rather than the one seen when the dialog opened.
                    St_Order tmporder = stOrderService.getStOrder();
                    if (printType[0] == 0) {
                        PrintService.getInstance().print_order(stOrderService, Sys_Printer.getPrintType(tmporder));
                    } else {
                        KitPintService.getInstance().repairPrint(stOrderService);
                    }
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Triggers a kitchen reprint directly from the service.
     */
    private View.OnClickListener kitPrintOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KitPintService.getInstance().repairPrint(stOrderService);
        }
    };
    /**
     * Opens DishesActivity with the same service and closes this screen, so going back does not
     * return here.
     */
    private View.OnClickListener goDishesOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DishesActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            OrderCenterDatailsActivity.this.startActivity(intent);
            OrderCenterDatailsActivity.this.finish();
        }
    };
    /**
     * Builds the more-options popup under moreImgBtn and adapts its delete button to the order
     * state. A checked-out order can only be ended, so merge and move dishes are hidden along with
     * their rows.
     */
    private View.OnClickListener moreImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            St_Order stOrder = stOrderService.getStOrder();
            MyPopupWindow myPopupWindow = new MyPopupWindow(context, Utils.dip2px(context, -30), Utils.dip2px(context, -10));
            myPopupWindow.setOrientation(MyPopupWindow.Orientation.BOTTOM.getOrientation());
            myPopupWindow.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Keeps the popup in the field so each option's handler can dismiss it.
            popupWindow = myPopupWindow.showPopup(moreImgBtn, R.layout.orderdatails_more_view);
            View rootView = myPopupWindow.rootView;
            final Button mergerBtn = (Button) rootView.findViewById(R.id.mergerBtn);
            final Button moveDishesBtn = (Button) rootView.findViewById(R.id.moveDishesBtn);
            final Button extableBtn = (Button) rootView.findViewById(R.id.extableBtn);
            final Button deleteBtn = (Button) rootView.findViewById(R.id.deleteBtn);
            if (stOrder.isCheckout()) {
                deleteBtn.setText(context.getString(R.string.end));
                mergerBtn.setVisibility(View.GONE);
                rootView.findViewById(R.id.mergerLin).setVisibility(View.GONE);
                moveDishesBtn.setVisibility(View.GONE);
                rootView.findViewById(R.id.moveDishesLin).setVisibility(View.GONE);
                deleteBtn.setOnClickListener(endOrderOnClick);
            } else if (stOrder.getState() == St_Order.State.NOTORDER.state) {
                deleteBtn.setText(context.getString(R.string.deleteTableOrder));
                deleteBtn.setOnClickListener(endOrderOnClick);
            } else if (stOrder.getState() == St_Order.State.HAVEORDER.state) {
                deleteBtn.setText(context.getString(R.string.retreatOrder));
                deleteBtn.setOnClickListener(retOrderOnClick);
            }
            mergerBtn.setOnClickListener(mergerOnClick);
            moveDishesBtn.setOnClickListener(moveDishesOnClick);
            extableBtn.setOnClickListener(extableOnClick);
        }
    };
    /**
     * Starts order selection for a merge. The chosen order comes back in onActivityResult under
     * MERGEORDER.
     */
    private View.OnClickListener mergerOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            Intent intent = new Intent(OrderCenterDatailsActivity.this, OrderMoreCheckOrderActivity.class);
            intent.putExtra("stOrder", stOrderService.getStOrder());
            OrderCenterDatailsActivity.this.startActivityForResult(intent, ReqCode.MERGEORDER.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    /**
     * Moving dishes starts by switching the list into selection mode. Picking the target order
     * happens later, through confirmCheckBtn.
     */
    private View.OnClickListener moveDishesOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            showCheck(true);
        }
    };
    /**
     * Starts table selection. The chosen Bs_Table comes back under EXTABLE.
     */
    private View.OnClickListener extableOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            Intent intent = new Intent(OrderCenterDatailsActivity.this, OrderMoreCheckTableActivity.class);
            OrderCenterDatailsActivity.this.startActivityForResult(intent, ReqCode.EXTABLE.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };

    /**
     * Retreats an order that has dishes. A reason dialog lets the user pick tag reasons through
     * ReasonAdapter and type an extra reason, and confirm ends the order with that reason saved as
     * its back cause.
     */
    private View.OnClickListener retOrderOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            View propmtView = LayoutInflater.from(context).inflate(R.layout.order_reason, null);
            final Dialog invenDialog = new Dialog(context, R.style.dialog);
            invenDialog.setContentView(propmtView);
            invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 400));
            invenDialog.setCancelable(true);
            invenDialog.show();
            TextView title = (TextView) propmtView.findViewById(R.id.title);
            title.setText(context.getString(R.string.reason_closingCancel));
            TagFlowLayout flowlayout = (TagFlowLayout) propmtView.findViewById(R.id.flowlayout);
            // Loads the stored reasons of type ORDER_RET for this order. The adapter keeps the
            // ReasonService so tag selections collect into it.
            ReasonService reasonService = new ReasonService(stOrderService.getStOrder(), ReasonService.Type.ORDER_RET.type);
            reasonAdapter = new ReasonAdapter(context, reasonService.getDbReasonList(), reasonService);
            flowlayout.setAdapter(reasonAdapter);
            ScrollView scrollview = (ScrollView) propmtView.findViewById(R.id.scrollview);
            // Scrolls the reason list back to its top when the dialog opens.
            scrollview.smoothScrollTo(0, 0);
            ImageButton closeImgBtn = (ImageButton) propmtView.findViewById(R.id.closeImgBtn);
            closeImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
            final EditText infotTxt = (EditText) propmtView.findViewById(R.id.infotTxt);
            Button confirmBtn = (Button) propmtView.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                    // Any exception while saving the typed reason is ignored, so the retreat goes
                    // on with only the selected tag reasons.
                    try {
                        ReasonService tmpreasonService = reasonAdapter.getReasonService();
                        tmpreasonService.setOtherReason(infotTxt.getText().toString());
                        reasonAdapter.setReasonService(tmpreasonService);
                    } catch (Exception e) {

                    }
                    // The reason must be set on the order and written back to the service before
                    // endOrder, which then acts on the updated order.
                    St_Order order = stOrderService.getStOrder();
                    order.setBackcause(reasonAdapter.getReasonService().getReason());
                    stOrderService.setStOrder(order);
                    stOrderService.endOrder();
                    // After the order ends, udpUtils.deleteData is called with it.
                    udpUtils mudpUtils = new udpUtils();
                    mudpUtils.deleteData(order);
                    resumeFishish();
                }
            });
        }
    };

    /**
     * Confirms ending, retreating or deleting the order with a prompt. The message depends on the
     * state and is followed by the POS order code on a new line.
     */
    private View.OnClickListener endOrderOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            St_Order st_order = stOrderService.getStOrder();
            View propmtView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
            final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
            invenDialog.setContentView(propmtView);
            invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 200));
            invenDialog.setCancelable(true);
            invenDialog.show();
            ImageButton closeImgBtn = (ImageButton) propmtView.findViewById(R.id.closeImgBtn);
            closeImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invenDialog != null) {
                        invenDialog.dismiss();
                    }
                }
            });
            TextView infotTxt = (TextView) propmtView.findViewById(R.id.infotTxt);
            String orderCode = st_order.getPosordercode();
            if (st_order.isCheckout()) {
                infotTxt.setText(context.getString(R.string.endorder_sure) + "\n" + orderCode);
            } else if (st_order.getState() == St_Order.State.HAVEORDER.state) {
                infotTxt.setText(context.getString(R.string.retorder_sure) + "\n" + orderCode);
            } else if (st_order.getState() == St_Order.State.NOTORDER.state) {
                infotTxt.setText(context.getString(R.string.delorder_sure) + "\n" + orderCode);
            }

            Button confirmBtn = (Button) propmtView.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the order through the service and closes with a resume result. Nothing
                    // here checks whether endOrder succeeded.
                    stOrderService.endOrder();
                    resumeFishish();
                }
            });
        }
    };

    /**
     * Dismisses the popup, then opens DishesActivity with the service and closes this screen.
     */
    private View.OnClickListener goDishesOnClcik = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            Intent intent = new Intent(context, DishesActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Hands the service to OrderActivity for settlement and closes this screen, so the finish
     * animation below also runs here.
     */
    private View.OnClickListener checkoutOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            Intent intent = new Intent(OrderCenterDatailsActivity.this, OrderActivity.class);
            intent.putExtra("stOrderService", stOrderService);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Opens the refund screen through RefundActivity's factory, passing the current service. This
     * screen stays open.
     */
    private View.OnClickListener refundOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RefundActivity.newInstance(context, stOrderService);
        }
    };
    private View.OnClickListener backImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Applies the exit animation on every close path, including resumeFishish and the hand-offs to
     * other activities.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }

    /**
     * Gives BaseActivity the layout to inflate. Views marked with ViewInject are bound from it
     * before onCreate calls init.
     */
    @Override
    public int bringContentViewId() {
        return R.layout.ordercenter_details_layout;
    }

    /**
     * Closes with RESULT_OK and resume=true so the launching activity can tell that the order
     * changed.
     */
    private void resumeFishish() {
        Intent intent = new Intent();
        intent.putExtra("resume", true);
        setResult(BaseActivity.RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the three ReqCode results by showing a confirmation dialog for the returned table or
     * order, and carries a resume result from request code 515 back to this screen's caller. Each
     * branch runs inside a try, so a missing Intent or extra only prints or swallows the exception
     * and no dialog appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before branching because the change-table and merge prompts both place the current
        // order code in their message.
        String orderCode = stOrderService.getStOrder().getPosordercode();
        if (requestCode == ReqCode.EXTABLE.reqCode) {
            try {
                final Bs_Table bsTable = (Bs_Table) data.getSerializableExtra("bsTable");
                if (bsTable != null) {
                    View propmtView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
                    final Dialog invenDialog = new Dialog(context, R.style.dialog);
                    invenDialog.setContentView(propmtView);
                    invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 200));
                    invenDialog.setCancelable(true);
                    invenDialog.show();
                    TextView infotTxt = (TextView) propmtView.findViewById(R.id.infotTxt);
                    String proinfo = context.getString(R.string.extable_proinfo);
                    // The message template has {order} and {table} placeholders, filled with the
                    // current order code and the chosen table's name.
                    proinfo = proinfo.replace("{order}", orderCode);
                    proinfo = proinfo.replace("{table}", bsTable.getName());
                    infotTxt.setText(proinfo);
                    Button confirmBtn = (Button) propmtView.findViewById(R.id.confirmBtn);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                            // exTable returns whether the table change succeeded. Only success
                            // closes the screen, and failure shows a toast while the screen stays
                            // open.
                            boolean res = stOrderService.exTable(stOrderService.getStOrder(), bsTable);
                            if (res) {
                                resumeFishish();
                            } else {
                                showToast(OrderCenterDatailsActivity.this.context.getString(R.string.extable_error));
                            }

                        }
                    });
                    ImageButton closeImgBtn = (ImageButton) propmtView.findViewById(R.id.closeImgBtn);
                    closeImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ReqCode.MOVEDISHES.reqCode) {
            try {
                final St_Order toOrder = (St_Order) data.getSerializableExtra("stOrder");
                // The selected dishes are taken from the adapter when the target order comes back,
                // so the selections made in move mode are the ones moved. The map is keyed by
                // Long.
                final Map<Long, St_OrderDishes> checkMap = centerDatailsAdapter.getCheckMap();
                if (toOrder != null) {
                    View propmtView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
                    final Dialog invenDialog = new Dialog(context, R.style.dialog);
                    invenDialog.setContentView(propmtView);
                    invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 200));
                    invenDialog.setCancelable(true);
                    invenDialog.show();
                    TextView infotTxt = (TextView) propmtView.findViewById(R.id.infotTxt);
                    String toOrderCode = toOrder.getPosordercode();
                    String info = context.getString(R.string.movedishes_proinfo);
                    // Only {order} is filled here, with the target order's code.
                    info = info.replace("{order}", toOrderCode);
                    infotTxt.setText(info);
                    Button confirmBtn = (Button) propmtView.findViewById(R.id.confirmBtn);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                            // moveDishes takes the current order, the target order and the
                            // selected dishes. It closes the screen on success and shows a toast
                            // on failure.
                            boolean res = stOrderService.moveDishes(stOrderService.getStOrder(), toOrder, checkMap);
                            if (res) {
                                resumeFishish();
                            } else {
                                showToast(OrderCenterDatailsActivity.this.context.getString(R.string.movedishes_error));
                            }
                        }
                    });
                    ImageButton closeImgBtn = (ImageButton) propmtView.findViewById(R.id.closeImgBtn);
                    closeImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ReqCode.MERGEORDER.reqCode) {
            try {
                final St_Order toOrder = (St_Order) data.getSerializableExtra("stOrder");
                if (toOrder != null) {
                    View propmtView = LayoutInflater.from(context).inflate(R.layout.prompt_view, null);
                    final Dialog invenDialog = new Dialog(context, R.style.dialog);
                    invenDialog.setContentView(propmtView);
                    invenDialog.getWindow().setLayout(Utils.dip2px(context, 300), Utils.dip2px(context, 200));
                    invenDialog.setCancelable(true);
                    invenDialog.show();
                    TextView infotTxt = (TextView) propmtView.findViewById(R.id.infotTxt);
                    String toOrderCode = toOrder.getPosordercode();
                    String info = context.getString(R.string.mergeorder_proinfo);
                    // {order1} is filled with the current order and {order2} with the chosen
                    // order.
                    info = info.replace("{order1}", orderCode);
                    info = info.replace("{order2}", toOrderCode);
                    infotTxt.setText(info);
                    Button confirmBtn = (Button) propmtView.findViewById(R.id.confirmBtn);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                            // mergerOrder returns whether the merge succeeded. Success closes the
                            // screen through resumeFishish.
                            boolean res = stOrderService.mergerOrder(stOrderService.getStOrder(), toOrder);
                            if (res) {
                                resumeFishish();
                            } else {
                                showToast(OrderCenterDatailsActivity.this.context.getString(R.string.mergeorder_error));
                            }

                        }
                    });
                    ImageButton closeImgBtn = (ImageButton) propmtView.findViewById(R.id.closeImgBtn);
                    closeImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invenDialog != null) {
                                invenDialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Request code 515 is none of the ReqCode values. When its result carries
                // resume=true, this screen passes the same result on to its own caller and closes.
                if (requestCode == 515) {
                    boolean isResume = data.getBooleanExtra("resume", false);
                    if (isResume) {
                        Intent intent = new Intent();
                        intent.putExtra("resume", true);
                        setResult(BaseActivity.RESULT_OK, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Request codes for the child activities started here. The values 1 to 3 are what
     * onActivityResult compares against.
     */
    enum ReqCode {
        MOVEDISHES(1), EXTABLE(2), MERGEORDER(3);
        int reqCode = 0;

        ReqCode(int reqCode) {
            this.reqCode = reqCode;
        }
    }

    /**
     * Switches dish selection mode. The confirm/cancel bar becomes visible, and adapter type 1 is
     * set to show selection. Hiding uses INVISIBLE, so the bar keeps its space, and type 0 returns
     * the adapter to plain display.
     */
    private void showCheck(boolean isShow) {
        if (isShow) {
            confirmcheckCon.setVisibility(View.VISIBLE);
            centerDatailsAdapter.setType(1);
        } else {
            confirmcheckCon.setVisibility(View.INVISIBLE);
            centerDatailsAdapter.setType(0);
        }
    }
}
