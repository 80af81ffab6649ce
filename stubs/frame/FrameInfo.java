// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package frame;

public final class FrameInfo {
    public int duration;
    public boolean transparent;
}
