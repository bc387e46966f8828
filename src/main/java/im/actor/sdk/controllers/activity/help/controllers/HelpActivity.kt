/*
 * Opens either the help list or one subsystem's page, chosen by whether the intent carries
 * HELP_KIND_KEY. On first creation it fills both the page container and the web sheet. Back is
 * offered to a HelpFragment first.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.ActivityHelpBinding

/**
 * Hosts the help list, or one subsystem's help page, with the web page sheet below it.
 */
class HelpActivity : BaseViewBindingActivity<ActivityHelpBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?) =
        ActivityHelpBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(binding.topToolbar)
        if (savedInstanceState == null) {
            // The kind is the GroupType value put by HelpIntents.openSubSystemHelp; the 0 default
            // is never used because hasExtra was checked.
            val page = if (intent.hasExtra(HELP_KIND_KEY)) HelpFragment().apply {
                arguments = bundleOf(HELP_KIND_KEY to intent.getIntExtra(HELP_KIND_KEY, 0))
            } else HelpListFragment()
            // Both containers are filled in one commit. This runs only without saved state, since
            // the fragment manager restores them after recreation.
            supportFragmentManager.beginTransaction()
                .replace(R.id.helpFragmentContainer, page)
                .replace(R.id.helpBottomSheetFL, HelpWebFragment())
                .commit()
        }
    }

    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentById(R.id.helpFragmentContainer)
        // A HelpFragment returning true has handled back itself, so the activity stays open.
        if (page is HelpFragment && page.onBackPressed()) return
        super.onBackPressed()
    }

    companion object {
        const val HELP_KIND_KEY = "im.actor.sdk.controllers.activity.help.HELP_KIND_KEY"
    }
}
