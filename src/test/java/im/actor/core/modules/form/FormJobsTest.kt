/*
 * Covers form group jobs between the app's user and another member: building a form, filling it,
 * and managing entries, settings and exports. One server runs for the class. Each test also starts
 * a small local HTTP server on a free port for page validation, clears the form database and makes
 * sure both users are signed in. group makes a group with the other user, and design saves a
 * two-page schema and its pages into the group's ext through one admin, waiting until the member
 * sees both. Screens are started with AppDriver.start, and their intents name the group in
 * "chat_peer". Results are read from the other member's conversation, from FormStorage or from the
 * files written to Downloads.
 */
package im.actor.core.modules.form

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.github.mikephil.charting.charts.BarChart
import com.sun.net.httpserver.HttpServer
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.BuilderFragment
import im.actor.core.modules.form.controller.EntriesAndDraftsFragment
import im.actor.core.modules.form.controller.EntriesFragment
import im.actor.core.modules.form.controller.EntryChatFragment
import im.actor.core.modules.form.controller.EditFieldFragment
import im.actor.core.modules.form.controller.EntryFragment
import im.actor.core.modules.form.controller.EntryPagesEditorFragment
import im.actor.core.modules.form.controller.EntryTabActivity
import im.actor.core.modules.form.controller.FormActivity
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.controller.settings.ExportFragment
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.controller.settings.QuestionResultFragment
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.CascadeUrl
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.runtime.json.JSONArray
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import java.io.File
import java.net.InetSocketAddress
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs F1-F6 of a form group between the app's user and another member against the server
 * stand-in on loopback, through the form module and its screens. The outside service a form
 * calls (a page's validation URL) is a small local HTTP stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormJobsTest {

    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            account = AppDriver.startServer()
        }
    }

    /**
     * Made per test on a free port and stopped in tearDown, so each test gets a fresh one.
     */
    private lateinit var web: HttpServer
    /** The app's user: the screens act as this one. */
    private lateinit var me: AndroidMessenger
    /** Another member of the form, signed in through the core. */
    private lateinit var other: AndroidMessenger
    private lateinit var peer: Peer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Fresco may be initialised only once per process, hence the guard.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        // Port 0 lets the system choose; tests read the chosen port back from web.address.
        web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Validation: "short" names are refused, and the service fills the code "greeting"
            createContext("/validate") { ex ->
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val reply = if (body.contains("\"name\":\"x\"")) """{"errors":[{"code":"name","message":["too short"]}]}"""
                else """{"values":{"greeting":"hello"}}"""
                // A response length of 0 means a chunked body of any length; use closes the body
                // and ends the exchange.
                ex.sendResponseHeaders(200, 0)
                ex.responseBody.use { it.write(reply.toByteArray()) }
            }
            start()
        }
        thread { FormStorage.database.clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        if (!me.isLoggedIn) await(me.signIn(account.toLong(), "00000", "me"))
        other = AppDriver.friend("other")
    }

    @After
    fun tearDown() {
        web.stop(0)
    }

    /** A form group that [admin] makes with the other user as a member. */
    private fun group(admin: AndroidMessenger) {
        // The member is whichever of the two users is not the admin.
        val member = if (admin === me) other else me
        peer = Peer.group(await(admin.createGroup("Form", null, intArrayOf(member.myUid()), GroupType.FORM.apiGroupType, null, null, null))!!)
        waitFor { member.getGroup(peer.peerId) != null }
    }

    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /** Waits, running the app's main looper and clock, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) = AppDriver.waitUntil("the condition", 10000) { condition() }

    /** The form group's home, opened as the app opens a group (Intents). */
    private fun home(): FormActivity = AppDriver.start(Intents.openDialog(peer, false, context))

    /** The fragment of the class on the screen (tabs' fragments included), once its view exists. */
    private inline fun <reified F : Fragment> shown(activity: androidx.fragment.app.FragmentActivity): F {
        waitFor { all(activity.supportFragmentManager).any { it is F && it.view != null } }
        return all(activity.supportFragmentManager).first { it is F } as F
    }

    private fun all(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun field(type: Int, code: String, title: String, page: String, vararg ext: Pair<String, String>) = FormElement().apply {
        // The tag is "f" with the absolute value of 100 plus the code's hash modulo 800, so it
        // runs from f0 to f899. A hash modulo 800 of −250 gives |100 − 250| = 150 and the tag
        // "f150".
        this.type = type; this.tag = "f" + (100 + code.hashCode() % 800).let { if (it < 0) -it else it }
        this.code = code; this.title = title; this.pageTag = page; this.ext = hashMapOf(*ext)
    }

    /** A two-page form as the designer saves it: schema and pages in the group's ext. */
    private fun design(admin: AndroidMessenger): List<FormElement> {
        group(admin)
        val member = if (admin === me) other else me
        val name = field(1, "name", "Name", "p1").apply { required = true }
        val age = field(3, "age", "Age", "p1", "minValidation" to "1")
        val colour = field(9, "colour", "Colour", "p1").apply { options = arrayOf("red", "blue") }
        val greeting = field(1, "greeting", "Greeting", "p2")
        // The formula names the age field's tag, so an age of 21 gives 42 on the second page.
        val double = field(19, "double", "Double age", "p2", "computationFormula" to "${age.tag}*2")
        val photo = field(13, "doc", "Document", "p2")
        val all = listOf(name, age, colour, greeting, double, photo)
        // The schema is a JSON array of each element's toJson(true) output.
        await(admin.formModule.setSchema(peer, JSONArray().apply { all.forEach { put(it.toBaseFormElement(context).toJson(true)) } }.toString()))
        // Only the second page names a validation URL, the local server's /validate.
        await(admin.formModule.setPages(peer, com.google.gson.Gson().toJson(listOf(Page("p1", null, null), Page("p2", "http://127.0.0.1:${web.address.port}/validate", null)))))
        // The member must have both the schema and the pages before a test opens any screen.
        waitFor { member.formModule.hasSchema(peer) && member.formModule.getPages(peer) != null }
        return all
    }

    /** The value an entry's fields (tag / value pairs) hold for the tag. */
    private fun valueOf(fields: String, tag: String?): String? =
        JSONArray(fields).let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("tag") == tag }.getString("value") }

    /**
     * The form groups the app's user knows, used to find the clone by its title.
     */
    private fun forms() = me.groups.engine.getValuesWithGroupType(GroupType.FORM.value)

    private fun entries(m: AndroidMessenger) = m.getConversationEngine(peer).items.mapNotNull { it.content as? FormContent }

    @Test
    @Config(application = Application::class, qualifiers = "w411dp-h891dp")
    fun f4_adminDesignsTheFormWithConditionsFormulasAndPagesInTheBuilder() {
        group(me)
        val activity = home()
        val builder = shown<BuilderFragment>(activity)
        // A new page in the builder's page storage; its tag places the fields edited below.
        val page = builder.pageStorage.createNewPage()
        // a number field through the field editor
        val edit = AppDriver.start<RouterActivity>(FormIntents.openEditField(activity, page.tag, type = 3, isInTable = false).putExtra("chat_peer", peer.uniqueId))
        shown<EditFieldFragment>(edit)
        edit.findViewById<android.widget.EditText>(R.id.formBuilderTitleET).setText("Age")
        edit.findViewById<android.widget.EditText>(R.id.formBuilderCodeET).setText("age")
        // Next stores the field into the builder's list, which the wait then checks.
        edit.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        waitFor { builder.listStorage.items.any { it.code == "age" } }
        // a help photo's and a help video's editor show an area with a size, a tap on it and the gallery
        // pick that kind; no photo shows before one is picked
        for ((type, area, kind) in listOf(Triple(23, R.id.helpPhotoCV, "image/*"), Triple(24, R.id.formBuilderHelpVideoTypeCL, "video/*"))) {
            val help = AppDriver.start<RouterActivity>(FormIntents.openEditField(activity, page.tag, type = type, isInTable = false).putExtra("chat_peer", peer.uniqueId))
            shown<EditFieldFragment>(help)
            assertTrue(!shows(help, R.id.helpPhotoIV))
            val v = help.findViewById<android.view.View>(area)
            waitFor { v.isShown && v.width > 0 && v.height > 0 }
            v.performClick()
            val sheet = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.bottomSheetList)
            sheet.performItemClick(null, 1, sheet.adapter.getItemId(1))
            // The intent started for result must carry the MIME type for that kind.
            assertEquals(kind, shadowOf(help).nextStartedActivityForResult.intent.type)
        }
        val age = builder.listStorage.items.first { it.code == "age" }
        // a computed field shown by a condition on it
        builder.listStorage.addItem(field(19, "double", "Double", page.tag, "computationFormula" to "${age.tag}*2").apply {
            // The condition shows the computed field only when the age field's value is bigger
            // than 10.
            displayConditions = """{"expression":"c1","conditions":[{"id":"c1","fieldTag":"${age.tag}","operator":"BIGGER","constant":"10"}]}"""
        })
        // Saving writes the schema and pages into the group's ext, checked through the other
        // member.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.formMenuSaveIT))
        waitFor { other.formModule.getSchema(peer).contains("\"code\":\"double\"") && other.formModule.getPages(peer)?.contains(page.tag) == true }
        val saved = FormBuilder.extractElementFromJson(other.formModule.getSchema(peer))
        // Only the two fields added in this test are saved, in order: age and then the computed
        // one.
        assertEquals(listOf("age", "double"), saved.map { it.code })
        assertEquals(page.tag, FormBuilder.extractPagesFromJson(other.formModule.getPages(peer)).single().tag)
    }

    @Test
    fun f4_aHelpVideoWhoseFileIsGoneStillShowsOnTheBoardAndOpensInItsEditor() {
        group(me)
        // localPath points at a file in the cache folder that is never created.
        val clip = field(24, "clip", "", "p1", "localPath" to File(context.cacheDir, "gone.mp4").path)
        await(me.formModule.setSchema(peer, JSONArray().apply { put(clip.toBaseFormElement(context).toJson(true)) }.toString()))
        await(me.formModule.setPages(peer, com.google.gson.Gson().toJson(listOf(Page("p1", null, null)))))
        // A bare activity serves only as the source for building intents.
        val source = Robolectric.buildActivity(android.app.Activity::class.java).get()
        val builder = AppDriver.start<RouterActivity>(FormIntents.openEditor(source).putExtra("chat_peer", peer.uniqueId))
        val column = shown<BuilderFragment>(builder).binding.formBuilderBoardBV.getRecyclerView(0)
        waitFor { column.findViewById<android.view.View>(R.id.formFileViewVideoRootMV) != null }
        // This time the editor opens the existing field by its tag instead of a type.
        val edit = AppDriver.start<RouterActivity>(FormIntents.openEditField(source, "p1", clip.tag, isInTable = false).putExtra("chat_peer", peer.uniqueId))
        shown<EditFieldFragment>(edit)
        assertTrue(shows(edit, R.id.helpVideoIV))
    }

    /** The field editor the designer's add-row sheet opens for the field kind with that label. */
    private fun addFromSheet(activity: FormActivity, builder: BuilderFragment, kind: String): RouterActivity {
        // Taps the add-row button in the board's first column and picks the grid cell whose title
        // matches. The builder then starts the field editor for result, and the test starts that
        // intent itself.
        val column = builder.binding.formBuilderBoardBV.getRecyclerView(0)
        waitFor { column.findViewById<android.view.View>(R.id.formAddNewRowIB) != null }
        column.findViewById<android.view.View>(R.id.formAddNewRowIB).performClick()
        val grid = ShadowDialog.getLatestDialog().findViewById<android.widget.GridView>(R.id.bottomSheetFormGV)
        waitFor { grid.childCount > 0 }
        val position = (0 until grid.childCount).first { grid.getChildAt(it).findViewById<android.widget.TextView>(R.id.title).text == kind }
        grid.performItemClick(grid.getChildAt(position), position, grid.adapter.getItemId(position))
        val edit = AppDriver.start<RouterActivity>(shadowOf(activity).nextStartedActivityForResult.intent)
        shown<EditFieldFragment>(edit)
        return edit
    }

    private fun shows(activity: android.app.Activity, id: Int) = activity.findViewById<android.view.View>(id).isShown

    @Test
    fun f4_designerAddsTextAndChoiceFieldsFromTheAddRowSheet() {
        group(me)
        val activity = home()
        val builder = shown<BuilderFragment>(activity)
        activity.findViewById<android.view.View>(R.id.formBuilderAddPageTV).performClick()
        // a text field: no choices, formula or table
        val text = addFromSheet(activity, builder, "Text")
        // A text field shows its text types and hides choices, the formula and the table.
        assertEquals(listOf(true, false, false, false), listOf(R.id.formBuilderTextTypeRG, R.id.formBuilderOptionsET,
            R.id.formBuilderEditComputationalIV, R.id.formBuilderEditTableIV).map { shows(text, it) })
        text.findViewById<android.widget.EditText>(R.id.formBuilderTitleET).setText("Name")
        text.findViewById<android.widget.EditText>(R.id.formBuilderCodeET).setText("name")
        text.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        waitFor { builder.listStorage.items.any { it.code == "name" && it.type == 1 } }
        // a multiple choice field takes its choices
        val choice = addFromSheet(activity, builder, "Multiple choice")
        assertEquals(listOf(false, true, false, false), listOf(R.id.formBuilderTextTypeRG, R.id.formBuilderOptionsET,
            R.id.formBuilderEditComputationalIV, R.id.formBuilderEditTableIV).map { shows(choice, it) })
        choice.findViewById<android.widget.EditText>(R.id.formBuilderTitleET).setText("Colour")
        choice.findViewById<android.widget.EditText>(R.id.formBuilderCodeET).setText("colour")
        // Choices are typed one per line and stored as the array red, blue.
        choice.findViewById<android.widget.EditText>(R.id.formBuilderOptionsET).setText("red\nblue")
        choice.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        waitFor { builder.listStorage.items.any { it.code == "colour" && it.options?.toList() == listOf("red", "blue") } }
    }

    @Test
    fun f1_memberFillsPagesValidatesAndSubmitsAnEntryWithAFileAndResumesADraft() {
        // The other member designs the form, so the app's user fills it as a plain member.
        design(other)
        val activity = home()
        val editor = shown<EntryPagesEditorFragment>(activity)
        // The module's element list the editor is bound to; setting a value here is what the
        // screen does.
        val list = me.formModule.tempBaseFormElementList
        waitFor { list.items.isNotEmpty() }
        val items = list.items.associateBy { it.code }
        // the form is enabled: no "disabled" screen; the name is typed into its field
        assertTrue(editor.binding.entryPagesEditorVP.isShown && !editor.binding.entryPagesEditorEmptyTextTV.isShown)
        waitFor { AppDriver.find(editor.requireView(), com.google.android.material.textfield.TextInputLayout::class.java).any { it.hint == "Name" } }
        // Typing into the field's edit text writes straight through to the element's value, as the
        // next line checks.
        AppDriver.find(editor.requireView(), com.google.android.material.textfield.TextInputLayout::class.java).first { it.hint == "Name" }.editText!!.setText("Ann")
        assertEquals("Ann", items.getValue("name").value)
        items.getValue("age").setValue("21")
        items.getValue("colour").setValue("blue")
        // typing keeps a draft on the device
        list.saveDraftIfNeeded()
        waitFor { list.draftId != -1 }
        assertTrue(runBlocking { me.formModule.getDraft(peer, list.draftId) }!!.data!!.contains("Ann"))

        val file = File.createTempFile("form", ".pdf").apply { writeText("pdf") }
        // The value lists no remote files and one local path, which the module uploads on submit.
        items.getValue("doc").setValue(FilesUtil.mergeRemoteAndLocal(emptyList(), listOf(file.path), 1))
        editor.binding.entryPagesEditorNextPageBT.performClick()
        waitFor { editor.binding.entryPagesEditorVP.currentItem == 1 }
        val draftId = list.draftId
        // the second page shows the computed field (it is recomputed when shown, not sent)
        assertEquals(LayoutUtil.formatNumber("42.0"), items.getValue("double").value)
        editor.binding.entryPagesEditorFinishBT.performClick()
        waitFor { entries(other).isNotEmpty() }
        val fields = entries(other).single().fields.toString()
        // Besides the typed name, the sent fields must hold "hello", the greeting the local
        // validation service returns.
        assertTrue(fields, fields.contains("Ann") && fields.contains("hello"))
        // After upload, the file value holds one remote id, which must arrive as a document in the
        // other member's chat.
        val rid = FilesUtil.getRemoteFileIds(valueOf(fields, items.getValue("doc").tag)).single()
        waitFor { other.getConversationEngine(peer).getValue(rid)?.content is DocumentContent }
        // Submitting removes the draft the editor kept.
        waitFor { runBlocking { me.formModule.getDraft(peer, draftId) } == null }
    }

    @Test
    fun f1_validationUrlRefusesAValue() {
        val form = design(other)
        // The list is filled directly with the designed fields, and the name is set to "x", which
        // the local service refuses.
        me.formModule.tempBaseFormElementList.setItems(peer, 0, -1, null, form.map { it.toBaseFormElement(context) })
        me.formModule.tempBaseFormElementList.items.first { it.code == "name" }.setValue("x")
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val builder = FormBuilder(activity, androidx.recyclerview.widget.RecyclerView(activity), false, false, false)
        // await rethrows the failure, so runCatching keeps it, and its message must be
        // "HAS_NOT_VALID".
        val refused = runCatching { await(me.formModule.sendValidationRequest(activity, "http://127.0.0.1:${web.address.port}/validate", null, builder, null, false)) }
        assertEquals("HAS_NOT_VALID", refused.exceptionOrNull()?.message)
    }

    @Test
    fun f2_memberResumesADraftViewsEditsAndDeletesHisEntry() {
        val name = design(other).first { it.code == "name" }
        // A fixed random id, so the entry can be opened, edited and deleted by it later.
        val rid = 42L
        me.formModule.submit(peer, rid, FormContent.create(JSONArray("""[{"tag":"${name.tag}","value":"one"}]"""), null))
        waitFor { entries(other).isNotEmpty() }
        val draftId = runBlocking { me.formModule.addDraft(peer, """[{"tag":"${name.tag}","value":"half"}]""") }.toInt()
        // the home lists my entries and drafts; a draft opens in the editor with its values
        val home = home()
        shown<EntriesAndDraftsFragment>(home)
        shown<EntryPagesEditorFragment>(AppDriver.start(FormIntents.openDraftEditor(home, draftId).putExtra("chat_peer", peer.uniqueId)))
        waitFor { me.formModule.tempBaseFormElementList.items.any { it.code == "name" && it.value == "half" } }

        // the entry and its chat (Robolectric draws no PDF): a chat message goes under the entry; its menu edits and deletes it
        val entry = AppDriver.start<EntryTabActivity>(FormIntents.openEntry(home, rid, false, true, me.myUid()).putExtra("chat_peer", peer.uniqueId))
        val details = shown<EntryFragment>(entry)
        waitFor { AppDriver.find(details.requireView(), android.widget.TextView::class.java).any { it.text.toString() == "one" } }
        val chat = shown<EntryChatFragment>(entry).requireView()
        chat.findViewById<android.widget.EditText>(R.id.etMessage).setText("thanks")
        chat.findViewById<android.view.View>(R.id.ib_send).performClick()
        waitFor { other.getConversationEngine(peer).items.any { it.parentId == rid && (it.content as? TextContent)?.text == "thanks" } }
        entry.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.edit))
        // Edit only starts the entry editor with the random id in PARAM_1; the edit itself goes
        // through updateEntry.
        assertEquals(rid, shadowOf(entry).nextStartedActivity.getLongExtra("PARAM_1", 0))
        await(me.formModule.updateEntry(peer, FormContent.create(JSONArray("""[{"tag":"${name.tag}","value":"two"}]"""), null).rawJson, rid))
        waitFor { entries(other).any { it.fields.toString().contains("two") } }
        entry.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { entries(other).isEmpty() }
    }

    @Test
    fun f2_aForwardedEntryCarriesTheNamesOfItsCascadeChoices() {
        group(me)
        val url = "http://127.0.0.1:${web.address.port}/cities"
        val city = field(22, "city", "City", "p1", "fetchURL" to url)
        await(me.formModule.setSchema(peer, JSONArray().apply { put(city.toBaseFormElement(context).toJson(true)) }.toString()))
        val cascades = FormStorage.database.cascadeDao()
        // The cascade cache gets the URL, then Tehran with id 12 and Karaj with id 40 under parent
        // 12. The inserts run on a joined worker thread because Room does not allow main-thread
        // queries.
        thread {
            cascades.insertOrUpdateUrl(CascadeUrl(url, "1"))
            val urlId = runBlocking { cascades.getUrlId(url) }!!.id
            cascades.insertOrUpdate(listOf(CascadeModel(urlId, 12, "Tehran"), CascadeModel(urlId, 40, "Karaj", 12)))
        }.join()
        // The stored value names ids 12 and 40; the forward must replace them with the names
        // "Tehran, Karaj".
        me.formModule.submit(peer, 5L, FormContent.create(JSONArray("""[{"tag":"${city.tag}","value":"[12, -, 40]"}]"""), null))
        // The entry must be confirmed, no longer pending, before its screen is opened.
        waitFor { runBlocking { FormStorage.database.entryDao().getEntries(peer.peerId) }.any { !it.isPending } }
        val source = Robolectric.buildActivity(android.app.Activity::class.java).get()
        // a forward (with sender info) from the entry's screen and from the entries list hands the forward screen the names
        val entry = AppDriver.start<EntryTabActivity>(FormIntents.openEntry(source, 5L, false, true, me.myUid()).putExtra("chat_peer", peer.uniqueId))
        val details = shown<EntryFragment>(entry)
        // The owner's name appears once the entry has loaded, so the forward menu item has data to
        // send.
        waitFor { entry.findViewById<android.widget.TextView>(R.id.owner).text.isNotEmpty() }
        entry.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.forward))
        assertEquals("Tehran, Karaj", forwardedWithSenderInfo(details, city.tag))
        val entries = shown<EntriesFragment>(AppDriver.start<RouterActivity>(FormIntents.openEntries(source).putExtra("chat_peer", peer.uniqueId)))
        val list = entries.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.formEntryCollectionRV)
        waitFor { list.childCount == 1 }
        // A long press on the row offers the same forward sheet as the entry's menu.
        list.getChildAt(0).performLongClick()
        assertEquals("Tehran, Karaj", forwardedWithSenderInfo(entries, city.tag))
    }

    /** Picks "with sender info" in the forward sheet; the value for the tag that [host]'s forward screen then holds. */
    private fun forwardedWithSenderInfo(host: Fragment, tag: String?): String? {
        val sheet = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.bottomSheetList)
        sheet.performItemClick(null, 0, sheet.adapter.getItemId(0))
        waitFor { host.childFragmentManager.fragments.any { it is ForwardFragment } }
        val forward = host.childFragmentManager.fragments.first { it is ForwardFragment }
        // messagesToForward is private, so it is read by reflection; exactly one message is
        // expected.
        val sent = ForwardFragment::class.java.getDeclaredField("messagesToForward").apply { isAccessible = true }.get(forward) as List<*>
        return valueOf(((sent.single() as ChatItemModel.MessageModel).content as ForwardedFormContent).formData, tag)
    }

    @Test
    fun f3_adminFiltersEntriesBySenderAndDeletesTheSelected() {
        design(me)
        other.formModule.submit(peer, 1, FormContent.create(JSONArray("""[{"tag":"x","value":"apple"}]"""), null))
        me.formModule.submit(peer, 2, FormContent.create(JSONArray("""[{"tag":"x","value":"pear"}]"""), null))
        waitFor { runBlocking { FormStorage.database.entryDao().getEntries(peer.peerId) }.size == 2 }
        val activity = AppDriver.start<RouterActivity>(FormIntents.openEntries(Robolectric.buildActivity(android.app.Activity::class.java).get()).putExtra("chat_peer", peer.uniqueId))
        val entries = shown<EntriesFragment>(activity)
        val list = entries.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.formEntryCollectionRV)
        waitFor { list.adapter?.itemCount == 2 }
        // the sender filter keeps the other member's entry; select all and delete it
        entries.onPicked(listOf(other.myUid()), "")
        waitFor { list.adapter?.itemCount == 1 }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.select_all))
        val count = activity.findViewById<android.widget.TextView>(R.id.selectedCount)
        // The selection count's last digit must read 1, the one entry left after filtering.
        waitFor { count.text.isNotEmpty() && Character.getNumericValue(count.text.last()) == 1 }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the app's user's entry, random id 2, is left.
        waitFor { runBlocking { FormStorage.database.entryDao().getEntries(peer.peerId) }.map { it.randomId } == listOf(2L) }
    }

    @Test
    fun f3_refreshingTheEntriesAfterScrollingStillStartsAtTheNewest() {
        group(me)
        // 160 entries with random ids 1 to 160, all from the other member.
        thread { FormStorage.database.entryDao().insertOrUpdate((1L..160L).map { EntryModel(peer.peerId, it, other.myUid(), "[]", it, it) }) }.join()
        val activity = AppDriver.start<RouterActivity>(FormIntents.openEntries(Robolectric.buildActivity(android.app.Activity::class.java).get()).putExtra("chat_peer", peer.uniqueId))
        val list = shown<EntriesFragment>(activity).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.formEntryCollectionRV)
        val adapter = list.adapter as androidx.paging.PagingDataAdapter<*, *>
        // The first page loads 50 items; scrolling to the 49th item loads up to 150.
        waitFor { adapter.itemCount == 50 }
        list.scrollToPosition(49)
        waitFor { adapter.itemCount == 150 }
        list.scrollToPosition(120)
        AppDriver.idle()
        var updates = 0
        // The listener is added only now, so it counts page updates from the refresh alone.
        adapter.addOnPagesUpdatedListener { updates++ }
        adapter.refresh()
        waitFor { updates > 0 }
        // After refreshing at position 120, the snapshot must still start with the newest entry,
        // id 160.
        assertEquals(160L, (adapter.snapshot().first() as EntryModel).randomId)
    }

    @Test
    fun f2_aMemberWithNoSubmissionLimitStartsANewEntry() {
        val name = design(other).first { it.code == "name" }
        me.formModule.submit(peer, 7L, FormContent.create(JSONArray("""[{"tag":"${name.tag}","value":"one"}]"""), null))
        waitFor { entries(other).isNotEmpty() }
        val home = home()
        val fab = shown<EntriesAndDraftsFragment>(home).requireView().findViewById<android.view.View>(R.id.newFAB)
        // The button gets its click listener only once the form's state has loaded.
        waitFor { fab.hasOnClickListeners() }
        fab.performClick()
        // A started activity for result shows the new entry's editor was opened.
        assertTrue(shadowOf(home).nextStartedActivityForResult != null)
    }

    @Test
    fun f5_settingsCategoriesBackupCloneAndAForwardedForm() {
        val colour = design(me).first { it.code == "colour" }
        await(me.formModule.setSettings(peer, FormSettings(editable_by_users = false, submission_limit = 2)))
        waitFor { other.formModule.getSettings(peer).submission_limit == 2 }
        me.formModule.addCategory(peer, Category("Urgent"), 7)
        // Category 7 is confirmed once its pending flag is false.
        waitFor { runBlocking { FormStorage.database.categoryDao().getCategory(peer.peerId, 7) }?.isPending == false }

        // the backup goes to a document the user picks (a content uri)
        val backup = Uri.parse("content://form.test/backup.json")
        val written = java.io.ByteArrayOutputStream()
        // The shadow content resolver sends whatever is written to this uri into the byte stream.
        shadowOf(context.contentResolver).registerOutputStream(backup, written)
        assertTrue(me.formModule.exportFormExt(peer, backup, context))
        // The schema is emptied so the restore that follows has to bring it back.
        await(me.formModule.setSchema(peer, "[]"))
        waitFor { !other.formModule.hasSchema(peer) }
        // The backup's bytes are fed back as the uri's input for importForm.
        shadowOf(context.contentResolver).registerInputStream(backup, java.io.ByteArrayInputStream(written.toByteArray()))
        await(me.moduleContext.groupsModule.addExt(peer.peerId, "", me.formModule.importForm(backup, context)!!))
        waitFor { other.formModule.getSchema(peer).contains("\"code\":\"colour\"") }

        // clone: the group creation screen copies the design into a new form
        val create = AppDriver.start<android.app.Activity>(FormIntents.openSettingsClone(Robolectric.buildActivity(android.app.Activity::class.java).get(), peer.peerId))
        create.findViewById<android.widget.EditText>(R.id.createGroupTitleTIET).setText("Copy")
        create.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        // Next on the creation screen makes a new form group titled "Copy"; the test waits until
        // the app's user knows it.
        waitFor { forms().any { it.title == "Copy" } }
        val copy = Peer.group(forms().first { it.title == "Copy" }.groupId)
        waitFor { me.formModule.getSchema(copy).contains("\"code\":\"colour\"") }

        // an entry forwarded to the app's user opens as a form
        other.sendForwardedForm(Peer.user(me.myUid()), "Form", """[{"tag":"${colour.tag}","value":"red"}]""", other.formModule.getSchema(peer),
            other.myUid(), 0L, hashMapOf(), null, null, null, null, null)
        val chat = me.getConversationEngine(Peer.user(other.myUid()))
        waitFor { chat.items.any { it.content is ForwardedFormContent } }
        // The router gets the serialised forwarded content in PARAM_1.
        val shown = AppDriver.start<RouterActivity>(Intent(context, RouterActivity::class.java).putExtra("FRAGMENT_ID", 117)
            .putExtra("PARAM_1", AbsContent.serialize(chat.items.first { it.content is ForwardedFormContent }.content)))
        val view = shown<ForwardedFormFragment>(shown).requireView()
        waitFor { AppDriver.find(view, android.widget.TextView::class.java).any { it.text.toString() == "red" } }
    }

    @Test
    fun f6_adminExportsEntriesToExcelAndCsvAndSeesTheAnswerChart() {
        val colour = design(me).first { it.code == "colour" }
        other.formModule.submit(peer, 1, FormContent.create(JSONArray("""[{"tag":"${colour.tag}","value":"blue"}]"""), null))
        me.formModule.submit(peer, 2, FormContent.create(JSONArray("""[{"tag":"${colour.tag}","value":"blue"}]"""), null))
        // A date filter of 0 to 0 returns both entries.
        waitFor { runBlocking { me.formModule.getEntriesDateFilter(peer, 0, 0) }.size == 2 }
        val source = Robolectric.buildActivity(android.app.Activity::class.java).get()

        // export (Robolectric draws no PDF): a CSV and an Excel sheet in Downloads
        val export = AppDriver.start<RouterActivity>(FormIntents.openSettingsExport(source).putExtra("chat_peer", peer.uniqueId))
        val view = shown<ExportFragment>(export).requireView()
        // the date range shows only once "by date" is ticked
        assertEquals(listOf(true, false), listOf(R.id.exportDateCB, R.id.exportStartDateLL).map { view.findViewById<android.view.View>(it).isShown })
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // each export ends in the app's offer to open the file, shown once it is closed (jxl never returns on a half-written sheet)
        val offers = { ShadowDialog.getShownDialogs().count { it.findViewById<android.view.View>(R.id.bottomSheetList) != null } }
        val before = offers()
        view.findViewById<android.view.View>(R.id.exportCSV).performClick()
        // "blue" occurs twice in the CSV when the split on it gives three pieces.
        waitFor { downloads.listFiles()?.firstOrNull { it.name.endsWith(".csv") }?.readText()?.split("blue")?.size == 3 }
        view.findViewById<android.view.View>(R.id.exportExcel).performClick()
        // CSV and Excel each add one offer, so the count rises by two.
        waitFor { offers() == before + 2 }
        waitFor {
            runCatching {
                // Counts the rows that contain "blue" in any column; a throw while the file is
                // still being written counts as false.
                val sheet = jxl.Workbook.getWorkbook(downloads.listFiles()!!.first { it.name.endsWith(".xls") }).getSheet(0)
                (0 until sheet.rows).count { r -> (0 until sheet.columns).any { sheet.getCell(it, r).contents == "blue" } } == 2
            }.getOrDefault(false)
        }

        // statistics: the answer's bar (in percent by default)
        val result = AppDriver.start<RouterActivity>(FormIntents.openQuestionResult(source, colour.tag!!).putExtra("chat_peer", peer.uniqueId))
        val chart = shown<QuestionResultFragment>(result).requireView().findViewById<BarChart>(R.id.surveyResultBC)
        waitFor {
            // Both answers are "blue", so its bar stands at 100.
            chart.data?.dataSets?.firstOrNull()?.let { set ->
                (0 until set.entryCount).map { set.getEntryForIndex(it) }.any { it.data == "blue" && it.y == 100f }
            } == true
        }
    }
}
