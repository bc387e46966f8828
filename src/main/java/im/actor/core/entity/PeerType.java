/*
 * Peer stores GROUP as 1 and PRIVATE as 0.
 */
package im.actor.core.entity;

public enum PeerType {
    PRIVATE, GROUP
}
