package im.actor.core.modules.workspace;

import com.google.gson.Gson;

import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.workspace.storage.EventModel;
import im.actor.core.modules.workspace.storage.EventType;
import im.actor.core.modules.workspace.util.CalendarSynchronizer;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.storage.KeyValueRecord;
import im.actor.runtime.storage.KeyValueStorage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The dated items of the group-type modules (tasks, meetings, exams, decisions) as events: kept
 * here, and mirrored into the phone's calendar while calendar sync is on.
 */
public class WorkspaceModule extends AbsModule {

    private final KeyValueStorage events;
    private final Gson gson = new Gson();
    private CalendarSynchronizer synchronizer;
    private MutableLiveData<List<EventModel>> eventsLive;

    public WorkspaceModule(ModuleContext context) {
        super(context);
        events = Storage.createKeyValue(storageName("workspace_events"));
    }

    private synchronized CalendarSynchronizer synchronizer() {
        if (synchronizer == null) {
            synchronizer = new CalendarSynchronizer(AndroidContext.getContext());
        }
        return synchronizer;
    }

    private static long key(long peerUniqueId, long randomId, EventType type) {
        return (peerUniqueId * 31 + randomId) * 31 + type.getId();
    }

    public void addOrUpdateEvent(EventModel event) {
        events.addOrUpdateItem(key(event.getPeerUniqueId(), event.getRandomId(), event.getType()),
                gson.toJson(event).getBytes(StandardCharsets.UTF_8), null, null);
        synchronizer().addOrUpdateEvent(event);
        notifyEvents();
    }

    public void removeEvent(long peerUniqueId, long randomId, EventType type) {
        events.removeItem(key(peerUniqueId, randomId, type));
        synchronizer().removeEvent(peerUniqueId, randomId, type);
        notifyEvents();
    }

    /**
     * Every kept event, renewed on each change (the workspace calendar reads it).
     */
    public synchronized LiveData<List<EventModel>> getEventsLive() {
        if (eventsLive == null) {
            eventsLive = new MutableLiveData<>(allEvents());
        }
        return eventsLive;
    }

    private synchronized void notifyEvents() {
        if (eventsLive != null) {
            eventsLive.postValue(allEvents());
        }
    }

    public void removePeerEvents(long peerUniqueId) {
        for (EventModel e : allEvents()) {
            if (e.getPeerUniqueId() == peerUniqueId) {
                removeEvent(e.getPeerUniqueId(), e.getRandomId(), e.getType());
            }
        }
    }

    /**
     * Calendar sync was turned on: every kept event goes into the calendar.
     */
    public void onSyncEnabledSynced() {
        for (EventModel e : allEvents()) {
            synchronizer().addOrUpdateEvent(e);
        }
    }

    /**
     * Calendar sync was turned off: the app's events leave the calendar (and stay kept here).
     */
    public void onSyncDisabledSynced() {
        synchronizer().removeAllEvents();
    }

    /**
     * Signing out: the app's events leave the calendar.
     */
    public void clearAllSyncedEvents() {
        synchronizer().removeAllEvents();
    }

    private ArrayList<EventModel> allEvents() {
        ArrayList<EventModel> res = new ArrayList<>();
        for (KeyValueRecord r : events.loadAllItems()) {
            res.add(gson.fromJson(new String(r.getData(), StandardCharsets.UTF_8), EventModel.class));
        }
        return res;
    }
}
