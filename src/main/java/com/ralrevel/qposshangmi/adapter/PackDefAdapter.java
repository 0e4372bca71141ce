/*
 * Lists the member dishes of a package inside PackActivity. Each entry's dish is looked up by its
 * first dish id and shown with image, display name and quantity. The activity decides per entry
 * whether a practice button is shown. A tap on that button sends the package entry back to the
 * activity's ptyImgBtn_num.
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
import com.selrenia.domain.entity.bs.Bs_DishesPackage;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.PackActivity;

import java.util.ArrayList;
import java.util.List;

public class PackDefAdapter extends BaseAdapter {
    Context context;
    /**
     * The same object as context; the cast in the constructor requires the adapter to be created
     * from a PackActivity.
     */
    PackActivity packActivity;
    BsDishesBus bsDishesBus;
    List<Bs_DishesPackage> packageList = new ArrayList<Bs_DishesPackage>();

    public PackDefAdapter(Context context, List<Bs_DishesPackage> packageList) {
        this.context = context;
        this.packActivity = (PackActivity) context;
        this.packageList.clear();
        // The entries are copied into the adapter's own list, so the caller's list can change
        // without affecting the rows.
        this.packageList.addAll(packageList);
        this.bsDishesBus = new BsDishesBus();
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
        final MyHolder myHolder;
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
        // The dish is looked up again on every getView call. A null result means the id matched no
        // dish, and both the image and name branches below handle that case.
        Bs_Dishes bsDishes = bsDishesBus.getDishesById(dishesPackage.getDishesid1());
        if (bsDishes != null && bsDishes.haveImg()) {
            // The image address is a fixed upload base plus the dish image name. The placeholder
            // is used when there is no dish or no image.
            myHolder.dishesImg.setImageURI("http://images.example/uploads/" + bsDishes.getImagename());
        } else {
            myHolder.dishesImg.setImageResource(R.mipmap.dishesnull);
        }
        if (bsDishes == null) {
            // Cleared explicitly so a recycled row does not keep another dish's name.
            myHolder.dishesName.setText("");
        } else if (dishesPackage.getNum() > 1) {
            myHolder.dishesName.setText((bsDishes.getShowname() != null ? bsDishes.getShowname() : bsDishes.getName()) + "x" + dishesPackage.getNum());
        } else {
            myHolder.dishesName.setText(bsDishes.getShowname() != null ? bsDishes.getShowname() : bsDishes.getName());
        }
        // This layout is shared with a selectable variant; here the checkbox and selection text
        // are always hidden.
        myHolder.checkBox.setVisibility(View.INVISIBLE);
        myHolder.packselectTxt.setVisibility(View.GONE);
        // The button is wired only when the activity reports practices for this entry. Its tag
        // holds the position so the shared listener can find the entry.
        if (packActivity.checkedPractice_num(dishesPackage)) {
            myHolder.ptyImgBtn.setVisibility(View.VISIBLE);
            myHolder.ptyImgBtn.setTag(position);
            myHolder.ptyImgBtn.setOnClickListener(ptyImgBtnOnClick);
        } else {
            myHolder.ptyImgBtn.setVisibility(View.INVISIBLE);
        }
        // The divider line is hidden on the first row only.
        if (position == 0) {
            myHolder.linView.setVisibility(View.INVISIBLE);
        } else {
            myHolder.linView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /****点击内容增加做法 start*****/
    private View.OnClickListener ptyImgBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row position stored in the tag in getView selects the package entry passed to
            // the activity.
            Bs_DishesPackage bsDishesPackage = packageList.get((Integer) v.getTag());
            packActivity.ptyImgBtn_num(bsDishesPackage);
        }
    };
    /****点击内容增加做法 end*****/

    private class MyHolder {
        /**
         * Cached child views of one row, kept as the row view's tag for reuse.
         */
        SimpleDraweeView dishesImg;
        TextView packselectTxt, dishesName;
        CheckBox checkBox;
        View linView;
        ImageButton ptyImgBtn;
    }
}
