/*
 * Shows a list of filter labels with single selection. selectedFilterId, shared by every view
 * holder, decides which label is drawn medium in the primary color and which are drawn light in
 * the secondary color. A click stores the tapped filter's id and rebinds the whole list, so both
 * the old and the new row restyle. It then reports the id with the filter's isFinalize flag to the
 * callback.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.MeetingFilterItemBinding
import im.actor.sdk.util.Fonts

class MeetingFilterAdapter(
    private val filterTypes: List<FilterVM>,
    private val callback: (menuId: Int?, isFinalize: Boolean) -> Unit
) : RecyclerView.Adapter<MeetingFilterAdapter.FiltersViewHolder>() {
    /**
     * Starts as null, so before any click a filter whose id is null is the one shown as selected;
     * filters that share an id are highlighted together.
     */
    private var selectedFilterId: Int? = null
    private fun getItem(position: Int) = filterTypes[position]

    override fun getItemCount() = filterTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiltersViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MeetingFilterItemBinding.inflate(inflater, parent, false)
        return FiltersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FiltersViewHolder, position: Int) =
        holder.bind(getItem(position))

    data class FilterVM(val title: String, val id: Int?, val isFinalize: Boolean = false)

    inner class FiltersViewHolder(private val binding: MeetingFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(filterType: FilterVM) {
            binding.apply {
                meetingFilterTV.text = filterType.title
                if (filterType.id == selectedFilterId) {
                    meetingFilterTV.typeface = Fonts.medium()
                    meetingFilterTV.setTextColor(ActorStyle.getTextPrimaryColor(itemView.context))
                } else {
                    meetingFilterTV.typeface = Fonts.light()
                    meetingFilterTV.setTextColor(ActorStyle.getTextSecondaryColor(itemView.context))
                }
                root.setOnClickListener {
                    // Tapping the filter that is already selected skips the redraw but still calls
                    // the callback, so a second tap does not clear the selection.
                    if (selectedFilterId != filterType.id) {
                        selectedFilterId = filterType.id
                        notifyDataSetChanged()
                    }
                    callback.invoke(selectedFilterId, filterType.isFinalize)
                }
            }
        }
    }
}
