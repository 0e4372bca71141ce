/*
 * Keeps one application Context in a static field; ctx stays null until init is called.
 */
package com.example.lan.common;

import android.content.Context;

public class CoreApp {

	public static Context ctx;

	public static void init(Context context) {
		ctx = context;
	}
}
