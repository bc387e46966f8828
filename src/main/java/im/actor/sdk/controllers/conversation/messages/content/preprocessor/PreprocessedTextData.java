package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

import java.util.Map;

import im.actor.core.api.ApiRawValue;

/**
 * A text or caption with its markdown and links already turned into spans (null when the text has
 * none).
 */
public class PreprocessedTextData extends PreprocessedData {

    private final String text;
    private final Spannable spannableString;

    public PreprocessedTextData(Spannable reactions, Map<String, ApiRawValue> properties, String text, Spannable spannableString) {
        super(reactions, properties);
        this.text = text;
        this.spannableString = spannableString;
    }

    public String getText() {
        return text;
    }

    public Spannable getSpannableString() {
        return spannableString;
    }
}
