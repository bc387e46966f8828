/*
 * Shows each saved tag as a row tinted with the tag's own color, with the title in white or black
 * depending on how dark that color is. Data arrives through setTags, which swaps the whole list
 * and redraws all rows. Tapping a row opens the add-tag settings screen for that tag through
 * MeetingIntents, using its randomId.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagAdapter(val activity: FragmentActivity) :
    RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    private var tags: List<TagModel> = emptyList()

    /**
     * The list reference is replaced, not merged, and notifyDataSetChanged rebinds every visible
     * row.
     */
    internal fun setTags(tags: List<TagModel>) {
        this.tags = tags
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding =
            AdapterItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    inner class TagViewHolder(private val adapterItemListBinding: AdapterItemListBinding) :
        RecyclerView.ViewHolder(adapterItemListBinding.root) {
        init {
            adapterItemListBinding.title.typeface = Fonts.regular()
            // The description and icon are hidden once per holder, because bind never shows them
            // again.
            adapterItemListBinding.description.visibility = View.GONE
            adapterItemListBinding.icon.visibility = View.GONE
        }

        fun bind(tagModel: TagModel) {
            adapterItemListBinding.title.text = tagModel.title
            adapterItemListBinding.root.setOnClickListener {
                val intent = MeetingIntents.openSettingsAddTag(
                    activity,
                    tagID = tagModel.randomId
                )
                activity.startActivity(intent)
            }
            // The row background and the title's contrast color both come from this one parsed
            // color.
            val color = LayoutUtil.parseColor(tagModel.color)
            adapterItemListBinding.root.setBackgroundColor(color)
            if(ActorStyle.isColorDark(color)){
                adapterItemListBinding.title.setTextColor(Color.WHITE)
            }else{
                adapterItemListBinding.title.setTextColor(Color.BLACK)

            }
        }
    }
}
