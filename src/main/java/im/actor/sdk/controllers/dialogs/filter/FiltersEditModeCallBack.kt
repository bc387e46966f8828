package im.actor.sdk.controllers.dialogs.filter

/**
 * Told when the dialog filters enter and leave their edit mode.
 */
interface FiltersEditModeCallBack {
    fun onGoToEditMode()
    fun onExitFromEditMode()
}
