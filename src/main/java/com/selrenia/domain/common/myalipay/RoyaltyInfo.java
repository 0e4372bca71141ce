/*
 * Holds royalty-split parameters as a plain bean: a royalty type string and a RoyaltyDetailInfos
 * object, each read and replaced through its own getter and setter, which keep the underscore
 * field names.
 */
package com.selrenia.domain.common.myalipay;

/** 分润相关参数 */
public class RoyaltyInfo {
    /** 分润类型 */
    private String royalty_type;
    /** 分润详细信息 */
    private RoyaltyDetailInfos royalty_detail_infos;
    public String getRoyalty_type() {
      return royalty_type;
    }
    public void setRoyalty_type(String royalty_type) {
      this.royalty_type = royalty_type;
    }
    public RoyaltyDetailInfos getRoyalty_detail_infos() {
      return royalty_detail_infos;
    }
    public void setRoyalty_detail_infos(RoyaltyDetailInfos royalty_detail_infos) {
      this.royalty_detail_infos = royalty_detail_infos;
    }

}
