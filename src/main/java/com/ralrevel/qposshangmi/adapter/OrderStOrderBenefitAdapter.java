/*
 * Lists the discounts and benefits applied to an order, one row per entry. Gift-type coupons are
 * shown by name with a bracketed gift label and no amount. Every other entry shows its name and a
 * negative money amount rounded to two places.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.st.St_OrderBenefit;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class OrderStOrderBenefitAdapter extends BaseAdapter {

    Context context;
    /**
     * Own copy of the caller's list; later changes to the caller's list do not affect the rows.
     */
    List<St_OrderBenefit> orderBenefitList = new ArrayList<St_OrderBenefit>();

    public OrderStOrderBenefitAdapter(Context context, List<St_OrderBenefit> orderBenefitList) {
        this.context = context;
        this.orderBenefitList.clear();
        this.orderBenefitList.addAll(orderBenefitList);
    }

    @Override
    public int getCount() {
        return orderBenefitList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderBenefitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the benefit ids.
        return orderBenefitList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyHolder myHolder;
        // Standard view-holder reuse: inflate once, then take the cached TextViews from the tag.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_orderbenefit_item, null);
            myHolder.beneftiNameText = (TextView) convertView.findViewById(R.id.beneftiNameText);
            myHolder.beneftiAmountText = (TextView) convertView.findViewById(R.id.beneftiAmountText);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        St_OrderBenefit orderBenefit = orderBenefitList.get(position);
        // Gift coupons carry no amount to subtract, so only their name with the bracketed gift
        // label is shown.
        if(orderBenefit.getType()==Mb_Coupons.Type.GIV.type){
            myHolder.beneftiNameText.setText("["+context.getString(R.string.giv_a)+"]"+ orderBenefit.getCouponsname());
            // INVISIBLE keeps the name's layout width the same as in amount rows.
            myHolder.beneftiAmountText.setVisibility(View.INVISIBLE);
        }else{
            String name = orderBenefit.getCouponsname();
            // Two fixed stored names are swapped for the localized gift and returned-dish strings.
            // Any other name is shown as stored.
            if(name.equals("赠送")){
                name = context.getString(R.string.giv);
            }else if(name.equals("退菜")){
                name = context.getString(R.string.retdishes);
            }
            myHolder.beneftiNameText.setText(name);
            // The amount is a deduction, so it is prefixed with a minus sign and the currency
            // string, and rounded to two decimal places by BigDecimalUtils.roundToString.
            myHolder.beneftiAmountText.setText("-"+context.getString(R.string.money)+ BigDecimalUtils.roundToString(orderBenefit.getBenefitpriceToBig(),2));
            myHolder.beneftiAmountText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class MyHolder {
        TextView beneftiNameText, beneftiAmountText;
    }
}
