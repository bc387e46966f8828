package im.actor.core.modules.shop

import android.app.Activity
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.sdk.R

/*
 * What the shop's group-info shortcuts open. The general settings show their own state before the
 * terms are accepted; the other settings open only for a shop whose terms are accepted.
 */

internal fun openGeneralSettings(peer: Peer?, module: ShopModule, activity: Activity) {
    activity.startActivity(ShopIntents.openGeneralSettings(activity))
}

internal suspend fun openCategories(peer: Peer?, module: ShopModule, activity: Activity) {
    if (isAccepted(peer, module, activity)) activity.startActivity(ShopIntents.openSettingsCategories(activity))
}

internal suspend fun openManageProducts(peer: Peer?, module: ShopModule, activity: Activity) {
    if (isAccepted(peer, module, activity)) activity.startActivity(ShopIntents.openManageProducts(activity))
}

internal suspend fun openDelivery(peer: Peer?, module: ShopModule, activity: Activity) {
    if (isAccepted(peer, module, activity)) activity.startActivity(ShopIntents.openDelivery(activity))
}

private suspend fun isAccepted(peer: Peer?, module: ShopModule, activity: Activity): Boolean {
    if (peer != null && module.isTermAccepted(peer)) return true
    Toast.makeText(activity, R.string.shop_error_accept_term, Toast.LENGTH_SHORT).show()
    return false
}
