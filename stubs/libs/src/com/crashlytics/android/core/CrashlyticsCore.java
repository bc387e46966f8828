// Stand-in for Fabric Crashlytics (retired, not served): hands reports on to Firebase Crashlytics, or logs them
// when no Firebase app is set up.
package com.crashlytics.android.core;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsCore {
    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() { return INSTANCE; }

    public void logException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException noFirebaseApp) {
            Log.w("Crashlytics", throwable);
        }
    }
}
