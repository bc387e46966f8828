/*
 * Declares a mutable filter for a displayed list, made of a filter type, included and excluded
 * peer unique ids, a group type, dialog ids and a parent id. canView answers for one item at a
 * time and is also given the full raw list.
 */
package im.actor.runtime.storage;

import im.actor.core.entity.GroupType;

import java.util.List;

public interface ListFilter {

    public void setType(FilterType type);
    public FilterType getType();

    public void setExcludePeerUniqueIds(Long[] peerIds);
    public Long[] getExcludePeerUniqueIds();

    public void setPeerUniqueIds(Long[] peerIds);
    public Long[] getPeerUniqueIds();

    public void setGroupType(GroupType type);
    public GroupType getGroupType();

    public void setDialogIds(Long[] dialogIds);
    public Long[] getDialogIds();

    public void setParentId(Long parentId);
    public Long getParentId();

    enum FilterType {

        /**
         * getValue returns the int written here. It currently matches each constant's ordinal, but
         * only this explicit value is bound to the constant.
         */
        NONE(0),
        HOME(1),
        USER_IS_MEMBER(2),
        USER_NOT_MEMBER(3),
        PRIVATE(4),
        UNREAD(5),
        SHARE(6),
        DOCUMENT(7),
        MEDIA(8);

        private final int value;

        private FilterType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    <T> boolean canView(T item, List<T> rawItems);
}
