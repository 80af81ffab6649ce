package background;

import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;

import androidx.fragment.app.t_2;

import java.util.HashMap;

/**
 * One per fragment class (kept in {@link #instances}): holds the fragment's activity-result
 * launcher, whose result callback is AppResultCallback kind 2.
 */
public final class SecureElementsLookup {
    public static final HashMap instances = new HashMap();

    public final t_2 fragment;
    public t_2.ResultLauncher launcher;

    public SecureElementsLookup(t_2 fragment) {
        this.fragment = fragment;
    }
}
