package im.actor.runtime.bser;

/**
 * Makes a blank object for storage to fill through parse.
 */
public interface BserCreator<T extends BserObject> {
    T createInstance();
}
