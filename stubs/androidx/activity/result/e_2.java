// Library internal: ActivityResultLauncher's launching form as fragments/ButtonClickListener.java calls it (a = launch).
package androidx.activity.result;

public abstract class e_2 extends f_2 {
    public abstract void a(Object input);
}
