/*
 * Pages a wallet account's transaction history into a stream of PagingData for the UI. initPaging
 * starts a Pager on the view-model scope whose source, TransactionDataSource, asks the wallet
 * module for each page using a row offset as the key. It waits for the callback-based reply
 * through a channel and turns it into a page or an error. Each emitted PagingData is written to a
 * state flow that pagingDataFlow exposes, cached in the view-model scope, and a new initPaging
 * call replaces the previous collection.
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

import im.actor.core.api.ApiWalletTransaction
import im.actor.core.network.RpcException
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletTransactionViewModel : ViewModel() {
    /**
     * The first load asks for 20 rows and later loads ask for 10, and another page is fetched once
     * the list is scrolled within 5 items of the loaded end.
     */
    private val pagedListConfig: PagingConfig = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20
    )

    private val _pagingDataFlow = MutableStateFlow<PagingData<ApiWalletTransaction>>(PagingData.empty())
    val pagingDataFlow: Flow<PagingData<ApiWalletTransaction>>
        get() = _pagingDataFlow.cachedIn(viewModelScope)

    private var pagingJob: Job? = null

    /**
     * Cancelling the previous job first means only one Pager writes into the state flow, so
     * switching account or filter does not mix in pages from an older query. A null or blank
     * account number starts no Pager and leaves the flow holding its current value.
     */
    fun initPaging(accountNumber: String?, filterVoucherField: FilterTransactionField? = null) {
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            if (accountNumber.isNullOrBlank())
                return@launch

            // The factory builds a fresh source on every refresh, carrying the same account and
            // filter.
            Pager(
                config = pagedListConfig,
                pagingSourceFactory = {
                    TransactionDataSource(accountNumber, filterVoucherField)
                }
            ).flow.collectLatest {
                _pagingDataFlow.value = it
            }
        }
    }

    inner class TransactionDataSource(
        val accountNumber: String,
        private val filterTransactionField: FilterTransactionField? = null
    ) :
        PagingSource<Long, ApiWalletTransaction>() {

        // Signals that the wallet request callback has finished
        private val channel = Channel<Unit>(Channel.CONFLATED)

        override fun getRefreshKey(state: PagingState<Long, ApiWalletTransaction>): Long? {
            // prevKey is always null here, so a refresh starts again from the first row; a later
            // key would leave the earlier rows unreachable.
            return null
        }

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ApiWalletTransaction> {
            return try {
                // The key is a row offset, not a transaction id, and the first load starts at 0.
                val startTransactionId: Long = params.key ?: 0
                var loadResult: LoadResult<Long, ApiWalletTransaction>? = null
                ActorSDKMessenger.messenger().moduleContext.walletModule.getWalletTransactionsEx(
                    startTransactionId,
                    params.loadSize.toLong(),
                    accountNumber,
                    false,
                    true,
                    true,
                    true,
                    filterTransactionField?.durationFilterModel?.startDate,
                    filterTransactionField?.durationFilterModel?.endDate,
                    filterTransactionField?.voucherNumber,
                    filterTransactionField?.transactionTypeValues ?: emptyList()
                )
                    .then { result ->
                        val offset = startTransactionId + result.transactions.size
                        // For example, a load at key 20 that returns 10 rows gives a next key of
                        // 30, while an empty page gives null, which ends appending.
                        val nextAccounts =
                            if (offset == 0L || result.transactions.size == 0) null else offset
                        // The previous key is null, so pages only extend forward.
                        loadResult = LoadResult.Page(result.transactions, null, nextAccounts)
                        channel.trySend(Unit)
                    }
                    .failure { error ->
                        error.printStackTrace()
                        // Only an RpcException contributes its tag as the message, so any other
                        // failure yields an error with a null message.
                        loadResult = LoadResult.Error(Throwable((error as? RpcException)?.tag))
                        channel.trySend(Unit)
                    }
                // Suspends until one of the callbacks signals, and the conflated channel keeps a
                // signal sent before this call so it is not missed.
                channel.receive()
                return loadResult ?: LoadResult.Error(Throwable())
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }
}
