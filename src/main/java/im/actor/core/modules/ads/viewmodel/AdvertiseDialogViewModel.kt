/*
 * Exposes all stored advertisements as LiveData read from the ads DAO of the shared AdsStorage
 * database.
 */
package im.actor.core.modules.ads.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.modules.ads.storage.AdsStorage
import im.actor.core.modules.ads.storage.AdvertiseModel

class AdvertiseDialogViewModel() : ViewModel() {

    private val adsDao = AdsStorage.database.adsDao()

    /**
     * Each access of the getter calls getAllLive again, so it may return a new LiveData object
     * rather than a cached one.
     */
    val ads: LiveData<List<AdvertiseModel>>
        get() = adsDao.getAllLive()
}
