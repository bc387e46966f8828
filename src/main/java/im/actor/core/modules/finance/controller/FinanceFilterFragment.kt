/*
 * Provides a bottom sheet where the user picks sources, categories and tags to filter a finance
 * report for a group peer. `create` puts the peer id and a copy of any existing filter into the
 * arguments, and `onViewCreated` reads them back and fills three flexbox lists. Each chooser is a
 * `FinanceFilterSelectItemFragment` shown on the child fragment manager; its result replaces one
 * list of the current filter, and the lists are then rebound. Done builds a `FinanceFilterModel`
 * from the adapters' items, posts it to the parent fragment manager under `CURRENT_FILTER_KEY`,
 * then dismisses, while Cancel only dismisses.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.view.adapter.FinanceFilterAdapter
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.sdk.databinding.FragmentFinanceFilterReportBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

class FinanceFilterFragment : FullBottomSheetFragment<FragmentFinanceFilterReportBinding>() {

    companion object {
        const val PEER_KEY = "PEER_KEY"
        const val FILTER_REQUEST_KEY = "FILTER_REQUEST_KEY"
        /**
         * This key has two roles: it names the incoming filter in the arguments, and it is the
         * request key of the result that `next` sends to the parent.
         */
        const val CURRENT_FILTER_KEY = "CURRENT_FILTER_KEY"

        fun create(
            peer: Peer,
            filter: FinanceFilterModel? = null
        ): FinanceFilterFragment {
            val fragment = FinanceFilterFragment()
            val bundle = Bundle()
            // Only the numeric id is stored, and `onViewCreated` rebuilds it with `Peer.group`, so
            // the peer is always treated as a group.
            bundle.putInt(PEER_KEY, peer.peerId)
            if (filter != null) {
                // The copy gives the arguments their own list instances, so the caller's filter
                // and this sheet do not share lists.
                bundle.putParcelable(CURRENT_FILTER_KEY, filter.copy())
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var peer: Peer

    /**
     * The adapter's lambda calls the same chooser as the section checkbox, so both open the source
     * picker.
     */
    private val sourceAdapter = FinanceFilterAdapter<SourceModel> { chooseSources() }

    private val categoryAdapter = FinanceFilterAdapter<CategoryModel> { chooseCategories() }

    private val tagAdapter = FinanceFilterAdapter<TagModel> { chooseTags() }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFinanceFilterReportBinding {
        return FragmentFinanceFilterReportBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val peerKey = requireArguments().getInt(PEER_KEY)
        // `getInt` returns 0 when the key is missing, which would give group 0.
        peer = Peer.group(peerKey)
        initView()
        // With no filter in the arguments, the sheet starts from an empty model, so all three
        // lists begin empty.
        val currentFilter =
            requireArguments().getParcelable<FinanceFilterModel>(CURRENT_FILTER_KEY) ?: FinanceFilterModel()
        bindView(currentFilter)
        // The listener sits on the child fragment manager because the choosers are shown there.
        // Passing this fragment as owner ties the listener to its lifecycle. The lambda mutates
        // the captured `currentFilter` and rebinds it. A missing `TYPE_KEY` or missing item list
        // fails the `!!` checks, and an unknown type name makes `valueOf` throw.
        childFragmentManager.setFragmentResultListener(
            FILTER_REQUEST_KEY,
            this@FinanceFilterFragment,
            { _, result ->
                val filterTypeKey = result.getString("TYPE_KEY")!!
                val filterType =
                    FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.valueOf(
                        filterTypeKey
                    )
                when (filterType) {
                    FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.SOURCE -> {
                        currentFilter.sources =
                            result.getParcelableArrayList("SELECTED_ITEMS_KEY")!!
                    }
                    FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.CATEGORY -> {
                        currentFilter.categories =
                            result.getParcelableArrayList("SELECTED_ITEMS_KEY")!!
                    }
                    FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.TAG -> {
                        currentFilter.tags =
                            result.getParcelableArrayList("SELECTED_ITEMS_KEY")!!
                    }
                }
                bindView(currentFilter)
            })
    }

    private fun initView() {
        with(binding) {
            financeFilterFragTitleTV.typeface = Fonts.bold()
            financeFilterFragCancelBT.setOnClickListener {
                dismiss()
            }
            financeFilterFragDoneBT.setOnClickListener {
                next()
            }

            financeFilterFragFilterBySourceRV.run {
                layoutManager = FlexboxLayoutManager(context)
                adapter = sourceAdapter
            }
            financeFilterFragFilterByCategoryRV.run {
                layoutManager = FlexboxLayoutManager(context)
                adapter = categoryAdapter
            }
            financeFilterFragFilterByTagRV.run {
                layoutManager = FlexboxLayoutManager(context)
                adapter = tagAdapter
            }

            financeFilterFragFilterBySourceCB.typeface = Fonts.bold()
            financeFilterFragFilterBySourceCB.setOnClickListener {
                chooseSources()
            }

            financeFilterFragFilterByCategoryCB.typeface = Fonts.bold()
            financeFilterFragFilterByCategoryCB.setOnClickListener {
                chooseCategories()
            }

            financeFilterFragFilterByTagCB.typeface = Fonts.bold()
            financeFilterFragFilterByTagCB.setOnClickListener {
                chooseTags()
            }
        }
    }

    private fun chooseSources() {
        // The sheet is expanded before the chooser opens. The adapter's current items are passed
        // as the preselected set, and all three choosers share one fragment tag.
        expand()
        FinanceFilterSelectItemFragment.create(
            peer,
            FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.SOURCE,
            sourceAdapter.items
        )
            .show(
                childFragmentManager,
                FinanceFilterSelectItemFragment::class.java.simpleName
            )
    }

    private fun chooseCategories() {
        expand()
        FinanceFilterSelectItemFragment.create(
            peer,
            FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.CATEGORY,
            categoryAdapter.items,
        )
            .show(
                childFragmentManager,
                FinanceFilterSelectItemFragment::class.java.simpleName
            )
    }

    private fun chooseTags() {
        expand()
        FinanceFilterSelectItemFragment.create(
            peer,
            FinanceFilterSelectItemFragment.FinanceSelectFilterItemType.TAG,
            tagAdapter.items
        )
            .show(
                childFragmentManager,
                FinanceFilterSelectItemFragment::class.java.simpleName
            )
    }

    /**
     * The adapters receive the filter's own list objects, not copies, so adapter items and filter
     * lists stay the same instances.
     */
    private fun bindView(filter: FinanceFilterModel) {
        sourceAdapter.items = filter.sources
        categoryAdapter.items = filter.categories
        tagAdapter.items = filter.tags
    }

    /**
     * The result is built from the adapter items rather than from `currentFilter`. These hold the
     * same lists because `bindView` assigned them.
     */
    private fun next() {
        val resultBundle = Bundle()
        resultBundle.putParcelable(
            CURRENT_FILTER_KEY, FinanceFilterModel(
                sources = sourceAdapter.items,
                categories = categoryAdapter.items,
                tags = tagAdapter.items
            )
        )
        parentFragmentManager.setFragmentResult(
            CURRENT_FILTER_KEY,
            resultBundle
        )
        dismiss()
    }

    /**
     * The properties are `var` so the result listener can replace a whole list.
     */
    data class FinanceFilterModel(
        var sources: ArrayList<SourceModel> = arrayListOf(),
        var categories: ArrayList<CategoryModel> = arrayListOf(),
        var tags: ArrayList<TagModel> = arrayListOf()
    ) : Parcelable {

        /**
         * Any non-empty list counts. For example, a single selected tag with no sources or
         * categories gives true.
         */
        val hasActiveFilter: Boolean
            get() = sources.isNotEmpty() || categories.isNotEmpty() || tags.isNotEmpty()

        /**
         * Makes a shallow copy: the new `ArrayList`s hold the same element objects as the
         * original.
         */
        fun copy(): FinanceFilterModel {
            val newSources = ArrayList(sources)
            val newCategories = ArrayList(categories)
            val newTags = ArrayList(tags)
            return FinanceFilterModel(newSources, newCategories, newTags)
        }

        /**
         * Each list pair is compared with `deepEqualToIgnoreOrder`, so list order plays no part in
         * equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FinanceFilterModel
            return this.sources.deepEqualToIgnoreOrder(other.sources) &&
                    this.categories.deepEqualToIgnoreOrder(other.categories) &&
                    this.tags.deepEqualToIgnoreOrder(other.tags)
        }

        /**
         * Turning each list into a set keeps the hash independent of order, so that equal filters
         * under `equals` hash alike. For example, sources [a, b] and [b, a] give the same set.
         * Duplicate items collapse into one.
         */
        override fun hashCode(): Int {
            var result = sources.toSet().hashCode()
            result = 31 * result + categories.toSet().hashCode()
            result = 31 * result + tags.toSet().hashCode()
            return result
        }

        /**
         * Each list is written as a count followed by its items. Sources go through
         * `writeParcelable`, which also records the class, while categories and tags write their
         * fields directly. `createFromParcel` must read back in exactly this order and with the
         * matching method for each list, or every later value is misread.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(sources.size)
            sources.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(categories.size)
            categories.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(tags.size)
            tags.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FinanceFilterModel> {
            override fun createFromParcel(parcel: Parcel): FinanceFilterModel {
                val sourcesCount = parcel.readInt()
                // The count read just before sets the initial capacity. A null source read from
                // the parcel fails the `!!` check below.
                val sources = ArrayList<SourceModel>(sourcesCount)
                for (i in 0 until sourcesCount) {
                    val parcelable = parcel.readParcelable<SourceModel>(FinanceFilterModel::class.java.classLoader)
                    sources.add(parcelable!!)
                }

                val categoriesCount = parcel.readInt()
                val categories = ArrayList<CategoryModel>(categoriesCount)
                for (i in 0 until categoriesCount) {
                    // This matches the direct `writeToParcel` call for categories, so no class
                    // information is read here.
                    categories.add(CategoryModel.CREATOR.createFromParcel(parcel))
                }

                val tagsCount = parcel.readInt()
                val tags = ArrayList<TagModel>(tagsCount)
                for (i in 0 until tagsCount) {
                    tags.add(TagModel.CREATOR.createFromParcel(parcel))
                }

                return FinanceFilterModel(
                    sources= sources,
                    categories= categories,
                    tags = tags
                )
            }

            /**
             * Returns an array of nulls of the requested size, as `Parcelable.Creator` requires.
             */
            override fun newArray(size: Int): Array<FinanceFilterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
