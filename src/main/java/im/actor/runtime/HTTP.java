/*
 * Offers static HTTP calls that each forward unchanged to one shared Android provider: a
 * promise-based GET, callback-based GET and POST with optional headers, and a file upload resolved
 * through a promise.
 */
package im.actor.runtime;

import im.actor.runtime.android.AndroidHttpProvider;
import im.actor.runtime.http.HTTPCallback;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

import java.util.Map;

public class HTTP {

    /**
     * Built once when the class loads, and every method below delegates to it.
     */
    private static final HttpRuntime httpRuntime = new AndroidHttpProvider();

    /**
     * The whole body of a GET.
     */
    public static Promise<HTTPResponse> getMethodNonePartial(String url, int maxDownloadSize, int timeout, int maxTries) {
        // Passes the caller's size, timeout and retry limits straight through, with true as the
        // final flag.
        return httpRuntime.getMethod(url, maxDownloadSize, timeout, maxTries, true);
    }

    public static void getMethod(String url, HTTPCallback callback) {
        httpRuntime.getMethod(url, callback);
    }

    public static void getMethod(String url, HTTPCallback callback, Map<String, String> headers) {
        httpRuntime.getMethod(url, callback, headers);
    }

    public static void postMethod(String url, String stringBody, HTTPCallback callback, Map<String, String> headers) {
        httpRuntime.postMethod(url, stringBody, callback, headers);
    }

    public static Promise<HTTPResponse> uploadFileMethod(String url, String imageUri, String videoUri,
                                                         String orderId, Map<String, String> headers) {
        return httpRuntime.uploadFileMethod(url, imageUri, videoUri, orderId, headers);
    }
}
