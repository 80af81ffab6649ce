// Stand-in for Google Mobile Ads' AdListener: the outcome of an ad's load (loaded, failed).
package ads;

public abstract class AdLoadListener {
    public void onAdFailedToLoad(LoadFailure error) {
    }

    public void onAdLoaded() {
    }
}
