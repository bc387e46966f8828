package im.actor.core.modules.storage;

import im.actor.core.Messenger;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.DialogBuilder;
import im.actor.core.entity.PeerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps a parent dialog (a network, an organ...) sorted by its newest child: when a dialog with a
 * parent gets newer, its parent's dialog moves up with it. Other items are left as they are.
 */
public class ListFilterModule implements im.actor.runtime.storage.ListFilterModule {

    private final Messenger messenger;

    public ListFilterModule(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * All items, parents sorted by their newest child.
     */
    @Override
    public <T> ArrayList<T> updateParentsSortKey(List<T> items) {
        ArrayList<T> res = new ArrayList<>(items);
        List<T> changed = updateParentsSortKey(items, items);
        for (T c : changed) {
            res.set(res.indexOf(findSame(res, (Dialog) c)), c);
        }
        return res;
    }

    /**
     * The parents among items that newItems make newer, with their new sort key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> updateParentsSortKey(List<T> newItems, List<T> items) {
        ArrayList<T> res = new ArrayList<>();
        HashMap<Integer, Dialog> parents = new HashMap<>();
        for (T item : items) {
            if (item instanceof Dialog && ((Dialog) item).getPeer().getPeerType() == PeerType.GROUP) {
                parents.put(((Dialog) item).getPeer().getPeerId(), (Dialog) item);
            }
        }
        for (T item : newItems) {
            if (!(item instanceof Dialog) || ((Dialog) item).getParentId() == null) {
                continue;
            }
            Dialog child = (Dialog) item;
            Dialog parent = parents.get(child.getParentId().intValue());
            if (parent != null && parent.getSortDate() < child.getSortDate()) {
                Dialog moved = new DialogBuilder(parent).setSortKey(child.getSortDate()).createDialog();
                parents.put(parent.getPeer().getPeerId(), moved);
                res.remove(findSame(res, parent));
                res.add((T) moved);
            }
        }
        return res;
    }

    private static <T> T findSame(List<T> list, Dialog dialog) {
        for (T item : list) {
            if (item instanceof Dialog && ((Dialog) item).getPeer().equals(dialog.getPeer())) {
                return item;
            }
        }
        return null;
    }
}
