/*
 * Creates two separate EventBus instances on first use, a default bus and a page-scope bus, each
 * built to rethrow subscriber exceptions. The register helpers skip subscribers already on a bus,
 * so a subscriber is registered at most once per bus. An event posted on one bus reaches only that
 * bus's subscribers.
 */
package com.selrenia.domain.common.event;

import de.greenrobot.event.EventBus;

public class MyEventUtils {

    /**
     * Volatile lets the double-checked locking in getDefault hand a fully built bus to other
     * threads.
     */
    volatile static EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            // Both getters lock on EventBus.class, so only one bus is ever being built at a time;
            // the inner null check stops a second bus being built by a thread that passed the
            // outer check.
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = EventBus.builder().throwSubscriberException(true).build();
                }
            }
        }
        return defaultInstance;
    }

    public static void registerDefault(Object subscriber) {
        // Checking first avoids the exception EventBus throws when an object is registered twice.
        if (getDefault().isRegistered(subscriber) == false) {
            getDefault().register(subscriber);
        }
    }

    public synchronized static void unregisterDefault(Object subscriber) {
        getDefault().unregister(subscriber);
    }

    // 页面范围

    volatile static EventBus pageScopeInstance;

    public static EventBus getPageScopeInstance() {
        if (pageScopeInstance == null) {
            synchronized (EventBus.class) {
                if (pageScopeInstance == null) {
                    pageScopeInstance = EventBus.builder().throwSubscriberException(true).build();
                }
            }
        }
        return pageScopeInstance;
    }

    public static void registerPageScope(Object subscriber) {
        if (getPageScopeInstance().isRegistered(subscriber) == false) {
            getPageScopeInstance().register(subscriber);
        }
    }

    public synchronized static void unregisterPageScope(Object subscriber) {
        getPageScopeInstance().unregister(subscriber);
    }

    /**
     * Unlike the other members this is an instance method, so a caller needs an object; it posts
     * only to the page-scope bus.
     */
    public void postEventInTopPage(Object object) {
        getPageScopeInstance().post(object);
    }
}
