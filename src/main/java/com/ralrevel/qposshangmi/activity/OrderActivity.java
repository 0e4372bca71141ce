/*
 * Displays one order's details and routes edits of it through a single StOrderService received
 * from the launching screen. onCreate reads that service from the intent, then initDate fills the
 * header, member, remark, dish and benefit views and wires the click listeners. Each listener
 * opens a sub-screen with startActivityForResult. onActivityResult matches the returned request
 * code against ReqCode, copies the returned data back into the shared services, and rebuilds the
 * affected adapters. When coupons or dishes change, BenefitAsyn reapplies the BenefitService to
 * the order on a pool thread, then refreshes the totals on the UI thread; leaving through finish()
 * hands the edited service back to the caller.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.log.MyLogger;
import com.selrenia.domain.common.utils.GsonUtil;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.mb.Mb_MemberCoupons;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.BenefitService;
import com.selrenia.domain.service.RemarkService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.MemberHttp;
import com.selrenia.domain.service.mb.MbCouponsBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderCouponsCheckAdapter;
import com.ralrevel.qposshangmi.adapter.OrderDishesAdapter;
import com.ralrevel.qposshangmi.adapter.OrderStOrderBenefitAdapter;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.ralrevel.qposshangmi.viewutil.MyPopupWindow;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
public class OrderActivity extends BaseActivity {
    /**
     * Bound to the view with id checkoutBtn, but initDate wires it to preorderBtnOnClick, which
     * calls preorder(true) and returns to HomeActivity.
     */
    @ViewInject(R.id.checkoutBtn)
    Button preorderBtn;//预点
    /**
     * Bound to the view with id printBtn and wired to checkoutOnClick, which opens
     * CheckoutActivity.
     */
    @ViewInject(R.id.printBtn)
    Button checkoutBtn;//结算
    @ViewInject(R.id.orderCodeTxt)
    TextView orderCodeTxt;//订单号
    @ViewInject(R.id.waitPriceTxt)
    TextView waitPriceTxt;//待付价格
    @ViewInject(R.id.waidaiRdbtn)
    RadioButton waidaiRdbtn;//外带
    @ViewInject(R.id.tangshiRdbtn)
    RadioButton tangshiRdbtn;//堂食
    @ViewInject(R.id.moreImgBtn)
    ImageButton moreImgBtn;//更多
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn; // 返回
    @ViewInject(R.id.tableNumTxt)
    TextView tableNumTxt;//就餐人数
    @ViewInject(R.id.tableNumCon)
    ConstraintLayout tableNumCon;//就餐人数
    @ViewInject(R.id.benefitTxt)
    TextView benefitTxt;//优惠
    @ViewInject(R.id.vipCon)
    ConstraintLayout vipCon; //会员
    /**
     * Kept INVISIBLE, so its space stays reserved, unless a member is set whose balance is below
     * the order amount.
     */
    @ViewInject(R.id.vipTxt)
    TextView vipTxt; //余额不足提示
    @ViewInject(R.id.vipInfoTxt)
    TextView vipInfoTxt; //会员信息
    @ViewInject(R.id.couponsCon)
    ConstraintLayout couponsCon; //优惠卷
    @ViewInject(R.id.remarkCon)
    ConstraintLayout remarkCon; //订单备注
    @ViewInject(R.id.remarkTxt)
    TextView remarkTxt;  //订单备注显示
    @ViewInject(R.id.dishesListView)
    ListView dishesListView;
    /**
     * Shows benefitService.getCheckCouponsList(); a new adapter is set after BENEFIT and VIPCARD
     * results.
     */
    @ViewInject(R.id.checkCouponsGridView)
    GridView checkCouponsGridView;  //选中的 优惠卷
    @ViewInject(R.id.detaTotalTxt)
    TextView detaTotalTxt;  // 总计
    /**
     * Starts with the order's benefit list; each BenefitAsyn run replaces it with
     * getOrderBenefitAddGigRet.
     */
    @ViewInject(R.id.detaBenefitListView)
    ListView detaBenefitListView; // 详情显示的优惠
    /**
     * Hidden together with goDishesTxt, and given no listener, when the launching screen is
     * DishesActivity.
     */
    @ViewInject(R.id.goDishesImgBtn)
    ImageButton goDishesBtn;  // 去菜品按钮
    @ViewInject(R.id.goDishesTxt)
    TextView goDishesTxt;  // 去菜品

    Context context;  //上下文对象
    /**
     * Holds the chosen coupons that BenefitAsyn applies to the order. It is created in initDate,
     * seeded with the order's benefit list, and replaced by the copy the coupon screen returns.
     */
    BenefitService benefitService;   // 优惠处理服务
    /**
     * Shared order state: sub-screens receive it or its parts, and finish() returns it to the
     * caller. initDate dereferences it at once, so the launching intent must supply it.
     */
    StOrderService stOrderService;  //业务订单服务
    /**
     * Built from the order in initDate; replaced by the copy returned under REMARK.
     */
    RemarkService remarkService;  //备注处理服务
    MbCouponsBus mbCouponsBus;  //优惠卷业务
    /**
     * Set only from VIP and VIPCARD results and refreshed in onResume; while it is null, onResume
     * does no member lookup.
     */
    Mb_Member mbMember;
    /**
     * Currency prefix, read once from resources in onCreate and placed before every amount this
     * page shows.
     */
    String money;

    /**
     * Class name of the launching screen from the className extra; an absent extra becomes empty
     * so the equals check in initDate never sees null.
     */
    String className = "";

    private final String TAG = this.getClass().getSimpleName();

    @Override
    public int bringContentViewId() {
        return R.layout.order_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        money = context.getString(R.string.money);
        Intent intent = getIntent();
        // The cast requires the sender to have put a StOrderService under this key.
        stOrderService = (StOrderService) intent.getSerializableExtra("stOrderService");
        className = intent.getStringExtra("className");
        className = className == null ? "" : className;
        mbCouponsBus = new MbCouponsBus();
        initDate();
    }

    /**
     * 数据初始化
     */
    private void initDate() {

        String orderCode = stOrderService.getStOrder().getPosordercode();
        orderCodeTxt.setText(new StringBuilder(context.getString(R.string.ordercode)).append(orderCode));
        // The amount due and the benefit amount go through BigDecimalUtils.roundToString with two
        // decimal places; BenefitAsyn later overwrites both with recalculated values.
        waitPriceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(), 2)));
        benefitTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getBenefitamountToBig(), 2)));
        tableNumTxt.setText(new StringBuilder(String.valueOf(stOrderService.getStOrder().getTablenum())).append(context.getString(R.string.people)));
        //判断时候已经登录vip
        if(stOrderService.getVipUser() != null) {
            vipInfoTxt.setVisibility(View.VISIBLE);
            //会员信息
            vipInfoTxt.setText(new StringBuilder(context.getString(R.string.money)).append(String.valueOf(stOrderService.getVipUser().getBalanceToBig())));
            //判断会员余额是否足够
            if(stOrderService.getVipUser().getBalanceToBig().doubleValue() < stOrderService.getStOrder().getAmountToBig().doubleValue()) {
                vipTxt.setVisibility(View.VISIBLE);
                vipTxt.setTextColor(getResources().getColor(R.color.red2));
                vipTxt.setText(context.getString(R.string.balance_insuff));
            }else {
                vipTxt.setVisibility(View.INVISIBLE);
            }
        }else {
            // With no member, the warning is hidden and the info text shows the not-logged-in
            // string in black.
            vipTxt.setVisibility(View.INVISIBLE);
            vipInfoTxt.setText(context.getString(R.string.member_unlogin));
            vipInfoTxt.setVisibility(View.VISIBLE);
            vipInfoTxt.setTextColor(getResources().getColor(R.color.myblack2));
        }

        remarkService = new RemarkService(stOrderService.getStOrder());
        // mxRemark(10) supplies the shown text, and the ellipsis is added only when mxRemark(-1)
        // is longer than ten characters: a 14-character result gets "...", a 10-character one does
        // not.
        String remark = remarkService.mxRemark(10);
        if(remarkService.mxRemark(-1).length() > 10) {
            remarkTxt.setText(new StringBuilder(remark).append("..."));
        }else {
            remarkTxt.setText(remark);
        }

        detaTotalTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getTotalamountToBig(), 2)));
        // Initial benefit rows come straight from the order until the first recalculation
        // finishes.
        OrderStOrderBenefitAdapter orderStOrderBenefitAdapter = new OrderStOrderBenefitAdapter(this, stOrderService.getOrderBenefitList());
        detaBenefitListView.setAdapter(orderStOrderBenefitAdapter);

        OrderDishesAdapter orderDishesAdapter = new OrderDishesAdapter(this, stOrderService.getTypeOrderDishesList(), stOrderService.getPackMap(), stOrderService.getPtyMap());
        dishesListView.setAdapter(orderDishesAdapter);

        // The field is null on first creation, so this branch runs here and seeds the service with
        // the order's existing benefits before the coupon grid reads its checked list.
        if(benefitService == null) {
            benefitService = new BenefitService();
            benefitService.setCheckOrderBenefitList(stOrderService.getOrderBenefitList());
        }

        OrderCouponsCheckAdapter orderCouponsCheckAdapter = new OrderCouponsCheckAdapter(this, benefitService.getCheckCouponsList());
        checkCouponsGridView.setAdapter(orderCouponsCheckAdapter);

        // vipCon starts on the login listener; a VIP result switches it to vipInfoConOnClick.
        vipCon.setOnClickListener(vipConOnClick);
        couponsCon.setOnClickListener(couponsConOnClick);
        tableNumCon.setOnClickListener(tableNumOnClick);
        remarkCon.setOnClickListener(remarkConOnClick);
        moreImgBtn.setOnClickListener(moreImgBtnOnClick);
        checkoutBtn.setOnClickListener(checkoutOnClick);
        backImgBtn.setOnClickListener(backOnClick);
        preorderBtn.setOnClickListener(preorderBtnOnClick);

        if(!className.equals(DishesActivity.class.getName())) {
            goDishesBtn.setOnClickListener(goDishesBtnOnClick);
        }else {
            goDishesBtn.setVisibility(View.INVISIBLE);
            goDishesTxt.setVisibility(View.INVISIBLE);
        }

        if(benefitService == null) {
            benefitService = new BenefitService();
            benefitService.setCheckOrderBenefitList(stOrderService.getOrderBenefitList());
        }

        // Applies the benefits once on open; the header values set above stay visible until
        // onPostExecute replaces them.
        BenefitAsyn benefitAsyn = new BenefitAsyn();
        benefitAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 去菜单
     */
    private View.OnClickListener goDishesBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hands the current order to DishesActivity and closes this page; finish() here is the
            // override, so the caller also receives the order.
            Intent intent = new Intent(OrderActivity.this,DishesActivity.class);
            intent.putExtra("stOrderService",stOrderService);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 预点
     */
    private View.OnClickListener preorderBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            stOrderService.preorder(true);
            Intent intent = new Intent(OrderActivity.this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in the
            // task instead of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 退出当前页面
     */
    private View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Goes through the finish() override, which returns the order with RESULT_CANCELED.
            finish();
        }
    };


    /**
     * 结算页面
     */
    private View.OnClickListener checkoutOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Checkout opens only when at least one dish is in the order; the CHECKOUT result
            // decides whether this page closes as well.
            if(!stOrderService.getTypeOrderDishesList().isEmpty()) {
                Intent intent = new Intent(OrderActivity.this, CheckoutActivity.class);
                intent.putExtra("stOrderService", stOrderService);
                startActivityForResult(intent, ReqCode.CHECKOUT.reqCode);
            }else {
                MyApp.showToast(getResources().getString(R.string.no_dishes_selected));
            }
        }
    };


    /**
     * 删单
     */
    private View.OnClickListener deleOrderBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reachable only for orders in the NOTORDER state, because moreImgBtnOnClick attaches
            // this listener only then; the caller receives RESULT_OK with close set to true.
            stOrderService.endOrder();
            showToast(OrderActivity.this.context.getString(R.string.order_tovoid_success));
            Intent intent = new Intent();
            intent.putExtra("close",true);
            setResult(Activity.RESULT_OK, intent);
            OrderActivity.super.finish(); // this page's finish() would replace the result and its close flag
        }
    };
    /**
     * 更多操作弹窗
     */
    View.OnClickListener moreImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offsets of -40dp and -10dp are converted to pixels with Utils.dip2px; the popup uses
            // BOTTOM orientation, wraps its content and is anchored to moreImgBtn.
            MyPopupWindow myPopupWindow = new MyPopupWindow(OrderActivity.this, Utils.dip2px(OrderActivity.this, -40), Utils.dip2px(OrderActivity.this, -10));
            myPopupWindow.setOrientation(MyPopupWindow.Orientation.BOTTOM.getOrientation());
            myPopupWindow.setParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            PopupWindow popupWindow = myPopupWindow.showPopup(OrderActivity.this.moreImgBtn, R.layout.order_more_view);
            View rootView = myPopupWindow.rootView;
            // The three check buttons open OrderDishesCheckActivity with the JIAOQI, QICAI or
            // CUICAI code, and each dismisses the popup after starting that screen.
            Button jiaoqiBtn = rootView.findViewById(R.id.jiaoqiBtn);
            jiaoqiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goOrderDishesCheck(ReqCode.JIAOQI.reqCode);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            Button qicaiBtn = rootView.findViewById(R.id.qicaiBtn);
            qicaiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goOrderDishesCheck(ReqCode.QICAI.reqCode);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            Button cuicaiBtn = rootView.findViewById(R.id.cuicaiBtn);
            cuicaiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goOrderDishesCheck(ReqCode.CUICAI.reqCode);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            // The giv and ret buttons open OrderRetGivActivity with the GIV or RET code.
            Button givBtn = rootView.findViewById(R.id.givBtn);
            givBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goOrderRetGiv(ReqCode.GIV.reqCode);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            Button retBtn = rootView.findViewById(R.id.retBtn);
            retBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goOrderRetGiv(ReqCode.RET.reqCode);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            Button deleOrderBtn = rootView.findViewById(R.id.deleOrderBtn);
            // The delete button and the retlin row are removed from the layout (GONE) unless the
            // order state equals NOTORDER.
            if (OrderActivity.this.stOrderService.getStOrder().getState() != St_Order.State.NOTORDER.state) {
                deleOrderBtn.setVisibility(View.GONE);
                rootView.findViewById(R.id.retlin).setVisibility(View.GONE);
            }else {
                deleOrderBtn.setOnClickListener(deleOrderBtnOnClick);
            }
        }
    };

    /**
     * 优惠卷
     */
    View.OnClickListener couponsConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Seeds the service if absent and sends it with the intent; the coupon screen's
            // version comes back under BENEFIT and replaces this field.
            if(benefitService == null) {
                benefitService = new BenefitService();
                benefitService.setCheckOrderBenefitList(stOrderService.getOrderBenefitList());
            }
            Intent intent = new Intent(OrderActivity.this, OrderCouponsAcitivity.class);
            intent.putExtra("benefitService", benefitService);
            startActivityForResult(intent, ReqCode.BENEFIT.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };


    /**
     * 修改人数
     */
    View.OnClickListener tableNumOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderActivity.this, OrderTableNumActivity.class);
            // The current diner count goes out; the new count returns under TABLENUM.
            intent.putExtra("tableNum", stOrderService.getStOrder().getTablenum());
            startActivityForResult(intent, ReqCode.TABLENUM.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    /**
     * 备注
     */
    View.OnClickListener remarkConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(OrderActivity.this, OrderRemarkActivity.class);
            // The remark screen returns its edited RemarkService under REMARK.
            intent.putExtra("remarkService", remarkService);
            startActivityForResult(intent, ReqCode.REMARK.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    /**
     * 会员
     */
    View.OnClickListener vipConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // MemberLoginActivity returns the chosen member under VIP.
            if(benefitService == null) {
                benefitService = new BenefitService();
                benefitService.setCheckOrderBenefitList(stOrderService.getOrderBenefitList());
            }
            Intent intent = new Intent(OrderActivity.this, MemberLoginActivity.class);
            startActivityForResult(intent, ReqCode.VIP.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    /**
     * 会员信息
     */
    View.OnClickListener vipInfoConOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the selected member's details with UseCard set to true; coupons and the member
            // picked there return under VIPCARD.
            if(benefitService == null) {
                benefitService = new BenefitService();
                benefitService.setCheckOrderBenefitList(stOrderService.getOrderBenefitList());
            }
            Intent intent = new Intent(OrderActivity.this, MemberBaseInfoActivity.class);
            Bundle bundle = new Bundle(); //创建绑定数据对象
            bundle.putSerializable("MEMBER", mbMember);
            bundle.putBoolean("UseCard",true);
            intent.putExtras(bundle);
            startActivityForResult(intent, ReqCode.VIPCARD.reqCode);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    };
    /**
     * 删除菜品
     */
    public void deleteDishes(final St_OrderDishes stOrderDishes) {
        // Confirmation dialog of 250 by 200 dp titled with the dish name; it is cancelable, so
        // back or the close button dismisses it without deleting.
        View promptView = LayoutInflater.from(this).inflate(R.layout.prompt_view, null);
        final Dialog invenDialog = new BaseDialog(this, R.style.dialog);
        invenDialog.setContentView(promptView);
        invenDialog.getWindow().setLayout(Utils.dip2px(this, 250), Utils.dip2px(this, 200));
        invenDialog.setCancelable(true);
        invenDialog.show();

        TextView nameTet = promptView.findViewById(R.id.title);
        nameTet.setText(stOrderDishes.getDishesname());

        TextView infoTxt = promptView.findViewById(R.id.infotTxt);
        infoTxt.setText(context.getString(R.string.dishes_delte_sure));

        ImageButton closeImg = promptView.findViewById(R.id.closeImgBtn);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });

        Button confirmBtn = promptView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirming deletes; updateOrder then redraws the dish list and reapplies
                // benefits to the smaller order.
                stOrderService.deleteOrderDishes(stOrderDishes);
                updateOrder();
                if (invenDialog != null) {
                    invenDialog.dismiss();
                }
            }
        });
    }
    /**
     * 跳转菜品核对
     * @param type
     */
    public void goOrderDishesCheck(int type) {

        // type doubles as the request code, so onActivityResult dispatches on the same ReqCode
        // value that the sub-screen receives as its mode.
        Intent intent = new Intent(this, OrderDishesCheckActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        intent.putExtra("type", type);
        startActivityForResult(intent, type);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

    }



    /**
     * 跳转退赠
     * @param type  跳转类型  退  赠
     */
    public void goOrderRetGiv(int type) {
        // Same pattern as goOrderDishesCheck, used with the GIV and RET codes.
        Intent intent = new Intent(this, OrderRetGivActivity.class);
        intent.putExtra("stOrderService", stOrderService);
        intent.putExtra("type", type);
        startActivityForResult(intent, type);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 数据更新
     */
    public void updateOrder() {

        // A new adapter is built from the current lists each time instead of updating the old one.
        OrderDishesAdapter orderDishesAdapter = new OrderDishesAdapter(
                this, stOrderService.getTypeOrderDishesList(), stOrderService.getPackMap(), stOrderService.getPtyMap());
        dishesListView.setAdapter(orderDishesAdapter);
        // Benefits are reapplied because the dish set has changed; the empty-order toast can
        // appear before that task finishes.
        BenefitAsyn benefitAsyn = new BenefitAsyn();
        benefitAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (stOrderService.getTypeOrderDishesList().isEmpty()) {
            MyApp.showToast(getResources().getString(R.string.no_dishes_selected));
        }
    }

    @Override
    public void finish() {
        // Normal exits return the edited order with RESULT_CANCELED; deleting the order bypasses
        // this through super.finish().
        Intent intent = new Intent();
        intent.putExtra("stOrderService", stOrderService);
        setResult(Activity.RESULT_CANCELED, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result intent makes the first call on data throw, and the catch leaves the
        // screen as it was. A returned null service keeps the current one, but the grid is still
        // rebuilt and the calculation rerun.
        if(requestCode == ReqCode.BENEFIT.reqCode) {
            try {
                BenefitService tmpService = (BenefitService) data.getSerializableExtra("benefitService");
                if(tmpService != null) {
                    benefitService = tmpService;
                }

                OrderCouponsCheckAdapter orderCouponsCheckAdapter = new OrderCouponsCheckAdapter(this, benefitService.getCheckCouponsList());
                checkCouponsGridView.setAdapter(orderCouponsCheckAdapter);

                BenefitAsyn benefitAsyn = new BenefitAsyn();
                benefitAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }catch (Exception e) {

            }
        }else if(requestCode == ReqCode.TABLENUM.reqCode) {
            try {
                // The extra is unboxed to int; when it is absent, the unboxing throws and the
                // displayed count stays unchanged.
                int tableNum = (int) data.getSerializableExtra("tableNum");
                stOrderService.getStOrder().setTablenum(tableNum);
                tableNumTxt.setText(new StringBuilder(String.valueOf(stOrderService.getStOrder().getTablenum())).append("人"));
            }catch (Exception e) {
            }
        }else if(requestCode == ReqCode.REMARK.reqCode) {
            try {
                RemarkService tmpRemakService = (RemarkService) data.getSerializableExtra("remarkService");
                // Same ten-character truncation rule as initDate; the full remark is then copied
                // into the order and the returned service is adopted.
                String remark = tmpRemakService.mxRemark(10);
                if(tmpRemakService.mxRemark(-1).length() > 10) {
                    remarkTxt.setText(new StringBuilder(remark).append("..."));
                }else {
                    remarkTxt.setText(remark);
                }
                stOrderService.getStOrder().setRemark(tmpRemakService.getRemark());
                remarkService = tmpRemakService;
            }catch (Exception e) {
                e.printStackTrace();

            }
        }else if(requestCode == ReqCode.JIAOQI.reqCode ||
                    requestCode == ReqCode.QICAI.reqCode ||
                        requestCode == ReqCode.CUICAI.reqCode) {
            // For the JIAOQI, QICAI and CUICAI results, the returned dish map is merged and only
            // the dish list is redrawn; no benefit recalculation runs, unlike RET and GIV.
            try {
                Map<Long, St_OrderDishes> checkMap = (Map<Long, St_OrderDishes>)
                        data.getSerializableExtra("checkMap");

                stOrderService.updateDishesByMap(checkMap);
                OrderDishesAdapter orderDishesAdapter = new OrderDishesAdapter(this, stOrderService.getTypeOrderDishesList(), stOrderService.getPackMap(), stOrderService.getPtyMap());
                dishesListView.setAdapter(orderDishesAdapter);
            }catch (Exception e) {}
        }else if(requestCode == ReqCode.RET.reqCode) {
            try {
                Map<Long, St_OrderDishes> checkMap = (Map<Long, St_OrderDishes>)
                        data.getSerializableExtra("checkMap");
                // RET and GIV results go through updateOrder, which also reapplies benefits and
                // warns when no dishes remain.
                stOrderService.updateDishesByMap(checkMap);
                updateOrder();
            }catch (Exception e) {}
        }else if(requestCode == ReqCode.GIV.reqCode) {
            try {
                Map<Long, St_OrderDishes> checkMap = (Map<Long, St_OrderDishes>)
                        data.getSerializableExtra("checkMap");
                stOrderService.updateDishesByMap(checkMap);
                updateOrder();
            }catch (Exception e) {
                Log.e("zlq","菜品赠送异常");
                MyLogger.error(true, TAG, "菜品赠送异常:" + e);
                e.printStackTrace();
            }
        }else if(requestCode == ReqCode.CHECKOUT.reqCode) {
            try {
                // closeRes defaults to false, so a result without the flag keeps this page open;
                // when it is true, this page closes too.
                boolean closeRes = data.getBooleanExtra("close",false);
                Intent intent = new Intent();
                intent.putExtra("close", true);
                setResult(Activity.RESULT_OK, intent);
                if(closeRes) {
                    finish();
                }
            }catch (Exception e) {

            }
        }else if(requestCode == ReqCode.VIP.reqCode) {
            // Returns early when the login screen gives back no member, which leaves the login
            // listener in place.
            if(data == null || data.getSerializableExtra("Member") == null) return;

            mbMember = (Mb_Member) data.getSerializableExtra("Member");
            if(mbMember != null){
                // After a login, tapping the member row opens member details instead of login.
                vipCon.setOnClickListener(vipInfoConOnClick);
                stOrderService.setVipUser(mbMember);
            }
            //判断会员余额是否足够
            if(stOrderService.getVipUser().getBalanceToBig().doubleValue() < stOrderService.getStOrder().getAmountToBig().doubleValue()) {
                vipTxt.setVisibility(View.VISIBLE);
                vipTxt.setTextColor(getResources().getColor(R.color.red2));
                vipTxt.setText(context.getString(R.string.balance_insuff));
            }else {
                vipTxt.setVisibility(View.INVISIBLE);
            }
            //显示会员信息
            vipInfoTxt.setVisibility(View.VISIBLE);
            // The balance shown comes from the returned member and is rounded to two places.
            vipInfoTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(mbMember.getBalanceToBig(), 2)));
        }else if(requestCode == ReqCode.VIPCARD.reqCode && data != null) {
            //加载优惠卷的选中记录
            if(!TextUtils.isEmpty(data.getStringExtra("MemberList"))) {
                List<Mb_MemberCoupons> list = GsonUtil.jsonToArrayList(data.getStringExtra("MemberList"), Mb_MemberCoupons.class);
                for (Mb_MemberCoupons memberCoupons : list) {
                    Mb_Coupons mbCoupons = new Mb_Coupons();
                    mbCoupons.setDicid(memberCoupons.getId());
                    mbCoupons.setId(memberCoupons.getId()); // the grid's item id
                    mbCoupons.setType(Mb_Coupons.Type.VIP.type);
                    mbCoupons.setCouponstype(Integer.valueOf(memberCoupons.getLinkcoupons().getCouponstype()));
                    mbCoupons.setAmount(memberCoupons.getLinkcoupons().getAmount());
                    mbCoupons.setName("["+context.getString(R.string.member)+"]" + memberCoupons.getLinkcoupons().getName());
                    mbCoupons.setDishesids(memberCoupons.getLinkcoupons().getDishesids());
                    // Reach amount and count are turned into BigDecimal through getValueBigDecimal
                    // before the coupon is added.
                    mbCoupons.setReachamountToBig(BigDecimalUtils.getValueBigDecimal(memberCoupons.getLinkcoupons().getReachamount()));
                    mbCoupons.setNumToBig(BigDecimalUtils.getValueBigDecimal(memberCoupons.getLinkcoupons().getNum()));
                    benefitService.addCheckCoupons(mbCoupons, true);
                }
                // The grid is rebuilt and one recalculation starts after the whole list is added,
                // not once per coupon.
                OrderCouponsCheckAdapter orderCouponsCheckAdapter = new OrderCouponsCheckAdapter(OrderActivity.this, benefitService.getCheckCouponsList());
                checkCouponsGridView.setAdapter(orderCouponsCheckAdapter);
                BenefitAsyn benefitAsyn = new BenefitAsyn();
                benefitAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            //判断是否有选中会员信息
            if(data.getSerializableExtra("mMember") != null) {
                mbMember = (Mb_Member) data.getSerializableExtra("mMember");
                if(mbMember != null){
                    stOrderService.setVipUser(mbMember);
                }
                //判断会员余额是否足够
                if(stOrderService.getVipUser().getBalanceToBig().doubleValue() < stOrderService.getStOrder().getAmountToBig().doubleValue()) {
                    vipTxt.setVisibility(View.VISIBLE);
                    vipTxt.setTextColor(getResources().getColor(R.color.red2));
                    vipTxt.setText(context.getString(R.string.balance_insuff));
                }else {
                    vipTxt.setVisibility(View.INVISIBLE);
                }
                vipInfoTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(mbMember.getBalanceToBig(), 2)));
            }
        }
    }
    /**
     * Recalculates benefits off the UI thread. doInBackground hands the current benefitService to
     * the order service, and onPostExecute, on the UI thread, redraws the amount due, total,
     * benefit amount and benefit list. Each call site starts a new instance on the thread pool
     * executor.
     */
    private class BenefitAsyn extends android.os.AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            stOrderService.setBenefitService(benefitService);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            waitPriceTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getAmountToBig(), 2)));
            detaTotalTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(stOrderService.getStOrder().getTotalamountToBig(), 2)));
            benefitTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(stOrderService.getBenefitAmount(), 2)));

            OrderStOrderBenefitAdapter orderStOrderBenefitAdapter = new OrderStOrderBenefitAdapter(OrderActivity.this, stOrderService.getOrderBenefitAddGigRet());
            detaBenefitListView.setAdapter(orderStOrderBenefitAdapter);
        }
    }


    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so a member set by a VIP or VIPCARD result is
        // fetched again right away. The lookup runs on a new thread, and UI changes go through
        // runOnUiThread; any exception skips the UI update.
        if(mbMember != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MemberHttp mMemberHttp = new MemberHttp();
                        mbMember = mMemberHttp.getMemberInfo(mbMember);
                        stOrderService.setVipUser(mbMember);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //判断会员余额是否足够
                                if(mbMember.getBalanceToBig().doubleValue() < stOrderService.getStOrder().getAmountToBig().doubleValue()) {
                                    vipTxt.setVisibility(View.VISIBLE);
                                    vipTxt.setTextColor(getResources().getColor(R.color.red2));
                                    vipTxt.setText(context.getString(R.string.balance_insuff));
                                }else {
                                    vipTxt.setVisibility(View.INVISIBLE);
                                }
                                vipInfoTxt.setText(new StringBuilder(money).append(BigDecimalUtils.roundToString(mbMember.getBalanceToBig(), 2)));
                            }
                        });
                    }catch (Exception e) {}
                }
            }).start();
        }
        super.onResume();
    }

    /**
     * Request codes for the sub-screens. onActivityResult compares requestCode with reqCode, so
     * each value must stay distinct; JIAOQI, QICAI, CUICAI, GIV and RET also travel to sub-screens
     * as the type extra.
     */
    public enum ReqCode {
        CHECKOUT(11), TABLENUM(0), BENEFIT(1), VIP(2), REMARK(3), JIAOQI(4), QICAI(5), CUICAI(6), GIV(7), RET(8), DELE_ORDER(9), VIPCARD(10);
        public int reqCode;
        ReqCode(int reqCode) {
            this.reqCode = reqCode;
        }
    }


}
