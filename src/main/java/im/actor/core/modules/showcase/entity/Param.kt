package im.actor.core.modules.showcase.entity

/** A query parameter a showcase item hands to the web channel it opens. */
data class Param(val key: String, val value: String)
