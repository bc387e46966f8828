/*
 * Shows a bottom sheet where the user picks finance filter items (categories, sources or tags) for
 * a group and returns the picks to the parent fragment. create packs the peer id, the item type
 * and a copy of the current selection into the arguments. onViewCreated reads them back, chooses
 * the matching live list and title, and feeds the list to an adapter seeded with that selection.
 * Done posts the type and the adapter's checked items as a fragment result, then dismisses. Cancel
 * dismisses without posting anything.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.view.adapter.FinanceFilterSelectableItemAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFinanceFilterSelectItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

class FinanceFilterSelectItemFragment<T : Parcelable> :
    FullBottomSheetFragment<FragmentFinanceFilterSelectItemBinding>() {

    /**
     * Assigned in onViewCreated; next dereferences it with !!, so it must be set before Done is
     * handled.
     */
    private var adapter: FinanceFilterSelectableItemAdapter<T>? = null

    enum class FinanceSelectFilterItemType {
        CATEGORY, SOURCE, TAG
    }

    /**
     * Read from the arguments and echoed into the result, so the parent knows which list the
     * selection belongs to.
     */
    private lateinit var type: FinanceSelectFilterItemType

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFinanceFilterSelectItemBinding =
        FragmentFinanceFilterSelectItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding

        binding.financeFilterSelectItemFragTitleTV.typeface = Fonts.bold()
        binding.financeFilterSelectItemFragEmptyTV.typeface = Fonts.bold()

        binding.financeFilterSelectItemFragCancelBT.setOnClickListener {
            dismiss()
        }

        binding.financeFilterSelectItemFragDoneBT.setOnClickListener {
            next()
        }

        val typeString = requireArguments().getString(TYPE_KEY)!!
        // valueOf throws for any name that is not one of the three constants; create always stores
        // type.name.
        type = FinanceSelectFilterItemType.valueOf(typeString)

        // Only the numeric id is stored, so the peer is always rebuilt as a group peer.
        val peer = Peer.group(requireArguments().getInt(PEER_ID))
        val selectedItems = requireArguments().getParcelableArrayList<T>(SELECTED_ITEMS_KEY)
        val viewModel =
            ViewModelProvider(this)[FinanceViewModel::class.java]
        // Seeding the adapter with the earlier selection lets previously chosen items start out
        // checked.
        adapter = FinanceFilterSelectableItemAdapter(selectedItems!!)
        val (liveData, title) = when (type) {
            FinanceSelectFilterItemType.CATEGORY -> Pair(
                viewModel.getAllCategoryLive(peer),
                R.string.finance_filter_category
            )

            FinanceSelectFilterItemType.SOURCE -> Pair(
                viewModel.getAllSourcesLive(peer),
                R.string.finance_filter_source
            )

            FinanceSelectFilterItemType.TAG -> Pair(
                viewModel.getAllTagsLive(peer),
                R.string.finance_filter_tag
            )
        }

        // Every item type's live data carries the fragment's item type T
        @Suppress("UNCHECKED_CAST")
        (liveData as LiveData<List<T>>).observe(viewLifecycleOwner) {
            adapter!!.setItems(it)
            // An empty list shows the empty label and hides the list; a non-empty one does the
            // reverse.
            binding.financeFilterSelectItemFragEmptyTV.isVisible = it.isEmpty()
            binding.financeFilterSelectItemFragCollectionRV.isVisible = it.isNotEmpty()
        }

        binding.financeFilterSelectItemFragCollectionRV.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FinanceFilterSelectItemFragment.adapter
        }

        binding.financeFilterSelectItemFragTitleTV.text = getString(title)
    }

    private fun next() {
        val bundle = Bundle()
        bundle.putString(TYPE_KEY, type.name)
        bundle.putParcelableArrayList(SELECTED_ITEMS_KEY, adapter!!.checkedItems)
        // The type travels in the bundle, so one listener on this fixed key can handle results for
        // all three item types.
        parentFragmentManager.setFragmentResult("FILTER_REQUEST_KEY", bundle)
        dismiss()
    }

    companion object {
        fun <T : Parcelable> create(
            peer: Peer,
            type: FinanceSelectFilterItemType,
            selectedItems: ArrayList<T>
        ): FinanceFilterSelectItemFragment<T> {
            val fragment = FinanceFilterSelectItemFragment<T>()
            val args = Bundle()
            args.putInt(PEER_ID, peer.peerId)
            args.putString(TYPE_KEY, type.name)
            @Suppress("UNCHECKED_CAST")
            args.putParcelableArrayList(SELECTED_ITEMS_KEY, selectedItems.clone() as ArrayList<T>)
            fragment.arguments = args
            return fragment
        }

        const val PEER_ID = "PEER_ID"
        const val SELECTED_ITEMS_KEY = "SELECTED_ITEMS_KEY"
        const val TYPE_KEY = "TYPE_KEY"
    }
}
