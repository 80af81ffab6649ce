// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package style;

public interface FrameInfoReader {
    int getDuration(Object item);

    boolean isTransparent(Object item);
}
