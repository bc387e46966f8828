package im.actor.core.modules.finance.storage

import androidx.room.Entity
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Transaction

/**
 * One ledger row of a finance group, keyed by (peerId, randomId of its message). Tag and member
 * lists are never null: an absent list in the message is stored empty.
 */
@Entity(tableName = "transactions", primaryKeys = ["peerId", "randomId"])
data class TransactionModel(
    val peerId: Int,
    val randomId: Long,
    val date: Long,
    val senderUserId: Int,
    var transactionDate: Long,
    var type: TransactionContent.Type,
    var title: String?,
    var amount: Double,
    var categoryId: Long?,
    var sourceId: Long?,
    var receiverUserId: Long?,
    var tagIds: List<Long>,
    var memberUserIds: List<Int>,
    var pending: Boolean
) {

    companion object {
        fun create(peerId: Int, randomId: Long, date: Long, senderUserId: Int, transaction: Transaction,
                   pending: Boolean): TransactionModel =
            TransactionModel(peerId, randomId, date, senderUserId, transaction.transaction_date, transaction.type,
                transaction.title, transaction.amount, transaction.category_id, transaction.source_id,
                transaction.receiver_user_id, transaction.tag_ids ?: emptyList(),
                transaction.member_user_ids ?: emptyList(), pending)
    }
}
