/*
 * Holds a single URL string as an immutable value with value-based equality.
 */
package im.actor.core.modules.web.entity

data class UrlAttributes (
    val url: String
)
