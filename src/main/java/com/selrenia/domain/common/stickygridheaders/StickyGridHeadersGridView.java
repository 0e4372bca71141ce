/*
 * Lets a plain GridView show sections. setAdapter swaps a section-aware adapter for
 * HeadersAdapter, and onMeasure passes the measured column count to it. The wrapper maps every
 * grid position to a header cell, a filler cell or one of the delegate's items. It rebuilds its
 * section table and total count whenever the delegate notifies or the column count changes. Each
 * per-position call runs locate first, which leaves its answer in the shared kind and index
 * fields.
 */
package com.selrenia.domain.common.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows a StickyGridHeadersSimpleAdapter or StickyGridHeadersBaseAdapter in
 * sections: each section starts on a new row whose first cell is the section's header view, then
 * come its items; empty cells fill up the rows. Headers scroll with the items.
 */
public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Before the first measure the column count may be a placeholder, so the constructor
        // clamps it to at least 1 and onMeasure replaces it; other adapters pass through
        // unchanged.
        if (adapter instanceof StickyGridHeadersSimpleAdapter || adapter instanceof StickyGridHeadersBaseAdapter) {
            adapter = new HeadersAdapter(adapter, getNumColumns());
        }
        super.setAdapter(adapter);
    }

    /** The column count is known only once measured (numColumns may be auto_fit). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so getNumColumns holds the value just computed; setNumColumns
        // ignores an unchanged count, so repeated measures send no extra notifications.
        if (getAdapter() instanceof HeadersAdapter) ((HeadersAdapter) getAdapter()).setNumColumns(getNumColumns());
    }

    /**
     * Lays the wrapped adapter's items out in sections. A section is {header argument, first item,
     * item count}; the header argument is the section index for a base adapter and the first item's
     * position for a simple adapter, as each getHeaderView expects.
     */
    private static class HeadersAdapter extends BaseAdapter {
        /**
         * Cell kinds set by locate; these are separate from view type numbers, which
         * getItemViewType places after the delegate's own.
         */
        private static final int HEADER = 0, FILLER = 1, ITEM = 2;
        private final ListAdapter delegate;
        /**
         * One int[] per section in display order: {header argument, first delegate position, item
         * count}.
         */
        private final List<int[]> sections = new ArrayList<>();
        private int numColumns;
        /**
         * Total grid cells: for each section, one header row of numColumns cells plus its items
         * rounded up to whole rows.
         */
        private int count;
        // result of locate(): kind and header argument or item position
        private int kind, index;

        HeadersAdapter(ListAdapter delegate, int numColumns) {
            this.delegate = delegate;
            this.numColumns = Math.max(1, numColumns);
            // The observer rebuilds the section table before forwarding the notification, so
            // GridView's next getCount already sees the new layout.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    update();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    update();
                    notifyDataSetInvalidated();
                }
            });
            // The first build happens in the constructor, so count is valid before GridView first
            // asks for it.
            update();
        }

        void setNumColumns(int columns) {
            columns = Math.max(1, columns);
            if (columns == numColumns) return;
            numColumns = columns;
            update();
            notifyDataSetChanged();
        }

        private void update() {
            sections.clear();
            if (delegate instanceof StickyGridHeadersBaseAdapter) {
                StickyGridHeadersBaseAdapter base = (StickyGridHeadersBaseAdapter) delegate;
                // For a base adapter, sections follow header order and first accumulates. Example:
                // counts 3 and 2 give {0,0,3} and {1,3,2}.
                for (int i = 0, first = 0; i < base.getNumHeaders(); i++) {
                    int n = base.getCountForHeader(i);
                    sections.add(new int[]{i, first, n});
                    first += n;
                }
            } else {
                StickyGridHeadersSimpleAdapter simple = (StickyGridHeadersSimpleAdapter) delegate;
                for (int p = 0; p < simple.getCount(); p++) {
                    // A new section starts at position 0 and wherever the header id differs from
                    // the previous item's, so equal ids that are not adjacent form separate
                    // sections. Example: ids A,A,B give {0,0,2} and {2,2,1}.
                    if (p == 0 || simple.getHeaderId(p) != simple.getHeaderId(p - 1)) sections.add(new int[]{p, p, 0});
                    sections.get(sections.size() - 1)[2]++;
                }
            }
            count = 0;
            // Example with 3 columns and sections of 4 and 0 items: (3+6)+(3+0)=12 cells; an empty
            // section still gets its header row.
            for (int[] s : sections) count += numColumns + rowCells(s[2]);
        }

        private int rowCells(int items) {
            // Rounds up to a multiple of numColumns: 4 items in 3 columns take 6 cells, and 0
            // items take 0.
            return (items + numColumns - 1) / numColumns * numColumns;
        }

        /**
         * Walks the sections, subtracting each header row and then each item block until the
         * position falls inside one. Example with 3 columns and {0,0,4},{1,4,2}: 0 is header 0; 1
         * and 2 are fillers; 3 to 6 are items 0 to 3; 7 and 8 are fillers; 9 is header 1; 12 is
         * item 4.
         */
        private void locate(int position) {
            for (int[] s : sections) {
                if (position < numColumns) {
                    kind = position == 0 ? HEADER : FILLER;
                    index = s[0];
                    return;
                }
                position -= numColumns;
                if (position < rowCells(s[2])) {
                    kind = position < s[2] ? ITEM : FILLER;
                    index = s[1] + position;
                    return;
                }
                position -= rowCells(s[2]);
            }
            // Positions past the last section are fillers; index keeps its earlier value, and
            // filler cells never read it.
            kind = FILLER;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            locate(position);
            // Header and filler cells have no delegate item, so they return null.
            return kind == ITEM ? delegate.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            locate(position);
            // Non-item cells return -1.
            return kind == ITEM ? delegate.getItemId(index) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types: the delegate's type count is used for headers and one more for
            // fillers, so GridView recycles header and filler views only among their own kind.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            locate(position);
            if (kind == ITEM) return delegate.getItemViewType(index);
            return delegate.getViewTypeCount() + (kind == HEADER ? 0 : 1);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header and filler cells are never enabled, which isEnabled reports per position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            locate(position);
            return kind == ITEM && delegate.isEnabled(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            locate(position);
            // Because view types are kept apart, convertView here can only be a view of one of the
            // delegate's own item types.
            if (kind == ITEM) return delegate.getView(index, convertView, parent);
            if (kind == HEADER) {
                // index holds the section index for a base adapter and the first item's position
                // for a simple adapter, which is what each getHeaderView takes.
                return delegate instanceof StickyGridHeadersBaseAdapter
                        ? ((StickyGridHeadersBaseAdapter) delegate).getHeaderView(index, convertView, parent)
                        : ((StickyGridHeadersSimpleAdapter) delegate).getHeaderView(index, convertView, parent);
            }
            // A filler is a blank View, and a recycled filler is reused as it is.
            return convertView != null ? convertView : new View(parent.getContext());
        }
    }
}
