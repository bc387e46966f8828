/*
 * Runs the form subsystem's home screen. When the view is created, it picks a child fragment for
 * the content container. The choice depends on whether the current user has entries or drafts and
 * on the launch intent's extra parameters. It then starts schema-driven work: fetching cascade
 * data for elements of type 22 through module promises, and storing help photos and videos as
 * local messages. showFragment records each installed child in currentFragment, which the search
 * listener reads so that queries reach only a visible EntriesAndDraftsFragment. The options menu
 * shows help by brand and opens the form help screen.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.PhotoContent
import im.actor.core.modules.form.entity.VideoContent
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.http.HTTPError
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.databinding.FormHomeFragBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Members used below without a declaration here, such as peer, module, groupVM, execute and toast,
 * come from EntityFragment, which is built with the messenger's form module.
 */
class HomeFragment :
    EntityFragment<FormModule, FormHomeFragBinding>(
        ActorSDKMessenger.messenger()
            .getFormModule(),
        false,
    ) {
    /**
     * This is the child most recently passed to showFragment. It stays null until the coroutine in
     * onViewCreated installs one, so search typed before then does nothing.
     */
    private var currentFragment: Fragment? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FormHomeFragBinding {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return FormHomeFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The settings tour appears only when the group view model's admin-editing flag is true.
        if (this.groupVM.getIsCanEditAdmins().get()) {
            Tour.show(requireActivity(), "tour.form.settings", null)
        }

        // extra_params has the form "isSent,rId"
        val extraParams = this.activity?.intent?.getStringExtra("extra_params")
        // The result may be null, which is why the formvalues lookup below goes through a safe
        // call.
        val queryStrings =
            JoinLinkUtil.parseQueryString(extraParams)
        val model = ViewModelProvider(this).get(FormViewModel::class.java)

        // This runs on the main dispatcher so that the fragment transactions in showFragment are
        // begun on the UI thread.
        this.lifecycleScope.launch(Dispatchers.Main) {
            // A user with at least one entry or draft lands on a list or editor chosen below. A
            // user with none goes straight to the page editor.
            if (model.userEntryOrDraftSize(
                    peer, ActorSDKMessenger.myUid()
                )
                > 0
            ) {
                val formValues = queryStrings?.get("formvalues")
                // Form values in the query string take priority over the isSent,rId pair and open
                // the editor.
                if (!formValues.isNullOrEmpty()) {
                    showFragment(EntryPagesEditorFragment(false), false)
                } else if (extraParams != null && extraParams.substringAfter(",").toLongOrNull() != null) {
                    val bundle = Bundle()
                    bundle.putBoolean(
                        "isSent",
                        extraParams.substringBefore(",").toBoolean()
                    )
                    bundle.putLong(
                        "rId",
                        extraParams.substringAfter(",").toLong()
                    )
                    val fragment = EntriesAndDraftsFragment()
                    fragment.arguments = bundle
                    showFragment(fragment, false)
                } else {
                    showFragment(EntriesAndDraftsFragment(), false)
                }
            } else {
                showFragment(EntryPagesEditorFragment(false), false)
            }
        }

        // These calls run right after launching the coroutine and do not wait for the child
        // fragment to be chosen.
        loadCascadeDataIfRequired()

        addFakePhotoHelpDoc()
        addFakeVideoHelpDoc()
    }

    // Adds the help photos of type 23 elements as local document messages if not present yet
    private fun addFakePhotoHelpDoc() {
        FormBuilder.extractElementFromJson(module.getSchema(peer))
            .filter { it.type == BaseFormElement.TYPE_HELP_PHOTO }
            .forEach {
                // Elements without ext or without this key give null and are skipped by the
                // content check below.
                val photoContentTmp = it.ext?.get("photoContent") as String?
                val content =
                    photoContentTmp?.let { it1 ->
                        Gson().fromJson<PhotoContent>(
                            it1,
                            object :
                                TypeToken<PhotoContent>() {
                            }.type,
                        )
                    }

                if (content != null) {
                    // The conversation engine is looked up by content.id. A photo is added only
                    // when nothing is stored under that id, so reopening the screen does not add
                    // it again.
                    val photo = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                        .getValue(content.id) as Message?
                    if (photo == null) {
                        // Size, dimensions and thumb sizes are narrowed with toInt. The thumb
                        // bytes come from the base64 text in the schema.
                        val res =
                            im.actor.core.entity.content.PhotoContent.createRemotePhoto(
                                FileReference(
                                    ApiFileLocation(content.id, content.accessHash),
                                    content.fileName,
                                    content.fileSize.toInt(),
                                ),
                                content.width.toInt(),
                                content.height.toInt(),
                                FastThumb(
                                    content.fastThumbWidth.toInt(),
                                    content.fastThumbHeight.toInt(),
                                    Base64Utils.fromBase64(content.fastThumb),
                                ),
                                null,
                            )
                        // content.id is passed along with the message content, matching the id
                        // used for the lookup above.
                        ActorSDKMessenger.messenger().getFormModule()
                            .addFakeDocMessage(peer, res, content.id)
                    }
                }
            }

    }

    // Adds the help videos of type 24 elements as local document messages if not present yet
    private fun addFakeVideoHelpDoc() {
        FormBuilder.extractElementFromJson(module.getSchema(peer))
            .filter { it.type == BaseFormElement.TYPE_HELP_VIDEO }
            .forEach {
                // This follows the same steps as the photo path, but reads videoContent and also
                // carries a duration.
                val videoContentTmp = it.ext?.get("videoContent") as String?

                val content =
                    videoContentTmp?.let { it1 ->
                        Gson().fromJson<VideoContent>(
                            it1,
                            object :
                                TypeToken<VideoContent>() {
                            }.type,
                        )
                    }

                if (content != null) {
                    // The stored-message check by content.id keeps the video from being added
                    // twice.
                    val video = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                        .getValue(content.id) as Message?
                    if (video == null) {
                        val res =
                            im.actor.core.entity.content.VideoContent.createRemoteVideo(
                                FileReference(
                                    ApiFileLocation(content.id, content.accessHash),
                                    content.fileName,
                                    content.fileSize.toInt(),
                                ),
                                content.width.toInt(),
                                content.height.toInt(),
                                content.duration.toInt(),
                                FastThumb(
                                    content.fastThumbWidth.toInt(),
                                    content.fastThumbHeight.toInt(),
                                    Base64Utils.fromBase64(content.fastThumb),
                                ),
                                null,
                                null,
                            )
                        ActorSDKMessenger.messenger().getFormModule()
                            .addFakeDocMessage(peer, res, content.id)
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The menu is rebuilt on each resume so that onPrepareOptionsMenu applies the help
        // visibility again.
        activity?.invalidateOptionsMenu()
    }

    private fun loadCascadeDataIfRequired() {
        val promises = ArrayList<Promise<Boolean>>()
        // One promise is collected per element of type 22. A missing fetchURL or header key is
        // passed as an empty string.
        FormBuilder.findObjectFromJsonByType(
            22,
            module.getSchema(peer),
        )?.forEach {
            promises.add(
                module.fetchCascadeDataFromURLIfRequired(
                    peer,
                    it.tag,
                    it.ext["fetchURL"] as String? ?: "",
                    it.ext["dataVersionHeaderKey"] as String? ?: "",
                ),
            )
        }

        // The guard also protects reduce below, which throws on an empty list.
        if (promises.isNotEmpty()) {
            // zip resolves to every element's Boolean in order. OR-reducing [false, true, false]
            // gives true, so the success toast shows once if any fetch reported true.
            execute(
                PromisesArray.ofPromises(promises).zip(),
            ).then { result ->
                if (result.reduce { flag1: Boolean, flag2: Boolean -> flag1 || flag2 }) {
                    this.toast(R.string.form_fetch_data_successfully)
                }
            }.failure { exception: Throwable ->
                exception.printStackTrace()
                // Each failure class maps to its own message. JSON parse errors, URL rejections
                // whose message contains "unexpected url", HTTP errors and null-pointer errors
                // mentioning versionTag are told apart, and anything else gets the generic error.
                if (exception is JsonParseException || exception is JsonSyntaxException) {
                    this.toast(R.string.form_error_fetch_data)
                } else if (exception is IllegalArgumentException && exception.message?.contains(
                        "unexpected url",
                    ) == true
                ) {
                    this.toast(R.string.form_error_fetch_url)
                } else if (exception is HTTPError) {
                    this.toast(R.string.form_error_fetch_data_from_url)
                } else if (exception is NullPointerException && exception.message?.contains("versionTag") == true) {
                    this.toast(R.string.form_error_fetch_url_header_key)
                } else {
                    this.toast(R.string.error)
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu may lack the help item. The guard avoids dereferencing a null findItem result.
        if (menu.findItem(R.id.form_help) != null) {
            menu.findItem(R.id.form_help).isVisible = Brand.hasHelp()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A new listener is attached each time the search item is selected, replacing the
            // previous one.
            R.id.search -> {
                (item.actionView as SearchView).setOnQueryTextListener(object :
                    SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String): Boolean {
                        // Filtering reaches only the entries list while it is the recorded child
                        // and visible. The editor ignores queries.
                        if (currentFragment is EntriesAndDraftsFragment && currentFragment?.isVisible == true) {
                            (currentFragment as EntriesAndDraftsFragment).getEntriesAndDraft(
                                newText,
                                true,
                            )
                        }
                        return true
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        // Submit is consumed without action because filtering already happens on
                        // every text change.
                        return true
                    }
                })
                return true
            }

            R.id.form_help -> {
                // The analytics event is logged before the help screen opens.
                AnalyticsEvents.Help.subsystemOpenHelp("FORM")
                HelpIntents.openSubSystemHelp(this.activity, GroupType.FORM)
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    fun showFragment(
        fragment: Fragment,
        addToBackStack: Boolean,
    ) {
        // currentFragment is updated before committing, so the search check sees the new child
        // even before the transaction executes.
        currentFragment = fragment
        val transaction: FragmentTransaction =
            this.requireActivity().supportFragmentManager.beginTransaction()
        // replace removes whatever child currently sits in R.id.content.
        transaction.replace(R.id.content, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        // The commit is allowed after state has been saved, for example when the coroutine resumes
        // late. The replacement may then be missing after a state restore.
        transaction.commitAllowingStateLoss()
    }
}
