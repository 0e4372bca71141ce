/*
 * Shows report single items as list rows with code, spec, unit, count, gift count, benefit and
 * amount. The constructor copies the items into the adapter's own list, and the BaseAdapter
 * methods read from it. getView inflates or reuses a row, then fills every field from the item at
 * that position. Benefit and amount are replaced with "0" when missing, then passed to
 * BigDecimalUtils with scale 2.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.report.ReportSingleItem;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class ReportSingleAdapter extends BaseAdapter {

    /**
     * Only the constructor fills this list, copying the caller's references into a separate
     * ArrayList. A null argument makes addAll throw NullPointerException.
     */
    List<ReportSingleItem> singleItemList = new ArrayList<>();
    Context context;

    public ReportSingleAdapter(Context context, List<ReportSingleItem> singleItemList) {
        this.context = context;
        this.singleItemList.clear();
        this.singleItemList.addAll(singleItemList);
    }


    public int getCount() {
        return this.singleItemList.size();
    }

    public Object getItem(int position) {
        return this.singleItemList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ReportSingleAdapter.MyHolder myHolder;
        if (convertView == null) {
            myHolder = new ReportSingleAdapter.MyHolder();
            // The row is inflated without a parent, so the root's layout_ attributes from the XML
            // are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.report_single_title_item, (ViewGroup) null);
            myHolder.codeTxt = (TextView) convertView.findViewById(R.id.codeTxt);
            myHolder.amountTxt = (TextView) convertView.findViewById(R.id.amountTxt);
            myHolder.benefitTxt = (TextView) convertView.findViewById(R.id.benefitTxt);
            myHolder.givnumTxt = (TextView) convertView.findViewById(R.id.givnumTxt);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.numTxt);
            myHolder.specTxt = (TextView) convertView.findViewById(R.id.specTxt);
            myHolder.unitTxt = (TextView) convertView.findViewById(R.id.unitTxt);
            // Storing the holder on the row lets later calls with a recycled convertView reuse the
            // seven looked-up views.
            convertView.setTag(myHolder);
        } else {
            myHolder = (ReportSingleAdapter.MyHolder) convertView.getTag();
        }
        ReportSingleItem reportSingleItem = this.singleItemList.get(position);
        // Every field is set on each call, because a recycled row still shows the text of the item
        // it last displayed.
        myHolder.unitTxt.setText(reportSingleItem.getUnit());
        myHolder.specTxt.setText(reportSingleItem.getSpec());
        myHolder.numTxt.setText(String.valueOf(reportSingleItem.getNum()));
        myHolder.codeTxt.setText(reportSingleItem.getCode());
        myHolder.givnumTxt.setText(String.valueOf(reportSingleItem.getGivnum()));

        // Benefit and amount start as "0" and only take the item's value when it is neither null
        // nor an empty string. For example, an amount of "" reaches roundToString as "0" instead
        // of an empty string, while "12.345" is passed through unchanged.
        String benefit = "0";
        String amount = "0";
        if(reportSingleItem.getBenefit()!=null && !reportSingleItem.getBenefit().equals("")){
            benefit = reportSingleItem.getBenefit();
        }
        if(reportSingleItem.getAmount()!=null && !reportSingleItem.getAmount().equals("")){
            amount = reportSingleItem.getAmount();
        }

        myHolder.benefitTxt.setText(BigDecimalUtils.roundToString(benefit,2));
        myHolder.amountTxt.setText(BigDecimalUtils.roundToString(amount,2));

        return convertView;
    }

    /**
     * Holds one row's seven text views between recycles. getView creates it only when it inflates
     * a new row.
     */
    private class MyHolder {

        TextView codeTxt;
        TextView amountTxt;
        TextView benefitTxt;
        TextView numTxt;
        TextView givnumTxt;
        TextView unitTxt;
        TextView specTxt;



    }
}
