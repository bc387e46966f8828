/*
 * A RecyclerView adapter that lists peers by unique id inside a filter. Rows are built in code,
 * and each ViewHolder finds its avatar and name by id. Tapping a row asks for confirmation, then
 * removes that id from the shared mutable peerIds list in place. The new contents go to
 * onPeerIdsChanged, as null when the list is empty, and the whole list is refreshed.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.DividerView
import im.actor.sdk.view.avatar.AvatarView

class CustomFilterSubsetAdapter(
    context: Context,
    var peerIds: ArrayList<Long>,
    private val onPeerIdsChanged: (Array<Long>?) -> Unit
) : RecyclerView.Adapter<CustomFilterSubsetAdapter.ViewHolder>() {

    /**
     * The theme's selectableItemBackground resource, or 0 if the theme does not define it. It is
     * applied to each row's container.
     */
    private var backgroundResource: Int

    init {
        val a = context.obtainStyledAttributes(
            intArrayOf(R.attr.selectableItemBackground)
        )
        backgroundResource = a.getResourceId(0, 0)
        // TypedArray must be recycled once read.
        a.recycle()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: AvatarView = itemView.findViewById(im.actor.sdk.R.id.avatar)
        val text: AppCompatTextView = itemView.findViewById(im.actor.sdk.R.id.name)

        init {
            // The 48dp size matches the avatar's layout params in onCreateViewHolder.
            avatarView.init(Screen.dp(48f), 22f)
        }

        fun bind(peerId: Long, onItemClicked: (Long) -> Unit) {
            // Ids that do not resolve to a Peer, groups or users not found, all hide the row.
            // Other peer types change neither the row's visibility nor its content.
            val peer = Peer.fromUniqueId(peerId)

            if (peer != null) {
                if (peer.peerType == PeerType.GROUP) {
                    val groupItem = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                    if (groupItem != null) {
                        itemView.visible()
                        // Unbind before binding because holders are reused across positions.
                        avatarView.unbind()
                        avatarView.bind(groupItem)
                        text.text = groupItem.name.get()
                    } else {
                        itemView.gone()
                    }
                } else if (peer.peerType == PeerType.PRIVATE) {
                    val userItem = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
                    if (userItem != null) {
                        itemView.visible()
                        avatarView.unbind()
                        avatarView.bind(userItem)
                        text.text = userItem.name.get()
                    } else {
                        itemView.gone()
                    }
                }
            } else {
                itemView.gone()
            }

            // Set again on every bind, so the listener always captures the peer id currently
            // shown.
            itemView.setOnClickListener {
                onItemClicked(peerId)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val mainContainer = LinearLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            // The ViewHolder looks up views by these R.id values, so avatar and name must keep the
            // ids that the ViewHolder expects.
            id = im.actor.sdk.R.id.mainContainer
            setBackgroundResource(backgroundResource)
        }

        val titleContainer = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(Screen.dp(16f), 0 , Screen.dp(16f), 0)
        }

        val avatarView = AvatarView(parent.context).apply {
            id = im.actor.sdk.R.id.avatar
        }

        titleContainer.addView(
            avatarView,
            LinearLayout.LayoutParams(Screen.dp(48f), Screen.dp(48f)).apply {
                setMargins(
                    0,
                    Screen.dp(8f),
                    0,
                    Screen.dp(8f)
                )
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        val nameView = AppCompatTextView(parent.context).apply {
            id = im.actor.sdk.R.id.name
            typeface = Fonts.regular()
        }

        titleContainer.addView(
            nameView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                marginStart = Screen.dp(16f)
            }
        )

        mainContainer.addView(
            titleContainer,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        val dividerView = DividerView(parent.context)
        mainContainer.addView(
            dividerView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return ViewHolder(mainContainer)
    }

    override fun getItemCount(): Int {
        return peerIds.size
    }

    /**
     * The holder's callback opens the confirmation dialog, and the list only changes on the
     * positive button.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val peerId = peerIds[position]
        holder.bind(peerId) { peerId ->
            MaterialAlertDialogBuilder(holder.itemView.context)
                .setMessage(im.actor.sdk.R.string.removeDialogSubset)
                .setPositiveButton(im.actor.sdk.R.string.dialog_yes) { _, _ ->
                    peerIds.removeAll { it == peerId }
                    if (peerIds.isEmpty()) {
                        onPeerIdsChanged(null)
                    } else {
                        onPeerIdsChanged(peerIds.toTypedArray())
                    }
                    // A full refresh, since removal can drop several positions at once.
                    notifyDataSetChanged()
                }
                .setNegativeButton(im.actor.sdk.R.string.dialog_no, null)
                .showSafe()
        }
    }

}
