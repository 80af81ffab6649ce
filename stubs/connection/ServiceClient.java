// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package connection;

public abstract class ServiceClient {
    public ConnectionFailureListener failureListener;

    public abstract void connectService(Object service, Object args);

    public abstract Object getServiceArgs();
}
