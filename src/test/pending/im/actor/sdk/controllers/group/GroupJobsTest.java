package im.actor.sdk.controllers.group;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import im.actor.core.AndroidMessenger;
import im.actor.core.ConfigurationBuilder;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.compose.GroupNameFragment;
import im.actor.sdk.controllers.compose.GroupUsersFragment;
import im.actor.sdk.controllers.group.account.GroupAccountManagementActivity;
import stubs.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs C1-C5 through the group screens against the server stand-in on loopback. The screens act
 * as the messenger created last (Messenger.getInstance()); the others check what reached them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    private static int runs = 0;
    private Server server;
    private String run;

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = Server.start(0);
        run = "g" + (++runs);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AndroidMessenger signIn(String name, long phone) throws Exception {
        AndroidMessenger m = new AndroidMessenger(RuntimeEnvironment.getApplication(), new ConfigurationBuilder()
                .addEndpoint("tcp://127.0.0.1:" + server.getPort()).setStorageName(name + run + "_").build());
        await(m.signIn(phone, "00000", name));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Promise<T> promise) throws Exception {
        BlockingQueue<Object> res = new LinkedBlockingQueue<>();
        promise.then(v -> res.add(v != null ? v : res)).failure(res::add);
        Object v = null;
        for (int i = 0; i < 200 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = res.poll(50, TimeUnit.MILLISECONDS);
        }
        if (v instanceof Exception) {
            throw (Exception) v;
        }
        return v == res ? null : (T) v;
    }

    private static void waitFor(Supplier<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.get());
    }

    private static <A extends AppCompatActivity> ActivityController<A> open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    private static Fragment screen(ActivityController<? extends AppCompatActivity> c) {
        return c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private int group(AndroidMessenger owner, AndroidMessenger... members) throws Exception {
        int[] uids = new int[members.length];
        for (int i = 0; i < members.length; i++) {
            uids[i] = members[i].myUid();
        }
        return await(owner.createGroup("Team", null, uids, GroupType.GROUP.getApiGroupType(), null, null, null));
    }

    private boolean isAdmin(AndroidMessenger m, int gid, int uid) {
        try {
            for (GroupMember member : await(m.loadMembers(gid, 100, null, null)).getMembers()) {
                if (member.getUid() == uid) {
                    return member.isAdministrator();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /**
     * C1: the compose FAB's project item opens CreateGroupActivity; name, type and members later
     * the group is in the invited member's dialogs list with its type.
     */
    @Test
    public void c1CreatedGroupReachesMemberDialogsWithItsType() throws Exception {
        AndroidMessenger bob = signIn("bob", 2001);
        AndroidMessenger alice = signIn("alice", 2002);
        ActivityController<CreateGroupActivity> c = open(CreateGroupActivity.class,
                new Intent().putExtra("type", GroupType.PROJECT.getValue()));

        GroupNameFragment name = (GroupNameFragment) screen(c);
        name.getBinding().createGroupTitleTIET.setText("Roadmap");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor(() -> screen(c) instanceof GroupTypeFragment);
        screen(c).onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor(() -> screen(c) instanceof GroupUsersFragment);
        GroupUsersFragment users = (GroupUsersFragment) screen(c);
        users.select(bob.myUid());
        users.onOptionsItemSelected(new RoboMenuItem(R.id.done));

        waitFor(() -> {
            for (Dialog d : bob.getModuleContext().getMessagesModule().getDialogsEngine().getItems()) {
                if ("Roadmap".equals(d.getDialogTitle())) {
                    return d.getGroupType() == GroupType.PROJECT;
                }
            }
            return false;
        });
    }

    /**
     * C2: a member is invited from the add-member screen, then made admin from the members list.
     */
    @Test
    public void c2InvitedMemberIsMadeAdminFromTheMembersList() throws Exception {
        AndroidMessenger bob = signIn("bob", 2001);
        AndroidMessenger carol = signIn("carol", 2003);
        AndroidMessenger alice = signIn("alice", 2002);
        int gid = group(alice, bob);

        ActivityController<AddMemberActivity> add = open(AddMemberActivity.class, new Intent().putExtra("group_id", gid));
        GroupUsersFragment users = (GroupUsersFragment) screen(add);
        users.select(carol.myUid());
        users.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        waitFor(() -> carol.getGroups().getOrNull(gid) != null && carol.getGroup(gid).isMember().get());

        ActivityController<GroupBlockedMembersActivity> list = open(GroupBlockedMembersActivity.class,
                new Intent().putExtra("group_id", gid));
        RecyclerView rows = list.get().findViewById(R.id.memberList);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((android.widget.TextView) row.findViewById(R.id.name)).getText().toString().contains("carol")) {
                row.performLongClick();
            }
        }
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
        AdapterView.OnItemClickListener click = menu.getOnItemClickListener();
        click.onItemClick(menu, null, 5, 5);
        waitFor(() -> isAdmin(bob, gid, carol.myUid()));
    }

    /**
     * C3: a member mutes the group from its info screen, then leaves it.
     */
    @Test
    public void c3GroupInfoMutesAndLeaves() throws Exception {
        AndroidMessenger alice = signIn("alice", 2002);
        AndroidMessenger bob = signIn("bob", 2001);
        int gid = group(alice, bob);
        waitFor(() -> bob.getGroups().getOrNull(gid) != null);
        ActivityController<GroupInfoActivity> c = open(GroupInfoActivity.class, GroupInfoActivity.create(
                RuntimeEnvironment.getApplication(), gid));

        c.get().findViewById(R.id.groupInfoNotificationsContLL).performClick();
        assertFalse(bob.isNotificationsEnabled(Peer.group(gid)));

        c.get().findViewById(R.id.groupInfoLeaveTV).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            try {
                return await(alice.loadMembers(gid, 100, null, null)).getMembers().size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * C4: the owner makes the group public by a short name and lets members invite; a member sees
     * both.
     */
    @Test
    public void c4TypeAndPermissionsReachMembers() throws Exception {
        AndroidMessenger bob = signIn("bob", 2001);
        AndroidMessenger alice = signIn("alice", 2002);
        int gid = group(alice, bob);

        ActivityController<GroupTypeActivity> type = open(GroupTypeActivity.class, new Intent().putExtra("group_id", gid));
        type.get().findViewById(R.id.publicSelector).performClick();
        ((android.widget.EditText) type.get().findViewById(R.id.publicLink)).setText("team" + run);
        screen(type).onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor(() -> ("team" + run).equals(bob.getGroup(gid).getShortName().get()));

        ActivityController<GroupPermissionsActivity> perms = open(GroupPermissionsActivity.class,
                new Intent().putExtra("group_id", gid));
        waitFor(() -> perms.get().findViewById(R.id.scrollContainer).getVisibility() == View.VISIBLE);
        perms.get().findViewById(R.id.canMembersInviteContainer).performClick();
        screen(perms).onOptionsItemSelected(new RoboMenuItem(R.id.next));
        waitFor(() -> {
            try {
                return await(bob.loadGroupPermissions(gid)).isMembersCanInvite();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * C5: the group's wallet account shows on its management screen and is closed there.
     */
    @Test
    public void c5GroupWalletAccountIsShownAndClosed() throws Exception {
        AndroidMessenger bob = signIn("bob", 2001);
        AndroidMessenger alice = signIn("alice", 2002);
        int gid = group(alice, bob);
        String number = await(alice.getModuleContext().getWalletModule().createThirdAccount((long) gid, "Team",
                "IRR", "Team")).getAccountNumber();

        ActivityController<GroupAccountManagementActivity> c = open(GroupAccountManagementActivity.class,
                new Intent().putExtra("group_id", gid));
        waitFor(() -> ((android.widget.TextView) c.get().findViewById(R.id.accountManagementAccountDetailNumberTV))
                .getText().toString().contains(number));

        c.get().findViewById(R.id.accountManagementCloseTV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTV).performClick();
        waitFor(() -> {
            try {
                return await(alice.getModuleContext().getWalletModule().getThirdAccounts((long) gid)).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
