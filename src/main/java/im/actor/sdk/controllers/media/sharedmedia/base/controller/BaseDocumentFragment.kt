/*
 * Base fragment that shows a chat's documents as a paged list, with selection handled by the
 * adapter. onCreate reads the peer, parent id, long-click flag and pick mode from the arguments.
 * onViewCreated builds the view model by reflection and the adapter, then binds them to the
 * RecyclerView. The factory reads peer, so onCreate must run before the view is created.
 * onActiveFrag starts streaming pages into the adapter and watches load states to show or hide the
 * empty text.
 */
package im.actor.sdk.controllers.media.sharedmedia.base.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ActionMode
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.MessagesLoadStateAdapter
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.BaseDocumentViewModel
import im.actor.sdk.databinding.FragmentBaseDocumentBinding
import im.actor.sdk.util.Fonts

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

abstract class BaseDocumentFragment<
        VM : BaseDocumentViewModel<FM>,
        FM,
        A : BaseDocumentAdapter<*>
        > : BaseViewBindingFragment<FragmentBaseDocumentBinding>() {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM
    /**
     * Both jobs are kept so that a later activation cancels the old collectors instead of stacking
     * new ones.
     */
    private var onCompleteLoadStateFlowJob: Job? = null
    private var pagingDataJob: Job? = null
    protected lateinit var peer: Peer
    protected var parentId: Long? = null
    private var actionMode: ActionMode? = null
    lateinit var adapter: A
    /**
     * Called through onSelectedCountChanged with the new selection count.
     */
    var onChange: ((size: Int) -> Unit) = {}
    protected var hasLongClick = false
    protected var pickMode = PickMode.NONE

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        val bundle = requireArguments()
        peer = Peer.fromUniqueId(bundle.getLong("chat_peer"))
        // getLong returns 0 for a missing key, so 0 is turned into null just below.
        parentId = bundle.getLong("parent_id")
        hasLongClick = bundle.getBoolean("has_long_click")

        if (parentId == 0L) {
            parentId = null
        }
        if (bundle.containsKey(EXTRA_PICK_MODE)) {
            try {
                // A missing value fails the !! check and an unknown name fails valueOf; either
                // exception is swallowed, so pickMode stays NONE.
                pickMode = PickMode.valueOf(bundle.getString(EXTRA_PICK_MODE)!!)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBaseDocumentBinding =
        FragmentBaseDocumentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model factory reads peer and, for two-argument constructors,
        // getInitialLocalLoadFilterModel.
        viewModel = createViewModel()
        adapter = createAdapter()

        setUpObserver()

        binding.documentFragmentRV.layoutManager = getLayoutManager()
        binding.documentFragmentRV.adapter = adapter.withLoadStateFooter(MessagesLoadStateAdapter())
        binding.documentFragmentRV.setItemViewCacheSize(10000)

        binding.documentFragmentEmptyTV.typeface = Fonts.bold()
    }

    open fun setUpObserver() {

    }

    protected fun onLongClick(message: ChatItemModel.MessageModel): Boolean {
        // Selection mode turns off only when nothing is selected and the mode is already on. Any
        // other case turns it on. For example, count 0 with the mode off turns it on, and count 3
        // with the mode on keeps it on.
        if (getSelectedCount().value != 0 || adapter.selectionMode.value != true) {
            adapter.setSelectedMode(true)
        } else {
            adapter.setSelectedMode(false)
        }

        return false
    }

    override fun onActiveFrag() {
        super.onActiveFrag()

        // Cancel first so only one collector submits PagingData to the adapter.
        pagingDataJob?.cancel()
        pagingDataJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.load().collectLatest {
                adapter.submitData(it)
            }
        }

        onLoadComplete {
            // Once a refresh settles, an empty list with both ends exhausted shows the empty text,
            // and a non-empty list hides it and scrolls to the top. Either case cancels the
            // watcher, so only the first decisive state acts. An empty list with more pages
            // possible keeps it listening.
            if (adapter.itemCount == 0 && it.append.endOfPaginationReached && it.prepend.endOfPaginationReached) {
                onCompleteLoadStateFlowJob?.cancel()
                showView(binding.documentFragmentEmptyTV)
            } else if (adapter.itemCount != 0) {
                onCompleteLoadStateFlowJob?.cancel()
                goneView(binding.documentFragmentEmptyTV)
                binding.documentFragmentRV.smoothScrollToPosition(0)
            }
        }
    }

    private fun onLoadComplete(onComplete: (load: CombinedLoadStates) -> Unit) {
        onCompleteLoadStateFlowJob?.cancel()
        onCompleteLoadStateFlowJob = viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow
                .filter { it.refresh is LoadState.NotLoading }
                .collectLatest { onComplete(it) }
        }
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()

        // The binding exists only while the view is bound.
        if (isViewBounded()) {
            binding.documentFragmentRV.smoothScrollToPosition(0)
        }
    }

    // The ViewModel class is taken from the first type argument of the subclass
    private fun createViewModel(): VM {
        // Works only when the concrete subclass names a real class as its first type argument;
        // otherwise the exception below is thrown.
        val superClass = javaClass.genericSuperclass as? ParameterizedType
        val typeArguments = superClass?.actualTypeArguments?.getOrNull(0)

        val finalTypeArguments = if (typeArguments is Class<*>) {
            typeArguments
        } else {
            throw Exception(IllegalArgumentException("ViewModel constructor can not be resolved. Override createViewModel method."))
        }

        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The first public constructor's parameter count picks the arguments. A
                // two-parameter constructor, as SingleAudioViewModel has, receives peer and the
                // initial filter model.
                val constructors = modelClass.constructors[0]
                when (constructors.parameterTypes.size) {
                    0 -> return constructors.newInstance() as T
                    1 -> return constructors.newInstance(peer) as T
                    2 -> return constructors.newInstance(peer, getInitialLocalLoadFilterModel()) as T
                    else -> throw Exception(IllegalArgumentException("ViewModel constructor can not be resolved. Override createViewModel method."))
                }
            }
        })[finalTypeArguments as Class<VM>]
    }

    abstract fun getInitialLocalLoadFilterModel(): FM

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    abstract fun createAdapter(): A

    fun getSelectedIds(): ArrayList<Long> {
        return adapter.selectedIds
    }

    fun getSelectedCount(): MutableLiveData<Int> {
        return adapter.selectedCount
    }

    fun getSelectedMessage(): List<ChatItemModel.MessageModel> {
        return adapter.selectedMessages.map {
            // A message with a non-zero albumMessageRid is replaced by the result of retry with
            // that id, and other messages are returned as they are.
            if (it.albumMessageRid != 0L) {
                it.retry(it.albumMessageRid)
            } else {
                it
            }
        }
    }

    fun onSelectedCountChanged(selectedCount: Int) {
        onChange(selectedCount)
    }

    companion object {
        const val EXTRA_PICK_MODE = "pick-mode"

        /**
         * Parsed by name from the EXTRA_PICK_MODE argument; NONE is the default.
         */
        enum class PickMode {
            SINGLE,
            MULTI,
            NONE
        }
    }
}
