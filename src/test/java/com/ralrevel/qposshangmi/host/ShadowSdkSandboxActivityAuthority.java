/*
 * Robolectric shadow for the hidden SDK sandbox authority class: its static check always answers
 * false, so no activity start takes the sandbox path or needs the sandbox service.
 */
package com.ralrevel.qposshangmi.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host configuration: LocalActivityManager (BaseActivity's title bar) starts activities through
 * ActivityThread.startActivityNow, which asks the SDK sandbox whether the intent is a sandbox
 * activity; Robolectric does not support that service. No intent of this app is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Neither argument is read, so the answer is false for every context and intent, null ones
        // included.
        return false;
    }
}
