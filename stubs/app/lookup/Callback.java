// Library internal referenced only by app/lookup/CaseInsensitiveRegistry.java; no job reaches it.
package app.lookup;

public interface Callback {
}
