/*
 * Lets Room store two field types it cannot store directly, each through a pair of inverse
 * converters. Null passes through in both directions, so a null field stays null.
 */
package app.secure.elements;

import android.util.Base64;

import androidx.room.TypeConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Room type converters of SecureElement: the detail object is stored as Base64 of its Java
 * serialization, dates as epoch milliseconds.
 */
public final class ElementConverter {

    private ElementConverter() {
    }

    @TypeConverter
    public static String fromDetail(Serializable detail) {
        if (detail == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(detail);
            out.close();
            // NO_WRAP keeps the Base64 text on one line, with no newlines.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Failure is rethrown unchecked, so the Room operation itself fails.
            throw new IllegalStateException("Cannot store the element's detail", e);
        }
    }

    @TypeConverter
    public static Serializable toDetail(String data) {
        if (data == null) {
            return null;
        }
        try {
            // Reverses fromDetail: Base64 decoding, then Java deserialization of one object.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return (Serializable) in.readObject();
            } finally {
                // Closed in finally, so the stream is released even when readObject fails.
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read the element's detail", e);
        }
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        // Milliseconds since the epoch, the same value toDate turns back into a Date.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }
}
