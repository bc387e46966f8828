/*
 * Extends EntityConstants with three string keys for web-module metadata, reachable without an
 * instance through the companion object.
 */
package im.actor.core.modules.web.util

import im.actor.core.modules.common.util.EntityConstants

class WebConstants : EntityConstants() {

    companion object {
        const val META_SECRET_KEY = "temp-seckey"
        const val META_URL_ATTRIBUTES = "meta-url-attributes"
        const val META_SHOW_HEADER_ENABLED_KEY = "meta-show-header-enable"
    }

}
