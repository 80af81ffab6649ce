// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package diskcache;

public final class WriteLock {
}
