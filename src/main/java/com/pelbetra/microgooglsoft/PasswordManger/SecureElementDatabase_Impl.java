/*
 * Gives Room the schema of version 1 and the steps to create, open and check it. createOpenHelper
 * puts a RoomOpenHelper delegate over the SQLite helper factory from the builder's configuration.
 * On first creation the delegate writes the table and IDENTITY_HASH. On every open it records the
 * database, starts invalidation tracking and runs the registered callbacks. onValidateSchema
 * compares the real table with the expected columns. clearAllTables empties the table, and
 * getSecureElementDao hands out one SecureElementDaoImpl per database.
 */
package com.pelbetra.microgooglsoft.PasswordManger;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.secure.elements.SecureElementDaoImpl;

/**
 * What Room's annotation processor would generate for SecureElementDatabase (Room finds it by the
 * "_Impl" name): the SecureElement table schema, its check on open, and the DAO.
 */
public final class SecureElementDatabase_Impl extends SecureElementDatabase {
    /**
     * The column types and NOT NULL flags here must match the columns built in onValidateSchema,
     * or opening the file fails validation.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `SecureElement` (`data` TEXT, `title` TEXT, `type` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER, `modified_at` INTEGER, `isSelected` INTEGER NOT NULL)";
    /**
     * Written into room_master_table on creation and compared by RoomOpenHelper on each open. A
     * stored value that differs stops the open, so a schema change needs a new value.
     */
    private static final String IDENTITY_HASH = "5b0c3e1f7d2a48e69c4b1a0f3e8d7c21";

    /**
     * Filled lazily by getSecureElementDao; volatile, so the unlocked first read sees a finished
     * DAO.
     */
    private volatile SecureElementDao secureElementDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 here must match the version in SecureElementDatabase's @Database annotation.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room drops the schema for a destructive migration; the callbacks are
                // told afterwards.
                db.execSQL("DROP TABLE IF EXISTS `SecureElement`");
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Passes the first creation on to the callbacks added to the builder,
                // IntegrityCheckCallback among them.
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and invalidation tracking started before the callbacks run, so
                // a callback can already use the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Any FTS sync triggers are dropped before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, type, NOT NULL flag and primary-key position; only
                // id has position 1, and no column has a default.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(8);
                columns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("SecureElement", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "SecureElement");
                // An invalid result makes Room refuse the open, with both table descriptions in
                // the message.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "SecureElement(com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder, DATABASE_NAME, and the open helper comes from the
        // builder's factory.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no views or shadow tables; changes to SecureElement are tracked so that
        // observing queries can be told of writes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "SecureElement");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; the checkpoint and VACUUM then run in finally,
            // even when the delete fails.
            super.beginTransaction();
            db.execSQL("DELETE FROM `SecureElement`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        // The DAO needs no type converter registered with the builder.
        typeConverters.put(SecureElementDao.class, Collections.<Class<?>>emptyList());
        return typeConverters;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public SecureElementDao getSecureElementDao() {
        if (secureElementDao != null) {
            return secureElementDao;
        }
        // Rechecked under the database's lock so that concurrent first calls create only one DAO.
        synchronized (this) {
            if (secureElementDao == null) {
                secureElementDao = new SecureElementDaoImpl(this);
            }
            return secureElementDao;
        }
    }
}
