/*
 * Lists the coupons already chosen as plain text rows. The list is copied at construction, and
 * each row reuses its view through a one-field holder. Gift-type coupons are prefixed with the
 * bracketed giv_a label, as in the selection list.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费中心。优惠券已选列表数据适配器
 */
public class OrderCouponsCheckAdapter extends BaseAdapter {

    List<Mb_Coupons> orderBenefitList = new ArrayList<>();
    Context context;

    /**
     * 初始化
     *
     * @param context         上下文
     * @param orderBenefitList 优惠券列表
     */
    public OrderCouponsCheckAdapter(Context context, List<Mb_Coupons> orderBenefitList) {
        this.context = context;
        this.orderBenefitList.clear();
        // Copied, so later changes to the caller's list appear only in a new adapter.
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
        // The coupon's own id serves as the row id.
        return orderBenefitList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null){
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_coupons_check_item,null);
            myHolder.textView = (TextView) convertView.findViewById(R.id.couponsBtn);
            convertView.setTag(myHolder);
        }else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Mb_Coupons coupons = orderBenefitList.get(position);
        // Same labelling rule as the selectable coupon list: only gift-type coupons get the
        // bracketed prefix.
        if (coupons.getType() == Mb_Coupons.Type.GIV.type){
            myHolder.textView.setText(new StringBuilder("[").append(context.getString(R.string.giv_a)).append("]").append(coupons.getName()));
        }else {
            myHolder.textView.setText(coupons.getName());
        }
        return convertView;
    }

    private class MyHolder{
        TextView textView;
    }
}
