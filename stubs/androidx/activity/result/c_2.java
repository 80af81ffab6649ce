// Library internal referenced only by androidx/activity/result/d_2.java and http/ComponentHolder.java; no job reaches it.
package androidx.activity.result;

/** ActivityResultCallback under its shortened name. */
public interface c_2 {
    void g(Object result);
}
