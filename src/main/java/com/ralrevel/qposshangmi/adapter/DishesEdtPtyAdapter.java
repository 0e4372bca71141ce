/*
 * Lets the user pick practices, flavors and a spec for one dish, shown in a sticky-header grid
 * grouped by practice type. Rows with a negative id are specs. Each spec maps to a sibling dish
 * that shares the edited dish's spec code, and these are cached in spDishesMap. Picking a spec
 * swaps spDishes and reloads the rows from BsDishesBus.mixPracticeSpec. checkPracticeMap holds the
 * picked rows by id and sets the checked state on every redraw, while specBox and specCheck keep
 * the spec choice single across check-change callbacks.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrenia.domain.common.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishesEdtPtyAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter{
	
	List<Bs_Practice> practiceList = new ArrayList<>();
	
	/**
	 * Picked rows by id; a row is drawn checked when its id is present here.
	 */
	Map<Long,Bs_Practice> checkPracticeMap = new HashMap<>();
		
	Context context = null;
	
	BsDishesBus bsDishesBus;
	
	/**
	 * Checkbox of the currently selected spec; null until a spec is chosen.
	 */
	CheckBox specBox = null;
	
	/**
	 * Set just before the previous spec box is unchecked in code, so the listener removes that
	 * pick instead of forcing the box back on.
	 */
	boolean specCheck = false;
	
	Bs_Dishes bsDishes;
	
	Map<Long, Bs_Dishes> spDishesMap = new HashMap<>();
	
	/**
	 * Dish of the selected spec; its parent id filters getCheckPracticeList.
	 */
	Bs_Dishes spDishes = null;
		
	public DishesEdtPtyAdapter(Context context, List<Bs_Practice> practiceList, Bs_Dishes bsDishes){
		this.context = context;
		this.practiceList.clear();
		this.practiceList.addAll(practiceList);
		this.bsDishes = bsDishes;
		this.bsDishesBus = new BsDishesBus();
	}
	
	public void setPracticeList(List<Bs_Practice> practiceList){
		this.practiceList.clear();
		this.practiceList.addAll(practiceList);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Adds to checkPracticeMap without clearing it, whereas setCheckPracticeMap replaces the
	 * contents; neither one redraws.
	 */
	public void setCheckPracticeList(List<Bs_Practice> checkPracticeList, Bs_Dishes bsDishes){
		this.bsDishes = bsDishes;
		for(Bs_Practice bsPractice : checkPracticeList){
			checkPracticeMap.put(bsPractice.getId(), bsPractice);
		}
	}
	
	public void setCheckPracticeMap(Map<Long,Bs_Practice> checkPracticeMap){
		this.checkPracticeMap.clear();
		this.checkPracticeMap.putAll(checkPracticeMap);
	}
	
	public List<Bs_Practice> getPracticeList(){
		return practiceList;
	}
	
	public List<Bs_Practice> getCheckPracticeList(){
		List<Bs_Practice> practiceList = new ArrayList<>();
		
		for(Long key : checkPracticeMap.keySet()){
			Bs_Practice bsPractice = checkPracticeMap.get(key); 
			// Once a spec is selected, this skips a non-spec row tied to another spec dish. With a
			// spDishes parent id of 7, a row whose getSpdishesid is 9 is left out. Spec rows, with
			// negative ids, are always kept.
			if(bsPractice.getId() >= 0 && spDishes != null && !spDishes.getParentid().equals(bsPractice.getSpdishesid())) continue;
			practiceList.add(bsPractice);
		}
		
		return practiceList;
	}

	@Override
	public int getCount() {
		return practiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return practiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return practiceList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyHolder myHolder = new MyHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.dishespty_item, null);
				
		myHolder.ptyBgBox = (CheckBox)view.findViewById(R.id.ptyBgBox);
		view.setTag(myHolder);
		
		Bs_Practice bsPractice = practiceList.get(position);
		
		// The checked state is set before the listener is attached, so drawing a row does not
		// itself record or remove a pick.
		if(checkPracticeMap.get(bsPractice.getId()) != null){
			myHolder.ptyBgBox.setChecked(true);
		}else{
			myHolder.ptyBgBox.setChecked(false);
		}
		
		myHolder.ptyBgBox.setTag(position);
		myHolder.ptyBgBox.setOnCheckedChangeListener(ptyBgBoxChangge);
		
		// A negative id marks a spec entry; its negation is the spec id
		if(bsPractice.getId() < 0){
			
			List<Bs_Dishes> tmpDishesList = bsDishesBus.getDishesBySpeccode(bsDishes.getSpeccode());
			
			// Spec rows carry the negated spec id, so id -3 looks up spec 3.
			Long specId = bsPractice.getId() * -1;
			
			// The sibling dishes are loaded on every call, but spDishesMap is filled only until it
			// holds as many entries as there are siblings; after that the price label comes from
			// the cache.
			if(spDishesMap.size() < tmpDishesList.size()){
				
				for(Bs_Dishes bsDishes : tmpDishesList){
					if(specId.equals(bsDishes.getSpecid())){
						myHolder.ptyBgBox.setText(bsPractice.getName() + " " + context.getString(R.string.money) + bsDishes.getPriceToBig());
						spDishesMap.put(specId, bsDishes);
					}
				}
				
			}else{
				Bs_Dishes bsDishes = spDishesMap.get(specId);
				myHolder.ptyBgBox.setText(bsPractice.getName() + " " + context.getString(R.string.money) + bsDishes.getPriceToBig());
			}
			
			// Keep specBox on the row currently drawn for the selected spec
			if(spDishes != null && specId.equals(spDishes.getSpecid())) specBox = myHolder.ptyBgBox;
			
			// If the row is not already checked, setChecked fires the listener below, which makes
			// this row the selected spec and reloads the rows for its dish.
			if(specBox == null) myHolder.ptyBgBox.setChecked(true);
			
		}else{
			
			if(bsPractice.getPriceToBig() != null && bsPractice.getPriceToBig().doubleValue() > 0){
				myHolder.ptyBgBox.setText(bsPractice.getName() + " +" + context.getString(R.string.money) + bsPractice.getPriceToBig());
			}else{
				myHolder.ptyBgBox.setText(bsPractice.getName());
			}
		}
		
		return view;
	}
	
	
	CompoundButton.OnCheckedChangeListener ptyBgBoxChangge = new CompoundButton.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int position = (Integer)buttonView.getTag();
		
			Bs_Practice bsPractice = practiceList.get(position);
			
			if(isChecked){
				if(bsPractice.getId() < 0){
					// First spec choice: adopt this box and rebuild the rows for its spec dish;
					// setPracticeList also redraws.
					if(specBox == null){
						specBox = (CheckBox)buttonView;
						Bs_Dishes bsDishes = spDishesMap.get(bsPractice.getId() * -1);
						spDishes = bsDishes;
						List<Bs_Practice> practiceList = bsDishesBus.mixPracticeSpec(bsDishes);
						setPracticeList(practiceList);
					}else{
						if(specBox != buttonView){
							// Unchecking the old box runs this listener synchronously, and
							// specCheck sends that call to removal rather than re-checking.
							specCheck = true;
							specBox.setChecked(false);
							int lfPosition = (Integer)specBox.getTag();
							// Finds the old spec's row through the position stored on its box,
							// using the row list from before the reload below.
							checkPracticeMap.remove(practiceList.get(lfPosition).getId());
							specBox = (CheckBox)buttonView;
							Bs_Dishes bsDishes = spDishesMap.get(bsPractice.getId() * -1);
							spDishes = bsDishes;
							List<Bs_Practice> practiceList = bsDishesBus.mixPracticeSpec(bsDishes);
							setPracticeList(practiceList);
						}
					}
				} 
				// Every check, spec or not, ends with the row recorded as picked.
				specCheck = false;
				checkPracticeMap.put(bsPractice.getId(), bsPractice);
			}else{
				// The selected spec cannot be unchecked by the user directly
				if(bsPractice.getId() < 0 && !specCheck && specBox == buttonView){
					specBox.setChecked(true);
				}else{
					specCheck = false;
					checkPracticeMap.remove(bsPractice.getId()) ;
				}
			}
			
		}
		
	};
	
	class MyHolder{
		
		CheckBox ptyBgBox;
			
	}

	@Override
	public long getHeaderId(int position) {
		// Grouping key for the sticky headers: the row's practice type.
		return practiceList.get(position).getPracticetype();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		
	    TitleHolder titleHolder;

	     if (convertView == null) {
	    	 titleHolder = new TitleHolder();
	         convertView = LayoutInflater.from(context).inflate(R.layout.dishespty_item_title, null);
	         titleHolder.titleTxt = (TextView)convertView.findViewById(R.id.titleTxt);
	         convertView.setTag(titleHolder);
	     } else {
	    	 titleHolder = (TitleHolder) convertView.getTag();
	     }
	     
	     Bs_Practice bsPractice = practiceList.get(position);
	     
	     // Any type other than practice, flavor or spec gets the unknown label.
	     if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.PRACTICE.practicetype){	    	 
	    	 titleHolder.titleTxt.setText(context.getString(R.string.practice_colon));
	     }else if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.FLAVOR.practicetype){	    	 
	    	 titleHolder.titleTxt.setText(context.getString(R.string.flavor_colon));
	     }else if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.SPEC.practicetype){	    	 
	    	 titleHolder.titleTxt.setText(context.getString(R.string.spec_colon));
	     }else{
	    	 titleHolder.titleTxt.setText(context.getString(R.string.unknown_colon));
	     }
	     
	     return convertView;
	}
	
	class TitleHolder{	
		TextView titleTxt;
	}

}
