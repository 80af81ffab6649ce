package app.lookup;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class CaseInsensitiveRegistry {
    public final ConcurrentHashMap<String, Callback> map = new ConcurrentHashMap<>();
    
    // Keys are stored lower-cased so that lookups ignore case.
    public final void register ( final String name, final Callback callback ) {
        // A fixed locale keeps keys the same on every device; re-registering a name replaces its
        // callback.
        map.put( name.toLowerCase( Locale.ENGLISH ), callback );
    }
}
