/*
 * Holds one list entry's group type, title, drawable, color, id (default -1) and enabled flag
 * (default true).
 */
package im.actor.sdk.controllers.compose

import im.actor.core.entity.GroupType

data class ItemListEntry(
    val groupType: GroupType,
    val title: String,
    val drawableId: Int,
    val color: Int,
    val id: Int = -1,
    val isEnabled: Boolean = true
)
