/*
 * Event that carries an arbitrary object, set once in the constructor and read back through
 * getEntity or the public field.
 */
package com.ralrevel.qposshangmi.event;

import com.ralrevel.qposshangmi.event.base.BaseEvent;

public class MemberRechargeEvent extends BaseEvent{
    public Object getEntity() {
        return entity;
    }

    public Object entity;

    public MemberRechargeEvent(Object obj) {
        this.entity = obj;
    }
}
