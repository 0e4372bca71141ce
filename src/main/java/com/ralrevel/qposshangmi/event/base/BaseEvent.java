/*
 * Marker base type for events; it adds no members and only makes every subclass Serializable.
 */
package com.ralrevel.qposshangmi.event.base;

import java.io.Serializable;

public class BaseEvent implements Serializable {

    //所有事件对象的子类，请通过implements Serializable或者继承BaseEvent来确保事件对象可以序列化
}
