/*
 * Sorts wallet transactions by type code into income, outgoing or neutral, and from that picks
 * which of userId and personId is the source and which is the destination. The text helpers look
 * up that user's complete name, fall back to the transaction's own name fields, and for cash-outs
 * wrap the result in a localized wallet or bank-account label. JvmName fixes the class name that
 * Java callers see as ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package im.actor.core.modules.wallet.util

import android.content.Context

import im.actor.core.api.ApiWalletTransaction
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * type also classifies "CWT" as OUTCOME, so cash-outs follow the outgoing source and destination
 * mapping.
 */
val ApiWalletTransaction.isCashOut: Boolean
    get() = typeCode == "CWT"


val ApiWalletTransaction.sourceUserId: Int
    get() {

        // For income the source is personId and for outcome it is userId; NONE gives 0, which the
        // text helpers read as no user to look up.
        return when (type) {
            TransactionType.INCOME -> this.personId
            TransactionType.OUTCOME -> this.userId
            TransactionType.NONE -> 0
        }
    }

val ApiWalletTransaction.destinationUserId: Int
    get() {
        return when (type) {
            TransactionType.INCOME -> this.userId
            TransactionType.OUTCOME -> this.personId
            TransactionType.NONE -> 0
        }
    }

fun ApiWalletTransaction.getSourceText(context: Context): String? {

    // An id of 0 skips the lookup entirely and goes straight to the fallback name fields.
    val user: UserVM? =
            if (sourceUserId == 0) null
            else ActorSDKMessenger.users().getOrNull(sourceUserId.toLong())

    var userName = user?.completeName?.get() ?: ""

    // For example, an INCOME transaction whose lookup gives no name falls back to the person
    // field.
    if (userName.isBlank()) {
        userName = when (type) {
            TransactionType.INCOME -> this.person
            TransactionType.OUTCOME -> this.username
            else -> ""
        }
    }


    // Cash-outs always get a string, the bare label if no name is known; other transactions return
    // null when the name is blank.
    return if (isCashOut) {
        if (userName.isBlank())
            context.getText(R.string.wallet_from_wallet).toString()
        else
            "${context.getText(R.string.wallet_from_wallet)} ($userName)"

    } else {
        if (userName.isBlank())
            null
        else
            userName
    }
}


fun ApiWalletTransaction.getDestinationText(context: Context): String? {
    val user: UserVM? =
            if (destinationUserId == 0) null
            else ActorSDKMessenger.users().getOrNull(destinationUserId.toLong())

    var userName = user?.completeName?.get() ?: ""

    if (userName.isBlank()) {
        userName = when (type) {
            TransactionType.INCOME -> this.username
            TransactionType.OUTCOME -> this.person
            else -> ""
        }
    }


    // Mirrors getSourceText with the fields swapped, so a cash-out with no known name returns only
    // the bank-account label.
    return if (isCashOut) {
        if (userName.isBlank())
            context.getText(R.string.wallet_to_bank_account).toString()
        else
            "${context.getText(R.string.wallet_to_bank_account)} ($userName)"

    } else {
        if (userName.isBlank())
            null
        else
            userName
    }
}

/**
 * Unlisted codes fall to else and become NONE, the same as the neutral codes listed above.
 */
val ApiWalletTransaction.type: TransactionType
    get() = when (typeCode) {
        "WTD", "IWD", "RWD" -> TransactionType.OUTCOME
        "DPS", "ICC", "INR",
        "JID",
        "RDP", "CDP" -> TransactionType.INCOME
        "FEE", "CWT", "DCC" -> TransactionType.OUTCOME
        "AIW" -> TransactionType.OUTCOME
        "CUF", "PAC", "ACB",
        "SBLC", "UBLC",
        "SUBL", "UUBL", "RCC",
        "SUS", "TOS"-> TransactionType.NONE
        else -> TransactionType.NONE
    }

/**
 * A transaction counts as awaiting if either its type code is "INFPCH" or its state code is "UPD".
 */
val ApiWalletTransaction.isAwaiting: Boolean
    get() = typeCode == "INFPCH" || stateCode == "UPD"
