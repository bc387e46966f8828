/*
 * Holds a file's id and access hash, plus an optional name and size.
 */
package im.actor.core.modules.network.entity

data class Banner (val fileId: Long, val accessHash: Long, val fileName: String?, val fileSize: Int)
