/*
 * Reads the exam's message id from the intent and lists fixed management actions: each title from
 * a string array is paired by position with a function that builds the Intent to open. A missing
 * or zero id closes the screen before the list is built.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationItemManagementFragmentBinding
import im.actor.sdk.databinding.EducationManagementFragmentItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone

/**
 * An admin's list of what can be managed of an exam item (PARAM_1): its questions, start and
 * finish pages, settings and the members' submissions.
 */
class EducationItemManagementFragment : EntityFragment<EducationModule, EducationItemManagementFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule, true
) {

    init {
        // Set in init so the title is known before the view exists.
        setTitle(R.string.exam_settings)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationItemManagementFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // getLongExtra returns 0 when PARAM_1 is absent, so a missing id and an id of 0 both close
        // the screen.
        if (examId == 0L) {
            finishActivity()
            return
        }
        // In the order of education_exam_management_list.
        val targets = listOf(
            { EducationIntents.openQuestions(requireActivity(), examId) },
            { EducationIntents.openPage(requireActivity(), false, examId) },
            { EducationIntents.openPage(requireActivity(), true, examId) },
            { EducationIntents.openSettings(requireActivity(), examId) },
            { EducationIntents.openExamSubmissions(requireActivity(), examId, 0) }
        )
        // titles and targets are matched by index, so both must keep the same length and order; a
        // title without a target would fail on click.
        val titles = resources.getStringArray(R.array.education_exam_management_list)
        binding.educationManagementRV.layoutManager = LinearLayoutManager(requireContext())
        binding.educationManagementRV.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The count follows the titles array alone.
            override fun getItemCount() = titles.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = EducationManagementFragmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The hint and unread badge of the shared row layout are hidden on creation, as no
                // row here uses them.
                item.educationManagementHintTV.gone()
                item.educationManagementUnreadBadgeTV.gone()
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // bind attaches to the row view created above, so no new inflation happens per
                // bind.
                val item = EducationManagementFragmentItemBinding.bind(holder.itemView)
                item.educationManagementTitleTV.text = titles[position]
                // The Intent is built only when the row is tapped, using the position the row was
                // bound at.
                holder.itemView.setOnClickListener { startActivity(targets[position]()) }
            }
        }
    }
}
