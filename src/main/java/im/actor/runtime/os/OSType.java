/*
 * Platform kinds; ANDROID is the single constant listed here.
 */
package im.actor.runtime.os;

public enum OSType {
    ANDROID
}
