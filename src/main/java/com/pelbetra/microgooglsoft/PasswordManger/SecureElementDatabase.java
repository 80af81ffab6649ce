/*
 * Keeps one database per process. createAndGet builds it under a lock with IntegrityCheckCallback
 * attached, getInstance returns whatever exists, and closeInstance closes and forgets it.
 * checkDatabaseIntegrity only queues a BackgroundTask on Handler.executor. runBackgroundTask
 * performs the check on whichever instance is current and only logs the outcome.
 */
package com.pelbetra.microgooglsoft.PasswordManger;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

import app.secure.elements.BackgroundTask;
import app.secure.elements.ElementConverter;
import app.secure.elements.IntegrityCheckCallback;
import background.Handler;

/**
 * The Room database "secure_element_database" holding the password elements. Room's generated
 * implementation is SecureElementDatabase_Impl.
 */
@Database(entities = {SecureElement.class}, version = 1, exportSchema = false)
@TypeConverters({ElementConverter.class})
public abstract class SecureElementDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "secure_element_database";

    // volatile makes a fully built database visible to threads that read it without the lock.
    private static volatile SecureElementDatabase instance;

    public abstract SecureElementDao getSecureElementDao();

    /** Builds the database once per process; later calls return the same instance. */
    public static SecureElementDatabase createAndGet(Context context) {
        if (instance == null) {
            synchronized (SecureElementDatabase.class) {
                // Rechecked under the lock so that two first callers build only one database.
                if (instance == null) {
                    // The application context keeps the long-lived database from holding on to an
                    // Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), SecureElementDatabase.class, DATABASE_NAME)
                            .addCallback(new IntegrityCheckCallback())
                            .build();
                }
            }
        }
        return instance;
    }

    public static SecureElementDatabase getInstance() {
        // Returns null before the first createAndGet and after closeInstance.
        return instance;
    }

    /**
     * Closes the database and forgets it, so the next createAndGet opens the files anew (used when
     * a backup replaces them).
     */
    public static void closeInstance() {
        synchronized (SecureElementDatabase.class) {
            if (instance != null) {
                // Callers still holding the old reference keep a closed database.
                instance.close();
                instance = null;
            }
        }
    }

    /**
     * Called on every open of the database. The check itself needs the open database, so it runs
     * afterwards on the database executor.
     */
    public static void checkDatabaseIntegrity() {
        Handler.executor.execute(new BackgroundTask(0));
    }

    /** The integrity check of the open database. */
    public static void runBackgroundTask() {
        // Read once into a local, so a closeInstance on another thread cannot null it between the
        // check and the use.
        SecureElementDatabase database = instance;
        if (database == null) {
            return;
        }
        try {
            // getWritableDatabase opens the database if needed; a failed check is only logged, and
            // nothing is repaired.
            if (!database.getOpenHelper().getWritableDatabase().isDatabaseIntegrityOk()) {
                Log.e("SecureElementDatabase", "integrity check failed");
            }
        } catch (RuntimeException e) {
            Log.e("SecureElementDatabase", "integrity check not run", e);
        }
    }
}
