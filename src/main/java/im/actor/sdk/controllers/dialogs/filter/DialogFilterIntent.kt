package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson

/**
 * Intents of the filter editing screens.
 */
class DialogFilterIntent {
    companion object {

        /**
         * Picks the chats of a custom filter; the edited filter comes back as "custom_filter_vm".
         */
        fun editCustomFilterSubset(activity: Activity, filterVM: FilterVM, networkId: Int): Intent {
            return Intent(activity, DialogFilterActivity::class.java)
                .putExtra(DialogFilterActivity.EXTRA_SCREEN, DialogFilterActivity.SCREEN_SUBSET)
                .putExtra("custom_filter_vm", Gson().toJson(filterVM))
                .putExtra("network_id", networkId)
        }

        /**
         * Creates a custom filter of a network's dialogs.
         */
        fun openEditFilter(activity: Activity, networkId: Int): Intent {
            return Intent(activity, DialogFilterActivity::class.java)
                .putExtra(DialogFilterActivity.EXTRA_SCREEN, DialogFilterActivity.SCREEN_ITEM)
                .putExtra("network_id", networkId)
        }
    }
}
