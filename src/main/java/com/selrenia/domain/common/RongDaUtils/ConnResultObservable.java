/*
 * Process-wide singleton; observers registered on it hear each result a publisher sends.
 */
package com.selrenia.domain.common.RongDaUtils;

import java.util.Observable;

/**
 * Publishes the result codes of printer connection attempts to the settings screen.
 */
public class ConnResultObservable extends Observable {
    private static ConnResultObservable instance;

    public static synchronized ConnResultObservable getInstance() {
        if (instance == null) instance = new ConnResultObservable();
        return instance;
    }

    /** Public so that the publisher can mark a change before notifyObservers. */
    @Override
    public synchronized void setChanged() {
        // Observable.notifyObservers does nothing unless this was called first, and it clears the
        // flag again after notifying.
        super.setChanged();
    }
}
