package im.actor.core.modules.common.util;

/**
 * Base of the subsystems' constants classes (fragment ids, ext keys).
 */
public class EntityConstants {
}
