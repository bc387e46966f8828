/*
 * Exposes the locally stored wallet accounts to the UI through the account DAO of the
 * WalletStorage database. Callers can read them once through suspend calls or observe them as
 * LiveData that follows the table. Single accounts are looked up by the pair of account number and
 * tenant code. insertOrUpdate replaces the stored accounts with a list of API accounts, mapping
 * each one field by field to a WalletAccountModel.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.api.ApiWalletAccount
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WalletViewModel(application: Application) : AndroidViewModel(application) {
    private val walletAccountDao =
        WalletStorage.database.walletAccountDao()

    suspend fun getWalletAccounts(): List<WalletAccountModel> {
        return walletAccountDao.getAll()
    }

    fun getWalletAccountsLive(): LiveData<List<WalletAccountModel>> {
        return walletAccountDao.getAllLive()
    }

    fun getWalletAccountLive(accountNumber: String, tenantCode: String): LiveData<WalletAccountModel> {
        return walletAccountDao.getLive(accountNumber, tenantCode)
    }

    suspend fun getWalletAccount(accountNumber: String, tenantCode: String): WalletAccountModel? {
        return walletAccountDao.get(accountNumber, tenantCode)
    }

    /**
     * Runs on GlobalScope rather than the view-model scope, so the write continues after this view
     * model is cleared. Both calls run in order inside one coroutine, so the insert starts only
     * after delete() returns.
     */
    fun insertOrUpdate(wallets: List<ApiWalletAccount>) {
        GlobalScope.launch {
            walletAccountDao.delete()
            walletAccountDao.insertOrUpdate(wallets.map {

                WalletAccountModel(
                    it.tenantName,
                    it.tenantCode,
                    it.username,
                    it.accountNumber,
                    it.currencyCode,
                    it.status,
                    it.balance,
                    it.description,
                    it.type,
                    it.isVirtual
                )
            })
        }
    }
}
