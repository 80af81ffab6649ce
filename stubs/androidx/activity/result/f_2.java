// Library internal referenced only by androidx/activity/result/d_2.java; no job reaches it.
package androidx.activity.result;

/** ActivityResultLauncher under its shortened name. */
public abstract class f_2 {
}
