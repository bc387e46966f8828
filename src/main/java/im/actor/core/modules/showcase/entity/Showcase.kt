/*
 * Holds a showcase's parent id, title and sort key. It is built from separate values or copied
 * from a stored ShowcaseModel.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.util.JavaUtil

data class Showcase(
        var parent_id: Long?,
        var title: String?,
        var sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    constructor(showcaseModel: ShowcaseModel) : this(
            showcaseModel.parentId,
            showcaseModel.title,
            showcaseModel.sortKey)

    companion object {
        const val DATA_TYPE = "admin_showcase"
    }


}
