/*
 * Shows store categories as a side list of radio buttons, one row per category, with a count
 * bubble and a divider under each row except the last. The checked state of each category is kept
 * in stateMap by category id, and the counts are kept in clsNumMap, which refreshNum replaces.
 * Clicking a row unchecks all categories and records the clicked one. It then redraws the list and
 * asks the hosting activity to show the dishes of that category. The first row bound is checked
 * once by default, through the defaultP flag.
 */
package com.ralrevel.qposshangmi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.WmCenterDishesUpCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类侧边适配器
 */
public class WmDishesUpCheckClsAdapter extends BaseAdapter{

	Context context;
	List<Bs_StoreCls> dishesClsList = new ArrayList<Bs_StoreCls>();
	WmCenterDishesUpCheckActivity dishesUpCheckActivity;
	/**
	 * Stays 0 until the first row is bound or a row is clicked, then becomes 1, so the default
	 * check is applied only once.
	 */
	int defaultP = 0;
	
	/**
	 * Keyed by category id; a missing entry is treated as unchecked.
	 */
	Map<Long, Boolean> stateMap = new HashMap<Long, Boolean>();
	Map<Long, Integer> clsNumMap = new HashMap<Long, Integer>();
	
	public WmDishesUpCheckClsAdapter(Context context,List<Bs_StoreCls> dishesClsList,Activity activity){
		this.context = context;
		// The adapter keeps its own list, so later changes to the caller's list are not seen until
		// setDishesClsList is called.
		this.dishesClsList.clear();
		this.dishesClsList.addAll(dishesClsList);
		if(activity instanceof WmCenterDishesUpCheckActivity){
			this.dishesUpCheckActivity = (WmCenterDishesUpCheckActivity)activity;
		}		
	}
	
	/**
	 * Replaces the rows without calling notifyDataSetChanged; the list redraws only after a
	 * notify, for example through refreshNum.
	 */
	public void setDishesClsList(List<Bs_StoreCls> dishesClsList){
		this.dishesClsList.clear();
		this.dishesClsList.addAll(dishesClsList);
	}
	
	public void refreshNum(Map<Long, Integer> clsNumMap){
		this.clsNumMap.clear();
		this.clsNumMap.putAll(clsNumMap);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dishesClsList.size();
	}

	@Override
	public Object getItem(int position) {
		return dishesClsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return dishesClsList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		if(convertView==null){
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dishescls_item_big, null);
			myHolder.rdBtn = (RadioButton)convertView.findViewById(R.id.dishesclsRdBtn);
			myHolder.bubbleImg = (ImageView)convertView.findViewById(R.id.bubbleImg);
			myHolder.bubbleNum = (TextView)convertView.findViewById(R.id.bubbleNum);
			myHolder.imgview=(ImageView)convertView.findViewById(R.id.imgview);
			convertView.setTag(myHolder);
		}else{
			myHolder = (MyHolder)convertView.getTag();
		}
		Bs_StoreCls bsDishesCls = dishesClsList.get(position);
		myHolder.rdBtn.setText(bsDishesCls.getName());
		myHolder.rdBtn.setTag(position);
		myHolder.rdBtn.setOnClickListener(rdBtnOnClick);
		boolean res = false;
		if(stateMap.get(bsDishesCls.getId()) != null && stateMap.get(bsDishesCls.getId())){
			res =true;
		}
		myHolder.rdBtn.setChecked(res);
		// Because defaultP starts at 0, whichever row is bound first is checked and recorded in
		// stateMap, so the list opens with one selection.
		if(defaultP == 0){
			defaultP = 1;
			stateMap.put(bsDishesCls.getId(), true);
			myHolder.rdBtn.setChecked(true);
		}
		// A null or zero count hides the bubble; INVISIBLE keeps its space so the row layout does
		// not shift.
		if(clsNumMap.get(bsDishesCls.getId()) != null && clsNumMap.get(bsDishesCls.getId()) > 0){
			myHolder.bubbleImg.setVisibility(View.VISIBLE);
			myHolder.bubbleNum.setVisibility(View.VISIBLE);
			myHolder.bubbleNum.setText(String.valueOf(clsNumMap.get(bsDishesCls.getId())));
		}else{
			myHolder.bubbleImg.setVisibility(View.INVISIBLE);
			myHolder.bubbleNum.setVisibility(View.INVISIBLE);
		}
		// The divider hides only on the last row; with 3 rows, positions 0 and 1 show it and
		// position 2 hides it.
		if(position<dishesClsList.size()-1){
			myHolder.imgview.setVisibility(View.VISIBLE);
		}else{
			myHolder.imgview.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	View.OnClickListener rdBtnOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing every entry first keeps at most one category checked after the click.
			for(Bs_StoreCls bsDishesCls:dishesClsList){
				stateMap.put(bsDishesCls.getId(), false);
			}
			// Stops a redraw from re-applying the default check once the user has chosen.
			defaultP = 1;
			// The position was stored in the button's tag by getView.
			Bs_StoreCls bsDishesCls = dishesClsList.get((Integer)v.getTag());
			RadioButton radioButton = (RadioButton)v;
			// Stores the button's checked state as it stands after the click.
			stateMap.put(bsDishesCls.getId(), radioButton.isChecked());
			notifyDataSetChanged();
			// 设置菜品分类右侧的菜品显示出来
			dishesUpCheckActivity.setDishesByClsId(bsDishesCls.getId());
		}
	};

	/** holder */
	class MyHolder {
		RadioButton rdBtn;
		ImageView bubbleImg;
		TextView bubbleNum;
		ImageView imgview;
	}
}
