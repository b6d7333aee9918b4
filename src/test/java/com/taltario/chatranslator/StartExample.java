/*
 * Runs the app under Robolectric as a launcher would, with the local translation server, and
 * prints what the start screen shows. It starts the server on a free port, points
 * chatranslator.baseUrl at it, and gets the launcher intent from the package manager. It then
 * builds whichever activity class that intent names and prints the tags held in MainActivity's
 * static adapter and the options menu titles. Finally it stops the server.
 */
package com.taltario.chatranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.taltario.chatranslator.network.TranslationServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The start (README): the translation service's stand-in with the settings pointing at it, then the
 * activity the manifest names MAIN/LAUNCHER, as a phone starts it; prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        TranslationServiceStub service = new TranslationServiceStub(0);
        System.setProperty("chatranslator.baseUrl", service.getBaseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // Returns null if the manifest declares no launcher activity, and the next line would then
        // throw.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();

        System.out.println("Started " + screen.getLocalClassName() + " (translation service at " + service.getBaseUrl() + ")");
        // The static adapter is read because MainActivity's onCreate keeps the loaded history
        // there.
        System.out.println("Tags: " + MainActivity.tagAdapter.getCount());
        for (int i = 0; i < MainActivity.tagAdapter.getCount(); i++) {
            System.out.println("  " + MainActivity.tagAdapter.getItem(i));
        }
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        System.out.print("Menu:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.print(" [" + menu.getItem(i).getTitle() + "]");
        }
        System.out.println();
        // stop(0) closes the server without waiting for open exchanges.
        service.stop();
    }
}
