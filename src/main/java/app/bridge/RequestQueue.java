/*
 * Holds pending requests beside a cache and dispatcher that start as defaults, so the queue is
 * usable at once, and registers a listener to be run once the deferred source is ready.
 */
package app.bridge;

import cache.Cache;
import deferred.DeferredSource;
import dispatch.DefaultDispatcher;
import dispatch.Dispatcher;
import imageio.FallbackCache;
import provider.DeferredProvider;

import java.util.ArrayList;

public final class RequestQueue {
    public final ArrayList pending = new ArrayList();
    /**
     * Volatile, so a replacement written on any thread is seen by readers without locking.
     */
    public volatile Cache cache;
    public volatile Dispatcher dispatcher;

    public RequestQueue(DeferredSource source) {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        Cache defaultCache = new FallbackCache(28);
        this.dispatcher = defaultDispatcher;
        this.cache = defaultCache;
        // Swaps in the real components once the source becomes available.
        QueueReadyListener listener = new QueueReadyListener(this);
        ((DeferredProvider) source).whenReady(listener);
    }
}
