package im.actor.core.modules.common;

/**
 * Marks the JSON models that a group-type module keeps in its messages.
 */
public interface EntityModel {
}
