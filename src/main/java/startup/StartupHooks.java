/*
 * An empty static hook: calling apply has no effect and needs nothing set up beforehand.
 */
package startup;

/**
 * Start-up hook of the lock screen; there is nothing to prepare, so it does nothing.
 */
public final class StartupHooks {
    private StartupHooks() {
    }

    public static void apply() {
    }
}
