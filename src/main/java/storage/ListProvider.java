/*
 * Returns every SecureElement row in ROWID order, through an ElementQueryTask over the database
 * singleton's DAO. Off the main thread, the task runs directly on the calling thread. On the main
 * thread, it is submitted to Handler.executor and the main thread waits until the list comes back.
 */
package storage;

import android.os.Looper;

import androidx.room.RoomSQLiteQuery;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;

import java.util.List;
import java.util.concurrent.ExecutionException;

import app.secure.elements.ElementQueryTask;
import app.secure.elements.SecureElementDaoImpl;
import background.Handler;

/**
 * Loads every stored SecureElement (ROWID order) from the database that
 * SecureElementDatabase.createAndGet built. Room refuses queries on the main thread, so from
 * there the query runs on the database executor and this waits for it.
 */
public final class ListProvider {

    private ListProvider() {
    }

    public static List loadElements() {
        SecureElementDaoImpl dao = (SecureElementDaoImpl) SecureElementDatabase.getInstance().getSecureElementDao();
        ElementQueryTask task = new ElementQueryTask(dao, RoomSQLiteQuery.acquire("SELECT * FROM SecureElement ORDER BY ROWID ASC", 0), 2);
        // A thread without a looper gets null from myLooper, so it also counts as a background
        // thread and runs the query directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return (List) task.call();
        }
        try {
            // get blocks until the task finishes. An interrupt sets the thread's flag again before
            // an unchecked exception is thrown, and an ExecutionException is unwrapped so that the
            // query's own exception becomes the cause.
            return (List) Handler.executor.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
