// Stand-in for an unidentified library helper that AuthenticatorFragment only constructs and null-checks (field premiumHelper).
package rc;

public final class b_2 {
}
