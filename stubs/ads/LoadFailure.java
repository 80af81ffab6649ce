// Stand-in for Google Mobile Ads' LoadAdError: why an ad request failed.
package ads;

import com.google.android.gms.ads.AdError;

public final class LoadFailure extends AdError {
    public static final String DOMAIN = "com.google.android.gms.ads";
    /** AdRequest.ERROR_CODE_INVALID_REQUEST */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /**
     * Unlike LoadAdError, this keeps no ResponseInfo.
     */
    public LoadFailure(int code, String message) {
        super(code, message, DOMAIN);
    }
}
