package im.actor.sdk.controllers.conversation.attach.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.databinding.AttachAdapterContactItemBinding
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * A phone contact in the attach sheet: name and first number; a tap sends it, a long press
 * toggles it in the selection (shown by the check icon).
 */
internal class ContactHolder(
    private val adapter: AttachContactAdapter,
    itemView: FrameLayout,
    context: Context,
    private val listener: OnItemClickedListener<PhoneBookContact>
) : RecyclerView.ViewHolder(itemView) {

    private val binding = AttachAdapterContactItemBinding.inflate(LayoutInflater.from(context), itemView, true)

    /** header: the name's first letter where a new letter starts (not shown in this layout). */
    fun bind(contact: PhoneBookContact, header: String?, query: String, selected: Boolean, isLast: Boolean) {
        binding.attachContactName.text = contact.name
        binding.attachContactNumber.text = contact.phones.firstOrNull()?.number?.toString() ?: ""
        binding.attachAdapterContactDeleteIV.visibility = if (selected) android.view.View.VISIBLE else android.view.View.GONE
        itemView.setOnClickListener { listener.onClicked(contact) }
        itemView.setOnLongClickListener {
            adapter.toggle(contact)
            adapter.notifyItemChanged(bindingAdapterPosition)
            true
        }
    }
}
