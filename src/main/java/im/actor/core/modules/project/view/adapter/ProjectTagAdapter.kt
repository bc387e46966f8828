/*
 * Shows a fixed list of project tags as colored cards, each with its title in a light font and its
 * checkbox hidden. The list is passed in at construction, and the adapter has no way to replace
 * it. Tapping a card opens the tag settings screen for that tag's randomId.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.TaskTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class ProjectTagAdapter(
    val activity: Activity,
    val items: List<TagModel>
) : RecyclerView.Adapter<ProjectTagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            TaskTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val viewBinding: TaskTagItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Font, checkbox visibility and click listener are set once per holder, not on every bind.
         */
        init {
            viewBinding.projectTagTV.typeface = Fonts.light()
            viewBinding.projectTagCB.visibility = View.GONE
            viewBinding.root.setOnClickListener {
                // The item is looked up at tap time using bindingAdapterPosition, so the tap
                // follows whatever tag the recycled holder now shows.
                activity.startActivity(ProjectIntents.openSettingsAddTag(activity, items[bindingAdapterPosition].randomId))
            }
        }

        fun bind(model: TagModel) {
            viewBinding.projectTagTV.text = model.title
            val parsedColor = LayoutUtil.parseColor(model.color)
            viewBinding.projectTagCV.setCardBackgroundColor(parsedColor)
            // A dark card gets white text and a light card gets black text, for contrast.
            if (ActorStyle.isColorDark(parsedColor)) {
                viewBinding.projectTagTV.setTextColor(Color.WHITE)
            } else {
                viewBinding.projectTagTV.setTextColor(Color.BLACK)
            }
        }
    }
}
