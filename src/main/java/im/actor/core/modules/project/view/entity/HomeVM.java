/*
 * Holds, for one peer, a lazily built display list of that peer's task lists, filled from the
 * project module on first access. findBindedList searches that list by engine id. dispose tears
 * down each task list's own sub-lists before releasing the list itself, and the next access then
 * rebuilds it.
 */
package im.actor.core.modules.project.view.entity;

import com.annimon.stream.Stream;

import im.actor.core.entity.Peer;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.sdk.util.ActorSDKMessenger;

public class HomeVM {

    private Peer peer;
    private BindedDisplayList<TaskListVM> items;

    public HomeVM(Peer peer) {
        this.peer = peer;
    }

    public BindedDisplayList<TaskListVM> getBindedItems() {
        // Built once per instance; later calls return the same list until dispose clears it.
        if (items == null) {
            ProjectModule projectModule = ActorSDKMessenger.messenger().getProjectModule();
            items = (BindedDisplayList<TaskListVM>) Storage.createDisplayList(
                    Storage.createListEngine(null, TaskListVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())),
                    false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "TaskListVM");
            items.editList(Modifications.addOrUpdate(projectModule.getTaskLists(peer)));
        }
        return items;
    }

    public TaskListVM findBindedList(long randomId) {
        // Calling getBindedItems here builds the list if needed. Returns null when no task list
        // has this id.
        return Stream.of(getBindedItems().getList()).filter(tlVM -> tlVM.getEngineId() == randomId).findFirst().orElse(null);
    }

    public void dispose() {
        if (items != null) {
            // Children are disposed first because each task list owns its own display list of
            // tasks.
            Stream.of(items.getList()).forEach(TaskListVM::dispose);

            items.dispose();
            items = null;
        }
    }

    public Peer getPeer() {
        return peer;
    }
}
