package im.actor.core.modules.wallet.view.viewmodel

/** The selfie step: taking the picture, or looking at the one taken. */
enum class StateTakePicture {
    TAKE_PICTURE, EDIT_PICTURE
}
