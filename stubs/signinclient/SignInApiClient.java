// Stand-in for Google sign-in's API client (the GoogleApi behind GoogleSignInClient): context, options, the sign-in mode (4: the sign-in service is present) and c() = signOut.
package signinclient;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

import tasks.ResultTask;

public class SignInApiClient {
    /** The sign-in service answers directly (no fallback, no missing implementation). */
    public static final int MODE_SIGN_IN_SERVICE = 4;

    public final Context context;
    public final Object apiOptions;

    public SignInApiClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiOptions = options;
    }

    public int getSignInMode() {
        return MODE_SIGN_IN_SERVICE;
    }

    /** signOut(): forgets the signed-in account; the returned task is complete. */
    public ResultTask c() {
        // Clears local storage and returns a finished task here; the real sign-out calls Play
        // services and finishes later.
        Storage.getInstance(context).clear();
        return new ResultTask(null, null);
    }
}
