/*
 * Receives a RichPreview fetch: parsed metadata, or the exception raised.
 */
package im.actor.sdk.view.link

interface ResponseListener {
    fun onData(metaData: LinkPreviewMetadata)
    fun onError(e: Exception)
}
