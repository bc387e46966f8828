package im.actor.core.modules.common;

/**
 * Marks the JSON models kept in ext values (of groups, messages and settings).
 */
public interface ExtModel {
}
