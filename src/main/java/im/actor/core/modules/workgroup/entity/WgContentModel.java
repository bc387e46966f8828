package im.actor.core.modules.workgroup.entity;

/**
 * A workgroup record opened for editing: the random id of its message and its parsed content.
 */
public class WgContentModel<T> {

    public long rid;
    public T content;
}
