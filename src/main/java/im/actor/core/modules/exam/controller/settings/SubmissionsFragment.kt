/*
 * Shows the submissions of an exam chat and lets admins filter them and auto-correct all
 * uncorrected multiple-choice submissions at once. ExamViewModel loads the list, and its
 * submissions LiveData feeds SubmissionsAdapter, the count label and the list's visibility.
 * Changes to the peer's message display list trigger a reload while the fragment is visible. The
 * filter tabs and the menu call the view model's filter methods, and its filterExamEvent then
 * toggles the auto-correct bar and the menu state. Auto-correct scores each answer against the
 * module's questions, saves every submission, waits for all saves and then shows a summary dialog.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Message
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.SubmissionsAdapter
import im.actor.core.modules.exam.view.viewmodel.ExamFilter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogExamAutoCorrectResultBinding
import im.actor.sdk.databinding.ExamSettingSubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.math.BigDecimal

/**
 * Registered as a DisplayList listener from onViewCreated until onDestroyView, so reloads happen
 * only while a view exists.
 */
class SubmissionsFragment :
    EntityFragment<ExamModule, ExamSettingSubmissionsFragmentBinding>(
        ActorSDKMessenger.messenger().examModule, true
    ), DisplayList.Listener {
    /**
     * Read from the launching intent in onCreate. When true, the filter bar is hidden and
     * auto-correct is never offered.
     */
    private var isMine: Boolean = false
    private var displayList: DisplayList<Message>? = null
    private var adapter: SubmissionsAdapter? = null
    /**
     * Set in init and cleared by the first non-empty list, so the layout animation runs once per
     * view creation and not on every reload.
     */
    private var needCollectionAnimation = false
    private var examViewModel: ExamViewModel? = null
    /**
     * Read by onPrepareOptionsMenu to show the clear item and the highlighted filter icon. It is
     * set only by the filterExamEvent observer and the clear-filter item.
     */
    private var isFilterActive = false
    /**
     * Computed once in onCreate, so later changes to admin rights or to the question types are not
     * reflected until the fragment is recreated.
     */
    private var canShowAutoCorrect = false

    init {
        setTitle(R.string.exam_results)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        isMine = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        // Needs all three: admin edit rights, a list not opened with isMine, and questions that
        // are all multiple choice.
        canShowAutoCorrect =
            groupVM.isCanEditAdmins.get() && !isMine && module.isAllQuestionsMultipleChoices(peer)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingSubmissionsFragmentBinding {
        return ExamSettingSubmissionsFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // The listener is attached after init, so examViewModel already exists when
        // onCollectionChanged first fires.
        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(peer)
        displayList!!.addListener(this)
    }

    /**
     * Runs after each invalidateOptionsMenu call and swaps both the clear item's visibility and
     * the filter icon from isFilterActive.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isFilterActive) {
            menu.findItem(R.id.exam_clear_filter).isVisible = true
            menu.findItem(R.id.filter_result)
                .setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_primary))

        } else {
            menu.findItem(R.id.exam_clear_filter).isVisible = false
            menu.findItem(R.id.filter_result)
                .setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.exam_result_filter_menu, menu)

    }

    /**
     * The filter items only ask the view model to filter; isFilterActive changes later, when
     * filterExamEvent delivers a non-null statusExam.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.exam_corrected -> {
                examViewModel?.correctedExamFilter()
                return true
            }

            R.id.exam_not_corrected -> {
                examViewModel?.notCorrectedExamFilter()
                return true
            }

            R.id.exam_accepted -> {
                examViewModel?.acceptedExamFilter()
                return true
            }

            R.id.exam_rejected -> {
                examViewModel?.rejectedExamFilter()
                return true
            }

            R.id.exam_clear_filter -> {
                // Reloads unfiltered data, then invalidates the menu so the clear item hides and
                // the plain filter icon returns.
                examViewModel?.refresh()
                isFilterActive = false
                requireActivity().invalidateOptionsMenu()
                return true
            }
        }
        return super.onOptionsItemSelected(item)

    }

    private fun init() {
        // Scoped to the fragment rather than to its view, so the same view model is reused if the
        // view is recreated.
        examViewModel = ViewModelProvider(this).get(ExamViewModel::class.java)
        initRcy()
        if (isMine) {
            binding.examSubmissionsFilterContainerLL.gone()
        } else {
            binding.examSubmissionsFilterContainerLL.visible()
        }
        needCollectionAnimation = true
        // The load starts before the observers are attached; LiveData hands the latest value to an
        // observer when it subscribes, so the first result is still shown.
        examViewModel?.initialLoad(peer, isMine)
        // The tabs always start styled as ALL, whatever filter the view model currently holds.
        updateFilterTextStyle(ExamFilter.ALL)
        subscribeObserverSubmission()
        subscribeObserverNotChangeFilter()
        setClickListenerFilterOption()
        binding.examSubmissionsCount.setTypeface(Fonts.bold())

        binding.examAutoCorrectBT.setOnClickListener {
            correctAllSubmissions()
        }

        subscribeObserverCurrentFilter()
    }

    private fun initRcy() {
        // The admin flag is read once here and passed to the adapter, so it does not follow later
        // permission changes.
        adapter = SubmissionsAdapter(peer, groupVM.isCanEditAdmins.get()) { submissionModel ->
            onSubmissionClick(submissionModel)
        }
        binding.examAnswerSubmissionRV.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            changeElevationDuringScroll(it)
        }
    }

    private fun onSubmissionClick(item: SubmissionModel) {
        val remainingTimeForSubmission: Long? = module.getRemainingTimeForSubmission(peer, item)
        // Blocks opening your own unfinished submission: sender is you, no end time, status 0, and
        // remaining time null or non-zero. For example, remaining 0 opens the submission, while
        // null or 120000 shows the generic error.
        if (item.senderId == ActorSDKMessenger.myUid() && item.endTime == null && item.status == 0 && (remainingTimeForSubmission == null || remainingTimeForSubmission != 0L)) {

            // A negative remaining time, for example -5000, shows the start-time error with the
            // formatted exam start instead of the generic message.
            toast(
                if (remainingTimeForSubmission != null && remainingTimeForSubmission < 0) {
                    "${getString(R.string.error)}; ${
                        getString(
                            R.string.exam_error_start_time,
                            ActorSDKMessenger.messenger().formatter
                                .formatDateAndTimeFull(module.getStartTime(peer))
                        )
                    }"
                } else {
                    getString(R.string.exam_view_submission_error)
                }
            )
            return
        }
        requireActivity().startActivity(
            ExamIntents.openSubmission(requireActivity(), item.randomId)
        )
    }

    private fun subscribeObserverSubmission() {
        // Null emissions are ignored, so the previous list stays on screen.
        examViewModel?.submissions?.observe(viewLifecycleOwner) { it ->
            it?.let {
                updateList(it)
            }
        }
    }

    private fun updateList(submissions: List<SubmissionModel>) {
        adapter?.setItems(submissions)
        setCountExam(submissions.size)
        setVisibilityExamAnswerSubmissionRV(submissions.isEmpty())
    }

    private fun setCountExam(count: Int) {
        binding.examSubmissionsCount.text = getString(R.string.count, count)
    }

    /**
     * An empty list hides the RecyclerView without resetting needCollectionAnimation, so the
     * animation waits for the first non-empty result.
     */
    private fun setVisibilityExamAnswerSubmissionRV(isEmptySubmission: Boolean) {
        if (isEmptySubmission) {
            binding.examAnswerSubmissionRV.gone()
        } else {
            binding.examAnswerSubmissionRV.visible()
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.examAnswerSubmissionRV.scheduleLayoutAnimation()
            }
        }
    }

    override fun onCollectionChanged() {
        // Any change to the peer's messages reloads the whole list with the same isMine scope, but
        // only while the fragment is visible.
        if (isVisible) {
            examViewModel?.initialLoad(peer, isMine)
        }
    }

    private fun correctAllSubmissions() {
        if (!module.isAllQuestionsMultipleChoices(peer)) {
            toast(getString(R.string.exam_auto_correct_not_multi_error))
            return
        }

        // == on BigDecimal calls equals, which also compares scale, so only a value of -1 with
        // scale 0 triggers this error.
        if (module.getMinPassScore(peer) == BigDecimal(-1)) {
            toast(getString(R.string.exam_auto_correct_min_pass_not_set_error))
            return
        }

        // The request is sent on every click, but the observer is attached only once. Because it
        // stays attached, every later emission of notCorrectedSubmissions runs grading again.
        examViewModel?.getNotCorrectedSubmissions(peer)
        if (examViewModel?.notCorrectedSubmissions?.hasObservers() != true) {
            subscribeObserverNotCorrectedSubmissions()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun subscribeObserverNotCorrectedSubmissions() {
        // A null or empty result shows the not-found toast instead of grading.
        examViewModel?.notCorrectedSubmissions?.observe(viewLifecycleOwner) { it ->
            if (it != null && it.isNotEmpty()) {

                val promises = ArrayList<Promise<*>>()

                var passCount = 0
                var failCount = 0

                // Score each submission by its correct choices, then mark it passed or failed
                for (submission in it) {
                    // Scores add up in BigDecimal, built from the score's string form. For
                    // example, correct answers worth 2.5 and 1 give exactly 3.5.
                    var score = BigDecimal.ZERO
                    for (answer in submission.answersList) {
                        val question = module.getQuestion(peer, answer.q_id)

                        // An answer whose question is missing or has no correct_ids adds nothing
                        // to the score.
                        if (question != null) {
                            val correctIds = question.correct_ids
                            if (correctIds != null && correctIds.contains(answer.c_id)) {
                                score = score.add(BigDecimal(question.score.toString()))
                            }
                        }
                    }

                    // The comparison uses compareTo, so scale is ignored. For example, with a
                    // score of 3.5 and a minimum of 3, the submission passes.
                    submission.passed = score >= module.getMinPassScore(peer)

                    if (submission.passed!!) {
                        passCount++
                    } else {
                        failCount++
                    }

                    // The submission is marked and counted before it is saved, so the dialog's
                    // counts come from this local grading.
                    submission.status = 2

                    val updatedSubmission = module.updateSubmission(peer, submission, false)
                    promises.add(updatedSubmission)
                }

                val totalCount = passCount + failCount
                // zip waits for every save. If any save fails, the failure branch shows an error
                // toast instead of the summary dialog.
                execute(
                    PromisesArray.ofPromises(promises as Collection<Promise<Any?>>).zip()
                ).then {
                    val dialog =
                        DialogExamAutoCorrectResultBinding.inflate(layoutInflater)

                    dialog.examAutoCorrectDialogTitleTV.text = getString(
                        R.string.exam_auto_correct_result_title,
                        LayoutUtil.formatNumber(totalCount.toString())
                    )

                    dialog.examAutoCorrectDialogMinPassScoreTV.text = getString(
                        R.string.exam_auto_correct_result_min_pass_score,
                        LayoutUtil.formatNumber(module.getMinPassScore(peer).toDouble())
                    )

                    dialog.examAutoCorrectDialogPassedTV.text = getString(
                        R.string.exam_auto_correct_result_pass,
                        LayoutUtil.formatNumber(passCount.toString())
                    )

                    dialog.examAutoCorrectDialogFailedTV.text = getString(
                        R.string.exam_auto_correct_result_failed,
                        LayoutUtil.formatNumber(failCount.toString())
                    )

                    // showSafe can return null, so the OK button dismisses through a safe call.
                    val alert = MaterialAlertDialogBuilder(requireContext())
                        .setCancelable(true)
                        .setView(dialog.root)
                        .showSafe()

                    dialog.examAutoCorrectDialogOkBT.setOnClickListener {
                        alert?.dismiss()
                    }

                }.failure {
                    toast(R.string.error)
                    it.printStackTrace()
                }

            } else {
                toast(getString(R.string.exam_auto_correct_not_found_error))
            }
        }
    }

    private fun subscribeObserverNotChangeFilter() {
        // Only a true value scrolls the list back to the top.
        examViewModel?.notChangeFilter?.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.examAnswerSubmissionRV.smoothScrollToPosition(0)
            }
        }
    }

    private fun subscribeObserverCurrentFilter() {
        examViewModel?.filterExamEvent?.observe(viewLifecycleOwner) { it ->
            it?.let {
                // The auto-correct bar shows only under the ALL filter and only when
                // canShowAutoCorrect is true.
                binding.examAutoCorrectLL.visibility =
                    if (it.filterType == ExamFilter.ALL && canShowAutoCorrect) View.VISIBLE else View.GONE

                // A non-null statusExam means a menu filter is active. The menu is invalidated
                // only when it turns on; turning it off here takes effect at the next menu
                // preparation.
                if (it.statusExam != null) {
                    isFilterActive = true
                    requireActivity().invalidateOptionsMenu()
                } else {
                    isFilterActive = false
                }

            }
        }
    }

    private fun setClickListenerFilterOption() {
        binding.examSubmissionsFilterAllTV.setOnClickListener {
            examViewModel?.allExamFilter()
            updateFilterTextStyle(ExamFilter.ALL)
        }

        binding.examSubmissionsFilterNewTV.setOnClickListener {
            examViewModel?.newExamFilter()
            updateFilterTextStyle(ExamFilter.NEW)
        }
    }

    /**
     * Any filter other than ALL styles NEW as the selected tab.
     */
    private fun updateFilterTextStyle(filterType: ExamFilter) {
        if (filterType == ExamFilter.ALL) {
            binding.examSubmissionsFilterAllTV.let {
                it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
                it.setTypeface(Fonts.medium())
            }

            binding.examSubmissionsFilterNewTV.let {
                it.setTextColor(ActorStyle.getDarkGreyColor(requireContext()))
                it.setTypeface(Fonts.light())
            }
        } else {
            binding.examSubmissionsFilterNewTV.let {
                it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
                it.setTypeface(Fonts.medium())
            }

            binding.examSubmissionsFilterAllTV.let {
                it.setTextColor(ActorStyle.getDarkGreyColor(requireContext()))
                it.setTypeface(Fonts.light())
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is detached before super tears down the view, so the RecyclerView does not
        // keep the adapter after the view is gone.
        binding.examAnswerSubmissionRV.adapter = null
        super.onDestroyView()
        displayList?.removeListener(this)
    }

}
