package com.selrenia.domain.common.myalipay;

/** 分润详细信息: only referenced as the type of RoyaltyInfo.royalty_detail_infos; nothing reads or fills it. */
public class RoyaltyDetailInfos {
}
