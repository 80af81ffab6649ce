package p;

/**
 * Helpers of the home screen's notification-channel kind, an enum stored as an int: 1 = backup
 * failed, 2 = backup success.
 */
public final class h_2 {
    private h_2() {
    }

    /** values(): the ints of all {@code count} kinds, 1..count. */
    public static int[] e(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** ordinal() of a kind. */
    public static int d(int kind) {
        return kind - 1;
    }
}
