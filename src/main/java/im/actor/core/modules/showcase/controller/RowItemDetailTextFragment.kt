/*
 * Shows the text of one showcase row item. The item id comes from the hosting activity's intent,
 * and the fragment observes that item's live data for the current peer, writing its text into the
 * single text view on each change.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseRowItemDetailTextBinding

class RowItemDetailTextFragment : BaseShowcaseFragment<ShowcaseRowItemDetailTextBinding>(true) {

    init {
        setTitle(R.string.showcase_detail_text)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseRowItemDetailTextBinding = ShowcaseRowItemDetailTextBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra yields 0L, which is then looked up like any other id.
        val slideId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        viewModel.getRowItemByIdLive(requirePeer(), slideId).observe(viewLifecycleOwner) { slide ->
            binding.showcaseItemDetailTextTV.text = slide.text
        }
    }

}
