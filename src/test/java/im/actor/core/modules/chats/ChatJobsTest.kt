/*
 * Drives two signed-in AndroidMessengers, alice and bob, through a local Server and checks what
 * reaches bob's ChatStorage database, the store that ChatViewModel reads. The tests cover paging
 * and search, edits, replies, reactions, deletes, clearing, attachments, polls, long posts, peer
 * search and shares. bob gets an empty storage name, so his messenger's chat store is the database
 * the checks read. Before each test, setUp clears that database, signs both users in and resolves
 * the two peers. The sticker test instead signs the app's messenger in to a server that AppDriver
 * starts once for the class, and drives the chat screen. Helpers wait on promises, commands and
 * background jobs by idling the main looper.
 */
package im.actor.core.modules.chats

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.paging.PagingSource
import com.facebook.drawee.backends.pipeline.Fresco
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.ContentType
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.Sticker
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PollContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.AlbumItemContent
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.chats.storage.ChatStorage
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.modules.chats.view.viewmodel.ChatViewModel
import im.actor.core.viewmodel.Command
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.emoji.stickers.StickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Server
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The chat's jobs between two users on the server stand-in: what one sends reaches the other's chat
 * store (ChatModule -> ChatStorage), which the chat screens page over.
 * Kept in src/test/pending (as the core's MessengerTest) until the core and the chat storage stage; then it
 * moves to src/test/java/im/actor/core/modules/chats.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    /**
     * Shared by all tests of the class; only the sticker test reads account.
     */
    companion object {
        private lateinit var account: String

        /** The app's own server and account, for the tests on the chat screen. */
        @BeforeClass
        @JvmStatic
        fun startAppServer() {
            // The returned string is the account the sticker test signs in with, as a number.
            account = AppDriver.startServer()
        }
    }

    /**
     * Lets signIn see which test is running.
     */
    @get:Rule
    val test = TestName()

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger
    private lateinit var toBob: Peer
    private lateinit var toAlice: Peer

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = Server.start(0)
        // Runs through io, off the main thread, and before sign-in, so no earlier test's messages
        // count.
        io { ChatStorage.getDatabase().clearAllTables() }
        alice = signIn("alice", 1001)
        bob = signIn("bob", 1002)
        // Alice finds Bob by name (global search), which also makes him known to her messenger.
        val found = command(alice.findPeers("bob"))!!
        // Takes the first private hit; first() throws if the search returns none.
        toBob = found.first { it.peer.peerType == im.actor.core.entity.PeerType.PRIVATE }.peer
        // From bob's side, the chat with alice is simply her user peer.
        toAlice = Peer.user(alice.myUid())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Bob's messenger stands as the app's one (no storage name): his chat store is the one the chat screens read;
     * not in the sticker test, where the app's own messenger is the user.
     */
    private fun signIn(name: String, phone: Long): AndroidMessenger {
        // An empty storage name is used only for bob outside tests whose name starts with
        // "stickers", so in stickersFromTheKeyboardAndAReceivedPack bob uses "bob_".
        val app = name == "bob" && !test.methodName.startsWith("stickers")
        val m = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
            .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName(if (app) "" else name + "_").build())
        // Blocks until signed in; a failed sign-in throws here.
        await(m.signIn(phone, "00000", name))
        return m
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
        // A null result is stored as the queue itself, since the queue rejects null.
        promise.then { res.add(it ?: res) }.failure { res.add(it) }
        // Up to 200 polls of 50 ms with the looper idled between them; no result throws "timed
        // out".
        for (i in 0 until 200) {
            idle()
            val v = res.poll(50, TimeUnit.MILLISECONDS) ?: continue
            // A failed promise rethrows its exception.
            if (v is Exception) throw v
            @Suppress("UNCHECKED_CAST")
            return if (v === res) null else v as T
        }
        throw AssertionError("timed out")
    }

    private fun <T> command(command: Command<T>): T? {
        // Adapts the callback-style Command into a Promise, so the same await loop serves both.
        val p = Promise<T> { r -> command.start(object : CommandCallback<T> {
            override fun onResult(res: T) = r.result(res)
            override fun onError(e: Exception) = r.error(e)
        }) }
        return await(p)
    }

    /** Runs block off the main thread, letting the main looper run meanwhile. */
    private fun <T> io(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        // Up to 400 rounds of 25 ms, about 10 s. await returns the block's value or rethrows its
        // exception.
        for (i in 0 until 400) {
            if (job.isCompleted) return runBlocking { job.await() }
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Checks the condition up to 200 times, 50 ms apart, idling the looper between checks. The
     * final assertTrue fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /** The chat of peer as the chat screen reads it, newest first. */
    private fun chat(peer: Peer): List<MessageModel> = io { ChatStorage.getDatabase().messageDao().getAll(peer.uniqueId) }

    /**
     * The message with this rid in bob's stored chat with alice, or null once it is gone or before
     * it arrives.
     */
    private fun bobsMessage(rid: Long) = io { ChatStorage.getDatabase().messageDao().get(toAlice.uniqueId, rid) }

    /**
     * null for any non-text content.
     */
    private fun text(m: MessageModel) = (m.content as? TextContent)?.text

    @Test
    fun readConversation() { // B3
        // sendMessage returns each rid, so rids[4] is the rid of m5.
        val rids = (1..5).map { alice.sendMessage(toBob, "m$it") }
        waitFor { chat(toAlice).size == 5 }
        val vm = ChatViewModel(toAlice)

        // Long.MAX_VALUE as the bound returns the newest two.
        val newest = io { vm.loadBackwardFromDB(Long.MAX_VALUE, 2) }
        assertEquals(listOf("m5", "m4"), newest.map { text(it) })
        // Passing m4's sortDate returns only older messages; m4 is not repeated, so the bound is
        // exclusive.
        val older = io { vm.loadBackwardFromDB(newest.last().sortDate, 10) }
        assertEquals(listOf("m3", "m2", "m1"), older.map { text(it) })
        val m2 = chat(toAlice).first { text(it) == "m2" }
        // getBySortDate returns exactly one message for m2's sortDate.
        assertEquals("m2", io { vm.getBySortDate(m2.sortDate) }.map { text(it) }.single())

        // In-chat search goes to the server.
        val page = io { vm.getChatSearchPagingSource("m4").load(PagingSource.LoadParams.Refresh(null, 30, false)) }
        // Only "m4" matches, so one page item.
        assertEquals(1, (page as PagingSource.LoadResult.Page).data.size)

        // Bob reads them: reloaded from the server, alice's own messages stay SENT (the read tick and menu want it).
        bob.read(toAlice, bobsMessage(rids[4])!!.sortDate)
        // alice's read date must reach the sortDate of her newest message, m5.
        waitFor { alice.getConversationVM(toBob).readDate.get() >= alice.getConversationEngine(toBob).getValue(rids[4]).sortDate }
        var loaded = false
        // A filter of nulls and false, with a callback that sets loaded when the reload ends.
        alice.loadHistory(toBob, LoadFilterModel(null, false, null, null, null, false, null), null, true, true,
            object : MessagesModule.LoadCallBack { override fun onLoaded() { loaded = true } })
        waitFor { loaded }
        // After the reload every sent message is still SENT.
        assertTrue(rids.all { alice.getConversationEngine(toBob).getValue(it).messageState == MessageState.SENT })

        await(alice.pinMessage(toBob, alice.getConversationEngine(toBob).getValue(rids[2])))
        // The pin reaches bob as the pinned rid of his chat with alice.
        waitFor { bob.moduleContext.messagesModule.getPinnedMessage(toAlice) == rids[2] }
    }

    @Test
    fun sendEditReplyReactDelete() { // B4
        val rid = alice.sendMessage(toBob, "hi")
        waitFor { bobsMessage(rid) != null }
        // The edit keeps the rid, so bob's stored copy changes in place.
        await(alice.updateMessage(toBob, "hello", rid))
        waitFor { text(bobsMessage(rid)!!) == "hello" }

        // The quote points at alice's message by its rid, so her copy of the reply must carry that
        // rid.
        val quote = MessageQuote(toAlice, rid, alice.myUid(), "alice", TextContent.create("hello"))
        val reply = bob.moduleContext.messagesModule.sendMessage(toAlice, TextContent.create("yes"), null, quote,
            null, null, null, null, null)
        waitFor { alice.getConversationEngine(toBob).getValue(reply)?.quote?.rid == rid }

        command(bob.addReaction(toAlice, rid, "👍"))
        // The reaction lists bob's uid among its users in bob's own store.
        waitFor { bobsMessage(rid)!!.reactions?.any { it.code == "👍" && it.users.contains(bob.myUid()) } == true }

        alice.forwardContent(toBob, TextContent.create("fwd"), null, null)
        // Forwarded content arrives as a plain text message.
        waitFor { chat(toAlice).any { text(it) == "fwd" } }

        await(alice.deleteMessages(toBob, longArrayOf(rid)))
        // Deleting on alice's side removes the message from bob's store.
        waitFor { bobsMessage(rid) == null }
    }

    @Test
    fun clearingAChatClearsItsThreads() { // B4: the replies go with the chat
        val rid = alice.sendMessage(toBob, "topic")
        // The rid in this call makes the reply a child of "topic", so it lives in that message's
        // child engine.
        val reply = alice.moduleContext.messagesModule.sendMessage(toBob, TextContent.create("re"), null, null, rid,
            null, null, null, null)
        val thread = alice.moduleContext.messagesModule.getConversationChildEngine(toBob, rid)
        waitFor { thread.getValue(reply) != null }
        command(alice.clearChat(toBob))
        // Clearing empties the main conversation and, by the check below, the thread too.
        waitFor { alice.getConversationEngine(toBob).getValue(rid) == null }
        assertTrue(thread.items.isEmpty())
        // Bob (the app's chat store) gets both; stored after the next test's setUp clears it, they would be counted there.
        waitFor { chat(toAlice).size == 2 }
    }

    @Test
    fun aTextAfterAFileArrivesAfterIt() { // B5: the file uploads first, the text waits for it
        // 300000 zero bytes under rid 12.
        val file = File.createTempFile("plan", ".pdf").apply { writeBytes(ByteArray(300000)) }
        assertTrue(alice.sendDocument(toBob, file.path, 12L, null, null, null, null, null).isSuccess)
        alice.sendMessage(toBob, "see the plan")
        waitFor { chat(toAlice).size == 2 }
        // first() is the newest, so the text, though sent after the document, must be stored after
        // it too.
        assertEquals("see the plan", text(chat(toAlice).first()))
    }

    @Test
    fun attachmentsArrive() { // B5 (files, voice, contact, location, album)
        // Under rid 11; createTempFile adds a random part to the "report" prefix.
        val file = File.createTempFile("report", ".pdf").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        assertTrue(alice.sendDocument(toBob, file.path, 11L, null, null, null, null, null).isSuccess)
        val voice = File.createTempFile("voice", ".ogg").apply { writeBytes(ByteArray(500)) }
        // The duration of 4200 and the waveform are checked below.
        alice.sendVoice(toBob, 4200, byteArrayOf(1, 5, 9), voice.path, null, null, null, null, null)
        alice.sendContact(toBob, "Carol", arrayListOf("+100"), arrayListOf(), null, null, null, null, null, null)
        alice.sendLocation(toBob, 51.4, 35.7, "Street", "Place", null, null, null, null, null)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(900)) }
        alice.sendAlbum(toBob, listOf(AlbumItemContent(1L, photo.path, "a.jpg", 10, 10, null, 900, 0, false),
            AlbumItemContent(2L, photo.path, "b.jpg", 10, 10, null, 900, 0, false)), "trip", null, null, null, null, null, null)

        // Five messages: document, voice, contact, location and one album message holding both
        // photos.
        waitFor { chat(toAlice).size == 5 }
        val got = chat(toAlice).map { it.content }
        // VoiceContent is also a DocumentContent, so it is excluded to get the plain document.
        val doc = got.filterIsInstance<DocumentContent>().first { it !is VoiceContent }
        assertTrue(doc.name.startsWith("report") && doc.source is FileRemoteSource)
        val v = got.filterIsInstance<VoiceContent>().single()
        assertEquals(4200, v.duration)
        assertTrue(byteArrayOf(1, 5, 9).contentEquals(v.waveForm))
        assertEquals("Carol", got.filterIsInstance<ContactContent>().single().name)
        // sendLocation took 51.4 then 35.7, and latitude reads 35.7, so the second number is the
        // latitude.
        assertEquals(35.7, got.filterIsInstance<LocationContent>().single().latitude, 0.0001)
        assertEquals(2, got.filterIsInstance<AlbumContent>().single().albumItems.size)
    }

    /**
     * This test runs with the app's Application class and a fixed screen size.
     */
    @Test
    @Config(application = Application::class, qualifiers = "w411dp-h891dp")
    fun stickersFromTheKeyboardAndAReceivedPack() { // B5 (stickers), on the chat screen
        val app = RuntimeEnvironment.getApplication()
        // Fresco is set up once per process; a second initialize is skipped.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val me = ActorSDKMessenger.messenger()
        // The app's own messenger signs in with the account started for the class.
        AppDriver.await(me.signIn(account.toLong(), "00000", "me"))
        // friend sends the first message, so the chat exists before the screen opens.
        val friend = AppDriver.friend("sam")
        val toMe = Peer.user(me.myUid())
        friend.sendMessage(toMe, "stickers?")
        waitFor { me.getConversationEngine(Peer.user(friend.myUid())).items.isNotEmpty() }
        val chat = AppDriver.start<Activity>(Intents.openDialog(Peer.user(friend.myUid()), false, app))
        // Only sticker views that are on screen with a non-zero height count as shown.
        val shown = { root: View -> AppDriver.find(root, StickerView::class.java).filter { it.isShown && it.height > 0 } }
        val got = { friend.getConversationEngine(toMe).items.mapNotNull { it.content as? StickerContent } }

        // The keyboard offers the server's default pack; a tapped sticker is sent.
        chat.findViewById<View>(R.id.ibEmoji).performClick()
        // The emoji keyboard opens as a popup, read as the latest popup window.
        val keyboard = shadowOf(app).latestPopupWindow.contentView
        AppDriver.tap(keyboard, "Shapes")
        waitFor { shown(keyboard).isNotEmpty() }
        shown(keyboard).first().performClick()
        // The tapped sticker reaches friend from collection 1.
        waitFor { got().any { it.collectionId == 1 } }
        // A second click closes the keyboard.
        chat.findViewById<View>(R.id.ibEmoji).performClick()

        // A received sticker of another pack opens that pack: Add, Remove, and a tapped sticker is sent.
        val pack = AppDriver.await(friend.getStickerCollection(2, 2002L))!!.collection
        // The sticker is sent with collection 2 and the same 2002 used to fetch it.
        friend.sendSticker(toMe, Sticker(pack.stickers[0], 2, 2002L), null, null, null, null, null)
        val rows = { shown(chat.window.decorView).filter { it.id == R.id.sticker } }
        // Two rows: the sticker sent from the keyboard and the received one, each with its
        // drawable loaded.
        waitFor { rows().size == 2 && rows().all { it.drawable != null } }
        // Clicks the parent of the sticker row lowest on screen, found by its on-screen y.
        val openPack = { (rows().maxBy { IntArray(2).also(it::getLocationOnScreen)[1] }.parent as View).performClick() }
        val own = { me.availableStickersVM.ownStickerPacks.get().map { it.id } }
        openPack()
        AppDriver.tap(chat.window.decorView, app.getString(R.string.add_stickers))
        // Add puts pack 2 among the user's own packs, and Remove below takes it out.
        waitFor { 2 in own() }
        openPack()
        AppDriver.tap(chat.window.decorView, app.getString(R.string.remove_stickers))
        waitFor { 2 !in own() }
        openPack()
        val sheet = chat.findViewById<View>(R.id.stickers_view)
        // The pack's sheet shows its stickers, and a tap sends one from collection 2.
        waitFor { shown(sheet).isNotEmpty() }
        shown(sheet).first().performClick()
        waitFor { got().any { it.collectionId == 2 } }
    }

    @Test
    fun pollVoteRetractStop() { // B6
        // The question, the two options and four flags; the rest stay null.
        alice.sendPoll(toBob, "Lunch?", null, arrayListOf("Pizza", "Soup"), true, false, false, true, null, null,
            null, null, null, null, null)
        waitFor { chat(toAlice).any { it.content is PollContent } }
        val poll = chat(toAlice).first { it.content is PollContent }
        assertEquals("Lunch?", (poll.content as PollContent).question)

        // The vote is sent as the reaction "A" and retracted by removing it.
        command(bob.addReaction(toAlice, poll.rid, "A"))
        waitFor { alice.getConversationEngine(toBob).getValue(poll.rid).reactions.any { it.code == "A" } }
        command(bob.removeReaction(toAlice, poll.rid, "A"))
        waitFor { alice.getConversationEngine(toBob).getValue(poll.rid).reactions.none { it.code == "A" } }

        // Closing the poll is an ext item poll_closed=true set on the message.
        command(alice.addExt(toBob, poll.rid, ApiMapValueItem("poll_closed", ApiBoolValue(true))))
        waitFor { bobsMessage(poll.rid)!!.ext?.items?.any { it.key == "poll_closed" } == true }
    }

    @Test
    fun longPostIsRead() { // B7
        alice.sendLongpost(toBob, "Title", "<p>Body</p>", null, null, "Sum", HashMap(), null, null, null, null, null)
        waitFor { chat(toAlice).any { it.content is LongPostContent } }
        // The long post is the only message, so first() is it.
        val post = chat(toAlice).first().content as LongPostContent
        assertEquals("Title", post.title)
        assertEquals("<p>Body</p>", post.body)
    }

    @Test
    fun globalSearchFindsGroupsToo() { // B8 (users: setUp)
        await(alice.createGroup("Design team", null, intArrayOf(bob.myUid()),
            im.actor.core.entity.GroupType.GROUP.apiGroupType, null, null, null))
        // The lowercase query still finds "Design team".
        val hits = command(bob.findPeers("design"))!!
        assertTrue(hits.any { it.title == "Design team" })
    }

    @Test
    fun sharedFileIsSent() { // B9: ShareActivity sends what it is handed through sendUri
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.txt").apply { writeText("shared text") }
        // The file name from the Uri becomes the document name.
        assertTrue(alice.sendUri(toBob, Uri.fromFile(file), "Brightline", null, null, null, null, null).isSuccess)
        waitFor { chat(toAlice).any { (it.content as? DocumentContent)?.name == "shared.txt" } }
    }

    @Test
    fun sharedMediaTabsSplitByKind() { // D1, D3: the media tabs and the document picker list by content type
        val doc = File.createTempFile("spec", ".pdf").apply { writeBytes(ByteArray(100)) }
        alice.sendDocument(toBob, doc.path, 21L, null, null, null, null, null)
        val voice = File.createTempFile("voice", ".ogg").apply { writeBytes(ByteArray(100)) }
        alice.sendVoice(toBob, 1000, null, voice.path, null, null, null, null, null)
        alice.sendMessage(toBob, "just text")
        waitFor { chat(toAlice).size == 3 }
        val vm = ChatViewModel(toAlice)
        // rid 21 is the only DOCUMENT; the voice message is not listed under DOCUMENT, and the
        // text is excluded.
        assertEquals(listOf(21L), io { vm.getAllChatMessagesByContentType(listOf(ContentType.DOCUMENT)) }.map { it.rid })
        // The voice message is the one VOICE item.
        assertEquals(1, io { vm.getAllChatMessagesByContentType(listOf(ContentType.VOICE)) }.size)
    }
}
