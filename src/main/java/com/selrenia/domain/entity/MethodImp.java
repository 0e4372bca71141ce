/*
 * Empty defaults let a caller override only method1 or only method2; the other then does nothing.
 */
package com.selrenia.domain.entity;

/**
 * MethodAbs whose actions do nothing; a caller overrides the one it needs.
 */
public class MethodImp extends MethodAbs {
    @Override
    public void method1() {
    }

    @Override
    public void method2() {
    }
}
