package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel

/*
 * The first showcase's entities (a list of categories with their peers, and a slider). The module
 * turns them into rows and row items as they arrive.
 */

data class Category(val title: String, val description: String?, val sort_key: Long) : EntityModel {
    companion object {
        const val DATA_TYPE = "admin_category"
    }
}

data class CategoryItem(val category_id: Long, val uid: Long, val sort_key: Long) : EntityModel {
    companion object {
        const val DATA_TYPE = "admin_category_item"
    }
}

data class Slide(val banner_id: Long, val uid: Long?, val url: String?, val sort_key: Long) : EntityModel {
    companion object {
        const val DATA_TYPE = "admin_slide"
    }
}
