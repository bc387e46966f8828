package im.actor.core.modules.form.entity

import java.io.Serializable

/**
 * Display condition of the old format: element tag t has value v (or one of va).
 */
data class ElementDisplayConditionItem(
    var t: String? = null,
    var v: String? = null,
    var va: List<String>? = null
) : Serializable
