/*
 * A model for a pinned dialog whose identity is the pair of peer and parent filter. Because
 * sortKey is left out of equals and hashCode, it can change while the object sits in a hash-based
 * collection.
 */
package im.actor.sdk.controllers.dialogs

import im.actor.core.modules.common.ExtModel

class PinnedDialogModel(
    val peerUniqueId: Long,
    var sortKey: Long,
    val parentFilterId: Long
) : ExtModel {
    override fun equals(other: Any?): Boolean {
        return other is PinnedDialogModel
                && (other === this || (other.peerUniqueId == peerUniqueId && other.parentFilterId == parentFilterId))
    }

    override fun hashCode(): Int {
        // For example, peerUniqueId 2 and parentFilterId 3 give 31*2+3 = 65.
        return 31 * peerUniqueId.hashCode() + parentFilterId.hashCode()
    }
}
