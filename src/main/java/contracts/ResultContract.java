package contracts;

import android.content.Context;
import android.content.Intent;

/**
 * The activity-result contract the password screen registers (PasswordManagerFragment): the input
 * is the Intent to start, the output the Intent that comes back.
 */
public final class ResultContract {

    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    public Intent parseResult(int resultCode, Intent intent) {
        return intent;
    }
}
