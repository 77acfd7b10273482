package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics: the crash-report service is not rebuilt here, and nothing is
 * reported.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }
}
