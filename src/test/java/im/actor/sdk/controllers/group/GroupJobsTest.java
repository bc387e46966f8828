/*
 * Robolectric UI tests that drive the group screens as the app's signed-in user against a server
 * started once per class. Other members are separate messengers obtained from friend. Each test
 * builds its group through the core API, opens a screen by intent, and acts on views by clicks,
 * typed text or menu items. It then polls with waitUntil until the effect appears on another
 * member's messenger or on the screen. The static account number is set in @BeforeClass and read
 * by the @Before sign-in, so server startup must precede every test. Private helpers find laid-out
 * rows, open a member's long-press menu and read the selection bar.
 */
package im.actor.sdk.controllers.group;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.AndroidMessenger;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.group.account.GroupAccountManagementActivity;
import im.actor.sdk.controllers.group.reactions.ReactionManagementActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.adapters.ContextMenuItem;
import link.zamin.balonet.Application;
import link.zamin.balonet.LauncherActivity;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs C1-C5 and D1's group info tabs through the group screens, as the signed-in user of the app,
 * against the server replacement; the other members are accounts signed in through the core.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class GroupJobsTest {

    /**
     * Account number returned by startServer; it is parsed as a long when signing in.
     */
    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        account = startServer();
    }

    /**
     * The app's user, signed in through the core (the sign-in screens are AppDriver's own test).
     */
    @Before
    public void signedIn() throws Exception {
        // Signs in only when the messenger holds no session, so a session left by an earlier test
        // in the class is reused.
        if (!me().isLoggedIn()) {
            await(me().signIn(Long.parseLong(account), "00000", "Me"));
        }
    }

    private static AndroidMessenger me() {
        return ActorSDKMessenger.messenger();
    }

    /**
     * The fragment currently in content_frame, or null if none is attached.
     */
    private static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Delivers a menu item with the given id straight to the current fragment, as a toolbar tap
     * would. idle then runs the work it posts.
     */
    private static void next(FragmentActivity activity, int item) {
        screen(activity).onOptionsItemSelected(new RoboMenuItem(item));
        idle();
    }

    /**
     * Collects each messenger's uid and has the app user create a plain group named "Team" with
     * them. It returns the new group id; with no arguments the group has no invited members.
     */
    private static int group(AndroidMessenger... members) throws Exception {
        int[] uids = new int[members.length];
        for (int i = 0; i < members.length; i++) {
            uids[i] = members[i].myUid();
        }
        return await(me().createGroup("Team", null, uids, GroupType.GROUP.getApiGroupType(), null, null, null));
    }

    /**
     * Every caller passes "group_id" as the extra key.
     */
    private static <T extends FragmentActivity> T open(Class<T> cls, int gid, String extra) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(extra, gid));
    }

    /**
     * Reads the first page of up to 100 members as messenger m sees them, and returns false if uid
     * is not listed. The checked exception is wrapped so the method can be called from polling
     * lambdas.
     */
    private static boolean isAdmin(AndroidMessenger m, int gid, int uid) {
        try {
            for (GroupMember member : await(m.loadMembers(gid, 100, null, null)).getMembers()) {
                if (member.getUid() == uid) {
                    return member.isAdministrator();
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * C1: from the compose button a project is named and a member found by name is added; the
     * project is in that member's chats, with its type.
     */
    @Test
    public void c1ProjectFromTheComposeButtonReachesTheMember() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        // Waits up to 60 s for the launcher to hand over to the main screen.
        RootActivity root = follow(RootActivity.class, 60000);
        AndroidMessenger bob = friend("Bob");
        // The compose button opens a dialog; tapping the option labelled with the project string
        // opens group creation.
        root.findViewById(R.id.fabButton).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), root.getString(R.string.project));
        CreateGroupActivity create = follow(CreateGroupActivity.class, 10000);

        ((EditText) create.findViewById(R.id.createGroupTitleTIET)).setText("Roadmap");
        next(create, R.id.next);
        // Waits for the type step to replace the name step in content_frame. Otherwise the second
        // next would be delivered to the name step again.
        waitUntil("the group type step", 20000, () -> screen(create) instanceof GroupTypeFragment);
        next(create, R.id.next);
        waitUntil("the members step", 20000, () -> create.findViewById(R.id.searchField) != null);
        ((EditText) create.findViewById(R.id.searchField)).setText("Bob");
        // tapRow skips the search field, which also holds the typed name.
        tapRow(create, "Bob");
        next(create, R.id.done);

        // Checked from the invited member's chat list, matching both the title and the PROJECT
        // type.
        waitUntil("the project in Bob's chats", 30000, () -> {
            for (Dialog d : bob.getModuleContext().getMessagesModule().getDialogsEngine().getItems()) {
                if ("Roadmap".equals(d.getDialogTitle()) && d.getGroupType() == GroupType.PROJECT) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * C2: a member is invited from the add-member screen, then made admin from the group info's
     * members tab, whose laid-out row offers remove, admin, guest and block.
     */
    @Test
    public void c2InvitedMemberIsMadeAdmin() throws Exception {
        AndroidMessenger bob = friend("Bob");
        AndroidMessenger carol = friend("Carol");
        // The group starts with the first friend only; the second is added through the screen.
        int gid = group(bob);

        AddMemberActivity add = open(AddMemberActivity.class, gid, "group_id");
        ((EditText) add.findViewById(R.id.searchField)).setText("Carol");
        tapRow(add, "Carol");
        next(add, R.id.done);
        // Short-circuit order matters: getGroup is read only once the group is known to that
        // member.
        waitUntil("Carol in the group", 20000, () -> carol.getGroups().getOrNull(gid) != null
                && carol.getGroup(gid).isMember().get());

        ActorSDK.sharedActor().startGroupInfoActivity(RuntimeEnvironment.getApplication(), Peer.group(gid));
        // Long-presses the member's row, clicks the menu action with id 5 and returns the ids that
        // were visible.
        List<Long> offered = memberAction(follow(GroupInfoActivity.class, 10000), "Carol", 5);
        // On failure, the message lists the ids actually offered.
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList(3L, 5L, 6L, 8L)));
        waitUntil("Carol an admin", 20000, () -> isAdmin(bob, gid, carol.myUid()));
    }

    /**
     * C2: a member blocked from the members list is listed under the group info's blocked members,
     * then unblocked and invited again from there.
     */
    @Test
    public void c2BlockedMemberIsListedAndUnblocked() throws Exception {
        AndroidMessenger carol = friend("Carol");
        int gid = group(carol);
        // Waits until the group reaches the member, so the later isMember reads have a group to
        // check.
        waitUntil("the group at Carol's", 20000, () -> carol.getGroups().getOrNull(gid) != null);
        ActorSDK.sharedActor().startGroupInfoActivity(RuntimeEnvironment.getApplication(), Peer.group(gid));
        GroupInfoActivity info = follow(GroupInfoActivity.class, 10000);
        // Action 8 takes the member out of the group, as the following wait checks.
        memberAction(info, "Carol", 8);
        waitUntil("Carol out of the group", 20000, () -> !carol.getGroup(gid).isMember().get());

        info.findViewById(R.id.groupInfoBlockedMembersTV).performClick();
        // On the blocked-members screen, action 10 brings the member back, as the following wait
        // checks.
        memberAction(follow(GroupBlockedMembersActivity.class, 10000), "Carol", 10);
        waitUntil("Carol back in the group", 20000, () -> carol.getGroup(gid).isMember().get());
    }

    /**
     * C2: a position set on a network's member list shows on the member's row at once.
     */
    @Test
    public void c2PositionShowsOnTheRowAtOnce() throws Exception {
        AndroidMessenger carol = friend("Carol");
        // Built as a NETWORK-type group, whose member list is the one this test covers.
        int gid = await(me().createGroup("Net", null, new int[]{carol.myUid()}, GroupType.NETWORK.getApiGroupType(), null, null, null));
        ActorSDK.sharedActor().startGroupInfoActivity(RuntimeEnvironment.getApplication(), Peer.group(gid));
        GroupInfoActivity info = follow(GroupInfoActivity.class, 10000);
        // Action 7 opens a dialog with a text input.
        memberAction(info, "Carol", 7);
        // Lets the dialog show before it is fetched as the latest one.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Lead");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the same activity without reopening it, so the position must appear without a
        // reload.
        waitUntil("the position on Carol's row", 20000, () -> findText(info, "Lead") != null);
    }

    /**
     * Long-presses the member's row of the laid-out list and picks the action of the id in its
     * menu; returns the ids of the actions the menu shows.
     */
    private static List<Long> memberAction(FragmentActivity members, String name, int id) {
        View list = members.findViewById(R.id.memberList);
        // Each round scrolls half the list's height if the name is absent. A row counts only once
        // it has a height, since a view can exist before it has been measured.
        waitUntil(name + "'s row laid out", 20000, () -> {
            if (findText(members, name) == null) {
                // scroll on to the row as a user would
                list.scrollBy(0, list.getHeight() / 2);
            }
            return findText(members, name) != null && findText(members, name).getHeight() > 0;
        });
        View row = findText(members, name);
        // Climbs from the matched TextView to its nearest long-clickable ancestor, which handles
        // the long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Lets the bottom sheet show before its list is read.
        idle();
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetList);
        List<Long> shown = new ArrayList<>();
        // Hidden entries stay in the adapter, so only items marked visible are reported.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (((ContextMenuItem) actions.getAdapter().getItem(i)).isVisible()) {
                shown.add(actions.getAdapter().getItemId(i));
            }
        }
        // Clicks every item whose id matches, passing a freshly built view as the clicked child.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (actions.getAdapter().getItemId(i) == id) {
                actions.performItemClick(actions.getAdapter().getView(i, null, actions), i, id);
            }
        }
        return shown;
    }

    /**
     * C3: a member sees a document sent in the group in its info screen's Files tab, mutes the
     * group there, then leaves it and its chat.
     */
    @Test
    public void c3GroupInfoMutesAndLeaves() throws Exception {
        AndroidMessenger alice = friend("Alice");
        // The other account creates the group with the app user as member, so the app user is not
        // its owner.
        int gid = await(alice.createGroup("Team", null, new int[]{me().myUid()}, GroupType.GROUP.getApiGroupType(),
                null, null, null));
        waitUntil("the group here", 20000, () -> me().getGroups().getOrNull(gid) != null);
        java.io.File doc = java.io.File.createTempFile("minutes", ".pdf");
        java.nio.file.Files.write(doc.toPath(), new byte[100]);
        // 78 is passed with the document. The d1 test later reads this same value back as the
        // message to scroll to.
        alice.sendDocument(Peer.group(gid), doc.getPath(), 78L, null, null);
        ActorSDK.sharedActor().startGroupInfoActivity(RuntimeEnvironment.getApplication(), Peer.group(gid));
        // Built through a controller, from the intent waitStarted returns, so the activity can be
        // recreated later.
        ActivityController<GroupInfoActivity> shown = Robolectric.buildActivity(GroupInfoActivity.class, waitStarted(10000)).setup();
        tap(shown.get().getWindow().getDecorView(), shown.get().getString(R.string.sharedContentTabs_files));
        // a rotation to a phone's landscape: the screen is built again and shows its tabs, which work
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land");
        GroupInfoActivity info = shown.recreate().get();
        // D1: the document a member sent is listed in the Files tab
        tap(info.getWindow().getDecorView(), info.getString(R.string.sharedContentTabs_files));
        waitUntil("the document in the files tab", 20000, () -> findText(info, doc.getName()) != null);

        info.findViewById(R.id.groupInfoNotificationsContLL).performClick();
        // Checked right after the click, with no wait.
        assertFalse(me().isNotificationsEnabled(Peer.group(gid)));

        info.findViewById(R.id.groupInfoLeaveTV).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("only Alice left", 20000, () -> {
            try {
                // Counted from the creator's side: one remaining member means the app user left.
                return await(alice.loadMembers(gid, 100, null, null)).getMembers().size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the member is back on the main screen, and the group's chat is gone
        follow(RootActivity.class, 15000);
        // A null dialog for the group's unique id means its chat row is gone.
        waitUntil("the chat gone", 20000, () -> me().getModuleContext().getMessagesModule().getDialogsEngine()
                .getValue(Peer.group(gid).getUniqueId()) == null);
    }

    /**
     * D1: in group info an empty tab says so; cells and rows show no selection box until a long press,
     * which counts media cells in the selection bar (1, then 2), and Forward sends both to a picked chat;
     * the bar's close and leaving the tab clear the selection; a file row's "open in chat" opens the chat
     * at its message.
     */
    @Test
    public void d1SharedMediaSelectionForwardsAndOpensInChat() throws Exception {
        AndroidMessenger alice = friend("Alice");
        AndroidMessenger bob = friend("Bob");
        // Gives the app user a chat with this friend, which the forward sheet later lists.
        bob.sendMessage(Peer.user(me().myUid()), "hi");
        int gid = await(alice.createGroup("Team", null, new int[]{me().myUid()}, GroupType.GROUP.getApiGroupType(),
                null, null, null));
        // Maps the png extension to image/png, so the sent files get that type under Robolectric.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        for (String name : new String[]{"sea", "hill"}) {
            java.io.File pic = java.io.File.createTempFile(name, ".png");
            // An 8x8 bitmap written out as a real PNG file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                    new java.io.FileOutputStream(pic));
            alice.sendUri(Peer.group(gid), Uri.fromFile(pic), "Brightline", null, null, null, null, null);
        }
        java.io.File doc = java.io.File.createTempFile("minutes", ".pdf");
        java.nio.file.Files.write(doc.toPath(), new byte[100]);
        alice.sendDocument(Peer.group(gid), doc.getPath(), 78L, null, null);
        // The expected count of 3 covers both pictures along with the document.
        waitUntil("the three files here", 20000, () -> me().getConversationEngine(Peer.group(gid)).getItems().stream()
                .filter(m -> m.getContent() instanceof DocumentContent).count() == 3);

        ActorSDK.sharedActor().startGroupInfoActivity(RuntimeEnvironment.getApplication(), Peer.group(gid));
        GroupInfoActivity info = follow(GroupInfoActivity.class, 10000);
        View screen = info.getWindow().getDecorView();
        // Nothing audio was sent, so this tab must be empty.
        tap(screen, info.getString(R.string.sharedContentTabs_music));
        // The empty label must be shown, have a width and read exactly the empty string resource.
        waitUntil("the empty tab's word", 20000, () -> find(screen, TextView.class).stream().anyMatch(v -> v.getId()
                == R.id.documentFragmentEmptyTV && v.isShown() && v.getWidth() > 0 && info.getString(R.string.empty).contentEquals(v.getText())));
        tap(screen, info.getString(R.string.sharedContentTabs_media));
        List<View> cells = laidOut(screen, R.id.mediaFragmentPicFV, 2);
        // No selection box may show before a long press.
        assertFalse(boxShown(screen));
        cells.get(0).performLongClick();
        waitUntil("the bar with 1", 10000, () -> selected(screen, 1));
        cells.get(1).performLongClick();
        waitUntil("the bar with 2", 10000, () -> selected(screen, 2));
        GroupInfoFragment fragment = (GroupInfoFragment) screen(info);
        // The first selected action is Forward; it opens a sheet for picking a chat.
        fragment.getTabsFragment().getSelectedActions().get(0).getView().performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "Bob");
        sheet.findViewById(R.id.forwardSendBtn).performClick();
        // Two photos must reach the friend's chat with the app user.
        waitUntil("Bob receives both pictures", 20000, () -> bob.getConversationEngine(Peer.user(me().myUid()))
                .getItems().stream().filter(m -> m.getContent() instanceof PhotoContent).count() == 2);

        // Forwarding ends selection mode.
        waitUntil("the bar gone", 10000, () -> !screen.findViewById(R.id.SelectedCounterLLC).isShown());
        laidOut(screen, R.id.mediaFragmentPicFV, 2).get(0).performLongClick();
        waitUntil("the bar with 1", 10000, () -> selected(screen, 1));
        laidOut(screen, R.id.closeIV, 1).get(0).performClick();
        // Checks that both the bar view and the fragment's selection state are cleared.
        waitUntil("the bar closed", 10000, () -> !screen.findViewById(R.id.SelectedCounterLLC).isShown()
                && fragment.getSelectedCount().getValue() == 0 && fragment.getSelectedMessages().isEmpty());
        laidOut(screen, R.id.mediaFragmentPicFV, 2).get(0).performLongClick();
        waitUntil("the bar with 1", 10000, () -> selected(screen, 1));
        // Switching tabs with one item selected must also clear the selection.
        tap(screen, info.getString(R.string.sharedContentTabs_files));
        waitUntil("the selection cleared", 10000, () -> !screen.findViewById(R.id.SelectedCounterLLC).isShown()
                && fragment.getSelectedCount().getValue() == 0 && fragment.getSelectedMessages().isEmpty());

        List<View> rows = laidOut(screen, R.id.fileFV, 1);
        assertFalse(boxShown(screen));
        rows.get(0).performLongClick();
        waitUntil("the bar with 1", 10000, () -> selected(screen, 1));
        // The second selected action opens the chat, and the started intent is read next.
        fragment.getTabsFragment().getSelectedActions().get(1).getView().performClick();
        Intent chat = waitStarted(10000);
        assertEquals(Peer.group(gid).getUniqueId(), chat.getLongExtra("chat_peer", 0));
        // The scroll target is the 78 passed to sendDocument.
        assertEquals(78L, chat.getLongExtra("message_id_to_scroll", 0));
    }

    /**
     * The shown views of the id with a height, waiting for at least count of them.
     */
    private static List<View> laidOut(View screen, int id, int count) {
        List<View> res = new ArrayList<>();
        waitUntil(count + " laid-out views", 20000, () -> {
            // Cleared each round so a retry does not append duplicates. The list from the round
            // that met the count is returned.
            res.clear();
            for (View v : find(screen, View.class)) {
                if (v.getId() == id && v.isShown() && v.getHeight() > 0) {
                    res.add(v);
                }
            }
            return res.size() >= count;
        });
        return res;
    }

    /**
     * A media cell's or file row's selection box shows.
     */
    private static boolean boxShown(View screen) {
        // Three ids are checked because cells and file rows use different box ids, including two
        // spellings of the file one.
        return find(screen, View.class).stream().anyMatch(v -> v.isShown() && (v.getId() == R.id.mediaSelectCB
                || v.getId() == R.id.fileSelectCB || v.getId() == R.id.FileSelectCB));
    }

    /**
     * The selection bar shows with the count.
     */
    private static boolean selected(View screen, int count) {
        TextView counter = screen.findViewById(R.id.selectedCountTv);
        // Compared with LayoutUtil.formatNumber, so the digits match however the app renders them.
        return counter.isShown() && LayoutUtil.formatNumber(count).contentEquals(counter.getText());
    }

    /**
     * C4: the owner gives the group a public link and lets members edit its info; a member sees both.
     */
    @Test
    public void c4TypeAndPermissionsReachMembers() throws Exception {
        AndroidMessenger bob = friend("Bob");
        int gid = group(bob);
        // Built from the group id, so each group asks for a different public link.
        String link = "team" + gid;

        GroupAdminActivity admin = open(GroupAdminActivity.class, gid, "group_id");
        admin.findViewById(R.id.groupTypeContainer).performClick();
        GroupTypeActivity type = follow(GroupTypeActivity.class, 10000);
        // The public option is chosen before the link field is filled.
        type.findViewById(R.id.publicSelector).performClick();
        ((EditText) type.findViewById(R.id.publicLink)).setText(link);
        next(type, R.id.next);
        // The short name is read from the member's side.
        waitUntil("Bob sees the link", 20000, () -> link.equals(bob.getGroup(gid).getShortName().get()));
        // The admin screen must relabel its type row.
        waitUntil("the public type", 20000, () -> findText(admin, "Group type public") != null);

        admin.findViewById(R.id.permissions).performClick();
        GroupPermissionsActivity permissions = follow(GroupPermissionsActivity.class, 10000);
        // Waits for the permissions to load before toggling.
        waitUntil("the permissions", 20000, () -> permissions.findViewById(R.id.scrollContainer).isShown());
        permissions.findViewById(R.id.canEditContainer).performClick();
        next(permissions, R.id.next);
        waitUntil("Bob may edit the info", 20000, () -> bob.getGroup(gid).getIsCanEditInfo().get());
    }

    /**
     * C4: the owner opens the group's allowed reactions, picks "some" and ticks a reaction in the
     * laid-out list; a member sees it among the group's allowed reactions.
     */
    @Test
    public void c4ReactionTickedInSomeReachesTheGroup() throws Exception {
        AndroidMessenger bob = friend("Bob");
        int gid = group(bob);

        GroupAdminActivity admin = open(GroupAdminActivity.class, gid, "group_id");
        tap(admin.getWindow().getDecorView(), admin.getString(R.string.reaction));
        ReactionManagementActivity reactions = follow(ReactionManagementActivity.class, 10000);
        // Switches the screen to the mode where single reactions can be ticked.
        tap(reactions.getWindow().getDecorView(), reactions.getString(R.string.reaction_some));
        View list = reactions.findViewById(R.id.reactionListRV);
        SwitchMaterial[] row = new SwitchMaterial[1];
        // Each round keeps the last visible unchecked switch, scrolling on if none is shown.
        waitUntil("an unticked reaction row", 10000, () -> {
            for (SwitchMaterial s : find(list, SwitchMaterial.class)) {
                if (!s.isChecked() && s.isShown()) {
                    row[0] = s;
                }
            }
            if (row[0] == null) {
                // the allowed ones come first: scroll on as a user would
                list.scrollBy(0, list.getHeight() / 2);
            }
            return row[0] != null;
        });
        // The reaction's code sits in a TextView beside the switch under the same parent.
        String code = ((TextView) ((View) row[0].getParent()).findViewById(R.id.reactionTV)).getText().toString();
        row[0].performClick();
        // Clicks the activity's own menu item, unlike next, which targets the fragment in
        // content_frame.
        Shadows.shadowOf(reactions).clickMenuItem(R.id.next);
        idle();
        waitUntil("Bob sees the reaction allowed", 20000, () -> {
            // The member reads the group's "meta-reaction" ext; it must be a string value
            // containing the ticked code.
            ApiRawValue v = bob.getModuleContext().getGroupsModule().getExt(gid, "meta-reaction");
            return v instanceof ApiStringValue && ((ApiStringValue) v).getText().contains(code);
        });
    }

    /**
     * C4: a reaction unticked on the reactions screen stays unticked through a rotation, before it is saved.
     */
    @Test
    public void c4ReactionUntickedStaysSoThroughARotation() throws Exception {
        int gid = group(friend("Bob"));
        // A controller is kept so the activity can be recreated below.
        ActivityController<ReactionManagementActivity> shown = Robolectric.buildActivity(ReactionManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReactionManagementActivity.class).putExtra("group_id", gid)).setup();
        tap(shown.get().getWindow().getDecorView(), shown.get().getString(R.string.reaction_some));
        View list = shown.get().findViewById(R.id.reactionListRV);
        waitUntil("a ticked row", 10000, () -> find(list, SwitchMaterial.class).stream().anyMatch(SwitchMaterial::isChecked));
        SwitchMaterial ticked = find(list, SwitchMaterial.class).stream().filter(SwitchMaterial::isChecked).findFirst().get();
        String code = ((TextView) ((View) ticked.getParent()).findViewById(R.id.reactionTV)).getText().toString();
        ticked.performClick();
        // Recreated with nothing saved, so the unticked state must come from the screen's own
        // state.
        ReactionManagementActivity reactions = shown.recreate().get();
        waitUntil("the row still unticked", 10000, () -> find(reactions.findViewById(R.id.reactionListRV), SwitchMaterial.class)
                .stream().anyMatch(s -> !s.isChecked() && code.contentEquals(((TextView) ((View) s.getParent()).findViewById(R.id.reactionTV)).getText())));
    }

    /**
     * C4: the group's about text, selected by a drag backwards (its start after its end), is
     * copied on a long press.
     */
    @Test
    public void c4AboutSelectedBackwardsIsCopied() throws Exception {
        int gid = group(friend("Bob"));
        await(me().editGroupAbout(gid, "Write to bob@example.com"));
        ActorSDK.sharedActor().startGroupInfoActivity(RuntimeEnvironment.getApplication(), Peer.group(gid));
        GroupInfoActivity info = follow(GroupInfoActivity.class, 10000);
        TextView about = info.findViewById(R.id.groupInfoAboutTV);
        waitUntil("the about text", 20000, () -> about.isShown() && about.getText().toString().endsWith("example.com"));
        // The anchor is placed at the text's end and extended back by the address's 15 characters.
        // With the 24-character text, the selection runs from 24 to 9, with its start after its
        // end.
        Selection.setSelection((Spannable) about.getText(), about.length());
        Selection.extendSelection((Spannable) about.getText(), about.length() - "bob@example.com".length());
        // A long press must copy only the selected range.
        about.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bob@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * C5: the group's wallet account shows on its management screen and is closed there.
     */
    @Test
    public void c5GroupWalletAccountIsShownAndClosed() throws Exception {
        int gid = group(friend("Bob"));
        // Creates a wallet account tied to the group id and keeps its number.
        String number = await(me().getModuleContext().getWalletModule().createThirdAccount((long) gid, "Team",
                "IRR", "Team")).getAccountNumber();

        GroupAccountManagementActivity account = open(GroupAccountManagementActivity.class, gid, "group_id");
        waitUntil("the account number", 20000, () -> ((TextView) account
                .findViewById(R.id.accountManagementAccountDetailNumberTV)).getText().toString()
                .contains(LayoutUtil.formatNumber(number)));

        account.findViewById(R.id.accountManagementCloseTV).performClick();
        idle();
        // Confirms closing in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTV).performClick();
        waitUntil("the account closed", 20000, () -> {
            try {
                // An empty account list for the group id means the account was closed.
                return await(me().getModuleContext().getWalletModule().getThirdAccounts((long) gid)).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Taps the list row showing the text (not a field the text was typed into).
     */
    private static void tapRow(FragmentActivity activity, String text) {
        View[] row = new View[1];
        waitUntil(text + "'s row", 20000, () -> {
            for (TextView v : find(activity.getWindow().getDecorView(), TextView.class)) {
                // Skips EditTexts, since a search field shows the same text. The last shown match
                // is kept.
                if (!(v instanceof EditText) && text.contentEquals(v.getText()) && v.isShown()) {
                    row[0] = v;
                }
            }
            return row[0] != null;
        });
        View v = row[0];
        // Climbs to the nearest clickable ancestor, which handles the row's tap.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /**
     * Matches by substring and returns the first shown TextView. null means no match, which
     * callers poll on.
     */
    private static View findText(FragmentActivity activity, String text) {
        for (TextView v : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (v.getText().toString().contains(text) && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}
