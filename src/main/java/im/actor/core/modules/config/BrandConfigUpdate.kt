/*
 * Saves a non-null brand config to the database and stores its default font, lowercased, in
 * preferences, falling back to defaultFontType.
 */
package im.actor.core.modules.config

import im.actor.core.modules.config.storage.BrandConfigModel
import im.actor.core.utils.defaultFontType
import im.actor.core.viewmodel.BrandConfig

internal fun BrandConfigModule.updateBrandConfigStorage(config: BrandConfig?) {
    if (config == null) return
    db().brandConfigDao().insertOrUpdate(BrandConfigModel.create(config))
    preferences().putString(
        "default_font", (config.defaultFont?.lowercase() ?: defaultFontType.toString().lowercase())
    )
}
