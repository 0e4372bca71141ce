/*
 * Subclass of CommonRspsParm whose getNum and setNum overrides read and write only this class's
 * private num field.
 */
package com.selrenia.domain.entity;

import com.selrenia.domain.entity.http.CommonRspsParm;

public class RechargeEntity extends CommonRspsParm{
    private String num;//充值成功后的私有帐号
    @Override
    public String getNum() {
        return num;
    }
    @Override
    public void setNum(String num) {
        this.num = num;
    }
}
