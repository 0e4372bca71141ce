/*
 * Shows the choices that can replace a package item as a single-choice list. Each row has the dish
 * image, name, extra price and a checkbox marking the chosen row. Until the user taps a row, the
 * mark follows each entity's own isCheck flag. Once a row is tapped, its entity is held in
 * checkEntity and every row is redrawn, marking only the entity with the same dish parent id. The
 * caller reads the choice back with getCheckEntity and may swap the rows with
 * setReplaceEntityList.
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
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.entity.PackReplaceEntity;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.PackActivity;

import java.util.ArrayList;
import java.util.List;

public class PackReplaceViewAdapter extends BaseAdapter {

    Context context;
    PackActivity packRepActivity;
    List<PackReplaceEntity> replaceEntityList = new ArrayList<PackReplaceEntity>();
    /**
     * The user's pick; null means no row has been tapped since the adapter was built.
     */
    PackReplaceEntity checkEntity = null;

    /**
     * The row's button carries its checkbox as tag and the checkbox carries the row position, so a
     * tap resolves the entity in two steps. Tapping an already checked row does nothing. Tapping
     * another row records it and calls notifyDataSetChanged, so the old row is unchecked when it
     * is rebound.
     */
    private View.OnClickListener rootConOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v.getTag();
            int position = (Integer) checkBox.getTag();
            PackReplaceEntity entity = replaceEntityList.get(position);
            if (!checkBox.isChecked()) {
                checkBox.setChecked(true);
                checkBox.setVisibility(View.VISIBLE);
                checkEntity = entity;
                notifyDataSetChanged();
            }
        }
    };


    /**
     * Returns null until a row is tapped, even if an entity in the list has isCheck set.
     */
    public PackReplaceEntity getCheckEntity() {
        return checkEntity;
    }

    /**
     * Replaces the rows with a copy of the given list and redraws. checkEntity is kept, so a
     * previous pick stays marked if an entity with the same parent id is in the new list.
     */
    public void setReplaceEntityList(List<PackReplaceEntity> replaceEntityList) {
        this.replaceEntityList.clear();
        this.replaceEntityList.addAll(replaceEntityList);
        notifyDataSetChanged();
    }

    public PackReplaceViewAdapter(Context context, List<PackReplaceEntity> replaceEntityList) {
        this.context = context;
        // The context is cast to PackActivity, so any other context throws ClassCastException
        // here.
        packRepActivity = (PackActivity) context;
        this.replaceEntityList.clear();
        this.replaceEntityList.addAll(replaceEntityList);
    }

    @Override
    public int getCount() {
        return replaceEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return replaceEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity's dish parent id, not its position.
        return replaceEntityList.get(position).getDishesParentid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dishes_pack_replace_view_item, null);
            myHolder.rootImgBtn = (ImageButton) convertView.findViewById(R.id.rootImgBtn);
            myHolder.dishesImg = (SimpleDraweeView) convertView.findViewById(R.id.dishesImg);
            myHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            myHolder.priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
            myHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }

        PackReplaceEntity packReplaceEntity = replaceEntityList.get(position);
        Bs_Dishes dishes = BsDishesDb.getInstance().getDishesByParentid(packReplaceEntity.getDishesParentid());
        // Here only the presence of an image name is checked before the image URL is built;
        // otherwise the placeholder is shown.
        if (dishes != null && dishes.getImagename() != null) {
            myHolder.dishesImg.setImageURI("http://images.example/uploads/" + dishes.getImagename());
        } else {
            myHolder.dishesImg.setImageResource(R.mipmap.dishesnull);
        }
        myHolder.nameTxt.setText(packReplaceEntity.getName());
        // Only a positive price is shown, as a plus sign, the money string and the price passed to
        // roundToString with scale 2. A zero, negative or null price hides the text but keeps its
        // space.
        if (packReplaceEntity.getPrice() != null && packReplaceEntity.getPrice().doubleValue() > 0) {
            myHolder.priceTxt.setText(new StringBuilder("+")
                    .append(context.getString(R.string.money))
                    .append(BigDecimalUtils.roundToString(packReplaceEntity.getPrice(), 2)));
            myHolder.priceTxt.setVisibility(View.VISIBLE);
        } else {
            myHolder.priceTxt.setVisibility(View.INVISIBLE);
        }
        // With no tap yet, the entity's own flag decides. After a tap, rows match by dish parent
        // id with equals, so a row whose parent id is null would throw here.
        if (checkEntity == null) {
            if (packReplaceEntity.getIsCheck()) {
                myHolder.checkBox.setChecked(true);
                myHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                myHolder.checkBox.setChecked(false);
                myHolder.checkBox.setVisibility(View.INVISIBLE);
            }
        } else {
            if (packReplaceEntity.getDishesParentid().equals(checkEntity.getDishesParentid())) {
                myHolder.checkBox.setChecked(true);
                myHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                myHolder.checkBox.setChecked(false);
                myHolder.checkBox.setVisibility(View.INVISIBLE);
            }
        }
        // Both tags are reset on every bind because a recycled row may now stand for another
        // position.
        myHolder.checkBox.setTag(position);
        myHolder.rootImgBtn.setTag(myHolder.checkBox);
        myHolder.rootImgBtn.setOnClickListener(rootConOnClick);
        return convertView;
    }

    private class MyHolder {
        ImageButton rootImgBtn;
        SimpleDraweeView dishesImg;
        TextView nameTxt;
        TextView priceTxt;
        CheckBox checkBox;
    }
}
