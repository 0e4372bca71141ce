/*
 * Offers a grid of practice, flavor and spec choices for package dishes, under sticky headers
 * grouped by dicid. Choices are tracked per group, keyed by the practice index as a string.
 * checkMap holds preset choices given through setCheckMap, and checkPracticeMap holds the chosen
 * practice objects. Presets move into checkPracticeMap as their rows are drawn, and checkbox
 * events add or remove entries in both maps. getCheckPracticeList returns the result. A negative
 * practice id marks a spec whose spec id is the negated value; the first spec row drawn is
 * auto-checked when no spec is preset for its group.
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

public class PackEdtPtyAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter{

    Context context;
    BsDishesBus bsDishesBus;
    Bs_Dishes bsDishes;
    /**
     * The last box checked through the listener. It is only tested for null, so the spec
     * auto-check in getView happens until any box in any group has been checked.
     */
    CheckBox specBox = null;
    boolean specCheck = false;
    List<Bs_Practice> practiceList = new ArrayList<Bs_Practice>();
    /**
     * Current choices: group key to a map of practice id to practice. An id present here means the
     * box is checked.
     */
    Map<String, Map<Long, Bs_Practice>> checkPracticeMap = new HashMap<String, Map<Long, Bs_Practice>>();
    /**
     * Preset choices, with the same keys as checkPracticeMap. In getView an id counts as preset
     * only when its value is non-null, while hasPresetSpec looks at the ids alone.
     */
    Map<String, Map<Long, Boolean>> checkMap = new HashMap<String, Map<Long, Boolean>>();
    public PackEdtPtyAdapter(Context context, List<Bs_Practice> practiceList, Bs_Dishes bsDishes) {
        this.context = context;
        this.practiceList.clear();
        this.practiceList.addAll(practiceList);
        this.bsDishes = bsDishes;
        this.bsDishesBus = new BsDishesBus();
    }
    /**
     * Each inner map is replaced by a new HashMap copy, so removals made by the checkbox listener
     * never touch the caller's maps. A null inner map would make the HashMap copy constructor
     * throw.
     */
    public void setCheckMap(Map<String, Map<Long, Boolean>> checkMap)  {
        this.checkMap.clear();
        this.checkMap.putAll(checkMap);
        int num = 0;
        for(String key :checkMap.keySet()){
            Map<Long, Boolean> rtMap = checkMap.get(key);
            this.checkMap.put(key, new HashMap<Long, Boolean>(rtMap));
            num += rtMap.size();
        }
    }
    /**
     * Returns the adapter's own list, so changes made by the caller change the rows.
     */
    public List<Bs_Practice> getPracticeList() {
        return practiceList;
    }
    /**
     * Flattens every group into a fresh list. Because both levels are HashMaps, the order follows
     * hash iteration, not the order on screen.
     */
    public List<Bs_Practice> getCheckPracticeList() {
        List<Bs_Practice> practiceList = new ArrayList<Bs_Practice>();
        for(String key : checkPracticeMap.keySet()){
            Map<Long, Bs_Practice> rlist = checkPracticeMap.get(key);
            for(Long key2: rlist.keySet()){
                practiceList.add(rlist.get(key2));
            }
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
        final MyHolder myHolder = new MyHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.dishespty_item,null);
        myHolder.ptyBgBox = (CheckBox)view.findViewById(R.id.ptyBgBox);
        view.setTag(myHolder);
        Bs_Practice bsPractice = practiceList.get(position);
        Map<Long, Bs_Practice> checkedList = checkPracticeMap.get(String.valueOf(bsPractice.getIndex()));
        if(checkedList!=null && checkedList.get(bsPractice.getId())!=null){
            myHolder.ptyBgBox.setChecked(true);
        }
        // A preset id both checks the box and is copied into checkPracticeMap, so presets count as
        // choices only once their row has been drawn.
        if(checkMap.get(String.valueOf(bsPractice.getIndex()))!=null && checkMap.get(String.valueOf(bsPractice.getIndex())).get(bsPractice.getId())!=null){
            myHolder.ptyBgBox.setChecked(true);
            Map<Long, Bs_Practice> rlist = checkPracticeMap.get(String.valueOf(bsPractice.getIndex()));
            if(rlist==null){
                rlist = new HashMap<Long, Bs_Practice>();
            }
            rlist.put(bsPractice.getId(),bsPractice);
            checkPracticeMap.put(String.valueOf(bsPractice.getIndex()),rlist);
        }else if(checkedList==null || checkedList.get(bsPractice.getId())==null){
            myHolder.ptyBgBox.setChecked(false);
        }
        myHolder.ptyBgBox.setTag(position);
        myHolder.ptyBgBox.setOnCheckedChangeListener(ptyBgBoxChangge);
        // Spec rows carry negated spec ids. For example, id -7 gives specId 7, which is matched
        // against the specid of each dish sharing this dish's spec code; the label then shows that
        // dish's price. With no match the text is left unset.
        if(bsPractice.getId()<0l){
            List<Bs_Dishes> tmpDishesList = bsDishesBus.getDishesBySpeccode(bsDishes.getSpeccode());
            Long specId = bsPractice.getId()*-1;
            for(Bs_Dishes bsDishes:tmpDishesList){
                if(specId.equals(bsDishes.getSpecid())){
                    myHolder.ptyBgBox.setText(bsPractice.getName()+" "+context.getString(R.string.money)+bsDishes.getPriceToBig());
                }
            }
            // Auto-checks the first spec drawn unless this group already has a preset spec. This
            // setChecked fires the listener attached above, which sets specBox and records the
            // choice, so later spec rows are not auto-checked.
            if(this.specBox == null && !hasPresetSpec(String.valueOf(bsPractice.getIndex())))
                myHolder.ptyBgBox.setChecked(true); //规格默认选择第一个
        }else if(bsPractice.getPriceToBig()!=null && bsPractice.getPriceToBig().doubleValue()>0d){
            myHolder.ptyBgBox.setText(bsPractice.getName()+" +"+context.getString(R.string.money)+bsPractice.getPriceToBig());
        }else{
            myHolder.ptyBgBox.setText(bsPractice.getName());
        }
        return view;
    }
    /**
     * True when any preset id in the group is negative, meaning a spec was preset, whatever its
     * Boolean value.
     */
    private boolean hasPresetSpec(String key){
        Map<Long, Boolean> presetList = checkMap.get(key);
        if(presetList != null){
            for(Long id : presetList.keySet()){
                if(id != null && id < 0l){
                    return true;
                }
            }
        }
        return false;
    }
    /**************类型与列分组的重置 start*************/
    @Override
    public long getHeaderId(int position) {
        // Rows with the same dicid are grouped under one header.
        return practiceList.get(position).getDicid();
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header title is the package dish name followed by a label chosen from the practice
        // type; types other than practice, flavor or spec get the unknown label.
        final TitleHolder titleHolder;
        if (convertView == null) {
            titleHolder = new TitleHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dishespty_item_title, null);
            titleHolder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
            convertView.setTag(titleHolder);
        } else {
            titleHolder = (TitleHolder) convertView.getTag();
        }
        Bs_Practice bsPractice = practiceList.get(position);
        if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.PRACTICE.practicetype){
            titleHolder.titleTxt.setText(bsPractice.getPackdishesname()+"-"+context.getString(R.string.practice_colon));
        }else if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.FLAVOR.practicetype){
            titleHolder.titleTxt.setText(bsPractice.getPackdishesname()+"-"+context.getString(R.string.flavor_colon));
        }else if(bsPractice.getPracticetype() == Bs_Practice.PracticeType.SPEC.practicetype){
            titleHolder.titleTxt.setText(bsPractice.getPackdishesname()+"-"+context.getString(R.string.spec_colon));
        }else{
            titleHolder.titleTxt.setText(bsPractice.getPackdishesname()+"-"+context.getString(R.string.unknown_colon));
        }
        return convertView;
    }
    class TitleHolder {
        TextView titleTxt;
    }
    /**************类型与列分组的重置 end*************/
    /****选中背景事件*****/
    CompoundButton.OnCheckedChangeListener ptyBgBoxChangge = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position comes from the tag set in getView, so one listener serves every box.
            int position = (Integer) buttonView.getTag();
            Bs_Practice bsPractice = practiceList.get(position);
            // On check, the practice is added to its group and the box is remembered in specBox.
            if(isChecked){
                Map<Long, Bs_Practice> rlist = checkPracticeMap.get(String.valueOf(bsPractice.getIndex()));
                if(rlist == null){
                    rlist = new HashMap<Long, Bs_Practice>();
                }
                rlist.put(bsPractice.getId(),bsPractice);
                specCheck = false; //不用以第一个为默认规格
                specBox = (CheckBox) buttonView;
                checkPracticeMap.put(String.valueOf(bsPractice.getIndex()),rlist);
            }else{
                specCheck = false; //不用以第一个为默认规格
                // On uncheck, the id is also removed from the presets. Otherwise a later redraw
                // would re-check the box through the preset branch in getView.
                Map<Long, Boolean> presetList = checkMap.get(String.valueOf(bsPractice.getIndex()));
                if(presetList != null){
                    presetList.remove(bsPractice.getId());
                }
                Map<Long, Bs_Practice> rlist = checkPracticeMap.get(String.valueOf(bsPractice.getIndex()));
                if(rlist != null){
                    rlist.remove(bsPractice.getId());
                    // An emptied group is removed entirely, so the group key is absent rather than
                    // mapped to an empty map.
                    if(rlist.size()>0){
                        checkPracticeMap.put(String.valueOf(bsPractice.getIndex()),rlist);
                    }else{
                        checkPracticeMap.remove(String.valueOf(bsPractice.getIndex()));
                    }
                }
            }
        }
    };
    class MyHolder {
        /**
         * The single checkbox of one grid cell, kept in the view's tag.
         */
        CheckBox ptyBgBox;
    }
}
