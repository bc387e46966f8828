/*
 * Shows a list of survey submissions, one row per submission, with the sender's name and avatar,
 * the start date, the duration and a status icon. ListAdapter uses COMPARATOR to diff each new
 * list, so rows are matched by randomId and only rebound when the model changes. Tapping the
 * avatar opens the sender's profile, and tapping the row opens that submission through the host
 * activity.
 */
package im.actor.core.modules.survey.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.util.Formatter
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

class SubmissionsAdapter(val activity: Activity): ListAdapter<SubmissionModel, SubmissionsAdapter.ViewHolder>(
    COMPARATOR
) {

    companion object {
        /**
         * Identity is randomId, and contents use SubmissionModel's equals, so a changed field with
         * the same randomId rebinds the row in place rather than removing and re-adding it.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<SubmissionModel>() {
            override fun areItemsTheSame(oldItem: SubmissionModel, newItem: SubmissionModel): Boolean {
                return oldItem.randomId == newItem.randomId
            }

            override fun areContentsTheSame(oldItem: SubmissionModel, newItem: SubmissionModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SurveySubmissionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ViewHolder(private val surveySubmissionItemBinding: SurveySubmissionItemBinding) :
        RecyclerView.ViewHolder(surveySubmissionItemBinding.root) {

        init {
            // The avatar is set up once per holder, not on every bind; each bind then only swaps
            // in the sender.
            surveySubmissionItemBinding.surveySubmissionItemAV.init(Screen.dp(40f), 18f)
        }

        fun bind(model: SubmissionModel) {
            // The user lookup is cast to UserVM; a different result type throws here during
            // binding.
            val senderVM = ActorSDKMessenger.users()[model.senderId] as UserVM
            surveySubmissionItemBinding.surveySubmissionItemTitleTV.text = senderVM.completeName.get()
            surveySubmissionItemBinding.surveySubmissionItemStartTV.text =
                ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)
            // Duration is shown only for finished submissions; for example, startTime 1000 and
            // endTime 61000 pass 60000 to formatDuration, and without an endTime both duration
            // views are hidden.
            model.endTime?.let {
                surveySubmissionItemBinding.surveySubmissionItemDurationTV.text =
                    Formatter.formatDuration(activity, it - model.startTime)
                surveySubmissionItemBinding.surveySubmissionItemDurationTitleTV.visibility = View.VISIBLE
                surveySubmissionItemBinding.surveySubmissionItemDurationTV.visibility = View.VISIBLE
            } ?: kotlin.run {
                surveySubmissionItemBinding.surveySubmissionItemDurationTitleTV.visibility = View.GONE
                surveySubmissionItemBinding.surveySubmissionItemDurationTV.visibility = View.GONE
            }
            surveySubmissionItemBinding.surveySubmissionItemAV.bind(senderVM)
            surveySubmissionItemBinding.surveySubmissionItemAV.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(surveySubmissionItemBinding.root.context, model.senderId)
            }
            surveySubmissionItemBinding.root.setOnClickListener {
                // Opens the submission by its randomId, the same key the diff uses to identify
                // rows.
                activity.startActivity(SurveyIntents.openSubmission(activity, model.randomId))
            }
            surveySubmissionItemBinding.surveySubmissionItemStatusIV.setImageDrawable(
                AppCompatResources.getDrawable(
                surveySubmissionItemBinding.surveySubmissionItemStatusIV.context,
                when (model.status) {
                    0 -> R.drawable.ic_status_doing
                    1 -> R.drawable.ic_status_stop
                    else -> if (model.passed == true) R.drawable.ic_status_done else R.drawable.ic_status_canceled
                }
            ))
        }
    }
}
