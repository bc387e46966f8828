/*
 * Immutable record of one list edit, built only through four static factories that fix length and
 * items for each kind. add carries the items and their count, and update carries a single item.
 * remove and move carry an empty item list.
 */
package im.actor.runtime.generic.mvvm;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a list change: items added at an index, a range removed or updated, or an item
 * moved to destIndex. Steps apply in order, each to the list the earlier ones left.
 */
public class ChangeDescription<T> {

    public enum OperationType {
        ADD, REMOVE, UPDATE, MOVE
    }

    private final OperationType operationType;
    private final int index;
    private final int length;
    /**
     * Used only by MOVE; the other factories set it to 0.
     */
    private final int destIndex;
    private final List<T> items;

    public static <T> ChangeDescription<T> add(int index, List<T> items) {
        // Length follows items.size(): adding [x, y] gives length 2.
        return new ChangeDescription<>(OperationType.ADD, index, items.size(), 0, items);
    }

    public static <T> ChangeDescription<T> remove(int index, int length) {
        // An empty list rather than null, so getItems can be read for any kind.
        return new ChangeDescription<>(OperationType.REMOVE, index, length, 0, new ArrayList<>());
    }

    public static <T> ChangeDescription<T> update(int index, T item) {
        ArrayList<T> items = new ArrayList<>();
        items.add(item);
        return new ChangeDescription<>(OperationType.UPDATE, index, 1, 0, items);
    }

    public static <T> ChangeDescription<T> move(int index, int destIndex) {
        // Length is fixed at 1: a move carries one item from index to destIndex.
        return new ChangeDescription<>(OperationType.MOVE, index, 1, destIndex, new ArrayList<>());
    }

    private ChangeDescription(OperationType operationType, int index, int length, int destIndex, List<T> items) {
        this.operationType = operationType;
        this.index = index;
        this.length = length;
        this.destIndex = destIndex;
        this.items = items;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public int getDestIndex() {
        return destIndex;
    }

    public List<T> getItems() {
        return items;
    }
}
