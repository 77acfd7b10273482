package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics, under the names the app calls: the crash-report service is not
 * rebuilt here, and nothing is reported.
 */
public class g {
    private static g instance;

    /** Returns the shared instance. */
    public static synchronized g a() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }
}
