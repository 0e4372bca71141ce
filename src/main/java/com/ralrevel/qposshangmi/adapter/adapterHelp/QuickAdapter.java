/*
 * List adapter over a list it owns. getView reuses or inflates a row through BaseAdapterHelper and
 * then calls the subclass's convert with the item at that position. addAll and replaceAll change
 * the list and notify the view so it redraws.
 */
package com.ralrevel.qposshangmi.adapter.adapterHelp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates one layout per row and lets the subclass bind each item in convert.
 * It keeps its own copy of the items.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Copying keeps later changes to the caller's list from reaching the adapter; null gives
        // an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void addAll(List<T> elem) {
        // elem must not be null. notifyDataSetChanged makes the list query getCount and getView
        // again.
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }
}
