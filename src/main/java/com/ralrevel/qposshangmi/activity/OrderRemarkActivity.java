/*
 * Edits an order's remarks. A RemarkService from the intent supplies preset remarks, shown as tags
 * in a TagFlowLayout, and a free-text remark, shown in the EditText. Confirm writes the edited
 * text back into the service and returns the adapter's RemarkService with RESULT_OK. The back
 * button closes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.ralrevel.qposshangmi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.selrenia.domain.service.RemarkService;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.base.BaseActivity;
import com.ralrevel.qposshangmi.adapter.OrderRemarkAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单备注选择
 */
public class OrderRemarkActivity extends BaseActivity {

    @ViewInject(R.id.backImgBtn)
    ImageButton backImgBtn;
    @ViewInject(R.id.confirmBtn)
    Button confirmBtn;
    @ViewInject(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.edit)
    EditText edit;
    RemarkService remarkService;
    OrderRemarkAdapter orderRemarkAdapter;

    @Override
    public int bringContentViewId() {
        return R.layout.order_remark_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Reading the extra and prefilling the text are wrapped together, so an exception there is
        // only printed.
        try {
            remarkService = (RemarkService) intent.getSerializableExtra("remarkService");
            edit.setText(remarkService.getOtherRemark());
            // Places the cursor after the prefilled text so typing continues at its end.
            edit.setSelection(edit.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        backImgBtn.setOnClickListener(backOnClick);
        confirmBtn.setOnClickListener(confirmBtnOnClick);

        // The adapter receives both the preset remark list and the same service object that was
        // read from the intent.
        orderRemarkAdapter = new OrderRemarkAdapter(this, remarkService.getDbRemarkList(), remarkService);

        flowlayout.setAdapter(orderRemarkAdapter);
        // Starts the view scrolled to the top.
        scrollview.smoothScrollTo(0, 0);

    }

    View.OnClickListener confirmBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resultBack();
            finish();
        }
    };


    public void resultBack() {
        try {
            // The typed text is stored in the service before the result is built, so it travels
            // with the returned object.
            remarkService.setOtherRemark(String.valueOf(edit.getText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // The result takes the service from orderRemarkAdapter.getRemarkService() rather than from
        // the field, so it returns whatever object the adapter holds.
        intent.putExtra("remarkService", orderRemarkAdapter.getRemarkService());
        setResult(Activity.RESULT_OK, intent);
    }

    View.OnClickListener backOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.logoutin, R.anim.logoutout);
    }
}
