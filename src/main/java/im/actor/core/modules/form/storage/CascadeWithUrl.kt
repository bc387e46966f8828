/*
 * Pairs one cascade URL with the cascade items stored for it.
 */
package im.actor.core.modules.form.storage

data class CascadeWithUrl(
    val url: CascadeUrl,
    val data: List<CascadeModel>
)
