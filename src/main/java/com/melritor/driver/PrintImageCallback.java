package com.melritor.driver;

/**
 * Told when an image print job has sent its last slice.
 */
public interface PrintImageCallback {
    void onFinishPrint();
}
