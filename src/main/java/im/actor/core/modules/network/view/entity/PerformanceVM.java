/*
 * Summarizes one member's presents as a total duration and the latest start. It stores that pair
 * in display lists keyed by uid and sorted by the latest start. Bser tags 1 to 3 hold uid, total
 * and last date, and parse and serialize must keep the same tags.
 */
package im.actor.core.modules.network.view.entity;

import java.io.IOException;
import java.util.List;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A member's attendance in a network: the total time of the presents and the last one's start.
 */
public class PerformanceVM extends BserObject implements ListEngineItem {

    /**
     * Lets display lists make an empty instance that parse then fills.
     */
    public static final BserCreator<PerformanceVM> CREATOR = PerformanceVM::new;

    public int uid;
    public long totalTime;
    public long lastDate;

    private PerformanceVM() {
    }

    public PerformanceVM(int uid, long totalTime, long lastDate) {
        this.uid = uid;
        this.totalTime = totalTime;
        this.lastDate = lastDate;
    }

    /**
     * Example: presents (start 100, end 400) and (start 500, end 650) give a total of 300 + 150 =
     * 450 and a last date of 500. An empty list gives 0 and 0. A running present adds its time up
     * to now, so the total is fixed at the moment of creation.
     */
    public static PerformanceVM create(int uid, List<PresentVM> presents) {
        long total = 0;
        long last = 0;
        for (PresentVM p : presents) {
            total += p.getTime();
            last = Math.max(last, p.date);
        }
        return new PerformanceVM(uid, total, last);
    }

    public UserVM getUser() {
        return ActorSDKMessenger.users().get(uid);
    }

    @Override
    public long getEngineId() {
        return uid;
    }

    @Override
    public long getEngineSort() {
        return lastDate;
    }

    @Override
    public String getEngineSearch() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        uid = values.getInt(1);
        totalTime = values.getLong(2);
        lastDate = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, uid);
        writer.writeLong(2, totalTime);
        writer.writeLong(3, lastDate);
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

    @Override
    public Boolean getForcePublic() {
        return null;
    }
}
