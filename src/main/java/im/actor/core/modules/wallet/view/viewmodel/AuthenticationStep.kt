package im.actor.core.modules.wallet.view.viewmodel

/** The screens of the identity wizard: six input steps, then one of three results. */
enum class AuthenticationStep {
    STEP_ONE_DESCRIPTION,
    STEP_TWO_PAYMENT,
    STEP_THREE_NATIONAL_CODE_BIRTHDAY,
    STEP_FOUR_SERIAL_NATIONAL_CARD,
    STEP_FIVE_TAKE_PHOTO,
    STEP_SIX_CAPTURE_VIDEO,
    STEP_FINISH_AUTHENTICATION,
    STEP_IN_PROGRESS_AUTHENTICATION,
    STEP_FAILED_AUTHENTICATION
}
