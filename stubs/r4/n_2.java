// Stand-in for Google Mobile Ads' client singleton (r4.n_2): e is the instance, b its client API (r4.l_2).
package r4;

public final class n_2 {
    public static final n_2 e = new n_2();

    public final l_2 b = new l_2();

    private n_2() {
    }
}
