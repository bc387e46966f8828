/*
 * Adds the parsed acts to the reactions and ext values that every preprocessed row carries.
 * ChatListProcessor passes null here when the service message had no readable acts.
 */
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

import java.util.ArrayList;
import java.util.Map;

import im.actor.core.api.ApiRawValue;
import im.actor.sdk.controllers.conversation.messages.entity.Act;

/**
 * A service message that lists field changes ("acts") of a record.
 */
public class PreprocessedServiceData extends PreprocessedData {

    private final ArrayList<Act> acts;

    public PreprocessedServiceData(Spannable reactions, Map<String, ApiRawValue> properties, ArrayList<Act> acts) {
        super(reactions, properties);
        this.acts = acts;
    }

    public ArrayList<Act> getActs() {
        return acts;
    }
}
