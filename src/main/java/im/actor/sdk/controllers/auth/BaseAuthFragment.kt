package im.actor.sdk.controllers.auth

import im.actor.sdk.ActorSDK
import im.actor.sdk.controllers.BaseFragment

/**
 * The screens of the sign-in flow.
 */
abstract class BaseAuthFragment : BaseFragment() {

    /**
     * Signs in through the core (ActorSDK.startSignIn); the main screen replaces this one.
     */
    protected fun startSignIn() {
        ActorSDK.sharedActor().startSignIn(requireActivity())
    }
}
