/*
 * Storable view model for one task list. It has a random id, a title and a sort key serialized
 * through Bser, plus a lazily built display list of the list's tasks, loaded from the project
 * module for a given peer. getProgress counts the DONE tasks in that list and turns them into a
 * percentage. dispose releases each task's tag list before releasing the task list itself.
 */
package im.actor.core.modules.project.view.entity;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.modules.common.util.EntityUtils;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.project.storage.TaskListModel;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.runtime.Storage;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

import java.io.IOException;
import java.util.List;

public class TaskListVM extends BserObject implements ListEngineItem {

    public static final BserCreator<TaskListVM> CREATOR = TaskListVM::new;

    public static TaskListVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new TaskListVM(), data);
    }

    public long random_id;
    public String title;
    public long sort_key;

    /**
     * Not serialized; built on the first getBindedItems call and cleared by dispose.
     */
    private BindedDisplayList<TaskVM> items;

    private TaskListVM() {

    }

    public TaskListVM(long random_id, String title, long sort_key) {
        this.random_id = random_id;
        this.title = title;
        this.sort_key = sort_key;
    }

    public TaskListVM(String title) {
        // Id and sort key are 0, so a list made this way counts as default.
        this(0, title, 0);
    }

    public boolean isDefault() {
        // Ids 0 through 999 are default: 0 and 999 are, while 1000 and -1 are not.
        return 0 <= random_id && random_id < 1000;
    }

    public int getProgress(Peer peer) {
        // Builds the task list if needed, so progress reflects whatever tasks it holds at this
        // moment.
        List<TaskVM> tasks = getBindedItems(peer).getList();

        long doneTasks = Stream.of(tasks).filter(t -> t.status == TaskContent.Status.DONE).count();
        // The total and the DONE count go to EntityUtils.percent, and its result is cast to int.
        return (int) EntityUtils.percent(tasks.size(), doneTasks);
    }

    public BindedDisplayList<TaskVM> getBindedItems(Peer peer) {
        // The peer matters only on the first call; later calls return the cached list even if
        // another peer is passed.
        if (items == null) {
            ProjectModule projectModule = ActorSDKMessenger.messenger().getProjectModule();
            items = (BindedDisplayList<TaskVM>) Storage.createDisplayList(
                    Storage.createListEngine(null, TaskVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())),
                    false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "TaskVM");
            // Loads the tasks the module reports for this peer and this list.
            items.editList(Modifications.addOrUpdate(projectModule.getTasksByList(peer, this)));
        }
        return items;
    }

    public static TaskListVM create(@Nullable TaskListModel model) {
        if (model != null) {
            // Null in gives null out; the model's three fields are copied as they are.
            return new TaskListVM(model.random_id, model.title, model.sort_key);
        } else {
            return null;
        }
    }

    @Override
    public long getEngineId() {
        return random_id;
    }

    @Override
    public long getEngineSort() {
        // The sort key is negated unless the layout is right-to-left. Keys 1 and 2 sort as -1 and
        // -2 in left-to-right layouts and as 1 and 2 in right-to-left ones, so list order flips
        // with layout direction.
        return LayoutUtil.isRTL() ? sort_key : -sort_key;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field order 1 id, 2 sort key, 3 title must match serialize; the task list is not stored.
        random_id = values.getLong(1);
        sort_key = values.getLong(2);
        title = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, random_id);
        writer.writeLong(2, sort_key);
        writer.writeString(3, title);
    }

    public void dispose() {
        if (items != null) {
            // Tasks are disposed first because each one owns a tag display list.
            Stream.of(items.getList()).forEach(TaskVM::dispose);

            items.dispose();
            items = null;
        }
    }

    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }
}
