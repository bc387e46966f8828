/*
 * Levels that AndroidThreadingProvider maps to Java thread priorities.
 */
package im.actor.runtime.actors;

public enum ThreadPriority {
    HIGH, NORMAL, LOW
}
