/*
 * Placeholder attach tab with no selection: processing, clearing, hiding and showing all do
 * nothing, and selectedSize is always 0. It only inflates its own layout binding, so it never adds
 * items to the attach screen.
 */
package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import im.actor.sdk.databinding.FragmentEmptyAttachTabBinding

internal class EmptyAttachTabFragment : SelectItemFragment<FragmentEmptyAttachTabBinding>() {

    override fun processSelection(isSeparated: Boolean) {

    }

    override fun clearSelection() {

    }

    override fun onHide() {

    }

    override fun onShow() {

    }

    override val selectedSize: Int get() {
        return 0
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEmptyAttachTabBinding {
        return FragmentEmptyAttachTabBinding.inflate(inflater, container, false)
    }
}
