/*
 * Callback pair for a two-button dialog; subclasses must implement both, or extend MethodImp to
 * get empty ones.
 */
package com.selrenia.domain.entity;

/**
 * Actions of a two-button dialog: method1 on confirm, method2 on close.
 */
public abstract class MethodAbs {
    public abstract void method1();

    public abstract void method2();
}
