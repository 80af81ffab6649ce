// Stand-in for Google Mobile Ads' empty AdLoader builder (ads.client.s1_2): the parameters of the fallback loader used when building an AdLoader failed.
package ads.client;

public final class s1_2 {
}
