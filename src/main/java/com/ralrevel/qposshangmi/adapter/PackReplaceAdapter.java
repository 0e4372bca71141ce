/*
 * Binds PackReplaceEntity items to rows of the same dishes_pack_replace_item layout used for
 * package rows, showing the dish image and the entity name with a replace button and a practice
 * button. The group heading is hidden on every row. PackActivity decides per row which buttons
 * appear, through dshIsRep and checkedPractice_rep. Clicks go back to the activity with the entity
 * found from the position stored in the button's tag.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.entity.PackReplaceEntity;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.PackActivity;

import java.util.ArrayList;
import java.util.List;

public class PackReplaceAdapter extends BaseAdapter {

    Context context;
    PackActivity packActivity;
    /**
     * Holds its own copy of the entities passed to the constructor; the caller's list is not read
     * after construction.
     */
    List<PackReplaceEntity> packReplaceEntityList = new ArrayList<PackReplaceEntity>();
    BsDishesBus bsDishesBus;
    /**
     * Resolves the tagged row's entity and asks the activity to replace it.
     */
    private View.OnClickListener repImgBtnOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            PackReplaceEntity packReplaceEntity = packReplaceEntityList.get(position);
            packActivity.repClick(packReplaceEntity);
        }
    };
    /**
     * Resolves the tagged row's entity and asks the activity to handle its practice.
     */
    private View.OnClickListener ptyImgBtnOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            PackReplaceEntity packReplaceEntity = packReplaceEntityList.get(position);
            packActivity.ptyImgBtn_rep(packReplaceEntity);
        }
    };

    public PackReplaceAdapter(Context context, List<PackReplaceEntity> packReplaceEntityList) {
        this.context = context;
        // The context is cast to PackActivity, so any other context throws ClassCastException
        // here.
        packActivity = (PackActivity) context;
        this.packReplaceEntityList.clear();
        this.packReplaceEntityList.addAll(packReplaceEntityList);
        bsDishesBus = new BsDishesBus();
    }


    @Override
    public int getCount() {
        return packReplaceEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return packReplaceEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity's dish parent id rather than its position, so two entities with
        // the same parent id share an id.
        return packReplaceEntityList.get(position).getDishesParentid();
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
            myHolder.repImgBtn = (ImageButton) convertView.findViewById(R.id.repImgBtn);
            myHolder.ptyImgBtn = (ImageButton) convertView.findViewById(R.id.ptyImgBtn);
            myHolder.linView = convertView.findViewById(R.id.linView);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        PackReplaceEntity packReplaceEntity = packReplaceEntityList.get(position);
        // This adapter never shows the heading text; GONE also removes the space it would take in
        // the row.
        myHolder.packselectTxt.setVisibility(View.GONE);
        // The dish is looked up by parent id; a null or image-less dish shows the placeholder
        // image.
        Bs_Dishes dishes = BsDishesDb.getInstance().getDishesByParentid(packReplaceEntity.getDishesParentid());
        if (dishes != null && dishes.haveImg()) {
            myHolder.dishesImg.setImageURI("http://images.example/uploads/" + dishes.getImagename());
        } else {
            myHolder.dishesImg.setImageResource(R.mipmap.dishesnull);
        }
        // The name comes from the entity itself, not from the dish record, so it still shows when
        // the lookup returns null.
        myHolder.dishesName.setText(packReplaceEntity.getName());
        // Every row but the first shows the separator line.
        if (position == 0) {
            myHolder.linView.setVisibility(View.INVISIBLE);
        } else {
            myHolder.linView.setVisibility(View.VISIBLE);
        }
        // The replace button is shown and tagged only when the activity says this entity can be
        // replaced. The tag is rewritten on each bind because a recycled row may stand for another
        // position.
        if (packActivity.dshIsRep(packReplaceEntity)) {
            myHolder.repImgBtn.setVisibility(View.VISIBLE);
            myHolder.repImgBtn.setTag(position);
            myHolder.repImgBtn.setOnClickListener(repImgBtnOnClick);
        } else {
            myHolder.repImgBtn.setVisibility(View.INVISIBLE);
        }
        // The practice button follows the same pattern, gated by the activity's
        // checkedPractice_rep.
        if (packActivity.checkedPractice_rep(packReplaceEntity)) {
            myHolder.ptyImgBtn.setVisibility(View.VISIBLE);
            myHolder.ptyImgBtn.setTag(position);
            myHolder.ptyImgBtn.setOnClickListener(ptyImgBtnOnClick);
        } else {
            myHolder.ptyImgBtn.setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            myHolder.linView.setVisibility(View.INVISIBLE);
        } else {
            myHolder.linView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class MyHolder {
        TextView packselectTxt;
        SimpleDraweeView dishesImg;
        TextView dishesName;
        ImageButton repImgBtn;
        ImageButton ptyImgBtn;
        View linView;
    }
}
