package im.actor.runtime.generic.mvvm;

import java.util.List;

/**
 * Prepares data for a list after each edit; previous is what it gave last time.
 */
public interface ListProcessor<T> {
    Object process(List<T> items, Object previous);
}
