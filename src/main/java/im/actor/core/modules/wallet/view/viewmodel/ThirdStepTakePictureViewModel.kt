/*
 * Tracks whether the picture step is taking or editing a picture, holding the state in LiveData
 * that starts at TAKE_PICTURE. Each call to changeStateTakePicture flips it, and observers of
 * stateTakePicture see every change.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ThirdStepTakePictureViewModel : ViewModel() {
    private val _stateTakePicture = MutableLiveData<StateTakePicture>(StateTakePicture.TAKE_PICTURE)

    init {
        _stateTakePicture.value = StateTakePicture.TAKE_PICTURE
    }

    val stateTakePicture: MutableLiveData<StateTakePicture>
        get() = _stateTakePicture

    /**
     * Any value other than TAKE_PICTURE, null included, goes back to TAKE_PICTURE.
     */
    fun changeStateTakePicture() {
        if (_stateTakePicture.value == StateTakePicture.TAKE_PICTURE) {
            _stateTakePicture.value = StateTakePicture.EDIT_PICTURE
        } else {
            _stateTakePicture.value = StateTakePicture.TAKE_PICTURE
        }
    }
}
