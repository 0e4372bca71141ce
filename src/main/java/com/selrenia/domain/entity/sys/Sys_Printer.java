/*
 * Defines the xUtils-mapped row for the Sys_Printer table, plus two enums whose int codes are
 * stored in its state and type columns. Callers compare the raw ints against State.x.state or
 * Type.x.type, because the getters return plain ints and not enums. The static getPrintType reads
 * an St_Order and picks the Type code that fits the order's source and state.
 */
package com.selrenia.domain.entity.sys;

import com.selrenia.domain.entity.st.St_Order;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Sys_Printer")
public class Sys_Printer {
    /**
     * autoGen is false, so xUtils does not create the key and each row's id must be set before it
     * is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "token")
    private Long token;
    @Column(name = "store")
    private Long store;
    @Column(name = "state")
    private int state;
    @Column(name = "strs")
    private String strs;
    @Column(name = "type")
    private int type;

    private int language;

    public enum State {
        OFF(0), ON(1);
        public int state = 0;

        private State(int state) {
            this.state = state;
        }

    }

    /**
     * The codes have gaps (-3 to 12, then 31, 101–102 and 201–203). Code that maps a stored int
     * back to a constant has to scan values() and cannot index by position.
     */
    public enum Type {
        CHECKOUT_COUNTER(-3), REVOKE(-2),
        PRE_SETTLEMENT(0), CHECKOUT(1),
        BACK(2), ORDER(3),
        COOKING(4), URGE(5),
        KIT_OUT(6),KIT_OUT_CLASS(7),

        KIT_ORDER(8), KIT_ORDER_CLASS(9),
        KIT_BACK(10),KIT_COOKING(11),
        KIT_URGE(12),
        HANDOVER(31),
        REPORT_COMDAY(101), REPORT_SINGLE(102),WM_CHECKOUT(201),
        WM_RET(202), WM_REPORT(203),;

        public int type = 0;

        Type(int type) {
            this.type = type;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToken() {
        return token;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public Long getStore() {
        return store;
    }

    public void setStore(Long store) {
        this.store = store;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStrs() {
        return strs;
    }

    public void setStr(String strs) {
        this.strs = strs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * Returns a Type code, testing the order in a fixed sequence: takeout source first, then
     * isCheckout, then the order's state. For example, a non-takeout order that is not checked out
     * and whose state is RETREAT_BUSIN returns REVOKE (-2).
     */
    public static int getPrintType(St_Order st_order) {
        // The source test comes first, so a takeout order in REVOKE state yields WM_RET (202) and
        // never REVOKE (-2).
        if (st_order.getSourcetype() == St_Order.SourceType.WAIMAI.sourceType) {
            if (st_order.getState() == St_Order.State.REVOKE.state) {
                return Sys_Printer.Type.WM_RET.type;
            } else {
                return Sys_Printer.Type.WM_CHECKOUT.type;
            }
        } else {
            // This is tested before any state, so a checked-out order yields CHECKOUT (1) whatever
            // its state.
            if (st_order.isCheckout()) {
                return Sys_Printer.Type.CHECKOUT.type;
            } else {
                if (st_order.getState() == St_Order.State.REVOKE.state||st_order.getState() == St_Order.State.RETREAT_BUSIN.state) {
                    return Sys_Printer.Type.REVOKE.type;
                } else {
                    if (st_order.getState() == St_Order.State.CHECKOUT_COUNTER.state) {
                        return Sys_Printer.Type.CHECKOUT_COUNTER.type;
                    } else {
                        // Every state not matched above, NOTORDER and HAVEORDER included, yields
                        // PRE_SETTLEMENT (0).
                        if (st_order.getState() == St_Order.State.NOTORDER.state || st_order.getState() == St_Order.State.HAVEORDER.state) {
                            return Sys_Printer.Type.PRE_SETTLEMENT.type;
                        } else {
                            return Sys_Printer.Type.PRE_SETTLEMENT.type;
                        }
                    }
                }
            }
        }
    }

}
