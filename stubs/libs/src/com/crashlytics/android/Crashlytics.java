// Stand-in for Fabric Crashlytics (retired, not served): hands reports on to Firebase Crashlytics, which is served.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    public static void logException(Throwable throwable) { CrashlyticsCore.getInstance().logException(throwable); }
}
