/*
 * Supplies the left column of a report table as one text cell per name. getCount, getItem and
 * getView all index the same private copy of the names. leftCell builds or reuses each cell and is
 * shared with ReportLeftPackAdapter, so both left columns look alike.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Left fixed column of a report table: one name per row, lined up by index with the rows of the
 * table's right-hand adapter.
 */
public class ReportLeftAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor and not changed by any method of this class, so the row count
     * stays fixed for the adapter's life.
     */
    List<String> nameList = new ArrayList<>();
    Context context;

    /**
     * Copies the given list; later changes to the caller's list are not seen.
     */
    public ReportLeftAdapter(Context context, List<String> nameList) {
        this.context = context;
        this.nameList.addAll(nameList);
    }

    public int getCount() {
        return nameList.size();
    }

    public Object getItem(int position) {
        return nameList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return leftCell(context, convertView, viewGroup, nameList.get(position));
    }

    /**
     * A single-line cell of the list-item height, reusing convertView when given.
     */
    static View leftCell(Context context, View convertView, ViewGroup viewGroup, String text) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which is why the casts work. Passing
            // the parent with attachToRoot false gives the list's layout params without adding the
            // view twice.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            ((TextView) convertView).setSingleLine();
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
