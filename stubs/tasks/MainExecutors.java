// Stand-in for Google Play services' TaskExecutors.MAIN_THREAD as the app's sign-out code names it: runs on the main thread.
package tasks;

import androidx.biometric.m_2;

public final class MainExecutors {
    public static final m_2 main = TaskExecutors.MAIN;

    private MainExecutors() {
    }
}
