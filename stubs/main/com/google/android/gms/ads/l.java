package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' full-screen content callback: a() dismissed, b(error) failed to
 * show, c() shown.
 */
public abstract class l {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
