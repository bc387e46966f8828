/*
 * Opens a single form-related screen chosen by the integer FRAGMENT_ID extra of the launching
 * intent. Each listed id maps to one fragment, and all of them are shown through showFragment with
 * false as the second argument. Most are created with no arguments; only the table builder reads
 * further extras.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import im.actor.core.modules.form.controller.settings.ExportFragment
import im.actor.core.modules.form.controller.settings.QuestionResultFragment
import im.actor.core.modules.form.controller.settings.SettingsFragment
import im.actor.core.modules.form.controller.settings.SurveyResultsFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormFragment

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to 0, which matches no case, so no fragment is shown.
        val fragId = intent.getIntExtra("FRAGMENT_ID", 0)
        when (fragId) {
            104 -> showFragment(EntryFragment(), false)
            115 -> showFragment(EntriesFragment(), false)
            101 -> showFragment(BuilderFragment(), false)
            105 -> showFragment(EntryPagesEditorFragment(), false)
            106 -> showFragment(TableEntryEditorFragment(), false)
            107 -> showFragment(EditFieldFragment(), false)
            108 -> showFragment(CountryDivisionsFragment(), false)
            // PARAM_1 must be present, since the !! throws otherwise; PARAM_2 may be null.
            102 -> showFragment(
                FormTableBuilderFragment.createForTable(
                    intent.getStringExtra("PARAM_1")!!,
                    intent.getStringExtra("PARAM_2")
                ), false
            )
            110 -> showFragment(EditConditionFragment(), false)
            116 -> showFragment(SettingsFragment(), false)
            117 -> showFragment(ForwardedFormFragment(), false)
            118 -> showFragment(QuestionResultFragment(), false)
            119 -> showFragment(SurveyResultsFragment(), false)
            120 -> showFragment(CascadeFragment(), false)
            121 -> showFragment(EditFormulaFragment(), false)
            122 -> showFragment(EditPageFragment(), false)
            123 -> showFragment(FormCategoryFragment(), false)
            124 -> showFragment(FormBackupRestoreSchemaFragment(), false)
            201 -> showFragment(ExportFragment(), false)
        }
    }
}
