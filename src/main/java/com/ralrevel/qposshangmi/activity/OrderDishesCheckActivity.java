/*
 * Lets the user pick dishes of an order for one of three actions: call up, serve, or hurry. The
 * "type" extra is matched against OrderActivity.ReqCode JIAOQI, QICAI and CUICAI to choose the
 * action. onCreate reads the serialized StOrderService from the launching Intent, builds an
 * OrderDishesCheckAdapter over only the dishes in the matching dish state, and wires the buttons.
 * The public addOrderDishes and removeOrderDishes maintain checkMap, keyed by dish id. The confirm
 * button returns checkMap with RESULT_OK, while the back button closes without setting a result.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.service.StOrderService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderDishesCheckAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 菜品选择（叫起、起菜、催菜）
 */
public class OrderDishesCheckActivity extends BaseActivity {

    @ViewInject(R.id.infoTxt)
    TextView infoTxt;
    @ViewInject(R.id.titleNameTxt)
    TextView titleNameTxt;
    @ViewInject(R.id.linView)
    View linView;
    @ViewInject(R.id.orderCodeTxt)
    TextView orderCodeTxt;
    @ViewInject(R.id.allcheckBtn)
    Button allcheckBtn;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;

    @ViewInject(R.id.dishesListView)
    ListView dishesListView;

    Context context;

    /**
     * Request code from the launching intent, or -1 when the extra is absent. It picks both the
     * list filter in onCreate and the state stamped onto each dish in addOrderDishes.
     */
    int type;//叫起、催菜 、起菜

    OrderDishesCheckAdapter orderDishesCheckAdapter;

    /**
     * Selected dishes keyed by getId(). Adding the same dish twice leaves one entry, holding the
     * object that was added last.
     */
    Map<Long, St_OrderDishes> checkMap = new HashMap<Long, St_OrderDishes>();


    @Override
    public int bringContentViewId() {
        return R.layout.order_dishes_check_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        Intent intent = getIntent();

        // A missing extra yields null, and the stOrderService calls below would then throw.
        StOrderService stOrderService = (StOrderService) intent.getSerializableExtra("stOrderService");
        type = intent.getIntExtra("type", -1);

        orderDishesCheckAdapter = null;


        // Each branch sets the title and filters the dishes by the state for that action. When the
        // filtered list is empty, the list is swapped for a message through showInfo. If type
        // matches no branch, the adapter stays null.
        if (type == OrderActivity.ReqCode.JIAOQI.reqCode) {
            titleNameTxt.setText(context.getString(R.string.please_check_dishes_jiaoqi));
            orderDishesCheckAdapter = new OrderDishesCheckAdapter(this, stOrderService.getListByDishesState(St_OrderDishes.DishesState.CALLUP.dishesstate), stOrderService.getPackMap(), stOrderService.getPtyMap());
            if (orderDishesCheckAdapter.getOrderDishesList().size() <= 0) {
                infoTxt.setVisibility(View.VISIBLE);
                showInfo(context.getString(R.string.dishes_jiaoqi_null));
                dishesListView.setVisibility(View.INVISIBLE);
                confirmBtn.setVisibility(View.INVISIBLE);
            }
        } else if (type == OrderActivity.ReqCode.QICAI.reqCode) {
            titleNameTxt.setText(context.getString(R.string.please_check_dishes_qicai));
            orderDishesCheckAdapter = new OrderDishesCheckAdapter(this, stOrderService.getListByDishesState(St_OrderDishes.DishesState.UPDISHES.dishesstate), stOrderService.getPackMap(), stOrderService.getPtyMap());
            if (orderDishesCheckAdapter.getOrderDishesList().size() <= 0) {
                showInfo(context.getString(R.string.dishes_qicai_null));
            }
        } else if (type == OrderActivity.ReqCode.CUICAI.reqCode) {
            titleNameTxt.setText(context.getString(R.string.please_check_dishes_cuicai));
            orderDishesCheckAdapter = new OrderDishesCheckAdapter(this, stOrderService.getListByDishesState(St_OrderDishes.DishesState.REMINDER.dishesstate), stOrderService.getPackMap(), stOrderService.getPtyMap());
            if (orderDishesCheckAdapter.getOrderDishesList().size() <= 0) {
                showInfo(context.getString(R.string.dishes_cuicai_null));
            }
        }

        // When type matched no branch, orderDishesCheckAdapter is still null here and the list
        // shows no rows.
        dishesListView.setAdapter(orderDishesCheckAdapter);


        Log.e("zlq", "orderCodeTxt=" + orderCodeTxt + "   stOrderService.getStOrder()=" + stOrderService.getStOrder());
        // The label is the ordercode string resource followed directly by the order's POS order
        // code.
        orderCodeTxt.setText(new StringBuilder(context.getString(R.string.ordercode)).append(stOrderService.getStOrder().getPosordercode()));
        backImgBtn.setOnClickListener(backOnClick);
        confirmBtn.setOnClickListener(confirmBtnOnClick);
        // The tag records the next action of this button. Tag 1 means the next press selects all;
        // tag 2 means it clears all.
        allcheckBtn.setTag(1);
        allcheckBtn.setOnClickListener(alllCheckOnClick);


    }

    private void showInfo(String info) {
        infoTxt.setVisibility(View.VISIBLE);
        infoTxt.setText(info);
        dishesListView.setVisibility(View.INVISIBLE);
        confirmBtn.setVisibility(View.INVISIBLE);
        allcheckBtn.setVisibility(View.INVISIBLE);
        orderCodeTxt.setVisibility(View.INVISIBLE);
        linView.setVisibility(View.INVISIBLE);
    }

    View.OnClickListener alllCheckOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            // The tag is an autoboxed Integer, so equals(1) compares values. First press: tag 1,
            // so the tag becomes 2, the label becomes cancel_all, and every row is checked. Second
            // press: the else branch restores tag 1 and unchecks every row.
            if (v.getTag().equals(1)) {
                allcheckBtn.setTag(2);
                allcheckBtn.setText(context.getString(R.string.cancel_all));
                orderDishesCheckAdapter.setCheckAll(true);
            } else {
                allcheckBtn.setTag(1);
                allcheckBtn.setText(context.getString(R.string.select_all));
                orderDishesCheckAdapter.setCheckAll(false);
            }
        }
    };


    View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // resultBack runs before finish so the result is already set when the activity closes.
            resultBack();
            finish();
        }
    };


    /**
     * Stamps the dish with the target state for the current type before storing it, so the caller
     * receives dishes already carrying that state. The passed object itself is changed. With an
     * unmatched type, the state is left as it was.
     */
    public void addOrderDishes(St_OrderDishes stOrderDishes) {
        if (type == OrderActivity.ReqCode.JIAOQI.reqCode) {
            stOrderDishes.setDishesstate(St_OrderDishes.DishesState.CALLUP.dishesstate);
        } else if (type == OrderActivity.ReqCode.QICAI.reqCode) {
            stOrderDishes.setDishesstate(St_OrderDishes.DishesState.UPDISHES.dishesstate);
        } else if (type == OrderActivity.ReqCode.CUICAI.reqCode) {
            stOrderDishes.setDishesstate(St_OrderDishes.DishesState.REMINDER.dishesstate);
        }
        checkMap.put(stOrderDishes.getId(), stOrderDishes);

    }

    /**
     * Removal is by id, so an id that was never added has no effect.
     */
    public void removeOrderDishes(St_OrderDishes stOrderDishes) {
       checkMap.remove(stOrderDishes.getId());

    }


    public void resultBack() {
        Intent intent = new Intent();
        // HashMap implements Serializable, so this cast succeeds for the map held in checkMap.
        intent.putExtra("checkMap", (Serializable) checkMap);
        setResult(Activity.RESULT_OK, intent);
    }

    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes without resultBack. Android then hands the caller RESULT_CANCELED and no
            // checkMap.
            finish();

        }
    };

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every close path, whether confirm, back, or the system.
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
