/*
 * Shows report pack items as list rows, each with a code, name, unit, amount and count. The
 * constructor copies the given items into the adapter's own list. The BaseAdapter count, item and
 * id methods read that list, and getView inflates or reuses a row and fills it from the item at
 * that position.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.report.ReportPackItem;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class ReportPackAdapter extends BaseAdapter {

    /**
     * Only the constructor fills this list. It holds the caller's item references in a separate
     * ArrayList, so later adds or removes on the caller's list do not change the rows shown.
     */
    List<ReportPackItem> packItemList = new ArrayList<>();
    Context context;

    public ReportPackAdapter(Context context, List<ReportPackItem> packItemList) {
        this.context = context;
        this.packItemList.clear();
        this.packItemList.addAll(packItemList);
    }


    public int getCount() {
        return this.packItemList.size();
    }

    public Object getItem(int position) {
        return this.packItemList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, so it does not stay tied to an item if the list changes.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ReportPackAdapter.MyHolder myHolder;
        if (convertView == null) {
            myHolder = new ReportPackAdapter.MyHolder();
            // Inflating with a null parent means the inflater does not apply the layout_
            // attributes on the row layout's root.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.report_pack_title_item, (ViewGroup) null);
            myHolder.codeTxt = (TextView) convertView.findViewById(R.id.codeTxt);
            myHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            myHolder.unitTxt = (TextView) convertView.findViewById(R.id.unitTxt);
            myHolder.amountTxt = (TextView) convertView.findViewById(R.id.amountTxt);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.numTxt);
            // The holder is kept on the row, so a recycled row skips the five findViewById
            // lookups.
            convertView.setTag(myHolder);
        } else {
            myHolder = (ReportPackAdapter.MyHolder) convertView.getTag();
        }
        ReportPackItem packItem = this.packItemList.get(position);
        myHolder.codeTxt.setText(packItem.getCode());
        // The amount goes through BigDecimalUtils.roundToString with scale 2, while the count is
        // shown as plain text through String.valueOf.
        myHolder.amountTxt.setText(BigDecimalUtils.roundToString(packItem.getAmount(),2));
        myHolder.unitTxt.setText(packItem.getUnit());
        myHolder.numTxt.setText(String.valueOf(packItem.getNum()));
        myHolder.nameTxt.setText(packItem.getName());

        return convertView;
    }

    private class MyHolder {

        TextView codeTxt;
        TextView nameTxt;
        TextView unitTxt;
        TextView amountTxt;
        TextView numTxt;


    }
}
