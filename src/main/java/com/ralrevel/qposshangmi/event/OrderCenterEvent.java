/*
 * Event with no data; posting it is the whole signal to subscribers.
 */
package com.ralrevel.qposshangmi.event;

import com.ralrevel.qposshangmi.event.base.BaseEvent;

public class OrderCenterEvent extends BaseEvent {

    public OrderCenterEvent(){
        super();
    }
}
