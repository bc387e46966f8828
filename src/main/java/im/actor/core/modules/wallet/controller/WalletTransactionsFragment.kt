/*
 * Shows a paged list of wallet transactions with a row of active filter chips above it. Filter
 * state lives in an activity-scoped FilterTransactionViewModel, and results from the filter dialog
 * arrive on the child fragment manager under TRANSACTION_FILTER_REQUEST_CODE. Pull-to-refresh,
 * fragment activation and changes to the filter field all go through loadData. loadData
 * re-initialises paging in WalletTransactionViewModel for the account id taken from the host
 * intent. The adapter collects that view model's paging flow, and its load state drives the
 * swipe-refresh spinner.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.ActiveTransactionFilterAdapter
import im.actor.core.modules.wallet.view.adapter.WalletTransactionsAdapter
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionField
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeTransaction
import im.actor.core.modules.wallet.view.viewmodel.WalletTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.WalletTransactionsFragmentBinding
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletTransactionsFragment : BaseViewBindingFragment<WalletTransactionsFragmentBinding>() {

    private lateinit var walletViewModel: WalletViewModel
    private lateinit var walletTransactionViewModel: WalletTransactionViewModel
    private lateinit var filterTransactionViewModel: FilterTransactionViewModel
    lateinit var walletTransactionsAdapter: WalletTransactionsAdapter
    lateinit var activeTransactionFilterAdapter: ActiveTransactionFilterAdapter
    /**
     * Set only by pull-to-refresh. The load-state collector clears it and stops the spinner once
     * the refresh is no longer Loading, so loads started by filters or activation leave the
     * spinner alone.
     */
    var isRefreshListenerCalled = false

    companion object {
        /**
         * Key under which the filter dialog's result is delivered. The bundle carries the chosen
         * filter under "KEY_FILTER_FIELD".
         */
        const val TRANSACTION_FILTER_REQUEST_CODE = "TRANSACTION_FILTER_REQUEST_CODE"
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletTransactionsFragmentBinding {
        return WalletTransactionsFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }



    private fun init() {
        // Registered before filterTransactionViewModel is assigned. This works because the lambda
        // reads the property only when a result arrives, and a bundle without a filter is ignored.
        childFragmentManager.setFragmentResultListener(TRANSACTION_FILTER_REQUEST_CODE, viewLifecycleOwner) { _, bundle ->
            bundle.getParcelable<FilterTransactionField>("KEY_FILTER_FIELD")?.let {
                filterTransactionViewModel.setFilterField(it)
            }
        }

        // VIEW MODEL AND OBSERVERS
        filterTransactionViewModel = ViewModelProvider(requireActivity()).get(FilterTransactionViewModel::class.java)
        // The filter model above uses the activity as its owner, while the wallet and transaction
        // models use this fragment.
        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        walletTransactionViewModel = ViewModelProvider(this).get(WalletTransactionViewModel::class.java)
        binding.walletTransactionsSR.setOnRefreshListener {
            isRefreshListenerCalled = true
            // While connecting, the spinner is stopped here, because no load will start and no
            // load state will clear it.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                binding.walletTransactionsSR.isRefreshing = false
                return@setOnRefreshListener
            }
            loadData(filterTransactionViewModel.filterField.value)
        }

        // SET VIEW
        initTransactionRcy()
        initFilterRcy()


        // SUBSCRIBE
        subscribeObserverFilterList()
        subscribeObserverTransactionFilter()
        // Loads without a filter first. If filterField already holds a value, its observer
        // delivers it once the view lifecycle starts, and data loads again with that filter.
        loadData()
        subscribeObserverPagingData()

    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // requireActivity throws when detached, and the cast fails if the host is not a
            // BaseActivity. Either way the error is printed and the elevation is left unchanged.
            // canScrollVertically(-1) is true whenever the list is scrolled away from the top.
            try {

                (requireActivity() as BaseActivity).showElevation(
                    recyclerView.canScrollVertically(-1),
                    binding.divider as View
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun initTransactionRcy(){
        walletTransactionsAdapter = WalletTransactionsAdapter()
        binding.walletTransactionsRV.let {
            it.adapter = walletTransactionsAdapter
            it.addOnScrollListener(scrollListener)
        }

        walletTransactionsAdapter.setOnItemClicked {
            startActivity(WalletIntents.openTransactionDetail(requireActivity(), it))
        }
    }

    private fun initFilterRcy(){
        activeTransactionFilterAdapter = ActiveTransactionFilterAdapter {
            // The EditFilter chip opens the dialog; any other chip is handed to removeFilter on
            // the shared model.
            when(it) {
                is FilterTypeTransaction.EditFilter -> openEditFilter()
                else -> {
                    filterTransactionViewModel.removeFilter(it)
                }
            }
        }
        binding.walletTransactionFilterRV.let {
            it.layoutManager = FlexboxLayoutManager(it.context)
            it.adapter = activeTransactionFilterAdapter
        }
    }

    private fun openEditFilter() {
        // Shown on childFragmentManager, the same manager the result listener in init is
        // registered on, and seeded with the current filter (possibly null).
        TransactionFilterFragment.create(filterTransactionViewModel.filterField.value).show(childFragmentManager, "TransactionFilterFragment")
    }

    private fun subscribeObserverFilterList() {
        filterTransactionViewModel.filterModelVoucherList.observe(viewLifecycleOwner) {
            activeTransactionFilterAdapter.submitList(it)
        }

        // Called after the observer is attached, so the chip list reflects whatever initialValue
        // sets.
        filterTransactionViewModel.initialValue()
    }

    private fun subscribeObserverTransactionFilter(){
        filterTransactionViewModel.filterField.observe(viewLifecycleOwner) {
            // A null filter field triggers no reload.
            it?.let {
                loadData(it)
            }
        }
    }

    private fun loadData(filterTransactionField: FilterTransactionField? = null){
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            binding.walletTransactionsSR.isRefreshing = false
            return
        }
        // The account id comes from the host activity's intent extra "PARAM_1" and is null when
        // that extra is absent.
        val accOwnership = requireActivity().intent.getStringExtra("PARAM_1")
        walletTransactionViewModel.initPaging(accOwnership, filterTransactionField)
    }

    private fun subscribeObserverPagingData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the pending submitData of older PagingData as soon as
            // initPaging produces a new one.
            walletTransactionViewModel.pagingDataFlow.collectLatest {
                walletTransactionsAdapter.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            walletTransactionsAdapter.loadStateFlow.collectLatest {
                // stop the pull-to-refresh indicator once a user-triggered refresh has finished
                if (isRefreshListenerCalled && it.refresh !is LoadState.Loading) {
                    binding.walletTransactionsSR.isRefreshing = false
                    isRefreshListenerCalled = false
                }
            }
        }
    }

    /**
     * Each activation reloads with the current filter, or with none when filterField holds null.
     */
    override fun onActiveFrag() {
        super.onActiveFrag()
        loadData(filterTransactionViewModel.filterField.value)
    }

}
