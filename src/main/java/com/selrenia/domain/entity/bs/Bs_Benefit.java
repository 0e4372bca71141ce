/*
 * Stores a benefit setting as an xUtils table row, keyed by the server's id rather than a
 * generated one, together with a version number. The nested enums give the numeric codes for
 * content entries and for state.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Benefit (discount scheme) setting downloaded from getBenefit. content lists, comma-separated, the
 * Content codes of the coupon types the scheme accepts, in the order they are applied.
 */
@Table(name = "Bs_Benefit")
public class Bs_Benefit {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    /**
     * Example: "2,1" lists DISCOUNT, then EQCASH.
     */
    @Column(name = "content")
    private String content;
    @Column(name = "state")
    private int state;
    @Column(name = "isActive")
    private boolean isActive;
    @Column(name = "ver")
    private Long ver;

    public Long getVer() {
        return ver;
    }

    public String getContent() {
        return content;
    }

    /**
     * Codes used in content. They are the Mb_Coupons.CouponsType codes of the same coupon kinds.
     */
    public enum Content {
        /**
         * The codes are not consecutive (1, 2, 5, 6), so compare them by getContent, never by
         * ordinal.
         */
        EQCASH(1), DISCOUNT(2), FULLCUT(5), MINUS(6);
        int content;

        Content(int content) {
            this.content = content;
        }

        public int getContent() {
            return content;
        }
    }

    public enum State {
        /**
         * Only ON is defined; the state column holds an int, so compare it against ON.getState().
         */
        ON(1);
        int state;

        State(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
