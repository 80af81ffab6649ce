package background;

import androidx.fragment.app.t_2;

import java.util.HashMap;

/**
 * One per fragment class (kept in {@link #instances}): holds the fragment's activity-result
 * launcher, whose result callback is androidx.room.rxjava3.c_2 kind 2.
 */
public final class SecureElementsLookup {
    public static final HashMap instances = new HashMap();

    public final t_2 fragment;
    public t_2.ResultLauncher launcher;

    public SecureElementsLookup(t_2 fragment) {
        this.fragment = fragment;
    }
}
