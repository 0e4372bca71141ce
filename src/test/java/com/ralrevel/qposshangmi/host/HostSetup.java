/*
 * Runs as a Robolectric lifecycle plugin whose onSetupApplicationState hook fires before the
 * application object exists, so SoLoader is already in test mode when the application first calls
 * into it.
 */
package com.ralrevel.qposshangmi.host;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host configuration, run before the application is created: Robolectric's application has no
 * native library directory, so SoLoader (called by Fresco.initialize in MyApp.onCreate) is put in
 * test mode.
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
