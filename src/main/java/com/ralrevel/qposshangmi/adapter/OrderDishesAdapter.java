/*
 * Shows a list of ordered dishes in which rows whose id is -1 are drawn as category headers and
 * every other row as a dish row with name, count, line total, optional gift, return, property,
 * remark and package-detail lines, a serving-state icon, a delete button and a divider. The
 * constructor copies the dish list and the package and property maps, then asks
 * StOrderBsShoppingCart.haveOrderRemMap for per-dish display text keyed by dish id. getView reads
 * that map to decide which extra lines appear. No method here replaces the list, so it is fixed
 * after construction. A delete tap hands the row's dish back to the hosting OrderActivity.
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

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.OrderActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已点列表适配器
 */
public class OrderDishesAdapter extends BaseAdapter{

    /**
     * Used to inflate row layouts and to read string resources such as the money prefix.
     */
    Context context;

    /**
     * The same object as context, cast once so that delete taps can call deleteDishes on it.
     */
    OrderActivity orderActivity;

    StOrderBsShoppingCart stOrderBsShoppingCart;

    List<St_OrderDishes> orderDishesList = new ArrayList<>();

    /**
     * Per-dish display text built by haveOrderRemMap, keyed by dish id. The inner keys 0 to 4
     * select the gift, return, property, remark and package-detail lines, and a missing key hides
     * that line.
     */
    Map<Long,Map<Integer,String>> cartDetailRemMap = new HashMap<Long,Map<Integer,String>>();

    private Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<>();

    private Map<Long, List<St_OrderPackage>> packMap = new HashMap<>();


    /**
     * The context must be an OrderActivity, or the cast throws ClassCastException. The list and
     * maps are copied into this adapter's own collections, so later additions or removals in the
     * caller's list do not show here, but the dish objects and inner lists are shared. initRemMap
     * must run after the copies because it reads the copied fields.
     */
    public OrderDishesAdapter(Context context,List<St_OrderDishes> orderDishesList,Map<Long, List<St_OrderPackage>> packMap,Map<Long, List<St_OrderDishesProperty>> ptyMap){
        this.context = context;
        orderActivity = (OrderActivity)context;
        this.orderDishesList.clear();
        this.orderDishesList.addAll(orderDishesList);
        stOrderBsShoppingCart = new StOrderBsShoppingCart();
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        initRemMap();
    }

    /**
     * Rebuilds cartDetailRemMap from the current list and maps. Clearing first drops any entry for
     * a dish that is no longer present.
     */
    private void initRemMap(){
        cartDetailRemMap.clear();
        cartDetailRemMap.putAll(stOrderBsShoppingCart.haveOrderRemMap(orderDishesList,packMap,ptyMap));
    }

    @Override
    public int getCount() {
        return orderDishesList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDishesList.get(position);
    }

    /**
     * Header rows return -1 here because their id is -1.
     */
    @Override
    public long getItemId(int position) {
        return orderDishesList.get(position).getId();
    }

    /**
     * convertView is ignored and a fresh layout is inflated on every call. As a result, a header
     * view is never rebound as a dish row, or the reverse, even though the two layouts fill
     * different holder fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        View view = null;
        St_OrderDishes stOrderDishes = orderDishesList.get(position);

        // an id of -1 marks a category header row
        boolean stateRes = stOrderDishes.getId().equals(-1L);

        // The header layout fills only nameTxt, so the other holder fields stay null and the
        // dish-binding branch below must not run for these rows.
        if(stateRes){
            myHolder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.order_dishes_header,null);
            myHolder.nameTxt = (TextView)view.findViewById(R.id.headerTxt);
            view.setTag(myHolder);


        }else {
            myHolder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.order_dishes_item,null);

            myHolder.stateImg = (ImageView)view.findViewById(R.id.stateImg);
            myHolder.nameTxt = (TextView)view.findViewById(R.id.nameTxt);
            myHolder.givTxt = (TextView)view.findViewById(R.id.givTxt);
            myHolder.givPriceTxt = (TextView)view.findViewById(R.id.givPriceTxt);
            myHolder.retPriceTxt = (TextView)view.findViewById(R.id.retPriceTxt);
            myHolder.packDetaTxt = (TextView)view.findViewById(R.id.packDetaTxt);
            myHolder.retTxt = (TextView)view.findViewById(R.id.retTxt);
            myHolder.ptyTxt = (TextView)view.findViewById(R.id.ptyTxt);
            myHolder.remTxt = (TextView)view.findViewById(R.id.remTxt);
            myHolder.dishesNumTxt = (TextView)view.findViewById(R.id.numTxt);
            myHolder.deleteImgBtn = (ImageButton)view.findViewById(R.id.deleteImgBtn);
            myHolder.priceTxt = (TextView)view.findViewById(R.id.priceTxt);
            myHolder.dishesStateImgBtn = (ImageButton)view.findViewById(R.id.dishesStateImgBtn);
            myHolder.linView = view.findViewById(R.id.linView);
            view.setTag(myHolder);
        }

        if(stateRes){
            myHolder.nameTxt.setText(stOrderDishes.getClsName());

        }else {
            if(stOrderDishes.getState() == St_OrderDishes.State.NOTORDER.state){
                myHolder.stateImg.setBackgroundResource(R.mipmap.order_not);
            }else {

                myHolder.stateImg.setBackgroundResource(R.mipmap.order_have);
            }
            myHolder.nameTxt.setText(stOrderDishes.getDishesname());
            myHolder.dishesNumTxt.setText("x"+stOrderDishes.getNum());


            // The line total is (unit price + property price) × count, rounded to two places. For
            // example, price 12.50, property price 2.00 and count 3 give 14.50 × 3 = 43.50, shown
            // after the money string.
            BigDecimal tmbg = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
            tmbg = BigDecimalUtils.mul(tmbg,stOrderDishes.getNum());
            myHolder.priceTxt.setText(context.getString(R.string.money)+ BigDecimalUtils.roundToString(tmbg,2));

            // A dish with no entry in cartDetailRemMap falls to the else branch, which hides all
            // five optional lines and both deduction amounts.
            if(cartDetailRemMap.get(stOrderDishes.getId()) != null){
                Map<Integer,String> cartRemMap = cartDetailRemMap.get(stOrderDishes.getId());


                // The presence of key 0 only toggles the line, and the text is built from
                // getGivnum. The gift amount uses the same per-unit price as the total and gets a
                // leading minus, so 14.50 with one dish given shows as minus, money string, 14.50.
                if(cartRemMap.get(0) != null){//赠菜
                    myHolder.givTxt.setText(context.getString(R.string.giv)+"x"+stOrderDishes.getGivnum());
                    myHolder.givTxt.setVisibility(View.VISIBLE);
                    BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                    bigDecimal = BigDecimalUtils.mul(bigDecimal,stOrderDishes.getGivnum());
                    myHolder.givPriceTxt.setText("-"+context.getString(R.string.money)+BigDecimalUtils.roundToString(bigDecimal,2));
                    myHolder.givPriceTxt.setVisibility(View.VISIBLE);
                }else {
                    myHolder.givTxt.setVisibility(View.GONE);
                    myHolder.givPriceTxt.setVisibility(View.GONE);
                }

                // Returns follow the same pattern, using getRetnum for both the label count and
                // the deducted amount.
                if(cartRemMap.get(1) != null){//退菜
                    myHolder.retTxt.setText(context.getString(R.string.retreatDishes)+"x"+stOrderDishes.getRetnum());
                    myHolder.retTxt.setVisibility(View.VISIBLE);
                    BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                    bigDecimal = BigDecimalUtils.mul(bigDecimal,stOrderDishes.getRetnum() );
                    myHolder.retPriceTxt.setText("-"+context.getString(R.string.money)+BigDecimalUtils.roundToString(bigDecimal,2));
                    myHolder.retPriceTxt.setVisibility(View.VISIBLE);
                }else {
                    myHolder.retTxt.setVisibility(View.GONE);
                    myHolder.retPriceTxt.setVisibility(View.GONE);
                }

                // For keys 2 to 4, the string stored in the map is displayed as is.
                if(cartRemMap.get(2) != null){//属性
                    myHolder.ptyTxt.setText(cartRemMap.get(2));
                    myHolder.ptyTxt.setVisibility(View.VISIBLE);

                }else {
                    myHolder.ptyTxt.setVisibility(View.GONE);

                }

                if(cartRemMap.get(3) != null){//备注
                    myHolder.remTxt.setText(cartRemMap.get(3));
                    myHolder.remTxt.setVisibility(View.VISIBLE);

                }else {
                    myHolder.remTxt.setVisibility(View.GONE);

                }

                if(cartRemMap.get(4) != null){//套餐明细
                    myHolder.packDetaTxt.setText(cartRemMap.get(4));
                    myHolder.packDetaTxt.setVisibility(View.VISIBLE);

                }else {
                    myHolder.packDetaTxt.setVisibility(View.GONE);

                }

            }else{
                myHolder.packDetaTxt.setVisibility(View.GONE);
                myHolder.givTxt.setVisibility(View.GONE);
                myHolder.retPriceTxt.setVisibility(View.GONE);
                myHolder.givPriceTxt.setVisibility(View.GONE);
                myHolder.retTxt.setVisibility(View.GONE);
                myHolder.remTxt.setVisibility(View.GONE);
                myHolder.ptyTxt.setVisibility(View.GONE);
            }


            // CALLUP, UPDISHES and REMINDER each show their own icon. Any other state hides the
            // button with INVISIBLE, so it still takes up its space.
            if(stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.CALLUP.dishesstate){
                myHolder.dishesStateImgBtn.setVisibility(View.VISIBLE);
                myHolder.dishesStateImgBtn.setBackgroundResource(R.mipmap.dishesstate_jiaoqi);
            }else if(stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.UPDISHES.dishesstate){
                myHolder.dishesStateImgBtn.setVisibility(View.VISIBLE);
                myHolder.dishesStateImgBtn.setBackgroundResource(R.mipmap.dishesstate_qicai);
            }else if(stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.REMINDER.dishesstate){
                myHolder.dishesStateImgBtn.setVisibility(View.VISIBLE);
                myHolder.dishesStateImgBtn.setBackgroundResource(R.mipmap.dishesstate_cuicai);
            }else{
                myHolder.dishesStateImgBtn.setVisibility(View.INVISIBLE);
            }
            // The row position is stored in the tag so the click listener can find the dish.
            myHolder.dishesStateImgBtn.setTag(position);
            myHolder.dishesStateImgBtn.setOnClickListener(callUpOnClick);

            // Only dishes in the NOTORDER state get a delete listener; every other row hides the
            // button.
            if(stOrderDishes.getState() == St_OrderDishes.State.NOTORDER.state){

                myHolder.deleteImgBtn.setTag(position);
                myHolder.deleteImgBtn.setOnClickListener(deleteOnClick);

            }else {
                myHolder.deleteImgBtn.setVisibility(View.INVISIBLE);
            }

            // Shows the divider below every row except the last one.
            if(position < orderDishesList.size()-1){
                myHolder.linView.setVisibility(View.VISIBLE);
            }else {
                myHolder.linView.setVisibility(View.INVISIBLE);
            }

        }


        return view;
    }

    View.OnClickListener callUpOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Reads the position stored in the button's tag and passes the dish at that position in this
     * adapter's copy to OrderActivity.deleteDishes. The adapter itself does not remove the row.
     */
    View.OnClickListener deleteOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            orderActivity.deleteDishes(orderDishesList.get(position));
        }
    };

    /**
     * Holds the views found in one inflated row. For header rows, only nameTxt is set.
     */
    private class MyHolder{
        ImageView stateImg;
        TextView nameTxt;
        TextView retTxt;
        TextView remTxt;
        TextView ptyTxt;
        TextView givTxt;
        TextView dishesNumTxt;
        TextView packDetaTxt;
        TextView priceTxt;
        TextView retPriceTxt;
        TextView givPriceTxt;
        ImageButton dishesStateImgBtn;
        ImageButton deleteImgBtn;
        View linView;
    }

    private class HeaderHolder{
        TextView headerTxt;
    }



}
