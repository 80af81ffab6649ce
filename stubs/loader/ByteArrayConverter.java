// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package loader;

public interface ByteArrayConverter {
    Class getDataClass();

    Object wrapBytes(byte[] bytes);
}
