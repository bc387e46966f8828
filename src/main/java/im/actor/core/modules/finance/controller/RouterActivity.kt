/*
 * Picks one finance screen from the launching intent's FRAGMENT_ID and shows it as the activity's
 * only fragment. Codes it does not know close the activity.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import im.actor.core.modules.chats.controller.EntityPublicChatFragment
import im.actor.core.modules.common.controller.EntityPickMemberForMembersFragment
import im.actor.core.modules.finance.controller.settings.CategoriesAddFragment
import im.actor.core.modules.finance.controller.settings.CategoriesFragment
import im.actor.core.modules.finance.controller.settings.ExportFragment
import im.actor.core.modules.finance.controller.settings.SettingsFragment
import im.actor.core.modules.finance.controller.settings.SourcesAddFragment
import im.actor.core.modules.finance.controller.settings.SourcesFragment
import im.actor.core.modules.finance.controller.settings.TagsAddFragment
import im.actor.core.modules.finance.controller.settings.TagsFragment
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one finance screen per launch, chosen by FRAGMENT_ID (FinanceIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment it showed, so creating a
        // new one would show a second copy.
        if (savedInstanceState == null) {
            // A missing FRAGMENT_ID reads as 0 and goes through the same match as any other code.
            val fragment = when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                FinanceIntents.SETTINGS -> SettingsFragment()
                FinanceIntents.SETTINGS_CATEGORIES -> CategoriesFragment()
                FinanceIntents.SETTINGS_ADD_CATEGORY -> CategoriesAddFragment()
                FinanceIntents.SETTINGS_SOURCES -> SourcesFragment()
                FinanceIntents.SETTINGS_ADD_SOURCE -> SourcesAddFragment()
                FinanceIntents.SETTINGS_TAGS -> TagsFragment()
                FinanceIntents.SETTINGS_ADD_TAG -> TagsAddFragment()
                FinanceIntents.SETTINGS_EXPORT -> ExportFragment()
                FinanceIntents.REPORT -> ReportFragment()
                FinanceIntents.PUBLIC_CHAT -> EntityPublicChatFragment()
                // Only this screen reads PARAM_1, PARAM_2 and PARAM_3; a missing PARAM_3 reaches
                // the factory as null, and a missing PARAM_1 or PARAM_2 as 0 or false.
                FinanceIntents.MEMBER_PICKER -> EntityPickMemberForMembersFragment.createForMember(
                    intent.getIntExtra("PARAM_1", 0), intent.getBooleanExtra("PARAM_2", false),
                    intent.getIntegerArrayListExtra("PARAM_3"), null, null)
                else -> {
                    // An unknown code closes the activity; the return skips showFragment, since
                    // there is no fragment to show.
                    finish()
                    return
                }
            }
            showFragment(fragment, false)
        }
    }
}
