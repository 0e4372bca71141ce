/*
 * Lists the dishes chosen in WmCenterDishesUpCheckActivity, one row per dish with its name and a
 * settings button. The list arrives through the constructor or setDishesList, and a settings tap
 * passes that row's dish to the activity's dishesSetting.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.WmCenterDishesUpCheckActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 点菜的adapter
 */
public class WmDishesUpCheckCarAdapter extends BaseAdapter {

    Context context;

    /**
     * Own copy, refilled by the constructor and by setDishesList, which also redraws.
     */
    List<Bs_Dishes> dishesList = new ArrayList<Bs_Dishes>();

    /**
     * Set only when the context is that activity; otherwise it stays null, and settings taps end
     * in the catch block.
     */
    WmCenterDishesUpCheckActivity dishesUpCheckActivity;//点菜界面

    public WmDishesUpCheckCarAdapter(Context context, List<Bs_Dishes> dishesList) {
        this.context = context;
        if (context instanceof WmCenterDishesUpCheckActivity)
            dishesUpCheckActivity = (WmCenterDishesUpCheckActivity) context;

        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
    }

    public void setDishesList(List<Bs_Dishes> dishesList) {
        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dishesList.size();
    }

    @Override
    public Object getItem(int i) {
        return dishesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return dishesList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder = null;
        if (view == null) {
            myHolder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wmcenter_dishesup_checkcar_item, null);

            myHolder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
            myHolder.settingImgBtn = (ImageButton) view.findViewById(R.id.settingImgBtn);

            view.setTag(myHolder);
        } else
            myHolder = (MyHolder) view.getTag();

        Bs_Dishes bsDishes = dishesList.get(i);
        myHolder.nameTxt.setText(bsDishes.getName());
        // The row position travels in the button's tag and is read back in the listener; it is set
        // on every bind so recycled rows point at their current dish.
        myHolder.settingImgBtn.setTag(i);
        myHolder.settingImgBtn.setOnClickListener(settingImgBtnOnClick);
        return view;
    }


    private class MyHolder {
        TextView nameTxt;
        ImageButton settingImgBtn;
    }

    private View.OnClickListener settingImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any failure, such as a null activity or a position no longer in the list, is printed
            // and shown as a toast instead of crashing.
            try {
                int position = (int) view.getTag();
                dishesUpCheckActivity.dishesSetting(dishesList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.dishes_choose_error));
            }
        }
    };
}
