/*
 * Shows a list of dishes with recycled rows, each with name, count, line total, optional gift,
 * return, property, remark and package-detail lines, and a checkbox for selecting the dish.
 * Selection lives in checkedDishIds, keyed by dish id. Each change made through a checkbox, a row
 * tap or setCheckAll is mirrored to the hosting OrderDishesCheckActivity through addOrderDishes or
 * removeOrderDishes. The constructor and setDishesList copy the list and the package and property
 * maps, then rebuild the per-dish text map through StOrderBsShoppingCart.haveOrderRemMap. getView
 * reads that map and the selection set.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.OrderDishesCheckActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderDishesCheckAdapter extends BaseAdapter {

    Context context;

    /**
     * The same object as context, cast so that selection changes can be reported to it.
     */
    OrderDishesCheckActivity orderDishesCheckActivity;

    BsDishesBus bsDishesBus;

    StOrderBsShoppingCart stOrderBsShoppingCart;

    List<St_OrderDishes> orderDishesList = new ArrayList<>();

    private Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<>();

    private Map<Long, List<St_OrderPackage>> packMap = new HashMap<>();

    /**
     * When set, every dish in the list is selected; when cleared, every dish is deselected.
     * Rows are rebound after notifyDataSetChanged.
     */
    private boolean checkAll = false;

    /**
     * Ids of the selected dishes. getView sets each checkbox from this set, so a recycled row
     * always shows the selection of the dish it is currently bound to.
     */
    private Set<Long> checkedDishIds = new HashSet<>();

    /**
     * Per-dish display text keyed by dish id. The inner keys 0 to 4 select the gift, return,
     * property, remark and package-detail lines, and a missing key hides that line.
     */
    Map<Long,Map<Integer,String>> cartDetailRemMap = new HashMap<Long,Map<Integer,String>>();


    /**
     * The context must be an OrderDishesCheckActivity, or the cast throws ClassCastException. The
     * list and maps are copied, then initRemMap reads those copies.
     */
    public OrderDishesCheckAdapter(Context context,List<St_OrderDishes> orderDishesList, Map<Long, List<St_OrderPackage>> packMap,
                                   Map<Long, List<St_OrderDishesProperty>> ptyMap){
        this.context = context;
        orderDishesCheckActivity = (OrderDishesCheckActivity)context;
        this.orderDishesList.clear();
        this.orderDishesList.addAll(orderDishesList);
        stOrderBsShoppingCart =  new StOrderBsShoppingCart();
        bsDishesBus = new BsDishesBus();
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        initRemMap();
    }

    /**
     * The text map is rebuilt before notifyDataSetChanged so that rebound rows see the new data.
     * checkedDishIds is kept as it is, so a dish present before and after with the same id stays
     * checked, and ids of dishes that left the list stay in the set.
     */
    public void setDishesList(List<St_OrderDishes> orderDishesList, Map<Long, List<St_OrderPackage>> packMap,
                              Map<Long, List<St_OrderDishesProperty>> ptyMap){
        this.orderDishesList.clear();
        this.orderDishesList.addAll(orderDishesList);
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        initRemMap();
        notifyDataSetChanged();
    }

    /**
     * Set.add and Set.remove return true only when the set actually changes, so the activity hears
     * only about dishes whose selection flips. For example, with three dishes and one already
     * checked, setCheckAll(true) calls addOrderDishes twice. Only dishes in the current list are
     * touched.
     */
    public void setCheckAll(boolean checkAll){
        this.checkAll = checkAll;
        for(St_OrderDishes orderDishes : orderDishesList){
            if(checkAll && checkedDishIds.add(orderDishes.getId())){
                orderDishesCheckActivity.addOrderDishes(orderDishes);
            }else if(!checkAll && checkedDishIds.remove(orderDishes.getId())){
                orderDishesCheckActivity.removeOrderDishes(orderDishes);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changing it alters what the rows show without
     * refreshing cartDetailRemMap.
     */
    public List<St_OrderDishes> getOrderDishesList(){
        return orderDishesList;
    }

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

    @Override
    public long getItemId(int position) {
        return orderDishesList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // Rows are recycled, so every view below is set on each bind, including the GONE branches.
        // Otherwise a reused row would keep the lines of the dish it showed before.
        if(convertView == null){
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_dishes_check_item,null);
            myHolder.con1 = (ConstraintLayout)convertView.findViewById(R.id.con1);
            myHolder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
            myHolder.givTxt = (TextView)convertView.findViewById(R.id.givTxt);
            myHolder.givPriceTxt = (TextView)convertView.findViewById(R.id.givPriceTxt);
            myHolder.retPriceTxt = (TextView)convertView.findViewById(R.id.retPriceTxt);
            myHolder.retTxt = (TextView)convertView.findViewById(R.id.retTxt);
            myHolder.packDetaTxt = (TextView)convertView.findViewById(R.id.packDetaTxt);
            myHolder.ptyTxt = (TextView)convertView.findViewById(R.id.ptyTxt);
            myHolder.remTxt = (TextView)convertView.findViewById(R.id.remTxt);
            myHolder.numTxt = (TextView)convertView.findViewById(R.id.numTxt);
            myHolder.priceTxt = (TextView)convertView.findViewById(R.id.priceTxt);
            myHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }

        St_OrderDishes stOrderDishes = orderDishesList.get(position);
        myHolder.nameTxt.setText(stOrderDishes.getDishesname());

        // The line total is (unit price + property price) × count, rounded to two places. For
        // example, 12.50 + 2.00 with count 3 gives 43.50, shown after the money string.
        BigDecimal bg = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
        bg = BigDecimalUtils.mul(bg,stOrderDishes.getNum());
        myHolder.priceTxt.setText(context.getString(R.string.money)+BigDecimalUtils.roundToString(bg,2));
        myHolder.numTxt.setText("x"+stOrderDishes.getNum());


        if(cartDetailRemMap.get(stOrderDishes.getId()) != null){
            Map<Integer,String> cartRemMap = cartDetailRemMap.get(stOrderDishes.getId());


            if(cartRemMap.get(0) != null){//赠菜
                myHolder.givTxt.setText(context.getString(R.string.giv)+"x"+stOrderDishes.getGivnum());
                myHolder.givTxt.setVisibility(View.VISIBLE);

                // The gift amount is shown as a plain number with no money string or sign. For
                // example, 14.50 per unit with givnum 2 shows "29.00".
                BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                bigDecimal = BigDecimalUtils.mul(bigDecimal,stOrderDishes.getGivnum());
                myHolder.givPriceTxt.setText(BigDecimalUtils.roundToString(bigDecimal,2));
                myHolder.givPriceTxt.setVisibility(View.VISIBLE);
            }else {
                myHolder.givTxt.setVisibility(View.GONE);
                myHolder.givPriceTxt.setVisibility(View.GONE);
            }

            if(cartRemMap.get(1) != null){//退菜
                myHolder.retTxt.setText(context.getString(R.string.retreatDishes)+"x"+stOrderDishes.getRetnum());
                myHolder.retTxt.setVisibility(View.VISIBLE);
                // Returns follow the same pattern, using getRetnum for both the label count and
                // the amount.
                BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                bigDecimal = BigDecimalUtils.mul(bigDecimal,stOrderDishes.getRetnum());
                myHolder.retPriceTxt.setText(BigDecimalUtils.roundToString(bigDecimal,2));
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
            // A dish with no text entry hides all optional lines and both amounts.
            myHolder.packDetaTxt.setVisibility(View.GONE);
            myHolder.givTxt.setVisibility(View.GONE);
            myHolder.retTxt.setVisibility(View.GONE);
            myHolder.givPriceTxt.setVisibility(View.GONE);
            myHolder.retPriceTxt.setVisibility(View.GONE);
            myHolder.remTxt.setVisibility(View.GONE);
            myHolder.ptyTxt.setVisibility(View.GONE);
        }



        // The box shows this dish's own selection. The listener is detached while it is set
        // during a bind, so only user changes call addOrderDishes or removeOrderDishes.
        myHolder.checkBox.setTag(position);
        myHolder.checkBox.setOnCheckedChangeListener(null);
        myHolder.checkBox.setChecked(checkedDishIds.contains(stOrderDishes.getId()));
        myHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // The row container carries its checkbox as its tag, so a tap anywhere on the row toggles
        // that box.
        myHolder.con1.setTag(myHolder.checkBox);
        myHolder.con1.setOnClickListener(conOnClcik);
        return convertView;
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position tag is rewritten on every bind, so it always names the dish this
            // recycled row currently shows.
            int position = (int)buttonView.getTag();
            St_OrderDishes orderDishes = orderDishesList.get(position);
            if(isChecked){
                checkedDishIds.add(orderDishes.getId());
                orderDishesCheckActivity.addOrderDishes(orderDishes);
            }else{
                checkedDishIds.remove(orderDishes.getId());
                orderDishesCheckActivity.removeOrderDishes(orderDishes);
            }
        }
    };

    View.OnClickListener conOnClcik = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // Flipping the box fires onCheckedChangeListener, which updates checkedDishIds and the
            // activity. This listener only toggles the box.
            CheckBox checkBox = (CheckBox)view.getTag();
            if(checkBox.isChecked()){
                checkBox.setChecked(false);
            }else{
                checkBox.setChecked(true);
            }
        }
    };



    /**
     * Holds the views of one recycled row, found once when the row is inflated and reused through
     * the view's tag.
     */
    private class MyHolder{
        ConstraintLayout con1;
        TextView nameTxt;
        TextView numTxt;
        TextView retTxt;
        TextView ptyTxt;
        TextView remTxt;
        TextView priceTxt;
        TextView givTxt;
        TextView retPriceTxt;
        TextView givPriceTxt;
        TextView packDetaTxt;
        CheckBox checkBox;
    }


}
