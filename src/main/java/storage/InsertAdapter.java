/*
 * Supplies Room's insertion adapter with the SQL and the column binding for one SecureElement row,
 * for any kind, because kind 7 and the default share each branch. createQuery returns the INSERT
 * statement, and bind fills its eight placeholders from a single element. The detail goes through
 * ElementConverter to a string and the dates to longs, while the booleans are written as 1 or 0.
 */
package storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

import app.secure.elements.ElementConverter;

/**
 * The DAOs' insert statements merged into one adapter; {@code kind} picks the entity. Kind 7 inserts
 * a SecureElement (an id of 0 lets SQLite assign one), binding the columns in the same order as
 * ElementDeleteOrUpdateAdapter's update.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public InsertAdapter(Object dao, RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 7:
            default:
                // OR ABORT makes an existing id fail the insert with a constraint error instead of
                // replacing the row. nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a
                // new rowid, while any other id is stored as given. For example, id 0 gets a fresh
                // id and id 5 stays 5.
                return "INSERT OR ABORT INTO `SecureElement` (`data`,`title`,`type`,`favorite`,`id`,`created_at`,`modified_at`,`isSelected`) VALUES (?,?,?,?,nullif(?, 0),?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (kind) {
            case 7:
            default:
                SecureElement secureElement = (SecureElement) obj;
                // Placeholder indexes start at 1 and follow the column list of the query: 1 data,
                // 2 title, 3 type, 4 favorite, 5 id, 6 created_at, 7 modified_at, 8 isSelected.
                String detailString = ElementConverter.fromDetail(secureElement.getDetail());
                // A null value is bound with bindNull, so the column stores SQL NULL.
                if (detailString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, detailString);
                }
                if (secureElement.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, secureElement.getTitle());
                }
                statement.bindLong(3, secureElement.getType());
                // The favorite flag is stored as 1 for true and 0 for false.
                statement.bindLong(4, secureElement.isFavorite() ? 1L : 0L);
                // The id is always bound as a number; an id of 0 is turned into NULL by the nullif
                // in the query.
                statement.bindLong(5, secureElement.getId());
                // Each date is converted to a Long; when ElementConverter returns null, the column
                // is set to NULL.
                Long createdAt = ElementConverter.fromDate(secureElement.getCreatedAt());
                if (createdAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, createdAt);
                }
                Long modifiedAt = ElementConverter.fromDate(secureElement.getModifiedAt());
                if (modifiedAt == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, modifiedAt);
                }
                // isSelected is read directly as a public field and stored as 1 or 0.
                statement.bindLong(8, secureElement.isSelected ? 1L : 0L);
                break;
        }
    }
}
