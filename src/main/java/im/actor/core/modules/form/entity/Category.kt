/*
 * Category entity implementing EntityModel, with a title and a mutable sort key; the companion
 * builds one from a stored CategoryModel.
 */
package im.actor.core.modules.form.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.util.JavaUtil

class Category(
    val title: String,
    var sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    companion object {
        const val DATA_TYPE = "category"
        fun create(
            model:CategoryModel
        ): Category {
            // Only the title is carried over, so sort_key takes its default from
            // JavaUtil.getSortKey(0).
            return Category(model.title)
        }
    }
}
