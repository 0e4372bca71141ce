package com.selrenia.domain.common.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An interface to create a header for a StickyGridHeaders list from your
 * BaseAdapter
 * 
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	/**
	 * Builds the view for header number section. As with ListAdapter.getView, convertView may be a
	 * recycled view to reuse.
	 */
	public View getHeaderView(int section, View convertView, ViewGroup parent);

	public int getCountForHeader(int header);

	public int getNumHeaders();

}
