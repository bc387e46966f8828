/*
 * Row view for a help option. It inflates its layout into itself and fills the title, description
 * and icon through setText.
 */
package im.actor.sdk.controllers.activity.help.view.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.actor.sdk.databinding.HelpOptionsViewBinding
import im.actor.sdk.util.Fonts

/**
 * One option of a help page: icon, title and description.
 */
class HelpOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * With true, the inflated layout becomes a child of this FrameLayout.
     */
    private val binding = HelpOptionsViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(title: String, definition: String, icon: Int) {
        binding.titleTV.text = title
        binding.titleTV.typeface = Fonts.medium()
        binding.definitionTV.text = definition
        // A zero icon means no resource, so the layout's existing image is kept.
        if (icon != 0) binding.iconIV.setImageResource(icon)
    }
}
