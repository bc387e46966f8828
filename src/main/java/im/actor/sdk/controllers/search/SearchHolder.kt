/*
 * Renders one search result row. bind looks up the peer's group or user view model from the
 * messenger, reloads the avatar only when the peer changes, and fills in the title, verified badge
 * and subtitle with the query highlighted. The bound entity is kept so that the click listener set
 * up in init reports whichever entity was bound last. The current user's own peer is shown as a
 * saved-messages row with a bookmark placeholder. The divider is hidden for the last row, which
 * the adapter signals through isLast.
 */
package im.actor.sdk.controllers.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.SearchHolderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable

open class SearchHolder(context: Context, parent: ViewGroup, clickedListener: OnItemClickedListener<SearchEntity>) :
    BindedViewHolder(LayoutInflater.from(context).inflate(R.layout.search_holder, parent, false)) {

    /**
     * Null until the first bind, so a click before then passes null to the listener.
     */
    private var entity: SearchEntity? = null
    private var highlightColor: Int = ActorStyle.getPrimaryColor(context)
    /**
     * Tinted once per holder and reused on every bind that needs a verified mark.
     */
    private val verifiedDrawable: Drawable = ActorStyle.tintDrawable(R.drawable.ic_verified, ActorStyle.getPrimaryColor(context), context)
    val binding: SearchHolderBinding = SearchHolderBinding.bind(itemView)

    init {
        val item: FrameLayout = binding.root
        item.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        item.background = AppCompatResources.getDrawable(context,LayoutUtil.getSelectableItemBackground(context))
        item.setOnClickListener {
            clickedListener.onClicked(entity)
        }
        binding.searchHolderAvatarAV.init(Screen.dp(52f) , 22f)
    }

    open fun bind(entity: SearchEntity, query: String?, isLast: Boolean) {
        val context = itemView.context
        binding.searchHolderAvatarAV.visible()
        binding.searchHolderContentLL.visible()
        // True on the first bind or when a recycled holder is given a different peer; rebinding
        // the same peer keeps the loaded avatar.
        val needAvatarReload = this.entity == null || entity.peer != this.entity!!.peer
        this.entity = entity
        var isVerified = false
        // Any peer that is not a group is treated as a user and looked up in the users collection.
        val isGroup = entity.peer.peerType == PeerType.GROUP
        var group: GroupVM? = null
        var user: UserVM? = null
        if (isGroup) {
            group = ActorSDKMessenger.groups().get(entity.peer.peerId)
        } else {
            user = ActorSDKMessenger.users().get(entity.peer.peerId)
        }
        if (needAvatarReload) {
            // The user's own peer gets a bookmark placeholder and a null image URI, which clears
            // any image left by an earlier bind.
            if (entity.peer.peerId == ActorSDKMessenger.myUid()){
                val drawable = RoundPlaceHolderDrawable(R.drawable.ic_bookmark, context)
                binding.searchHolderAvatarAV.hierarchy.setPlaceholderImage(drawable)
                binding.searchHolderAvatarAV.setImageURI(null as String?)
            }else{
                binding.searchHolderAvatarAV.bind(entity.avatar, entity.title, entity.peer.peerId, group?.groupType)
            }
        }
        if (entity.peer.peerId == ActorSDKMessenger.myUid()){
            binding.searchHolderTitleTV.setText(R.string.saved_message)
        }else if (query != null) {
            val typeName: String
            if (isGroup) {
                isVerified = group!!.isVerified.get()
                binding.searchHolderTitleTV.text = SearchHighlight.highlightQuery(group.name.get(), query, highlightColor)
                typeName = LayoutUtil.formatGroupType(context, group.groupType)
            } else {
                isVerified = user!!.needShowVerify.get()
                binding.searchHolderTitleTV.text = SearchHighlight.highlightQuery(user.completeName.get(), query, highlightColor)
                typeName = context.getString(R.string.main_menu_search_holder_contact)
            }
            // Compound drawables are set by absolute left and right, so the badge goes on the left
            // in RTL and on the right otherwise, after the name in reading order.
            if (LayoutUtil.isRTL()) {
                binding.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (isVerified) verifiedDrawable else null, null, null, null)
            } else {
                binding.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isVerified) verifiedDrawable else null, null)
            }
            // For a query such as "@ann", "ann" is highlighted within "title | type". The '@' is
            // removed first because the text being matched does not contain it at that spot.
            if (query.first() == '@') {
                binding.searchHolderIdTypeTV.text = SearchHighlight.highlightQuery(entity.title + " | " + typeName, query.replace("@", ""), highlightColor)
            } else if (!group?.shortName?.get().isNullOrBlank()) {
                binding.searchHolderIdTypeTV.text = "@" + group?.shortName?.get() + " | " + typeName
            } else if (user?.nick?.get().isNullOrBlank().not()) {
                binding.searchHolderIdTypeTV.text = "@" + user?.nick?.get() + " | " + typeName
            } else {
                binding.searchHolderIdTypeTV.setText(typeName)
            }
        }
        // The divider's visibility is set on every bind because recycled holders keep the state
        // from their previous row.
        if (isLast) {
            binding.searchHolderDividerDV.visibility = View.GONE
        } else {
            binding.searchHolderDividerDV.visibility = View.VISIBLE
        }
    }
}
