package im.actor.core.modules.wallet.controller

import im.actor.core.entity.Contact

/** A screen that opens WalletPickContactFragment gets the chosen contact here. */
interface OnContactPicked {
    fun onPicked(contact: Contact)
}
