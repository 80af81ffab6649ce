/*
 * Declares, through Room annotations, the SQL for each read and write of table SecureElement.
 * Lists are ordered either by ROWID or newest first by a date column. ROWID is the INTEGER PRIMARY
 * KEY id, so it follows insertion order. Reads return LiveData or an RxJava Single.
 */
package com.pelbetra.microgooglsoft.PasswordManger;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Room DAO of table SecureElement; app.secure.elements.SecureElementDaoImpl implements it.
 */
@Dao
public abstract class SecureElementDao {

    @Query("SELECT count(*) FROM SecureElement")
    public abstract Single<Integer> count();

    @Delete
    public abstract void delete(SecureElement secureElement);

    @Delete
    public abstract void delete(SecureElement... secureElements);

    @Query("DELETE FROM SecureElement")
    public abstract void deleteAll();

    @Query("SELECT * FROM SecureElement ORDER BY ROWID ASC")
    public abstract LiveData<List<SecureElement>> getAll();

    @Query("SELECT * FROM SecureElement WHERE type = :type ORDER BY ROWID ASC")
    public abstract Single<List<SecureElement>> getAllByType(int type);

    /**
     * The caller supplies any wildcards, as in %bank%; SQLite's LIKE ignores case for ASCII
     * letters.
     */
    @Query("SELECT * FROM SecureElement WHERE title LIKE :title ORDER BY ROWID ASC")
    public abstract LiveData<List<SecureElement>> getByTitle(String title);

    /**
     * favorite is stored as 0 or 1, so the bare column keeps only the favorites.
     */
    @Query("SELECT * FROM SecureElement WHERE favorite ORDER BY ROWID ASC LIMIT :limit")
    public abstract LiveData<List<SecureElement>> getFavorites(int limit);

    @Query("SELECT * FROM SecureElement ORDER BY created_at DESC LIMIT :limit")
    public abstract LiveData<List<SecureElement>> getLastCreated(int limit);

    /**
     * Rows never modified, whose modified_at is NULL, are left out.
     */
    @Query("SELECT * FROM SecureElement WHERE modified_at is not NULL ORDER BY modified_at DESC LIMIT :limit")
    public abstract LiveData<List<SecureElement>> getLastModified(int limit);

    @Insert
    public abstract void insertNew(SecureElement secureElement);

    @Update
    public abstract void updateElement(SecureElement secureElement);
}
