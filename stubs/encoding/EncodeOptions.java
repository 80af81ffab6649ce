// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package encoding;

public final class EncodeOptions {
}
