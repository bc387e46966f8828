/*
 * Lets the user edit the peer's showcase. It first loads the showcase data, then opens either the
 * showcase under a parent item or the root showcase. onCreate reads the optional parent id from
 * the activity intent. After loading completes, onViewCreated picks the matching initView; cancel
 * or failure closes the activity. On the root path, existing old slides or categories must be
 * removed before editing: their messages are deleted, the code waits until both remaining counts
 * reach zero, and then initView runs again. Both paths end in initDragLV, which needs
 * showcaseModel to be set first.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseEditFragmentBinding
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowcaseEditFragment :
    BaseShowcaseFragment<ShowcaseEditFragmentBinding>(true) {

    init {
        setTitle(R.string.showcase_edit_showcase)
    }

    private var showcaseModel: ShowcaseModel? = null
    /**
     * Null means the root showcase is edited. It is set only when the intent carries "PARAM_1".
     */
    private var parentItemId: Long? = null


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (requireActivity().intent.hasExtra("PARAM_1")) {
            // The default 0 is never used, because hasExtra was checked first.
            parentItemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseEditFragmentBinding {
        return ShowcaseEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are built only after loading reports completion, so both initView variants read
        // data that is already stored.
        module.loadShowcase(parentItemId, object : ShowcaseDefaultLoadCallback(requireContext(), null, true, { finishActivity() }) {
            override fun onComplete() {
                super.onComplete()
                lifecycleScope.launch {
                    // The property is copied into a local so the null check gives a smart cast
                    // before choosing the initView overload.
                    val itemId = parentItemId
                    if (itemId != null) initView(itemId) else initView()
                }
            }

            override fun onCancelled() {
                super.onCancelled()
                lifecycleScope.launch(Dispatchers.Main) { finishActivity() }
            }

            override fun onFailed() {
                super.onFailed()
                lifecycleScope.launch(Dispatchers.Main) { finishActivity() }
            }
        })
    }

    private fun initView(parentItemId: Long) {
        lifecycleScope.launch {
            // If no showcase exists for this parent, nothing is set and the list stays hidden.
            val model = viewModel.getShowcaseByParent(requirePeer(), parentItemId)
            if (model != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showcaseModel = model
                    initDragLV()
                }
            }
        }
    }

    private fun initView() {
        lifecycleScope.launch {
            // Old slides are read as the row items of row 1, and old categories as the rows under
            // 0. Any non-empty result blocks editing until they are removed.
            val oldSlides = viewModel.getRowItems(requirePeer(), 1.toLong())
            val oldCategories = viewModel.getRows(requirePeer(), 0)

            lifecycleScope.launch(Dispatchers.Main) {
                val isHaveOldData: Boolean = oldSlides.isNotEmpty() || oldCategories.isNotEmpty()

                if (isHaveOldData) {
                    visible(binding.showcaseMustRemoveOldLL)
                    binding.showcaseRemoveOldBT.setOnClickListener {
                        // Removal is refused with a toast while the connection is still being set
                        // up.
                        if (GlobalUtils.isConnecting()) {
                            toast(R.string.error_connection)
                            return@setOnClickListener
                        }
                        showRemoveOldDialog(oldSlides, oldCategories)
                    }
                } else {
                    gone(binding.showcaseMustRemoveOldLL)
                    // This observer can fire many times. An empty list adds a new showcase with a
                    // random id, and a later emission binds it.
                    viewModel.getRootShowcasesLive(requirePeer()).observe(this@ShowcaseEditFragment.viewLifecycleOwner) { showcaseModels ->
                        if (showcaseModels.isNotEmpty()) {
                            // Pending showcases are skipped. If only pending ones exist, the
                            // observer returns and waits for the next emission.
                            showcaseModel = showcaseModels.firstOrNull { !it.isPending } ?: return@observe
                            initDragLV()
                        } else {
                            module.addShowcase(requirePeer(), Showcase(null, null), RandomUtils.nextRid())
                        }
                    }
                }
            }
        }
    }

    private fun showRemoveOldDialog(oldSlides: List<RowItemModel>, oldCategories: List<RowModel>) {
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.showcase_remove_old_alert)
            setPositiveButton(R.string.dialog_yes) { _, _ ->
                lifecycleScope.launch {
                    // Every deleted message id is collected: each category's id, each slide's id,
                    // and the items inside each category. For example, 2 categories with 3 items
                    // each plus 1 slide give 2 row ids and 7 item ids, so 9 messages are deleted.
                    val rowIds = mutableListOf<Long>()
                    rowIds.addAll(oldCategories.map { it.randomId })
                    val itemIds = mutableListOf<Long>()
                    itemIds.addAll(oldSlides.map { it.randomId })

                    oldCategories.forEach { row ->
                        viewModel.getRowItems(requirePeer(), row.randomId).let { rowItems ->
                            itemIds.addAll(rowItems.map { it.randomId })
                        }
                    }

                    val removeMessagesList = mutableListOf<Long>()
                    removeMessagesList.addAll(rowIds)
                    removeMessagesList.addAll(itemIds)

                    // All ids go out in one delete call. Completion is then tracked through the
                    // remaining counts, not through this call.
                    module.deleteMessages(requirePeer(), removeMessagesList.toLongArray())
                    lifecycleScope.launch(Dispatchers.Main) {
                        // When both removals finish, initView runs again. With the old data gone,
                        // it takes the root showcase path.
                        execute(Promise<Unit> { resolver ->
                            // 1 marks that all rows are removed, 2 that all row items are removed
                            val removeObservableList = MutableLiveData<MutableSet<Int>>()
                            // The set starts empty, so the resolve check sees neither marker until
                            // the counts report zero.
                            removeObservableList.value = linkedSetOf()
                            removeObservableList.observe(viewLifecycleOwner) {
                                // The promise resolves only when both markers are present. Later
                                // emissions can reach the resolver again, so any exception from
                                // resolving is swallowed.
                                if (it?.contains(1) == true && it.contains(2)) {
                                    try {
                                        resolver.result(null)
                                    } catch (_: Exception) {
                                    }
                                }
                            }

                            // The row count observer adds marker 1 once no removed row remains.
                            viewModel.getRowRemainingCount(requirePeer(), rowIds.toLongArray()).observe(viewLifecycleOwner) {
                                if (it == 0) {
                                    removeObservableList.value?.add(1)
                                    // Adding to the set does not notify observers. Assigning the
                                    // same set back makes the resolve check run.
                                    removeObservableList.value = removeObservableList.value
                                }
                            }
                            // The item count observer adds marker 2 once no removed row item
                            // remains.
                            viewModel.getRowItemRemainingCount(requirePeer(), itemIds.toLongArray()).observe(viewLifecycleOwner) {
                                if (it == 0) {
                                    removeObservableList.value?.add(2)
                                    removeObservableList.value = removeObservableList.value
                                }
                            }
                        }).then { initView() }
                    }
                }
            }
            // Choosing no only dismisses the dialog and leaves the removal banner shown.
            setNegativeButton(R.string.dialog_no) { _, _ -> }
        }
        builder.show()
    }

    private fun initDragLV() {
        // showcaseModel must be non-null here. Both callers set it just before this call.
        val adapter = EditRowAdapter(this, showcaseModel!!)
        binding.showcaseEditDragLV.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.showcaseEditDragLV.setAdapter(adapter, false)
        // Items cannot be dragged below the last one and move only vertically. The adapter also
        // receives the drag events.
        binding.showcaseEditDragLV.setCanNotDragBelowBottomItem(true)
        binding.showcaseEditDragLV.setCanDragHorizontally(false)
        binding.showcaseEditDragLV.setDragListListener(adapter)
        visible(binding.showcaseEditDragLV)
    }
}
