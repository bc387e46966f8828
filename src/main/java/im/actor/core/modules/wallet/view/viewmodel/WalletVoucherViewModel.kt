/*
 * Pages a wallet account's vouchers into a state flow the UI can collect. initPaging cancels any
 * earlier collection and, for a non-blank account number, builds a Pager whose VoucherDataSource
 * asks the wallet module for vouchers by item offset and the optional filter fields. Each emitted
 * PagingData replaces the flow's value. The data source turns the module's callback-style result
 * into a suspending load by waiting on a channel signalled from both callbacks.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import im.actor.core.api.ApiVoucherItem
import im.actor.core.network.RpcException
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletVoucherViewModel : ViewModel() {
    private val _pagingDataFlow = MutableStateFlow<PagingData<ApiVoucherItem>>(PagingData.empty())
    /**
     * Each call wraps the state flow in a new cache tied to viewModelScope.
     */
    fun getPagingDataFlow() = _pagingDataFlow.cachedIn(viewModelScope)

    /**
     * The first load asks for 20 items, two pages' worth. Later loads ask for 10.
     */
    private val pagedListConfig = PagingConfig(
        pageSize = 10,
        prefetchDistance = 5,
        enablePlaceholders = false,
        initialLoadSize = (10 * 2)
    )

    private var pagingJob: Job? = null

    fun initPaging(
        accountNumber: String?,
        filterVoucherField: FilterVoucherField? = null,
    ) {
        // Cancels the previous pager so two pagers never emit into the same flow.
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            // With a null or blank account nothing is collected, and the flow keeps its last
            // value.
            if (!accountNumber.isNullOrBlank()) {
                Pager(pagedListConfig) {
                    VoucherDataSource(accountNumber, filterVoucherField)
                }.flow.collectLatest(_pagingDataFlow::tryEmit)
            }
        }
    }


    inner class VoucherDataSource constructor(
        val accountNumber: String,
        private val filterVoucherField: FilterVoucherField? = null
    ) : PagingSource<Long, ApiVoucherItem>() {
        /**
         * Conflated, so a signal sent before receive is kept, and repeated signals collapse into
         * one.
         */
        private val channel = Channel<Unit>(Channel.CONFLATED)

        /**
         * Every page has a null prevKey, so a refresh starts again from the first item.
         */
        override fun getRefreshKey(state: PagingState<Long, ApiVoucherItem>): Long? {
            return null
        }

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ApiVoucherItem> {
            return try {
                var result: LoadResult<Long, ApiVoucherItem>? = null
                // Keys are item offsets, not page numbers, and the first load starts at 0.
                val skip = params.key ?: 0L
                ActorSDKMessenger.messenger().moduleContext.walletModule.getVouchers(
                    skip,
                    params.loadSize.toLong(),
                    filterVoucherField?.reference,
                    filterVoucherField?.name,
                    filterVoucherField?.durationFilterModel?.startDate,
                    filterVoucherField?.durationFilterModel?.endDate,
                    accountNumber,
                ).then {
                    // No next page once a response comes back empty
                    val nextKey = (skip + it.vouchers.size).takeIf { key -> key != 0L && it.vouchers.size != 0 }
                    // For example, skip 0 with 20 vouchers gives nextKey 20, and then 10 more
                    // gives 30. An empty response gives null and ends appending.
                    result = LoadResult.Page(
                        data = it.vouchers,
                        prevKey = null,
                        nextKey = nextKey
                    )
                    // Wakes the receive below after result is set.
                    channel.trySend(Unit)
                }.failure { exception ->
                    exception.printStackTrace()
                    // The error message is the RpcException tag, or null for any other exception.
                    result = LoadResult.Error(Throwable(message = (exception as? RpcException)?.tag))
                    channel.trySend(Unit)
                }
                // Suspends until one of the callbacks above signals completion
                channel.receive()
                result ?: LoadResult.Error(Throwable())
            } catch (e: Exception) {
                // Exceptions thrown while starting or awaiting the request become an error result.
                LoadResult.Error(e)
            }
        }
    }
}
