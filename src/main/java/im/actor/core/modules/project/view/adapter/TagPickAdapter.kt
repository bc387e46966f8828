/*
 * Lets the user pick tags in a RecyclerView, keeping the choice as randomIds in the selectedTags
 * set passed in. Clicks change that set in place, so the caller sees each change.
 * getSelectedTagModels turns the set back into models.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.TaskTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagPickAdapter(
        val activity: Activity,
        val items: List<TagModel>,
        val selectedTags: MutableSet<Long>,
) : RecyclerView.Adapter<TagPickAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TaskTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The result follows the order of items, not the order of selection, and ids with no matching
     * item are skipped. Example: items with ids 3, 8 and 11 and the set {11, 3, 42} give the tags
     * 3 and 11.
     */
    fun getSelectedTagModels(): List<TagModel> {
        val result = arrayListOf<TagModel>()
        items.forEach {
            if (selectedTags.contains(it.randomId)) {
                result.add(it)
            }
        }

        return result
    }

    inner class ViewHolder(private val binding: TaskTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.projectTagTV.typeface = Fonts.light()
            // The listener is set once and reads bindingAdapterPosition at click time; since
            // selectedTags is a set, an id is never held twice.
            binding.root.setOnClickListener {
                val model = items[bindingAdapterPosition]
                if (selectedTags.contains(model.randomId)) {
                    selectedTags.remove(model.randomId)
                } else {
                    selectedTags.add(model.randomId)
                }
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(model: TagModel) {
            binding.projectTagTV.text = model.title
            val color = LayoutUtil.parseColor(model.color)
            binding.projectTagCV.setCardBackgroundColor(color)

            if (ActorStyle.isColorDark(color)) {
                binding.projectTagTV.setTextColor(Color.WHITE)
            } else {
                binding.projectTagTV.setTextColor(Color.BLACK)
            }
            // The checkbox is set from the set on every bind, so recycled rows show the right
            // state.
            binding.projectTagCB.isChecked = selectedTags.contains(model.randomId)
        }
    }
}
