package androidx.fragment.app;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * FragmentManager under its shortened name: the members the app calls, mapped onto the real
 * {@link FragmentManager} it wraps.
 */
public final class o0_2 {

    private static final Map<FragmentManager, o0_2> WRAPPERS = new WeakHashMap<>();

    public final FragmentManager manager;
    /** The permission request launcher (null when the manager has no activity host). */
    public final PermissionLauncher y;
    /** The fragments whose permission requests are in flight, newest last. */
    public final ArrayDeque<l0_2> z = new ArrayDeque<>();

    private o0_2(FragmentManager manager, Activity activity) {
        this.manager = manager;
        this.y = activity == null ? null : new PermissionLauncher(this, activity);
    }

    public static o0_2 of(FragmentManager manager) {
        return of(manager, null);
    }

    public static synchronized o0_2 of(FragmentManager manager, Activity activity) {
        o0_2 wrapper = WRAPPERS.get(manager);
        if (wrapper == null || (wrapper.y == null && activity != null)) {
            if (activity == null) {
                for (Fragment f : manager.getFragments()) {
                    if (f.getActivity() != null) {
                        activity = f.getActivity();
                        break;
                    }
                }
            }
            wrapper = new o0_2(manager, activity);
            WRAPPERS.put(manager, wrapper);
        }
        return wrapper;
    }

    /** isStateSaved. */
    public boolean L() {
        return manager.isStateSaved();
    }

    /** findFragmentByTag. */
    public Fragment B(String tag) {
        return manager.findFragmentByTag(tag);
    }

    /** execPendingActions. */
    public boolean x(boolean allowStateLoss) {
        return manager.executePendingTransactions();
    }

    /** forcePostponedTransactions: executePendingTransactions in x already runs them. */
    public void C() {
    }

    /** enqueueAction. */
    public void v(n0_2 action, boolean allowStateLoss) {
        action.a();
    }

    /** requestPermissions launcher: {@code a(permissions)} launches for the newest queued fragment. */
    public static final class PermissionLauncher {
        private final o0_2 owner;
        private final Activity activity;

        PermissionLauncher(o0_2 owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        public void a(String[] permissions) {
            l0_2 info = owner.z.peekLast();
            ActivityCompat.requestPermissions(activity, permissions, info == null ? 0 : info.b);
        }
    }
}
