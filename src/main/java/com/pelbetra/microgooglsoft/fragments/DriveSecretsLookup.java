/*
 * Once a lookup reports its result, searches the Drive app data folder for a secrets.dat backup
 * and hands the outcome to the UI thread. A failed lookup, no match and a Drive error each post a
 * ResetViewsRunnable with its own mode (2, 0 and 1). A match posts an ElementTaskRunnable with the
 * file name split on underscores.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.util.Log;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.List;

public final class DriveSecretsLookup implements LookupCallback {
    public final SyncBackupFragment fragment;

    @Override
    public final void onLookupResult(boolean success) {
        SyncBackupFragment fragment = this.fragment;
        if (!success) {
            fragment.activity.runOnUiThread(new ResetViewsRunnable(this, 2));
            return;
        }

        // execute() makes a blocking network call, so every view change here is posted with
        // runOnUiThread instead of made directly.
        try {
            // Look for the secrets backup in the app's Drive data folder
            FileList result = fragment.drive.files().list()
                    .setQ("name contains 'secrets.dat' and 'appDataFolder' in parents")
                    .setSpaces("appDataFolder")
                    .execute();

            List<File> files = result.getFiles();

            if (files != null && !files.isEmpty()) {
                // Only the first match is used. For example, a name "a_b" splits to ["a", "b"],
                // and a name with no underscore gives a one-element array.
                File file = files.get(0);
                if (file != null) {
                    String name = file.getName();
                    String[] paths = name.split("_");

                    fragment.activity.runOnUiThread(new ElementTaskRunnable(2, this, paths));
                }
            } else {
                fragment.activity.runOnUiThread(new ResetViewsRunnable(this, 0));
            }
        } catch (Exception exception) {
            Log.e("test", String.valueOf(exception.getMessage()));
            fragment.activity.runOnUiThread(new ResetViewsRunnable(this, 1));
        }
    }

    public DriveSecretsLookup(SyncBackupFragment fragment) {
        this.fragment = fragment;
    }
}
