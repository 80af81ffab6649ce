// Stand-in for Google Mobile Ads' AdListener: the events of an ad's load and life (loaded, failed, opened, closed, clicked, impression).
package ads;

public abstract class AdLoadListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadFailure error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
