/*
 * Decides whether a dialog, message or search result belongs in a filtered list, using a filter
 * kind plus optional narrowing fields set through the constructors or setters. canView runs its
 * checks one after another and returns false at the first one that fails, otherwise true. The
 * public isWeb flag changes which dialog group types are visible. Items that are none of the three
 * handled kinds always pass.
 */
package im.actor.core.modules.storage;

import im.actor.core.Messenger;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.SearchEntity;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.viewmodel.GroupVM;

import java.util.Arrays;
import java.util.List;

public class ListFilter implements im.actor.runtime.storage.ListFilter {

    /**
     * When false, mailbox, showcase and note dialogs are hidden by canView.
     */
    public boolean isWeb = false;
    private FilterType type;
    private GroupType groupType;
    private Long parentId;
    /**
     * For dialogIds, peerUniqueIds and excludePeerUniqueIds, null means no constraint; an empty
     * include array rejects every dialog.
     */
    private Long[] dialogIds;
    private Long[] peerUniqueIds;
    private Long[] excludePeerUniqueIds;

    public ListFilter(FilterType type, GroupType groupType, Long parentId, Long[] dialogIds, Long[] peerUniqueIds, Long[] excludePeerUniqueIds) {
        this.type = type;
        this.groupType = groupType;
        this.parentId = parentId;
        this.dialogIds = dialogIds;
        this.peerUniqueIds = peerUniqueIds;
        this.excludePeerUniqueIds = excludePeerUniqueIds;
    }

    /**
     * Kind NONE with every constraint null, so only the fixed group-type rules in canView apply to
     * dialogs.
     */
    public ListFilter() {
        this(FilterType.NONE, null, null, null, null, null);
    }

    public ListFilter(FilterType type) {
        this(type, null, null, null, null, null);
    }

    public ListFilter(FilterType type, GroupType groupType) {
        this(type, groupType, null, null, null, null);
    }

    public ListFilter(FilterType type, Long parentId) {
        this(type, null, parentId, null, null, null);
    }

    @Override
    public FilterType getType() {
        return type;
    }

    @Override
    public void setType(FilterType type) {
        this.type = type;
    }

    @Override
    public GroupType getGroupType() {
        return groupType;
    }

    @Override
    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public Long[] getDialogIds() {
        return dialogIds;
    }

    @Override
    public void setDialogIds(Long[] dialogIds) {
        this.dialogIds = dialogIds;
    }

    @Override
    public Long[] getPeerUniqueIds() {
        return peerUniqueIds;
    }

    @Override
    public void setPeerUniqueIds(Long[] peerUniqueIds) {
        this.peerUniqueIds = peerUniqueIds;
    }

    @Override
    public Long[] getExcludePeerUniqueIds() {
        return excludePeerUniqueIds;
    }

    @Override
    public void setExcludePeerUniqueIds(Long[] excludePeerUniqueIds) {
        this.excludePeerUniqueIds = excludePeerUniqueIds;
    }

    @Override
    public <T> boolean canView(final T item, List<T> all) {
        if (item instanceof Dialog) {
            Dialog dialog = (Dialog) item;
            PeerType peerType = dialog.getPeer().getPeerType();
            // This local shadows the groupType field; the field is referred to as this.groupType
            // below.
            GroupType groupType = dialog.getGroupType();

            if (type == FilterType.PRIVATE) {
                if (peerType != PeerType.PRIVATE) {
                    return false;
                }
            }
            if (type == FilterType.UNREAD) {
                if (dialog.getUnreadCount() == 0) {
                    return false;
                }
            }
            // HOME hides a non-network child dialog when its parent is also listed; for example, a
            // dialog with parentId 7 is dropped if any dialog in all has peer id 7.
            if (type == FilterType.HOME) {
                if (dialog.getParentId() != null && groupType != GroupType.NETWORK) {
                    for (Dialog anotherDialog : ((List<Dialog>) all)) {
                        if (anotherDialog.getPeer().getPeerId() == dialog.getParentId()) {
                            return false;
                        }
                    }
                }
            }
            // Sharing into a group needs a group, workgroup or channel the user is not a guest of.
            // Plain groups also need admin-edit or write rights, and channels need admin-edit
            // rights. If the group view model is not loaded (null), these rights checks are
            // skipped.
            if (type == FilterType.SHARE && peerType == PeerType.GROUP) {
                if (!(groupType == GroupType.GROUP || groupType == GroupType.WORKGROUP || groupType == GroupType.CHANNEL)) {
                    return false;
                }

                GroupVM groupVM = Messenger.getInstance().getGroups().getOrNull((long) dialog.getPeer().getPeerId());
                if (groupVM != null) {
                    if (groupVM.getIsGuest().get()) {
                        return false;
                    }
                }

                if (groupType == GroupType.GROUP && groupVM != null && !groupVM.getIsCanEditAdmins().get() && !groupVM.getIsCanWriteMessage().get()) {
                    return false;
                }

                if (groupType == GroupType.CHANNEL && groupVM != null && !groupVM.getIsCanEditAdmins().get()) {
                    return false;
                }
            }
            // A set group type keeps only dialogs of exactly that type.
            if (this.groupType != null) {
                if (this.groupType != groupType) {
                    return false;
                }
            }

            // Uses equals on the filter's Long, so a dialog with no parent fails whenever a parent
            // is required.
            if (this.parentId != null && !this.parentId.equals(dialog.getParentId())) {
                return false;
            }

            // Membership uses list contains, so each check is a linear scan over the array.
            if (this.dialogIds != null && !Arrays.asList(this.dialogIds).contains(dialog.getRid())) {
                return false;
            }

            if (this.peerUniqueIds != null && !Arrays.asList(this.peerUniqueIds).contains(dialog.getPeer().getUniqueId())) {
                return false;
            }

            // Exclusion is applied after inclusion, so an id in both arrays is rejected.
            if (this.excludePeerUniqueIds != null && Arrays.asList(this.excludePeerUniqueIds).contains(dialog.getPeer().getUniqueId())) {
                return false;
            }

            // Groups of type OTHER are never shown, whatever the filter.
            if (peerType == PeerType.GROUP) {
                if (groupType == GroupType.OTHER) {
                    return false;
                }
            }

            // Organ groups show only when requested; mailbox, showcase and note groups only on web
            if ((this.groupType != GroupType.ORGAN && groupType == GroupType.ORGAN) ||
                    (groupType == GroupType.MAILBOX && !isWeb) || (groupType == GroupType.SHOWCASE && !isWeb) ||
                    (groupType == GroupType.NOTE && !isWeb)) {
                return false;
            }

            // Signal dialogs appear only when the filter asks for the signal group type.
            if (this.groupType != GroupType.SIGNAL && groupType == GroupType.SIGNAL) {
                return false;
            }
        } else if (item instanceof Message) {
            Message message = (Message) item;
            // Messages are checked for parent first, then for content kind according to the filter
            // kind.
            if (this.parentId != null && !this.parentId.equals(message.getParentId())) {
                return false;
            }
            if (type == FilterType.DOCUMENT) {
                // Keeps document content only when it is not also video, photo or voice content.
                if (!(message.getContent() instanceof DocumentContent)
                        || message.getContent() instanceof VideoContent
                        || message.getContent() instanceof PhotoContent
                        || message.getContent() instanceof VoiceContent) {
                    return false;
                }
            }
            if (type == FilterType.MEDIA) {
                // MEDIA keeps only photo or video content.
                if (!(message.getContent() instanceof PhotoContent) && !(message.getContent() instanceof VideoContent)) {
                    return false;
                }
            }
        } else if (item instanceof SearchEntity) {
            // Search results are narrowed only by the PRIVATE kind; the other fields are ignored.
            PeerType peerType = ((SearchEntity) item).getPeer().getPeerType();
            if (type == FilterType.PRIVATE) {
                if (peerType != PeerType.PRIVATE) {
                    return false;
                }
            }
        }
        // Reached only when no check above rejected the item.
        return true;
    }
}
