/*
 * Lists dishes with a picture, name, settings button and checkbox, for choosing dishes in
 * WmCenterDishesUpCheckActivity. The selection itself lives in that activity. getView asks
 * dishesIsCheck to set each tick, and a row tap flips the tick and calls addCheckDish or
 * removeCheckDish. The settings button hands its dish to dishesSetting. When the context is not
 * that activity, every tick is cleared on bind and taps change only the checkbox.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.WmCenterDishesUpCheckActivity;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络餐厅点菜checkadapter
 */
public class WmCenterDishesUpCheckAdapter extends BaseAdapter {
    /**
     * Row taps: the row's tag is its holder, and the position is taken from the settings button's
     * tag, since the row itself carries no position.
     */
    private View.OnClickListener viewOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyHolder myHolder = (MyHolder) v.getTag();
            Bs_Dishes bsDishes = bsDishesList.get((int) myHolder.settingImgBtn.getTag());
            if (myHolder.checkBox.isChecked()) {
                myHolder.checkBox.setChecked(false);
                if (dishesUpCheckActivity != null)
                    dishesUpCheckActivity.removeCheckDish(bsDishes);
            } else {
                myHolder.checkBox.setChecked(true);
                if (dishesUpCheckActivity != null)
                    dishesUpCheckActivity.addCheckDish(bsDishes);
            }
        }
    };

    /**
     * Any exception here, including a null activity reference when the context was not the
     * activity, is printed and reported with a toast instead of ending the tap with a crash.
     */
    private View.OnClickListener settingOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                dishesUpCheckActivity.dishesSetting(bsDishesList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
                MyApp.showToast(context.getString(R.string.dishes_choose_error));
            }
        }
    };

    /**
     * Null unless the constructor's context is a WmCenterDishesUpCheckActivity; every use except
     * the one in settingOnClick checks for null first.
     */
    WmCenterDishesUpCheckActivity dishesUpCheckActivity;
    Context context;
    List<Bs_Dishes> bsDishesList;

    public WmCenterDishesUpCheckAdapter(Context context, List<Bs_Dishes> bsDishesList) {
        this.context = context;
        if (context instanceof WmCenterDishesUpCheckActivity)
            dishesUpCheckActivity = (WmCenterDishesUpCheckActivity) context;
        this.bsDishesList = new ArrayList<Bs_Dishes>();
        this.bsDishesList.clear();
        this.bsDishesList.addAll(bsDishesList);
    }

    public void setBsDishesList(List<Bs_Dishes> bsDishesList) {
        this.bsDishesList.clear();
        this.bsDishesList.addAll(bsDishesList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bsDishesList.size();
    }

    @Override
    public Object getItem(int i) {
        return bsDishesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return bsDishesList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder = null;
        if (view == null) {
            myHolder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wmcenter_dishesup_check_item, null);

            myHolder.dishesImg = (SimpleDraweeView) view.findViewById(R.id.dishesImg);
            myHolder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
            myHolder.settingImgBtn = (ImageButton) view.findViewById(R.id.settingImgBtn);
            myHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);

            view.setTag(myHolder);
        } else {
            myHolder = (MyHolder) view.getTag();
        }
        Bs_Dishes bsDishes = bsDishesList.get(i);

        // A dish with an image loads it from the remote upload path by its image name; any other
        // dish shows the placeholder image.
        if (bsDishes != null && bsDishes.haveImg())
            myHolder.dishesImg.setImageURI("http://img.example/uploads/" + bsDishes.getImagename());
        else
            myHolder.dishesImg.setImageResource(R.mipmap.dishesnull);

        // The tick is recomputed from the activity on every bind, so recycled rows show the
        // current selection.
        if (dishesUpCheckActivity != null && dishesUpCheckActivity.dishesIsCheck(bsDishes))
            myHolder.checkBox.setChecked(true);
        else
            myHolder.checkBox.setChecked(false);

        myHolder.nameTxt.setText(bsDishes.getName());
        // Disabled so the checkbox cannot be tapped on its own; toggling goes only through the row
        // listener, which keeps the activity's selection in step with the ticks.
        myHolder.checkBox.setEnabled(false);
        // Both listeners get the row position from this tag, so it is set again on each bind.
        myHolder.settingImgBtn.setTag(i);
        myHolder.settingImgBtn.setOnClickListener(settingOnClick);

        view.setOnClickListener(viewOnClick);

        return view;
    }

    private class MyHolder {
        SimpleDraweeView dishesImg;
        TextView nameTxt;
        ImageButton settingImgBtn;

        CheckBox checkBox;
    }


}
