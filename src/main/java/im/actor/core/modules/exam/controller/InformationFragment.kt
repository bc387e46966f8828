/*
 * Collects the information page of an exam submission as a dynamic form. The form is built from
 * the module's info page JSON schema into a recycler view. On save it writes the exported answers
 * into the submission identified by the activity's PARAM_1 extra. Whether that creates the
 * submission or updates an existing one depends on whether the info page comes before the
 * questions. Date fields open a picker whose result is routed back into the form builder through a
 * one-shot callback.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class InformationFragment() : EntityFragment<ExamModule, ExamInfoFragmentBinding>(
    ActorSDKMessenger.messenger().examModule,
    true
), PickListener, OnDatePickerJobDone {


    private lateinit var builder: FormBuilder
    /**
     * Holds the callback for the picker that is currently open. It is cleared after a pick or a
     * dismissal, so each result reaches the form at most once.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null
    /**
     * Read from the PARAM_1 extra in onCreate. The value 0 means the extra was absent, and the
     * activity is finished.
     */
    private var submissionId: Long = 0
    /**
     * Loaded in onCreate so it is ready before init builds the form from it in onViewCreated.
     */
    private var schema: String = ""

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.exam_info_page)
        schema = module.getInfoPageJsonSchema(peer)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (submissionId == 0L) finishActivity()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamInfoFragmentBinding =
        ExamInfoFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.examInformationSaveBT.setOnClickListener {
            save()
        }
        // The schema is merged with empty values, so the form starts blank. Editing rights come
        // from the admin flag, which is asserted non-null.
        builder = FormBuilder.buildFromJson(
            context,
            binding.examInformationRV,
            Formatter.mergeJson(schema, ""),
            groupVM.isCanEditAdmins.get()!!,
            true,
            true
        )
        builder.setPickListener(this)
    }

    /**
     * Checks run in a fixed order before anything is written: connectivity first, then required
     * fields, and only then the JSON export.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Any required element left empty stops the save and lists those elements in an error
        // dialog.
        val emptyRequiredElements = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get()!!)
        if (emptyRequiredElements.isNotEmpty()) {
            FormErrorDialog.show(requireContext(), emptyRequiredElements)
            return
        }

        try {
            val array = builder.exportToJson(false)
            // When the info page comes first, the submission does not exist yet. It is created
            // here with the current time as its timestamp, keyed by submissionId.
            if (module.getIsInfoPageFirst(peer)) {
                // Info page comes first: create the submission and continue with the answers
                module.addSubmission(peer, Submission(time = Date().time, info = array.toString()), submissionId)
                startActivity(ExamIntents.openAnswer(requireActivity(), submissionId))
                finishActivity()
            } else {
                // Otherwise the stored submission is loaded on the main dispatcher and its info
                // replaced. Navigation happens only after the update's result arrives.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val submission = module.getSubmission(peer, submissionId)
                    submission.info = array.toString()
                    execute(module.updateSubmission(peer, submission, true)).then {
                        // A finish page in the schema takes priority over returning to the root
                        // screen.
                        if(module.getSchema(peer).finish_page!=null){
                            startActivity(ExamIntents.openFinishPage(requireActivity()))
                        }else{
                            startActivity(ExamIntents.openRoot(requireActivity()))
                        }
                        finishActivity()
                    }
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Only DATE picks are handled, and every other type is ignored. The picker opens on the form's
     * stored "date" if the bundle has one, otherwise on the current time.
     */
    override fun pick(type: PickType?, tag: String, data: Bundle?) {
        when (type) {
            PickType.DATE -> {
                // The tag is captured here, so the picked value is written to the field that
                // requested it.
                currentDatePickerCallback = object : OnDatePickerJobDone {
                    override fun onDatePicked(dateInMillis: Long) {
                        builder.doPick(tag, dateInMillis)
                    }

                    override fun onDismissed() {

                    }
                }
                val picker =
                    DatePickerFragment.create(data?.takeIf { it.containsKey("date") }?.getLong("date") ?: Date().time, false)
                picker.show(childFragmentManager, "DatePickerFragment")
            }
            else -> {}
        }
    }

    /**
     * This fragment's own picker callbacks forward to the stored callback and then clear it.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }
}
