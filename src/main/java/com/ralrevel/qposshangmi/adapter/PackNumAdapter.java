/*
 * Binds a list of Bs_DishesPackage entries to rows of the dishes_pack_replace_item layout, each
 * showing a group heading, the dish image and name, a checkbox and a practice button. Row state is
 * not kept here. On every bind the owning PackActivity is asked whether the package is checked,
 * whether its box may be shown and whether its practice button appears. Checkbox toggles and
 * button clicks go back to the activity, found by the list position stored in the view's tag. The
 * dish for a row is resolved from the package's first dish id through BsDishesBus.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.PackActivity;

import java.util.ArrayList;
import java.util.List;

public class PackNumAdapter extends BaseAdapter {

    Context context;
    PackActivity packActivity;
    /**
     * Holds its own copy of the packages passed to the constructor, so later changes to the
     * caller's list are not seen here.
     */
    List<Bs_DishesPackage> packageList = new ArrayList<Bs_DishesPackage>();
    BsDishesBus bsDishesBus;

    /**
     * Reads the row position from the tag set in getView and adds or removes that package in the
     * activity's selection. It is attached only to boxes that are shown, so hidden rows do not
     * report changes.
     */
    CompoundButton.OnCheckedChangeListener checkBoxChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int position = (Integer) compoundButton.getTag();
            Bs_DishesPackage bsDishesPackage = packageList.get(position);
            if (b) {
                packActivity.addNumPack(bsDishesPackage);
            } else {
                packActivity.removeNumPack(bsDishesPackage);
            }
        }
    };

    /**
     * Forwards a practice-button click to the activity with the package of the tagged row.
     */
    private View.OnClickListener ptyImgBtnOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            Bs_DishesPackage bsDishesPackage = packageList.get(position);
            packActivity.ptyImgBtn_num(bsDishesPackage);

        }
    };

    /**
     * The context is cast to PackActivity, so the adapter can only be built from that activity;
     * any other context throws ClassCastException here.
     */
    public PackNumAdapter(Context context, List<Bs_DishesPackage> packageList) {
        this.context = context;
        packActivity = (PackActivity) context;
        this.packageList.clear();
        this.packageList.addAll(packageList);
        bsDishesBus = new BsDishesBus();
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        return packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return packageList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dishes_pack_replace_item, null);
            myHolder.packselectTxt = (TextView) convertView.findViewById(R.id.packselectTxt);
            myHolder.dishesImg = (SimpleDraweeView) convertView.findViewById(R.id.dishesImg);
            myHolder.dishesName = (TextView) convertView.findViewById(R.id.dishesName);
            myHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            myHolder.ptyImgBtn = (ImageButton) convertView.findViewById(R.id.ptyImgBtn);
            myHolder.linView = convertView.findViewById(R.id.linView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Bs_DishesPackage dishesPackage = packageList.get(position);
        // The dish may be absent; a null result leads to the placeholder image and an empty name
        // below.
        Bs_Dishes bsDishes = bsDishesBus.getDishesById(dishesPackage.getDishesid1());
        if (dishesPackage.getDicName() != null) {
            // A check number of -1 shows the group name alone. Any other value adds a second line:
            // a group with check number 2 reads the name, a newline, the optional string, 2 and
            // the term string.
            if (dishesPackage.getCheckNum() == -1) {
                myHolder.packselectTxt.setText(dishesPackage.getDicName());
            } else {
                myHolder.packselectTxt.setText(new StringBuilder(dishesPackage.getDicName())
                        .append("\n")
                        .append(context.getString(R.string.optional))
                        .append(dishesPackage.getCheckNum())
                        .append(context.getString(R.string.term)));
            }
            myHolder.packselectTxt.setVisibility(View.VISIBLE);
            // Only a row that starts a group, and is not the first row, shows the separator line.
            if (position != 0) {
                myHolder.linView.setVisibility(View.VISIBLE);
            } else {
                myHolder.linView.setVisibility(View.INVISIBLE);
            }
        } else {
            myHolder.packselectTxt.setVisibility(View.INVISIBLE);
            myHolder.linView.setVisibility(View.INVISIBLE);

        }
        if (bsDishes != null && bsDishes.haveImg()) {
            myHolder.dishesImg.setImageURI("http://images.example/uploads/" + bsDishes.getImagename());
        } else {
            myHolder.dishesImg.setImageResource(R.mipmap.dishesnull);
        }
        // The display name falls back from show name to plain name: a show name of null and a name
        // of Rice gives Rice.
        String dishName = bsDishes == null ? "" : (bsDishes.getShowname() != null ? bsDishes.getShowname() : bsDishes.getName());
        // A count above one is appended, so Rice with num 3 reads Ricex3, while num 1 or 0 shows
        // the name alone.
        if (dishesPackage.getNum() > 1) {
            myHolder.dishesName.setText(new StringBuilder(dishName).append("x").append(dishesPackage.getNum()));
        } else {
            myHolder.dishesName.setText(dishName);
        }
        // The listener is removed before the checked state is restored from the activity. This
        // keeps a recycled row from firing add or remove calls while it is being rebound.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        myHolder.checkBox.setChecked(packActivity.checkPackIsCheck(dishesPackage));
        // && binds tighter than ||. The box is shown and wired when checkDshSelNum and
        // checkPackSelNum both return true, or when the package is already checked so it can still
        // be unchecked.
        if (packActivity.checkDshSelNum() && packActivity.checkPackSelNum(dishesPackage) || packActivity.checkPackIsCheck(dishesPackage)) {
            myHolder.checkBox.setVisibility(View.VISIBLE);
            myHolder.checkBox.setTag(position);
            myHolder.checkBox.setOnCheckedChangeListener(checkBoxChange);

        } else {
            myHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        // Mandatory packages get a suffix and are forced checked. This runs after the listener may
        // have been attached, so on a visible box that was unchecked it calls addNumPack through
        // checkBoxChange.
        if (dishesPackage.getIsmust()) {
            myHolder.dishesName.setText(new StringBuilder(myHolder.dishesName.getText()).append(context.getString(R.string.must_brack)));
            myHolder.checkBox.setChecked(true);
        }
        // The practice button is tagged with the position only when shown; a hidden button keeps
        // its old tag but cannot be clicked while invisible.
        if (packActivity.checkedPractice_num(dishesPackage)) {
            myHolder.ptyImgBtn.setVisibility(View.VISIBLE);
            myHolder.ptyImgBtn.setTag(position);
            myHolder.ptyImgBtn.setOnClickListener(ptyImgBtnOnClick);

        } else {
            myHolder.ptyImgBtn.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class MyHolder {
        TextView packselectTxt;
        SimpleDraweeView dishesImg;
        TextView dishesName;
        CheckBox checkBox;
        ImageButton ptyImgBtn;
        View linView;
    }
}
