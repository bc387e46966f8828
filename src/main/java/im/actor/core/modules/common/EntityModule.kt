package im.actor.core.modules.common

/**
 * Older name of a subsystem module: a ProcessorModule of any storage.
 */
typealias EntityModule = ProcessorModule<*>
