// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package connectivity;

public interface ConnectionStateCallback {
    void c(int state);
}
