/*
 * Deletes or updates a single SecureElement row for Room, with the mode given at construction
 * deciding which. Room takes the SQL from createQuery and calls bind for each entity it handles,
 * and bind forwards to bindElement to fill the placeholders. Mode 0 deletes by id; any other mode
 * rewrites all eight columns of the row whose id matches.
 */
package app.secure.elements;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

/** @noinspection ClassEscapesDefinedScope*/
public final class ElementDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    /**
     * Read by both createQuery and bindElement, so the SQL and its bindings always agree on the
     * mode.
     */
    public final int mode;

    public final void bindElement(SupportSQLiteStatement supportSQLiteStatement, SecureElement secureElement) {
        switch (this.mode) {
            case 0:
                // The delete has one placeholder, the id.
                supportSQLiteStatement.bindLong(1, secureElement.getId());
                break;
            default:
                // Indexes 1 to 8 follow the SET column order of the update SQL; a null converted
                // detail or a null title is bound as SQL NULL.
                String detailString = ElementConverter.fromDetail(secureElement.getDetail());
                if (detailString == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, detailString);
                }
                if (secureElement.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, secureElement.getTitle());
                }
                supportSQLiteStatement.bindLong(3, secureElement.getType());
                supportSQLiteStatement.bindLong(4, secureElement.isFavorite() ? 1L : 0L);
                // The id is bound twice, here for SET and at index 9 for WHERE, so the updated row
                // keeps its id.
                supportSQLiteStatement.bindLong(5, secureElement.getId());
                Long createdAt = ElementConverter.fromDate(secureElement.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, createdAt.longValue());
                }
                Long modifiedAt = ElementConverter.fromDate(secureElement.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, modifiedAt.longValue());
                }
                supportSQLiteStatement.bindLong(8, secureElement.isSelected ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, secureElement.getId());
                break;
        }
    }

    /**
     * Both branches are the same, since bindElement checks the mode itself.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.mode) {
            case 0:
                bindElement(supportSQLiteStatement, (SecureElement) obj);
                break;
            default:
                bindElement(supportSQLiteStatement, (SecureElement) obj);
                break;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                return "DELETE FROM `SecureElement` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint failure undo this statement and raise an error, so
                // the DAO's transaction is never marked successful and rolls back.
                return "UPDATE OR ABORT `SecureElement` SET `data` = ?,`title` = ?,`type` = ?,`favorite` = ?,`id` = ?,`created_at` = ?,`modified_at` = ?,`isSelected` = ? WHERE `id` = ?";
        }
    }

    public ElementDeleteOrUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.mode = i;
    }
}
