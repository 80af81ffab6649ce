// Stand-in for Google Play services' OnFailureListener (tasks API), used by http/ComponentHolder.java.
package tasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
