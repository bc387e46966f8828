package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * A JSON message of a kind no other content class reads (subsystem records, notes, ...).
 */
public class JsonContent extends AbsContent {

    private final String rawJson;

    public JsonContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        this.rawJson = ((ApiJsonMessage) contentContainer.getMessage()).getRawJson();
    }

    public String getRawJson() {
        return rawJson;
    }
}
