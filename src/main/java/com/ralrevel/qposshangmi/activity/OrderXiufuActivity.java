/*
 * Steps through a loaded list of orders one at a time, showing each as JSON in a text box, and on
 * confirm sends the shown order with its dishes, packages and properties through ConsumeHttp, then
 * displays the reply. The list is loaded once; nextOrder moves an index forward through it, and
 * stOrder holds the order the confirm button acts on, null once the list is used up.
 */
package com.ralrevel.qposshangmi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.entity.st.St_Order;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.http.ConsumeHttp;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrderXiufuActivity extends BaseActivity {
    /**
     * Dates are written in this pattern in the JSON shown in the text box.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Position of the next order to show; it only grows.
     */
    int index = 0;
    St_Order stOrder = null;

    @Override
    public int bringContentViewId() {
        return R.layout.order_xiufu_layout;
    }
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.infoEdt)
    EditText infoEdt;
    @ViewInject(R.id.nextBtn)
    Button nextBtn;
    List<St_Order> stOrderList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init(){
        // fixed time range of the orders to repair
        stOrderList = StOrderDb.getInstance().getCheckoutPage(
                0,
                0,
                null,
                1525363200000L,
                1525449599000L
        );

        // Shows the first order at once, or the no-data text if the list is empty.
        nextOrder();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextOrder();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stOrder == null) {
                    showPrompt("没有数据", null);
                    return;
                }

                // The order is marked END before its dishes and extras are gathered and sent.
                stOrder.setState(St_Order.State.END.state);

                final StOrderService stOrderService = new StOrderService(stOrder);
                List<St_OrderPackage> cloneStOrderPackageList = new ArrayList<St_OrderPackage>();
                List<St_OrderDishesProperty> cloneStOrderPropertyList = new ArrayList<St_OrderDishesProperty>();
                // The service keeps packages and properties grouped per dish id; consume takes
                // flat lists, so each group is appended to one list.
                for(Long odId : stOrderService.getPackMap().keySet()) {
                    cloneStOrderPackageList.addAll((Collection) stOrderService.getPackMap().get(odId));
                }
                for(Long odId : stOrderService.getPtyMap().keySet()) {
                    cloneStOrderPropertyList.addAll((Collection) stOrderService.getPtyMap().get(odId));
                }
                final List<St_OrderPackage> cloneStOrderPackageFinal = cloneStOrderPackageList;
                final List<St_OrderDishesProperty> cloneStOrderPropertyFinal = cloneStOrderPropertyList;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OrderXiufuActivity.this.runOnUiThread(new Runnable() {
                            // This field is set when the inner Runnable is built, which happens
                            // inside the worker thread's run, so the HTTP call runs off the UI
                            // thread and only the prompt below runs on it.
                            private String conResult = ConsumeHttp.consume(stOrder, stOrderService.getOrderDishesList(),
                                    cloneStOrderPackageFinal, cloneStOrderPropertyFinal, stOrderService.getBenefitEntiyBenfList());

                            @Override
                            public void run() {
                                // A null reply is shown as the literal text "null".
                                if (conResult != null) {
                                    showPrompt(conResult, null);
                                } else {
                                    showPrompt("null", null);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void nextOrder(){
        // With two orders, the first two presses show orders 0 and 1; from then on stOrder is null
        // and the no-data text stays.
        if(stOrderList.size() > index) {
            stOrder = stOrderList.get(index);
            infoEdt.setText(gson.toJson(stOrder));
            index++;
        } else {
            stOrder = null;
            infoEdt.setText("没有数据了");
        }
    }
}
