/*
 * Maps brand configuration between the shared BrandConfig view model and this storable record.
 * create copies each field from a BrandConfig and fixes the id at 1, and toShareModel builds a
 * BrandConfig back without the id. A round trip keeps every value except blank SSO or console
 * URLs, which return as null.
 */
package im.actor.core.modules.config.storage

import im.actor.core.viewmodel.BrandConfig

/**
 * create always sets id to 1, so each record built through it carries the same id.
 */
data class BrandConfigModel(
    val id: Int,
    val authenticationType: Int,
    val authenticationPrice: Long,
    val minJoinGroupPrice: Long,
    val maxJoinGroupPrice: Long,
    val minVoucherAmount: Long,
    val maxVoucherAmount: Long,
    val qrReference: String,
    val groupAccountPrices: Map<String, Long>,
    val maxFileSize: Long?,
    val ssoUrl: String?,
    val consoleBaseUrl: String?,
    val defaultFont: String?,
    val meetBaseUrl: String?
) {
    fun toShareModel(): BrandConfig {
        // Arguments are positional, so their order must match BrandConfig's constructor; swapping
        // two Long prices would still compile but mix up the values.
        return BrandConfig(
            authenticationType,
            authenticationPrice,
            minJoinGroupPrice,
            maxJoinGroupPrice,
            minVoucherAmount,
            maxVoucherAmount,
            qrReference,
            groupAccountPrices,
            maxFileSize,
            ssoUrl,
            consoleBaseUrl,
            defaultFont,
            meetBaseUrl
        )
    }

    companion object {
        /**
         * An ssoUrl of three spaces becomes null, while meetBaseUrl and defaultFont are copied as
         * given, blank or not.
         */
        fun create(model: BrandConfig): BrandConfigModel {
            // Blank SSO and console URLs are stored as null
            return BrandConfigModel(
                id = 1,
                authenticationType = model.authenticationType,
                authenticationPrice = model.authenticationPrice,
                minJoinGroupPrice = model.minJoinGroupPrice,
                maxJoinGroupPrice = model.maxJoinGroupPrice,
                minVoucherAmount = model.minVoucherAmount,
                maxVoucherAmount = model.maxVoucherAmount,
                qrReference = model.qrReference,
                groupAccountPrices = model.groupAccountPrices,
                maxFileSize = model.maxFileSize,
                ssoUrl = model.ssoUrl?.takeIf { it.isNotBlank() },
                consoleBaseUrl = model.consoleBaseUrl?.takeIf { it.isNotBlank() },
                defaultFont = model.defaultFont,
                meetBaseUrl = model.meetBaseUrl
            )
        }
    }
}
