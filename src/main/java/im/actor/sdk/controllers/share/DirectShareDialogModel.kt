/*
 * One direct-share chat entry, deserialized from JSON by DirectShareService.
 */
package im.actor.sdk.controllers.share

import im.actor.core.entity.GroupType

data class DirectShareDialogModel(
    val peerId: Long,
    val groupType: GroupType,
    val name: String,
    val iconPath: String?
)
