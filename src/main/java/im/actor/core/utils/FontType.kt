package im.actor.core.utils

/**
 * The app fonts. The name, lower-cased, is what the "default_font" setting stores; it is also
 * the prefix of the font's asset files ("<NAME>Regular.ttf", "<NAME>Bold.ttf", ...).
 */
enum class FontType {
    VAZIRMATN, ESTEDAD, MIKHAK, IRANYEKAN, SAMIM, SHABNAM
}
