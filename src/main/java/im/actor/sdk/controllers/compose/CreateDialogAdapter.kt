/*
 * Shows a list of ItemListEntry rows in a RecyclerView, each with a bold title and an icon, and
 * reports taps through an optional callback. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the entry at that position to the inner ViewHolder. The ViewHolder
 * styles the icon from the adapter-wide isCircle flag and from the entry's enabled state and
 * color.
 */
package im.actor.sdk.controllers.compose

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterCreateDialogListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

/**
 * The list is stored as given rather than copied, so changes the caller makes to it are read on
 * later binds and counts.
 */
class CreateDialogAdapter(
    private val items: ArrayList<ItemListEntry>,
    val isCircle: Boolean = true
) : RecyclerView.Adapter<CreateDialogAdapter.ViewHolder>() {

    /**
     * The callback is read when a row is clicked, not when it is bound, so setting it after
     * binding still works; while it is null, clicks do nothing.
     */
    var callback: ((ItemListEntry) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterCreateDialogListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: AdapterCreateDialogListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: ItemListEntry) {
            binding.title.text = model.title
            binding.title.typeface = Fonts.bold()
            binding.icon.setImageResource(model.drawableId)
            // Both branches set size and background, so a recycled row never keeps the previous
            // style: circle mode gives a 56dp icon with a rounded border, and square mode gives
            // 72dp with the background cleared.
            if (isCircle) {
                binding.icon.layoutParams = LinearLayout.LayoutParams(
                    Screen.dp(56f),
                    Screen.dp(56f)
                )
                binding.icon.setBackgroundResource(R.drawable.rounded_28dp_bg_border_grey_divider)
            } else {
                binding.icon.layoutParams = LinearLayout.LayoutParams(
                    Screen.dp(72f),
                    Screen.dp(72f)
                )
                binding.icon.setBackgroundResource(0)
            }

            // Disabled entries are only dimmed to half alpha; the click listener below is still
            // attached, so the callback fires for them too.
            if (model.isEnabled) {
                binding.root.alpha = 1f
            } else {
                binding.root.alpha = 0.5f
            }
            // A color of 0 means no tint, and clearing the tint explicitly stops a recycled row
            // from keeping a tint from an earlier entry.
            if (model.color == 0) {
                ImageViewCompat.setImageTintList(binding.icon, null)
            } else {
                ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(model.color))
            }

            binding.root.setOnClickListener {
                callback?.invoke(model)
            }
        }
    }
}
