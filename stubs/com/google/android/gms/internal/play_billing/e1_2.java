// Stand-in for Google Play Billing's internal IInAppBillingService interface (shortened name); nothing binds it here.
package com.google.android.gms.internal.play_billing;

public interface e1_2 {
}
