/*
 * Backs the shopping cart list on the dishes screen and turns each ordered dish into a row with
 * name, line price, count and optional gift, return, property, remark and package lines. The
 * constructor and setDishesList copy the dishes and the package and property maps, then initRemMap
 * rebuilds the per-dish remark map through StOrderBsShoppingCart and asks the activity to recount
 * dishes. getView reads that map to show or hide the optional lines. It wires the plus, minus and
 * delete controls to listeners that pass the row's dish back to DishesActivity, so every cart
 * change runs through the activity.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.selrenia.domain.entity.st.St_OrderDishesProperty;
import com.selrenia.domain.entity.st.St_OrderPackage;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.st.StOrderBsShoppingCart;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingAdapter extends BaseAdapter {

    List<St_OrderDishes> dishesList = new ArrayList<>();
    Context context;
    /**
     * Set only when the context is a DishesActivity. initRemMap and all three click listeners call
     * through it, so the adapter expects to be built with that activity.
     */
    DishesActivity dishesActivity;
    StOrderBsShoppingCart stOrderBsShoppingCart;
    BsDishesBus bsDishesBus;
    /**
     * Property and package lists keyed by Long. They are copied here and read only when initRemMap
     * builds the remark map.
     */
    private Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<>();
    private Map<Long, List<St_OrderPackage>> packMap = new HashMap<>();

    //key: order dish id; value: remark text by type (0 gift, 1 returned, 2 property, 3 remark, 4 package detail)
    Map<Long, Map<Integer, String>> cartDetailRemMap = new HashMap<>();

    /**
     * The order of steps matters: the list, the two maps and stOrderBsShoppingCart must all be set
     * before initRemMap runs, because it reads them.
     */
    public ShoppingAdapter(Context context, List<St_OrderDishes> dishesList, Map<Long, List<St_OrderPackage>> packMap, Map<Long, List<St_OrderDishesProperty>> ptyMap) {
        this.context = context;
        if(context instanceof DishesActivity){
            this.dishesActivity = (DishesActivity)context;
        }
        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
        this.stOrderBsShoppingCart = new StOrderBsShoppingCart();
        this.bsDishesBus = new BsDishesBus();
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        initRemMap();
    }

    /**
     * Replaces all three inputs and rebuilds the remark map before notifyDataSetChanged, so the
     * redrawn rows never read remarks built from the old list.
     */
    public void setDishesList(List<St_OrderDishes> dishesList,Map<Long, List<St_OrderPackage>> packMap,Map<Long, List<St_OrderDishesProperty>> ptyMap){
        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        initRemMap();
        notifyDataSetChanged();
    }

    /**
     * Clears first so that remarks for dishes no longer in the list do not linger. It then takes
     * whatever haveOrderRemMap returns for the current list, packages and properties.
     */
    private void initRemMap(){
        cartDetailRemMap.clear();
        this.cartDetailRemMap.putAll(stOrderBsShoppingCart.haveOrderRemMap(dishesList, packMap, ptyMap));
        dishesActivity.caclDishesNumReDishes(dishesList);
    }

    public int getCount() {
        return this.dishesList.size();
    }

    public Object getItem(int position) {
        return this.dishesList.get(position);
    }

    public long getItemId(int position) {
        // Returns the row's dish id rather than its position.
        return this.dishesList.get(position).getDishesid();
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {

        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            // The row is inflated without a parent, so the root's layout_ attributes are not
            // applied by the inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_item, null);
            myHolder.nameTxt=(TextView)convertView.findViewById(R.id.nameTxt);
            myHolder.priceTxt=(TextView)convertView.findViewById(R.id.priceTxt);
            myHolder.addImgBtn=(ImageButton)convertView.findViewById(R.id.addImgBtn);
            myHolder.numTxt=(TextView)convertView.findViewById(R.id.numTxt);
            myHolder.minusImgBtn=(ImageButton)convertView.findViewById(R.id.minusImgBtn);
            myHolder.givPriceTxt=(TextView)convertView.findViewById(R.id.givPriceTxt);
            myHolder.retPriceTxt=(TextView)convertView.findViewById(R.id.retPriceTxt);
            myHolder.packDetaTxt=(TextView)convertView.findViewById(R.id.packDetaTxt);
            myHolder.givTxt=(TextView)convertView.findViewById(R.id.givTxt);
            myHolder.retTxt=(TextView)convertView.findViewById(R.id.retTxt);
            myHolder.ptyTxt=(TextView)convertView.findViewById(R.id.ptyTxt);
            myHolder.remTxt=(TextView)convertView.findViewById(R.id.remTxt);
            myHolder.dishesView=(View)convertView.findViewById(R.id.linView);
            myHolder.dishesCon = (ConstraintLayout)convertView.findViewById(R.id.dishesCon);
            myHolder.delete_linlayout = (LinearLayout) convertView.findViewById(R.id.delete_linlayout);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        St_OrderDishes stOrderDishes = dishesList.get(position);
        myHolder.nameTxt.setText(stOrderDishes.getDishesname());
        // The line price is (unit price + property price) × count. For example, with price 12,
        // property price 3 and count 2, it is 15 × 2 = 30, shown through roundToString with scale
        // 2.
        BigDecimal price = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
        price = BigDecimalUtils.mul(price,stOrderDishes.getNum());
        myHolder.priceTxt.setText(String.valueOf(BigDecimalUtils.roundToString(price,2)));

        myHolder.numTxt.setText(String.valueOf(stOrderDishes.getNum()));

        // A dish with no entry in the remark map gets all seven optional views hidden in the else
        // branch. Without that branch, a recycled row would keep the gift, return or remark lines
        // of its previous dish.
        if(cartDetailRemMap.get(stOrderDishes.getId()) != null){
            Map<Integer,String> cartRemMap = cartDetailRemMap.get(stOrderDishes.getId());
            // Key 0 marks a gift. The deduction is (price + property price) × gift count. With 15
            // per unit and a gift count of 1, the line reads the gift label with "x1" and a
            // deduction of "-", the money sign and 15 rounded with scale 2.
            if(cartRemMap.get(0)!=null){
                myHolder.givTxt.setText(new StringBuilder(context.getString(R.string.giv)).append("x").append(stOrderDishes.getGivnum()));
                myHolder.givTxt.setVisibility(View.VISIBLE);
                BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                bigDecimal = BigDecimalUtils.mul(bigDecimal,stOrderDishes.getGivnum());
                myHolder.givPriceTxt.setText(new StringBuilder("-").append(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(bigDecimal,2)));
                myHolder.givPriceTxt.setVisibility(View.VISIBLE);
            }else{
                myHolder.givTxt.setVisibility(View.GONE);
                myHolder.givPriceTxt.setVisibility(View.GONE);
            }

            // Key 1 works like the gift case, but uses the returned count. Each branch sets both
            // visible and gone, because the holder's views are reused across rows.
            if(cartRemMap.get(1)!=null) {
                myHolder.retTxt.setText(new StringBuilder(context.getString(R.string.retdishes)).append("x").append(stOrderDishes.getRetnum()));
                myHolder.retTxt.setVisibility(View.VISIBLE);
                BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(),stOrderDishes.getPropertypriceToBig());
                bigDecimal = BigDecimalUtils.mul(bigDecimal,stOrderDishes.getRetnum());
                myHolder.retPriceTxt.setText(new StringBuilder("-").append(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(bigDecimal,2)));
                myHolder.retPriceTxt.setVisibility(View.VISIBLE);
            }else{
                myHolder.retTxt.setVisibility(View.GONE);
                myHolder.retPriceTxt.setVisibility(View.GONE);
            }

            // Keys 2, 3 and 4 hold ready-made text for the property, remark and package lines,
            // shown as stored in the map.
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

            if(cartRemMap.get(4)!=null){
                myHolder.packDetaTxt.setText(cartRemMap.get(4));
                myHolder.packDetaTxt.setVisibility(View.VISIBLE);
            }else{
                myHolder.packDetaTxt.setVisibility(View.GONE);
            }


        }else{
            myHolder.givTxt.setVisibility(View.GONE);
            myHolder.retTxt.setVisibility(View.GONE);
            myHolder.remTxt.setVisibility(View.GONE);
            myHolder.ptyTxt.setVisibility(View.GONE);
            myHolder.packDetaTxt.setVisibility(View.GONE);
            myHolder.retPriceTxt.setVisibility(View.GONE);
            myHolder.givPriceTxt.setVisibility(View.GONE);
        }


        // Dishes already ordered keep their plus and minus buttons INVISIBLE, so they still take
        // up space and the row does not shift, and they get a distinct background. Other rows show
        // both buttons and store the position as their tag, which the listeners read back.
        if(stOrderDishes.getState() == St_OrderDishes.State.HAVEORDER.state){
            myHolder.minusImgBtn.setVisibility(View.INVISIBLE);
            myHolder.addImgBtn.setVisibility(View.INVISIBLE);
            myHolder.dishesCon.setBackgroundColor(context.getResources().getColor(R.color.dropdownlist_item));
        }else{
            myHolder.minusImgBtn.setVisibility(View.VISIBLE);
            myHolder.addImgBtn.setVisibility(View.VISIBLE);
            myHolder.minusImgBtn.setTag(position);
            myHolder.minusImgBtn.setOnClickListener(this.minusImgBtnOnClick);
            myHolder.addImgBtn.setTag(position);
            myHolder.addImgBtn.setOnClickListener(this.addImgBtnOnClick);
            myHolder.dishesCon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The delete control is wired for every row, including ordered ones, and carries the
        // current position so the shared listener can find the dish.
        myHolder.delete_linlayout.setTag(position);
        myHolder.delete_linlayout.setOnClickListener(deleteOnClick);

        return convertView;
    }


    /**
     * One listener instance serves all rows. It reads the position from the clicked button's tag
     * and hands that dish to the activity. Any exception, such as a bad tag or a position no
     * longer in the list, is printed, saved through CrashHandler with a label and reported to the
     * user with a toast.
     */
    View.OnClickListener minusImgBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                int position = (int) v.getTag();
                dishesActivity.minusOrderDishes(dishesList.get(position));
            }catch (Exception e){
                e.printStackTrace();
                CrashHandler.getInstance().collsave(MyApp.context, e, "购物车减号点击");
                MyApp.showToast(context.getString(R.string.shopping_minus_error));
            }
        }
    };

    /**
     * Mirrors the minus listener but calls addOrderDishes. Errors are logged and shown with the
     * add-specific message.
     */
    View.OnClickListener addImgBtnOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                int position = (int) v.getTag();
                dishesActivity.addOrderDishes(dishesList.get(position));
            }catch (Exception e){
                e.printStackTrace();
                CrashHandler.getInstance().collsave(MyApp.context, e, "购物车加号点击");
                MyApp.showToast(context.getString(R.string.shopping_add_error));
            }
        }
    };

    /**
     * Deletes through the activity using the position tag set in getView. Errors are saved and
     * shown with the delete-specific message, so a failed click does not crash the list.
     */
    View.OnClickListener deleteOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                int position = (int) v.getTag();
                dishesActivity.deleteOrderDishes(dishesList.get(position));
            }catch (Exception e){
                e.printStackTrace();
                CrashHandler.getInstance().collsave(MyApp.context, e, "删除购物车菜品");
                MyApp.showToast(context.getString(R.string.shopping_del_error));
            }
        }
    };

    /**
     * Caches the views looked up once per inflated row. getView stores it as the row's tag and
     * reads it back for recycled rows.
     */
    class MyHolder{
        TextView nameTxt;
        TextView priceTxt;
        ImageButton addImgBtn;
        TextView numTxt;
        ImageButton minusImgBtn;
        View dishesView;
        TextView packDetaTxt;
        TextView givTxt;
        TextView retTxt;
        TextView ptyTxt;
        TextView remTxt;
        ConstraintLayout dishesCon;
        LinearLayout delete_linlayout;
        TextView givPriceTxt;
        TextView retPriceTxt;
    }

}
