/*
 * Caches a row's child views by id on first lookup and binds text, backgrounds, visibility and
 * clicks to them through chained setters. QuickAdapter.getView calls get for each row and then
 * passes the helper to convert. The helper lives as long as its row view, so a recycled row brings
 * back its cached views and only its position is reset.
 */
package com.ralrevel.qposshangmi.adapter.adapterHelp;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View holder of a QuickAdapter row: keeps the row's views by id and binds values to them. It is
 * stored as the row's tag and reused with the row.
 */
public class BaseAdapterHelper {

    /**
     * Filled lazily by retrieveView. It stays valid for the row's whole life, because the row's
     * child views are reused rather than replaced.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the helper as the tag is what lets get recover it when the list hands this row
        // back for reuse.
        convertView.setTag(this);
    }

    /**
     * The helper of a recycled row, or a new one with a freshly inflated row.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // The tag of a recycled convertView is cast without a check, so the row must have been
        // inflated here; with one layout per adapter, every row is.
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(context, parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        // Reset on every bind, because a recycled row may now show a different item.
        helper.position = position;
        return helper;
    }

    View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Only the first lookup of an id searches the row. The id must exist in the row
            // layout, or the setters below would act on null.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        retrieveView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the row.
        retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Position of the item this row shows now.
     */
    public int getPosition() {
        return position;
    }
}
