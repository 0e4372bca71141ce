package com.melritor.driver;

/**
 * Marker for the printer drivers of this package.
 */
public interface Contants {
}
