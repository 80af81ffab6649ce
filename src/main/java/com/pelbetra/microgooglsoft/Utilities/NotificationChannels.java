/*
 * Builds the two notification channels a backup result is posted on, and maps each channel kind,
 * an int counted from 1, to its array position and its constant name. A channel starts at default
 * importance. One setter then raises it with vibration for a failed backup, and the other lowers
 * it with no vibration for a successful one. So create runs first and a setter second, before the
 * channel is registered.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The home screen's notification channels (API 26+). A channel kind is an enum stored as an int:
 * 1 = backup failed, 2 = backup success.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /** values(): the ints of all {@code count} kinds, 1..count. */
    public static int[] kinds(int count) {
        // A count of 0 gives an empty array, a count of 2 gives {1, 2}, and a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** ordinal() of a kind. */
    public static int ordinal(int kind) {
        // There is no range check: kind 1 maps to 0, kind 2 maps to 1, and kind 0 would give -1.
        return kind - 1;
    }

    /** name() of a kind. */
    public static String name(int kind) {
        switch (kind) {
            case 1:
                return "BACKUP_FAILED";
            case 2:
                return "BACKUP_SUCCESS";
            default:
                // Only kinds 1 and 2 have a name; the exception message is the rejected int.
                throw new IllegalArgumentException(String.valueOf(kind));
        }
    }

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Backup failed: urgent, with vibration. */
    public static void setBackupFailed(NotificationChannel channel) {
        channel.enableVibration(true);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
    }

    /** Backup success: quiet. */
    public static void setBackupSuccess(NotificationChannel channel) {
        channel.enableVibration(false);
        channel.setImportance(NotificationManager.IMPORTANCE_LOW);
    }
}
