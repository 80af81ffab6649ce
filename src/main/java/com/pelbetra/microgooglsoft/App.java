/*
 * Creates the one AppOpenManager in onCreate, which runs before any activity, and keeps it in
 * appOpenManager for the life of the process.
 */
package com.pelbetra.microgooglsoft;

import android.app.Application;

/** The application: starts the app-open ad manager, which registers itself for the lifecycles. */
public class App extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
