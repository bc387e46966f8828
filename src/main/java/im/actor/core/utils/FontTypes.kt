/*
 * Maps a stored font name to a FontType, falling back to IRANYEKAN for null or unknown names, so
 * defaultFontType is IRANYEKAN.
 */
package im.actor.core.utils

val defaultFontType = getFontType("default")

fun getFontType(name: String?): FontType {
    return when (name) {
        "vazirmatn" -> FontType.VAZIRMATN
        "estedad" -> FontType.ESTEDAD
        "mikhak" -> FontType.MIKHAK
        "iranyekan" -> FontType.IRANYEKAN
        "samim" -> FontType.SAMIM
        "shabnam" -> FontType.SHABNAM
        else -> FontType.IRANYEKAN
    }
}
