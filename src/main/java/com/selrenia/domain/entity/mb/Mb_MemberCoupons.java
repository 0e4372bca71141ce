/*
 * Member coupon that xUtils stores under its server id, with the coupon definition nested as a
 * LinkcouponsBean. linkcoupons has no @Column, so a coupon read back from the table has it null,
 * and only one decoded from JSON carries it. The times are Long milliseconds and can be null,
 * while state and isdelete are primitives that default to 0 and false.
 */
package com.selrenia.domain.entity.mb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Coupon held by a member (getSubMember type 3). Times are epoch ms. linkcoupons, the coupon
 * itself, comes with the JSON only and is not stored.
 */
@Table(name = "Mb_MemberCoupons")
public class Mb_MemberCoupons {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "memberid")
    private Long memberid;
    @Column(name = "state")
    private int state;
    @Column(name = "starttime")
    private Long starttime;
    @Column(name = "endtime")
    private Long endtime;
    @Column(name = "rectime")
    private Long rectime;
    @Column(name = "oprperson")
    private String oprperson;
    @Column(name = "isDelete")
    private boolean isdelete;

    private LinkcouponsBean linkcoupons;

    public Long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public LinkcouponsBean getLinkcoupons() {
        return linkcoupons;
    }

    /**
     * The coupon definition (as Mb_Coupons, but times in epoch ms); click marks it picked on the
     * member card screen.
     */
    public static class LinkcouponsBean {
        /**
         * All the amounts and counts here are strings as they arrive, so whoever reads them must
         * convert them and deal with null or non-numeric text.
         */
        private String name;
        private String couponstype;
        private String amount;
        private String reachamount;
        private String num;
        private String dishesids;
        private Long starttime;
        private Long endtime;
        /**
         * It starts false on every new or decoded object unless the JSON carries a click key, and
         * it changes only through setClick.
         */
        private boolean click;

        public String getName() {
            return name;
        }

        public String getCouponstype() {
            return couponstype;
        }

        public String getAmount() {
            return amount;
        }

        public String getReachamount() {
            return reachamount;
        }

        public String getNum() {
            return num;
        }

        public String getDishesids() {
            return dishesids;
        }

        public Long getStarttime() {
            return starttime;
        }

        public Long getEndtime() {
            return endtime;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
