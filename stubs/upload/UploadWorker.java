// Library internal referenced only by Utilities/DbWriteTask.java; no job reaches it.
package upload;

public final class UploadWorker {
    public Object eventStore;
    public Object metricsStore;
}
