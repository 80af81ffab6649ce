package a3;

/**
 * Small static helpers; {@code v} is name() of the home screen's notification-channel kind
 * (see p.h_2).
 */
public final class m_2 {
    private m_2() {
    }

    public static String v(int notificationChannelKind) {
        switch (notificationChannelKind) {
            case 1:
                return "BACKUP_FAILED";
            case 2:
                return "BACKUP_SUCCESS";
            default:
                throw new IllegalArgumentException(String.valueOf(notificationChannelKind));
        }
    }
}
