/*
 * Shows one survey submission: reads the submission id from the hosting activity's intent, loads
 * that submission through the survey module, and fills a RecyclerView with its answers under a
 * header that sums up sender, start time, status, answering time and results. Loading runs when
 * the view is created and again on every resume, and each run builds a new adapter and header.
 * Users who can edit group admins also get menu items that mark the submission passed or failed,
 * save it and close the activity.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.util.Formatter
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.SubmissionAnswersAdapter
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingSubmissionFragmentBinding
import im.actor.sdk.databinding.SurveySettingSubmissionFragmentHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmissionFragment :
    EntityFragment<SurveyModule, SurveySettingSubmissionFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_result)
    }

    /**
     * Zero means no submission was passed in; it is set in onViewCreated before the first load
     * reads it.
     */
    private var submissionId = 0L

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_info, menu)

        // The passed and failed items are made visible here only for users who can edit group
        // admins.
        if (groupVM.isCanEditAdmins.get()) {
            menu.findItem(R.id.passed).isVisible = true
            menu.findItem(R.id.failed).isVisible = true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            startActivity(SurveyIntents.openEntryInfoPage(requireActivity(), submissionId))
            return true
        } else if (item.itemId == R.id.passed) { // If submission passed
            // The check runs before any coroutine starts, so nothing is fetched or saved while
            // connecting.
            if(GlobalUtils.isConnecting()){
                toast(R.string.error_connection)
                return true
            }
            // A fresh copy is fetched before editing. Status 2 is neither 0 nor 1, so
            // createHeaderView then picks its icon and text from passed alone. The activity closes
            // only after the update's promise resolves through then.
            lifecycleScope.launch(Dispatchers.Main) {
                val model: SubmissionModel =
                    module.getSubmission(peer, submissionId)

                model.passed = true
                model.status = 2

                execute(module.updateSubmission(peer, model, false)).then {
                    finishActivity()
                }
            }

        } else if (item.itemId == R.id.failed) { // If submission failed
            if(GlobalUtils.isConnecting()){
                toast(R.string.error_connection)
                return true
            }
            lifecycleScope.launch(Dispatchers.Main) {
                val model: SubmissionModel =
                    module.getSubmission(peer, submissionId)

                // Same flow as the passed branch; passed false with status 2 shows the failure
                // icon and text in the header.
                model.passed = false
                model.status = 2

                execute(module.updateSubmission(peer, model, false)).then {
                    finishActivity()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingSubmissionFragmentBinding {
        return SurveySettingSubmissionFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing intent or a missing PARAM_1 extra both give 0.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0L) ?: 0L

        if (submissionId == 0L) {
            finishActivity()
        }

        binding.surveySubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())

        changeElevationDuringScroll(binding.surveySubmissionAnswersRV)

        // onResume calls load as well, so each return to this screen rebuilds the list with newly
        // fetched data.
        load()

    }

    private fun load() {

        // The coroutine is bound to the fragment's lifecycle, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            val submission: SubmissionModel =
                module.getSubmission(peer, submissionId)

            // Tapping a question opens the correction screen for this submission and that
            // question's id.
            val answersAdapter = SubmissionAnswersAdapter(
                peer,
                submission.answersList,
                { question ->
                    startActivity(
                        SurveyIntents.openAnswerCorrection(
                            requireActivity(),
                            submissionId,
                            question.id
                        )
                    )
                })

            // The wrapper places the header view above the answer rows; a new header is inflated
            // on every load.
            val recyclerAdapter = HeaderViewRecyclerAdapter(answersAdapter)

            val headerBinding: SurveySettingSubmissionFragmentHeaderBinding =
                SurveySettingSubmissionFragmentHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    binding.root,
                    false
                )

            recyclerAdapter.addHeaderView(createHeaderView(headerBinding, submission))

            binding.surveySubmissionAnswersRV.adapter = recyclerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun createHeaderView(
        headerBinding: SurveySettingSubmissionFragmentHeaderBinding,
        model: SubmissionModel
    ): View = with(model) {

        // Runs with the model as receiver, so senderId, status, startTime, endTime and answersList
        // come from the submission.
        val sender = ActorSDKMessenger.users().get(senderId)

        headerBinding.surveySubmissionSenderAV
            .init(Screen.dp(40f), 18f)
            .bind(sender)
        headerBinding.surveySubmissionSenderAV.setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context, senderId)
        }
        headerBinding.surveySubmissionSenderTV.text = sender.completeName.get()

        headerBinding.surveySubmissionStartTimeTV.text =
            ActorSDKMessenger.messenger().formatter.formatDateFull(startTime)
        val isAdmin = groupVM.isCanEditAdmins.get()

        // Status 0 is in progress and 1 is stopped, where admins see finished and others see
        // waiting for correction. Any other status goes by passed: true gives success, while false
        // or null gives failure.
        val (resIcon, statusText) = when {
            status == 0 -> R.drawable.ic_status_doing to getString(
                R.string.survey_status_doing
            )
            status == 1 -> R.drawable.ic_status_stop to
                    if (isAdmin) {
                        getString(R.string.survey_status_finish)
                    } else {
                        getString(R.string.survey_status_waiting_correction)
                    }
            this.passed == true -> R.drawable.ic_status_done to getString(R.string.survey_status_success)
            else -> R.drawable.ic_status_canceled to getString(R.string.survey_status_failure)
        }

        headerBinding.surveySubmissionStatusTV.text = statusText
        // The status icon goes on the end side of the text.
        headerBinding.surveySubmissionStatusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(requireContext(), resIcon),
            null
        )

        // The local copy lets the subtraction use a non-null value. For example, a start of 1000
        // and an end of 61000 pass 60000 to formatDuration. A submission without an end time hides
        // the whole answering-time row.
        if (endTime != null) {
            val endTime = endTime!!
            headerBinding.surveySubmissionAnsweringTimeTV.text =
                Formatter.formatDuration(requireContext(), endTime - startTime)
        } else {
            headerBinding.surveySubmissionAnsweringTimeLL.visibility = View.GONE
        }

        // Results are hidden only when the module denies results for this peer and the viewer
        // cannot edit group admins, so admins always see them.
        if (module.getDenySubmissionResult(peer)
            && (ActorSDKMessenger.groups().get(peer.peerId)).isCanEditAdmins.get()
            .not()
        ) {

            headerBinding.surveySubmissionDescriptiveResultTV.visibility = View.GONE
            headerBinding.surveySubmissionTestResultTV.visibility = View.GONE

        } else {

            // An answer counts only if its text is non-null and not blank: texts "abc", "  " and
            // null give a count of 1.
            val answeredCount = answersList.filter {
                it.text != null && it.text!!.isNotBlank()
            }.size
            headerBinding.surveySubmissionDescriptiveResultTV.text =
                LayoutUtil.formatNumber(
                    this@SubmissionFragment.getString(
                        R.string.survey_report_answered_question_rate,
                        answeredCount
                    )
                )

            // The test result is built from this submission and all of the peer's questions.
            headerBinding.surveySubmissionTestResultTV.text =
                Formatter.formatSurveyResults(
                    requireContext(),
                    model,
                    module.getQuestions(peer)
                )

        }

        // The inflated header root is returned for addHeaderView.
        headerBinding.root
    }
}
