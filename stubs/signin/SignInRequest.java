// Stand-in for a Google Play services internal holder as the sign-in flow uses it: launcher starts the sign-in intent, callback is where its result goes.
package signin;

public final class SignInRequest {
    public Object launcher;
    public Object callback;
}
