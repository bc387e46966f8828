/*
 * Shows one survey submission in read-only form. onCreate reads the peer's info-page JSON schema
 * and the submission id from the activity intent. onViewCreated then loads the submission in the
 * lifecycle coroutine, merges its info into that schema, builds form elements, and hands them to
 * the list adapter after load filters them by the viewer's admin-edit right. onCreate must run
 * first, since the coroutine uses schema and submissionId. The options menu inflates the shared
 * entity form menu but hides its delete, next and edit items.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyInfoEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.launch

class EntryInformationFragment : EntityFragment<SurveyModule, SurveyInfoEntryDetailsBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    private lateinit var schema: String
    private var submissionId: Long = 0
    private var model: SubmissionModel? = null
    private var fields: List<BaseFormElement<*>>? = null
    private var adapter: EntryDetailsAdapter? = null

    init {
        setTitle(R.string.survey_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = module.getInfoPageJsonSchema(peer)
        // A missing extra falls back to 0, and that value goes to getSubmission unchanged.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyInfoEntryDetailsBinding {
        return SurveyInfoEntryDetailsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            model = module.getSubmission(peer, submissionId)
            // The !! throws if getSubmission gave null. fields must be set here, before load reads
            // it on the next line.
            fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, model!!.info))
            // The same isCanEditAdmins value decides both the adapter's edit mode and which
            // elements load keeps.
            adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load())
            adapter?.fragment = this@EntryInformationFragment
            binding.collection.adapter = adapter
            activity?.invalidateOptionsMenu()
        }
    }

    private fun load(): List<BaseFormElement<*>> {
        val list = mutableListOf<BaseFormElement<*>>()
        // An element is kept when the viewer can edit admins, when it is not admin-only, or when
        // it is read-only for non-admins. For example, an admin-only field is dropped for a
        // regular member unless readOnlyForNonAdmins() is true.
        fields!!.forEach { element ->
            if (groupVM.isCanEditAdmins.get() || !element.forAdmin() || element.readOnlyForNonAdmins()) {
                list.add(element)
            }
        }
        return list
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.next).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

}
