package im.actor.core.modules.form.entity

/**
 * A level (column) of a cascade element, e.g. "Province", then "City".
 */
data class CascadeLevel(var name: String, val id: Long = System.nanoTime())
