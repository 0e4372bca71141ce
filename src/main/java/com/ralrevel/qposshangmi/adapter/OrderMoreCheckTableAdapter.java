/*
 * Shows tables on OrderMoreCheckTableActivity, which must be the Context, as tiles drawn as free
 * or in use, with each table's name and num/surenum counts. The list passes through
 * MyApp.tableService.initTableOrder on construction and on every setTableList, and the rows come
 * from what that call returns. Tapping a tile's background image hands the table to the activity's
 * clickTable.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenia.domain.entity.bs.Bs_Table;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.OrderMoreCheckTableActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

public class OrderMoreCheckTableAdapter extends BaseAdapter {
    private Context context;
    private List<Bs_Table> tableList = new ArrayList<>();
    OrderMoreCheckTableActivity tableActivity;

    public OrderMoreCheckTableAdapter(Context context, List<Bs_Table> tableList) {
        this.context = context;
        this.tableActivity = (OrderMoreCheckTableActivity) context;
        this.tableList.clear();
        this.tableList.addAll(tableList);
        initTableList();
    }

    /**
     * Copies the new tables in and runs initTableList before notifyDataSetChanged, so the redraw
     * sees the list the service returned.
     */
    public void setTableList(List<Bs_Table> tableList) {
        this.tableList.clear();
        this.tableList.addAll(tableList);
        initTableList();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list field with the service's return value instead of copying into it, so
     * getCount, getView and the click handler all read the returned list.
     */
    public void initTableList() {
        tableList = MyApp.tableService.initTableOrder(tableList);
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public Object getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tableList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.table_item, null);
            myHolder.bgImg = (ImageView) convertView.findViewById(R.id.bgImg);
            myHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            myHolder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.retNumTxt);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Bs_Table bsTable = tableList.get(position);
        // Only FREE counts as free; any other state draws the in-use image, white name text and
        // the use label.
        if (bsTable.getState() == Bs_Table.State.FREE.state) {
            myHolder.bgImg.setImageResource(R.mipmap.table_free);
            myHolder.nameTxt.setTextColor(context.getResources().getColor(R.color.black));
            myHolder.stateTxt.setText(context.getString(R.string.free));
        } else {
            myHolder.bgImg.setImageResource(R.mipmap.table_use);
            myHolder.nameTxt.setTextColor(context.getResources().getColor(R.color.white));
            myHolder.stateTxt.setText(context.getString(R.string.use));
        }
        myHolder.nameTxt.setText(bsTable.getName());
        // Shows num and surenum joined by a slash in the view found under retNumTxt.
        myHolder.numTxt.setText(new StringBuilder().append(bsTable.getNum()).append("/").append(bsTable.getSurenum()));
        // The click target is the image, not the whole row, and its tag carries the position for
        // the shared listener.
        myHolder.bgImg.setTag(position);
        myHolder.bgImg.setOnClickListener(bgImgOnClick);
        return convertView;
    }

    private View.OnClickListener bgImgOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bs_Table bsTable = tableList.get(position);
            tableActivity.clickTable(bsTable);
        }
    };


    class MyHolder {
        ImageView bgImg;
        TextView nameTxt;
        TextView stateTxt;
        TextView numTxt;
    }
}
