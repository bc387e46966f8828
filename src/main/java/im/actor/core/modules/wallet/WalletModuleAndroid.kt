/*
 * Keeps a local wallet account table in step with server pushes of wallet changes, and leaves the
 * message, conductor and shortcut hooks of the processor module contract empty. Only
 * UpdateWalletChanged passes isSupportedUpdate. handleUpdate then clears the account table and
 * refills it from that update's account list, so the table reflects the latest push. delete wipes
 * the wallet storage whatever peer it is given.
 */
package im.actor.core.modules.wallet

import android.app.Activity
import im.actor.core.api.updates.UpdateWalletChanged
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.core.network.parser.Update

class WalletModuleAndroid(context: ModuleContext):
    ProcessorModule<EntityStorage?>(
        context, EntityStorage::class.java
    ) {
    private fun db(): WalletStorage {
        return WalletStorage.getDatabase()
    }

    override fun delete(peer: Peer?) {
        db().delete()
    }

    override fun isSupportedUpdate(update: Update?): Boolean {
        return update is UpdateWalletChanged
    }

    override fun handleUpdate(update: Update) {
        super.handleUpdate(update)
        // Clearing first drops accounts absent from the new update, so an update with an empty
        // account list leaves the table empty.
        db().walletAccountDao().delete()
        // The cast assumes isSupportedUpdate filtered the update. Each server account is copied
        // field by field into a stored model.
        db().walletAccountDao().insertOrUpdate(
            (update as UpdateWalletChanged).accounts.map {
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
            }
        )
    }

    override fun changes(peer: Peer?, changeType: ProcessorModule.ChangeType?, messages: List<Message>) {
    }

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ProcessorModule.ChangeType) {
    }

    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) {
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
    }

    override fun getGroupShortcuts(
        activity: Activity,
        peer: Peer
    ): Array<Shortcut>? {
        // Returns an empty array, not null, so callers get no wallet shortcuts for any peer.
        return arrayOf<Shortcut>()
    }

    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return false
    }
}
