// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package client;

import status.ConnectionStatus;

public interface FailureForwarder {
    void onDataReady(ConnectionStatus status);
}
