/*
 * Keeps a registry of shortcuts keyed by their key and tagged with a GroupType, and separately
 * asks the module that matches a group's type for that group's shortcuts. addShortcut and
 * addShortcuts insert only unseen keys and set the group type on the shortcut object itself, while
 * removeShortcutGroup drops every entry carrying a given type. getShortcuts never reads the
 * registry: it builds a group Peer from the view model's id and delegates to one messenger module
 * chosen by group type.
 */
package im.actor.core.modules.groups;

import android.app.Activity;

import com.annimon.stream.Stream;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupShortcuts {

    public static final String SHORTCUT_TO_GROUP_INFO = "GROUP_INFO";

    /**
     * Maps a shortcut key to its shortcut; there is one entry per key, and the first shortcut
     * added for a key wins.
     */
    private final HashMap<String, Shortcut> shortcuts = new HashMap<>();

    /**
     * A duplicate key is ignored entirely, including the setGroupType call, so the existing entry
     * keeps its type; for example adding key X as FORM and then as PROJECT leaves it FORM.
     */
    public void addShortcut(Shortcut shortcut, GroupType groupType) {
        if (!shortcuts.containsKey(shortcut.key)) {
            shortcut.setGroupType(groupType);
            shortcuts.put(shortcut.key, shortcut);
        }
    }

    /**
     * An unknown key is a no-op.
     */
    public void removeShortcut(String key) {
        if (shortcuts.containsKey(key)) {
            shortcuts.remove(key);
        }
    }

    /**
     * Types are compared by reference, which is how enum constants compare; matches are collected
     * into a list first so the map is not modified while its entries are being streamed.
     */
    public void removeShortcutGroup(GroupType groupType) {
        List<Shortcut> shortcuts = Stream.of(this.shortcuts)
                .filter(element -> groupType == element.getValue().getGroupType())
                .map(Map.Entry::getValue)
                .toList();
        for (Shortcut shortcut : shortcuts) {
            removeShortcut(shortcut.key);
        }
    }

    /**
     * A null array adds nothing; each element goes through addShortcut, so duplicate keys within
     * one call or across calls are skipped.
     */
    public void addShortcuts(Shortcut[] shortcuts, GroupType groupType) {
        if (shortcuts != null) {
            for (Shortcut shortcut : shortcuts) {
                addShortcut(shortcut, groupType);
            }
        }
    }

    /**
     * Returns null for any group type without a case below; otherwise it returns the selected
     * module's array as given, with the activity and group peer passed through to that module.
     */
    public Shortcut[] getShortcuts(Activity activity, GroupVM groupVM, String parent) {
        Peer peer = Peer.group(groupVM.getId());
        Shortcut[] submittedShortcuts = null;

        switch (groupVM.getGroupType()) {
            case FINANCE:
                submittedShortcuts = ActorSDKMessenger.messenger().getFinanceModule().getGroupShortcuts(activity, peer);
                break;
            case PROJECT:
                submittedShortcuts = ActorSDKMessenger.messenger().getProjectModule().getGroupShortcuts(activity, peer);
                break;
            case FORM:
                submittedShortcuts = ActorSDKMessenger.messenger().getFormModule().getGroupShortcuts(activity, peer);
                break;
            case ORGAN:
                submittedShortcuts = ActorSDKMessenger.messenger().getOrganModule().getGroupShortcuts(activity, peer);
                break;
            case NETWORK:
                submittedShortcuts = ActorSDKMessenger.messenger().getNetworkModule().getGroupShortcuts(activity, peer);
                break;
            case MAILBOX:
                submittedShortcuts = ActorSDKMessenger.messenger().getMailboxModule().getGroupShortcuts(activity, peer);
                break;
            case SHOWCASE:
                submittedShortcuts = ActorSDKMessenger.messenger().getShowcaseModule().getGroupShortcuts(activity, peer);
                break;
            case MEETING:
                submittedShortcuts = ActorSDKMessenger.messenger().getMeetingModule().getGroupShortcuts(activity, peer);
                break;
            case EXAM:
                submittedShortcuts = ActorSDKMessenger.messenger().getExamModule().getGroupShortcuts(activity, peer);
                break;
            case SURVEY:
                submittedShortcuts = ActorSDKMessenger.messenger().getSurveyModule().getGroupShortcuts(activity, peer);
                break;
            case SHOP:
                submittedShortcuts = ActorSDKMessenger.messenger().getShopModule().getGroupShortcuts(activity, peer);
                break;
            case FORUM:
                submittedShortcuts = ActorSDKMessenger.messenger().getForumModule().getGroupShortcuts(activity, peer);
                break;
            case WEBCHANNEL:
                submittedShortcuts = ActorSDKMessenger.messenger().getWebModule().getGroupShortcuts(activity, peer);
                break;
            case NOTE:
                submittedShortcuts = ActorSDKMessenger.messenger().getNoteModule().getGroupShortcuts(activity, peer);
                break;
        }
        return submittedShortcuts;
    }
}
