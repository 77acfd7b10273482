package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request, under the names the app calls: the ad network is not
 * rebuilt here, and no request is ever sent.
 */
public class AdRequest {

    public static class Builder {
        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
