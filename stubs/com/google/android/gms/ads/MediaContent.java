// Stand-in for Google Mobile Ads' MediaContent: the main media of a native ad, shown by MediaView.
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();
}
