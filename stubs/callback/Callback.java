// Stand-in for an unidentified SDK callback interface (callback.Callback) that declares no method; only NullCallback implements it.
package callback;

public interface Callback {
}
