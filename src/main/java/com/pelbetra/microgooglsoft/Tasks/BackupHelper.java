/*
 * Sends a backup to Drive as two queued jobs: uploadPasswordDatabase sends the database with its
 * -shm and -wal files, then uploadDatabase sends the entries' file. Both jobs run on one shared
 * single-thread executor, so the second job sees the failed flag that the first one left; after a
 * failed database upload the entries job skips itself, and only one error is announced. Each
 * upload creates the new Drive file before it deletes older copies of the same base name, so a
 * failed delete still leaves the new copy in place.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the backup to the Drive app data folder. The entries' file goes up as it is handed in
 * (PasswordCrypto.backupCopy's copy of secrets.dat's entries, which needs no key of this install)
 * named "secrets.dat_MANUFACTURER_MODEL_TIME" (the name DriveSecretsLookup splits on "_" to show
 * the last backup's device and time); each password database file goes up as "NAME_TIME". Older
 * copies of a file are deleted once the new one is up. Uploads run one after another off the UI
 * thread; the end of uploadDatabase is announced by BackupCompletionTask (type "backup"), a failure by a toast and
 * type "error_1".
 */
public class BackupHelper {
    public static final String TAG = "BackupHelper";
    public static final String APP_DATA_FOLDER = "appDataFolder";
    public static final String SECRETS_NAME = "secrets.dat";
    public static final String PASSWORD_DATABASE_NAME = "secure_element_database";

    /** One queue for every helper, so the files of one backup go up in the order asked. */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public final Drive drive;
    public final Activity activity;
    /** Set when an upload of the current backup failed (already reported). */
    private volatile boolean failed;

    public BackupHelper(Drive drive, Activity activity) {
        this.drive = drive;
        this.activity = activity;
    }

    /**
     * Uploads the password database with its -shm and -wal files. With notifyWhenDone the end is
     * announced as a finished backup.
     */
    public void uploadPasswordDatabase(java.io.File database, java.io.File shmFile, java.io.File walFile,
                                       boolean notifyWhenDone) {
        // Cleared on the calling thread before the job is queued, so a failure left from an
        // earlier backup does not stop this backup's entries upload.
        failed = false;
        executor.execute(() -> {
            try {
                // One time stamp is shared by all three names; with time 1000 they are
                // secure_element_database_1000, secure_element_database-shm_1000 and
                // secure_element_database-wal_1000.
                long time = System.currentTimeMillis();
                upload(database, PASSWORD_DATABASE_NAME + "_" + time, PASSWORD_DATABASE_NAME);
                // The -shm and -wal files use their own base names with the suffix, so deleteOlder
                // for the main database (prefix secure_element_database_) never matches them.
                upload(shmFile, PASSWORD_DATABASE_NAME + "-shm_" + time, PASSWORD_DATABASE_NAME + "-shm");
                upload(walFile, PASSWORD_DATABASE_NAME + "-wal_" + time, PASSWORD_DATABASE_NAME + "-wal");
                if (notifyWhenDone) {
                    // Without notifyWhenDone nothing is announced here, and the end is left to the
                    // uploadDatabase job queued after this one.
                    activity.runOnUiThread(new BackupCompletionTask(this, 2));
                }
            } catch (Exception e) {
                onFailure(e);
            }
        });
    }

    /** Uploads the entries' file and then announces the finished backup. */
    public void uploadDatabase(java.io.File file) {
        executor.execute(() -> {
            // Read on the executor thread after the earlier queued job has finished, so it
            // reflects that job's outcome.
            if (failed) {
                // The password database failed to go up and that was reported.
                failed = false;
                return;
            }
            try {
                // clean turns underscores in MANUFACTURER and MODEL into spaces, so splitting the
                // name on '_' gives exactly four parts; a model "A_B" becomes "A B".
                String name = SECRETS_NAME + "_" + clean(Build.MANUFACTURER) + "_" + clean(Build.MODEL)
                        + "_" + System.currentTimeMillis();
                upload(file, name, SECRETS_NAME);
                // Copies made in the cache for the upload are not kept.
                if (activity.getCacheDir().equals(file.getParentFile())) {
                    file.delete();
                }
                activity.runOnUiThread(new BackupCompletionTask(this, 2));
            } catch (Exception e) {
                onFailure(e);
                // This failure was reported just now, so the flag is cleared and the next backup
                // starts without it.
                failed = false;
            }
        });
    }

    /** Creates the file in the app data folder, then deletes the older copies of the same base. */
    private void upload(java.io.File localFile, String driveName, String baseName) throws IOException {
        File metadata = new File();
        metadata.setName(driveName);
        metadata.setParents(Collections.singletonList(APP_DATA_FOLDER));
        FileContent content = new FileContent("application/octet-stream", localFile);
        // Only id and name are asked back; the id marks the one copy that deleteOlder spares.
        File created = drive.files().create(metadata, content).setFields("id, name").execute();
        Log.d(TAG, "Uploaded " + created.getName());
        deleteOlder(drive, baseName, created.getId());
    }

    /** Deletes the app data files named BASE_... other than keepId. */
    public static void deleteOlder(Drive drive, String baseName, String keepId) throws IOException {
        // contains narrows the search on the server side; the startsWith check below keeps only
        // names that begin with BASE_.
        FileList list = drive.files().list()
                .setQ("name contains '" + baseName + "_' and '" + APP_DATA_FOLDER + "' in parents")
                .setSpaces(APP_DATA_FOLDER)
                .setFields("files(id, name)")
                .execute();
        if (list.getFiles() == null) {
            return;
        }
        for (File f : list.getFiles()) {
            // A copy with the same name but a different id is still deleted, so only keepId
            // survives.
            if (f.getName() != null && f.getName().startsWith(baseName + "_") && !f.getId().equals(keepId)) {
                drive.files().delete(f.getId()).execute();
            }
        }
    }

    private static String clean(String s) {
        // Null or empty values become "-", so no part of the file name is ever empty.
        return s == null || s.isEmpty() ? "-" : s.replace('_', ' ');
    }

    private void onFailure(Exception e) {
        // Set on the executor thread before the UI work is posted, so an uploadDatabase job
        // already queued behind this one sees it.
        failed = true;
        Log.e(TAG, "Backup failed", e);
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, activity.getString(R.string.an_error_occurred), Toast.LENGTH_SHORT).show();
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    new Intent(PrefUtil.backupRestoreDataDoneBroadCast).putExtra("type", "error_1"));
        });
    }
}
