/*
 * Supplies a sticky-header grid with the coupons that can be used, grouped under headers by their
 * dicid. Each header shows the marketing name that MbMarketingBus returns for that dicid, falling
 * back to a generic label. Each row is a checkbox whose checked state is read from the caller's
 * checkCouponsMap (dicid → type → coupon id → coupon). Toggling a checkbox hands the coupon to
 * OrderCouponsAcitivity.addCoupons or removeCoupons. The constructor casts the context, so the
 * adapter must be created from that activity.
 */
package com.ralrevel.qposshangmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrenia.domain.common.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.selrenia.domain.entity.mb.Mb_Coupons;
import com.selrenia.domain.entity.mb.Mb_Marketing;
import com.selrenia.domain.service.mb.MbMarketingBus;
import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.activity.OrderCouponsAcitivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费中心。优惠券列表数据适配器
 */
public class OrderCouponsAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    Context context;
    OrderCouponsAcitivity orderCouponsAcitivity;
    //可用优惠券
    List<Mb_Coupons> mbCouponsList = new ArrayList<>();
    /**
     * Three-level lookup: marketing dicid, then coupon type, then coupon id; a coupon counts as
     * checked when all three levels resolve to a non-null value.
     */
    private Map<Long, Map<Integer, Map<Long, Mb_Coupons>>> checkCouponsMap = new HashMap<>();
    private Map<Long, Mb_Coupons> vipCheckCouponsMap = new HashMap<>();
    //店铺营销
    MbMarketingBus mbMarketingBus;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public OrderCouponsAdapter(Context context, List<Mb_Coupons> mbCouponsList, Map<Long, Map<Integer, Map<Long, Mb_Coupons>>> checkCouponsMap, Map<Long, Mb_Coupons> vipCheckCouponsMap) {
        this.context = context;
        // Casting here means any other Context type fails with ClassCastException when the adapter
        // is built.
        orderCouponsAcitivity = (OrderCouponsAcitivity) context;
        this.mbCouponsList.clear();
        this.mbCouponsList.addAll(mbCouponsList);
        // The caller's map itself is kept, so a coupon checked here still shows checked when its
        // row is bound again.
        this.checkCouponsMap = checkCouponsMap;
        this.vipCheckCouponsMap.clear();
        this.vipCheckCouponsMap.putAll(vipCheckCouponsMap);
        mbMarketingBus = new MbMarketingBus();
    }

    @Override
    public int getCount() {
        return mbCouponsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mbCouponsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mbCouponsList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_coupons_item, null);
            myHolder.couponsBox = (CheckBox) convertView.findViewById(R.id.couponsBox);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        Mb_Coupons mbCoupons = mbCouponsList.get(position);
        // Gift-type coupons get the giv_a label in square brackets before the name.
        if (mbCoupons.getType() == Mb_Coupons.Type.GIV.type){
            myHolder.couponsBox.setText(new StringBuilder("[").append(context.getString(R.string.giv_a)).append("]").append(mbCoupons.getName()));
        }else {
            myHolder.couponsBox.setText(mbCoupons.getName());
        }
        // The position is read back by couponsBoxChange to find which coupon was toggled.
        myHolder.couponsBox.setTag(position);
        // The listener is detached while the checked state is restored below, and attached again
        // afterwards, so restoring the state on a recycled row does not call onCheckedChanged.
        myHolder.couponsBox.setOnCheckedChangeListener(null);
        Mb_Coupons the_mbCoupons = null;
        // A missing level at any depth throws NullPointerException, which is swallowed, leaving
        // the coupon unchecked.
        try {
            the_mbCoupons = checkCouponsMap.get(mbCoupons.getDicid()).get(mbCoupons.getType()).get(mbCoupons.getId());
        }catch (Exception e){}
        if (the_mbCoupons != null) {
            myHolder.couponsBox.setChecked(true);
        } else {
            myHolder.couponsBox.setChecked(false);
        }
        myHolder.couponsBox.setOnCheckedChangeListener(couponsBoxChange);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Coupons sharing a dicid return the same header id, so they can be placed under one
        // marketing header.
        return mbCouponsList.get(position).getDicid();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_coupons_header, null);
            headerHolder.marktingNameTxt = (TextView) convertView.findViewById(R.id.marktingNameTxt);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        // A null marketing name falls back to the generic marketing string.
        Mb_Marketing mbMarketing = mbMarketingBus.getMarketingById(mbCouponsList.get(position).getDicid());
        if (mbMarketing.getName() != null) {
            headerHolder.marktingNameTxt.setText(mbMarketing.getName());
        } else {
            headerHolder.marktingNameTxt.setText(context.getString(R.string.marketing));
        }

        return convertView;
    }

    /**
     * Runs only on user toggles, since getView detaches it while restoring state. It passes false
     * as the second argument in both directions.
     */
    CompoundButton.OnCheckedChangeListener couponsBoxChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag();
            Mb_Coupons mbCoupons = mbCouponsList.get(position);
            if (isChecked) {
                orderCouponsAcitivity.addCoupons(mbCoupons,false);
            } else {
                orderCouponsAcitivity.removeCoupons(mbCoupons,false);
            }
        }
    };

    class HeaderHolder {
        TextView marktingNameTxt;
    }

    class MyHolder {
        CheckBox couponsBox;
    }
}
