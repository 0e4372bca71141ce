/*
 * Feeds a fixed list of handover records to a list view, one row per record showing its end time,
 * person name and terminal id. The list is copied in the constructor and has no setter, and
 * getView reuses rows through a MyHolder kept in each row's tag.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.entity.bs.Bs_Handover;
import com.ralrevel.qposshangmi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ClosingCurrAdapter extends BaseAdapter {

    List<Bs_Handover> handoverList = new ArrayList<Bs_Handover>();

    Context context;

    SimpleDateFormat sdf;

    /**
     * Copies the given list's entries into the adapter's own ArrayList; passing a null list makes
     * addAll throw.
     */
    public ClosingCurrAdapter(Context context, List<Bs_Handover> handoverList) {
        this.context = context;
        this.handoverList.clear();
        this.handoverList.addAll(handoverList);
        // The pattern gives year-month-day followed by 24-hour hours, minutes and seconds.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }


    private class MyHolder {

        TextView closingDate;

        TextView closingName;

        TextView numberTxt;

    }

    @Override
    public int getCount() {
        return handoverList.size();
    }

    @Override
    public Object getItem(int position) {
        return handoverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the records' own ids.
        return handoverList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyHolder myHolder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // three text views are looked up once and stored in the tag; recycled rows fetch them back
        // from the tag.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.closing_curr_item, null);
            myHolder.closingDate = (TextView) convertView.findViewById(R.id.closingDate);
            myHolder.numberTxt = (TextView) convertView.findViewById(R.id.numberTxt);
            myHolder.closingName = (TextView) convertView.findViewById(R.id.closingName);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Bs_Handover bsHandover = handoverList.get(position);
        // A null entry fills all three fields with the unknown string instead of record data.
        if (bsHandover != null) {
            myHolder.closingDate.setText(sdf.format(bsHandover.getEndtime()));
            myHolder.closingName.setText(bsHandover.getPersonname());
            myHolder.numberTxt.setText(String.valueOf(bsHandover.getTermid()));
        } else {
            myHolder.closingDate.setText(context.getString(R.string.unknown));
            myHolder.closingName.setText(context.getString(R.string.unknown));
            myHolder.numberTxt.setText(context.getString(R.string.unknown));
        }


        return convertView;
    }

}
