/*
 * Base for attach tabs, whose subclasses override no-op show, hide, selection and size hooks and
 * reach their parent through attachFragment, a cast of parentFragment to AttachFragment.
 */
package im.actor.sdk.controllers.conversation.attach

import androidx.viewbinding.ViewBinding

import im.actor.sdk.controllers.BaseViewBindingFragment

abstract class SelectItemFragment<T : ViewBinding> : BaseViewBindingFragment<T>() {

    open val selectedSize: Int = 0

    open fun onShow() {}
    open fun onHide() {}
    open fun processSelection(isSeparated: Boolean = false) {}
    open fun clearSelection() {}

    val attachFragment: AttachFragment
        get() = parentFragment as AttachFragment
}
