/*
 * Runs one prepared Room query against the DAO's database and converts what it returns, with the
 * kind set at construction choosing the conversion. Kind 5 reads one Integer from the first column
 * of the first row; every other kind goes through queryElements, which maps each row to a
 * SecureElement. SecureElementDaoImpl makes one task per query and hands it to RxRoom or to
 * invalidation-tracker LiveData, which invoke call, the LiveData ones again after each change to
 * the table. The bound query is kept across all those runs and released only in finalize.
 */
package app.secure.elements;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** @noinspection ClassEscapesDefinedScope*/
public final class ElementQueryTask implements Callable {
    /**
     * Only its database field is used, as the target of each query.
     */
    public final SecureElementDaoImpl dao;
    /**
     * Arrives acquired and bound by the DAO; reused on every run and released in finalize.
     */
    public final RoomSQLiteQuery query;
    /**
     * Values as passed by the DAO: 0 last created, 1 last modified, 2 all rows, 3 by type, 4 by
     * title, 5 count, 6 favorites.
     */
    public final int kind;



    /**
     * Every branch runs the same steps and differs only in variable names, because the SQL in
     * query alone decides which rows come back and in what order. Kind 6 and any other unlisted
     * kind use the default branch. The list keeps cursor order, so it follows the ORDER BY of the
     * SQL.
     */
    public final ArrayList queryElements() {
        switch (this.kind) {
            case 0:
                // The false argument tells DBUtil not to copy the cursor, and null passes no
                // cancellation signal.
                Cursor lastCreatedCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Columns are found by name, so SELECT * may return them in any order; a
                    // missing column throws before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "data");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "favorite");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "created_at");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "modified_at");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(lastCreatedCursor, "isSelected");
                    // Sized to the row count up front; no rows give an empty list, never null.
                    ArrayList arrayList = new ArrayList(lastCreatedCursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // ends at once on an empty result.
                    while (lastCreatedCursor.moveToNext()) {
                        // Arguments go detail, title, id, type, created_at, modified_at, favorite,
                        // which is not column order. Each date column is tested with isNull first
                        // so a NULL reaches ElementConverter.toDate as a null Long instead of
                        // being read as a number. favorite is true for any nonzero value, so 1 or
                        // 2 both give true.
                        SecureElement secureElement = new SecureElement(ElementConverter.toDetail(lastCreatedCursor.getString(columnIndexOrThrow)), lastCreatedCursor.getString(columnIndexOrThrow2), lastCreatedCursor.getLong(columnIndexOrThrow5), lastCreatedCursor.getInt(columnIndexOrThrow3), ElementConverter.toDate(lastCreatedCursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(lastCreatedCursor.getLong(columnIndexOrThrow6))), ElementConverter.toDate(lastCreatedCursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(lastCreatedCursor.getLong(columnIndexOrThrow7))), lastCreatedCursor.getInt(columnIndexOrThrow4) != 0);
                        // isSelected is not a constructor argument, so it is set on the field
                        // afterwards; it too is true for any nonzero value.
                        secureElement.isSelected = lastCreatedCursor.getInt(columnIndexOrThrow8) != 0;
                        arrayList.add(secureElement);
                    }
                    // Returning from inside try still runs the finally, so the cursor is closed
                    // before the caller receives the list.
                    return arrayList;
                } finally {
                    // Also runs when a getter or the converter throws, so a failed mapping never
                    // leaves the cursor open.
                    lastCreatedCursor.close();
                }
            // Serves getLastModified; its SQL already drops rows with a NULL modified_at, yet the
            // mapping still handles NULL dates as in kind 0.
            case 1:
                Cursor lastModifiedCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "data");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "title");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "type");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "favorite");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "id");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "created_at");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "modified_at");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(lastModifiedCursor, "isSelected");
                    ArrayList arrayList2 = new ArrayList(lastModifiedCursor.getCount());
                    while (lastModifiedCursor.moveToNext()) {
                        SecureElement secureElement2 = new SecureElement(ElementConverter.toDetail(lastModifiedCursor.getString(columnIndexOrThrow9)), lastModifiedCursor.getString(columnIndexOrThrow10), lastModifiedCursor.getLong(columnIndexOrThrow13), lastModifiedCursor.getInt(columnIndexOrThrow11), ElementConverter.toDate(lastModifiedCursor.isNull(columnIndexOrThrow14) ? null : Long.valueOf(lastModifiedCursor.getLong(columnIndexOrThrow14))), ElementConverter.toDate(lastModifiedCursor.isNull(columnIndexOrThrow15) ? null : Long.valueOf(lastModifiedCursor.getLong(columnIndexOrThrow15))), lastModifiedCursor.getInt(columnIndexOrThrow12) != 0);
                        secureElement2.isSelected = lastModifiedCursor.getInt(columnIndexOrThrow16) != 0;
                        arrayList2.add(secureElement2);
                    }
                    return arrayList2;
                } finally {
                    lastModifiedCursor.close();
                }
            // Serves getAll, whose LiveData re-runs this branch after each change to
            // SecureElement.
            case 2:
                Cursor allCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(allCursor, "data");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(allCursor, "title");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(allCursor, "type");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(allCursor, "favorite");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(allCursor, "id");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(allCursor, "created_at");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(allCursor, "modified_at");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(allCursor, "isSelected");
                    ArrayList arrayList3 = new ArrayList(allCursor.getCount());
                    while (allCursor.moveToNext()) {
                        SecureElement secureElement3 = new SecureElement(ElementConverter.toDetail(allCursor.getString(columnIndexOrThrow17)), allCursor.getString(columnIndexOrThrow18), allCursor.getLong(columnIndexOrThrow21), allCursor.getInt(columnIndexOrThrow19), ElementConverter.toDate(allCursor.isNull(columnIndexOrThrow22) ? null : Long.valueOf(allCursor.getLong(columnIndexOrThrow22))), ElementConverter.toDate(allCursor.isNull(columnIndexOrThrow23) ? null : Long.valueOf(allCursor.getLong(columnIndexOrThrow23))), allCursor.getInt(columnIndexOrThrow20) != 0);
                        secureElement3.isSelected = allCursor.getInt(columnIndexOrThrow24) != 0;
                        arrayList3.add(secureElement3);
                    }
                    return arrayList3;
                } finally {
                    allCursor.close();
                }
            // Serves getAllByType through a Single, so it runs once per subscription.
            case 3:
                Cursor byTypeCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "data");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "title");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "type");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "favorite");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "id");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "created_at");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "modified_at");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(byTypeCursor, "isSelected");
                    ArrayList arrayList4 = new ArrayList(byTypeCursor.getCount());
                    while (byTypeCursor.moveToNext()) {
                        // type is read as an int, the same value getAllByType bound as a long in
                        // its WHERE clause.
                        SecureElement secureElement4 = new SecureElement(ElementConverter.toDetail(byTypeCursor.getString(columnIndexOrThrow25)), byTypeCursor.getString(columnIndexOrThrow26), byTypeCursor.getLong(columnIndexOrThrow29), byTypeCursor.getInt(columnIndexOrThrow27), ElementConverter.toDate(byTypeCursor.isNull(columnIndexOrThrow30) ? null : Long.valueOf(byTypeCursor.getLong(columnIndexOrThrow30))), ElementConverter.toDate(byTypeCursor.isNull(columnIndexOrThrow31) ? null : Long.valueOf(byTypeCursor.getLong(columnIndexOrThrow31))), byTypeCursor.getInt(columnIndexOrThrow28) != 0);
                        secureElement4.isSelected = byTypeCursor.getInt(columnIndexOrThrow32) != 0;
                        arrayList4.add(secureElement4);
                    }
                    return arrayList4;
                } finally {
                    byTypeCursor.close();
                }
            // Serves getByTitle; a null title was bound as NULL, and LIKE NULL matches nothing, so
            // the list comes back empty.
            case 4:
                Cursor byTitleCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "data");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "title");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "type");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "favorite");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "id");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "created_at");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "modified_at");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(byTitleCursor, "isSelected");
                    ArrayList arrayList5 = new ArrayList(byTitleCursor.getCount());
                    while (byTitleCursor.moveToNext()) {
                        SecureElement secureElement5 = new SecureElement(ElementConverter.toDetail(byTitleCursor.getString(columnIndexOrThrow33)), byTitleCursor.getString(columnIndexOrThrow34), byTitleCursor.getLong(columnIndexOrThrow37), byTitleCursor.getInt(columnIndexOrThrow35), ElementConverter.toDate(byTitleCursor.isNull(columnIndexOrThrow38) ? null : Long.valueOf(byTitleCursor.getLong(columnIndexOrThrow38))), ElementConverter.toDate(byTitleCursor.isNull(columnIndexOrThrow39) ? null : Long.valueOf(byTitleCursor.getLong(columnIndexOrThrow39))), byTitleCursor.getInt(columnIndexOrThrow36) != 0);
                        secureElement5.isSelected = byTitleCursor.getInt(columnIndexOrThrow40) != 0;
                        arrayList5.add(secureElement5);
                    }
                    return arrayList5;
                } finally {
                    byTitleCursor.close();
                }
            // Reached by kind 6 from getFavorites and by any kind not listed above.
            default:
                Cursor favoritesCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "data");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "title");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "type");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "favorite");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "id");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "created_at");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "modified_at");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(favoritesCursor, "isSelected");
                    ArrayList arrayList6 = new ArrayList(favoritesCursor.getCount());
                    while (favoritesCursor.moveToNext()) {
                        SecureElement secureElement6 = new SecureElement(ElementConverter.toDetail(favoritesCursor.getString(columnIndexOrThrow41)), favoritesCursor.getString(columnIndexOrThrow42), favoritesCursor.getLong(columnIndexOrThrow45), favoritesCursor.getInt(columnIndexOrThrow43), ElementConverter.toDate(favoritesCursor.isNull(columnIndexOrThrow46) ? null : Long.valueOf(favoritesCursor.getLong(columnIndexOrThrow46))), ElementConverter.toDate(favoritesCursor.isNull(columnIndexOrThrow47) ? null : Long.valueOf(favoritesCursor.getLong(columnIndexOrThrow47))), favoritesCursor.getInt(columnIndexOrThrow44) != 0);
                        secureElement6.isSelected = favoritesCursor.getInt(columnIndexOrThrow48) != 0;
                        arrayList6.add(secureElement6);
                    }
                    return arrayList6;
                } finally {
                    favoritesCursor.close();
                }
        }
    }

    /**
     * Kinds 0 to 4 and any unlisted kind return the list from queryElements; kind 5 is handled
     * here because its result is one Integer, not a list.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return queryElements();
            case 1:
                return queryElements();
            case 2:
                return queryElements();
            case 3:
                return queryElements();
            case 4:
                return queryElements();
            case 5:
                // Kind 5 is built by count() for SELECT count(*), which yields exactly one row.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Null if there is no first row or its first column is NULL; otherwise its int
                    // value, so a table of three rows gives 3.
                    Integer result = (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                    if (result == null) {
                        // A Single cannot emit null, so a missing value is raised as
                        // EmptyResultSetException, with the SQL in the message.
                        throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
                    }
                    // The boxed Integer goes back as Object and is what the Single from count()
                    // emits.
                    return result;
                } finally {
                    // The cursor is closed even when the exception above is thrown.
                    cursor.close();
                }
            default:
                return queryElements();
        }
    }

    /**
     * The task keeps the acquired query and releases it itself, so the caller hands it over
     * without releasing it.
     */
    public ElementQueryTask(SecureElementDaoImpl secureElementDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = secureElementDaoImpl;
        this.query = roomSQLiteQuery;
    }

    /**
     * Returns the query to Room's shared pool only when the garbage collector finalizes the task,
     * which keeps the bound query valid for every earlier run of call. All kinds do the same, so
     * the switch does not change the outcome.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                break;
            case 1:
                this.query.release();
                break;
            case 2:
                this.query.release();
                break;
            case 3:
                this.query.release();
                break;
            case 4:
                this.query.release();
                break;
            case 5:
                this.query.release();
                break;
            default:
                this.query.release();
                break;
        }
    }
}
