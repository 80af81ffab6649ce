/*
 * Dispatches local broadcasts by kind. Only kind 4 acts, reloading the shared code list from
 * MainActivity; other kinds ignore every intent.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelbetra.microgooglsoft.activitys.MainActivity;

/**
 * The app's broadcast receivers merged into one class; {@code kind} picks the receiver and
 * {@code owner} is the object it works for.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public AppBroadcastReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 4: // AuthenticatorFragment: restored data arrived, reload the code list from secrets.dat
                // The adapter is static on MainActivity and null until a screen sets it. Neither
                // owner nor the intent's contents are used here.
                if (MainActivity.entryAdapter != null) {
                    MainActivity.entryAdapter.loadEntries();
                }
                break;
            default:
                break;
        }
    }
}
