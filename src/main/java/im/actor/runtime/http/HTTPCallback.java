package im.actor.runtime.http;

import java.nio.charset.StandardCharsets;

/**
 * Answer of a callback-style request. Implement the forms you need: onResponse hands the body
 * on to onSuccess as text, and onFailure(HTTPError) hands on to onFailure(Exception), then to
 * onFailure(String).
 */
public interface HTTPCallback {

    default void onResponse(HTTPResponse response) {
        onSuccess(new String(response.getContent(), StandardCharsets.UTF_8));
    }

    default void onSuccess(String response) {
    }

    default void onFailure(HTTPError e) {
        onFailure((Exception) e);
    }

    default void onFailure(Exception e) {
        onFailure(e.getMessage());
    }

    default void onFailure(String error) {
    }
}
