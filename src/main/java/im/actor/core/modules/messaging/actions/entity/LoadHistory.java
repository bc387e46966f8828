/*
 * Mutable progress shared by history loads: a position flag, expected and loaded counts,
 * completion and cancellation flags, the last request id and a retry counter. Subclasses supply
 * identity through equals and hashCode and may override getAdjustedLastLoadedFlag to give a
 * default position. Nullable wrapper fields mean the value is not known yet.
 */
package im.actor.core.modules.messaging.actions.entity;

public abstract class LoadHistory {
    /**
     * Opaque position cursor; null until set by a constructor or setter.
     */
    private Long lastLoadedFlag;
    private Integer messageCount;
    private Integer loadedCount;
    private boolean isLoadCompleted;
    private Long lastRequestId;
    private boolean isCancelled;
    /**
     * Retry counter starting at zero, changed only by increaseTries and resetTries.
     */
    private int tries = 0;

    public LoadHistory() {
    }

    public LoadHistory(Long lastLoadedFlag, Integer messageCount, Integer loadedCount, boolean isLoadCompleted) {
        this.lastLoadedFlag = lastLoadedFlag;
        this.messageCount = messageCount;
        this.loadedCount = loadedCount;
        this.isLoadCompleted = isLoadCompleted;
    }

    public Long getLastLoadedFlag() {
        return lastLoadedFlag;
    }

    /**
     * The base has no default position, so a null flag raises IllegalArgumentException rather than
     * failing while unboxing.
     */
    public long getAdjustedLastLoadedFlag() {
        if (lastLoadedFlag == null) {
            throw new IllegalArgumentException("lastLoadedFlag is Illegal");
        }
        return lastLoadedFlag;
    }

    public void setLastLoadedFlag(Long lastLoadedFlag) {
        this.lastLoadedFlag = lastLoadedFlag;
    }

    public Integer getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    public Integer getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(Integer loadedCount) {
        this.loadedCount = loadedCount;
    }

    public void appendLoadCount(int loadedCount) {
        // An unknown count is treated as zero before adding: null plus 20 stores 20, and another
        // 15 then gives 35.
        setLoadedCount((getLoadedCount() != null ? getLoadedCount() : 0) + loadedCount);
    }

    public boolean isLoadCompleted() {
        return isLoadCompleted;
    }

    public void setLoadCompleted(boolean loadCompleted) {
        isLoadCompleted = loadCompleted;
    }

    public Long getLastRequestId() {
        return lastRequestId;
    }

    public void setLastRequestId(Long lastRequestId) {
        this.lastRequestId = lastRequestId;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public int getTries() {
        return tries;
    }

    public void increaseTries() {
        this.tries++;
    }

    public void resetTries() {
        this.tries = 0;
    }
}
