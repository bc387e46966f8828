/*
 * Groups a stored transaction with its category and source, either of which may be null, and its
 * tag models.
 */
package im.actor.core.modules.finance.storage

class RichTransactionModel(val transaction: TransactionModel,
                            val categoryModel: CategoryModel?,
                            val sourceModel: SourceModel?,
                            val tagModels: List<TagModel>) {
}
