// Stand-in for androidx.activity's ActivityResultLauncher (this activity version, 1.1.0, has none): launch(input) starts the activity whose result goes to the launcher's callback.
package androidx.activity.result;

public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
