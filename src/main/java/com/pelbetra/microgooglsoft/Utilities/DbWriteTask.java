/*
 * Work item that writes to an UploadWorker's stores. Kind 1 deletes event rows by id, and any
 * other kind writes one dropped-event metric per map entry. apply chains the target and data
 * parts, in that order, so both must then be ChainPart instances.
 */
package com.pelbetra.microgooglsoft.Utilities;

import chain.ChainPart;
import chain.ChainTarget;
import guard.GuardedWork;
import metrics.DropReason;
import store.EventDatabaseStore;
import upload.DroppedEventRecord;
import upload.UploadWorker;

import java.util.Map;
import java.util.Set;

public final class DbWriteTask implements GuardedWork, ChainPart {
    public final int kind;

    public final Object target;

    public final Object data;

    public DbWriteTask(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.data = obj2;
    }

    @Override // chain.ChainPart
    public final void apply(ChainTarget chainTarget) {
        ((ChainPart) this.target).apply(chainTarget);
        ((ChainPart) this.data).apply(chainTarget);
    }

    @Override // guard.GuardedWork
    public final Object execute() {
        switch (this.kind) {
            case 1:
                // Deletes the events whose ids are given.
                UploadWorker worker = (UploadWorker) this.target;
                Iterable iterable = (Iterable) this.data;
                EventDatabaseStore eventStore = (EventDatabaseStore) worker.eventStore;
                // An empty id collection issues no statement at all.
                if (iterable.iterator().hasNext()) {
                    // The ids are inlined through toIdList into one statement, so a single execute
                    // removes them all.
                    String sql = "DELETE FROM events WHERE _id in " + EventDatabaseStore.toIdList(iterable);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            default:
                // Records dropped events per log source as invalid payloads.
                UploadWorker uploadWorker = (UploadWorker) this.target;
                Map map = (Map) this.data;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Each value must be an Integer; it is widened to long for the record.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    EventDatabaseStore metricsStore = (EventDatabaseStore) uploadWorker.metricsStore;
                    // One record per entry: for example, {"src": 3} writes a record with count 3,
                    // key "src" and reason INVALID_PAYLOD.
                    metricsStore.write(new DroppedEventRecord(count, key, reason));
                }
                return null;
        }
    }
}
