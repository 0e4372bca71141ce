/*
 * Runs the whole app inside one Robolectric test and prints to standard output what it reaches:
 * server port, number of services started, first screen, console URL and the screen's visible
 * texts. It then binds terminal 1, waits for the sync to store dishes, and lists the requests the
 * server received together with the saved table and dish counts.
 */
package com.ralrevel.qposshangmi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.host.AppHost;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.service.http.TermBindHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as Android would, in Robolectric, against the back-end
 * stand-in, and prints what a user would see, then the first sync once the terminal is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.start();
        System.out.println("back-end stand-in on 127.0.0.1:" + AppHost.server.port());
        System.out.println("services started: " + AppHost.startServices().size());
        Activity activity = AppHost.launch();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        WebView web = activity.findViewById(R.id.store_manager_webview);
        System.out.println("web console: " + shadowOf(web).getLastLoadedUrl());
        printTexts(activity.getWindow().getDecorView());

        // The terminal is bound with the code the back office shows (the native binding's calls), then the
        // sync service's first 10-second cycle downloads the store's data.
        TermBindHttp bind = new TermBindHttp();
        System.out.println("bindPos: " + bind.bindPos(1) + ", surePos: " + bind.surePos(AppHost.server.verificationCode(1), 1));
        int seen = 0;
        // Polls every 100 ms for at most 300 tries, about 30 s, until a dish row exists; the loop
        // ends either way, so a sync that never comes shows as zero counts rather than a failure.
        for (int i = 0; i < 300 && MyApp.dbManager.selector(Bs_Dishes.class).count() == 0; i++) {
            Thread.sleep(100);
        }
        // A further 3 s gives the rest of the sync time to save after the first dishes appear.
        Thread.sleep(3000);
        List<String> requests = AppHost.server.requests();
        for (String request : requests) {
            // Prints only the first 60 requests; seen counts them, while the rest are skipped.
            if (seen++ < 60) System.out.println("  server got: " + request);
        }
        System.out.println("first sync: " + MyApp.dbManager.selector(Bs_Table.class).count() + " tables, "
                + MyApp.dbManager.selector(Bs_Dishes.class).count() + " dishes saved");
        AppHost.stop();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with its whole subtree; visible non-empty TextViews, subclasses
        // included, print depth first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
