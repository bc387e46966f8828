/*
 * Holds one finance source record and builds it from a stored SourceModel by copying each field
 * across.
 */
package im.actor.core.modules.finance.entity

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.util.JavaUtil

class Source(val type: AdminSourceContent.Type, val title: String, val icon: Int?, val card_num: String,
             val account_num: String, val sort_key: Long): EntityModel {

    companion object {
        const val DATA_TYPE = "admin_source"

        /**
         * The stored sort key is not copied as is but passed through JavaUtil.getSortKey before it
         * becomes sort_key.
         */
        fun create(model: SourceModel): Source {
            return Source(model.type, model.title, model.icon, model.cardNum, model.accountNum,
                    JavaUtil.getSortKey(model.sortKey))
        }
    }
}
