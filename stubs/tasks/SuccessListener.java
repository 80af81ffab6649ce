// Stand-in for Google Play services' OnSuccessListener (tasks API), used by http/ComponentHolder.java.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
