package im.actor.core.modules.groups.entity

import android.content.Context
import android.content.Intent
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.runtime.function.Function

/**
 * One entry a group-type module adds to a screen of its group (parent names the screen, e.g.
 * "GROUP_INFO"): a title and icon that open an intent or run a callback. filter, when set, picks
 * the messages counted on its unread badge.
 */
class Shortcut(
    @JvmField val key: String,
    val order: Int,
    val titleResId: Int,
    val iconResId: Int,
    val intent: Intent?,
    val callback: Function<Context, Boolean>?,
    val parent: String,
    val forAdmin: Boolean = false,
    val isShowing: Boolean = true,
    val showUnreadBadge: Boolean = false,
    val filter: Function<android.util.Pair<Peer, Message>, Boolean>? = null,
    val forBrandAdmin: Boolean = false,
) {
    var groupType: GroupType? = null

    @JvmOverloads
    constructor(
        key: String, order: Int, titleResId: Int, intent: Intent?, parent: String, forAdmin: Boolean,
        showUnreadBadge: Boolean = false, filter: Function<android.util.Pair<Peer, Message>, Boolean>? = null,
    ) : this(key, order, titleResId, 0, intent, null, parent, forAdmin, true, showUnreadBadge, filter)

    constructor(key: String, order: Int, titleResId: Int, iconResId: Int, intent: Intent?, parent: String, forAdmin: Boolean) :
            this(key, order, titleResId, iconResId, intent, null, parent, forAdmin)

    constructor(key: String, order: Int, titleResId: Int, iconResId: Int, callback: Function<Context, Boolean>, parent: String, forAdmin: Boolean) :
            this(key, order, titleResId, iconResId, null, callback, parent, forAdmin)

    @JvmOverloads
    constructor(
        key: String, order: Int, titleResId: Int, callback: Function<Context, Boolean>, parent: String,
        forAdmin: Boolean = false, isShowing: Boolean = true,
    ) : this(key, order, titleResId, 0, null, callback, parent, forAdmin, isShowing)
}
