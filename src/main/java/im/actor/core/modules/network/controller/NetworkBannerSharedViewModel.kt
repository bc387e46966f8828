/*
 * Stores the latest photo action in LiveData, so every observer sharing this ViewModel receives
 * it.
 */
package im.actor.core.modules.network.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkBannerSharedViewModel : ViewModel() {
    private val _actions = MutableLiveData<Action?>()

    sealed class Action {
        object TakePhoto : Action()
        object PickGallery : Action()
        object RemovePhoto : Action()
    }

    val actions: LiveData<Action?> = _actions

    /**
     * Assigning value needs the main thread, and LiveData redelivers the stored action to any
     * observer attached later.
     */
    fun takePhoto() {
        _actions.value = Action.TakePhoto
    }

    fun pickGallery() {
        _actions.value = Action.PickGallery
    }

    fun removePhoto() {
        _actions.value = Action.RemovePhoto
    }
}
