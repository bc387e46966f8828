package im.actor.sdk.controllers.group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import im.actor.core.AndroidMessenger;
import im.actor.core.ConfigurationBuilder;
import im.actor.core.entity.GroupType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.controllers.compose.ComposeFabFragment;
import im.actor.sdk.controllers.compose.ItemListEntry;
import stubs.server.Server;

import static link.zamin.balonet.AppDriver.await;
import static link.zamin.balonet.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules group creation and administration rest on: which types the compose button offers by
 * the user's admin rights, and what each role may do in a group as roles change.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {

    private Server server;
    private static int runs = 0;

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = Server.start(0);
        runs++;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AndroidMessenger signIn(String name, long phone) throws Exception {
        AndroidMessenger m = new AndroidMessenger(RuntimeEnvironment.getApplication(), new ConfigurationBuilder()
                .addEndpoint("tcp://127.0.0.1:" + server.getPort()).setStorageName(name + runs + "_").build());
        await(m.signIn(phone, "00000", name));
        return m;
    }

    private static List<GroupType> types(ArrayList<ItemListEntry> items) {
        List<GroupType> res = new ArrayList<>();
        for (ItemListEntry item : items) {
            res.add(item.getGroupType());
        }
        return res;
    }

    @Test
    public void composeButtonOffersTypesByAdminRights() {
        // The brand leaves web channels out: a super admin still gets them, another user only when
        // granted; a grant of another section's type adds nothing here.
        android.content.Context c = RuntimeEnvironment.getApplication();
        int web = GroupType.WEBCHANNEL.getValue();
        assertTrue(types(ComposeFabFragment.Companion.createChannelItems(c, true, Collections.emptySet()))
                .contains(GroupType.WEBCHANNEL));
        List<GroupType> plain = types(ComposeFabFragment.Companion.createChannelItems(c, false,
                new HashSet<>(Arrays.asList(GroupType.PROJECT.getValue()))));
        assertFalse(plain.contains(GroupType.WEBCHANNEL) || plain.contains(GroupType.PROJECT));
        assertTrue(plain.contains(GroupType.SURVEY));
        assertTrue(types(ComposeFabFragment.Companion.createChannelItems(c, false, new HashSet<>(Arrays.asList(web))))
                .contains(GroupType.WEBCHANNEL));
    }

    @Test
    public void rolesDecideWhatMembersMayDo() throws Exception {
        AndroidMessenger owner = signIn("owner", 3001);
        AndroidMessenger member = signIn("member", 3002);
        int gid = await(owner.createGroup("Team", null, new int[]{member.myUid()},
                GroupType.GROUP.getApiGroupType(), null, null, null));
        waitUntil("the group at the member", 20000, () -> member.getGroups().getOrNull(gid) != null);
        GroupVM asOwner = owner.getGroup(gid);
        GroupVM asMember = member.getGroup(gid);

        // The owner administers and may delete but not leave; a member may leave only.
        assertTrue(asOwner.getIsCanEditAdmins().get() && asOwner.getIsCanDelete().get());
        assertFalse(asOwner.getIsCanLeave().get());
        assertTrue(asMember.getIsCanLeave().get());
        assertFalse(asMember.getIsCanEditAdmins().get() || asMember.getIsCanDelete().get());

        // Made admin, the member administers the group (but still may not delete it).
        await(owner.makeAdmin(gid, member.myUid()));
        waitUntil("the member an admin", 20000, () -> asMember.getIsCanEditAdmins().get());
        assertFalse(asMember.getIsCanDelete().get());

        // Ownership passes on with its rights.
        await(owner.transferOwnership(gid, member.myUid()));
        waitUntil("the member the owner", 20000, () -> asMember.getIsCanDelete().get());
        waitUntil("the old owner free to leave", 20000, () -> asOwner.getIsCanLeave().get());
    }
}
