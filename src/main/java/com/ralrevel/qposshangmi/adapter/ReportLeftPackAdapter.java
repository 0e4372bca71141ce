/*
 * Works like ReportLeftAdapter but holds whole ReportPackItem rows: getItem returns the item,
 * while the cell shows only its pack name. Cells are drawn through ReportLeftAdapter.leftCell, so
 * both left columns share one look and the same view reuse.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrenia.domain.entity.report.ReportPackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Left fixed column of the pack report: the package name of each row (the package row and its
 * component rows), lined up by index with ReportPackAdapter.
 */
public class ReportLeftPackAdapter extends BaseAdapter {

    /**
     * A private copy made in the constructor. Its order decides which row each cell shows, and
     * that order must match ReportPackAdapter's.
     */
    List<ReportPackItem> packItemList = new ArrayList<>();
    Context context;

    /**
     * Copies the given list; later changes to the caller's list are not seen.
     */
    public ReportLeftPackAdapter(Context context, List<ReportPackItem> packItemList) {
        this.context = context;
        this.packItemList.addAll(packItemList);
    }

    public int getCount() {
        return packItemList.size();
    }

    public Object getItem(int position) {
        return packItemList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A null element throws here. A package name repeats on the package row and each of its
        // component rows, because each row shows its own item's getPackName.
        return ReportLeftAdapter.leftCell(context, convertView, viewGroup, packItemList.get(position).getPackName());
    }
}
