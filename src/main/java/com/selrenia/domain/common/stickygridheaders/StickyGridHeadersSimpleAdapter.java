package com.selrenia.domain.common.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An interface to create a header for a StickyGridHeaders list from your
 * SimpleAdapter; supports any implementation of Adapter though.
 * 
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Items whose positions return the same id are grouped under one header, built by
	 * getHeaderView.
	 */
	public long getHeaderId(int position);
}
