/*
 * Displays the dishes of an order as a list of group-header rows and dish rows, with an optional
 * multi-select mode. The constructor copies the dish list and the package and property maps into
 * the adapter. It then builds a per-dish remark map through StOrderBsShoppingCart.haveOrderRemMap.
 * getView draws a header row for entries whose id is -1. Every other entry gets a dish row showing
 * the line amount, the gift and returned-dish lines, and property and remark text. When type is 1,
 * tapping a row toggles its checkbox and records the dish in checkMap, which callers read through
 * getCheckMap.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
 * 消费中心。消费详情适配器
 */

public class OrderCenterDatailsAdapter extends BaseAdapter {
    Context context;
    List<St_OrderDishes> orderDishesList = new ArrayList<>();
    /**
     * Keyed by dish id. In the inner map, getView only tests keys 0 (gift) and 1 (returned dishes)
     * for presence, and shows the text of keys 2 (properties) and 3 (remark).
     */
    Map<Long, Map<Integer, String>> cartDetailRemMap = new HashMap<>();
    StOrderBsShoppingCart stOrderBsShoppingCart;
    private Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<>();
    private Map<Long, List<St_OrderPackage>> packMap = new HashMap<>();
    OrderActivity orderActivity;
    /**
     * 0.浏览模式
     * 1.多选模式
     */
    int type = 0;
    /**
     * Dishes selected in multi-select mode, keyed by dish id, so selecting a dish twice keeps one
     * entry.
     */
    Map<Long, St_OrderDishes> checkMap = new HashMap<>();

    /**
     * Switching mode in either direction drops every selection and redraws, so a new mode always
     * starts with nothing checked.
     */
    public void setType(int type) {
        this.type = type;
        checkMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 消费中心-消费详情适配器
     *
     * @param context        上下文
     * @param orderDishesList 主单菜品
     */
    public OrderCenterDatailsAdapter(Context context, List<St_OrderDishes> orderDishesList, Map<Long, List<St_OrderPackage>> packMap, Map<Long, List<St_OrderDishesProperty>> ptyMap) {
        this.context = context;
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
     * Replaces the whole remark map, so no entry from an earlier build survives.
     */
    private void initRemMap() {
        cartDetailRemMap.clear();
        cartDetailRemMap.putAll(stOrderBsShoppingCart.haveOrderRemMap(orderDishesList, packMap, ptyMap));

    }
    /**
     * 获取选中的菜品列表
     */
    public Map<Long, St_OrderDishes> getCheckMap() {
        return checkMap;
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
        // Header rows report -1 here, since that id is what marks them as headers.
        return orderDishesList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        St_OrderDishes stOrderDishes = orderDishesList.get(position);
        HeaderHolder headerHolder = null;
        MyHolder myHolder = null;
        // An id of -1 marks a group-header row, which shows only the class name.
        boolean stateRes = stOrderDishes.getId().equals(-1L);
        // convertView is ignored and a new view is inflated on every call, so a header view is
        // never rebound as a dish row, and no listener or checkbox state carries over from an
        // earlier row.
        if (stateRes) {
            headerHolder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_dishes_header, null);
            headerHolder.headerTxt = (TextView) convertView.findViewById(R.id.headerTxt);
            convertView.setTag(headerHolder);
        } else {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.orderdatail_dishes_item, null);
            myHolder.stateImg = (ImageView) convertView.findViewById(R.id.stateImg);
            myHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            myHolder.givTxt = (TextView) convertView.findViewById(R.id.givTxt);
            myHolder.givPriceTxt = (TextView) convertView.findViewById(R.id.givPriceTxt);
            myHolder.retPriceTxt = (TextView) convertView.findViewById(R.id.retPriceTxt);
            myHolder.retTxt = (TextView) convertView.findViewById(R.id.retTxt);
            myHolder.ptyTxt = (TextView) convertView.findViewById(R.id.ptyTxt);
            myHolder.remTxt = (TextView) convertView.findViewById(R.id.remTxt);
            myHolder.dishesNumTxt = (TextView) convertView.findViewById(R.id.numTxt);
            myHolder.priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
            myHolder.dishesStateImgBtn = (ImageButton) convertView.findViewById(R.id.dishesStateImgBtn);
            //多选框
            myHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            myHolder.linView = convertView.findViewById(R.id.linView);
            convertView.setTag(myHolder);
        }
        if (stateRes) {
            headerHolder.headerTxt.setText(stOrderDishes.getClsName());
        } else {
            // Dishes still in the NOTORDER state get the "not ordered" icon, and every other state
            // gets the "ordered" icon.
            if (stOrderDishes.getState() == St_OrderDishes.State.NOTORDER.state) {
                myHolder.stateImg.setBackgroundResource(R.mipmap.order_not);
            } else {
                myHolder.stateImg.setBackgroundResource(R.mipmap.order_have);
            }
            myHolder.nameTxt.setText(stOrderDishes.getDishesname());
            myHolder.dishesNumTxt.setText(new StringBuilder("x").append(stOrderDishes.getNum()));
            // Line amount = (unit price + property price) × quantity, rounded to 2 places; e.g.
            // (12.5 + 1.5) × 3 shows as 42.00 after the money prefix.
            BigDecimal bigDecimal = BigDecimalUtils.add(stOrderDishes.getPriceToBig(), stOrderDishes.getPropertypriceToBig());
            bigDecimal = BigDecimalUtils.mul(bigDecimal, stOrderDishes.getNum());
            myHolder.priceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(bigDecimal, 2)));

            // A dish with a remark entry shows each part only when its key is present. A dish
            // without one hides all six optional views.
            if (cartDetailRemMap.get(stOrderDishes.getId()) != null) {
                Map<Integer, String> cartRemMap = cartDetailRemMap.get(stOrderDishes.getId());
                if (cartRemMap.get(0) != null) {
                    myHolder.givTxt.setText(new StringBuilder(context.getString(R.string.giv)).append("x").append(stOrderDishes.getGivnum()));
                    myHolder.givTxt.setVisibility(View.VISIBLE);
                    //赠送金额
                    BigDecimal givbg = BigDecimalUtils.add(stOrderDishes.getPriceToBig(), stOrderDishes.getPropertypriceToBig());
                    givbg = BigDecimalUtils.mul(givbg, stOrderDishes.getGivnum());
                    myHolder.givPriceTxt.setText(new StringBuilder("-").append(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(givbg, 2)));
                    myHolder.givPriceTxt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.givTxt.setVisibility(View.GONE);
                    myHolder.givPriceTxt.setVisibility(View.GONE);
                }
                if (cartRemMap.get(1) != null) {
                    myHolder.retTxt.setText(new StringBuilder(context.getString(R.string.retdishes)).append("x").append(stOrderDishes.getRetnum()));
                    myHolder.retTxt.setVisibility(View.VISIBLE);
                    //退菜金额
                    BigDecimal retbg = BigDecimalUtils.add(stOrderDishes.getPriceToBig(), stOrderDishes.getPropertypriceToBig());
                    retbg = BigDecimalUtils.mul(retbg, stOrderDishes.getRetnum());
                    myHolder.retPriceTxt.setText(new StringBuilder("-").append(context.getString(R.string.money)).append(BigDecimalUtils.roundToString(retbg, 2)));
                    myHolder.retPriceTxt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.retTxt.setVisibility(View.GONE);
                    myHolder.retPriceTxt.setVisibility(View.GONE);
                }
                if (cartRemMap.get(2) != null) {
                    myHolder.ptyTxt.setText(cartRemMap.get(2));
                    myHolder.ptyTxt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.ptyTxt.setVisibility(View.GONE);
                }
                if (cartRemMap.get(3) != null) {
                    myHolder.remTxt.setText(cartRemMap.get(3));
                    myHolder.remTxt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.remTxt.setVisibility(View.GONE);
                }
            } else {
                myHolder.givTxt.setVisibility(View.GONE);
                myHolder.givPriceTxt.setVisibility(View.GONE);
                myHolder.retPriceTxt.setVisibility(View.GONE);
                myHolder.retTxt.setVisibility(View.GONE);
                myHolder.remTxt.setVisibility(View.GONE);
                myHolder.ptyTxt.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not
            // a dish is in the call-up state.
            if (stOrderDishes.getDishesstate() == St_OrderDishes.DishesState.CALLUP.dishesstate) {
                myHolder.dishesStateImgBtn.setVisibility(View.VISIBLE);
            } else {
                myHolder.dishesStateImgBtn.setVisibility(View.INVISIBLE);
            }

            // The divider is hidden only under the last row.
            if (position < orderDishesList.size() - 1) {
                myHolder.linView.setVisibility(View.VISIBLE);
            } else {
                myHolder.linView.setVisibility(View.INVISIBLE);
            }
            // The checkbox state is restored from checkMap, and the position is stored in its tag
            // for the click listener. Because each view is new, rows in browse mode have no click
            // listener at all.
            if (type == 1){
                myHolder.checkBox.setVisibility(View.VISIBLE);
                // 重建视图时恢复选中状态
                myHolder.checkBox.setChecked(checkMap.containsKey(stOrderDishes.getId()));
                myHolder.checkBox.setTag(position);
                convertView.setOnClickListener(convertViewOnClick);
            }else {
                myHolder.checkBox.setVisibility(View.GONE);
            }

        }
        return convertView;
    }
    /**
     * Toggles the tapped row: the holder comes from the row's tag and the position from the
     * checkbox tag. A checked box is cleared and its dish removed from checkMap; otherwise the box
     * is checked and the dish stored by id.
     */
    private View.OnClickListener convertViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View convertView) {
            MyHolder myHolder = (MyHolder) convertView.getTag();
            int position = Integer.valueOf(myHolder.checkBox.getTag().toString());
            St_OrderDishes stOrderDishes = orderDishesList.get(position);
            if (myHolder.checkBox.isChecked()){
                myHolder.checkBox.setChecked(false);
                checkMap.remove(stOrderDishes.getId());
            }else {
                myHolder.checkBox.setChecked(true);
                checkMap.put(stOrderDishes.getId(),stOrderDishes);
            }
        }
    };
    private class HeaderHolder {
        TextView headerTxt;
    }

    /**
     * Views of one dish row, filled once when the row is inflated.
     */
    private class MyHolder {
        TextView priceTxt;
        ImageView stateImg;
        TextView nameTxt;
        TextView givTxt;
        TextView retTxt;
        TextView givPriceTxt;
        TextView retPriceTxt;
        TextView ptyTxt;
        TextView remTxt;
        ImageButton dishesStateImgBtn;
        TextView dishesNumTxt;
        CheckBox checkBox;
        View linView;
    }
}
