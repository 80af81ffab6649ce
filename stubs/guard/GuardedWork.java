// Library internal referenced only by Utilities/DbWriteTask.java; no job reaches it.
package guard;

public interface GuardedWork {
    Object execute();
}
