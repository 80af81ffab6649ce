/*
 * Room callback that, each time the database opens, finishes the base onOpen first and then runs
 * SecureElementDatabase.checkDatabaseIntegrity.
 */
package app.secure.elements;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;

public final class IntegrityCheckCallback extends RoomDatabase.Callback {
    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
           super.onOpen(supportSQLiteDatabase);
           SecureElementDatabase.checkDatabaseIntegrity();
    }
}
