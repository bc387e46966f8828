package im.actor.core.modules.form.entity

/**
 * Which country division levels a country-divisions element asks for.
 */
data class DivisionDisplayModel(
    val country: Boolean,
    val province: Boolean,
    val township: Boolean,
    val city: Boolean,
    val district: Boolean,
    val village: Boolean
)
