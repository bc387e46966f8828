/*
 * Shows an overlay on top of a ForwardFragment where the user picks chats as targets for
 * forwarding, laid out as a grid whose column count comes from the screen width. A
 * ForwardDialogAdapter holds the selection, and its callback keeps the count badge in the header
 * up to date. The send button passes the adapter's final selection and the network id to the
 * listener from setOnSelectedChangeListener, then asks ForwardFragment to hide this fragment.
 * Starting a search attaches a text watcher that refilters the adapter, and ending it detaches the
 * watcher and reloads the dialog list.
 */
package im.actor.sdk.controllers.conversation.forward

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ForwardDialogFragmentBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

/**
 * selectedList starts as the caller's initial selection and is replaced by every list the adapter
 * reports through its select-change callback.
 */
class ForwardDialogFragment(private var selectedList: ArrayList<Peer>?, private val forwardFragment: ForwardFragment) : BaseViewBindingFragment<ForwardDialogFragmentBinding>() {
    private var forwardDialogAdapter: ForwardDialogAdapter? = null
    /**
     * Read from the "chat_peer" argument, and 0 when there are no arguments or no such key.
     */
    private var networkId: Int = 0
    private var width: Int = 0
    /**
     * Pixel width of one grid column, set inside getGridLayoutManager.
     */
    private var fastForwardWidth: Int = 0
    private var rclFastForward: RecyclerView? = null
    private var isSearching: Boolean = false
    private var searchTextWatcher: TextWatcher? = null
    /**
     * Computed in onViewCreated before prepareView, because the adapter takes its value once, when
     * it is built.
     */
    private var hasFile = false
    private var onChangeListener: ForwardDialogAdapter.OnSelectChangeListener? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForwardDialogFragmentBinding {
        return ForwardDialogFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True when at least one of the forwarded messages carries a document
        hasFile =
            forwardFragment.messagesToForward.filter { it.content is DocumentContent }.any()
        prepareView()
    }

    private fun prepareView() {
        // Grid width in pixels: the full screen width less 64dp, which is then divided into
        // columns.
        width = Screen.getWidth() - Screen.dp(64f)
        networkId = arguments?.getInt("chat_peer", 0) ?: 0
        binding.headerView.imgForwardSetting.visibility = View.GONE
        forwardDialogAdapter = ForwardDialogAdapter(
            object : ForwardDialogAdapter.WidthGetter {
                override fun get(): Int {
                    // Reads fastForwardWidth each time it is called, so the adapter sees the value
                    // that getGridLayoutManager sets after this adapter is built, plus one pixel.
                    return fastForwardWidth + 1
                }
            },
            networkId,
            selectedList ?: ArrayList(),
            object : FastForwardAdapter.OnSelectChangeListener {
                override fun onSelectedChanged(selectedPeers: ArrayList<Peer>) {
                    selectedList = selectedPeers
                    if (selectedPeers.size > 0) {
                        binding.headerView.txtSelectedCount.visibility = View.VISIBLE
                        binding.headerView.txtSelectedCount.text = selectedPeers.size.toString()
                    } else {
                        binding.headerView.txtSelectedCount.visibility = View.GONE
                    }
                }
            },
            hasFile
        )
        // Besides building the manager, this call sets fastForwardWidth, which the adapter's
        // WidthGetter depends on.
        val gridLayoutManager = getGridLayoutManager()
        binding.forwardDialogRV.also { rclFastForward = it }.adapter = forwardDialogAdapter
        rclFastForward?.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        binding.forwardDialogChild.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).also {
            // Each margin is 10% of the screen size, so on a 1080 by 1920 pixel screen the left
            // and right margins are 108 and the top and bottom margins are 192.
            it.setMargins((0.1*Screen.getWidth()).toInt(), (0.1*Screen.getHeight()).toInt(), (0.1*Screen.getWidth()).toInt(), (0.1*Screen.getHeight()).toInt())
        }
        binding.headerView.imgForwardSearch.setOnClickListener { startSearch() }
        binding.headerView.lytTxtForwardTo.setOnClickListener { startSearch() }
        binding.headerView.edtForwardSearch.setOnClickListener { requestFocus() }
        binding.headerView.btnCancelSearch.setOnClickListener { endSearch() }
        // A tap on the root layout hides the overlay without calling the selection listener.
        binding.forwardDialogRoot.setOnClickListener { forwardFragment.hideForwardDialog(this) }
        binding.headerView.txtSelectedCount.setBackgroundResource(R.drawable.tags_rounded_corners)
        // Sets the initial badge from the list passed in, hiding it when that list is null or
        // empty.
        selectedList?.also {
            if (it.size > 0) {
                binding.headerView.txtSelectedCount.visibility = View.VISIBLE
                binding.headerView.txtSelectedCount.text = it.size.toString()
            } else {
                binding.headerView.txtSelectedCount.visibility = View.GONE
            }
        } ?: run {
            binding.headerView.txtSelectedCount.visibility = View.GONE
        }
        binding.headerView.btnSend.isClickable = true
        binding.headerView.btnSend.setTextColor(ActorStyle.getAccentColor(requireContext()))
        binding.headerView.btnSend.text = getString(R.string.dialog_accept)
        binding.headerView.btnSend.setOnClickListener {
            binding.headerView.txtSelectedCount.visibility = View.GONE
            // Sends the adapter's current selection, not the selectedList field, and the listener
            // must already be set through setOnSelectedChangeListener.
            onChangeListener!!.onSelectedChanged(
                forwardDialogAdapter?.selectedList ?: ArrayList(),
                networkId
            )
            forwardFragment.hideForwardDialog(this@ForwardDialogFragment)
        }

        // Built here but attached only in startSearch, so typing has no effect until search
        // starts.
        searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Each edit refilters the adapter with the trimmed query text.
                forwardDialogAdapter?.initListFromSearch(editable.toString().trim())
            }
        }
    }

    private fun startSearch() {
        isSearching = true
        ViewUtils.zoomInView(binding.headerView.lytEdtSearch)
        ViewUtils.zoomOutView(binding.headerView.lytTxtForwardTo)
        requestFocus()
        // Attached on each startSearch call and removed again in endSearch.
        binding.headerView.edtForwardSearch.addTextChangedListener(searchTextWatcher)
        rclFastForward?.smoothScrollToPosition(0)
    }

    private fun endSearch() {
        // Without this guard, a cancel while not searching would reset the text field and reload
        // the list.
        if (isSearching) {
            ViewUtils.zoomInView(binding.headerView.lytTxtForwardTo)
            ViewUtils.zoomOutView(binding.headerView.lytEdtSearch)
            clearFocus()
            binding.headerView.edtForwardSearch.removeTextChangedListener(searchTextWatcher)
            // The watcher is detached before the text is cleared, so clearing does not start a
            // search with an empty query, and the list is then reloaded from dialogs.
            binding.headerView.edtForwardSearch.setText("")
            forwardDialogAdapter?.initListFromDialogs()
        }
        isSearching = false
    }

    private fun requestFocus() {
        binding.headerView.edtForwardSearch.requestFocus()
        KeyboardHelper.setImeVisibility(binding.headerView.edtForwardSearch, true)
    }

    private fun clearFocus() {
        binding.headerView.edtForwardSearch.clearFocus()
        KeyboardHelper.setImeVisibility(binding.headerView.edtForwardSearch, false)
    }

    private fun getGridLayoutManager(): GridLayoutManager {
        // Integer division, for example width 1000 px with 88dp equal to 264 px gives 3 columns,
        // and each column is 333 px.
        var columns = width / Screen.dp(88f)
        fastForwardWidth = width / columns
        return GridLayoutManager(requireActivity(), columns)
    }


    /**
     * Receives the final selection and network id when send is tapped.
     */
    fun setOnSelectedChangeListener(listener: ForwardDialogAdapter.OnSelectChangeListener) {
        onChangeListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the fragment is destroyed, the adapter's selection is cleared before the adapter is
        // unbound.
        forwardDialogAdapter?.clearSelected()
        forwardDialogAdapter?.unbind()
    }
}
