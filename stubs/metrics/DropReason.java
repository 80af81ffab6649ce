// Library internal referenced only by Utilities/DbWriteTask.java; no job reaches it.
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
