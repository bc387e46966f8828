package im.actor.core.entity.content;

import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * A message about the chat itself; an empty (deleted) body also shows as one, with empty text.
 */
public class ServiceContent extends AbsContent {

    private final String text;
    private final String rawJson;

    public ServiceContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        if (contentContainer.getMessage() instanceof ApiServiceMessage) {
            ApiServiceMessage m = (ApiServiceMessage) contentContainer.getMessage();
            this.text = m.getText();
            this.rawJson = m.getRawJson();
        } else {
            this.text = "";
            this.rawJson = null;
        }
    }

    public String getCompatText() {
        return text;
    }

    public String getRawJson() {
        return rawJson;
    }
}
