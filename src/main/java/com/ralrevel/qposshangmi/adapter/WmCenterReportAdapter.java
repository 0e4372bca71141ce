/*
 * Shows per-platform report rows: the platform name, the order count and money figures for
 * customer payment, turnover, original dish price, merchant activity spend, the merchant's share,
 * delivery fee, packaging fee and settlement. Each amount is prefixed with the money string
 * resource, while the platform and order count are shown without it. Rows are display only, with
 * no click handling, and the data comes in through the constructor or setWmReportList.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrenia.domain.entity.wm.WmReport;
import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表的adapter
 */
public class WmCenterReportAdapter extends BaseAdapter {
    Context context;
    /**
     * Own copy of the reports; the constructor and setWmReportList refill it rather than keeping
     * the caller's list.
     */
    List<WmReport> wmReportList = new ArrayList<WmReport>();


    public WmCenterReportAdapter(Context context, List<WmReport> wmReportList) {
        this.context = context;
        this.wmReportList.clear();
        this.wmReportList.addAll(wmReportList);
    }

    /**
     * Clears and then copies, so passing an empty list leaves no rows.
     */
    public void setWmReportList(List<WmReport> wmReportList) {
        this.wmReportList.clear();
        this.wmReportList.addAll(wmReportList);
    }

    @Override
    public int getCount() {
        return wmReportList.size();
    }

    @Override
    public Object getItem(int i) {
        return wmReportList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Holder pattern: wmcenter_report_item is inflated once per new row, and its ten text
        // views are cached in the tag for reuse.
        MyHolder myHolder = null;
        if (view == null) {
            myHolder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wmcenter_report_item, null);
            myHolder.platformTxt = (TextView) view.findViewById(R.id.platformTxt);
            myHolder.customerPayTxt = (TextView) view.findViewById(R.id.customerPayTxt);
            myHolder.turnoverTxt = (TextView) view.findViewById(R.id.turnoverTxt);
            myHolder.foodTotalPriceTxt = (TextView) view.findViewById(R.id.foodTotalPriceTxt);
            myHolder.merchantActivityPartTxt = (TextView) view.findViewById(R.id.merchantActivityPartTxt);
            myHolder.restaurantPartTxt = (TextView) view.findViewById(R.id.restaurantPartTxt);
            myHolder.deliverFeeTxt = (TextView) view.findViewById(R.id.deliverFeeTxt);
            myHolder.packageFeeTxt = (TextView) view.findViewById(R.id.packageFeeTxt);
            myHolder.orderTotalTxt = (TextView) view.findViewById(R.id.orderTotalTxt);
            myHolder.balanceTxt = (TextView) view.findViewById(R.id.balanceTxt);
            view.setTag(myHolder);
        } else {
            myHolder = (MyHolder) view.getTag();
        }

        WmReport wmReport = wmReportList.get(i);

        // Every field is rewritten on each bind, so a recycled row shows nothing from the report
        // it held before.
        myHolder.platformTxt.setText(wmReport.getPlatform());

        // Each money text is the money string followed by the value as StringBuilder appends it;
        // no rounding or formatting is applied here.
        myHolder.customerPayTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getCustomerPay()));
        myHolder.turnoverTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getTurnover()));
        myHolder.foodTotalPriceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getFoodTotalPrice()));
        myHolder.merchantActivityPartTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getMerchantActivityPart()));
        myHolder.restaurantPartTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getRestaurantPart()));
        myHolder.deliverFeeTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getDeliverFee()));
        myHolder.packageFeeTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getPackageFee()));
        // The order count is shown on its own, without the money prefix.
        myHolder.orderTotalTxt.setText(wmReport.getOrderTotal());
        myHolder.balanceTxt.setText(new StringBuilder(context.getString(R.string.money)).append(wmReport.getBalance()));

        return view;
    }

    private class MyHolder {
        TextView platformTxt;//平台
        TextView customerPayTxt;//用户实付
        TextView turnoverTxt;//营业额
        TextView foodTotalPriceTxt;//菜品原价
        TextView merchantActivityPartTxt;//商家活动支出
        TextView restaurantPartTxt;//商家承担部分
        TextView deliverFeeTxt;//配送费
        TextView packageFeeTxt;//包装费
        TextView orderTotalTxt;//订单量
        TextView balanceTxt;//结算额

    }
}
