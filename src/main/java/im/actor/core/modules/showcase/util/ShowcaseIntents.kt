package im.actor.core.modules.showcase.util

import android.content.Context
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.controller.RouterActivity

/**
 * The showcase's screens, hosted by RouterActivity; PARAM_1 names the showcase, row or item the
 * screen is about. The screens work on the showcase group (ShowcaseModule.getShowcasePeer), which
 * also rides along as "chat_peer".
 */
object ShowcaseIntents {
    const val FRAG_VIEW = 1
    const val FRAG_EDIT = 2
    const val FRAG_LIST_DETAIL = 3
    const val FRAG_TEXT_DETAIL = 4
    const val FRAG_EDIT_BANNER_ITEM = 5
    const val FRAG_EDIT_SLIDER_PAGE = 6
    const val FRAG_EDIT_LIST_PAGE = 7
    const val FRAG_PICK_USERNAME = 8

    private fun route(peer: Peer, context: Context, fragmentId: Int, param: Long? = null): Intent {
        val intent = Intent(context, RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", fragmentId)
            .putExtra("chat_peer", peer.uniqueId)
        param?.let { intent.putExtra("PARAM_1", it) }
        return intent
    }

    /** The showcase editor; parentId names a nested showcase's item (none: the root showcase). */
    fun openEditShowcase(peer: Peer, context: Context, parentId: Long? = null): Intent = route(peer, context, FRAG_EDIT, parentId)

    /** The nested showcase under the item parentId. */
    fun openShowcaseView(peer: Peer, context: Context, parentId: Long): Intent = route(peer, context, FRAG_VIEW, parentId)

    fun openCategoryDetail(peer: Peer, context: Context, rowId: Long): Intent = route(peer, context, FRAG_LIST_DETAIL, rowId)

    fun openRowItemDetailTextFrag(peer: Peer, context: Context, rowItemId: Long): Intent =
        route(peer, context, FRAG_TEXT_DETAIL, rowItemId)

    /** ratio: the item's height per width (PARAM_2). */
    fun openEditBannerItem(peer: Peer, context: Context, rowItemId: Long, ratio: Double): Intent =
        route(peer, context, FRAG_EDIT_BANNER_ITEM, rowItemId).putExtra("PARAM_2", ratio)

    fun openEditSliderPage(peer: Peer, activity: Context, rowId: Long): Intent = route(peer, activity, FRAG_EDIT_SLIDER_PAGE, rowId)

    fun openEditListPage(peer: Peer, activity: Context, rowId: Long): Intent = route(peer, activity, FRAG_EDIT_LIST_PAGE, rowId)

    /** Picks a user or group by its username; the result carries its peer's unique id. */
    fun openSettingsPickUsername(peer: Peer, activity: Context): Intent = route(peer, activity, FRAG_PICK_USERNAME)
}
