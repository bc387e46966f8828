package im.actor.core.modules.wallet.view.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model holding the values used for filtering vouchers
 */
@Parcelize
data class FilterVoucherField(
    var name: String? = null,
    var reference: String? = null,
    var durationFilterModel: DurationFilterModel? = null,
) : Parcelable
