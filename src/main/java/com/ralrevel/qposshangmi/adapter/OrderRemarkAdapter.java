/*
 * Supplies checkable remark tags to a FlowLayout tag view, one CheckBox per record, labelled with
 * the record's name. RemarkService holds which remark names are checked: each box starts from
 * cehckRes, and toggling it adds or removes that name. The service is therefore the selection
 * shared with whoever calls getRemarkService.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.service.RemarkService;
import com.ralrevel.qposshangmi.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderRemarkAdapter extends TagAdapter<Bs_Record>{

    Context context;
    List<Bs_Record> recordList = new ArrayList<>();
    RemarkService remarkService;

    public OrderRemarkAdapter(Context context, List<Bs_Record> recordList, RemarkService remarkService) {
        // The superclass receives the caller's list, while getCount and getItem are overridden to
        // read the adapter's own copy.
        super(recordList);
        this.context = context;
        this.recordList.clear();
        this.recordList.addAll(recordList);
        this.remarkService = remarkService;
    }

    public RemarkService getRemarkService() {
        return remarkService;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Bs_Record getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Bs_Record bsRecord) {
        MyHolder myHolder = null;
        View convertView = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_remark_item, null);
            myHolder.checkbox = ((CheckBox) convertView.findViewById(R.id.checkbox));
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.checkbox.setText(bsRecord.getName());
        // The box is freshly inflated, so its checked state is set before the listener is attached
        // and does not add or remove the remark a second time.
        if (remarkService.cehckRes(bsRecord.getName())) {
            myHolder.checkbox.setChecked(true);
        } else {
            myHolder.checkbox.setChecked(false);
        }
        myHolder.checkbox.setTag(position);
        myHolder.checkbox.setOnCheckedChangeListener(checkedChangeListener);
        return convertView;
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The position comes from the tag set in getView, and the record's name, not the
            // record, is what gets passed to the service.
            int position = (int) compoundButton.getTag();
            Bs_Record bsRecord = recordList.get(position);
            if (b) {
                remarkService.addCheckRemark(bsRecord.getName());
            } else {
                remarkService.removeCheckRemark(bsRecord.getName());
            }
        }
    };

    private class MyHolder {
        CheckBox checkbox;
    }
}
