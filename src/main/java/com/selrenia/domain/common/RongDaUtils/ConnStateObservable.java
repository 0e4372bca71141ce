/*
 * One shared instance, on the same pattern as the result publisher, but for the text of the
 * connection state.
 */
package com.selrenia.domain.common.RongDaUtils;

import java.util.Observable;

/**
 * Publishes the printer connection state text to the settings screen.
 */
public class ConnStateObservable extends Observable {
    private static ConnStateObservable instance;

    public static synchronized ConnStateObservable getInstance() {
        if (instance == null) instance = new ConnStateObservable();
        return instance;
    }

    /** Public so that the publisher can mark a change before notifyObservers. */
    @Override
    public synchronized void setChanged() {
        // Without this call notifyObservers skips every observer; each notify clears the flag
        // again.
        super.setChanged();
    }
}
