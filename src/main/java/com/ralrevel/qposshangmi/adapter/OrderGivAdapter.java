/*
 * Backs the list on the give-dishes screen of OrderRetGivActivity, which must be the Context
 * passed in. Rows are either class headers (dish id -1) or dish rows; a dish row shows the order
 * state icon, name, quantity, up to four remark lines from a per-dish map built once by
 * StOrderBsShoppingCart, and a give counter with plus and minus buttons. A tap on either button
 * resolves the dish, preferring the activity's check-map copy, and hands it to the activity's
 * addGivDishes or minusGivDishes. Refreshes should go through notifyDataSetChanged so the adapter
 * picks up the activity's current check map.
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

public class OrderGivAdapter extends BaseAdapter {
    //购物车的各种详情备注
    Map<Long, Map<Integer, String>> cartDetailRemMap = new HashMap<>();

    /**
     * The constructor copies the caller's entries into these, so later adds or removes on the
     * caller's list or maps do not change the rows.
     */
    List<St_OrderDishes> stOrderDishesList = new ArrayList<>();
    Map<Long, List<St_OrderPackage>> packMap = new HashMap<>();
    Map<Long, List<St_OrderDishesProperty>> ptyMap = new HashMap<>();

    StOrderBsShoppingCart stOrderBsShoppingCart;
    Context context;
    OrderRetGivActivity orderRetGivActivity;
    /**
     * Held by reference from the activity, not copied; maps a dish id to the activity's working
     * copy of that dish and is re-read on every notifyDataSetChanged.
     */
    Map<Long, St_OrderDishes> checkMap;

    public OrderGivAdapter(Context context, List<St_OrderDishes> stOrderDishesList, Map<Long, List<St_OrderPackage>> packMap,
                           Map<Long, List<St_OrderDishesProperty>> ptyMap) {
        this.context = context;
        // The cast throws ClassCastException unless the adapter is created from
        // OrderRetGivActivity, whose give methods the buttons call.
        this.orderRetGivActivity = ((OrderRetGivActivity) context);
        this.checkMap = orderRetGivActivity.getCheckMap();
        this.stOrderDishesList.clear();
        this.stOrderDishesList.addAll(stOrderDishesList);
        this.packMap.clear();
        this.packMap.putAll(packMap);
        this.ptyMap.clear();
        this.ptyMap.putAll(ptyMap);
        this.stOrderBsShoppingCart = new StOrderBsShoppingCart();
        // Runs last because it needs the copied dish list and both maps.
        initRemMap();
    }

    /**
     * Rebuilds the remark map from the current dish list, package map and property map; it is
     * called only from the constructor, so later calls to notifyDataSetChanged do not recompute
     * remark lines.
     */
    private void initRemMap() {
        cartDetailRemMap.clear();
        cartDetailRemMap.putAll(stOrderBsShoppingCart.haveOrderRemMap(stOrderDishesList, packMap, ptyMap));
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-reads the activity's check map before redrawing so the click handlers resolve dishes
        // against its current contents.
        checkMap = orderRetGivActivity.getCheckMap();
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
        return stOrderDishesList.get(position).getId();
    }

    // Header rows (id -1) and dish rows use different layouts and holders
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Values must stay within 0 to getViewTypeCount() - 1; the list only recycles a
        // convertView into a row of the same type, which keeps the holder casts below valid.
        return stOrderDishesList.get(position).getId().equals(-1l) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        St_OrderDishes stOrderDishes = stOrderDishesList.get(position);
        MyHolder myHolder = null;
        HeaderHolder headerHolder = null;
        // One flag picks header or dish handling for inflation, holder lookup and binding alike.
        boolean stateRes = stOrderDishes.getId().equals(-1l);
        if (convertView == null) {
            if (stateRes) {
                headerHolder = new HeaderHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.order_dishes_header, null);
                headerHolder.headerTxt = ((TextView) convertView.findViewById(R.id.headerTxt));
                convertView.setTag(headerHolder);
            }  else {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.order_retgiv_item, null);
                myHolder.stateImg = ((ImageView) convertView.findViewById(R.id.stateImg));
                myHolder.nameTxt = ((TextView) convertView.findViewById(R.id.nameTxt));
                myHolder.packDetaTxt = ((TextView) convertView.findViewById(R.id.packDetaTxt));
                myHolder.ptyTxt = ((TextView) convertView.findViewById(R.id.ptyTxt));
                myHolder.remTxt = ((TextView) convertView.findViewById(R.id.remTxt));
                myHolder.numTxt = ((TextView) convertView.findViewById(R.id.numTxt));
                myHolder.givTxt = ((TextView) convertView.findViewById(R.id.givTxt));
                myHolder.addImgBtn = ((ImageButton) convertView.findViewById(R.id.addImgBtn));
                myHolder.retNumTxt = ((TextView) convertView.findViewById(R.id.retNumTxt));
                myHolder.minusImgBtn = ((ImageButton) convertView.findViewById(R.id.minusImgBtn));
                convertView.setTag(myHolder);
            }
        } else {
            if (stateRes) {
                headerHolder = (HeaderHolder) convertView.getTag();
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }

        }
        if (stateRes) {
            headerHolder.headerTxt.setText(stOrderDishes.getClsName());
        } else {
            // Dishes still in the not-ordered state get the order_not icon; every other state gets
            // order_have.
            if (stOrderDishes.getState() == St_OrderDishes.State.NOTORDER.state) {
                myHolder.stateImg.setBackgroundResource(R.mipmap.order_not);
            } else {
                myHolder.stateImg.setBackgroundResource(R.mipmap.order_have);
            }
            myHolder.nameTxt.setText(stOrderDishes.getDishesname());
            myHolder.numTxt.setText("x" + stOrderDishes.getNum());
            // A dish with no remark entry hides all four optional lines, so a recycled row never
            // keeps another dish's text.
            if (cartDetailRemMap.get(stOrderDishes.getId()) != null) {
                Map<Integer, String> cartRemMap = cartDetailRemMap.get(stOrderDishes.getId());
                if (cartRemMap.get(1) != null) {
                    // Only the presence of key 1 matters here; the line shows the retreat label
                    // with the dish's retnum, not the stored string.
                    myHolder.givTxt.setText(new StringBuilder(context.getString(R.string.retreatDishes)).append("x").append(stOrderDishes.getRetnum()));
                    myHolder.givTxt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.givTxt.setVisibility(View.GONE);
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
                if (cartRemMap.get(4) != null) {
                    myHolder.packDetaTxt.setText(cartRemMap.get(4));
                    myHolder.packDetaTxt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.packDetaTxt.setVisibility(View.GONE);
                }
            } else {
                myHolder.packDetaTxt.setVisibility(View.GONE);
                myHolder.givTxt.setVisibility(View.GONE);
                myHolder.remTxt.setVisibility(View.GONE);
                myHolder.ptyTxt.setVisibility(View.GONE);
            }
            myHolder.retNumTxt.setText(String.valueOf(stOrderDishes.getGivnum()));
            // INVISIBLE rather than GONE keeps the space of the count and the minus button in the
            // layout when nothing is given.
            if (stOrderDishes.getGivnum() <= 0) {
                myHolder.minusImgBtn.setVisibility(View.INVISIBLE);
                myHolder.retNumTxt.setVisibility(View.INVISIBLE);
            } else {
                myHolder.minusImgBtn.setVisibility(View.VISIBLE);
                myHolder.retNumTxt.setVisibility(View.VISIBLE);
            }
            // The most that can be given is what was ordered minus what was retreated: num 5 and
            // retnum 2 give sureNum 3, so the plus button hides once givnum reaches 3.
            int sureNum = stOrderDishes.getNum() - stOrderDishes.getRetnum();
            if (stOrderDishes.getGivnum() >= sureNum) {
                myHolder.addImgBtn.setVisibility(View.INVISIBLE);
            } else {
                myHolder.addImgBtn.setVisibility(View.VISIBLE);
            }
            // The row position rides in each button's tag so the two shared listeners can find the
            // dish without a listener per row.
            myHolder.minusImgBtn.setTag(position);
            myHolder.minusImgBtn.setOnClickListener(minusOnClick);
            myHolder.addImgBtn.setTag(position);
            myHolder.addImgBtn.setOnClickListener(addOnClick);
        }
        return convertView;
    }

    View.OnClickListener minusOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            St_OrderDishes stOrderDishes = stOrderDishesList.get(position);
            // Prefers the activity's check-map entry for this id, so the activity gets back the
            // object it tracks, and falls back to the list's own dish when there is none.
            if (checkMap.get(stOrderDishes.getId()) != null) {
                stOrderDishes = checkMap.get(stOrderDishes.getId());
            }
            orderRetGivActivity.minusGivDishes(stOrderDishes);
        }
    };
    View.OnClickListener addOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            St_OrderDishes stOrderDishes = stOrderDishesList.get(position);
            // Same lookup as the minus handler, then the resolved dish goes to addGivDishes.
            if (checkMap.get(stOrderDishes.getId()) != null) {
                stOrderDishes = checkMap.get(stOrderDishes.getId());
            }
            orderRetGivActivity.addGivDishes(stOrderDishes);
        }
    };

    /**
     * Views of one dish row, stored as that row's tag and reused when the row is recycled.
     */
    private class MyHolder {
        ImageView stateImg;
        TextView nameTxt;
        TextView packDetaTxt;
        TextView ptyTxt;
        TextView remTxt;
        TextView numTxt;
        TextView givTxt;
        ImageButton addImgBtn;
        TextView retNumTxt;
        ImageButton minusImgBtn;
    }

    private class HeaderHolder{
        TextView headerTxt;
    }
}
