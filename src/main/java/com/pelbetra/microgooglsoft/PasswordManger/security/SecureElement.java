/*
 * Row type of table SecureElement. The constructor sets every column except isSelected, and each
 * private final field is read back through its getter.
 */
package com.pelbetra.microgooglsoft.PasswordManger.security;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One stored element of table SecureElement. The detail (for a password entry a
 * password.PasswordDetails) is kept in the data column through ElementConverter.
 */
@Entity(tableName = "SecureElement")
public class SecureElement implements Serializable {
    private static final long serialVersionUID = 1L;

    @ColumnInfo(name = "data")
    private final Serializable detail;
    private final String title;
    private final int type;
    private final boolean favorite;
    /**
     * An id of 0 on insert lets SQLite assign the next AUTOINCREMENT value.
     */
    @PrimaryKey(autoGenerate = true)
    private final long id;
    @ColumnInfo(name = "created_at")
    private final Date createdAt;
    @ColumnInfo(name = "modified_at")
    private final Date modifiedAt;
    /**
     * Public and outside the constructor, so it is set directly; it is stored in the NOT NULL
     * isSelected column.
     */
    public boolean isSelected;

    /**
     * The parameter names match the fields, which lets Room build a row through this constructor.
     */
    public SecureElement(Serializable detail, String title, long id, int type, Date createdAt, Date modifiedAt, boolean favorite) {
        this.detail = detail;
        this.title = title;
        this.id = id;
        this.type = type;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.favorite = favorite;
    }

    public Serializable getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public long getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }
}
