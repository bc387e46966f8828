package im.actor.sdk.controllers.conversation

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import im.actor.core.entity.GroupType
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.player.voice.controller.VoicePlayerService
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getDownloadedPath
import org.robolectric.Robolectric
import android.graphics.Bitmap
import android.net.Uri
import android.text.style.ImageSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.LongPostContent
import im.actor.sdk.controllers.activity.longpost.LongpostActivity
import im.actor.core.entity.content.PollContent
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.poll.PollCreateActivity
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.controllers.share.ShareActivity
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.facebook.drawee.backends.pipeline.Fresco
import im.actor.core.AndroidMessenger
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.sdk.R
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat screen as the app opens it: the app's user (through the screens) and a friend (through
 * the core) on the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatScreenTest {

    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            account = AppDriver.startServer()
        }
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var friend: AndroidMessenger
    private lateinit var toMe: Peer
    private lateinit var toFriend: Peer

    /** Signs the app's user in through the core; a friend writes first (so the user knows him). */
    private fun friendWrites(name: String, text: String) {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        val me = ActorSDKMessenger.messenger()
        if (!me.isLoggedIn) AppDriver.await(me.signIn(account.toLong(), "00000", "me"))
        friend = AppDriver.friend(name)
        toMe = Peer.user(me.myUid())
        toFriend = Peer.user(friend.myUid())
        friend.sendMessage(toMe, text)
        waitFor("the friend's message") { me.getConversationEngine(toFriend).items.isNotEmpty() }
    }

    /** The chat with the friend, as the app opens a chat. */
    private fun openChat(): Activity = AppDriver.start<Activity>(Intents.openDialog(toFriend, false, context))

    private fun friendSees(text: String) = friend.getConversationEngine(toMe).items.firstOrNull { (it.content as? TextContent)?.text == text }

    /** Picks the item with the title in the bottom-sheet menu on the screen. */
    private fun pick(title: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.bottomSheetList)
        val i = (0 until list.adapter.count).first { i ->
            AppDriver.find(list.adapter.getView(i, null, list), TextView::class.java).any { context.getString(title).contentEquals(it.text) }
        }
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        AppDriver.idle()
    }

    /** Taps the bubble of the message with the text (its text view keeps taps for links). */
    private fun tapBubble(chat: Activity, text: String) {
        waitFor(text) { shows(chat, text) }
        var v = AppDriver.find(chat.window.decorView, TextView::class.java).first { text.contentEquals(it.text) }.parent as View
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppDriver.idle()
    }

    private fun send(chat: Activity, text: String) {
        chat.findViewById<TextView>(R.id.etMessage).text = text
        chat.findViewById<View>(R.id.ib_send).performClick()
    }

    private fun waitFor(what: String, condition: () -> Boolean) =
        AppDriver.waitUntil(what, 20000) { runCatching { condition() }.getOrDefault(false) }

    private fun shows(activity: android.app.Activity, text: String) =
        AppDriver.find(activity.window.decorView, TextView::class.java).any { text.contentEquals(it.text) && it.isShown }

    /** The main screen (signed in already when another test of the class ran first). */
    private fun mainScreen(): Activity {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        if (!ActorSDKMessenger.messenger().isLoggedIn) return AppDriver.signIn()
        AppDriver.start<Activity>(Intent(context, link.zamin.balonet.LauncherActivity::class.java))
        return AppDriver.follow(im.actor.sdk.controllers.root.RootActivity::class.java, 60000)
    }

    @Test
    fun openChatFromDialogsSendAndReceive() { // B3, B4
        val root = mainScreen()
        val me = ActorSDKMessenger.messenger()
        val friend: AndroidMessenger = AppDriver.friend("bob")
        friend.sendMessage(Peer.user(me.myUid()), "hello from bob")
        AppDriver.chat(root, "bob").performClick()
        val chat = AppDriver.follow(ChatActivity::class.java, 20000)
        waitFor("bob's message in the list") { shows(chat, "hello from bob") }

        val input = chat.findViewById<TextView>(R.id.etMessage)
        input.text = "hi bob"
        chat.findViewById<android.view.View>(R.id.ib_send).performClick()
        val toMe = friend.getConversationEngine(Peer.user(me.myUid()))
        waitFor("bob receives it") { toMe.items.any { (it.content as? TextContent)?.text == "hi bob" } }
        waitFor("my message in the list") { shows(chat, "hi bob") }
        assertTrue(input.text.isEmpty())
    }

    @Test
    fun replyEditDeleteFromTheMessageMenu() { // B4
        friendWrites("carol", "hey")
        val chat = openChat()
        tapBubble(chat, "hey")
        pick(R.string.messages_action_reply)
        send(chat, "yes")
        waitFor("the reply") { (friendSees("yes")?.quote?.content as? TextContent)?.text == "hey" }

        val rid = friendSees("yes")!!.rid
        tapBubble(chat, "yes")
        pick(R.string.messages_action_edit)
        assertEquals("yes", chat.findViewById<TextView>(R.id.etMessage).text.toString())
        send(chat, "yes!")
        waitFor("the edit") { (friend.getConversationEngine(toMe).getValue(rid).content as TextContent).text == "yes!" }

        tapBubble(chat, "yes!")
        pick(R.string.messages_action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete for both") { friend.getConversationEngine(toMe).getValue(rid) == null }
    }

    @Test
    fun pollFromThePlusMenuThenStopped() { // B6
        friendWrites("dave", "lunch?")
        val chat = openChat()
        chat.findViewById<View>(R.id.plusIV).performClick()
        pick(R.string.poll)
        val create = AppDriver.follow(PollCreateActivity::class.java, 10000)
        create.findViewById<EditText>(R.id.pollQuestionET).setText("Where?")
        AppDriver.find(create.window.decorView, EditText::class.java).filter { it.id == R.id.optionET }
            .forEachIndexed { i, e -> e.setText(listOf("Pizza", "Soup")[i]) }
        shadowOf(create).clickMenuItem(R.id.next)
        val poll = { friend.getConversationEngine(toMe).items.firstOrNull { it.content is PollContent } }
        waitFor("the poll") { (poll()?.content as PollContent).question == "Where?" }
        assertEquals(listOf("Pizza", "Soup"), (poll()!!.content as PollContent).options)

        AppDriver.tap(chat.window.decorView, "Where?")
        pick(R.string.messages_action_stop_poll)
        waitFor("the poll closed") { poll()!!.ext?.items?.any { it.key == "poll_closed" } == true }
    }

    @Test
    fun globalSearchOpensTheFoundChat() { // B8
        friendWrites("gina", "found me")
        val root = mainScreen()
        val item = root.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        item.expandActionView()
        listOf("g", "", "gi").forEach { (item.actionView as SearchView).setQuery(it, false); AppDriver.idle() }
        val row = { AppDriver.find(root.window.decorView, TextView::class.java).first { it.id == R.id.searchHolderTitleTV && it.isShown } }
        waitFor("gina in the results") { row().text.toString() == "gina" }
        (row().parent as View).performClick()
        val chat = AppDriver.follow(ChatActivity::class.java, 10000)
        waitFor("her chat") { shows(chat, "found me") }
    }

    @Test
    fun longPostWrittenThenRead() { // B7
        friendWrites("hank", "write it up")
        val chat = openChat()
        chat.findViewById<View>(R.id.plusIV).performClick()
        pick(R.string.longpost)
        val edit = AppDriver.follow(LongpostActivity::class.java, 10000)
        edit.findViewById<EditText>(R.id.longpostTitleET).setText("Report")
        val editor = edit.findViewById<EditText>(R.id.longpostEditorET).apply { setText("All is well") }
        AppDriver.tap(edit.window.decorView, "\uD83D\uDDBC") // the editor's image button, then the gallery
        pick(R.string.showcase_input_gallery)
        val photo = File.createTempFile("photo", ".jpg").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("the image in the text") { editor.text.getSpans(0, editor.length(), ImageSpan::class.java).isNotEmpty() }
        shadowOf(edit).clickMenuItem(R.id.next)
        val post = { friend.getConversationEngine(toMe).items.firstNotNullOfOrNull { it.content as? LongPostContent } }
        waitFor("the long post") { post()!!.title == "Report" && post()!!.body.contains("All is well") && post()!!.imageMap.size == 1 }

        val showFull = { AppDriver.find(chat.window.decorView, View::class.java).first { it.id == R.id.longpostShowFullBT && it.isShown } }
        waitFor("the post in the chat") { showFull() != null }
        showFull().performClick()
        val read = AppDriver.follow(LongpostActivity::class.java, 10000)
        val body = read.findViewById<EditText>(R.id.longpostBodyTV).text
        waitFor("the post read") { shows(read, "Report") && body.contains("All is well") && body.getSpans(0, body.length, ImageSpan::class.java).size == 1 }
    }

    @Test
    fun messageReportedFromTheMenuReachesTheReportBot() { // B4
        friendWrites("jill", "join my club")
        val me = ActorSDKMessenger.messenger()
        val club = Peer.group(AppDriver.await(friend.createGroup("Club", null, intArrayOf(me.myUid()), GroupType.GROUP.apiGroupType, null, null, null))!!)
        friend.sendMessage(club, "buy now")
        waitFor("the message here") { me.getConversationEngine(club).items.any { (it.content as? TextContent)?.text == "buy now" } }
        val chat = AppDriver.start<Activity>(Intents.openDialog(club, false, context))
        tapBubble(chat, "buy now")
        pick(R.string.messages_action_report)
        pick(R.string.report_menu_spam)
        waitFor("the report at the bot") { me.getConversationEngine(Peer.user(Brand.reportBotId)).items.any { it.messageState == MessageState.SENT } }
        // The bot is then among the chats a message is forwarded to.
        tapBubble(chat, "buy now")
        pick(R.string.messages_action_forward)
        waitFor("the bot in the forward sheet") {
            AppDriver.find(ShadowDialog.getLatestDialog().window!!.decorView, TextView::class.java).any { it.text.toString() == "Reports" && it.isShown }
        }
    }

    @Test
    fun voiceNotePlaysWithItsBar() { // D2
        // Android's part: the voice player service the app binds to and starts.
        val service = Robolectric.buildService(VoicePlayerService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, VoicePlayerService::class.java), service.onBind(null))
        friendWrites("ivy", "listen")
        // One second of silence, 8 kHz 16-bit mono PCM in a WAV file.
        val wav = java.nio.ByteBuffer.allocate(44 + 16000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000)
        }.array()
        friend.sendVoice(toMe, 1000, null, File.createTempFile("voice", ".wav").apply { writeBytes(wav) }.path, null, null, null, null, null)
        val note = { ActorSDKMessenger.messenger().getConversationEngine(toFriend).items.firstNotNullOfOrNull { it.content as? VoiceContent } }
        waitFor("the voice note") { note() != null }
        val chat = openChat()
        waitFor("the voice note downloaded") { (note()!!.source as FileRemoteSource).fileReference.getDownloadedPath() != null }
        waitFor("the voice playing") {
            if (service.currentPeer == null) AppDriver.find(chat.window.decorView, View::class.java).first { it.id == R.id.voiceActionBTN && it.isShown }.performClick()
            shadowOf(context).nextStartedService?.let { service.onStartCommand(it, 0, 1) }
            service.isPlaying()
        }
        waitFor("the voice bar") { AppDriver.find(chat.window.decorView, TextView::class.java).any { it.id == R.id.voicePlayerNotificationTitleTV && it.isShown && it.text.startsWith("ivy") } }
    }

    @Test
    fun shareTextIntoAChat() { // B9
        friendWrites("erin", "send me the link")
        val share = AppDriver.start<Activity>(Intent(context, ShareActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org"))
        AppDriver.chat(share, "erin").performClick()
        waitFor("the shared text") { friendSees("https://example.org") != null }
        assertEquals(ChatActivity::class.java.name, AppDriver.waitStarted(5000).component!!.className)
    }

    @Test
    fun pickSharedDocumentOfTheChat() { // D1, D3
        friendWrites("frank", "files")
        val doc = File.createTempFile("spec", ".pdf").apply { writeBytes(ByteArray(100)) }
        friend.sendDocument(toMe, doc.path, 77L, null, null, null, null, null)
        val picker = AppDriver.start<Activity>(DocumentPickerActivity.createIntent(context, toFriend, "multi"))
        AppDriver.tap(picker.window.decorView, context.getString(R.string.sharedContentTabs_files))
        waitFor("the document in the files tab") {
            AppDriver.find(picker.window.decorView, CheckBox::class.java).any { it.id == R.id.fileSelectCB }
        }
        AppDriver.find(picker.window.decorView, CheckBox::class.java).first { it.id == R.id.fileSelectCB }.performClick()
        shadowOf(picker).clickMenuItem(R.id.next)
        assertArrayEquals(longArrayOf(77L), shadowOf(picker).resultIntent.getLongArrayExtra("RESULT"))
    }
}
