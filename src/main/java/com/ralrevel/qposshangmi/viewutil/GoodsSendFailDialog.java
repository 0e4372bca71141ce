/*
 * Shows a system-level alert listing the dishes of an order whose print failed. getInstance lazily
 * creates one shared instance using double-checked locking. showPrintFail builds the message from
 * the order's dish names and shows it from the application context.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.List;

public class GoodsSendFailDialog {
    private static GoodsSendFailDialog mGoodsSendFailDialog = null;

    public static GoodsSendFailDialog getInstance() {
        if (mGoodsSendFailDialog == null) {
            synchronized (GoodsSendFailDialog.class) {
                if (mGoodsSendFailDialog == null) {
                    mGoodsSendFailDialog = new GoodsSendFailDialog();
                }
            }
        }
        return mGoodsSendFailDialog;
    }

    public void showPrintFail(final OrderEntity orderEntity) {
        // Each dish name is followed by a comma, and then the failure text is appended; for
        // example, dishes A and B give "A,B," followed by that text.
        StringBuilder showPrint = new StringBuilder();
        List<St_OrderDishes> stOrderDishesList = orderEntity.getOrderDishesList();
        for (St_OrderDishes stOrderDishes : stOrderDishesList) {
            showPrint.append(stOrderDishes.getDishesname()+",");
        }
        showPrint.append(MyApp.context.getResources().getString(R.string.blue_print_fail));
        AlertDialog.Builder builder = new AlertDialog.Builder(MyApp.context);
        final AlertDialog dialog = builder.setMessage(showPrint.toString())
                .setPositiveButton(MyApp.context.getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        // The system-alert window type lets a dialog built on the application context, which has
        // no activity window, be shown; Android requires the overlay permission for it.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
