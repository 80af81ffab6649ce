package com.pelbetra.microgooglsoft.fragments;

import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;

/**
 * Two tasks for SyncBackupFragment, chosen by index. Index 0 starts background work and schedules
 * timeoutTask; any other index steps the progress count.
 */
public final class CounterRunnable implements Runnable {
    public final SyncBackupFragment fragment;
    public final int index;

    public CounterRunnable(SyncBackupFragment syncFragment , int i) {
        this.index = i;
        this.fragment = syncFragment;
    }

    public final void run() {
        int i = index;
        SyncBackupFragment syncFragment = this.fragment;
        switch (i) {
            case 0:
                try {
                    new Thread(new BackgroundJob(syncFragment, 9)).start();
                    return;
                } finally {
                    syncFragment.handler.postDelayed(syncFragment.timeoutTask, 5000);
                }
            default:
                // The text must hold an integer or parseInt throws. The count rises by 2 each 500
                // ms while below 100, so from 0 it reaches 100 after 50 steps, about 25 s. 99
                // becomes 101, because only the old value is checked.
                int count = Integer.parseInt(syncFragment.processCountText.getText().toString());
                if (count < 100) {
                    int i3 = Integer.parseInt(syncFragment.processCountText.getText().toString()) + 2;
                    syncFragment.processCountText.setText(String.valueOf(i3));
                }
                // Re-posts itself even after the count passes 100. It stops only when removed from
                // handler.
                syncFragment.handler.postDelayed(this, 500);
        }
    }
}
