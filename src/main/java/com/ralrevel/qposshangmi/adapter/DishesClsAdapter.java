/*
 * Shows store categories as a single-choice list of radio buttons, each with an optional count
 * badge, and passes the chosen category's id to the hosting DishesActivity so it can load that
 * category's dishes. getView draws each row from dishesClsList and reads the selection from
 * stateMap, keyed by category id. The shared click listener rewrites stateMap and redraws the
 * list. The first row drawn after construction is auto-selected unless a click came first. Badge
 * counts arrive through refreshNum.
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
import com.ralrevel.qposshangmi.activity.DishesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishesClsAdapter extends BaseAdapter {
	
	/**
	 * The adapter's own list: the constructor and setDishesClsList copy into it, so later changes
	 * to the caller's list are not seen here.
	 */
	List<Bs_StoreCls> dishesClsList = new ArrayList<Bs_StoreCls>();
	
	/**
	 * Default-selection flag: 0 until the first row is drawn or a row is clicked, then 1. Nothing
	 * in this class sets it back to 0, so replacing the list does not auto-select again.
	 */
	int defaultP = 0;
	
	/**
	 * Selection per category id; a missing entry counts as unchecked.
	 */
	Map<Long, Boolean> stateMap = new HashMap<Long, Boolean>();
	
	Context context;
	
	DishesActivity dishesActivity;
	
	/**
	 * Badge count per category id; a category with no entry shows no badge.
	 */
	Map<Long, Integer> clsNumMap = new HashMap<Long, Integer>();
	
	public DishesClsAdapter(Context context, List<Bs_StoreCls> dishesClsList, Activity activity){
		this.context = context;
		this.dishesClsList.clear();
		this.dishesClsList.addAll(dishesClsList);
		if(activity instanceof DishesActivity){
			this.dishesActivity = (DishesActivity)activity;
		}
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must do so for the list to redraw.
	 */
	public void setDishesClsList(List<Bs_StoreCls> dishesClsList){
		this.dishesClsList.clear();
		this.dishesClsList.addAll(dishesClsList);
	}
	
	public void refreshNum(Map<Long, Integer> clsNumMap){
		this.clsNumMap.clear();
		this.clsNumMap.putAll(clsNumMap);
		notifyDataSetChanged();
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
		
		if(convertView == null){
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dishescls_item_big, null);
			
			myHolder.rdBtn = (RadioButton)convertView.findViewById(R.id.dishesclsRdBtn);
			
			myHolder.bubbleImg = (ImageView)convertView.findViewById(R.id.bubbleImg);
			myHolder.bubbleNum = (TextView)convertView.findViewById(R.id.bubbleNum);
			myHolder.imgview = (ImageView) convertView.findViewById(R.id.imgview);
			convertView.setTag(myHolder);
		}else{
			myHolder = (MyHolder)convertView.getTag();
		}
		
		Bs_StoreCls bsDishesCls = dishesClsList.get(position);
		
		myHolder.rdBtn.setText(bsDishesCls.getName());
		
		// The position is stored again on every bind, because recycled rows show other positions
		// and the click listener finds the category from this tag.
		myHolder.rdBtn.setTag(position);
		
		myHolder.rdBtn.setOnClickListener(rdBtnOnClick);
		
		boolean res = false;
		
		if(stateMap.get(bsDishesCls.getId()) != null){
			if(stateMap.get(bsDishesCls.getId())){
				res = true;
			}
		}
		
		myHolder.rdBtn.setChecked(res);
		
		// The first item drawn is selected by default until the user picks one
		if(defaultP == 0){
			
			defaultP = 1;
			
			stateMap.put(bsDishesCls.getId(), true);
			
			myHolder.rdBtn.setChecked(true);
			
		}
		
		if(clsNumMap.get(bsDishesCls.getId()) != null){
			myHolder.bubbleImg.setVisibility(View.VISIBLE);
			myHolder.bubbleNum.setVisibility(View.VISIBLE);
			myHolder.bubbleNum.setText(String.valueOf(clsNumMap.get(bsDishesCls.getId())));
		}else{
			myHolder.bubbleImg.setVisibility(View.INVISIBLE);
			myHolder.bubbleNum.setVisibility(View.INVISIBLE);
		}
		// The divider image is hidden only on the last row: for 3 categories, positions 0 and 1
		// show it and position 2 hides it.
		if(position < dishesClsList.size()-1){
			myHolder.imgview.setVisibility(View.VISIBLE);
		}else{
			myHolder.imgview.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	View.OnClickListener rdBtnOnClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// Clearing every category first leaves at most one selected; the clicked one then
			// takes the button's own checked state.
			for(Bs_StoreCls bsDishesCls : dishesClsList){
				stateMap.put(bsDishesCls.getId(), false);
			}
			
			defaultP = 1;
			
			Bs_StoreCls bsDishesCls = dishesClsList.get((Integer)v.getTag());
			
			RadioButton radioButton = (RadioButton)v;

			stateMap.put(bsDishesCls.getId(), radioButton.isChecked());
			
			notifyDataSetChanged();
			
			// Uses dishesActivity, which is set only when the constructor was given a
			// DishesActivity.
			dishesActivity.setDishesByClsId(bsDishesCls.getId());
		}
		
	};
	
	class MyHolder{
		RadioButton rdBtn;
		ImageView bubbleImg;
		TextView bubbleNum;
		ImageView imgview;
	}

}
