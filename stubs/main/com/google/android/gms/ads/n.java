package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' load error. */
public class n extends a_2 {

    public n(String message) {
        super(message);
    }
}
