package im.actor.core.modules.messaging.router.entity;

/**
 * Marks router messages that matter only for a conversation open on screen.
 */
public interface RouterMessageOnlyActive {
}
