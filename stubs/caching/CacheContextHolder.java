// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package caching;

import android.content.Context;

public final class CacheContextHolder {
    public Context context;
}
