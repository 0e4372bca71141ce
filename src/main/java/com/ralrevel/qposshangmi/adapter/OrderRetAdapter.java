/*
 * Shows the dishes of an existing order in a list where the user picks how many of each to return,
 * with gift count, property text and remark text under each dish. The hosting context must be an
 * OrderRetGivActivity: its check map supplies per-dish replacement records that override the list
 * entries, and the add and minus buttons hand the shown record back to that activity's
 * addRetDishes and minusRetDishes. The remark texts are built once in the constructor from the
 * dishes, package map and property map. Later redraws take fresh check-map state through
 * notifyDataSetChanged.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.OrderRetGivActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRetAdapter  extends BaseAdapter {
    Context context;
    OrderRetGivActivity orderRetGivActivity;
    int type;
    StOrderBsShoppingCart stOrderBsShoppingCart;
    /**
     * Maps a dish id to the activity's current record for that dish. When an entry exists it is
     * used instead of the list entry, for both drawing and clicks.
     */
    Map<Long, St_OrderDishes> checkMap;
    List<St_OrderDishes> stOrderDishesList = new ArrayList<St_OrderDishes>();
    /**
     * Per dish id, a map from a numeric slot to text. getView reads slot 0 only for presence (gift
     * line), slot 2 as property text and slot 3 as remark text.
     */
    Map<Long, Map<Integer, String>> cartDetailRemMap = new HashMap<Long, Map<Integer, String>>();
    Map<Long, List<St_OrderPackage>> packMap = new HashMap<Long, List<St_OrderPackage>>();
    Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<Long, List<St_OrderDishesProperty>>();
    public OrderRetAdapter(Context context, List<St_OrderDishes> orderDishesList, Map<Long, List<St_OrderPackage>> packMap, Map<Long, List<St_OrderDishesProperty>> ptyMap){
        this.context = context;
        // The cast throws ClassCastException unless the adapter is created from an
        // OrderRetGivActivity.
        orderRetGivActivity = (OrderRetGivActivity) context;
        type = orderRetGivActivity.getType();
        // The list and both maps are copied into the adapter's own collections, so later changes
        // to the caller's collections do not change the rows. The dish objects inside are shared,
        // not copied.
        stOrderDishesList.clear();
        stOrderDishesList.addAll(orderDishesList);
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        checkMap = orderRetGivActivity.getCheckMap();
        stOrderBsShoppingCart = new StOrderBsShoppingCart();
        // Must run last, because it reads the list and both maps filled just above.
        this.initRemMap();
    }
    /**
     * Built only here and never rebuilt on notifyDataSetChanged, so property and remark text
     * reflect the dishes as they were at construction.
     */
    private void initRemMap(){
        cartDetailRemMap.clear();
        cartDetailRemMap.putAll(stOrderBsShoppingCart.haveOrderRemMap(stOrderDishesList, packMap, ptyMap));
    }
    @Override
    public void notifyDataSetChanged() {
        // Re-reads the activity's map before redrawing so changed return counts show up. If the
        // call throws, the previous map is kept and the redraw still happens.
        try{
            checkMap = orderRetGivActivity.getCheckMap();
        }catch (Exception ex){

        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stOrderDishesList.size();
    }

    @Override
    public Object getItem(int position) {
        return stOrderDishesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the dish ids, not positions.
        return stOrderDishesList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_retgiv_item,null);
            myHolder.stateImg = (ImageView)convertView.findViewById(R.id.stateImg);
            myHolder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
            myHolder.ptyTxt  = (TextView)convertView.findViewById(R.id.ptyTxt);
            myHolder.remTxt  = (TextView)convertView.findViewById(R.id.remTxt);
            myHolder.numTxt  = (TextView)convertView.findViewById(R.id.numTxt);
            myHolder.givTxt  = (TextView)convertView.findViewById(R.id.givTxt);
            myHolder.addImgBtn = (ImageButton)convertView.findViewById(R.id.addImgBtn);
            myHolder.retNumTxt = (TextView)convertView.findViewById(R.id.retNumTxt);
            myHolder.minusImgBtn = (ImageButton)convertView.findViewById(R.id.minusImgBtn);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        St_OrderDishes stOrderDishes = stOrderDishesList.get(position);
        // Draws from the activity's record when one exists, so a return count changed there shows
        // here even though the list entry is unchanged.
        if(checkMap.get(stOrderDishes.getId())!=null){
            stOrderDishes = checkMap.get(stOrderDishes.getId());
        }
        if(stOrderDishes.getState() == St_OrderDishes.State.NOTORDER.state){
            myHolder.stateImg.setBackgroundResource(R.mipmap.order_not);
        }else{
            myHolder.stateImg.setBackgroundResource(R.mipmap.order_have);
        }
        myHolder.nameTxt.setText(stOrderDishes.getDishesname());
        myHolder.numTxt.setText("x"+stOrderDishes.getNum());
        if(cartDetailRemMap.get(stOrderDishes.getId())!=null){
            Map<Integer, String> cartRemMap = cartDetailRemMap.get(stOrderDishes.getId());
            // Only the presence of slot 0 matters. The count shown comes from the dish's own
            // getGivnum.
            if(cartRemMap.get(0)!=null){
                myHolder.givTxt.setText(context.getString(R.string.giv)+"x"+stOrderDishes.getGivnum());
                myHolder.givTxt.setVisibility(View.VISIBLE);
            }else{
                myHolder.givTxt.setVisibility(View.GONE);
            }
            if(cartRemMap.get(2)!=null){
                myHolder.ptyTxt.setText(cartRemMap.get(2));
                myHolder.ptyTxt.setVisibility(View.VISIBLE);
            }else{
                myHolder.ptyTxt.setVisibility(View.GONE);
            }
            if(cartRemMap.get(3)!=null){
                myHolder.remTxt.setText(cartRemMap.get(3));
                myHolder.remTxt.setVisibility(View.VISIBLE);
            }else{
                myHolder.remTxt.setVisibility(View.GONE);
            }
        }else{
            myHolder.givTxt.setVisibility(View.GONE);
            myHolder.remTxt.setVisibility(View.GONE);
            myHolder.ptyTxt.setVisibility(View.GONE);
        }
        myHolder.retNumTxt.setText(String.valueOf(stOrderDishes.getRetnum()));
        // INVISIBLE rather than GONE keeps the row layout fixed when nothing is returned yet.
        if(stOrderDishes.getRetnum()<=0){
            myHolder.minusImgBtn.setVisibility(View.INVISIBLE);
            myHolder.retNumTxt.setVisibility(View.INVISIBLE);
        }else{
            myHolder.minusImgBtn.setVisibility(View.VISIBLE);
            myHolder.retNumTxt.setVisibility(View.VISIBLE);
        }
        // Only non-gift units can be returned. For example, num 5 and givnum 2 give sureNum 3: at
        // retnum 3 the add button hides, and at retnum 2 it shows.
        int sureNum = stOrderDishes.getNum() - stOrderDishes.getGivnum();
        if(stOrderDishes.getRetnum()>=sureNum){
            myHolder.addImgBtn.setVisibility(View.INVISIBLE);
        }else{
            myHolder.addImgBtn.setVisibility(View.VISIBLE);
        }
        // Both listeners are shared by all rows, so the row position is carried in the button tag.
        myHolder.minusImgBtn.setTag(position);
        myHolder.minusImgBtn.setOnClickListener(minusOnClick);
        myHolder.addImgBtn.setTag(position);
        myHolder.addImgBtn.setOnClickListener(addOnClick);
        return convertView;

    }

    /**
     * Resolves the same check-map override as getView, so the activity receives the record that is
     * on screen, not the stale list entry.
     */
    View.OnClickListener minusOnClick  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            St_OrderDishes stOrderDishes = stOrderDishesList.get((Integer) v.getTag());
            if(checkMap.get(stOrderDishes.getId())!=null){
                stOrderDishes = checkMap.get(stOrderDishes.getId());
            }
            orderRetGivActivity.minusRetDishes(stOrderDishes);
        }
    };
    /**
     * Mirror of minusOnClick that raises the return count. Whether the add button is shown is
     * decided in getView from retnum and sureNum.
     */
    View.OnClickListener addOnClick  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            St_OrderDishes stOrderDishes = stOrderDishesList.get((Integer) v.getTag());
            if(checkMap.get(stOrderDishes.getId())!=null){
                stOrderDishes = checkMap.get(stOrderDishes.getId());
            }
            orderRetGivActivity.addRetDishes(stOrderDishes);
        }
    };

    /**
     * Cached child views of one row, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    private class MyHolder {
        ImageView  stateImg;
        TextView nameTxt,ptyTxt,remTxt,numTxt,givTxt,retNumTxt;
        ImageButton addImgBtn;
        ImageButton minusImgBtn;
    }
}
