// Library internal referenced only by Utilities/DbWriteTask.java; no job reaches it.
package upload;

import metrics.DropReason;

public final class DroppedEventRecord {
    public final long count;
    public final String logSource;
    public final DropReason reason;

    public DroppedEventRecord(long count, String logSource, DropReason reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }
}
