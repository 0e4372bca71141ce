/*
 * Lets the user change how many of each ordered dish are returned or given free, then hands the
 * edited dishes back to the calling screen as the activity result. The intent extra "type" picks
 * the mode, and the matching adapter lists the dishes and calls the add/minus methods below. Each
 * change is written onto the dish objects held in checkMap, and backupMap keeps the counts from
 * when the screen opened. On confirm the two are compared: no change just closes, decreases alone
 * return at once, and any increase first opens a reason dialog whose choice is stamped onto the
 * dishes.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.ReasonService;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderGivAdapter;
import com.ralrevel.qposshangmi.adapter.OrderRetAdapter;
import com.ralrevel.qposshangmi.adapter.ReasonAdapter;
import com.ralrevel.qposshangmi.viewutil.BaseDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class OrderRetGivActivity extends BaseActivity {
    Context context;

    /**
     * Dish id to the dish object the adapter displays; counts are edited on these same objects,
     * and the whole map is what resultBack sends back.
     */
    Map<Long, St_OrderDishes> checkMap = new HashMap<>();
    /**
     * Dish id to its return or gift count when the screen opened, used only by the confirm handler
     * to tell increases from decreases.
     */
    Map<Long, Integer> backupMap = new HashMap<>();
    OrderRetAdapter retAdapter;
    OrderGivAdapter givAdapter;
    ReasonService reasonService;
    /**
     * Request code from the "type" extra, -1 if absent; if it matches neither mode no list is set,
     * both maps stay empty and confirm simply finishes.
     */
    int type;

    @Override
    public int bringContentViewId() {
        return R.layout.order_retgiv_layout;
    }
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.titleNameTxt)
    TextView titleNameTxt;
    @ViewInject(R.id.orderCodeTxt)
    TextView orderCodeTxt;
    @ViewInject(R.id.retnum)
    TextView retnum;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.dishesListView)
    ListView dishesListView;
    @ViewInject(R.id.infoTxt)
    TextView infoTxt;
    @ViewInject(R.id.linView)
    View linView;
    @ViewInject(R.id.item_title)
    ConstraintLayout item_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Intent intent = getIntent();
        StOrderService stOrderService = (StOrderService) intent.getSerializableExtra("stOrderService");
        type = intent.getIntExtra("type", -1);

        orderCodeTxt.setText(new StringBuilder(context.getString(R.string.ordercode))
                .append(stOrderService.getStOrder().getPosordercode()));

        if(type == OrderActivity.ReqCode.RET.reqCode) {
            titleNameTxt.setText(context.getString(R.string.retdish_edit));
            retnum.setText(context.getString(R.string.retdish_num));
            // Only dishes in the HAVEORDER state can be returned, so the list may be shorter than
            // the whole order.
            List<St_OrderDishes> retDishesList = stOrderService.getDishesByState(St_OrderDishes.State.HAVEORDER.state);

            // With nothing to return, showInfo hides the list and the confirm button, and
            // retAdapter and reasonService are left null.
            if (retDishesList.size() <= 0) {
                showInfo(context.getString(R.string.retdish_null));
            } else {
                for (St_OrderDishes stOrderDishes : retDishesList) {
                    checkMap.put(stOrderDishes.getId(), stOrderDishes);
                    backupMap.put(stOrderDishes.getId(), stOrderDishes.getRetnum());
                }
                retAdapter = new OrderRetAdapter(this, retDishesList, stOrderService.getPackMap(),
                        stOrderService.getPtyMap());
                dishesListView.setAdapter(retAdapter);
                reasonService = new ReasonService(retDishesList, ReasonService.Type.DISHES_RET.type);
            }
        } else if(type == OrderActivity.ReqCode.GIV.reqCode) {
            titleNameTxt.setText(context.getString(R.string.givdish_edit));
            retnum.setText(context.getString(R.string.givdish_num));
            // Gift mode lists every dish of the order, whatever its state.
            for (St_OrderDishes stOrderDishes : stOrderService.getOrderDishesList()) {
                checkMap.put(stOrderDishes.getId(), stOrderDishes);
                backupMap.put(stOrderDishes.getId(), stOrderDishes.getGivnum());
            }
            givAdapter = new OrderGivAdapter(this, stOrderService.getOrderDishesList(),
                    stOrderService.getPackMap(), stOrderService.getPtyMap());
            dishesListView.setAdapter(givAdapter);
            reasonService = new ReasonService(stOrderService.getOrderDishesList(), ReasonService.Type.DISHES_GIV.type);
        }

        confirmBtn.setOnClickListener(confirmBtnOnClick);
        backImgBtn.setOnClickListener(backOnClick);
    }

    /**
     * Reads the count from the checkMap entry for this dish's id (0 if none), adds one with no
     * upper limit, writes it onto the passed dish, stores that dish under its id and redraws the
     * list; for example a return count of 2 becomes 3.
     */
    public void addRetDishes(St_OrderDishes stOrderDishes) {
        int retNum = 0;
        if(checkMap.get(stOrderDishes.getId()) != null) {
            retNum = checkMap.get(stOrderDishes.getId()).getRetnum();
        }
        stOrderDishes.setRetnum(++retNum);
        checkMap.put(stOrderDishes.getId(), stOrderDishes);
        retAdapter.notifyDataSetChanged();
    }

    /**
     * Same as addRetDishes but subtracts one and clamps at zero, so a count of 0 stays 0 instead
     * of going to -1.
     */
    public void minusRetDishes(St_OrderDishes stOrderDishes) {
        int retNum = 0;
        if(checkMap.get(stOrderDishes.getId()) != null) {
            retNum = checkMap.get(stOrderDishes.getId()).getRetnum();
        }
        if(--retNum < 0) {
            retNum = 0;
        }
        stOrderDishes.setRetnum(retNum);
        checkMap.put(stOrderDishes.getId(), stOrderDishes);
        retAdapter.notifyDataSetChanged();
    }

    /**
     * Gift counterpart of addRetDishes; the local named retNum holds the gift count here, and
     * redrawing goes through givAdapter.
     */
    public void addGivDishes(St_OrderDishes stOrderDishes) {
        int retNum = 0;
        if(checkMap.get(stOrderDishes.getId()) != null) {
            retNum = checkMap.get(stOrderDishes.getId()).getGivnum();
        }
        stOrderDishes.setGivnum(++retNum);
        checkMap.put(stOrderDishes.getId(), stOrderDishes);
        givAdapter.notifyDataSetChanged();
    }

    /**
     * Gift counterpart of minusRetDishes, clamped at zero the same way.
     */
    public void minusGivDishes(St_OrderDishes stOrderDishes) {
        int retNum = 0;
        if(checkMap.get(stOrderDishes.getId()) != null) {
            retNum = checkMap.get(stOrderDishes.getId()).getGivnum();
        }
        if(--retNum < 0) {
            retNum = 0;
        }
        stOrderDishes.setGivnum(retNum);
        checkMap.put(stOrderDishes.getId(), stOrderDishes);
        givAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show up in the result.
     */
    public Map<Long, St_OrderDishes> getCheckMap() {
        return checkMap;
    }

    public int getType() {
        return type;
    }

    /**
     * Swaps the screen to a single message: the list, confirm button, order code, header row and
     * divider are hidden but keep their space.
     */
    private void showInfo(String info) {
        infoTxt.setVisibility(View.VISIBLE);
        infoTxt.setText(info);
        dishesListView.setVisibility(View.INVISIBLE);
        confirmBtn.setVisibility(View.INVISIBLE);
        orderCodeTxt.setVisibility(View.INVISIBLE);
        item_title.setVisibility(View.INVISIBLE);
        linView.setVisibility(View.INVISIBLE);
    }

    /**
     * Decides from the count changes whether to close, return at once or ask for a reason first.
     */
    View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean addRes = false;
            boolean minusRes = false;

            // Each dish is compared with its opening count; one increase anywhere sets addRes and
            // one decrease anywhere sets minusRes, and both can be set together.
            if (type == OrderActivity.ReqCode.GIV.reqCode) {
                for (Long id : checkMap.keySet()) {
                    St_OrderDishes stOrderDishes = checkMap.get(id);
                    int num = backupMap.get(id).intValue();
                    if (stOrderDishes.getGivnum() > num) {
                        addRes = true; //检测是否有赠菜数增加
                    } else if (stOrderDishes.getGivnum() < num) {
                        minusRes = true; //检测是否有赠菜数减少
                    }
                }
            } else if (type == OrderActivity.ReqCode.RET.reqCode) {
                for (Long id : checkMap.keySet()) {
                    St_OrderDishes stOrderDishes = checkMap.get(id);
                    int num = backupMap.get(id).intValue();
                    if (stOrderDishes.getRetnum() > num) {
                        addRes = true; //检测是否有退菜数增加
                    } else if (stOrderDishes.getRetnum() < num) {
                        minusRes = true; //检测是否有退菜数减少
                    }
                }
            }

            // Example: dish A goes from 1 to 2 and dish B from 3 to 1, so both flags are set and
            // the reason dialog opens; only if B alone had dropped would the result go back
            // without a reason.
            if (!addRes && !minusRes) {//数量没有发生变化直接返回
                finish();
            } else if (!addRes && minusRes) {//减少不需要填写理由
                resultBack();
                finish();
            } else {
                //编辑理由界面
                LayoutInflater  mInflater = LayoutInflater.from(context);
                View promptView = mInflater.inflate(R.layout.order_reason, null);
                final Dialog invenDialog = new BaseDialog(context, R.style.dialog);
                invenDialog.setContentView(promptView);
                // The dialog is sized to 250 by 400 dp, converted to pixels for the current screen
                // density.
                invenDialog.getWindow().setLayout(Utils.dip2px(context, 250),
                        Utils.dip2px(context,400));
                invenDialog.setCancelable(true);
                invenDialog.show();

                TagFlowLayout mflowLayout = (TagFlowLayout) promptView.findViewById(R.id.flowlayout);
                // The tag list is built from the reasons reasonService supplies; the service is
                // read back from this adapter on confirm, so it carries whatever the adapter
                // recorded.
                final ReasonAdapter reasonAdapter = new ReasonAdapter(OrderRetGivActivity.this, reasonService.getDbReasonList(), reasonService);
                mflowLayout.setAdapter(reasonAdapter);

                final ScrollView scrollview = (ScrollView) promptView.findViewById(R.id.scrollview);
                scrollview.smoothScrollTo(0, 0);//ScrollView页面初始位置是跳转到底部，把它改为顶部

                ImageButton closeImgBtn = (ImageButton) promptView.findViewById(R.id.closeImgBtn);
                closeImgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (invenDialog != null) {
                            invenDialog.dismiss();
                        }
                    }
                });

                final EditText infotTxt = (EditText) promptView.findViewById(R.id.infotTxt);
                // Pre-fills any free-text reason already held by the service and puts the cursor
                // at its end.
                if (reasonService.getOtherReason() != null) {
                    infotTxt.setText(reasonService.getOtherReason());
                    infotTxt.setSelection(infotTxt.getText().length());
                }

                Button confirmBtn = (Button) promptView.findViewById(R.id.confirmBtn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // From here on the activity keeps the adapter's service, so a later
                            // dialog starts from these choices.
                            reasonService = reasonAdapter.getReasonService();

                            // A failure while reading the free text is ignored and the reason is
                            // stamped without it.
                            try {
                                String reason = String.valueOf(infotTxt.getText());
                                reasonService.setOtherReason(reason);
                            } catch (Exception e) {

                            }

                            // The same reason string goes onto every dish with a non-zero count,
                            // including dishes whose count did not change; dishes at zero have
                            // their reason cleared.
                            if (type == OrderActivity.ReqCode.GIV.reqCode) {
                                for (Long id : checkMap.keySet()) {
                                    St_OrderDishes stOrderDishes = checkMap.get(id);
                                    if (stOrderDishes.getGivnum() > 0) {
                                        stOrderDishes.setGivcausejson(reasonService.getReason());
                                    } else {
                                        stOrderDishes.setGivcausejson(null);
                                    }
                                }
                            } else if (type == OrderActivity.ReqCode.RET.reqCode) {
                                for (Long id : checkMap.keySet()) {
                                    St_OrderDishes stOrderDishes = checkMap.get(id);
                                    if (stOrderDishes.getRetnum() > 0) {
                                        stOrderDishes.setRetreatcausejson(reasonService.getReason());
                                        // Return mode also marks the dish for refund only while
                                        // its return count is above zero.
                                        stOrderDishes.setSpcanrefund(true);
                                    } else {
                                        stOrderDishes.setRetreatcausejson(null);
                                        stOrderDishes.setSpcanrefund(false);
                                    }
                                }
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        // The result is set before finish so the caller receives the edited map,
                        // and the dialog is dismissed last.
                        OrderRetGivActivity.this.resultBack();
                        OrderRetGivActivity.this.finish();

                        if (invenDialog != null) {
                            invenDialog.dismiss();
                        }
                    }
                });
            }
        }
    };

    /**
     * Sends checkMap under the "checkMap" extra with RESULT_OK; the cast holds because the map is
     * a HashMap, which implements Serializable.
     */
    public void resultBack() {
        Intent intent = new Intent();
        intent.putExtra("checkMap", (Serializable) checkMap);
        setResult(Activity.RESULT_OK, intent);
    }

    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderRetGivActivity.this.finish();
        }
    };

    /**
     * Every exit, including the back button and the no-change confirm, goes through here and plays
     * the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
