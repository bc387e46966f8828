package im.actor.sdk.view.link

/**
 * What a web page says about itself (its og: or plain title, description and image).
 */
class LinkPreviewMetadata(
    val url: String,
    val title: String?,
    val description: String?,
    val imageurl: String?
)
