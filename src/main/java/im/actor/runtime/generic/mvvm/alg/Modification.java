package im.actor.runtime.generic.mvvm.alg;

import im.actor.runtime.generic.mvvm.ChangeDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit of a list: changes sourceList in place and tells what it did.
 */
public interface Modification<T> {
    List<ChangeDescription<T>> modify(ArrayList<T> sourceList);
}
