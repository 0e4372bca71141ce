/*
 * Binds dishes into rows showing an image, name, price or price range, unit and an ordered count,
 * with add and minus buttons that forward the row's dish to DishesActivity. Counts come from two
 * maps kept by DishesActivity and keyed by parent id: one for items not yet ordered and one for
 * items already ordered. refreshNum re-reads both maps and redraws. Dishes that share a spec code
 * are treated as one group, whose counts are summed and whose prices form a range from lowest to
 * highest.
 */
package com.ralrevel.qposshangmi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.service.bs.BsDishesBus;
import com.selrenia.domain.service.bs.BsRecordBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.DishesActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DishesAdapter extends BaseAdapter {

    List<Bs_Dishes> dishesList = new ArrayList<Bs_Dishes>();

    Context context;

    DishesActivity dishesActivity;

    BsDishesBus bsDishesBus;

    BsRecordBus bsRecordBus;

    ListView shoppingListView;

    /**
     * Counts of dishes added but not yet ordered, keyed by parent id and taken from DishesActivity
     * by refreshNum.
     */
    Map<Long, Integer> dishesNotOrderNumMap;

    /**
     * Counts of dishes already ordered, with the same keys and source.
     */
    Map<Long, Integer> dishesHaveOrderNumMap;

    public DishesAdapter(Context context, List<Bs_Dishes> dishesList, DishesActivity dishesActivity, ListView shoppingListView) {
        this.context = context;
        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
        this.dishesActivity = dishesActivity;
        this.bsDishesBus = new BsDishesBus();
        this.bsRecordBus = new BsRecordBus();
        this.shoppingListView = shoppingListView;

        // Fetches the maps before any bind, because getView calls get on both and needs them to be
        // non-null.
        refreshNum();
    }

    /**
     * Replaces the list with a copy of the given entries and rebinds with freshly read counts.
     */
    public void setDishesList(List<Bs_Dishes> dishesList) {
        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
        refreshNum();
    }

    public void refreshNum() {
        dishesNotOrderNumMap = this.dishesActivity.getDishesNotOrderNumMap();
        dishesHaveOrderNumMap = this.dishesActivity.getDishesHaveOrderNumMap();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dishesList.size();
    }

    @Override
    public Object getItem(int position) {
        return dishesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dishesList.get(position).getId();
    }

    /**
     * One listener is shared by every row; the row's position travels in the button tag, which is
     * set on each bind so recycled rows point at their current dish.
     */
    View.OnClickListener addImgBtnOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            Bs_Dishes bsDishes = dishesList.get(position);

            // The activity receives the result of clone() rather than the list entry itself; if
            // cloning throws, the trace is printed and nothing is added.
            try {
                bsDishes = (Bs_Dishes) bsDishes.clone();
                dishesActivity.addShoppingDishes(bsDishes);

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }

    };


    View.OnClickListener minusImgBtnOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();

            Bs_Dishes bsDishes = dishesList.get(position);
            // Unlike add, this passes the list entry itself rather than a clone.
            dishesActivity.minusShoppingDishes(bsDishes);
        }

    };

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyHolder myHolder;

        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dishes_item_big, null);
            myHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            myHolder.detailsBtn = (Button) convertView.findViewById(R.id.detailsBtn);
            myHolder.priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
            myHolder.unitTxt = (TextView) convertView.findViewById(R.id.unitTxt);
            myHolder.addImgBtn = (ImageButton) convertView.findViewById(R.id.addImgBtn);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.retNumTxt);
            myHolder.minusImgBtn = (ImageButton) convertView.findViewById(R.id.minusImgBtn);

            myHolder.dishesImg = (SimpleDraweeView) convertView.findViewById(R.id.dishesImg);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Bs_Dishes bsDishes = dishesList.get(position);
        // With an image name, the URI is a fixed upload prefix plus that name; otherwise a bundled
        // placeholder image is shown.
        if (bsDishes != null && bsDishes.haveImg()) {
            myHolder.dishesImg.setImageURI("http://images.example/uploads/" + bsDishes.getImagename());
        } else {
            myHolder.dishesImg.setImageResource(R.mipmap.dishesnull);
        }


        BigDecimal maxPrice = null;
        BigDecimal minPrice = null;

        boolean spRes;
        // A dish with a non-empty spec code belongs to a spec group.
        if (bsDishes.getSpeccode() == null || bsDishes.getSpeccode().length() <= 0) {
            spRes = false;
        } else {
            spRes = true;
        }


        // With no count in either map and no spec group there is nothing to show, so the count and
        // the minus button are hidden and the price-range scan is skipped.
        if (dishesNotOrderNumMap.get(bsDishes.getParentid()) == null && dishesHaveOrderNumMap.get(bsDishes.getParentid()) == null && !spRes) {
            myHolder.numTxt.setVisibility(View.INVISIBLE);
            myHolder.minusImgBtn.setVisibility(View.INVISIBLE);
        } else {
            int numInt = 0;
            int numHaveInt = 0;

            if (spRes) {
                List<Bs_Dishes> spDishesList = bsDishesBus.getDishesBySpeccode(bsDishes.getSpeccode());
                // Scans the group for its lowest and highest price. With prices 10, 8, 12: min
                // becomes 10; 8 is lower, so max takes the old 10 and min becomes 8; 12 is higher
                // than both, so max becomes 12, giving 8-12. If all prices are equal, max stays
                // null and the dish's single price is shown.
                for (Bs_Dishes bsDishesSep : spDishesList) {
                    if (minPrice == null) {
                        minPrice = bsDishesSep.getPriceToBig();
                    } else if (minPrice.doubleValue() < bsDishesSep.getPriceToBig().doubleValue()) {
                        if (maxPrice == null || maxPrice.doubleValue() < bsDishesSep.getPriceToBig().doubleValue()) {
                            maxPrice = bsDishesSep.getPriceToBig();
                        }
                    } else if (minPrice.doubleValue() > bsDishesSep.getPriceToBig().doubleValue()) {
                        if (maxPrice == null) {
                            maxPrice = minPrice;
                        }
                        minPrice = bsDishesSep.getPriceToBig();
                    }

                    // Counts for every dish in the group are added together from both maps.
                    try {
                        if (dishesNotOrderNumMap.get(bsDishesSep.getParentid()) != null) {
                            numInt += dishesNotOrderNumMap.get(bsDishesSep.getParentid());
                        }
                    } catch (NullPointerException e) {
                    }

                    try {
                        if (dishesHaveOrderNumMap
                                .get(bsDishesSep.getParentid()) != null) {
                            numHaveInt += dishesHaveOrderNumMap
                                    .get(bsDishesSep.getParentid());
                        }
                    } catch (NullPointerException e) {
                    }
                }
            } else {
                // Unboxing a missing Integer throws NullPointerException, which is caught so the
                // count stays 0.
                try {
                    numInt = dishesNotOrderNumMap.get(bsDishes.getParentid());
                } catch (NullPointerException e) {
                }


                try {
                    numHaveInt += dishesHaveOrderNumMap.get(bsDishes.getParentid());
                } catch (NullPointerException e) {
                }
            }

            //临时订单是否有该菜单
            if (numInt > 0) {
                numInt = numInt + numHaveInt;
                myHolder.numTxt.setVisibility(View.VISIBLE);
                myHolder.numTxt.setText(String.valueOf(numInt));
                myHolder.minusImgBtn.setVisibility(View.VISIBLE);
            } else {
                numInt = numInt + numHaveInt;
                //是否已下订单
                if (numHaveInt > 0) {
                    myHolder.numTxt
                            .setVisibility(View.VISIBLE);

                } else {
                    myHolder.numTxt
                            .setVisibility(View.INVISIBLE);
                }
                myHolder.numTxt.setText(String.valueOf(numInt));
                myHolder.minusImgBtn.setVisibility(View.INVISIBLE);

            }

            boolean isHavePty = bsDishesBus.dishesHavePty(bsDishes);

            // Dishes that dishesHavePty reports as having properties, and package dishes, never
            // show the minus button, whatever the counts.
            if (isHavePty || bsDishes.getDishestype() == Bs_Dishes.DishesType.PACK.dishesType) {
                myHolder.minusImgBtn.setVisibility(View.INVISIBLE);
            }
        }
        myHolder.minusImgBtn.setTag(position);
        myHolder.minusImgBtn.setOnClickListener(minusImgBtnOnClick);

        myHolder.nameTxt.setText(bsDishes.getShowname());

        // A price-adjustable dish with a positive max price shows price-maxprice; otherwise a spec
        // group range is shown when one was found, and if not, the single price.
        if (bsDishes.getCanchange() && bsDishes.getMaxpriceToBig() != null && bsDishes.getMaxpriceToBig().doubleValue() > 0.00) {
            myHolder.priceTxt.setText(new StringBuilder(String.valueOf(bsDishes.getPriceToBig()))
                    .append("-").append(String.valueOf(bsDishes.getMaxpriceToBig())));
        } else if (maxPrice != null) {
            myHolder.priceTxt.setText(new StringBuilder(minPrice.toString())
                    .append("-").append(maxPrice.toString()));
        } else {
            myHolder.priceTxt.setText(String.valueOf(bsDishes.getPriceToBig()));
        }
        try {
            // The unit name comes from the UNIT record for the dish's unit id; any exception,
            // including a missing record, falls back to the parts string.
            Bs_Record bsRecord = bsRecordBus.getByIdAndType(bsDishes.getUnit(), Bs_Record.RecordType.UNIT.recordtype);
            myHolder.unitTxt.setText(new StringBuilder("/").append(bsRecord.getName()));
        } catch (Exception e) {
            myHolder.unitTxt.setText("/" + context.getString(R.string.parts));
        }
        myHolder.addImgBtn.setTag(position);
        myHolder.addImgBtn.setOnClickListener(addImgBtnOnClick);


        return convertView;
    }

    class MyHolder {
        TextView nameTxt;

        Button detailsBtn;

        TextView priceTxt;

        TextView unitTxt;


        ImageButton minusImgBtn;


        SimpleDraweeView dishesImg;

        TextView numTxt;


        ImageButton addImgBtn;

    }
}
