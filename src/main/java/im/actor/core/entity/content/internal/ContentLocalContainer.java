package im.actor.core.entity.content.internal;

/**
 * A document not uploaded yet: the api message it will become, with the local file in place of
 * the server's file.
 */
public class ContentLocalContainer extends ContentContainer {

    private final LocalDocument content;

    public ContentLocalContainer(LocalDocument content) {
        this.content = content;
    }

    public LocalDocument getContent() {
        return content;
    }
}
