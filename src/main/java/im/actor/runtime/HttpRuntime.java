/*
 * Platform contract for HTTP. Put, get, head and file upload return promises of a response, while
 * the callback-style get and post report through an HTTPCallback and can carry extra headers.
 */
package im.actor.runtime;

import im.actor.runtime.http.HTTPCallback;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

import java.util.Map;

public interface HttpRuntime {
    Promise<HTTPResponse> putMethod(String url, byte[] content);

    Promise<HTTPResponse> getMethod(String url, int maxDownloadSize, int timeout, int maxTries,
                                    boolean promiseOnEnd);

    Promise<HTTPResponse> headMethod(String url);

    Promise<HTTPResponse> uploadFileMethod(String url,
                                           String fileDescriptor,
                                           String contentType,
                                           String filename,
                                           Map<String, String> headers);

    /**
     * The default body does nothing and never invokes the callback, so a platform that needs
     * callback-style gets must override this method.
     */
    default void getMethod(String url, HTTPCallback callback) {
    }

    default void getMethod(String url, HTTPCallback callback, Map<String, String> headers) {

    }

    void postMethod(String url, String stringBody, HTTPCallback callback, Map<String, String> headers);
}
