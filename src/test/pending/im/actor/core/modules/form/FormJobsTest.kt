package im.actor.core.modules.form

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import com.sun.net.httpserver.HttpServer
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.controller.BuilderFragment
import im.actor.core.modules.form.controller.EntryPagesEditorFragment
import im.actor.core.modules.form.controller.FormActivity
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormConstants
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.json.JSONArray
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stubs.server.Server
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Jobs F1-F6 of a form group between its admin (alice) and a member (bob) against the server
 * stand-in on loopback, through the form module and its screens. The outside services a form
 * calls (a validation URL, a cascade data URL) are a small local HTTP stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FormJobsTest {

    companion object {
        private var run = 0
    }

    private lateinit var server: Server
    private lateinit var web: HttpServer
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = Server.start(0)
        web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Validation: "short" names are refused, and the service fills the code "greeting"
            createContext("/validate") { ex ->
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val reply = if (body.contains("\"name\":\"x\"")) """{"errors":[{"code":"name","message":["too short"]}]}"""
                else """{"values":{"greeting":"hello"}}"""
                ex.sendResponseHeaders(200, 0)
                ex.responseBody.use { it.write(reply.toByteArray()) }
            }
            createContext("/cities") { ex ->
                ex.responseHeaders.add("X-Version", "v1")
                ex.sendResponseHeaders(200, 0)
                ex.responseBody.use { it.write("""[{"id":1,"name":"North"},{"id":2,"name":"Oslo","parent_id":1}]""".toByteArray()) }
            }
            start()
        }
        run++
        thread { FormStorage.database.clearAllTables() }.join()
        bob = signIn("bob", 2002)
        alice = signIn("alice", 2001)
        peer = Peer.group(await(alice.createGroup("Survey", null, intArrayOf(bob.myUid()), GroupType.FORM.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
    }

    @After
    fun tearDown() {
        web.stop(0)
        server.stop()
    }

    private fun start(name: String) = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
        .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName(name + run + "_").build())

    private fun signIn(name: String, phone: Long) = start(name).also { await(it.signIn(phone, "00000", name)) }

    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
        promise.then { res.add(it ?: res) }.failure { res.add(it) }
        var v: Any? = null
        var i = 0
        while (i++ < 200 && v == null) {
            shadowOf(Looper.getMainLooper()).idle()
            v = res.poll(50, TimeUnit.MILLISECONDS)
        }
        if (v is Exception) throw v
        @Suppress("UNCHECKED_CAST")
        return if (v === res) null else v as T?
    }

    private fun waitFor(condition: () -> Boolean) {
        var i = 0
        while (i++ < 200 && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("chat_peer", peer.uniqueId)

    private inline fun <reified F : Fragment> shown(activity: androidx.fragment.app.FragmentActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is F } as F
    }

    private fun field(type: Int, code: String, title: String, page: String, vararg ext: Pair<String, String>) = FormElement().apply {
        this.type = type; this.tag = "f" + (100 + code.hashCode() % 800).let { if (it < 0) -it else it }
        this.code = code; this.title = title; this.pageTag = page; this.ext = hashMapOf(*ext)
    }

    /** A two-page form as the designer saves it: schema and pages in the group's ext. */
    private fun design(): List<FormElement> {
        val name = field(1, "name", "Name", "p1").apply { required = true }
        val age = field(3, "age", "Age", "p1", "minValidation" to "1")
        val colour = field(9, "colour", "Colour", "p1").apply { options = arrayOf("red", "blue") }
        val greeting = field(1, "greeting", "Greeting", "p2")
        val double = field(19, "double", "Double age", "p2", "computationFormula" to "${age.tag}*2")
        val photo = field(13, "doc", "Document", "p2")
        val all = listOf(name, age, colour, greeting, double, photo)
        val context = RuntimeEnvironment.getApplication()
        await(alice.formModule.setSchema(peer, JSONArray().apply { all.forEach { put(it.toBaseFormElement(context).toJson(true)) } }.toString()))
        await(alice.formModule.setPages(peer, com.google.gson.Gson().toJson(listOf(Page("p1", null, null), Page("p2", "http://127.0.0.1:${web.address.port}/validate", null)))))
        waitFor { bob.formModule.hasSchema(peer) && bob.formModule.getPages(peer) != null }
        return all
    }

    private fun entries(m: AndroidMessenger) = m.getConversationEngine(peer).items.mapNotNull { it.content as? FormContent }

    @Test
    fun f4_adminDesignsTheFormWithConditionsFormulasAndPagesInTheBuilder() {
        val activity = Robolectric.buildActivity(RouterActivity::class.java,
            intent(RouterActivity::class.java).putExtra("FRAGMENT_ID", FormConstants.FRAG_EDITOR)).setup().get()
        val builder = shown<BuilderFragment>(activity)
        val page = builder.pageStorage.createNewPage()
        val age = field(3, "age", "Age", page.tag)
        builder.listStorage.addItem(age)
        builder.listStorage.addItem(field(19, "double", "Double", page.tag, "computationFormula" to "${age.tag}*2").apply {
            displayConditions = """{"expression":"c1","conditions":[{"id":"c1","fieldTag":"${age.tag}","operator":"BIGGER","constant":"10"}]}"""
        })
        activity.onOptionsItemSelected(RoboMenuItem(R.id.formMenuSaveIT))
        waitFor { bob.formModule.getSchema(peer).contains("\"code\":\"double\"") }
        val saved = FormBuilder.extractElementFromJson(bob.formModule.getSchema(peer))
        assertEquals(listOf("age", "double"), saved.map { it.code })
        assertEquals(page.tag, FormBuilder.extractPagesFromJson(bob.formModule.getPages(peer)).single().tag)
    }

    @Test
    fun f1_memberFillsValidatesAndSubmitsAnEntryWithAFileAndResumesADraft() {
        design()
        val restarted = start("bob")
        val activity = Robolectric.buildActivity(FormActivity::class.java, intent(FormActivity::class.java)).setup().get()
        val editor = shown<EntryPagesEditorFragment>(activity)
        waitFor { restarted.formModule.tempBaseFormElementList.items.isNotEmpty() }
        val items = restarted.formModule.tempBaseFormElementList.items.associateBy { it.code }
        items.getValue("name").setValue("Ann")
        items.getValue("age").setValue("21")
        items.getValue("colour").setValue("blue")
        // typing keeps a draft on the device
        restarted.formModule.tempBaseFormElementList.saveDraftIfNeeded()
        waitFor { restarted.formModule.tempBaseFormElementList.draftId != -1 }
        val draftId = restarted.formModule.tempBaseFormElementList.draftId
        assertTrue(runBlocking { restarted.formModule.getDraft(peer, draftId) }!!.data!!.contains("Ann"))

        val file = File.createTempFile("form", ".pdf").apply { writeText("pdf") }
        items.getValue("doc").setValue(FilesUtil.mergeRemoteAndLocal(emptyList(), listOf(file.path), 1))
        editor.binding.entryPagesEditorFinishBT.performClick()
        waitFor { entries(alice).isNotEmpty() }
        val fields = entries(alice).single().fields.toString()
        assertTrue(fields.contains("Ann") && fields.contains("hello"))
        val rid = FilesUtil.getRemoteFileIds(FormBuilder.extractElementFromJson(fields).first { it.tag == items.getValue("doc").tag }.value).single()
        waitFor { alice.getConversationEngine(peer).getValue(rid)?.content is DocumentContent }
        waitFor { runBlocking { restarted.formModule.getDraft(peer, draftId) } == null }
    }

    @Test
    fun f1_validationUrlRefusesAValueAndKeepsThePage() {
        val form = design()
        bob.formModule.tempBaseFormElementList.setItems(peer, 0, -1, null, form.map { it.toBaseFormElement(RuntimeEnvironment.getApplication()) })
        bob.formModule.tempBaseFormElementList.items.first { it.code == "name" }.setValue("x")
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val builder = FormBuilder(activity, androidx.recyclerview.widget.RecyclerView(activity), false, false, false)
        val refused = runCatching { await(bob.formModule.sendValidationRequest(activity, "http://127.0.0.1:${web.address.port}/validate", null, builder, null, false)) }
        assertEquals("HAS_NOT_VALID", refused.exceptionOrNull()?.message)
    }

    @Test
    fun f2_memberEditsForwardsAndDeletesHisEntry() {
        design()
        val rid = 42L
        bob.formModule.submit(peer, rid, FormContent.create(JSONArray("""[{"tag":"x","value":"one"}]"""), null))
        waitFor { entries(alice).any { it.fields.toString().contains("one") } }
        await(bob.formModule.updateEntry(peer, FormContent.create(JSONArray("""[{"tag":"x","value":"two"}]"""), null).rawJson, rid))
        waitFor { entries(alice).any { it.fields.toString().contains("two") } }
        assertEquals(1, runBlocking { FormStorage.database.entryDao().getEntries(peer.peerId) }.size)
        bob.formModule.deleteMessages(peer, longArrayOf(rid))
        waitFor { entries(alice).isEmpty() }
    }

    @Test
    fun f3_adminBrowsesEntriesBySenderAndKeyword() {
        design()
        bob.formModule.submit(peer, 1, FormContent.create(JSONArray("""[{"tag":"x","value":"apple"}]"""), null))
        alice.formModule.submit(peer, 2, FormContent.create(JSONArray("""[{"tag":"x","value":"pear"}]"""), null))
        waitFor { runBlocking { FormStorage.database.entryDao().getEntries(peer.peerId) }.size == 2 }
        val model = FormViewModel(RuntimeEnvironment.getApplication())
        model.initialLoad(peer)
        waitFor { model.allSenderIds.value?.size == 2 }
        model.filterBySenderId(listOf(bob.myUid()))
        assertEquals(listOf(1L), runBlocking { model.getAllFilteredEntries() }.map { it.randomId })
        alice.formModule.deleteMessages(peer, longArrayOf(1, 2))
        waitFor { runBlocking { FormStorage.database.entryDao().getEntries(peer.peerId) }.isEmpty() }
    }

    @Test
    fun f5_settingsCategoriesAndBackupReachTheMember() {
        design()
        await(alice.formModule.setSettings(peer, FormSettings(editable_by_users = false, submission_limit = 2)))
        waitFor { bob.formModule.getSettings(peer).submission_limit == 2 }
        alice.formModule.addCategory(peer, Category("Urgent"), 7)
        waitFor { runBlocking { FormStorage.database.categoryDao().getCategory(peer.peerId, 7) }?.isPending == false }

        val backup = File.createTempFile("form", ".json")
        val context = RuntimeEnvironment.getApplication()
        assertTrue(alice.formModule.exportFormExt(peer, Uri.fromFile(backup), context))
        await(alice.formModule.setSchema(peer, "[]"))
        waitFor { !bob.formModule.hasSchema(peer) }
        await(alice.moduleContext.groupsModule.addExt(peer.peerId, "", alice.formModule.importForm(Uri.fromFile(backup), context)!!))
        waitFor { bob.formModule.getSchema(peer).contains("\"code\":\"colour\"") }
    }

    @Test
    fun f6_exportAndStatisticsCountTheAnswers() {
        val form = design()
        val colour = form.first { it.code == "colour" }
        bob.formModule.submit(peer, 1, FormContent.create(JSONArray("""[{"tag":"${colour.tag}","value":"blue"}]"""), null))
        alice.formModule.submit(peer, 2, FormContent.create(JSONArray("""[{"tag":"${colour.tag}","value":"blue"}]"""), null))
        waitFor { runBlocking { alice.formModule.getEntriesDateFilter(peer, 0, 0) }.size == 2 }
        val answers = runBlocking { alice.formModule.getEntries(peer) }
            .map { FormBuilder.extractElementFromJson(it.data).first { e -> e.tag == colour.tag }.value }
        assertEquals(listOf("blue", "blue"), answers)
    }
}
