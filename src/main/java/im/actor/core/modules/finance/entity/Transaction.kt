/*
 * Carries one finance transaction as an entity, built from a stored TransactionModel with its
 * date, type, amount and optional links to a category, source, receiver, tags and members.
 */
package im.actor.core.modules.finance.entity

import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.finance.storage.TransactionModel

class Transaction(var transaction_date: Long,
                  var type: TransactionContent.Type,
                  var title: String?,
                  var amount: Double,
                  var category_id: Long?,
                  var source_id: Long?,
                  var receiver_user_id: Long?,
                  var tag_ids: List<Long>?,
                  var member_user_ids: List<Int>?) : EntityModel {

    companion object {

        const val DATA_TYPE = "transaction"

        fun create(model: TransactionModel): Transaction {
            // Empty tag and member lists become null rather than empty lists: tagIds of [] gives
            // tag_ids null, while [3, 5] is kept.
            return Transaction(model.transactionDate, model.type, model.title,
                    model.amount, model.categoryId, model.sourceId, model.receiverUserId,
                    model.tagIds.let { if (it.isNotEmpty()) it else null },
                    model.memberUserIds.let { if (it.isNotEmpty()) it else null })
        }
    }
}
