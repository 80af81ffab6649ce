package contracts;

/**
 * The activity-result contract the password screen registers (PasswordManagerFragment): the input
 * is the Intent to start, the output the Intent that comes back.
 */
public final class ResultContract {
}
