package im.actor.runtime.generic.mvvm;

import im.actor.runtime.Runtime;
import im.actor.runtime.generic.mvvm.alg.Modification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list for the screen. Edits are applied on the main thread, in the order they were made,
 * and then told to the listeners.
 */
public class DisplayList<T> {

    public interface Listener {
        void onCollectionChanged();
    }

    public interface AndroidChangeListener<T> {
        void onCollectionChanged(AndroidListUpdate<T> modification);
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AndroidChangeListener<T>> androidListeners = new CopyOnWriteArrayList<>();
    private volatile List<T> list = new ArrayList<>();
    private ListProcessor<T> listProcessor;
    private Object processedList;

    public int getSize() {
        return list.size();
    }

    public T getItem(int index) {
        return list.get(index);
    }

    public List<T> getList() {
        return Collections.unmodifiableList(list);
    }

    public ListProcessor<T> getListProcessor() {
        return listProcessor;
    }

    public void setListProcessor(ListProcessor<T> listProcessor) {
        this.listProcessor = listProcessor;
    }

    /**
     * What the list processor gave for the current items (null without one).
     */
    public Object getProcessedList() {
        return processedList;
    }

    /**
     * Runs the list processor over the current items now (an adapter that binds before any edit).
     */
    public void forceProcessing() {
        if (listProcessor != null) {
            processedList = listProcessor.process(list, processedList);
        }
    }

    public void editList(Modification<T> modification) {
        editList(modification, null);
    }

    /**
     * Applies the edit later on the main thread; then runs callback.
     */
    public void editList(Modification<T> modification, Runnable callback) {
        Runtime.postToMainThread(() -> {
            ArrayList<T> next = new ArrayList<>(list);
            List<ChangeDescription<T>> changes = modification.modify(next);
            list = next;
            if (listProcessor != null) {
                processedList = listProcessor.process(next, processedList);
            }
            if (!changes.isEmpty()) {
                AndroidListUpdate<T> update = new AndroidListUpdate<>(changes);
                for (AndroidChangeListener<T> l : androidListeners) {
                    l.onCollectionChanged(update);
                }
                for (Listener l : listeners) {
                    l.onCollectionChanged();
                }
            }
            if (callback != null) {
                callback.run();
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addAndroidListener(AndroidChangeListener<T> listener) {
        androidListeners.addIfAbsent(listener);
    }

    public void removeAndroidListener(AndroidChangeListener<T> listener) {
        androidListeners.remove(listener);
    }
}
