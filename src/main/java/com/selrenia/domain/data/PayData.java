/*
 * Builds a fixed, in-memory list of payment channel settings: the constructor fills it at once and
 * getBsPayList returns that same list object, so changes made through it are seen by every holder
 * of this PayData. Three entries are added, each switched ON.
 */
package com.selrenia.domain.data;

import com.selrenia.domain.entity.bs.Bs_Pay;

import java.util.ArrayList;
import java.util.List;

public class PayData {

    private List<Bs_Pay> bsPayList = new ArrayList<>();

    public PayData() {
        initData();
    }

    public List<Bs_Pay> getBsPayList() {
        return bsPayList;
    }

    /**
     * Appends without clearing, so a second call would add three more entries with ids 1 to 3
     * again.
     */
    void initData() {

        /**
         * 易商微信
         */
        Bs_Pay bsPayWeChat_YS = new Bs_Pay();
        bsPayWeChat_YS.setId(1L);
        bsPayWeChat_YS.setAppId("YOUR_YS_APP_ID");
        bsPayWeChat_YS.setMchId("YOUR_YS_MCH_ID");
        bsPayWeChat_YS.setKey("YOUR_YS_KEY");
        bsPayWeChat_YS.setForum(Bs_Pay.Forum.WECHAT_YS.getForum());
        bsPayWeChat_YS.setInfaceName("易商科技");
        bsPayWeChat_YS.setState(Bs_Pay.State.ON.getState());
        bsPayList.add(bsPayWeChat_YS);

        /**
         * 支付宝
         */
        Bs_Pay bs_payAliPay = new Bs_Pay();
        // Unlike the two WeChat entries, this one carries an app id and a private key but no
        // merchant id or key.
        bs_payAliPay.setId(2L);
        bs_payAliPay.setAppId("YOUR_ALIPAY_APP_ID");
        bs_payAliPay.setPrivateKey("YOUR_ALIPAY_PRIVATE_KEY");
        bs_payAliPay.setForum(Bs_Pay.Forum.ALIPAY.getForum());
        bs_payAliPay.setInfaceName("支付宝官方");
        bs_payAliPay.setState(Bs_Pay.State.ON.getState());
        bsPayList.add(bs_payAliPay);

        /**
         * 微信官方
         */
        Bs_Pay bs_payWeChat = new Bs_Pay();
        bs_payWeChat.setId(3L);
        bs_payWeChat.setAppId("YOUR_WECHAT_APP_ID");
        bs_payWeChat.setMchId("YOUR_WECHAT_MCH_ID");
        bs_payWeChat.setKey("YOUR_WECHAT_KEY");
        bs_payWeChat.setForum(Bs_Pay.Forum.WECHAT.getForum());
        bs_payWeChat.setInfaceName("微信官方");
        bs_payWeChat.setState(Bs_Pay.State.ON.getState());
        bsPayList.add(bs_payWeChat);

    }

}
