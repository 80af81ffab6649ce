// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package services;

public interface ServiceHandle {
}
