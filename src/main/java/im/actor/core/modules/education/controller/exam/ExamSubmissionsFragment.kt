/*
 * Shows one exam's submissions for the user passed in the hosting activity's intent, with an
 * All/New switch where New keeps only unseen submissions sent by someone else. The exam item is
 * observed so its parsed ext data can decide whether a tapped own submission may be opened.
 * getSubmissions moves the shared observer onto a fresh LiveData from the view model, and that
 * observer filters the list and updates the adapter, the count and the empty state. A display list
 * of the exam's child messages is listened to from onViewCreated until onDestroyView and reloads
 * the list on change while the fragment is visible.
 */
package im.actor.core.modules.education.controller.exam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamSubmissionsAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationExamSubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamSubmissionsFragment :
    EntityFragment<EducationModule, EducationExamSubmissionsFragmentBinding>(ActorSDKMessenger.messenger().educationModule, true),
    DisplayList.Listener {

    /**
     * NEW keeps only submissions for which filter returns true; ALL shows the list unchanged.
     */
    enum class SubmissionFilterType {
        ALL, NEW
    }

    private var submissionsAdapter: EduExamSubmissionsAdapter? = null

    private var examId: Long = 0L

    private var educationViewModel: EducationViewModel? = null

    private var submissionsLive: LiveData<List<EduExamSubmissionModel>>? = null
    /**
     * Parsed from the exam item's ext JSON; while null, the click handler treats the remaining
     * time as unknown.
     */
    private var examExtModel: Exam.Ext? = null

    private var userId = 0

    private var isMine = false

    /**
     * Set by getSubmissions and cleared by the observer, so the layout animation plays once after
     * an explicit reload and not on refreshes from onCollectionChanged.
     */
    private var needCollectionAnimation = false

    private var currentFilter = SubmissionFilterType.ALL

    private var displayList: DisplayList<Message>? = null

    init {
        setTitle(R.string.exam_results)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamSubmissionsFragmentBinding {
        return EducationExamSubmissionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The defaults 0 and -1 mark missing extras, and either one closes the activity.
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        userId = requireActivity().intent.getIntExtra("PARAM_1", -1)

        if (examId == 0L || userId == -1) {
            finishActivity()
        }

        // Viewing one's own submissions hides the filter bar and the other user's toolbar.
        isMine = userId == myUid()

        // The other user's chat toolbar is added only when the target user is not the current
        // user.
        if (userId != 0 && !isMine) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.eduExamSubmissionsToolbar,
                    ChatToolbarFragment.create(
                        Peer.user(userId),
                        R.menu.education_profile_info_menu
                    )
                )
                .commit()
        }

        educationViewModel =
            ViewModelProvider(this).get(EducationViewModel::class.java)
        educationViewModel?.getItemLive(peer, examId)
            ?.observe(viewLifecycleOwner) { item ->
                if (item != null) {
                    // The item's ext field holds JSON for Exam.Ext.
                    examExtModel = Gson().fromJson(item.ext, Exam.Ext::class.java)
                } else {
                    // A null item means the exam is no longer available, so the screen closes.
                    finishActivity()
                }
            }

        // The user's own submission with no end time and status 0 opens only when the remaining
        // time is exactly 0. Null, negative or positive remaining time shows a toast instead, and
        // any submission from another sender always opens.
        val onSubmissionClick = { submission: EduExamSubmissionModel ->
            val remainingTimeForSubmission = when (examExtModel) {
                null -> null
                else -> module.getExamRemainingTimeForSubmission(examExtModel!!, submission)
            }

            if (submission.senderId == myUid() && submission.endTime == null && submission.status == 0
                && (remainingTimeForSubmission == null || remainingTimeForSubmission != 0L)
            ) {
                // A negative remaining time, for example -5000, adds the formatted exam start time
                // to the error. Null or positive time gives the generic view error, and the start
                // time falls back to 0 if the ext data has not arrived.
                toast(
                    if (remainingTimeForSubmission != null && remainingTimeForSubmission < 0L) {
                        "${getString(R.string.error)}; ${
                            getString(
                                R.string.exam_error_start_time,
                                messenger().formatter.formatDateAndTimeFull(
                                    if (examExtModel != null) module.getExamStartTime(
                                        examExtModel!!
                                    ) else 0L
                                )
                            )
                        }"
                    } else {
                        getString(R.string.exam_view_submission_error)
                    }
                )
            } else {
                val activity = requireActivity()
                // Assumes every listed submission has a randomId.
                val intent: Intent = EducationIntents.openExamSubmission(activity, submission.randomId!!)
                activity.startActivity(intent)
            }
        }

        submissionsAdapter = EduExamSubmissionsAdapter(peer, onSubmissionClick)

        binding?.eduExamSubmissionsRV?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = submissionsAdapter
        }

        if (isMine) {
            binding?.eduExamSubmissionsFilterContainerLL?.gone()
        } else {
            binding?.eduExamSubmissionsFilterContainerLL?.visible()
        }

        binding?.eduExamSubmissionsCount?.typeface =
            Fonts.bold()
        // Tapping the already active filter scrolls to the top instead of reloading.
        binding?.eduExamSubmissionsFilterAllTV?.setOnClickListener {
            if (currentFilter != SubmissionFilterType.ALL) {
                currentFilter = SubmissionFilterType.ALL
                getSubmissions(true)
            } else {
                binding?.eduExamSubmissionsRV?.smoothScrollToPosition(0)
            }
        }
        binding?.eduExamSubmissionsFilterNewTV?.setOnClickListener {
            if (currentFilter != SubmissionFilterType.NEW) {
                currentFilter = SubmissionFilterType.NEW
                getSubmissions(true)
            } else {
                binding?.eduExamSubmissionsRV?.smoothScrollToPosition(0)
            }
        }

        // The first load is animated; later reloads from message changes are not.
        getSubmissions(true)

        // Changes to the exam's child messages, such as new submissions or seen state, arrive
        // through onCollectionChanged.
        displayList =
            messenger().getChildMessageDisplayList(peer, examId)
        displayList?.addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches from the display list so changes no longer trigger reloads after the view is
        // gone.
        displayList?.removeListener(this)
    }

    /**
     * The observer is removed from the previous LiveData before a new one is requested, so an
     * older source cannot keep pushing lists into the adapter alongside the new one.
     */
    private fun getSubmissions(needAnimate: Boolean = false) {
        needCollectionAnimation = needAnimate
        submissionsLive?.removeObserver(observer)
        submissionsLive = null
        submissionsLive =
            educationViewModel?.getExamSubmissionsLive(peer, examId, userId)
        submissionsLive?.observe(viewLifecycleOwner, observer)
    }

    /**
     * Runs on the main thread within the view's lifecycle scope and restyles both filter labels
     * each time. The active label gets the primary color and a medium font, and the inactive one
     * gets dark grey and a light font.
     */
    private val observer = Observer<List<EduExamSubmissionModel>> { submissions ->
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val filteredSubmission = when (currentFilter) {
                SubmissionFilterType.NEW -> {
                    binding?.eduExamSubmissionsFilterAllTV?.setTextColor(
                        ActorStyle.getDarkGreyColor(
                            requireContext()
                        )
                    )
                    binding?.eduExamSubmissionsFilterAllTV?.typeface =
                        Fonts.light()
                    binding?.eduExamSubmissionsFilterNewTV?.setTextColor(
                        ActorStyle.getTextPrimaryColor(
                            binding!!.eduExamSubmissionsFilterNewTV.context
                        )
                    )
                    binding?.eduExamSubmissionsFilterNewTV?.typeface =
                        Fonts.medium()
                    // Each submission is checked with a separate message lookup in filter.
                    submissions.filter {
                        filter(it.randomId!!)
                    }
                }
                else -> {
                    binding?.eduExamSubmissionsFilterAllTV?.setTextColor(
                        ActorStyle.getTextPrimaryColor(
                            binding!!.eduExamSubmissionsFilterAllTV.context
                        )
                    )
                    binding?.eduExamSubmissionsFilterAllTV?.typeface =
                        Fonts.medium()
                    binding?.eduExamSubmissionsFilterNewTV?.setTextColor(
                        ActorStyle.getDarkGreyColor(requireContext())
                    )
                    binding?.eduExamSubmissionsFilterNewTV?.typeface =
                        Fonts.light()
                    submissions
                }
            }
            // The count shows the filtered size, so with New active it counts only unseen
            // submissions.
            submissionsAdapter?.items = filteredSubmission
            binding?.eduExamSubmissionsCount?.text =
                getString(R.string.count, filteredSubmission.size)

            // Empty state follows the unfiltered list: with New active and nothing unseen, the
            // list is empty but the empty message stays hidden.
            if (submissions.isEmpty()) {
                binding?.eduExamSubmissionsRV?.gone()
                binding?.eduExamEmptySubmissionsTV?.visible()
            } else {
                binding?.eduExamSubmissionsRV?.visible()
                binding?.eduExamEmptySubmissionsTV?.gone()
                if (needCollectionAnimation) {
                    needCollectionAnimation = false
                    binding?.eduExamSubmissionsRV?.scheduleLayoutAnimation()
                }
            }
        }
    }

    // True for submissions sent by someone else that this user has not seen yet.
    private fun filter(submissionRandomId: Long): Boolean {
        // Looks the submission up by randomId among the exam's child messages; a missing message
        // counts as not new.
        val submission =
            messenger().moduleContext.messagesModule.getConversationChildEngine(
                peer,
                examId
            ).getValue(submissionRandomId) as Message?

        return submission != null && submission.senderId != myUid() &&
                !submission.isSeenByMe
    }

    /**
     * Reloads without animation, and only while the fragment is visible.
     */
    override fun onCollectionChanged() {
        if (isVisible) {
            getSubmissions()
        }
    }
}
