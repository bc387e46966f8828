/*
 * Shows a RecyclerView list of report rows, each either a member (avatar and bold name) or a tag
 * (colored card with light title), followed by the same task statistics for both kinds.
 * ListAdapter diffs each submitted list through DiffCallback and rebinds only rows whose models
 * differ. The view holder stores the layout's default tag colors once, at creation, so a recycled
 * row can get them back. Avatar taps are passed to the onAvatarClick callback given to the
 * adapter.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterMemberReportProjectBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ProjectReportItemAdapter(
    private val onAvatarClick : (UserVM) -> Unit
) : ListAdapter<ProjectReportItemModel, ProjectReportItemAdapter.ProjectReportViewHolder>(DiffCallback()) {

    //region Lifecycle

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectReportViewHolder =
        ProjectReportViewHolder(
            AdapterMemberReportProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ProjectReportViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    //endregion

    //region Inner Members
    class DiffCallback : DiffUtil.ItemCallback<ProjectReportItemModel>() {
        /**
         * Row identity is the pair of user id and tag randomId. For two member rows both tags are
         * null and compare equal, so only the user ids decide.
         */
        override fun areItemsTheSame(oldItem: ProjectReportItemModel, newItem: ProjectReportItemModel): Boolean =
            oldItem.userVM?.id == newItem.userVM?.id && oldItem.tagModel?.randomId == newItem.tagModel?.randomId
        /**
         * Data-class equality compares all seven fields, so any changed count, date or task list
         * triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: ProjectReportItemModel, newItem: ProjectReportItemModel): Boolean =
            oldItem == newItem
    }

    inner class ProjectReportViewHolder(private val binding: AdapterMemberReportProjectBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read before any bind changes the views, so these hold the layout's own colors and not
         * ones left by a previous tag.
         */
        private val defaultTagCardColor = binding.adapterReportTagMainContainerCV.cardBackgroundColor
        private val defaultTagTextColor = binding.adapterReportTagTitleTV.textColors

        init {
            binding.adapterReportAvatarAV.init(Screen.dp(32f), 16f)
        }

        /**
         * If both userVM and tagModel are null, neither branch runs and section visibility stays
         * as the last bind set it.
         */
        fun bind(model: ProjectReportItemModel) {
            if (model.userVM != null) {
                binding.adapterReportUserInfoLL.visible()
                binding.adapterReportTagMainContainerCV.gone()
                // Holders are recycled across users, so the avatar is unbound before it is bound
                // to the new user.
                binding.adapterReportAvatarAV.unbind()
                binding.adapterReportAvatarAV.bind(model.userVM)
                // The listener is replaced on every bind so a tap reports the user now shown, not
                // an earlier one.
                binding.adapterReportAvatarAV.setOnClickListener{
                    onAvatarClick(model.userVM)
                }
                binding.adapterReportMemberNameTV.text = model.userVM.completeName.get()
                binding.adapterReportMemberNameTV.typeface = Fonts.bold()

            } else if (model.tagModel != null) {
                binding.adapterReportUserInfoLL.gone()
                binding.adapterReportTagMainContainerCV.visible()

                binding.adapterReportTagTitleTV.typeface = Fonts.light()
                binding.adapterReportTagTitleTV.text = model.tagModel.title

                val tagColor = model.tagModel.color
                // The tag color is applied only when present. A null or empty color restores the
                // layout's default card background and text color.
                if (!StringUtil.isNullOrEmpty(tagColor)) {
                    val parsedColor = LayoutUtil.parseColor(model.tagModel.color)
                    binding.adapterReportTagMainContainerCV.setCardBackgroundColor(parsedColor)
                    // Chooses text for contrast: a dark card gets white text and a light card gets
                    // black.
                    if (ActorStyle.isColorDark(parsedColor)) {
                        binding.adapterReportTagTitleTV.setTextColor(Color.WHITE)
                    } else {
                        binding.adapterReportTagTitleTV.setTextColor(Color.BLACK)
                    }
                } else {
                    binding.adapterReportTagMainContainerCV.setCardBackgroundColor(defaultTagCardColor)
                    binding.adapterReportTagTitleTV.setTextColor(defaultTagTextColor)
                }
            }

            // The statistics are filled for both member and tag rows.
            binding.adapterReportProgressTLP.bind(model.tasks)
            binding.adapterReportTotalTasksTV.text = model.totalTasks
            // A null due date shows "-" rather than a formatted date.
            if (model.dueDate != null) {
                binding.adapterReportCompleteTasksDueDateTV.text = ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(model.dueDate)
            } else {
                binding.adapterReportCompleteTasksDueDateTV.text = "-"
            }
            binding.adapterReportOverdueTasksCountTV.text = model.overdueTasks
            binding.adapterReportRequiredDurationTV.text = model.requiredDuration
        }
    }
    //endregion
}
