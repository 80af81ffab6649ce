// Stand-in for Google sign-in's intent helper: builds the sign-in intent that opens the stand-in SignInHubActivity with the options.
package signinintent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInIntents {
    public static final Logger logger = new Logger("GoogleSignInCommon");

    private SignInIntents() {
    }

    public static Intent createSignInIntent(Context context, GoogleSignInOptions options) {
        logger.log("getSignInIntent()");
        Intent intent = new Intent(SignInHubActivity.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SignInHubActivity.class);
        Bundle config = new Bundle();
        config.putParcelable(SignInHubActivity.EXTRA_CONFIG, options);
        intent.putExtra(SignInHubActivity.EXTRA_CONFIG, config);
        return intent;
    }

    /** The sign-in library's debug logger. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void log(String message) {
            Log.d(tag, message);
        }
    }
}
