// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package status;

public final class ConnectionStatus {
    public int code;
}
