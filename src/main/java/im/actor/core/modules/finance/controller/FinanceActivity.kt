package im.actor.core.modules.finance.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.finance.FinanceModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens a finance (ledger) group: its transactions and charts under the group's toolbar.
 */
class FinanceActivity : EntityActivity<FinanceModule>(GroupType.FINANCE) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().financeModule, HomeFragment::class.java, true, R.menu.finance)
    }
}
