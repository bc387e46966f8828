/*
 * Drives the chat screen and the screens around it through Robolectric, as a user would. AppDriver
 * supplies the server, friends that are AndroidMessenger instances acting through the core, and
 * helpers to start and follow activities. A typical case has a friend write first and opens the
 * chat. It then acts on views found by id or by text and polls, through waitFor, either the
 * friend's conversation engine or the screen until the result appears. The voice and music cases
 * build their services by hand, register the services' binders with the shadow context, and replay
 * recorded start intents into them. The app's messenger stays signed in across cases, which
 * quietMessenger and the isLoggedIn checks allow for.
 */
package im.actor.sdk.controllers.conversation

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import im.actor.core.entity.GroupType
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.player.voice.controller.VoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceNotificationFragment
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.view.MotionEvent
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getDownloadedPath
import org.robolectric.Robolectric
import android.graphics.Bitmap
import android.net.Uri
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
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
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.facebook.drawee.backends.pipeline.Fresco
import com.squareup.picasso.PicassoProvider
import im.actor.core.AndroidMessenger
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.sdk.R
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.Rect
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import im.actor.core.modules.chats.controller.MessagesFragment
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.PhotoContent
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.view.CircleAnimatedCheckBox
import im.actor.sdk.view.FileView
import im.actor.sdk.view.emoji.smiles.SmilesData
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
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
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for the class. friendWrites calls startServer again and signs in with the
            // number it returns.
            AppDriver.startServer()
        }
    }

    /**
     * A getter rather than a stored value, so each use reads the application of the current case,
     * which Robolectric creates anew for each test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The test's messenger stays signed in for the rest of the run, but its dialog rows look their users up in the app's
     * messenger of the day: the server holds its updates (a read echoed later), and what it still has to do is done now.
     */
    @After
    fun quietMessenger() {
        val me = ActorSDKMessenger.messenger()
        // Only a signed-in messenger has a uid to hold updates for.
        if (me.isLoggedIn) AppDriver.serverHoldsUpdates(me.myUid(), true)
        // Ten short idles let queued main-thread work run before the next case starts.
        repeat(10) { AppDriver.idle(); Thread.sleep(50) }
    }

    /**
     * Set by friendWrites. openChat and friendSees read these fields, so they work only after
     * friendWrites has run in the same case.
     */
    private lateinit var friend: AndroidMessenger
    private lateinit var toMe: Peer
    private lateinit var toFriend: Peer

    /** Signs the app's user in through the core; a friend writes first (so the user knows him). */
    private fun friendWrites(name: String, text: String) {
        // Fresco must be initialised before its image views inflate. The check avoids initialising
        // it a second time when a case runs after another.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        // Picasso.get() takes its context from the provider the manifest declares; Robolectric starts no provider.
        Robolectric.setupContentProvider(PicassoProvider::class.java, context.packageName + ".com.squareup.picasso")
        // The app's own messenger, the one the screens use.
        val me = ActorSDKMessenger.messenger()
        // A new account each test: the messengers of earlier tests, still signed in, hear nothing of its chats.
        if (!me.isLoggedIn) AppDriver.await(me.signIn(AppDriver.startServer().toLong(), "00000", "me"))
        // A new friend for each call, and the peers on both sides are derived from the two uids.
        friend = AppDriver.friend(name)
        toMe = Peer.user(me.myUid())
        toFriend = Peer.user(friend.myUid())
        friend.sendMessage(toMe, text)
        // The wait ends once the friend's message is stored on the user's side, so a chat opened
        // afterwards has a row to show. Reading from an engine that is not ready throws, and
        // waitFor treats that as not yet.
        waitFor("the friend's message") { me.getConversationEngine(toFriend).items.isNotEmpty() }
    }

    /** The chat with the friend, as the app opens a chat. */
    private fun openChat(): Activity = AppDriver.start<Activity>(Intents.openDialog(toFriend, false, context))

    /**
     * The friend's stored copy of the first message whose text content equals the text, or null
     * until it arrives. Callers use it both to wait and to read a message's quote, rid, sort date
     * and reactions.
     */
    private fun friendSees(text: String) = friend.getConversationEngine(toMe).items.firstOrNull { (it.content as? TextContent)?.text == text }

    /** Picks the item with the title in the bottom-sheet menu on the screen. */
    private fun pick(title: Int) {
        // getLatestDialog is the dialog shown most recently, so pick must run while the menu it
        // targets is that dialog.
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.bottomSheetList)
        // Each row's view is built fresh from the adapter and searched for a TextView that shows
        // the title's string. first throws if no row matches, which fails the case.
        val i = (0 until list.adapter.count).first { i ->
            AppDriver.find(list.adapter.getView(i, null, list), TextView::class.java).any { context.getString(title).contentEquals(it.text) }
        }
        // performItemClick is given the same view, position and id that a real tap on that row
        // would pass to the listener.
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        AppDriver.idle()
    }

    /** The titles the bottom-sheet menu on the screen shows (none when no menu is open). */
    private fun menu(): List<String> {
        // A dismissed dialog can still be the latest one, so isShowing decides whether a menu is
        // open.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        val list = dialog.findViewById<ListView>(R.id.bottomSheetList)
        // Each row is a TextView, and rows the adapter hides are dropped, so only titles the user
        // can see are returned.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as TextView }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    /** The state icon drawn beside the message with the text. */
    private fun tick(chat: Activity, text: String): Int =
        shadowOf(rowPart<android.widget.ImageView>(chat, text, R.id.stateIcon).drawable).createdFromResId

    /** The view with the id in the row of the message with the text. */
    private fun <V : View> rowPart(chat: Activity, text: String, id: Int): V {
        // Starts from the first shown TextView with the text and climbs parents until one contains
        // a view with the id. That ancestor is the message's row.
        var v: View = AppDriver.find(chat.window.decorView, TextView::class.java).first { text.contentEquals(it.text) && it.isShown }
        while (v.findViewById<View>(id) == null) v = v.parent as View
        // Searches from the row found by the climb, so a view with the same id in another row is
        // not returned.
        return v.findViewById(id)
    }

    /** Taps the bubble of the message with the text (its text view keeps taps for links). */
    private fun tapBubble(chat: Activity, text: String) {
        // The bubble is searched for only once the row is laid out in the list.
        waitFor(text) { listed(chat, text) }
        // The climb starts at the text view's parent and stops at the first clickable ancestor,
        // which is the bubble.
        var v = AppDriver.find(chat.window.decorView, TextView::class.java).first { text.contentEquals(it.text) }.parent as View
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppDriver.idle()
    }

    private fun send(chat: Activity, text: String) {
        // The text is set directly and the send button clicked. Nothing waits here, so callers
        // wait for the result themselves.
        chat.findViewById<TextView>(R.id.etMessage).text = text
        chat.findViewById<View>(R.id.ib_send).performClick()
    }

    /**
     * Any exception from the condition counts as false. Conditions can therefore use first, !! and
     * casts on views or messages that do not exist yet. The limit is 20000 ms.
     */
    private fun waitFor(what: String, condition: () -> Boolean) =
        AppDriver.waitUntil(what, 20000) { runCatching { condition() }.getOrDefault(false) }

    /**
     * Only text views that are shown count, so a message sitting in a hidden view does not match.
     */
    private fun shows(activity: android.app.Activity, text: String) =
        AppDriver.find(activity.window.decorView, TextView::class.java).any { text.contentEquals(it.text) && it.isShown }

    /** The message with the text drawn as a row of the chat's laid-out list. */
    private fun listed(chat: Activity, text: String) =
        AppDriver.find(chat.window.decorView, TextView::class.java).any { text.contentEquals(it.text) && it.isShown && laidOut(it, chat) }

    /** The main screen (signed in already when another test of the class ran first). */
    private fun mainScreen(): Activity {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        // With no user signed in, AppDriver.signIn takes the app through sign-in and returns the
        // main screen.
        if (!ActorSDKMessenger.messenger().isLoggedIn) return AppDriver.signIn()
        // Already signed in: the launcher is started as the app would start it, and the test
        // follows it to RootActivity for up to 60 seconds.
        AppDriver.start<Activity>(Intent(context, link.zamin.balonet.LauncherActivity::class.java))
        return AppDriver.follow(im.actor.sdk.controllers.root.RootActivity::class.java, 60000)
    }

    @Test
    fun openChatFromDialogsSendAndReceive() { // B3, B4
        val root = mainScreen()
        val me = ActorSDKMessenger.messenger()
        // A fresh friend, whose message makes a row for the friend appear in the main list.
        val friend: AndroidMessenger = AppDriver.friend("bob")
        friend.sendMessage(Peer.user(me.myUid()), "hello from bob")
        // The friend's row in the main list is clicked, and follow waits up to 20 s for the
        // ChatActivity it opens.
        AppDriver.chat(root, "bob").performClick()
        val chat = AppDriver.follow(ChatActivity::class.java, 20000)
        waitFor("bob's message in the list") { shows(chat, "hello from bob") }

        val input = chat.findViewById<TextView>(R.id.etMessage)
        input.text = "hi bob"
        chat.findViewById<android.view.View>(R.id.ib_send).performClick()
        // Reading the friend's engine checks delivery through the server, not only the local list.
        val toMe = friend.getConversationEngine(Peer.user(me.myUid()))
        waitFor("bob receives it") { toMe.items.any { (it.content as? TextContent)?.text == "hi bob" } }
        waitFor("my message in the list") { listed(chat, "hi bob") }
        // After a successful send, the input must be empty again.
        assertTrue(input.text.isEmpty())
    }

    @Test
    fun dayHeaderOfAnOlderDayShowsItsDate() { // B3: past yesterday, the chat's day header is the date, not "3 days ago"
        val threeDaysAgo = System.currentTimeMillis() - 3 * android.text.format.DateUtils.DAY_IN_MILLIS
        assertEquals(android.text.format.DateUtils.formatDateTime(context, threeDaysAgo, android.text.format.DateUtils.FORMAT_SHOW_DATE),
            im.actor.sdk.util.DateUtils.formatDate(threeDaysAgo, context))
    }

    @Test
    fun webLinkToAFileStaysALink() { // B3: a dot in the link's path is not taken for its domain ending
        assertTrue(im.actor.sdk.util.UrlValidator.isValidWebUrl("example.com/report.pdf"))
    }

    @Test
    fun replyEditDeleteFromTheMessageMenu() { // B4
        // The friend writes first, so the user's messenger knows the friend when the chat opens.
        friendWrites("carol", "hey")
        val chat = openChat()
        tapBubble(chat, "hey")
        // Reply sets a quote on the next message, and the friend must see "hey" as the quoted
        // content.
        pick(R.string.messages_action_reply)
        send(chat, "yes")
        waitFor("the reply") { (friendSees("yes")?.quote?.content as? TextContent)?.text == "hey" }
        waitFor("the reply in the list") { listed(chat, "yes") }

        // rid identifies the same message on both sides, so the later steps can look it up by rid
        // after its text changes.
        val rid = friendSees("yes")!!.rid
        // Carol reads it: my message keeps its read tick and its full menu.
        val me = ActorSDKMessenger.messenger()
        // The friend reads up to the reply's sort date. The user's readDate must reach that date
        // before the read tick can be drawn.
        friend.read(toMe, friendSees("yes")!!.sortDate)
        waitFor("carol's read") { me.getConversationVM(toFriend).readDate.get() >= me.getConversationEngine(toFriend).getValue(rid).sortDate }
        waitFor("the read tick") { tick(chat, "yes") == R.drawable.ic_read_micro }
        tapBubble(chat, "yes")
        val shown = menu()
        // Reply, edit, delete and forward must all still be offered on a message the friend has
        // read.
        assertTrue("the menu: $shown", listOf(R.string.messages_action_reply, R.string.messages_action_edit,
            R.string.messages_action_delete, R.string.messages_action_forward).all { context.getString(it) in shown })
        // Edit puts the message's text back into the input, and sending then replaces the message
        // under the same rid.
        pick(R.string.messages_action_edit)
        assertEquals("yes", chat.findViewById<TextView>(R.id.etMessage).text.toString())
        send(chat, "yes!")
        waitFor("the edit") { (friend.getConversationEngine(toMe).getValue(rid).content as TextContent).text == "yes!" }

        tapBubble(chat, "yes!")
        // Delete asks for confirmation, and the positive button removes the message from the
        // friend's side too, so the friend's copy by that rid becomes null.
        pick(R.string.messages_action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete for both") { friend.getConversationEngine(toMe).getValue(rid) == null }
    }

    @Test
    fun replyAfterAnEditShowsTheSender() { // B4: the edit banner hides the sender line, the reply shows it again
        friendWrites("dora", "how are you")
        val chat = openChat()
        send(chat, "fine")
        // Edit is picked on the user's own message and left open.
        tapBubble(chat, "fine")
        pick(R.string.messages_action_edit)
        // Reply is then picked on the friend's message while the edit banner is up, and the sender
        // line above the quote must show.
        tapBubble(chat, "how are you")
        pick(R.string.messages_action_reply)
        assertTrue(chat.findViewById<TextView>(R.id.quote_sender).isShown)
    }

    @Test
    fun chatBuiltAgainOnARotation() { // B3
        friendWrites("nora", "turn it")
        // setup drives the activity through create, start and resume. recreate later runs a
        // configuration change on the same controller.
        val shown = Robolectric.buildActivity(ChatActivity::class.java, Intents.openDialog(toFriend, false, context)).setup()
        waitFor("the message") { listed(shown.get(), "turn it") }
        // The new qualifiers make the recreated activity start in landscape with the new size.
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land")
        val chat = shown.recreate().get()
        waitFor("the message after the rotation") { listed(chat, "turn it") }
        // The attach sheet opens over the rebuilt screen.
        shadowOf(context).grantPermissions(*PermissionDisclosureActivity.MEDIA_PERMISSIONS.toTypedArray())
        // The attach tap comes after media permissions are granted, so the sheet can open instead
        // of stopping at a request.
        chat.findViewById<View>(R.id.ibAttach).performClick()
        waitFor("the attach sheet") { chat.findViewById<View>(R.id.attachFragment).isShown }
    }

    @Test
    fun chatOpenedAtAMessageNotStoredShowsItsMessages() { // B3
        friendWrites("olaf", "still here")
        // 4242 is not a stored message id, so the chat cannot scroll to it and must still list the
        // messages it has.
        val chat = AppDriver.start<Activity>(Intents.openDialog(toFriend, false, context).putExtra("message_id_to_scroll", 4242L))
        waitFor("the chat's messages") { listed(chat, "still here") }
    }

    @Test
    fun pollFromThePlusMenuThenStopped() { // B6
        friendWrites("dave", "lunch?")
        val chat = openChat()
        // The plus button opens the bottom-sheet menu that pick then chooses from.
        chat.findViewById<View>(R.id.plusIV).performClick()
        pick(R.string.poll)
        val create = AppDriver.follow(PollCreateActivity::class.java, 10000)
        create.findViewById<EditText>(R.id.pollQuestionET).setText("Where?")
        // Only two texts are given, so this fills the creator's first two option fields in screen
        // order.
        AppDriver.find(create.window.decorView, EditText::class.java).filter { it.id == R.id.optionET }
            .forEachIndexed { i, e -> e.setText(listOf("Pizza", "Soup")[i]) }
        shadowOf(create).clickMenuItem(R.id.next)
        // Re-reads the friend's first poll on each call, so the same lambda sees later changes
        // such as the closed flag.
        val poll = { friend.getConversationEngine(toMe).items.firstOrNull { it.content is PollContent } }
        waitFor("the poll") { (poll()?.content as PollContent).question == "Where?" }
        // The options arrive in the order they were typed.
        assertEquals(listOf("Pizza", "Soup"), (poll()!!.content as PollContent).options)

        // Tapping the poll's question opens the message menu, where the stop action is picked.
        AppDriver.tap(chat.window.decorView, "Where?")
        pick(R.string.messages_action_stop_poll)
        // A stopped poll is recognised by a poll_closed key among the message's ext items.
        waitFor("the poll closed") { poll()!!.ext?.items?.any { it.key == "poll_closed" } == true }
    }

    @Test
    fun globalSearchOpensTheFoundChat() { // B8
        friendWrites("gina", "found me")
        val root = mainScreen()
        // The search item of the main screen's toolbar, expanded as a user would tap it.
        val item = root.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        item.expandActionView()
        // Typing "g", clearing, then typing "gi" covers a query typed again after being emptied.
        // Each step idles so results can update.
        listOf("g", "", "gi").forEach { (item.actionView as SearchView).setQuery(it, false); AppDriver.idle() }
        // Finds the first shown result title anew on each call, so it sees the list after each
        // update.
        val row = { AppDriver.find(root.window.decorView, TextView::class.java).first { it.id == R.id.searchHolderTitleTV && it.isShown } }
        waitFor("gina in the results") { row().text.toString() == "gina" }
        var tapped: View = row()
        // The title itself is not clickable, so the climb reaches the result's row.
        while (!tapped.isClickable) tapped = tapped.parent as View
        tapped.performClick()
        val chat = AppDriver.follow(ChatActivity::class.java, 10000)
        // The found chat must open on the friend's conversation and show the friend's message.
        waitFor("her chat") { shows(chat, "found me") }
    }

    @Test
    fun longPostWrittenThenRead() { // B7
        friendWrites("hank", "write it up")
        val chat = openChat()
        chat.findViewById<View>(R.id.plusIV).performClick()
        // The long post editor is opened from the plus menu, like the poll creator.
        pick(R.string.longpost)
        val edit = AppDriver.follow(LongpostActivity::class.java, 10000)
        edit.findViewById<EditText>(R.id.longpostTitleET).setText("Report")
        val editor = edit.findViewById<EditText>(R.id.longpostEditorET).apply { setText("All is well") }
        AppDriver.tap(edit.window.decorView, "\uD83D\uDDBC") // the editor's image button, then the gallery
        // The gallery entry in the menu starts an activity for a result, which the test answers by
        // hand below.
        pick(R.string.showcase_input_gallery)
        // A 40 by 30 JPEG written to a temp file is the picture handed back.
        val photo = File.createTempFile("photo", ".jpg").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // Robolectric does not run the started activity, so its result is delivered directly: the
        // intent the editor started gets RESULT_OK and the file's URI.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picture appears in the editor as an ImageSpan inside its text.
        waitFor("the image in the text") { editor.text.getSpans(0, editor.length(), ImageSpan::class.java).isNotEmpty() }
        shadowOf(edit).clickMenuItem(R.id.next)
        val post = { friend.getConversationEngine(toMe).items.firstNotNullOfOrNull { it.content as? LongPostContent } }
        // The sent post must keep its title, the body text and exactly one entry in imageMap for
        // the picture.
        waitFor("the long post") { post()!!.title == "Report" && post()!!.body.contains("All is well") && post()!!.imageMap.size == 1 }

        // first throws until the button is shown, and waitFor counts that as not yet.
        val showFull = { AppDriver.find(chat.window.decorView, View::class.java).first { it.id == R.id.longpostShowFullBT && it.isShown } }
        waitFor("the post in the chat") { showFull() != null }
        showFull().performClick()
        val read = AppDriver.follow(LongpostActivity::class.java, 10000)
        val body = read.findViewById<EditText>(R.id.longpostBodyTV).text
        // The reading screen must show the title, the body text and exactly one image span. The
        // span can only come from the post's stored picture.
        waitFor("the post read") { shows(read, "Report") && body.contains("All is well") && body.getSpans(0, body.length, ImageSpan::class.java).size == 1 }
    }

    @Test
    fun messageReportedFromTheMenuReachesTheReportBot() { // B4
        friendWrites("jill", "join my club")
        val me = ActorSDKMessenger.messenger()
        // The friend creates a group with the user as the only other member. createGroup's result
        // is the group id, wrapped here in a Peer.
        val club = Peer.group(AppDriver.await(friend.createGroup("Club", null, intArrayOf(me.myUid()), GroupType.GROUP.apiGroupType, null, null, null))!!)
        friend.sendMessage(club, "buy now")
        // The group message must be stored on the user's side before the chat opens.
        waitFor("the message here") { me.getConversationEngine(club).items.any { (it.content as? TextContent)?.text == "buy now" } }
        val chat = AppDriver.start<Activity>(Intents.openDialog(club, false, context))
        tapBubble(chat, "buy now")
        pick(R.string.messages_action_report)
        // Report opens a second menu, and spam is chosen from it.
        pick(R.string.report_menu_spam)
        // The wait ends once any message in the report bot's chat has the state SENT.
        waitFor("the report at the bot") { me.getConversationEngine(Peer.user(Brand.reportBotId)).items.any { it.messageState == MessageState.SENT } }
        // The bot is then among the chats a message is forwarded to.
        tapBubble(chat, "buy now")
        // After the report, the bot's chat exists, so the forward sheet lists it.
        pick(R.string.messages_action_forward)
        waitFor("the bot in the forward sheet") {
            // The bot's chat shows under the title Reports.
            AppDriver.find(ShadowDialog.getLatestDialog().window!!.decorView, TextView::class.java).any { it.text.toString() == "Reports" && it.isShown }
        }
    }

    @Test
    fun forwardSearchTypedAgainAfterClearingShowsItsMatches() { // B4
        friendWrites("kim", "pass it on")
        val me = ActorSDKMessenger.messenger()
        // A group with the user in it, so the forward sheet lists both a group and the friend.
        val club = Peer.group(AppDriver.await(friend.createGroup("Club", null, intArrayOf(me.myUid()), GroupType.GROUP.apiGroupType, null, null, null))!!)
        friend.sendMessage(club, "hi")
        tapBubble(openChat(), "pass it on")
        pick(R.string.messages_action_forward)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // Reads the adapter's current items on each call. The items are peers, so membership is
        // tested with Peer values.
        val items = { (sheet.findViewById<RecyclerView>(R.id.forwardCollectionRV).adapter as im.actor.sdk.controllers.conversation.forward.ForwardAdapter).items }
        val search = sheet.findViewById<EditText>(R.id.forwardSearchET)
        waitFor("the club among the chats") { club in items() }
        // Typing the friend's name must keep the friend and drop the group.
        search.setText("kim")
        waitFor("kim found") { toFriend in items() && club !in items() }
        // Clearing the field must bring the group back.
        search.setText("")
        waitFor("the club back") { club in items() }
        // Typing the same name again must filter as it did the first time.
        search.setText("kim")
        waitFor("kim found again") { toFriend in items() && club !in items() }
    }

    @Test
    fun voiceNotePlaysWithItsBar() { // D2
        // Android's part: the voice player service the app binds to and starts.
        val service = Robolectric.buildService(VoicePlayerService::class.java).create().get()
        // The created service's binder is registered, so a bind from the app to
        // VoicePlayerService's component returns this instance.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, VoicePlayerService::class.java), service.onBind(null))
        friendWrites("ivy", "listen")
        // One second of silence, 8 kHz 16-bit mono PCM in a WAV file.
        val wav = java.nio.ByteBuffer.allocate(44 + 16000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            // The standard 44-byte WAV header: RIFF size 36 plus the data, a 16-byte fmt chunk
            // with format 1, one channel, 8000 Hz, 16000 bytes a second, block align 2 and 16
            // bits. It is followed by 16000 data bytes, which at 2 bytes a sample is one second.
            put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000)
        }.array()
        friend.sendVoice(toMe, 1000, null, File.createTempFile("voice", ".wav").apply { writeBytes(wav) }.path, null, null, null, null, null)
        // The voice note as the user's messenger stores it, or null until it arrives.
        val note = { ActorSDKMessenger.messenger().getConversationEngine(toFriend).items.firstNotNullOfOrNull { it.content as? VoiceContent } }
        waitFor("the voice note") { note() != null }
        val chat = openChat()
        // The test waits until the note's file has a downloaded path before the first tap on play.
        waitFor("the voice note downloaded") { (note()!!.source as FileRemoteSource).fileReference.getDownloadedPath() != null }
        // A view with the id that is shown on the chat screen, or null.
        val shown = { id: Int -> AppDriver.find(chat.window.decorView, View::class.java).firstOrNull { it.id == id && it.isShown } }
        val plays = {
            var asked = false
            waitFor("the voice playing") {
                // The play button is tapped on the first pass and again on later passes while the
                // service has no current peer. asked keeps performClick's result, so a tap that
                // was not handled is made again.
                if (!asked || service.currentPeer == null) asked = shown(R.id.voiceActionBTN)!!.performClick()
                AppDriver.idle() // the service gets what is sent to it before the player is ready, as on a device
                // Robolectric records startService calls and runs none of them, so each recorded
                // intent is handed to onStartCommand by hand. generateSequence drains them until
                // nextStartedService returns null.
                generateSequence { shadowOf(context).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
                service.isPlaying()
            }
            waitFor("the voice bar") { (shown(R.id.voicePlayerNotificationTitleTV) as TextView).text.startsWith("ivy") }
        }
        // Starts the note and waits until the service plays and the bar's title begins with the
        // friend's name.
        plays()
        // The bar's close stops the note (no throw), the bar hides and the note plays again.
        shown(R.id.voicePlayerNotificationCloseIV)!!.performClick()
        // The intents the close sent are taken out at once but fed to the service only after the
        // bar has hidden. Hiding therefore cannot depend on the service having stopped.
        val sent = generateSequence { shadowOf(context).nextStartedService }.toList()
        waitFor("the bar hidden") { shown(R.id.voicePlayerNotificationTitleTV) == null }
        sent.forEach { service.onStartCommand(it, 0, 2) }
        AppDriver.idle()
        // After the stop, the service is neither running nor playing, and plays below must start
        // the note again from that state.
        assertTrue(!service.isServiceRunning && !service.isPlaying())
        plays()
    }

    @Test
    fun voiceBarBindsOnceWhenTheChatComesBack() { // D2
        val service = Robolectric.buildService(VoicePlayerService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, VoicePlayerService::class.java), service.onBind(null))
        // With this set, unbinding does not call onServiceDisconnected, so a connection left bound
        // stays in the shadow's list and shows up in the count.
        shadowOf(context).setUnbindServiceCallsOnServiceDisconnected(false) // as on Android
        friendWrites("una", "hear this")
        // Thirty seconds of silence, 8 kHz 16-bit mono PCM in a WAV file.
        val wav = java.nio.ByteBuffer.allocate(44 + 480000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            // The same header with 480000 data bytes, which at 16000 bytes a second is thirty
            // seconds, so the note is still playing when the screen is paused and resumed.
            put("RIFF".toByteArray()).putInt(36 + 480000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(480000)
        }.array()
        friend.sendVoice(toMe, 30000, null, File.createTempFile("voice", ".wav").apply { writeBytes(wav) }.path, null, null, null, null, null)
        val note = { ActorSDKMessenger.messenger().getConversationEngine(toFriend).items.firstNotNullOfOrNull { it.content as? VoiceContent } }
        waitFor("the voice note") { note() != null }
        val intent = Intents.openDialog(toFriend, false, context)
        // The activity class comes from the intent openDialog builds, so the controller drives the
        // same screen the app would open.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        waitFor("the voice note downloaded") { (note()!!.source as FileRemoteSource).fileReference.getDownloadedPath() != null }
        val shown = { id: Int -> AppDriver.find(screen.get().window.decorView, View::class.java).firstOrNull { it.id == id && it.isShown } }
        waitFor("the voice bar") {
            // The play button is tapped only while the service has no current peer, so a later
            // pass does not start the note a second time.
            if (service.currentPeer == null) shown(R.id.voiceActionBTN)!!.performClick()
            AppDriver.idle()
            generateSequence { shadowOf(context).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
            service.isPlaying() && (shown(R.id.voicePlayerNotificationTitleTV) as TextView).text.startsWith("una")
        }
        // The bar's bindings to the player: one, also after the user leaves the chat and comes back.
        val bindings = { shadowOf(context).boundServiceConnections.count { it.javaClass.enclosingClass == VoiceNotificationFragment::class.java } }
        // Counts bound service connections whose class is declared inside
        // VoiceNotificationFragment, that is, the bar's own bindings to the player.
        assertEquals(1, bindings())
        // Pause then resume, as when the user leaves the chat and returns. The count must still be
        // 1, not 2.
        screen.pause().resume()
        waitFor("the bar back") { (shown(R.id.voicePlayerNotificationTitleTV) as TextView).text.startsWith("una") }
        assertEquals(1, bindings())
    }

    @Test
    fun shareTextIntoAChat() { // B9
        friendWrites("erin", "send me the link")
        // ACTION_SEND with text/plain and EXTRA_TEXT is how another app shares a piece of text.
        val share = AppDriver.start<Activity>(Intent(context, ShareActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org"))
        // Clicking the friend's row in the share screen sends the text to that chat.
        AppDriver.chat(share, "erin").performClick()
        waitFor("the shared text") { friendSees("https://example.org") != null }
        // waitStarted returns the next started intent, which must open ChatActivity once the share
        // is sent.
        assertEquals(ChatActivity::class.java.name, AppDriver.waitStarted(5000).component!!.className)
    }

    @Test
    fun shareFromWhatsappWithASlashInTheCaption() { // B9: its copy fails (no such folder): an error, and the chats still offered
        friendWrites("gina", "send me the photo")
        // The stream points at a content provider that does not exist here, and the caption
        // contains a slash.
        val share = AppDriver.start<Activity>(Intent(context, ShareActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.whatsapp.provider.media/item/1")).putExtra(Intent.EXTRA_TEXT, "trip/day1.jpg"))
        // The failure must surface as a toast with the error string.
        assertEquals(context.getString(R.string.error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // AppDriver.chat is called without a click, to check that the friend's row is still
        // offered after the error.
        AppDriver.chat(share, "gina")
    }

    @Test
    fun pickSharedDocumentOfTheChat() { // D1, D3
        friendWrites("frank", "files")
        val doc = File.createTempFile("spec", ".pdf").apply { writeBytes(ByteArray(100)) }
        // The document is sent under id 77, the value the picker must return.
        friend.sendDocument(toMe, doc.path, 77L, null, null, null, null, null)
        val picker = AppDriver.start<Activity>(DocumentPickerActivity.createIntent(context, toFriend, "multi"))
        // The picker opens on another tab, so the files tab is selected by its title.
        AppDriver.tap(picker.window.decorView, context.getString(R.string.sharedContentTabs_files))
        waitFor("the document in the files tab") {
            AppDriver.find(picker.window.decorView, CheckBox::class.java).any { it.id == R.id.fileSelectCB }
        }
        AppDriver.find(picker.window.decorView, CheckBox::class.java).first { it.id == R.id.fileSelectCB }.performClick()
        // next ends the picker with the chosen message ids as a long array under RESULT.
        shadowOf(picker).clickMenuItem(R.id.next)
        assertArrayEquals(longArrayOf(77L), shadowOf(picker).resultIntent.getLongArrayExtra("RESULT"))
    }

    @Test
    fun fileViewReboundForPickingDownloadsNothingOnATap() { // D1, D3: the earlier file's download tap goes with it
        friendWrites("fiona", "files")
        val doc = File.createTempFile("spec", ".pdf").apply { writeBytes(ByteArray(100)) }
        friend.sendDocument(toMe, doc.path, 77L, null, null, null, null, null)
        friend.sendDocument(toMe, doc.path, 78L, null, null, null, null, null)
        // Both documents must be stored on the user's side before the FileView binds to them.
        waitFor("the documents") { ActorSDKMessenger.messenger().getConversationEngine(toFriend).getValue(78L) != null }
        val view = FileView(openChat())
        // Binding message 77 sets the click listener that starts its download.
        view.setFile(toFriend, 77L, false)
        waitFor("the download tap") { view.hasOnClickListeners() }
        // Rebinding to 78 with the extra true argument is the picking case.
        view.setFile(toFriend, 78L, false, true)
        AppDriver.idle()
        // performClick returns false only when the view has no click listener at all.
        assertFalse(view.performClick())
    }

    @Test
    fun pickerOpenButtonOfAPhotoNotUploaded() { // D1, D3: the open button cast the local source to a remote one
        friendWrites("paul", "photos")
        // A photo document with a local source whose file does not exist in the cache directory.
        val photo = DocumentContent.createLocal(im.actor.core.api.ApiDocumentMessage.PHOTO, "gone.jpg", 100, File(context.cacheDir, "gone.jpg").path, "image/jpeg", null, 10, 10, 0, null)
        // Sent through the messages module directly, so the message exists in the chat with that
        // local source.
        ActorSDKMessenger.messenger().moduleContext.messagesModule.sendMessage(toFriend, photo, null, null, null, null, null, null, null)
        val picker = AppDriver.start<Activity>(DocumentPickerActivity.createIntent(context, toFriend, "multi"))
        AppDriver.tap(picker.window.decorView, context.getString(R.string.sharedContentTabs_media))
        // first throws until the open button is shown, which waitFor below counts as not yet.
        val open = { AppDriver.find(picker.window.decorView, View::class.java).first { it.id == R.id.mediaOpenIV && it.isShown } }
        waitFor("the photo in the media tab") { open().isShown }
        open().performClick()
        // Tapping open must start no activity for this photo.
        assertEquals(null, AppDriver.nextStarted())
    }

    /** Thirty seconds of silence, 8 kHz 16-bit mono PCM in a WAV file. */
    private fun silentWav(name: String) = File(File.createTempFile("music", "").apply { delete(); mkdirs() }, name).apply {
        // The file is created under a new directory made from a temp name, so it keeps the given
        // name. The music bar's title starts with that name, for example "song" for song.wav. The
        // WAV header has the same layout as in the voice tests, with 480000 data bytes, which is
        // thirty seconds.
        writeBytes(java.nio.ByteBuffer.allocate(44 + 480000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()).putInt(36 + 480000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(480000)
        }.array())
    }

    /** The music player service, which the app's binds reach. */
    private fun boundPlayer() = Robolectric.buildService(AudioPlayerService::class.java).create().get().also {
        // Registering the created service's binder makes a bind to AudioPlayerService from the app
        // return this instance. Started intents still have to be fed to it by hand.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, AudioPlayerService::class.java), it.onBind(null))
    }

    /** Laid out on the screen: sized, in a list that fills its screen down to the bottom rather than wrapping its rows. */
    private fun laidOut(v: View, screen: Activity): Boolean {
        var list = v.parent
        // Climbs to the enclosing RecyclerView. A view outside any list climbs past the decor view
        // and fails the cast.
        while (list !is RecyclerView) list = list.parent
        // The view must be shown, have height and be on screen. Its list must be taller than a
        // third of the window and end at the bottom of its parent. A list that wraps its rows
        // fails these tests.
        return v.isShown && v.height > 0 && v.getGlobalVisibleRect(Rect()) && list.height > screen.window.decorView.height / 3 &&
            list.bottom == (list.parent as View).height
    }

    @Test
    fun mainListAndChatLayTheirRowsOut() { // B1, B3
        val root = mainScreen()
        val olga = AppDriver.friend("olga")
        (1..75).forEach { olga.sendMessage(Peer.user(ActorSDKMessenger.messenger().myUid()), "rows %02d".format(it)) }
        // Seventy-five messages with two-digit numbers, so "rows 01" and "rows 75" each match one
        // row.
        waitFor("today's 75 messages") { ActorSDKMessenger.messenger().getConversationEngine(Peer.user(olga.myUid())).items.size == 75 }
        val row = AppDriver.chat(root, "olga")
        waitFor("olga's row laid out") { laidOut(row, root) }
        row.performClick()
        val chat = AppDriver.follow(ChatActivity::class.java, 20000)
        // Each message's text is passed through LayoutUtil.formatNumber before it is compared,
        // because the chat shows message text in that form.
        val rowShown = { text: String -> AppDriver.find(chat.window.decorView, TextView::class.java).any { LayoutUtil.formatNumber(text).contentEquals(it.text) && laidOut(it, chat) } }
        waitFor("the newest message laid out") { rowShown("rows 75") }
        // The date sheet's day (today) lands on the day's first message, loading the older pages.
        AppDriver.find(chat.window.decorView, Toolbar::class.java).firstNotNullOf { it.menu.findItem(R.id.search) }.expandActionView()
        // The calendar icon sits in the expanded search toolbar, which is why the search item is
        // expanded first.
        chat.findViewById<View>(R.id.chatSearchCalendarIV).performClick()
        // Collects fragments at every depth, since the date sheet and MessagesFragment can sit in
        // child fragment managers.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // The sheet's day (today) has no events: it says so and shows no list.
        val sheet = { all((chat as FragmentActivity).supportFragmentManager).firstOrNull { it.tag == "DatePickerFragment" }?.view }
        // The date sheet opens on today. The empty-day text must show and the list of events must
        // stay hidden.
        waitFor("the date sheet's empty day") { sheet()?.findViewById<View>(R.id.datePickerCalendarLoadDataEmptyTV)?.isShown == true }
        assertFalse(sheet()!!.findViewById<View>(R.id.datePickerCalendarItemListRV).isShown)
        // Frames come at vsync, as on a device, and the store answers between two of them.
        ShadowChoreographer.setPaused(true)
        // The day is picked on the messages fragment, which must then load older pages back to the
        // day's first message.
        AppDriver.pickDate(all((chat as FragmentActivity).supportFragmentManager).first { it is MessagesFragment<*, *> })
        // While frames are held, the store's answers can arrive between two frames.
        repeat(10) { Thread.sleep(50); AppDriver.idle() }
        waitFor("the day's first message laid out") { rowShown("rows 01") }
    }

    /** The device's media store as the attach gallery asks it: the pictures, newest first. */
    class Gallery(private val pictures: List<File>) : ContentProvider() {
        /**
         * Returns one row per picture, in list order. DATA holds the path, MEDIA_TYPE the image
         * type, and every other column index + 1, so ids run 1, 2. Selection, arguments and order
         * are ignored.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(projection).apply {
                pictures.forEachIndexed { i, f ->
                    addRow(projection!!.map {
                        when (it) {
                            MediaStore.Files.FileColumns.DATA -> f.path
                            MediaStore.Files.FileColumns.MEDIA_TYPE -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                            else -> i + 1L
                        }
                    })
                }
            }

        /**
         * Only query answers. The other operations store nothing and report zero rows changed or a
         * null result.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun albumOfTwoFromTheAttachGallery() { // B5
        friendWrites("jill", "pictures?")
        // Two 40 by 30 JPEGs in different colours.
        val pictures = listOf(Color.RED, Color.BLUE).map { c ->
            File.createTempFile("picture", ".jpg").apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        // Registered under MediaStore's authority, so the attach sheet's media queries reach
        // Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Gallery(pictures))
        shadowOf(context).grantPermissions(*PermissionDisclosureActivity.MEDIA_PERMISSIONS.toTypedArray())
        val chat = openChat()
        chat.findViewById<View>(R.id.ibAttach).performClick()
        // Counts only check boxes laid out in a full-height list, and the waits expect exactly the
        // two pictures.
        val checks = { AppDriver.find(chat.window.decorView, CircleAnimatedCheckBox::class.java).filter { laidOut(it, chat) } }
        waitFor("the pictures in the sheet") { checks().size == 2 }
        // Both pictures are checked, so the send goes out as one album of two items.
        checks().forEach { it.performClick() }
        chat.findViewById<View>(R.id.attachSend).performClick()
        val album = { friend.getConversationEngine(toMe).items.firstNotNullOfOrNull { it.content as? AlbumContent } }
        waitFor("the album of two") { album()!!.albumItems.size == 2 }
        // A single picture goes as a photo with its size.
        chat.findViewById<View>(R.id.ibAttach).performClick()
        waitFor("the pictures in the sheet again") { checks().size == 2 }
        // A single checked picture goes out as a photo, which must keep its 40 by 30 size.
        checks().first().performClick()
        chat.findViewById<View>(R.id.attachSend).performClick()
        val photo = { friend.getConversationEngine(toMe).items.firstNotNullOfOrNull { it.content as? PhotoContent } }
        waitFor("the photo with its size") { photo()!!.w == 40 && photo()!!.h == 30 }
        // A picture tapped opens the caption screen; once that photo is sent the sheet closes.
        chat.findViewById<View>(R.id.ibAttach).performClick()
        waitFor("the pictures in the sheet once more") { checks().size == 2 }
        (checks().first().parent as View).findViewById<View>(R.id.image).performClick()
        // Tapping the image starts the caption screen for a result. The test takes that intent and
        // starts the screen itself.
        val asked = shadowOf(chat).nextStartedActivityForResult.intent
        val caption = AppDriver.start<Activity>(asked)
        caption.findViewById<View>(R.id.send).performClick()
        // The caption screen's result code and intent are handed back to the chat as its activity
        // result.
        shadowOf(chat).receiveResult(asked, shadowOf(caption).resultCode, shadowOf(caption).resultIntent)
        // Once the result is in, the sheet closes and no laid-out check boxes remain.
        waitFor("the sheet closed") { checks().isEmpty() }
    }

    @Test
    fun reactionPickedFromTheMessageMenu() { // B4
        friendWrites("kim", "good news")
        val chat = openChat()
        // The second reaction in SmilesData.reactions. The test relies on it being the second cell
        // in the sheet's reaction row, which is clicked below.
        val code = SmilesData.reactions[1]
        send(chat, "thanks")
        waitFor("my message at kim") { friendSees("thanks") != null }
        waitFor("my message in the list") { listed(chat, "thanks") }
        // My reaction from the menu shows its chip on kim's bubble and on mine; with kim's, its count.
        for (text in listOf("good news", "thanks")) {
            tapBubble(chat, text)
            val row = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.reactionRV)
            // The cell must be laid out with a height before it is clicked.
            waitFor("the reactions in the sheet") { row.childCount > 1 && row.getChildAt(1).height > 0 }
            row.getChildAt(1).performClick()
            waitFor("kim sees the reaction") { friendSees(text)!!.reactions.any { it.code == code } }
            // With only the user's own reaction, the chip shows its emoji and an empty count.
            waitFor("my chip on the bubble of $text") { chipCount(chat, text) == "" }
            // The friend adds the same code, so the count on that chip must read 2 in
            // formatNumber's form.
            AppDriver.await(friend.addReaction(toMe, friendSees(text)!!.rid, code))
            waitFor("the count on the bubble of $text") { chipCount(chat, text) == LayoutUtil.formatNumber(2) }
        }
        // Two more at once: each is listed, with no "New messages" row above mine.
        val burst = listOf("see you at six", "bring the map")
        // Both messages are sent one after another without waiting in between.
        burst.forEach { send(chat, it) }
        burst.forEach { waitFor("$it in the list") { listed(chat, it) } }
        // The user's own new messages must not bring up a New messages row.
        assertFalse(shows(chat, context.getString(R.string.chat_new_messages)))
        // Opened again, nothing is unread: no "New messages" row stands above my message.
        val again = openChat()
        waitFor("my message in the list again") { listed(again, "thanks") }
        assertFalse(shows(again, context.getString(R.string.chat_new_messages)))
    }

    @Test
    fun reactionPickerOpenOnARotationLeavesTheChat() { // B4
        friendWrites("tess", "pick one")
        val shown = Robolectric.buildActivity(ChatActivity::class.java, Intents.openDialog(toFriend, false, context)).setup()
        tapBubble(shown.get(), "pick one")
        val row = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.reactionRV)
        // The last cell of the reaction row opens the full picker. performClick is retried until
        // the holder exists and the click is handled.
        waitFor("the show-more cell") { row.findViewHolderForAdapterPosition(row.adapter!!.itemCount - 1)!!.itemView.performClick() }
        // The picker is a new dialog with its own reactionRV, not the row found before.
        waitFor("the picker") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.reactionRV) !== row }
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land")
        // The screen is rebuilt in landscape with the picker still open, and the rebuilt chat must
        // list the message.
        val chat = shown.recreate().get()
        waitFor("the message after the rotation") { listed(chat, "pick one") }
    }

    /** The count on the one reaction chip laid out (sized, on the screen, its emoji shown) under the bubble with the text. */
    private fun chipCount(chat: Activity, text: String): String {
        // single fails unless exactly one laid-out chip is found under that bubble, so a second
        // chip fails the case.
        val chip = AppDriver.find(rowPart<View>(chat, text, R.id.reactionRV), View::class.java)
            .single { it.id == R.id.rootContent && it.isShown && it.width > 0 && it.height > 0 && it.getGlobalVisibleRect(Rect()) }
        // The emoji text view must have width and text, so a chip drawn without its emoji fails.
        assertTrue(chip.findViewById<TextView>(R.id.reactionTV).let { it.width > 0 && it.text.isNotEmpty() })
        // The quantity text: empty for one reaction, as the reaction test expects.
        return chip.findViewById<TextView>(R.id.reactionQuantityTV).text.toString()
    }

    @Test
    fun videoOpensInThePlayer() { // D2
        friendWrites("leo", "a clip")
        // 2000 zero bytes in a .mp4 file, sent from its file URI.
        val clip = File(File.createTempFile("clip", "").apply { delete(); mkdirs() }, "clip.mp4").apply { writeBytes(ByteArray(2000)) }
        friend.sendUri(toMe, Uri.fromFile(clip), "test", null, null, null, null, null)
        val chat = openChat()
        // first throws until the video's container is shown, which waitFor counts as not yet.
        val video = { AppDriver.find(chat.window.decorView, View::class.java).first { it.id == R.id.photoContainer && it.isShown } }
        waitFor("the video in the chat") { video() != null }
        video().performClick()
        val player = AppDriver.follow(MediaPlayerActivity::class.java, 10000)
        val pager = player.findViewById<ViewGroup>(R.id.mediaPlayerFragmentViewPagerVP)
        // The pager holds a RecyclerView whose first child is the current page.
        val page = { (pager.getChildAt(0) as RecyclerView).getChildAt(0) }
        // The page must hold the video's centre actions and fill the pager's non-zero height.
        waitFor("the video's page") { page().findViewById<View>(R.id.mediaPlayerVideoItemCenterActionsFL) != null && page().height == pager.height && pager.height > 0 }
    }

    @Test
    fun ownGroupMessagesShowTheirTickAndMenu() { // B4
        friendWrites("gil", "a group?")
        // This time the user's messenger creates the group, with the friend as its member.
        val gid = AppDriver.await(ActorSDKMessenger.messenger().createGroup("Team", null, intArrayOf(friend.myUid()), GroupType.GROUP.apiGroupType, null, null, null))
        val chat = AppDriver.start<Activity>(Intents.openDialog(Peer.group(gid), false, context))
        val texts = listOf("one", "two", "three")
        // The three messages are sent one after another without waits in between.
        texts.forEach { send(chat, it) }
        val got = { t: String -> friend.getConversationEngine(Peer.group(gid)).items.any { (it.content as? TextContent)?.text == t } }
        waitFor("gil gets them") { texts.all(got) }
        val sent = { t: String -> ActorSDKMessenger.messenger().getConversationEngine(Peer.group(gid)).items.any { (it.content as? TextContent)?.text == t && it.messageState == MessageState.SENT } }
        waitFor("mine on the server") { texts.all(sent) } // the server answers me apart from gil's copies
        repeat(20) { AppDriver.idle(); Thread.sleep(50) } // gil's copies are stored meanwhile
        for (t in texts) {
            // Each of the user's messages must show the sent tick, and its menu must offer edit.
            assertEquals(t, R.drawable.ic_sent_micro, tick(chat, t))
            tapBubble(chat, t)
            assertTrue(t, context.getString(R.string.messages_action_edit) in menu())
            // Dismissing the menu leaves the next tapBubble's menu as the latest dialog.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun musicBarPausesAfterASeekAndCloses() { // D2
        val service = boundPlayer()
        friendWrites("max", "a song")
        val song = silentWav("song.wav")
        // Sent as a document under id 79, which the last wait checks through messageId.
        friend.sendDocument(toMe, song.path, 79L, null, null)
        val chat = openChat()
        // Besides being shown, the view must have width, so views in a collapsed bar do not count.
        val shown = { id: Int -> AppDriver.find(chat.window.decorView, View::class.java).firstOrNull { it.id == id && it.isShown && it.width > 0 } }
        // Drains every intent started since the last call, so each call returns only the new ones.
        val sent = { generateSequence { shadowOf(context).nextStartedService }.toList() }
        waitFor("the song playing") {
            if (service.currentPeer == null) shown(R.id.musicActionIV)!!.performClick()
            AppDriver.idle()
            sent().forEach { service.onStartCommand(it, 0, 1) }
            // Playing counts only once the seek bar shows and the bar's title starts with "song",
            // the file's name.
            service.isPlaying() && shown(R.id.musicSB) != null && (shown(R.id.audioPlayerNotificationTitleTV) as TextView).text.startsWith("song")
        }
        // A tap on the song's seek bar, then at once the bar's pause: it pauses.
        val seek = shown(R.id.musicSB)!!
        // A down and an up in the middle of the seek bar make a tap on it.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seek.width / 2f, seek.height / 2f, 0))
        }
        shown(R.id.audioPlayerNotificationPauseIV)!!.performClick()
        val pause = sent()
        // The list must be exactly one ACTION_PAUSE. Since the seek's intents would be drained
        // here too, the seek may not have sent any.
        assertEquals(listOf(AudioPlayerService.ACTION_PAUSE), pause.map { it.action })
        pause.forEach { service.onStartCommand(it, 0, 2) }
        waitFor("paused") { !service.isPlaying() && shown(R.id.audioPlayerNotificationPauseIV) != null }
        // The same button resumes.
        shown(R.id.audioPlayerNotificationPauseIV)!!.performClick()
        sent().forEach { service.onStartCommand(it, 0, 2) }
        waitFor("resumed") { service.isPlaying() }
        // The bar's close: the bar goes, and the stop it sent reaches no bar that is gone.
        shown(R.id.audioPlayerNotificationCloseIV)!!.performClick()
        // The stop intents are taken before the bar hides and fed to the service only after it has
        // gone.
        val stop = sent()
        waitFor("the bar hidden") { shown(R.id.audioPlayerNotificationTitleTV) == null }
        stop.forEach { service.onStartCommand(it, 0, 3) }
        AppDriver.idle()
        // The close must send exactly one ACTION_STOP_SERVICE.
        assertEquals(listOf(AudioPlayerService.ACTION_STOP_SERVICE), stop.map { it.action })
        // The music stops (its row shows play), and a tap on the row plays it anew.
        waitFor("stopped") { !service.isPlaying() && shadowOf((shown(R.id.musicActionIV) as android.widget.ImageView).drawable).createdFromResId == R.drawable.ic_play_music }
        // The model at the time of the stop, so a newly started track can be told apart from the
        // stopped one.
        val stopped = service.currentAudioModel
        shown(R.id.musicActionIV)!!.performClick()
        // The silent song can play out between two looks, so its track starting again counts too.
        waitFor("playing anew") {
            AppDriver.idle(); sent().forEach { service.onStartCommand(it, 0, 4) }
            // A new model for message 79 means the track started again even if it has already
            // finished.
            service.isPlaying() || service.currentAudioModel.let { it !== stopped && it?.messageId == 79L }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun musicSheetLeftOpenHearsNoLaterSong() { // D2
        val service = boundPlayer()
        friendWrites("ned", "a tune")
        val song = silentWav("tune.wav")
        friend.sendDocument(toMe, song.path, 79L, null, null)
        val chat = openChat()
        val shown = { id: Int -> AppDriver.find(chat.window.decorView, View::class.java).firstOrNull { it.id == id && it.isShown && it.width > 0 } }
        val sent = { generateSequence { shadowOf(context).nextStartedService }.toList() }
        waitFor("the tune playing") {
            if (service.currentPeer == null) shown(R.id.musicActionIV)!!.performClick()
            AppDriver.idle()
            sent().forEach { service.onStartCommand(it, 0, 1) }
            service.isPlaying() && shown(R.id.audioPlayerNotificationTitleTV) != null
        }
        // The bar's title opens the player sheet; the user drags it all the way up, then goes back.
        shown(R.id.audioPlayerNotificationTitleTV)!!.performClick()
        // The intent the title started is taken, and an AudioPlayerActivity is built from it by
        // hand.
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, AppDriver.waitStarted(10000)).setup()
        val sheet = { BottomSheetBehavior.from(player.get().findViewById<View>(R.id.audioPlayerFragmentBottomSheet)) }
        // The sheet starts collapsed with a peek height, then is dragged to expanded by setting
        // its state.
        waitFor("the sheet") { sheet().state == BottomSheetBehavior.STATE_COLLAPSED && sheet().peekHeight > 0 }
        sheet().state = BottomSheetBehavior.STATE_EXPANDED
        waitFor("the sheet up") { sheet().state == BottomSheetBehavior.STATE_EXPANDED }
        // finish, then pause, stop and destroy take the player screen to its end, as when the user
        // goes back.
        player.get().finish()
        player.pause().stop().destroy()
        // The bar stops the tune, and the tune played anew reaches no sheet that is gone.
        shown(R.id.audioPlayerNotificationCloseIV)!!.performClick()
        // The bar's close is fed to the service, stopping the tune and hiding the bar.
        sent().forEach { service.onStartCommand(it, 0, 2) }
        waitFor("stopped") { !service.isPlaying() && shown(R.id.audioPlayerNotificationTitleTV) == null }
        shown(R.id.musicActionIV)!!.performClick()
        // Not waitFor: what the new song throws must fail the case.
        AppDriver.waitUntil("played anew", 20000) { AppDriver.idle(); sent().forEach { service.onStartCommand(it, 0, 3) }; service.isServiceRunning }
    }

    /** The poll creator opened from the plus menu of a chat with a friend who wrote first, its question typed. */
    private fun pollCreator(name: String, text: String, question: String): Activity {
        // The helper calls friendWrites itself, so a case that uses it has friend, toMe and
        // toFriend set.
        friendWrites(name, text)
        openChat().findViewById<View>(R.id.plusIV).performClick()
        pick(R.string.poll)
        val create = AppDriver.follow(PollCreateActivity::class.java, 10000)
        create.findViewById<EditText>(R.id.pollQuestionET).setText(question)
        return create
    }

    @Test
    fun quizWithABlankRowMarksTheChosenOption() { // B6
        val create = pollCreator("quinn", "a quiz?", "Capital?")
        // An added option makes three option fields. The first is left blank below.
        create.findViewById<View>(R.id.addOptionBtn).performClick()
        // Quiz mode shows a correct-answer button beside each option.
        create.findViewById<android.widget.CompoundButton>(R.id.quizModeSW).isChecked = true
        AppDriver.idle()
        AppDriver.find(create.window.decorView, EditText::class.java).filter { it.id == R.id.optionET }
            .forEachIndexed { i, e -> e.setText(listOf("", "Paris", "Rome")[i]) }
        // The second button marks "Paris", the second option as typed.
        AppDriver.find(create.window.decorView, android.widget.RadioButton::class.java).filter { it.id == R.id.correctAnswerRB }[1].isChecked = true
        AppDriver.idle()
        shadowOf(create).clickMenuItem(R.id.next)
        val quiz = { friend.getConversationEngine(toMe).items.firstNotNullOfOrNull { it.content as? PollContent } }
        waitFor("the quiz") { quiz()!!.question == "Capital?" }
        // The blank option is dropped on sending, so Paris moves to index 0.
        assertEquals(listOf("Paris", "Rome"), quiz()!!.options)
        // correctOptionId must follow that shift, so options at correctOptionId is still Paris.
        assertEquals("Paris", quiz()!!.options[quiz()!!.correctOptionId!!])
    }

    @Test
    fun pollOptionDraggedDownIsSentInItsNewPlace() { // B6
        val create = pollCreator("rita", "vote?", "Drink?")
        AppDriver.find(create.window.decorView, EditText::class.java).filter { it.id == R.id.optionET }
            .forEachIndexed { i, e -> e.setText(listOf("Tea", "Milk")[i]) }
        // The first row's handle held, then the finger moves over the second row in a few steps and lets go.
        val list = create.findViewById<com.woxthebox.draglistview.DragListView>(R.id.pollOptionsRV)
        val rows = list.recyclerView
        // Each touch goes to the DragListView at x 10 and the given y, followed by an idle so the
        // list can react before the next event.
        val touch = { action: Int, y: Float -> list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0)); AppDriver.idle() }
        // Down in the middle of the first row, then a long click on its handle starts the drag.
        touch(MotionEvent.ACTION_DOWN, rows.getChildAt(0).height / 2f)
        rows.getChildAt(0).findViewById<View>(R.id.dragHandle).performLongClick()
        AppDriver.idle()
        // The middle of the second row, where the finger ends.
        val below = rows.getChildAt(1).top + rows.getChildAt(1).height / 2f
        // Four moves at below, below + 1, below + 2 and below + 3 pixels carry the drag over the
        // second row.
        repeat(4) { touch(MotionEvent.ACTION_MOVE, below + it) }
        touch(MotionEvent.ACTION_UP, below)
        // Short idles let the drop finish before the poll is sent.
        repeat(10) { AppDriver.idle(); Thread.sleep(50) }
        shadowOf(create).clickMenuItem(R.id.next)
        val poll = { friend.getConversationEngine(toMe).items.firstNotNullOfOrNull { it.content as? PollContent } }
        waitFor("the poll") { poll()!!.question == "Drink?" }
        // Tea was dragged below Milk, so the sent order is Milk, Tea.
        assertEquals(listOf("Milk", "Tea"), poll()!!.options)
    }
}
