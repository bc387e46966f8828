package im.actor.sdk.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.actor.sdk.databinding.ContextMenuItemBinding

/**
 * One entry of a multi-column context menu: icon, title and the divider to the next entry.
 */
class ContextMenuItemView(context: Context) : FrameLayout(context) {
    val binding: ContextMenuItemBinding = ContextMenuItemBinding.inflate(LayoutInflater.from(context), this, true)
}
