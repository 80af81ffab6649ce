// Stand-in for Google Mobile Ads' mediation adapter creator (ads.internal.m1_2): the stand-in serves its own placeholder ads, so it creates no adapters.
package ads.internal;

public final class m1_2 {
}
