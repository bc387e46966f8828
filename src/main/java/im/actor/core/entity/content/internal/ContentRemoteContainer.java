package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiMessage;

/**
 * A content that exists on the server, as its api message.
 */
public class ContentRemoteContainer extends ContentContainer {

    private final ApiMessage message;

    public ContentRemoteContainer(ApiMessage message) {
        this.message = message;
    }

    public ApiMessage getMessage() {
        return message;
    }
}
