package im.actor.core.modules.shop.entity

/**
 * A picture of the shop slider or of a product: image_id is the rid of the document message in
 * the shop group that carries the file.
 */
data class BannerImage(val image_id: Long)
