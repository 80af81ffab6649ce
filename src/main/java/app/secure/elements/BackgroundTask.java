/*
 * A Runnable whose constructor argument picks its work: kind 0 calls
 * SecureElementDatabase.runBackgroundTask, and each branch of run returns after at most one
 * statement, so a run never does more than that one call.
 */
package app.secure.elements;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/** @noinspection ClassEscapesDefinedScope*/
public final class BackgroundTask implements Runnable {
    public final int kind;





    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SecureElementDatabase.runBackgroundTask();
                return;
            case 1:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                return;
        }
    }

    public BackgroundTask(int i) {
        this.kind = i;
    }
}
