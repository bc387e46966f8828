/*
 * Groups the six icon style objects behind one entry point, with each property returning its
 * style's singleton object.
 */
package io.bralatra.iconsax

object IconSax {
    val broken: BrokenIcons
        get() = BrokenIcons

    val linear: LinearIcons
        get() = LinearIcons

    val bold: BoldIcons
        get() = BoldIcons

    val bulk: BulkIcons
        get() = BulkIcons

    val outline: OutlineIcons
        get() = OutlineIcons

    val twoTone: TwoToneIcons
        get() = TwoToneIcons
}
