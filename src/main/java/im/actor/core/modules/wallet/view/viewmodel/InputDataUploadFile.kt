/*
 * Carries an upload's target URL, request headers and order id, plus optional image or video URIs.
 */
package im.actor.core.modules.wallet.view.viewmodel

data class InputDataUploadFile (

    var url: String = "",

    var headers: Map<String, String> = emptyMap(),

    var orderId: String = "",
    var imageUri: String? = null,
    var videoUri: String? = null
)
