package im.actor.runtime.generic.mvvm;

import java.util.List;

/**
 * The steps of one edit of a DisplayList, as Android adapters apply them.
 */
public class AndroidListUpdate<T> {

    private final List<ChangeDescription<T>> changes;

    public AndroidListUpdate(List<ChangeDescription<T>> changes) {
        this.changes = changes;
    }

    public List<ChangeDescription<T>> getChanges() {
        return changes;
    }
}
