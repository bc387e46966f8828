/*
 * Pairs a project task with the group peer it belongs to, so a row can show it and open that
 * group's dialog.
 */
package im.actor.core.modules.workspace.controller.calendar;

import im.actor.core.entity.Peer;
import im.actor.core.modules.project.view.entity.TaskVM;

public class CalendarTaskItem {
    public Peer peer;
    public TaskVM model;

    CalendarTaskItem(Peer peer, TaskVM model) {
        this.peer = peer;
        this.model = model;
    }
}
