/*
 * Collects the survey's information form for one submission and saves it. onCreate loads the
 * info-page JSON schema and the submission id from the "PARAM_1" extra, and onViewCreated builds a
 * FormBuilder over the recycler view. save validates and exports the form. It then either creates
 * the submission and opens the answer screen, or updates the existing submission and opens the
 * finish page or the root screen. Date elements go through a child DatePickerFragment whose
 * results come back to this fragment and are passed on to a one-shot callback.
 */
package im.actor.core.modules.survey.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

/**
 * survey information fragment
All submission-related information is pushed here
 */
class InformationFragment : EntityFragment<SurveyModule, SurveyInfoFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule as ProcessorModule<*>, true
), PickListener, OnDatePickerJobDone {

    /**
     * Set in onViewCreated, so save and pick must not run before the view exists.
     */
    private lateinit var builder: FormBuilder
    private var schema = ""
    private var submissionId: Long = 0
    /**
     * Pending callback for the date element that opened the picker; it is cleared after each
     * result or dismissal.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.survey_info_page)
        schema = module.getInfoPageJsonSchema(peer)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // An absent extra yields 0, which ends the activity, since both save paths need a real
        // submission id.
        if (submissionId == 0L) finishActivity()

    }
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyInfoFragmentBinding {
        return SurveyInfoFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.surveyInformationSaveBT.setOnClickListener { save() }

        val context: Context? = context
        builder = FormBuilder.buildFromJson(
            context,
            binding.surveyInformationRV,
            Formatter.mergeJson(schema, ""),
            groupVM.isCanEditAdmins.get()!!,
            true,
            true
        )
        builder.setPickListener(this)
    }
    private fun save() {
        // Only users who cannot edit admins are stopped by a disabled survey; those who can still
        // save.
        if (!groupVM.isCanEditAdmins.get()) {
            if (module.getSchema(peer).disabled) {
                toast(R.string.survey_is_disabled)
                return
            }
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // first check for required fields
        val emptyRequiredElements = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get()!!)
        if (emptyRequiredElements.isNotEmpty()) {
            // The dialog lists the empty required elements and nothing is saved.
            FormErrorDialog.show(requireContext(), emptyRequiredElements)
            return
        }

        try {
            val array = builder.exportToJson(false)
            // Info page first: no submission exists yet, so one is added under submissionId with
            // only the current time and the info JSON, and the answer screen carries on with the
            // same id.
            if (module.getIsInfoPageFirst(peer)) {

                module.addSubmission(
                    peer,
                    Submission(
                        0,
                        Date().time,
                        null,
                        null,
                        array.toString(),
                        null
                    ), submissionId
                )
                startActivity(SurveyIntents.openAnswer(requireActivity(), submissionId))
                finishActivity()
            } else {
                // Info page last: the existing submission is read, its info is replaced and it is
                // updated, all in a coroutine tied to the fragment's lifecycle.
                lifecycleScope.launch(Dispatchers.Main) {

                    // get submission
                    val model = module.getSubmission(peer, submissionId)

                    model.info = array.toString()

                    // Navigation and closing wait until the update's promise resolves.
                    val promise = execute(module.updateSubmission(peer, model, true))

                    promise.then {
                        // The finish page opens only when the schema defines one; otherwise the
                        // user returns to the root screen.
                        if (module.getSchema(peer).finish_page != null) {
                            startActivity(
                                SurveyIntents.openFinishPage(
                                    requireActivity()
                                )
                            )
                        } else startActivity(
                            ExamIntents.openRoot(
                                requireActivity()
                            )
                        )

                        finishActivity()
                    }
                }
            }

        } catch (e: JSONException) {
            // A failed export is only logged, and the user stays on this page.
            e.printStackTrace()
        }

    }
    override fun pick(type: PickType?, tag: String, data: Bundle?) {
        if (type == PickType.DATE) {

            // The tag identifies the form element, and the callback hands the picked date back to
            // it through builder.doPick.
            val callBack = tag

            currentDatePickerCallback = object : OnDatePickerJobDone {

                override fun onDatePicked(dateInMillis: Long) {

                    builder.doPick(callBack, dateInMillis)
                }

                override fun onDismissed() {
                }
            }


            // The date already held by the element is the picker's initial value. With no data, or
            // no "date" in it (getLong gives 0, the 1970 epoch), the picker starts at the current
            // time.
            val currentChosenDate = if (data != null && data.containsKey("date")) {
                data.getLong("date")
            } else {
                Date().time
            }

            DatePickerFragment.create(currentChosenDate, false)
                .show(childFragmentManager, "DatePickerFragment")
        }
    }

    /**
     * Results from the child picker arrive here and are forwarded once. Because the callback is
     * then cleared, a later result with no pending pick does nothing.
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
