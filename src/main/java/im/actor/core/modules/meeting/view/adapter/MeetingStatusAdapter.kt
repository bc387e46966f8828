/*
 * Shows a selectable list of statuses where the chosen one is tracked by its statusId in
 * selectedStatusId. onBindViewHolder marks a row as selected when its id equals that field. A tap
 * in a ViewHolder overwrites the field and reports the id through onItemSelected. It then
 * refreshes the old and new rows, so only the new row shows the check mark and tint. The adapter
 * never changes statusList itself.
 */
package im.actor.core.modules.meeting.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.StatusItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * selectedStatusId is a var because the click handlers in ViewHolder overwrite it; if it starts
 * with an id that is not in statusList, no row is shown as selected.
 */
class MeetingStatusAdapter(
    private val statusList: List<StatusModel>,
    private var selectedStatusId: Int,
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<MeetingStatusAdapter.ViewHolder>() {

    private fun getItem(position: Int): StatusModel {
        return statusList[position]
    }

    inner class ViewHolder(private val binding: StatusItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.statusTV.typeface = Fonts.bold()
        }
        fun bind(status: StatusModel, selected: Boolean) {
            binding.root.setOnClickListener {
                // The old position must be looked up before selectedStatusId changes; -1 means no
                // row was selected, and tapping the already-selected row skips a duplicate refresh
                // of the same position.
                val previousPosition = statusList.indexOfFirst { it.statusId == selectedStatusId }
                selectedStatusId = status.statusId
                onItemSelected(status.statusId)
                if (previousPosition != -1 && previousPosition != bindingAdapterPosition) notifyItemChanged(previousPosition)
                notifyItemChanged(bindingAdapterPosition)
            }
            binding.statusTV.apply {
                text = status.title
                setTextColor(getColorCompat(binding.root.context, status.textColor))
                // The drawable goes on the left in right-to-left layouts and on the right
                // otherwise, so it sits after the text in both reading directions.
                if (LayoutUtil.isRTL())
                    setCompoundDrawablesWithIntrinsicBounds(status.drawableId,0, 0,0)
                else
                    setCompoundDrawablesWithIntrinsicBounds(0,0, status.drawableId,0)
            }

            if (selected) {
                binding.statusSelectedIV.visible()
                binding.root.isSelected = true
            } else {
                binding.statusSelectedIV.gone()
                binding.root.isSelected = false
            }

            // Only in light mode does a selected row get its status background color as a tint; in
            // night mode both selected and unselected rows use the plain selector drawable.
            if (LayoutUtil.inNightMode(binding.root.context).not()) {

                if (binding.root.isSelected) {
                    ViewCompat.setBackgroundTintList(
                        binding.statusTV,
                        ColorStateList.valueOf(
                            getColorCompat(binding.root.context, status.backgroundColor)
                        )
                    )

                } else {
                    // The tint must be cleared because a recycled view may still carry the tint of
                    // a status it showed while selected.
                    ViewCompat.setBackgroundTintList(binding.statusTV, null)
                    binding.statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
                }

            } else {
                ViewCompat.setBackgroundTintList(binding.statusTV, null)
                binding.statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            }
        }
    }

    override fun getItemCount(): Int {
        return statusList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = StatusItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, item.statusId == selectedStatusId)
    }

    data class StatusModel(
        val statusId: Int,
        val title: String,
        var textColor: Int,
        var backgroundColor: Int,
        var drawableId: Int
    )
}
