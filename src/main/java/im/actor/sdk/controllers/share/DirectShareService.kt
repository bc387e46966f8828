/*
 * Supplies the system share sheet with direct-share targets built from a chat list cached in
 * private shared preferences. onGetChooserTargets reads a JSON array of DirectShareDialogModel and
 * the current user id. It turns each entry into a ChooserTarget with a 55dp icon and the peer id
 * in its extras, and points every target at ShareActivity. Missing data or a parse failure yields
 * an empty list.
 */
package im.actor.sdk.controllers.share

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Bundle
import android.service.chooser.ChooserTarget
import android.service.chooser.ChooserTargetService

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.Peer
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getRoundedBitmapDrawable
import im.actor.sdk.util.getSquaredBitmap
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable

class DirectShareService: ChooserTargetService() {
    override fun onGetChooserTargets(
        targetActivityName: ComponentName?,
        matchedFilter: IntentFilter
    ): MutableList<ChooserTarget> {
        val chooserTargetList = mutableListOf<ChooserTarget>()

        val componentName = ComponentName(packageName, ShareActivity::class.java.canonicalName!!)
        val chatList = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(DIRECT_SHARE_LIST_KEY, "")
        val myId = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(DIRECT_SHARE_MY_ID_KEY, 0)
        // An absent or empty list, or a stored id of 0 (the default when the key is missing),
        // means there is nothing to offer, so no targets are returned.
        if (chatList.isNullOrEmpty() || myId == 0) return chooserTargetList

        try {
            val myPeer = Peer.user(myId)
            val directShareModelList = Gson().fromJson<MutableList<DirectShareDialogModel>>(chatList, object : TypeToken<MutableList<DirectShareDialogModel>>() {}.type)
            // map builds the whole list before addAll runs, so an exception on any entry leaves
            // the result empty rather than partly filled.
            chooserTargetList.addAll(directShareModelList.map { model ->

                // the user's own chat gets the bookmark icon
                val isFirstChatOfList = myPeer.uniqueId == model.peerId

                val icon =
                    if (isFirstChatOfList) {
                        // For the user's own chat, the bookmark glyph is drawn on a
                        // primary-colored round placeholder at 55dp. If that gives no bitmap, the
                        // plain bookmark resource is used.
                        RoundPlaceHolderDrawable(R.drawable.ic_bookmark, ActorStyle.getPrimaryColor(this@DirectShareService), this@DirectShareService).getSquaredBitmap(Screen.dp(55f))
                            ?.let { Icon.createWithBitmap(it) } ?: Icon.createWithResource(this@DirectShareService, R.drawable.ic_bookmark)
                    } else {
                        val iconPath = model.iconPath
                        // If iconPath is set but the rounded drawable or its bitmap comes back
                        // null, the elvis still falls through to a name-based avatar placeholder,
                        // so an unreadable icon file is not fatal.
                        val bitmap =
                            iconPath?.let { path ->
                                this@DirectShareService.getRoundedBitmapDrawable(path, Screen.dp(55f))?.let { drawable -> drawable.getSquaredBitmap(Screen.dp(55f)) }
                            } ?: AvatarPlaceholderDrawable(model.name, Peer.fromUniqueId(model.peerId).peerId, 18f, 18f, this@DirectShareService, model.groupType)
                                .getSquaredBitmap(Screen.dp(55f))
                        // Last resorts are a contact placeholder bitmap, then the contact resource
                        // itself.
                        bitmap?.let { Icon.createWithBitmap(it) } ?: RoundPlaceHolderDrawable(
                                R.drawable.ic_contact, ActorStyle.getPrimaryColor(this@DirectShareService), this@DirectShareService
                            ).getSquaredBitmap(Screen.dp(55f))?.let { Icon.createWithBitmap(it) }
                        ?: Icon.createWithResource(this@DirectShareService, R.drawable.ic_contact)
                    }

                val extras = Bundle()
                // The chosen chat's peer id travels to ShareActivity under this key.
                extras.putLong("extra_peer_id_in_direct_share", model.peerId)

                // Every target gets the same score of 1, so this service ranks no entry above
                // another.
                ChooserTarget(
                    model.name,
                    icon,
                    1f,
                    componentName,
                    extras
                )
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return chooserTargetList
    }

    companion object {
        /**
         * The list key holds a JSON array of DirectShareDialogModel, and the id key holds an Int
         * user id compared against each entry's peerId.
         */
        const val PREFERENCE_NAME = "direct_share_element_preference"
        const val DIRECT_SHARE_LIST_KEY = "direct_share_list"
        const val DIRECT_SHARE_MY_ID_KEY = "direct_share_my_id"
    }
}
