/*
 * Shows a paged list of wallet vouchers for the account number taken from the host activity's
 * intent, with a wrapping row of active filter chips above it. Filter changes come back from a
 * child dialog as a fragment result and are stored in the activity-scoped FilterVoucherViewModel,
 * whose filterField observer restarts paging. Paging data flows from WalletVoucherViewModel into
 * the adapter, and the adapter's load states drive the swipe-refresh spinner, the empty text and
 * error toasts. Adapters and view models must be assigned in init before the observers that use
 * them are attached.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.ActiveVoucherFilterAdapter
import im.actor.core.modules.wallet.view.adapter.WalletVouchersAdapter
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherField
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletVoucherViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.WalletVouchersFragmentBinding
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletVouchersFragment : BaseViewBindingFragment<WalletVouchersFragmentBinding>() {

    companion object {
        /**
         * Request key for results posted on childFragmentManager; the bundle is read under
         * "KEY_FILTER_FIELD" in init.
         */
        const val VOUCHER_FILTER_REQUEST_CODE = "VOUCHER_FILTER_REQUEST_CODE"
    }

    private lateinit var activeVoucherFilterAdapter: ActiveVoucherFilterAdapter

    private var accountNumber: String? = null

    private lateinit var filterVoucherViewModel: FilterVoucherViewModel

    private lateinit var walletVoucherViewModel: WalletVoucherViewModel

    private lateinit var walletViewModel: WalletViewModel

    private lateinit var walletVouchersAdapter: WalletVouchersAdapter

    /**
     * Set by a pull-to-refresh and cleared by the load-state collector once the refresh is no
     * longer Loading.
     */
    private var isRefreshListenerCalled: Boolean = false

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WalletVouchersFragmentBinding {
        return WalletVouchersFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        // With no account number, the activity is finished and none of the later setup runs.
        if (accountNumber.isNullOrBlank()){
            finishActivity()
            return
        }

        // The callback only runs after init has finished, so filterVoucherViewModel is assigned by
        // then even though it is set further down.
        childFragmentManager.setFragmentResultListener(
            VOUCHER_FILTER_REQUEST_CODE,
            viewLifecycleOwner
        ) { _, bundle ->
            val filterFiled = bundle.getParcelable<FilterVoucherField>("KEY_FILTER_FIELD")
            filterFiled?.let { filterVoucherViewModel.setFilterField(it) }
        }

        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // Scoped to the activity, so filter and paging state are shared with other fragments of
        // that activity and outlive this fragment's view.
        filterVoucherViewModel = ViewModelProvider(requireActivity())[FilterVoucherViewModel::class.java]
        walletVoucherViewModel = ViewModelProvider(requireActivity())[WalletVoucherViewModel::class.java]

        initVouchersRcy()

        binding.walletVouchersSR.setOnRefreshListener {
            isRefreshListenerCalled = true
            // When offline, the spinner is stopped at once instead of waiting for a load that
            // never starts.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                binding.walletVouchersSR.isRefreshing = false
                return@setOnRefreshListener
            }
            loadData(filterVoucherViewModel.filterField.value)
        }

        subscribeObserverVoucherFilter()

        // Starts without a filter; once the view lifecycle starts, the filterField observer
        // reloads with any stored non-null filter.
        loadData()

        initFilterRcy()

        subscribeObserverFilterList()

        subscribeObserverPagingData()
    }

    private fun initVouchersRcy() {
        walletVouchersAdapter = WalletVouchersAdapter()
        binding.walletVouchersRV.adapter = walletVouchersAdapter
        binding.walletVouchersRV.addOnScrollListener(scrollListener)
        // Taps on items flagged as selected do nothing; other taps open the voucher detail screen
        // unless offline.
        walletVouchersAdapter.setOnItemClicked { reference, isSelected ->
            if (!isSelected) {
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setOnItemClicked
                }
                voucherDetailsLauncher.launch(
                    WalletIntents.openVoucherDetail(
                        requireActivity(), reference, accountNumber
                    )
                )
            }
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Only RESULT_OK triggers a reload with the current filter.
     */
    private val voucherDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.walletVouchersSR.isRefreshing = true
                loadData(filterVoucherViewModel.filterField.value)
            }
        }

    private fun initFilterRcy() {
        // The EditFilter chip opens the filter dialog; tapping any other chip removes that filter
        // from the view model.
        activeVoucherFilterAdapter = ActiveVoucherFilterAdapter { filterModel ->
            if (filterModel is FilterTypeVoucher.EditFilter) {
                openEditFilter()
            } else {
                filterVoucherViewModel.removeFilter(filterModel)
            }
        }
        binding.walletVoucherFilterRV.run {
            // Flexbox wraps the chips onto as many lines as they need.
            layoutManager = FlexboxLayoutManager(context)
            adapter = activeVoucherFilterAdapter
        }
    }

    private fun openEditFilter() {
        // Shown on childFragmentManager so its result reaches the listener registered in init.
        val dialogFragment = VoucherFilterFragment.create(filterVoucherViewModel.filterField.value)
        dialogFragment.show(childFragmentManager, "VoucherFilterFragment")
    }

    private fun subscribeObserverFilterList() {
        filterVoucherViewModel.filterModelVoucherList.observe(viewLifecycleOwner) { filterList ->
            activeVoucherFilterAdapter.submitList(filterList)
        }
        // Called after the observer is attached so the first chip list goes straight to the
        // adapter.
        filterVoucherViewModel.initialValue()
    }

    private fun subscribeObserverVoucherFilter() {
        filterVoucherViewModel.filterField.observe(viewLifecycleOwner) { filterField ->
            filterField?.let { loadData(it) }
        }
    }

    /**
     * A null filter requests unfiltered data. Offline, it only shows a toast and stops the
     * spinner, leaving the current paging untouched.
     */
    private fun loadData(filterField: FilterVoucherField? = null) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            binding.walletVouchersSR.isRefreshing = false
            return
        }

        walletVoucherViewModel.initPaging(accountNumber, filterField)
    }

    private fun subscribeObserverPagingData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous submitData when a new PagingData arrives, such as
            // after initPaging with a new filter.
            walletVoucherViewModel.getPagingDataFlow().collectLatest { pagingData ->
                walletVouchersAdapter.submitData(pagingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            walletVouchersAdapter.loadStateFlow.collectLatest { loadState ->
                val isRefreshNotLoading = loadState.refresh is LoadState.NotLoading
                // Empty is shown only after a finished refresh with zero items, so the text stays
                // hidden while loading or after a refresh error.
                val isEmpty = isRefreshNotLoading && walletVouchersAdapter.itemCount == 0
                val isRefreshLoading = loadState.refresh is LoadState.Loading

                if (isRefreshListenerCalled) if (!isRefreshLoading) isRefreshListenerCalled = false

                binding.walletVouchersSR.isRefreshing = isRefreshLoading

                // With exactly one chip in the filter row, the generic empty text is used; with
                // two or more chips, the not-found text is used.
                if (activeVoucherFilterAdapter.itemCount == 1) {
                    binding.walletVouchersEmptyTV.text = getString(R.string.wallet_empty_vouchers)
                } else {
                    binding.walletVouchersEmptyTV.text = getString(R.string.wallet_empty_vouchers_not_found)
                }
                binding.walletVouchersEmptyTV.visibility = if (isEmpty) View.VISIBLE else View.GONE

                // Takes the first append or prepend error, checking the source states before the
                // combined ones. Refresh errors are not shown as toasts here.
                val errorState = loadState.source.append as? LoadState.Error
                    ?: loadState.source.prepend as? LoadState.Error
                    ?: loadState.append as? LoadState.Error
                    ?: loadState.prepend as? LoadState.Error
                errorState?.let { toast(it.error.message) }
                // When the list is already at position 0, it scrolls back to the top so that items
                // inserted above stay in view.
                if ((binding.walletVouchersRV.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0) {
                    binding.walletVouchersRV.smoothScrollToPosition(0)
                }

            }
        }
    }

    /**
     * Each time the fragment becomes active, the list reloads with the current filter.
     */
    override fun onActiveFrag() {
        super.onActiveFrag()
        loadData(filterVoucherViewModel.filterField.value)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The divider shows elevation only while the list can still scroll up. Exceptions are
            // ignored, for example when the fragment is detached or the host is not a
            // BaseActivity.
            try {
                val activity = requireActivity() as BaseActivity
                activity.showElevation(recyclerView.canScrollVertically(-1), binding.divider)
            } catch (ignore: Exception) {
            }
        }
    }

}
