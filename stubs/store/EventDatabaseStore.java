// Library internal referenced only by Utilities/DbWriteTask.java; no job reaches it.
package store;

import android.database.sqlite.SQLiteDatabase;

public abstract class EventDatabaseStore {
    /** The ids as an SQL list, "(1, 2, 3)". */
    public static String toIdList(Iterable ids) {
        StringBuilder builder = new StringBuilder("(");
        for (Object id : ids) {
            if (builder.length() > 1) builder.append(", ");
            builder.append(id);
        }
        return builder.append(')').toString();
    }

    public abstract SQLiteDatabase getDatabase();

    public abstract void write(Object record);
}
