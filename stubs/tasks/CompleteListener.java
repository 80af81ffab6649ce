// Stand-in for Google Play services' OnCompleteListener (tasks API): told when a task finishes, success or failure.
package tasks;

public interface CompleteListener {
    void onComplete(Task task);
}
