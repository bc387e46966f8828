package im.actor.core.entity.content.internal;

/**
 * Where a content's data lives: on the server (ContentRemoteContainer) or still on the device
 * (ContentLocalContainer).
 */
public abstract class ContentContainer {
}
