/*
 * A cascade source URL plus an optional version tag.
 */
package im.actor.core.modules.form.storage

data class CascadeUrl(
    val url: String,
    val versionTag: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var id: Long = 0
}
