// Stand-in for Google sign-in's account helpers (GoogleSignIn.getLastSignedInAccount / getSignedInAccountFromIntent).
package signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import tasks.Task;

public final class GoogleSignInHelper {
    private GoogleSignInHelper() {
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static GoogleSignInAccount getSignedInAccount(Context context) {
        return Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
    }

    /** A finished task holding the account returned by the sign-in screen, or the failure. */
    public static Task getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            // Failures are plain Exceptions with the code in the message here, unlike Google
            // sign-in, which fails the task with an ApiException.
            return new Task(null, new Exception("8: Internal error: no sign-in result"));
        }
        String email = data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
        if (email == null) {
            return new Task(null, new Exception("12501: Sign-in cancelled"));
        }
        ArrayList<String> scopes = data.getStringArrayListExtra(SignInHubActivity.EXTRA_SCOPES);
        GoogleSignInAccount account = new GoogleSignInAccount(email,
                data.getStringExtra(SignInHubActivity.EXTRA_DISPLAY_NAME),
                scopes == null ? new LinkedHashSet<>() : new LinkedHashSet<>(scopes));
        return new Task(account, null);
    }
}
