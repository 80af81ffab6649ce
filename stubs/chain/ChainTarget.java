// Library internal referenced only by Utilities/DbWriteTask.java; no job reaches it.
package chain;

public interface ChainTarget {
}
