// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package callbacks;

public interface CallbackSource {
}
