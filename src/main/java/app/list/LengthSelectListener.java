/*
 * Callback that PasswordLengthAdapter calls with the tapped length's text.
 */
package app.list;

/** Told which password length chip was tapped. */
public interface LengthSelectListener {
    void onLengthSelected(String length);
}
