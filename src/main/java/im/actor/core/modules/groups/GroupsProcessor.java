/*
 * Filters incoming sequence updates for group-related types and hands those to the groups module's
 * router, returning the router's promise. process is the only method with behaviour, since run
 * does nothing. Updates of any other type get null instead of a promise.
 */
package im.actor.core.modules.groups;

import im.actor.core.api.updates.UpdateAccountNumberChanged;
import im.actor.core.api.updates.UpdateGroupAboutChanged;
import im.actor.core.api.updates.UpdateGroupAccessInParentChanged;
import im.actor.core.api.updates.UpdateGroupAvatarChanged;
import im.actor.core.api.updates.UpdateGroupDeleted;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateGroupFullExtChanged;
import im.actor.core.api.updates.UpdateGroupFullPermissionsChanged;
import im.actor.core.api.updates.UpdateGroupHistoryShared;
import im.actor.core.api.updates.UpdateGroupIsNotificationTextHiddenChanged;
import im.actor.core.api.updates.UpdateGroupMemberChanged;
import im.actor.core.api.updates.UpdateGroupMemberDiff;
import im.actor.core.api.updates.UpdateGroupMemberRoleChanged;
import im.actor.core.api.updates.UpdateGroupMembersBecameAsync;
import im.actor.core.api.updates.UpdateGroupMembersCountChanged;
import im.actor.core.api.updates.UpdateGroupMembersUpdated;
import im.actor.core.api.updates.UpdateGroupOwnerChanged;
import im.actor.core.api.updates.UpdateGroupParentIdChanged;
import im.actor.core.api.updates.UpdateGroupPermissionsChanged;
import im.actor.core.api.updates.UpdateGroupShortNameChanged;
import im.actor.core.api.updates.UpdateGroupTitleChanged;
import im.actor.core.api.updates.UpdateGroupTopicChanged;
import im.actor.core.api.updates.UpdateGroupVerifiedInfoChanged;
import im.actor.core.api.updates.UpdateMeetEnded;
import im.actor.core.api.updates.UpdateMeetStarted;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.promise.Promise;

/**
 * Extends AbsModule to reach the module context through context(); it keeps no state of its own.
 */
public class GroupsProcessor extends AbsModule implements SequenceProcessor {

    public GroupsProcessor(ModuleContext context) {
        super(context);
    }

    /**
     * Has no startup work; all handling happens per update in process.
     */
    @Override
    public void run() {

    }

    /**
     * Checks the update against a fixed list of 25 group, account-number and meeting update
     * classes; a match is passed to the router unchanged and its promise is returned, so
     * completion is up to the router.
     */
    @Override
    public Promise<im.actor.runtime.actors.messages.Void> process(Update update) {
        if (update instanceof UpdateGroupTitleChanged ||
                update instanceof UpdateGroupMemberChanged ||
                update instanceof UpdateGroupAvatarChanged ||
                update instanceof UpdateGroupPermissionsChanged ||
                update instanceof UpdateGroupDeleted ||
                update instanceof UpdateGroupExtChanged ||
                update instanceof UpdateGroupParentIdChanged ||
                update instanceof UpdateGroupAccessInParentChanged ||
                update instanceof UpdateGroupMembersUpdated ||
                update instanceof UpdateGroupMemberRoleChanged ||
                update instanceof UpdateGroupMemberDiff ||
                update instanceof UpdateGroupMembersBecameAsync ||
                update instanceof UpdateGroupMembersCountChanged ||
                update instanceof UpdateGroupShortNameChanged ||
                update instanceof UpdateGroupAboutChanged ||
                update instanceof UpdateGroupTopicChanged ||
                update instanceof UpdateGroupOwnerChanged ||
                update instanceof UpdateGroupHistoryShared ||
                update instanceof UpdateGroupFullPermissionsChanged ||
                update instanceof UpdateGroupVerifiedInfoChanged ||
                update instanceof UpdateAccountNumberChanged ||
                update instanceof UpdateGroupFullExtChanged ||
                update instanceof UpdateMeetStarted ||
                update instanceof UpdateMeetEnded ||
                update instanceof UpdateGroupIsNotificationTextHiddenChanged) {

            // The router is looked up through context() on each call rather than stored.
            return context().getGroupsModule().getRouter().onUpdate(update);
        } else {
            // Null is returned, not a completed promise, so a caller must check for null before
            // chaining on the result.
            return null;
        }
    }
}
