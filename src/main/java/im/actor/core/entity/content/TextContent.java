/*
 * A message carrying only text: create wraps the string in an ApiTextMessage and the constructor
 * reads it back, so the container must hold an ApiTextMessage or the cast fails.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * A plain text message.
 */
public class TextContent extends AbsContent {

    public static TextContent create(String text) {
        return new TextContent(new ContentRemoteContainer(new ApiTextMessage(text)));
    }

    private final String text;

    public TextContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        this.text = ((ApiTextMessage) contentContainer.getMessage()).getText();
    }

    public String getText() {
        return text;
    }
}
