// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package bufferpool;

public interface ArrayPool {
    Object get(int size, Class type);

    void put(Object array);
}
