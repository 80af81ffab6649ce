/*
 * Gives Room the SQL for a reusable compiled statement; createQuery returns the same DELETE for
 * every kind, unknown ones included.
 */
package storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The DAOs' fixed statements merged into one class; {@code kind} picks the statement. Kind 1
 * deletes every SecureElement.
 */
public final class SharedStatement extends SharedSQLiteStatement {
    public final int kind;

    /**
     * dao is not kept; only roomDatabase, handed to the superclass, and kind are stored.
     */
    public SharedStatement(Object dao, RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 1:
            default:
                return "DELETE FROM SecureElement";
        }
    }
}
