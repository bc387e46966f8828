// Stand-in for simple-android-bridge (not served here): how a native method answers the page.
package de.andycandy.android.bridge;

public enum CallType {
    /** The page gets the return value at once. */
    FULL_SYNC,
    /** The method returns a Promise; the page gets a JavaScript Promise settled with it. */
    FULL_PROMISE
}
