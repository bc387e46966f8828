/*
 * Shows tags as colored cards with checkboxes and keeps the ids of the checked tags in a mutable
 * set that the caller passes in. Each row parses the tag's color for its card and uses white or
 * black text depending on whether that color is dark. Tapping the row toggles the checkbox, and
 * the checkbox listener adds or removes the tag's randomId. The caller can preset checked tags
 * through the set before the list is bound, and can read the result back with
 * getSelectedTagModels.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

/**
 * selectedTags is held by reference, so the caller sees every add and remove made here.
 */
class MeetingPickTagAdapter(
    private val items: List<TagModel>,
    val selectedTags: MutableSet<Long>,
) : RecyclerView.Adapter<MeetingPickTagAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: AdapterTagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tagTitleTV.typeface = Fonts.light()
            // A tap anywhere on the row goes through the checkbox toggle, so one checked-change
            // listener handles both row taps and direct checkbox taps.
            binding.root.setOnClickListener {
                binding.tagCheckedBoxCB.toggle()
            }
        }

        fun bind(model: TagModel) {
            binding.tagTitleTV.text = model.title

            val color = LayoutUtil.parseColor(model.color)

            binding.tagMainContainerCV.setCardBackgroundColor(color)
            if (ActorStyle.isColorDark(color)) {
                binding.tagTitleTV.setTextColor(Color.WHITE)
            } else {
                binding.tagTitleTV.setTextColor(Color.BLACK)
            }

            binding.tagCheckedBoxCB.apply {
                visible()
                // A recycled holder still carries the listener from the tag it showed before.
                // Without clearing it, restoring isChecked would add or remove that earlier tag's
                // id.
                setOnCheckedChangeListener(null)
                isChecked = selectedTags.contains(model.randomId)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!selectedTags.contains(model.randomId))
                            selectedTags.add(model.randomId)
                    } else {
                        selectedTags.removeAll {
                            it == model.randomId
                        }
                    }
                    // Rebinding the row runs bind again, which re-syncs the checkbox with
                    // selectedTags.
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }


    fun getSelectedTagModels(): List<TagModel> {
        // Filtering items instead of mapping the set keeps the list order and drops ids that match
        // no tag.
        return items.filter { selectedTags.contains(it.randomId) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
