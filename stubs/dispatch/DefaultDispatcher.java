// Library internal referenced only by app/bridge/RequestQueue.java; no job reaches it.
package dispatch;

public final class DefaultDispatcher implements Dispatcher {
}
