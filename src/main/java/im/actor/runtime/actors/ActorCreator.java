/*
 * A single-method factory that returns an Actor, so a lambda or constructor reference can supply
 * one.
 */
package im.actor.runtime.actors;

public interface ActorCreator {
    Actor create();
}
