/*
 * Represents either a tag or an income or expense category as one entity, built from a
 * CategoryModel or from a TagModel.
 */
package im.actor.core.modules.finance.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.util.JavaUtil

class Tag(val title: String, val color: String?, val type: Type, val sort_key: Long): EntityModel {

    enum class Type(val value: Int) {
        TAG(0),
        CAT_IN(1),
        CAT_OUT(2);

        companion object {
            /**
             * Any value other than 1 or 2 maps to TAG, so parse(0) and parse(7) both give TAG.
             */
            fun parse(value: Int): Type {
                if (value == 1) return CAT_IN
                if (value == 2) return CAT_OUT
                return TAG
            }
        }
    }

    companion object {
        const val DATA_TYPE = "admin_tag"

        fun create(model: CategoryModel): Tag {
            // Categories carry no color, so the entity gets null.
            return Tag(model.title, null, model.type, JavaUtil.getSortKey(model.sortKey))
        }

        fun create(model: TagModel): Tag {
            // A TagModel always yields type TAG, whatever else it holds.
            return Tag(model.title, model.color, Type.TAG, JavaUtil.getSortKey(model.sortKey))
        }
    }
}
