package im.actor.runtime.json;

/**
 * Thrown for malformed JSON and for missing or mistyped values.
 */
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
