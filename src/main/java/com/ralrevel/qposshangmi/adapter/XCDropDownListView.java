/*
 * Works as a drop-down selector for table categories, built from a text label and an arrow image.
 * A click on the view opens a popup list of the categories, and a second click closes it. The
 * popupWindow field is non-null exactly while the popup is shown, and the dismiss listener clears
 * it. setItemsData fills the list, putting an "all" entry first, and stores the TableFragment.
 * Choosing an item shows its name, closes the popup and passes the category to that fragment, so
 * setItemsData has to run before an item is picked.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.bs.Bs_TableCls;
import com.selrenia.domain.service.bs.BsTableBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.fragment.TableFragment;
import com.ralrevel.qposshangmi.viewutil.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表框
 */
public class XCDropDownListView extends LinearLayout{

	private TextView editText;
	private ImageView imageView;
	private PopupWindow popupWindow = null;
	private List<Bs_TableCls> dataList = new ArrayList<Bs_TableCls>();
	TableFragment tableFragment;
	BsTableBus bsTableBus;

	public XCDropDownListView(Context context) {
		this(context, null);
	}

	public XCDropDownListView(Context context,  AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors delegate here, so initView runs once for each instance.
	 */
	public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}
	

	/**
	 * 初始化输入框布局,绑定事件监听
	 */
	public void initView() {
		// Passing true attaches the inflated children directly to this LinearLayout.
		View view = ((LayoutInflater) getContext().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.tablecls_pop_name, this, true);

		editText = (TextView)view.findViewById(R.id.text);
		imageView = (ImageView)view.findViewById(R.id.btn);
	
		// The whole view is clickable; whether popupWindow is null decides between opening and
		// closing.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow == null) {
					showPopWindow();
				} else {
					closePopWindow(); 
				}
			}
		});
	}

	private void showPopWindow() {
		// The offsets are 0 dp horizontally and -10 dp vertically, converted to pixels.
		MyPopupWindow myPopupWindow = new MyPopupWindow(MyApp.context, Utils.dip2px(MyApp.context,0), Utils.dip2px(MyApp.context,-10));
		myPopupWindow.setOrientation(MyPopupWindow.Orientation.BOTTOM.getOrientation());
		// The width is fixed at 100 dp; the height follows the number of items.
		myPopupWindow.setParams(Utils.dip2px(MyApp.context,100), LayoutParams.WRAP_CONTENT); 
		popupWindow = myPopupWindow.showPopup(editText,R.layout.tablecls_pop);
		ListView listView = (ListView) myPopupWindow.rootView.findViewById(R.id.linearLayout);
		// The adapter holds the same dataList object, so it lists the items set by the last
		// setItemsData call.
		listView.setAdapter(new XCDropDownListAdapter(getContext(),dataList));

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Resetting to null on dismiss lets the next click open the popup again, whether
				// it was closed by a click, by a selection or in any other way.
				popupWindow = null;
			}
		});
	}
	
	private void closePopWindow() {
		popupWindow.dismiss();
	}

	/**
	 * 设置下拉列表所有项的内容
	 */
	public void setItemsData(List<Bs_TableCls> tableClsList,TableFragment tableFragment) {
		Bs_TableCls bsTableCls = new Bs_TableCls();
		// Id -1 marks the synthetic "all" entry, which reaches setTableListByCls like any other
		// category.
		bsTableCls.setId(-1l);
		bsTableCls.setName(MyApp.context.getString(R.string.all));
		// Clearing first keeps repeated calls from piling up entries, and keeps "all" at index 0.
		dataList.clear();
		dataList.add(bsTableCls);
		dataList.addAll(tableClsList);
		// The label is reset to "all" each time the data is set.
		editText.setText(dataList.get(0).getName());
		this.tableFragment=tableFragment;
	}

	/**
	 * 下拉列表所有项的适配器
	 */
	class XCDropDownListAdapter extends BaseAdapter {
		Context mContext;
		List<Bs_TableCls> mData;
		LayoutInflater inflater;

		public XCDropDownListAdapter(Context ctx, List<Bs_TableCls> data) {
			mContext = ctx;
			mData = data;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, e.g. the "all" entry has id 0.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView listItemView = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tablecls_pop_item, null);
				listItemView = new ListItemView();
				listItemView.tv = (TextView) convertView.findViewById(R.id.tv);
				listItemView.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			final Bs_TableCls bsTableCls = mData.get(position);
			listItemView.tv.setText(bsTableCls.getName());
			// The listener is on the row container, so a tap anywhere on the row selects it.
			listItemView.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText(bsTableCls.getName());

					// Dismissing fires the dismiss listener, which sets popupWindow back to null.
					XCDropDownListView.this.closePopWindow();
					if(bsTableBus==null){
						bsTableBus=new BsTableBus();
					}
					// Uses the fragment stored by setItemsData.
					tableFragment.setTableListByCls(bsTableCls);
				}
			});
			return convertView;
		}
	}

	/**
	 * 下拉列表条目对象
	 */
	private class ListItemView {
		TextView tv;
		LinearLayout layout;
	}
}
