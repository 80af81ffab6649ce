/*
 * Stores PasswordDetails records in one SQLite table through SQLiteOpenHelper. The helper creates
 * the table on first open and recreates it, dropping all rows, when VERSION rises. addContact
 * inserts one row per call, getAllDetails reads every row back in the column order set by
 * onCreate, and deleteTable removes rows by name. Each method opens its own database handle, and
 * the two write methods close it when done.
 */
package com.pelbetra.microgooglsoft.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Keep;

import com.pelbetra.microgooglsoft.password.PasswordDetails;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AddOtpDatabase extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    public static final int VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "addOtp.db";

    // OTP table name
    public static final String TABLE_OTP = "otp";

    // OTP Table Columns names
    public static final String KEY_ID = "id";
    /**
     * These names are used in the CREATE statement and in insert and delete, so a renamed column
     * needs a VERSION bump to rebuild existing tables.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_LINK = "link";
    public static final String KEY_SERVICE = "service";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NOTES = "notes";

    public AddOtpDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserts that omit id get a
        // unique id automatically.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_OTP + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_LINK + " TEXT," + KEY_SERVICE + " TEXT,"
                + KEY_PASSWORD + " TEXT," + KEY_NOTES + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OTP);

        // Create tables again
        onCreate(db);
    }

    // Adding new details
    public void addContact(PasswordDetails details) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, details.getUsername());
        values.put(KEY_LINK, details.getLink());
        values.put(KEY_SERVICE, details.getService());
        values.put(KEY_PASSWORD, details.getPassword());
        values.put(KEY_NOTES, details.getNotes());

        // Inserting Row
        db.insert(TABLE_OTP, null, values);
        db.close(); // Closing database connection
    }

    // Getting All details
    public List<PasswordDetails> getAllDetails() {
        List<PasswordDetails> detailsList = new ArrayList<PasswordDetails>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_OTP;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do-while runs only after moveToFirst succeeds, so an empty table yields an empty
            // list.
            do {
                PasswordDetails details = new PasswordDetails();
                // Columns are read by position: 1 to 5 are name, link, service, password and
                // notes, and index 0, the id, is skipped. Reordering the CREATE statement would
                // misassign the fields.
                details.setUsername(cursor.getString(1));
                details.setLink(cursor.getString(2));
                details.setService(cursor.getString(3));
                details.setPassword(cursor.getString(4));
                details.setNotes(cursor.getString(5));
                // Adding details to list
                detailsList.add(details);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return details list
        return detailsList;
    }

    // Delete all details with the given name
    public void deleteTable(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The bound ? keeps the name out of the SQL text; String.valueOf turns a null name into
        // the text "null".
        db.delete(TABLE_OTP, KEY_NAME + " = ?",new String[] {String.valueOf(name)});
        db.close(); // Closing database connection
    }
}
