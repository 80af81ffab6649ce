// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package state;

public final class HandlerState {
    public final Object owner;

    public HandlerState(Object owner) {
        this.owner = owner;
    }
}
