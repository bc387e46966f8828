/*
 * Enumerates three advertisement kinds: TEXT, INTERNAL and EXTERNAL.
 */
package im.actor.core.modules.ads.storage

enum class AdvertiseType {

    TEXT, INTERNAL, EXTERNAL
}
