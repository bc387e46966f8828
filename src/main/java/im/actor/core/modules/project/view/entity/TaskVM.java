/*
 * View model for one task. Core fields come from the constructor, and optional scheduling and
 * effort fields come from setAdvancedFields. It holds resolved user view models for the sender and
 * the assignees, plus a lazily built display list of the task's tags. create turns a stored
 * TaskModel into one by resolving user ids through the messenger's user store, and bindTags hands
 * the tag list to a callback once it is filled. Only id, sort key, title, description and status
 * go through Bser, so a parsed instance has no users, list, counters or advanced fields.
 */
package im.actor.core.modules.project.view.entity;

import androidx.annotation.Nullable;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.project.storage.TaskModel;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Storage;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.function.Function;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskVM extends BserObject implements ListEngineItem {

    public static final BserCreator<TaskVM> CREATOR = TaskVM::new;

    public static TaskVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new TaskVM(), data);
    }

    public long date;
    /**
     * Holds the resolved user rather than the id named in the trailing comment; parse does not
     * restore it.
     */
    public UserVM sender_user; // sender_user_id

    public long random_id;
    public String title;
    public String description;
    public TaskContent.Status status;
    /**
     * The owning task list as passed to create; it is not serialized.
     */
    public TaskListVM list;
    public List<UserVM> assignee_users; // member_user_ids
    public long sort_key;
    public boolean accepted; // admin_accepted

    /**
     * Boxed types here and below can be null.
     */
    public Integer num;
    public Integer pending;

    public Long start_date;
    public Long due_date;
    public Double weight;
    public Integer budget;
    public Integer estimated_time;
    public Integer spent_time;
    public Integer progress;
    public String checklist;
    public String custom_fields;

    /**
     * Not set by either constructor or by create, so they start at zero until assigned directly.
     */
    public int badgeCounter;
    public int commentCounter;

    /**
     * Built on the first bindTags call and released by dispose; never serialized.
     */
    private BindedDisplayList<TagVM> tags;

    private TaskVM() {

    }

    public TaskVM(long date, UserVM sender_user, long random_id, String title, String description,
                  TaskContent.Status status, TaskListVM list, List<UserVM> assignee_users, long sort_key,
                  boolean accepted, Integer num, Integer pending) {
        this.date = date;
        this.sender_user = sender_user;

        this.random_id = random_id;
        this.title = title;
        this.description = description;
        this.status = status;
        this.list = list;
        this.assignee_users = assignee_users;
        this.sort_key = sort_key;
        this.accepted = accepted;
        this.num = num;
        this.pending = pending;
    }

    /**
     * Second step after the constructor; create always calls it, and other callers may skip it and
     * leave these fields null.
     */
    public void setAdvancedFields(Long start_date, Long due_date, Double weight, Integer budget,
                                  Integer estimated_time, Integer spent_time, Integer progress,
                                  String checklist, String custom_fields) {
        this.start_date = start_date;
        this.due_date = due_date;
        this.weight = weight;
        this.budget = budget;
        this.estimated_time = estimated_time;
        this.spent_time = spent_time;
        this.progress = progress;
        this.checklist = checklist;
        this.custom_fields = custom_fields;
    }

    public static TaskVM create(@Nullable TaskModel model, TaskListVM list) {
        if (model != null) {
            // Returns null for a null model. The list argument is stored as it is, and each user
            // id is looked up in the messenger's user store.
            UserVM senderUser = ActorSDKMessenger.messenger().getUsers().get(model.sender_user_id);
            List<UserVM> assignee_users = new ArrayList<>();
            // A null id array leaves the assignee list empty rather than null.
            if (model.member_user_ids != null)
                for (int uid : model.member_user_ids) {
                    assignee_users.add(ActorSDKMessenger.messenger().getUsers().get(uid));
                }

            TaskVM taskVM = new TaskVM(model.date, senderUser, model.random_id, model._title, model._description,
                    model._status, list, assignee_users, model._sort_key, model.admin_accepted, model.num,
                    model.pending);
            taskVM.setAdvancedFields(model._start_date, model._due_date, model._weight, model._budget,
                    model._estimated_time, model._spent_time, model._progress, model._checklist, model._custom_fields);
            return taskVM;
        } else {
            return null;
        }
    }

    /**
     * The first call builds the tag list and runs func only after the edit completes, so the
     * callback sees the loaded tags. Later calls run func at once on the existing list. The peer
     * is used only on the first call.
     */
    public void bindTags(Peer peer, Function<BindedDisplayList<TagVM>, Void> func) {
        if (tags == null) {
            ProjectModule projectModule = ActorSDKMessenger.messenger().getProjectModule();

            // Tags
            tags = (BindedDisplayList<TagVM>) Storage.createDisplayList(
                    Storage.createListEngine(null, TagVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())),
                    false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "TagVM");
            tags.editList(Modifications.addOrUpdate(projectModule.getTagsByTask(peer, random_id)),
                    () -> func.apply(tags));
        } else {
            func.apply(tags);
        }
    }

    @Override
    public long getEngineId() {
        return random_id;
    }

    @Override
    public long getEngineSort() {
        // Unlike TaskListVM, the key is negated regardless of layout direction.
        return -sort_key;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        random_id = values.getLong(1);
        sort_key = values.getLong(2);
        title = values.getString(3);
        // Field 4 may be absent because serialize skips empty descriptions. Status is stored as
        // its int value and mapped back through TaskContent.Status.parse.
        description = values.optString(4);
        status = TaskContent.Status.parse(values.getInt(5));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, random_id);
        writer.writeLong(2, sort_key);
        writer.writeString(3, title);
        // Null or empty descriptions are not written at all.
        if (!StringUtil.isNullOrEmpty(description))
            writer.writeString(4, description);
        // status must be non-null here because getValue is called on it.
        writer.writeInt(5, status.getValue());
    }

    public void dispose() {
        // Only the tag list is released; the user view models and the owning list are left as they
        // are.
        if (tags != null) {
            tags.dispose();
            tags = null;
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
