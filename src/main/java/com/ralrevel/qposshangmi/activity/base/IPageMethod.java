/*
 * Declares the layout id hook that BaseActivity passes to setContentView.
 */
package com.ralrevel.qposshangmi.activity.base;

/**
 * 构架页面需要的方法
 * 
 */
public interface IPageMethod {

	public abstract int bringContentViewId();
}
