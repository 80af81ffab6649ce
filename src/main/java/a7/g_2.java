package a7;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * NotificationChannel calls of the home screen (API 26+).
 */
public final class g_2 {
    private g_2() {
    }

    /** Nothing to prepare before a channel is built. */
    public static void q() {
    }

    public static NotificationChannel a(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Backup failed: urgent, with vibration. */
    public static void r(NotificationChannel channel) {
        channel.enableVibration(true);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
    }

    /** Backup success: quiet. */
    public static void z(NotificationChannel channel) {
        channel.enableVibration(false);
        channel.setImportance(NotificationManager.IMPORTANCE_LOW);
    }
}
