/*
 * Runs two AndroidMessenger instances against a local Server on loopback under Robolectric and
 * checks behaviour from end to end. A JSON message sent through a ProcessorModule arrives at the
 * other member's module, then is updated and deleted there. A group ext value set by one member is
 * read by the other. An uploaded document downloads back byte for byte. History loads into a fresh
 * messenger on the same storage. A signed-out user stops receiving messages. setUp starts a server
 * and a new run name before each test, and tearDown stops the server. Promises are awaited by
 * idling the main looper, where their callbacks run.
 */
package im.actor.core;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.Modules;
import im.actor.core.modules.common.ProcessorModule;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.promise.Promise;
import stubs.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messaging core of two signed-in users against the server stand-in on loopback: JSON messages
 * reach the other user's group-type module, group ext values and files travel, and history loads
 * after a restart.
 * <p>
 * Kept out of src/test/java until the core is staged (it waits for runtime's Storage, which needs
 * the sdk's Extensions.kt and GlobalUtils through WorkspaceModule's CalendarSynchronizer/EventType);
 * then it moves to src/test/java/im/actor/core.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    /**
     * A group-type module that keeps the JSON messages it is handed.
     */
    static class JsonModule extends ProcessorModule<EntityStorage> {
        /**
         * Filled from the module's callbacks and drained by the test thread; LinkedBlockingQueue
         * makes that hand-over thread-safe.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final BlockingQueue<String> updated = new LinkedBlockingQueue<>();
        final BlockingQueue<String> deleted = new LinkedBlockingQueue<>();

        JsonModule(ModuleContext context) {
            super(context, EntityStorage.class);
        }

        /**
         * Exposes addJson to the test. The rid given here is the one the test later updates and
         * deletes by.
         */
        void send(Peer peer, String json, long rid) {
            addJson(peer, json, rid);
        }

        @Override
        protected void updateMessages(Peer peer, List<Message> changed, ChangeType type) {
            for (Message m : changed) {
                if (type == ChangeType.INCOMING) {
                    received.add(((JsonContent) m.getContent()).getRawJson());
                } else if (type == ChangeType.UPDATE) {
                    updated.add(((JsonContent) m.getContent()).getRawJson());
                }
            }
        }

        @Override
        protected void act(Peer peer, List<Message> messages, boolean isChatVisible) {
        }

        @Override
        protected void changes(Peer peer, ChangeType type, List<Message> messages) {
        }

        /**
         * Returns true for every peer.
         */
        @Override
        protected boolean shouldHandleConductor(Peer peer) {
            return true;
        }

        /**
         * The test expects jsonData to be the message's latest JSON, that is, the updated text.
         */
        @Override
        protected void deleteMessage(Peer peer, long rid, String jsonData) {
            deleted.add(jsonData);
        }

        @Override
        public Shortcut[] getGroupShortcuts(Activity context, Peer peer) {
            return new Shortcut[0];
        }
    }

    /**
     * Static, so it counts across the tests of the run. It makes every test's storage names
     * distinct: the second test's alice uses "alicer2_".
     */
    private static int runs = 0;
    private Server server;
    private String run;

    @Before
    public void setUp() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = Server.start(0);
        // Within one test, start() with the same name reuses the same storage, which the restart
        // test relies on.
        run = "r" + (++runs);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private AndroidMessenger start(String name) {
        // The endpoint is the port this test's server reports, so each test talks only to its own
        // server.
        return new AndroidMessenger(RuntimeEnvironment.getApplication(), new ConfigurationBuilder()
                .addEndpoint("tcp://127.0.0.1:" + server.getPort()).setStorageName(name + run + "_").build());
    }

    private AndroidMessenger signIn(String name, long phone) throws Exception {
        AndroidMessenger m = start(name);
        // Blocks until sign-in finishes; a failed sign-in rethrows here.
        await(m.signIn(phone, "00000", name));
        return m;
    }

    /**
     * Waits (running the main thread's tasks, where promises made here call back) for promise.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Promise<T> promise) throws Exception {
        // The promise posts its result here. A null result is stored as the queue itself, because
        // a BlockingQueue rejects null.
        BlockingQueue<Object> res = new LinkedBlockingQueue<>();
        promise.then(v -> res.add(v != null ? v : res)).failure(res::add);
        Object v = null;
        // Up to 200 rounds of idling the looper and polling 50 ms, about 10 s. If nothing arrives,
        // v stays null and null is returned.
        for (int i = 0; i < 200 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = res.poll(50, TimeUnit.MILLISECONDS);
        }
        // A failure value is rethrown, so a rejected promise fails the test with its own
        // exception.
        if (v instanceof Exception) {
            throw (Exception) v;
        }
        // Maps the queue marker back to null.
        return v == res ? null : (T) v;
    }

    /**
     * Checks the condition up to 200 times, idling the looper and sleeping 50 ms between checks.
     * The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(Supplier<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.get()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.get());
    }

    /**
     * The texts of peer's conversation, newest first.
     */
    private static List<String> texts(AndroidMessenger m, Peer peer) {
        // Only TextContent items are kept, so documents and JSON messages do not count toward the
        // sizes the tests compare.
        ArrayList<String> res = new ArrayList<>();
        for (Message msg : m.getConversationEngine(peer).getItems()) {
            if (msg.getContent() instanceof TextContent) {
                res.add(((TextContent) msg.getContent()).getText());
            }
        }
        return res;
    }

    /**
     * Creates a group of owner and member and returns its id as resolved by the promise.
     */
    private int group(AndroidMessenger owner, AndroidMessenger member) throws Exception {
        return await(owner.createGroup("Team", null, new int[]{member.myUid()}, GroupType.GROUP.getApiGroupType(),
                null, null, null));
    }

    @Test
    public void jsonMessageSentUpdatedAndDeletedReachesOtherMember() throws Exception {
        // Each test signs in fresh users on its own server, so accounts 1001 and 1002 start clean
        // every time.
        AndroidMessenger alice = signIn("alice", 1001);
        AndroidMessenger bob = signIn("bob", 1002);
        JsonModule aliceModule = new JsonModule(alice.getModuleContext());
        JsonModule bobModule = new JsonModule(bob.getModuleContext());
        ((Modules) alice.getModuleContext()).addModule(aliceModule);
        ((Modules) bob.getModuleContext()).addModule(bobModule);
        // Both modules are added before the group exists, so neither misses the first message.
        Peer peer = Peer.group(group(alice, bob));

        // The rid of 7 is the key for the update and delete below.
        aliceModule.send(peer, "{\"dataType\":\"note\",\"text\":\"hello\"}", 7);

        waitFor(() -> !bobModule.received.isEmpty());
        assertEquals("{\"dataType\":\"note\",\"text\":\"hello\"}", bobModule.received.poll());
        // The sender's module is not told of its own message as INCOMING.
        assertTrue(aliceModule.received.isEmpty());

        // The update goes out under the same rid 7 and reaches bob's module as an UPDATE.
        await(alice.getModuleContext().getMessagesModule().updateJson(peer, "{\"dataType\":\"note\",\"text\":\"hi\"}", 7, null));
        waitFor(() -> !bobModule.updated.isEmpty());
        assertEquals("{\"dataType\":\"note\",\"text\":\"hi\"}", bobModule.updated.poll());

        await(alice.deleteMessages(peer, new long[]{7}));
        waitFor(() -> !bobModule.deleted.isEmpty());
        // The deleted JSON is the updated one ("hi"), not the first one sent.
        assertEquals("{\"dataType\":\"note\",\"text\":\"hi\"}", bobModule.deleted.poll());
        // Deletion also removes the message from bob's conversation engine, not only notifying the
        // module.
        waitFor(() -> bob.getConversationEngine(peer).getValue(7) == null);
    }

    @Test
    public void groupExtSetByOneIsReadByTheOther() throws Exception {
        AndroidMessenger alice = signIn("alice", 1001);
        AndroidMessenger bob = signIn("bob", 1002);
        int gid = group(alice, bob);
        // bob must know the group before the ext change, so the update has a group to land in.
        waitFor(() -> bob.getGroup(gid) != null);

        await(alice.getModuleContext().getGroupsModule().addExt(gid, "meta-web-url", new ApiStringValue("http://x")));

        // bob's GroupVM is updated a moment after the groups engine, so both are awaited.
        waitFor(() -> bob.getModuleContext().getGroupsModule().getExt(gid, "meta-web-url") != null
                && !bob.getGroup(gid).getExt().get().getItems().isEmpty());
        // The first item is the only one the group's ext holds here.
        assertEquals("http://x", ((ApiStringValue) bob.getGroup(gid).getExt().get().getItems().get(0).getValue()).getText());
    }

    @Test
    public void fileUploadedIsDownloadedBack() throws Exception {
        AndroidMessenger alice = signIn("alice", 1001);
        AndroidMessenger bob = signIn("bob", 1002);
        Peer peer = Peer.group(group(alice, bob));
        File file = File.createTempFile("doc", ".bin");
        // 204807 bytes, not a multiple of 1024. The (i * 31) pattern varies byte by byte, so any
        // shifted or reordered bytes fail the equality check.
        byte[] data = new byte[200 * 1024 + 7];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), data);

        // rid 42 is the key bob's side uses to find the message.
        assertTrue(alice.sendDocument(peer, file.getPath(), 42, null, null, null, null).isSuccess());

        waitFor(() -> bob.getConversationEngine(peer).getValue(42) != null);
        DocumentContent doc = (DocumentContent) bob.getConversationEngine(peer).getValue(42).getContent();
        // The download must be started explicitly; the test then waits for the file to appear on
        // disk.
        bob.startDownloading(((FileRemoteSource) doc.getSource()).getFileReference());
        long fileId = ((FileRemoteSource) doc.getSource()).getFileReference().getFileId();
        waitFor(() -> bob.findDownloadedDescriptor(fileId) != null);
        assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(new File(bob.findDownloadedDescriptor(fileId)).toPath())));
    }

    @Test
    public void historyLoadsAfterRestart() throws Exception {
        AndroidMessenger alice = signIn("alice", 1001);
        AndroidMessenger bob = signIn("bob", 1002);
        // With bob's connection closed, this instance stores none of the messages, so the
        // restarted one can only get them from server history.
        bob.getModuleContext().getActorApi().close();
        Peer peer = Peer.group(group(alice, bob));
        for (int i = 0; i < 3; i++) {
            alice.sendMessage(peer, "m" + i);
        }
        // Waits until all three are confirmed on the server, so history can return them.
        waitFor(() -> texts(alice, peer).size() == 3 && alice.getConversationEngine(peer).getItems().stream()
                .allMatch(Message::isOnServer));

        // The same name and run give the same storage, so the session is already there without
        // signIn.
        AndroidMessenger restarted = start("bob");
        assertTrue(restarted.isLoggedIn());
        // The dialog must exist before the conversation is opened, or there is nothing to load
        // history for.
        waitFor(() -> restarted.getModuleContext().getMessagesModule().getDialogsEngine().getValue(peer.getUniqueId()) != null);
        restarted.onConversationOpen(peer);

        waitFor(() -> texts(restarted, peer).size() == 3);
        // Newest first: m2 was sent last.
        assertEquals(Arrays.asList("m2", "m1", "m0"), texts(restarted, peer));
    }

    @Test
    public void signedOutUserGetsNoMoreMessages() throws Exception {
        AndroidMessenger alice = signIn("alice", 1001);
        AndroidMessenger bob = signIn("bob", 1002);
        Peer peer = Peer.group(group(alice, bob));
        alice.sendMessage(peer, "before");
        waitFor(() -> texts(bob, peer).contains("before"));

        await(bob.signOut());
        alice.sendMessage(peer, "after");
        // Waits until "after" is on the server, so it was really sent after the sign-out.
        waitFor(() -> texts(alice, peer).contains("after")
                && alice.getConversationEngine(peer).getItems().stream().allMatch(Message::isOnServer));
        // About one more second of looper idling gives any late delivery to bob a chance to show
        // up before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("before"), texts(bob, peer));
    }
}
