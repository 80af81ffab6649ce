/*
 * Restores a backup by listing every file in the Drive app data folder, picking the newest copy of
 * each base name and downloading it into memory. The database and its log are written to disk
 * before the entries are parsed and stored. The in-memory entry list is replaced and the screens
 * are told on the main handler only after both steps succeed. Any exception after the listing
 * posts the failure BackupCompletionTask and leaves the in-memory list as it was.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.list.EntryCardAdapter;

/**
 * Brings the newest backup down from the Drive app data folder: the entries' file (its entries
 * written to the app's secrets.dat under this install's key, and loaded into the entry list) and, when it was backed up, the password database. {@link #restoreData()} blocks, so it runs off the UI thread; the outcome is announced
 * by BackupCompletionTask: type "restore", or a toast and type "error_1" on failure.
 */
public class RestoreHelper {
    public static final String TAG = "RestoreHelper";

    public final Drive drive;
    public final Context context;
    /**
     * Bound to the main looper, so list updates and completion callbacks run on the UI thread
     * whatever thread calls restoreData.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RestoreHelper(Drive drive, Context context) {
        this.drive = drive;
        this.context = context;
    }

    /**
     * Restores the newest backup. Returns false when the app data folder holds no backup (nothing
     * is announced then); true otherwise, whether the restore succeeded or its failure was
     * announced.
     */
    public boolean restoreData() {
        List<File> files;
        try {
            files = listAppData();
        } catch (Exception e) {
            Log.e(TAG, "Listing the backup failed", e);
            // A listing failure counts as announced, so the method returns true, unlike an empty
            // folder.
            mainHandler.post(new BackupCompletionTask(this, 1));
            return true;
        }
        File secrets = newest(files, BackupHelper.SECRETS_NAME);
        if (secrets == null) {
            // Without an entries' file nothing is downloaded, even when database copies exist.
            return false;
        }
        try {
            // Downloaded first, so a failed download stops the restore before any database file on
            // disk is touched.
            byte[] secretsData = download(secrets.getId());

            File database = newest(files, BackupHelper.PASSWORD_DATABASE_NAME);
            if (database != null) {
                byte[] databaseData = download(database.getId());
                // The -shm copy is never downloaded; restorePasswordDatabase deletes the local one
                // instead.
                File wal = newest(files, BackupHelper.PASSWORD_DATABASE_NAME + "-wal");
                byte[] walData = wal != null ? download(wal.getId()) : null;
                restorePasswordDatabase(databaseData, walData);
            }

            // The entries are stored under the key of this install.
            List<Entry> restored = EntryCardAdapter.parseEntries(secretsData);
            // A false result is turned into an exception so that it takes the same failure path as
            // a download error.
            if (!EntryCardAdapter.writeEntries(context, restored)) {
                throw new IOException("The entries cannot be stored");
            }
            mainHandler.post(() -> {
                // The shared list is replaced only inside this posted block, so it changes on the
                // main thread and not on the restoring thread.
                EntryList.entries.clear();
                EntryList.entries.addAll(restored);
                if (MainActivity.entryAdapter != null) {
                    MainActivity.entryAdapter.refreshEntries();
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(PrefUtil.restoreDataBroadCast));
                new BackupCompletionTask(this, 0).run();
            });
        } catch (Exception e) {
            Log.e(TAG, "Restore failed", e);
            mainHandler.post(new BackupCompletionTask(this, 1));
        }
        return true;
    }

    private List<File> listAppData() throws IOException {
        List<File> all = new ArrayList<>();
        String pageToken = null;
        // Pages are followed until Drive returns no nextPageToken; the null token on the first
        // request asks for the first page.
        do {
            FileList list = drive.files().list()
                    .setQ("'" + BackupHelper.APP_DATA_FOLDER + "' in parents")
                    .setSpaces(BackupHelper.APP_DATA_FOLDER)
                    .setFields("nextPageToken, files(id, name, createdTime)")
                    .setPageToken(pageToken)
                    .execute();
            if (list.getFiles() != null) {
                all.addAll(list.getFiles());
            }
            pageToken = list.getNextPageToken();
        } while (pageToken != null);
        return all;
    }

    /** The newest file named BASE_..., by the time at the end of its name, else its creation. */
    private static File newest(List<File> files, String baseName) {
        File best = null;
        long bestTime = Long.MIN_VALUE;
        for (File f : files) {
            String name = f.getName();
            // Requiring BASE_ stops the database from matching its -wal copies:
            // secure_element_database-wal_5 does not start with secure_element_database_.
            if (name == null || !name.startsWith(baseName + "_")) {
                continue;
            }
            long time;
            try {
                // The text after the last '_' is parsed: secrets.dat_Maker_Model_1234 gives 1234.
                // A tail that is not a number falls back to the creation time in milliseconds, or
                // to 0 when that is absent.
                time = Long.parseLong(name.substring(name.lastIndexOf('_') + 1));
            } catch (NumberFormatException e) {
                time = f.getCreatedTime() != null ? f.getCreatedTime().getValue() : 0;
            }
            // The comparison is strictly greater, so among equal times the first file listed wins.
            if (best == null || time > bestTime) {
                best = f;
                bestTime = time;
            }
        }
        return best;
    }

    private byte[] download(String fileId) throws IOException {
        Drive.Files.Get get = drive.files().get(fileId);
        get.getMediaHttpDownloader().setProgressListener(new DownloadProgressLogger());
        // The whole file is held in memory before it is returned, so its size bounds the memory
        // used.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        get.executeMediaAndDownloadTo(out);
        return out.toByteArray();
    }

    /**
     * Puts the password database back: the open database is closed, the file and its write-ahead
     * log are written, and the stale -shm index is removed so SQLite rebuilds it from the log.
     */
    private void restorePasswordDatabase(byte[] databaseData, byte[] walData) throws IOException {
        // Closed first, so no open connection keeps using the files while they are replaced.
        SecureElementDatabase.closeInstance();
        java.io.File database = context.getDatabasePath(BackupHelper.PASSWORD_DATABASE_NAME);
        java.io.File shm = context.getDatabasePath(BackupHelper.PASSWORD_DATABASE_NAME + "-shm");
        java.io.File wal = context.getDatabasePath(BackupHelper.PASSWORD_DATABASE_NAME + "-wal");
        // The databases directory may not exist yet, so it is created before the first write.
        database.getParentFile().mkdirs();
        FileHelper.writeBytesToFile(database, databaseData);
        // Removed in every case, even when no log was backed up.
        shm.delete();
        if (walData != null) {
            FileHelper.writeBytesToFile(wal, walData);
        } else {
            // With no backed-up log, any local log is removed so that it is not applied to the
            // restored file.
            wal.delete();
        }
        // Reopens the instance, so later callers work on the restored data.
        SecureElementDatabase.createAndGet(context);
    }
}
