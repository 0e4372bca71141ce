/*
 * Shows a list of dish-category report rows, each with a given number, number, given amount,
 * benefit amount and amount. Each row copies its values straight from one ReportDishesclsItem. The
 * three amounts are rounded to two decimal places through BigDecimalUtils.roundToString, and the
 * two counts are printed as plain numbers.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.report.ReportDishesclsItem;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class ReportDishesClsAdapter extends BaseAdapter {

    Context context;
    /**
     * Fixed copy of the items given to the constructor; there is no way to replace them
     * afterwards.
     */
    List<ReportDishesclsItem> dishesclsItemList = new ArrayList<ReportDishesclsItem>();

    public ReportDishesClsAdapter(Context context, List<ReportDishesclsItem> dishesclsItemList) {
        this.context = context;
        this.dishesclsItemList.clear();
        this.dishesclsItemList.addAll(dishesclsItemList);
    }

    @Override
    public int getCount() {
        return dishesclsItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return dishesclsItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items carry no id of their own here, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // Views are looked up once per inflated row and kept in a holder stored in the row's tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_dishescls_title_item, null);
            myHolder.amountTxt = (TextView) convertView.findViewById(R.id.amountTxt);
            myHolder.benefitTxt = (TextView) convertView.findViewById(R.id.benefitTxt);
            myHolder.givamountTxt = (TextView) convertView.findViewById(R.id.givamountTxt);
            myHolder.numTxt = (TextView) convertView.findViewById(R.id.numTxt);
            myHolder.givnumTxt = (TextView) convertView.findViewById(R.id.givnumTxt);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        ReportDishesclsItem reportDishesclsItem = dishesclsItemList.get(position);
        // Every field is set on each bind, so a recycled row keeps nothing from its previous item.
        myHolder.givnumTxt.setText(String.valueOf(reportDishesclsItem.getGivnum()));
        myHolder.numTxt.setText(String.valueOf(reportDishesclsItem.getNum()));
        // Each amount is passed with scale 2, so an amount such as 12.345 is shown with two
        // decimals, rounded as BigDecimalUtils rounds.
        myHolder.givamountTxt.setText(BigDecimalUtils.roundToString(reportDishesclsItem.getGivamount(), 2));
        myHolder.benefitTxt.setText(BigDecimalUtils.roundToString(reportDishesclsItem.getBenefitamount(), 2));
        myHolder.amountTxt.setText(BigDecimalUtils.roundToString(reportDishesclsItem.getAmount(), 2));
        return convertView;
    }

    private class MyHolder {
        TextView givnumTxt;
        TextView numTxt;
        TextView givamountTxt;
        TextView benefitTxt;
        TextView amountTxt;
    }
}
