/*
 * Room data access for the SecureElement table, built around one RoomDatabase. Each write runs
 * inside its own transaction, marked successful only after the adapter or statement finishes, so
 * endTransaction commits on success and rolls back on an exception. Each read acquires a
 * RoomSQLiteQuery, binds its arguments and wraps it in an ElementQueryTask whose kind picks the
 * result mapping; LiveData reads re-run when SecureElement changes, Single reads run per
 * subscription.
 */
package app.secure.elements;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDao;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

import io.reactivex.rxjava3.core.Single;

import storage.InsertAdapter;
import storage.SharedStatement;

/** @noinspection ClassEscapesDefinedScope*/
public final class SecureElementDaoImpl extends SecureElementDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    /**
     * Same adapter class in two modes, set in the constructor: 0 for delete by id, 1 for the
     * full-row update.
     */
    public final ElementDeleteOrUpdateAdapter deleteAdapter;
    public final ElementDeleteOrUpdateAdapter updateAdapter;
    public final SharedStatement deleteAllStatement;


    @Override
    public final Single count() {
        // Kind 5 reads a single Integer; the query has no arguments.
        return RxRoom.createSingle(new ElementQueryTask(this, RoomSQLiteQuery.acquire("SELECT count(*) FROM SecureElement", 0), 5));
    }

    @Override
    public final void delete(SecureElement secureElement) {
        // Room's check that no suspending transaction is active, made before this blocking write
        // opens its own.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Deletes the row whose id matches; an id with no row deletes nothing and still
            // commits.
            this.deleteAdapter.handle(secureElement);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so it goes
        // back even when the delete throws.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public final LiveData getAll() {
        // false means the query is not run in a transaction; the LiveData re-runs kind 2 after
        // each write to SecureElement.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"SecureElement"}, false, new ElementQueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM SecureElement ORDER BY ROWID ASC", 0), 2));
    }

    @Override
    public final Single getAllByType(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SecureElement WHERE type = ? ORDER BY ROWID ASC", 1);
        // Placeholder 1 takes the type, widened from int to long.
        acquire.bindLong(1, (long) i);
        return RxRoom.createSingle(new ElementQueryTask(this, acquire, 3));
    }

    @Override
    public final LiveData getByTitle(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SecureElement WHERE title LIKE ? ORDER BY ROWID ASC", 1);
        // A null pattern binds NULL, and LIKE NULL matches no row; wildcards come from the caller,
        // e.g. "%mail%" matches mail anywhere in the title.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"SecureElement"}, false, new ElementQueryTask(this, acquire, 4));
    }

    @Override
    public final LiveData getFavorites(int i) {
        // WHERE favorite keeps rows with a nonzero favorite; the limit caps the rows, e.g. 5 gives
        // at most the first five by ROWID, and SQLite treats a negative limit as none.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SecureElement WHERE favorite ORDER BY ROWID ASC LIMIT ?", 1);
        acquire.bindLong(1, (long) i);
        // Kind 6 is not listed in ElementQueryTask, so its default branch maps the rows.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"SecureElement"}, false, new ElementQueryTask(this, acquire, 6));
    }

    @Override
    public final LiveData getLastCreated(int i) {
        // Newest first; SQLite sorts NULL as smallest, so rows with a NULL created_at come last.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SecureElement ORDER BY created_at DESC LIMIT ?", 1);
        acquire.bindLong(1, (long) i);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"SecureElement"}, false, new ElementQueryTask(this, acquire, 0));
    }

    @Override
    public final LiveData getLastModified(int i) {
        // Rows never modified are left out rather than sorted to the end.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SecureElement WHERE modified_at is not NULL ORDER BY modified_at DESC LIMIT ?", 1);
        acquire.bindLong(1, (long) i);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"SecureElement"}, false, new ElementQueryTask(this, acquire, 1));
    }

    @Override
    public final void insertNew(SecureElement secureElement) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(secureElement);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateElement(SecureElement secureElement) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Matches by the element's id and rewrites every column; an element with no stored row
            // changes nothing.
            this.updateAdapter.handle(secureElement);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(SecureElement... secureElementArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element is deleted in the one transaction, so an exception on any of them
            // rolls back all.
            this.deleteAdapter.handleMultiple(secureElementArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public SecureElementDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(this, roomDatabase, 7);
        this.deleteAdapter = new ElementDeleteOrUpdateAdapter(roomDatabase, 0);
        this.updateAdapter = new ElementDeleteOrUpdateAdapter(roomDatabase, 1);
        this.deleteAllStatement = new SharedStatement(this, roomDatabase, 1);
    }
}
