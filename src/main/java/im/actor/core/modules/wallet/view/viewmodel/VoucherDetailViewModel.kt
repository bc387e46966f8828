/*
 * Shows a voucher's transactions as a paged list and tells the screen when to fetch the voucher
 * itself. initPaging builds a Pager whose TransactionDataSource asks the wallet module for
 * transactions by offset. Each PagingData the Pager emits is copied into a state flow that
 * pagingDataFlow exposes. The shouldGetVoucher event fires once at construction and again on each
 * refreshRequestGetVoucher call.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import im.actor.core.api.ApiWalletTransaction
import im.actor.core.modules.wallet.util.Event
import im.actor.runtime.Log
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VoucherDetailViewModel : ViewModel() {

    private val _shouldGetVoucher = MutableLiveData<Event<Boolean>>()

    val shouldGetVoucher: MutableLiveData<Event<Boolean>>
        get() = _shouldGetVoucher

    init {
        refreshRequestGetVoucher()
    }

    /**
     * Sets a new Event wrapping true on every call; the value never varies, so only the arrival of
     * a new Event signals a request.
     */
    fun refreshRequestGetVoucher() {
        _shouldGetVoucher.value = Event.dataEvent(true)
    }

    //****************************  Paging section
    private var _pagingDataFlow = MutableStateFlow(PagingData.empty<ApiWalletTransaction>())
    val pagingDataFlow: Flow<PagingData<ApiWalletTransaction>>
        get() = _pagingDataFlow.cachedIn(viewModelScope)
    /**
     * The first load asks for 20 items and later loads ask for 10; keys are item offsets, so the
     * differing sizes leave no gaps.
     */
    private val pagedListConfig = PagingConfig(
        pageSize = 10,
        prefetchDistance = 5,
        enablePlaceholders = false,
        initialLoadSize = 20
    )


    private var pagingJob: Job? = null

    /**
     * Cancelling the earlier job first stops the old Pager from overwriting the state flow once a
     * new account or reference is chosen. With a null or blank account number no Pager is started,
     * and the flow keeps whatever it last held.
     */
    fun initPaging(accountNumber: String?, reference: String) {
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            if (accountNumber != null && !accountNumber.isNullOrBlank()) {
                Pager(
                    config = pagedListConfig,
                    pagingSourceFactory = {
                        TransactionDataSource(accountNumber, reference)
                    }
                ).flow.collectLatest {
                    _pagingDataFlow.value = it
                }
            }
        }
    }

    inner class TransactionDataSource(val accountNumber: String, val reference: String) : PagingSource<Long, ApiWalletTransaction>() {

        /**
         * Bridges the wallet module's callbacks to the suspending load: each callback sends one
         * signal and load waits for it. Being conflated, trySend never fails for lack of room.
         */
        private val channel = Channel<Unit>(Channel.CONFLATED)
        override fun getRefreshKey(state: PagingState<Long, ApiWalletTransaction>): Long? {
            // Pages are always built with a null prevKey, so a refresh starts again from the first
            // item; a later key would leave the earlier items unreachable.
            return null
        }

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ApiWalletTransaction> {
            return try {
                val offset = params.key ?: 0
                var paging: LoadResult.Page<Long, ApiWalletTransaction>? = null
                Log.d("voucherDetail","load="+offset)
                ActorSDKMessenger.messenger().moduleContext.walletModule
                    .getWalletTransactionsEx(offset, params.loadSize.toLong(), accountNumber, false, true, true, true, null, null, reference, emptyList())
                    .then {
                        // The next key is the offset plus the rows returned: offset 0 with 20 rows
                        // gives 20, and offset 20 with 4 rows gives 24. An empty reply ends the
                        // list with a null key.
                        var offsetToSend: Long? = offset + it.transactions.size
                        if (offsetToSend == 0L || it.transactions.size == 0) {
                            offsetToSend = null
                        }
                        paging = LoadResult.Page(it.transactions, null, offsetToSend)
                        channel.trySend(Unit)
                    }.failure {
                        it.printStackTrace()
                        channel.trySend(Unit)
                    }
                // Suspends until either callback has run; paging is set only on success, so a
                // failure falls through to the Error below.
                channel.receive()
                if (paging != null) {
                    return paging!!
                }
                LoadResult.Error(Throwable())
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }
    //****************************  Paging section
}
