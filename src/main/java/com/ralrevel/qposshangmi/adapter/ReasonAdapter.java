/*
 * Feeds Bs_Record entries to a FlowLayout as checkable tags, one checkbox per record labelled with
 * its name. Which names are checked is kept in the ReasonService rather than here. getView asks
 * the service through checkRes, and each toggle calls addCheck or removeCheck with the record
 * name, so records with equal names share one checked state.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.service.ReasonService;
import com.ralrevel.qposshangmi.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReasonAdapter extends TagAdapter<Bs_Record> {

    Context context;

    /**
     * A copy of the caller's list. The super constructor gets the caller's list, while getCount,
     * getItem and the listener read this copy.
     */
    List<Bs_Record> recordList = new ArrayList<Bs_Record>();
    ReasonService reasonService;

    /**
     * Maps the toggled box back to its record through the position tag and updates the service by
     * record name.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int position = (Integer) compoundButton.getTag();
            Bs_Record bsRecord = recordList.get(position);
            if (b) {
                reasonService.addCheck(bsRecord.getName());
            } else {
                reasonService.removeCheck(bsRecord.getName());
            }
        }
    };


    public ReasonService getReasonService() {
        return reasonService;
    }

    /**
     * Swapping the service changes which selection both getView and the listener read and update.
     */
    public void setReasonService(ReasonService reasonService) {
        this.reasonService = reasonService;
    }

    public ReasonAdapter(Context context, List<Bs_Record> recordList, ReasonService reasonService) {
        super(recordList);
        this.context = context;
        this.recordList.clear();
        this.recordList.addAll(recordList);
        this.reasonService = reasonService;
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
    public View getView(FlowLayout parent, int position, Bs_Record bsRecord) {
        MyHolder myHolder;
        // convertView starts as null, so a fresh view and holder are inflated on every call.
        View convertView = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_remark_item, null, false);
            myHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        myHolder.checkbox.setText(bsRecord.getName());
        // The checked state is restored before the listener is attached below, and the view is
        // new, so this does not call addCheck or removeCheck.
        if (reasonService.checkRes(bsRecord.getName())) {
            myHolder.checkbox.setChecked(true);
        } else {
            myHolder.checkbox.setChecked(false);
        }
        myHolder.checkbox.setTag(position);
        myHolder.checkbox.setOnCheckedChangeListener(checkedChangeListener);
        return convertView;
    }

    private class MyHolder {
        CheckBox checkbox;
    }
}
