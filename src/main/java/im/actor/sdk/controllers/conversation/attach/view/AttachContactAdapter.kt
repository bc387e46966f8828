/*
 * Shows a phone-book contact list in a RecyclerView, filtered by a name query and with multiple
 * selection. Setting query rebuilds phoneBookView from the full phoneBook, and every
 * position-based method reads that filtered view. Selection is kept in selectedUsers apart from
 * the filter, so chosen contacts stay selected while hidden, and each select or unSelect reports
 * the new count to the contact fragment.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.controllers.conversation.attach.ContactFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

internal class AttachContactAdapter(
    private val contactFragment: ContactFragment,
    private val context: Context,
    private val phoneBook: List<PhoneBookContact>,
    private val onItemClickedListener: OnItemClickedListener<PhoneBookContact>
) : RecyclerView.Adapter<ContactHolder>() {

    var query = ""
        set(value) {
            field = value
            // Case-insensitive substring match on the name; an empty query matches every contact,
            // which restores the full list.
            phoneBookView = phoneBook.filter {
                it.name.contains(value, true)
            }
            notifyDataSetChanged()
        }

    var phoneBookView = phoneBook
    val selectedUsers = HashSet<PhoneBookContact>()
    /**
     * Snapshot array of the current selection, in HashSet iteration order rather than list order.
     */
    val selected: Array<PhoneBookContact> get() = selectedUsers.toTypedArray()

    fun select(contact: PhoneBookContact) {
        selectedUsers.add(contact)
        contactFragment.notifySize(selectedUsers.size)
    }

    fun unSelect(uid: PhoneBookContact) {
        selectedUsers.remove(uid)
        contactFragment.notifySize(selectedUsers.size)
    }

    fun toggle(contact: PhoneBookContact) {
        if (isSelected(contact)) {
            unSelect(contact)
        } else {
            select(contact)
        }
    }

    fun isSelected(id: PhoneBookContact): Boolean {
        return selectedUsers.contains(id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(
            this,
            FrameLayout(parent.context),
            parent.context,
            onItemClickedListener
        )
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        // A row gets a header only when its formatted fast name differs from the row above, so a
        // run of neighbours sharing it is grouped under the first; the first row always gets one.
        var header: String? = null
        val contact = phoneBookView[position]
        if (position == 0) {
            header = messenger().formatter.formatFastName(contact.name)
        } else {
            val prev = messenger().formatter.formatFastName(phoneBookView[position - 1].name)
            val cur = messenger().formatter.formatFastName(contact.name)
            if (prev != cur) {
                header = cur
            }
        }
        // The last flag is true only for the final row of the filtered list.
        holder.bind(contact, header, "", selectedUsers.contains(contact), position == itemCount - 1)
    }

    override fun getItemId(position: Int): Long {
        return phoneBookView[position].contactId
    }

    override fun getItemCount(): Int {
        return phoneBookView.size
    }

    fun selectNone() {
        selectedUsers.clear()
        notifyDataSetChanged()
    }


}
