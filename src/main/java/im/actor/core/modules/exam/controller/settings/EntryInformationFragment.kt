/*
 * Shows the info-page entries of one exam submission. onCreate reads the info-page schema and the
 * submission id from the "PARAM_1" intent extra. Once the view exists, init loads the submission
 * in a lifecycle coroutine and merges the schema with the submission's info into form elements.
 * load then keeps the elements the current user may see, and the result is handed to an
 * EntryDetailsAdapter on the collection view.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamInfoEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger

class EntryInformationFragment : EntityFragment<ExamModule, ExamInfoEntryDetailsBinding>(ActorSDKMessenger.messenger().examModule as ProcessorModule<*>,true) {
    private var schema: String? = null
    private var adapter: EntryDetailsAdapter? = null
    private var submissionId: Long = 0
    private lateinit var model: SubmissionModel
    private var fields: List<BaseFormElement<*>>? = null

    init {
        setTitle(R.string.exam_info_page)
    }
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = module.getInfoPageJsonSchema(peer)
        // Without the extra the id stays 0, and that 0 is passed on to getSubmission.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamInfoEntryDetailsBinding = ExamInfoEntryDetailsBinding.inflate(layoutInflater, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The shared entity form menu is reused here with its delete, next and edit actions
        // hidden.
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete)
            .setVisible(false)
        menu.findItem(R.id.next)
            .setVisible(false)
        menu.findItem(R.id.edit)
            .setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }


    private fun init() {
        // model is lateinit and only assigned inside this coroutine, so any code that reads it
        // before the coroutine has run would throw.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model = module.getSubmission(peer, submissionId)
            // The schema supplies the field definitions and model.info supplies this submission's
            // data, and the merged JSON is parsed into form elements.
            fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, model.info))
            adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load())
                .also {
                    it.fragment = this@EntryInformationFragment
                    binding.collection.adapter = it
                }
            // The menu is rebuilt once the data has loaded and the adapter is attached.
            activity?.invalidateOptionsMenu()
        }
        changeElevationDuringScroll(binding.collection)
    }

    /**
     * This must run after fields is set, because fields!! throws on null. Admins get every field.
     * Other users get the fields not marked forAdmin, plus the forAdmin fields flagged
     * readOnlyForNonAdmins. For example, a non-admin does not see a field with forAdmin true and
     * readOnlyForNonAdmins false.
     */
    private fun load(): List<BaseFormElement<*>> {
        val list: MutableList<BaseFormElement<*>> = ArrayList()
        for (i in fields!!) {
            if (groupVM.isCanEditAdmins.get() || !i.forAdmin() || i.readOnlyForNonAdmins()) {
                list.add(i)
            }
        }
        return list
    }
}
