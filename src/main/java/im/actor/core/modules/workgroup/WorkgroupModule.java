/*
 * Mirrors structured workgroup messages into local storage and reads them back as view models. The
 * processor base passes service events to act and entity payloads to updateMessages. Each task,
 * transaction or time-track message becomes a row keyed by its message rid plus an entry in the
 * activity stream, and deleteMessage removes the matching row. The public methods only send, edit
 * or delete messages through the messages module, so in this class storage is written only by
 * those callbacks. Storage is always reached through getStorage(peer).
 */
package im.actor.core.modules.workgroup;

import android.app.Activity;

import com.annimon.stream.Stream;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.ProcessorModule;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.workgroup.storage.SQLiteWorkgroup;
import im.actor.core.modules.workgroup.storage.WgStreamActModel;
import im.actor.core.modules.workgroup.storage.WgTaskModel;
import im.actor.core.modules.workgroup.storage.WgTimeTrackModel;
import im.actor.core.modules.workgroup.storage.WgTransModel;
import im.actor.core.modules.workgroup.util.Formatter;
import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.core.modules.workgroup.view.entity.WgTaskVM;
import im.actor.core.modules.workgroup.view.entity.WgTimeTrackVM;
import im.actor.core.modules.workgroup.view.entity.WgTransVM;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.List;

public class WorkgroupModule extends ProcessorModule<SQLiteWorkgroup> {

    @Override
    protected boolean shouldHandleConductor(Peer peer) {
        // Only group peers whose group record has type WORKGROUP are processed; a null peer or a
        // non-group peer is rejected before the group lookup.
        if (peer == null) return false;
        return peer.getPeerType() == PeerType.GROUP &&
                groups().getValue(peer.getPeerId()).getGroupType() == GroupType.WORKGROUP;
    }

    public WorkgroupModule(ModuleContext context) {
        super(context, SQLiteWorkgroup.class);
    }

    @Override
    protected void act(Peer peer, List<Message> messages, boolean isLoading) {
        for (Message message : messages) {
            // Non-service messages are skipped. A ServiceGroupAct is stored with its structured
            // fields (who, before, after, where) and null text. Any other service content is
            // stored the other way round: as formatted text, with 0 for the actor and 0L for the
            // where slot.
            if (!(message.getContent() instanceof ServiceContent)) continue;
            if (message.getContent() instanceof ServiceGroupAct) {
                ServiceGroupAct act = (ServiceGroupAct) message.getContent();
                // update acts
                getStorage(peer).addOrUpdateAct(new WgStreamActModel(
                        message.getRid(),
                        act.getWho(),
                        null,
                        act.getBefore(),
                        act.getAfter(),
                        act.getWhere(),
                        message.getDate()));
                // Prevents the same group act from also being stored a second time as formatted
                // text under the same rid.
                continue;
            }
            // The text is built now and stored as is, using the sender id and the workgroup
            // variant of the shared service-message formatter.
            String text = ActorSDKMessenger.messenger().getFormatter().formatFullServiceMessage(
                    message.getSenderId(),(ServiceContent) message.getContent(),
                    GroupType.WORKGROUP);
            getStorage(peer).addOrUpdateAct(new WgStreamActModel(
                    message.getRid(),
                    0,
                    text,
                    null,
                    null,
                    0L,
                    message.getDate()));
        }
    }

    @Override
    protected void updateMessages(Peer peer, List<Message> messages, ChangeType type) {
        // The change type is not consulted, so new and edited entity messages alike are written
        // with addOrUpdate under their rid. EntityContent subtypes other than the three below are
        // ignored.
        for (Message message : messages) {
            if (!(message.getContent() instanceof EntityContent)) continue;
            EntityContent wc = (EntityContent) message.getContent();
            if (wc instanceof TaskContent) {
                TaskContent tWc = (TaskContent) wc;
                // Task rows start with 0 as the member id, and the status enum is stored as its
                // value.
                getStorage(peer).addOrUpdateTask(new WgTaskModel(message.getRid(),
                        message.getSenderId(),
                        tWc._title,
                        tWc._description,
                        tWc._status.getValue(),
                        tWc._list_id,
                        0L,
                        message.getDate()));
                // The stream entry repeats the message rid in the slot where group acts carry
                // their where value. Its text comes from a localized resource, e.g. the task title
                // filled into wg_act_create_task.
                getStorage(peer).addOrUpdateAct(new WgStreamActModel(message.getRid(),
                        message.getSenderId(),
                        AndroidContext.getContext().getString(R.string.wg_act_create_task,
                                tWc._title),
                        null,
                        null,
                        message.getRid(),
                        message.getDate()));
            } else if (wc instanceof TransactionContent) {
                TransactionContent tWc = (TransactionContent) wc;
                getStorage(peer).addOrUpdateTransaction(new WgTransModel(message.getRid(),
                        message.getSenderId(),
                        tWc.type,
                        tWc.amount,
                        tWc.title,
                        tWc.category_id,
                        tWc.source_id,
                        tWc.transaction_date,
                        message.getDate()));
                // The amount is run through Formatter.amount before it is placed into the
                // localized text.
                getStorage(peer).addOrUpdateAct(new WgStreamActModel(message.getRid(),
                        message.getSenderId(),
                        AndroidContext.getContext().getString(R.string.wg_act_create_trans,
                                Formatter.amount(tWc.amount, true)),
                        null,
                        null,
                        message.getRid(),
                        message.getDate()));
            } else if (wc instanceof TimeTrackContent) {
                TimeTrackContent tWc = (TimeTrackContent) wc;
                getStorage(peer).addOrUpdateTimeTrack(new WgTimeTrackModel(message.getRid(),
                        message.getSenderId(),
                        tWc.startDate,
                        tWc.endDate,
                        tWc.miscellaneousDuration,
                        tWc.description,
                        message.getDate()));
                // The time-track activity text takes no format arguments.
                getStorage(peer).addOrUpdateAct(new WgStreamActModel(message.getRid(),
                        message.getSenderId(),
                        AndroidContext.getContext().getString(R.string.wg_act_create_time_track
                        ),
                        null,
                        null,
                        message.getRid(),
                        message.getDate()));
            }
        }
    }

    @Override
    protected void deleteMessage(Peer peer, long rid, EntityContent wc) {
        // super runs first, before the entity row is removed. Only the table matching the
        // content's subtype is touched, and any other EntityContent leaves storage unchanged.
        super.deleteMessage(peer, rid, wc);
        if (wc instanceof TaskContent) {
            getStorage(peer).removeTask(rid);
        } else if (wc instanceof TransactionContent) {
            getStorage(peer).removeTransaction(rid);
        } else if (wc instanceof TimeTrackContent) {
            getStorage(peer).removeTimeTrack(rid);
        }
    }

    @Override
    protected void deleteMessage(Peer peer, long rid, String wj) {
        // Ignore
    }

    @Override
    protected void changes(Peer peer, ChangeType type, List<Message> message) {
        // Ignore
    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {
        // Workgroups offer no shortcuts; an empty array is returned rather than null.
        return new Shortcut[0];
    }

    // Public api
    public List<WgStreamActVM> getStream(Peer peer) {
        // Each stored stream entry is converted with WgStreamActVM.create, keeping the order
        // storage returns.
        return Stream.of(getStorage(peer).getStream())
                .map(WgStreamActVM::create)
                .toList();
    }

    public void create(Peer peer, AbsContent content) {
        // Nothing is written to local storage here; rows for a new entity come only through the
        // updateMessages path.
        context().getMessagesModule().sendJson(peer, content, null, null, null, null);
    }

    public void update(Peer peer, long rid, String json) {
        context().getMessagesModule().updateJson(peer, json, rid, null);
    }

    public void delete(Peer peer, long rid) {
        // Deletion is requested by rid, and deleteMessage later removes the local row under that
        // same rid.
        context().getMessagesModule().deleteMessages(peer, new long[]{rid});
    }

    public List<WgTaskVM> getTasks(Peer peer) {
        // Reads tasks with the argument 0L and copies each model field one to one into WgTaskVM.
        return Stream.of(getStorage(peer).getTasks(0L))
                .map(model -> new WgTaskVM(
                        model.id,
                        model.senderId,
                        model.title,
                        model.description,
                        model.status,
                        model.listId,
                        model.memberId,
                        model.date))
                .toList();
    }

    public List<WgTransVM> getTransactions(Peer peer) {
        // Requests transactions with the argument 20 and flattens the type enum to its value for
        // the view model.
        return Stream.of(getStorage(peer).getTransactions(20))
                .map(model -> new WgTransVM(
                        model.id,
                        model.senderId,
                        model.type.getValue(),
                        model.amount,
                        model.title,
                        model.catId,
                        model.sourceId,
                        model.ddate,
                        model.date))
                .toList();
    }

    public List<WgTimeTrackVM> getTimeTracks(Peer peer) {
        // Time tracks are read without an argument and mapped field for field.
        return Stream.of(getStorage(peer).getTimeTracks())
                .map(model -> new WgTimeTrackVM(
                        model.id,
                        model.senderId,
                        model.startDate,
                        model.endDate,
                        model.miscellaneousDuration,
                        model.description,
                        model.date))
                .toList();
    }
}
