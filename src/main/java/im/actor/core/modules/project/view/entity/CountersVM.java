/*
 * Mutable pair of counters, a badge count and a comment count, both starting at zero.
 */
package im.actor.core.modules.project.view.entity;

public class CountersVM {

    public int badgeCounter;
    public int commentCounter;

    public CountersVM() {

    }
}
