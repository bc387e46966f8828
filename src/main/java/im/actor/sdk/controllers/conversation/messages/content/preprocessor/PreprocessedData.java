package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

import java.util.HashMap;
import java.util.Map;

import im.actor.core.api.ApiRawValue;

/**
 * What a message row shows that is worked out once, off the bind: the reactions line and the
 * message's ext values (e.g. "bc", the bubble color).
 */
public abstract class PreprocessedData {

    private final Spannable reactionsSpannable;
    private final Map<String, ApiRawValue> properties;

    public PreprocessedData(Spannable reactionsSpannable, Map<String, ApiRawValue> properties) {
        this.reactionsSpannable = reactionsSpannable;
        this.properties = properties != null ? properties : new HashMap<>();
    }

    public Spannable getReactionsSpannable() {
        return reactionsSpannable;
    }

    public Map<String, ApiRawValue> getProperties() {
        return properties;
    }
}
