/*
 * Shows report rows per time interval, each with four counts and four money values. The
 * constructor copies the items into the adapter's own list, and the BaseAdapter count, item and id
 * methods read that list. getView inflates the row layout once per recycled view, caches its eight
 * text views in a holder, and rewrites all eight fields for the item at the given position.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.report.ReportTimeIntevalItem;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class ReportTimeIntevalAdapter extends BaseAdapter {

    /**
     * Only the constructor fills this list, copying the caller's item references. Later changes to
     * the caller's list are not seen, and no setter replaces the contents.
     */
    List<ReportTimeIntevalItem> timeIntevalItemList = new ArrayList<>();
    Context context;

    public ReportTimeIntevalAdapter(Context context, List<ReportTimeIntevalItem> timeIntevalItemList) {
        this.context = context;
        this.timeIntevalItemList.clear();
        this.timeIntevalItemList.addAll(timeIntevalItemList);
    }


    public int getCount() {
        return this.timeIntevalItemList.size();
    }

    public Object getItem(int position) {
        return this.timeIntevalItemList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it identifies a slot rather than a particular item.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ReportTimeIntevalAdapter.MyHolder myHolder;
        if (convertView == null) {
            myHolder = new ReportTimeIntevalAdapter.MyHolder();
            // A null parent is passed, so the inflater does not apply the layout_ attributes on
            // the row layout's root.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.report_timeinteval_title_item, (ViewGroup) null);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.numTxt);
            myHolder.amountTxt = (TextView) convertView.findViewById(R.id.amountTxt);
            myHolder.totalTxt = (TextView) convertView.findViewById(R.id.totalTxt);
            myHolder.avaordermountTxt = (TextView) convertView.findViewById(R.id.avaordermountTxt);
            myHolder.pnumTxt = (TextView) convertView.findViewById(R.id.pnumTxt);
            myHolder.avpamountTxt = (TextView) convertView.findViewById(R.id.avpamountTxt);
            myHolder.tablenumTxt = (TextView) convertView.findViewById(R.id.tablenumTxt);
            myHolder.avtableTxt = (TextView) convertView.findViewById(R.id.avtableTxt);
            // The holder is attached as the tag so the else branch can recover it when convertView
            // is recycled.
            convertView.setTag(myHolder);
        } else {
            myHolder = (ReportTimeIntevalAdapter.MyHolder) convertView.getTag();
        }
        ReportTimeIntevalItem timeIntevalItem = this.timeIntevalItemList.get(position);
        // num, total, pnum and tablenum are shown through String.valueOf. amount, avaordermount,
        // avpamount and avtable go through BigDecimalUtils.roundToString with scale 2. These
        // values are passed as given, with no substitution for null or empty.
        myHolder.numTxt.setText(String.valueOf(timeIntevalItem.getNum()));
        myHolder.amountTxt.setText(BigDecimalUtils.roundToString(timeIntevalItem.getAmount(),2));
        myHolder.totalTxt.setText(String.valueOf(timeIntevalItem.getTotal()));
        myHolder.avaordermountTxt.setText(BigDecimalUtils.roundToString(timeIntevalItem.getAvaordermount(),2));
        myHolder.pnumTxt.setText(String.valueOf(timeIntevalItem.getPnum()));
        myHolder.avpamountTxt.setText(BigDecimalUtils.roundToString(timeIntevalItem.getAvpamount(),2));
        myHolder.tablenumTxt.setText(String.valueOf(timeIntevalItem.getTablenum()));
        myHolder.avtableTxt.setText(BigDecimalUtils.roundToString(timeIntevalItem.getAvtable(),2));
        return convertView;
    }

    /**
     * Caches the eight text views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    private class MyHolder {

        TextView numTxt;
        TextView amountTxt;
        TextView totalTxt;
        TextView avaordermountTxt;
        TextView pnumTxt;
        TextView avpamountTxt;
        TextView tablenumTxt;
        TextView avtableTxt;



    }
}
