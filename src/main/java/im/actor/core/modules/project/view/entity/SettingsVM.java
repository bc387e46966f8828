/*
 * Observable holder for one peer's settings screen. It keeps the peer's tags and its task lists,
 * each wrapped in a ValueModel named after the peer id, so observers are updated when either list
 * is replaced.
 */
package im.actor.core.modules.project.view.entity;

import im.actor.core.entity.Peer;
import im.actor.runtime.mvvm.ValueModel;

import java.util.List;

public class SettingsVM {

    private Peer peer;
    private ValueModel<List<TagVM>> tags;
    private ValueModel<List<TaskListVM>> lists;

    public SettingsVM(Peer peer, List<TagVM> tagVMS, List<TaskListVM> taskListVMS) {
        this.peer = peer;

        // Model names combine the field with the peer id; for peer 42 they are SettingsVM.tags.42
        // and SettingsVM.lists.42.
        tags = new ValueModel<>("SettingsVM.tags." + peer.getPeerId(), tagVMS);
        lists = new ValueModel<>("SettingsVM.lists." + peer.getPeerId(), taskListVMS);
    }

    public void setTags(List<TagVM> tagVMS) {
        // Setters replace the whole list through forceChange rather than editing it in place.
        this.tags.forceChange(tagVMS);
    }

    public ValueModel<List<TagVM>> getTags() {
        return tags;
    }

    public void setLists(List<TaskListVM> taskListVMS) {
        this.lists.forceChange(taskListVMS);
    }

    public ValueModel<List<TaskListVM>> getLists() {
        return lists;
    }

    public Peer getPeer() {
        return peer;
    }
}
