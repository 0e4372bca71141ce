/*
 * Lists dish search results, one row per dish with its display name and price. Rows are recycled
 * through a holder. setBsDishesList replaces the results and redraws at once.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class DishesSearchAdapter extends BaseAdapter {
	
	List<Bs_Dishes> bsDishesList = new ArrayList<Bs_Dishes>();
	
	Context context;
	
	
	public DishesSearchAdapter(Context context, List<Bs_Dishes> bsDishesList){
		this.context = context;
		this.bsDishesList.clear();
		this.bsDishesList.addAll(bsDishesList);
	}
	
	public void setBsDishesList(List<Bs_Dishes> bsDishesList){
		this.bsDishesList.clear();
		this.bsDishesList.addAll(bsDishesList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bsDishesList.size();
	}

	@Override
	public Object getItem(int position) {
		return bsDishesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return bsDishesList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		
		if(convertView == null){
			
			myHolder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dishes_search_item, null);
			
			myHolder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
			myHolder.priceTxt = (TextView)convertView.findViewById(R.id.priceTxt);
			
			convertView.setTag(myHolder);
		}else{
			myHolder = (MyHolder)convertView.getTag();
		}
		
		Bs_Dishes bsDishes = bsDishesList.get(position);
		
		// Uses the show name when it is set, otherwise the plain name.
		myHolder.nameTxt.setText(bsDishes.getShowname() != null ? bsDishes.getShowname() : bsDishes.getName());
		
		// The price goes through BigDecimalUtils.roundToString with a scale of 2 and is placed
		// after the money string resource.
		myHolder.priceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(bsDishes.getPriceToBig(), 2)));
		
		return convertView;
	}
	
	
	private class MyHolder{
		TextView nameTxt;
		TextView priceTxt;
	}

}
