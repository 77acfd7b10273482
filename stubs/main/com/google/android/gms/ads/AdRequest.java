package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request: the ad network is not rebuilt here, and no request is
 * ever sent.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
