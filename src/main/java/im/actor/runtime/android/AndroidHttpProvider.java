/*
 * Sends HTTP requests with OkHttp and exposes each one as a Promise. Every public method builds a
 * Request and passes it to call, which wraps send. send enqueues the request asynchronously and,
 * on a transport IOException, sends it again until its try count runs out. A response body
 * resolves the promise, capped at maxSize bytes when that is positive. The callback-style methods
 * reuse the same path and turn the promise outcome into HTTPCallback calls.
 */
package im.actor.runtime.android;

import android.net.Uri;

import im.actor.runtime.HttpRuntime;
import im.actor.runtime.http.HTTPCallback;
import im.actor.runtime.http.HTTPError;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP through OkHttp. A status outside 2xx fails with an HTTPError of that status.
 */
public class AndroidHttpProvider implements HttpRuntime {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.get("application/octet-stream");

    /**
     * Shared by every request except a getMethod call that has a timeout.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public Promise<HTTPResponse> putMethod(String url, byte[] content) {
        return call(client, new Request.Builder().url(url).put(RequestBody.create(content, OCTET)).build(), 0, 1);
    }

    /**
     * maxDownloadSize caps the bytes read and timeout (ms) the call, 0 for none; maxTries below 1
     * means one try. The body is always read to its end.
     */
    @Override
    public Promise<HTTPResponse> getMethod(String url, int maxDownloadSize, int timeout, int maxTries,
                                           boolean promiseOnEnd) {
        // newBuilder shares the connection pool and thread pool with client, so the timed copy
        // only adds the limit. For example, timeout 5000 caps the whole call at 5 seconds.
        OkHttpClient c = timeout > 0 ? client.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build() : client;
        return call(c, new Request.Builder().url(url).get().build(), maxDownloadSize, Math.max(1, maxTries));
    }

    @Override
    public Promise<HTTPResponse> headMethod(String url) {
        return call(client, new Request.Builder().url(url).head().build(), 0, 1);
    }

    /**
     * Posts the image and the video (file URIs or paths) with the order id as a multipart form.
     */
    @Override
    public Promise<HTTPResponse> uploadFileMethod(String url, String imageUri, String videoUri, String orderId,
                                                  Map<String, String> headers) {
        // orderId is always sent; the image and video parts are added only when their URI is
        // non-null.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("orderId", orderId);
        addFile(body, "image", imageUri);
        addFile(body, "video", videoUri);
        return call(client, request(url, headers).post(body.build()).build(), 0, 1);
    }

    @Override
    public void getMethod(String url, HTTPCallback callback) {
        getMethod(url, callback, null);
    }

    @Override
    public void getMethod(String url, HTTPCallback callback, Map<String, String> headers) {
        enqueue(request(url, headers).get().build(), callback);
    }

    @Override
    public void postMethod(String url, String stringBody, HTTPCallback callback, Map<String, String> headers) {
        enqueue(request(url, headers).post(RequestBody.create(stringBody, JSON)).build(), callback);
    }

    private static void addFile(MultipartBody.Builder body, String name, String uri) {
        if (uri == null) {
            return;
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        File file = new File(path);
        // The part's filename is the file's last name segment. The file content is read when
        // OkHttp writes the body, not here.
        body.addFormDataPart(name, file.getName(), RequestBody.create(file, OCTET));
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value with the same name, so each map key yields one
                // header.
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    private void enqueue(Request request, HTTPCallback callback) {
        Promise<HTTPResponse> res = call(client, request, 0, 1);
        res.then(callback::onResponse);
        // Failures that are not HTTPError, such as transport IOExceptions, reach the callback as
        // an HTTPError with code 0.
        res.failure(e -> callback.onFailure(e instanceof HTTPError ? (HTTPError) e : new HTTPError(0)));
    }

    /**
     * The resolver is passed through every retry, so the promise settles from the last attempt.
     */
    private static Promise<HTTPResponse> call(OkHttpClient client, Request request, int maxSize, int tries) {
        return new Promise<>(resolver -> send(client, request, maxSize, tries, resolver));
    }

    private static void send(OkHttpClient client, Request request, int maxSize, int tries,
                             PromiseResolver<HTTPResponse> resolver) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures are retried; a non-2xx response goes to onResponse and
                // fails at once. For example, tries 3 allows up to three sends before the
                // IOException is reported.
                if (tries > 1) {
                    send(client, request, maxSize, tries - 1, resolver);
                } else {
                    resolver.error(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including error statuses,
                // which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        resolver.error(new HTTPError(response.code()));
                        return;
                    }
                    resolver.result(new HTTPResponse(response.code(), read(body, maxSize)));
                } catch (IOException e) {
                    // An IOException while reading the body fails the promise.
                    resolver.tryError(e);
                }
            }
        });
    }

    private static byte[] read(ResponseBody body, int maxSize) throws IOException {
        // A missing body yields an empty array rather than null.
        if (body == null) {
            return new byte[0];
        }
        // maxSize zero or negative means no cap, and the whole body is buffered.
        if (maxSize <= 0) {
            return body.bytes();
        }
        InputStream in = body.byteStream();
        // The buffer is sized to the cap up front: maxSize 1048576 allocates 1 MiB even for a
        // 10-byte body.
        byte[] buf = new byte[maxSize];
        int n = 0;
        int r;
        // Stops at the cap or when read returns -1 at end of stream. For example, maxSize 100 with
        // a 250-byte body keeps the first 100 bytes; the rest is dropped when the body closes.
        while (n < maxSize && (r = in.read(buf, n, maxSize - n)) > 0) {
            n += r;
        }
        // Trims to the bytes actually read, so a 10-byte body under a 100-byte cap returns 10
        // bytes.
        return Arrays.copyOf(buf, n);
    }
}
