/*
 * Hosts one project-module screen that is picked at launch. onCreate builds a RelativeLayout
 * holding three full-size FrameLayouts with the ids content, content_frame and overlay. It then
 * reads the integer extra FRAGMENT_ID and passes the matching fragment to showFragment. Back
 * presses and activity results are routed to whatever fragment sits in content_frame, and only a
 * TaskChatFragment there can take part in back handling.
 */
package im.actor.core.modules.project.controller

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import im.actor.core.modules.chats.controller.EntityPublicChatFragment
import im.actor.core.modules.project.controller.settings.AdvFeaturesFragment
import im.actor.core.modules.project.controller.settings.CustomFieldsFragment
import im.actor.core.modules.project.controller.settings.TagsAddFragment
import im.actor.core.modules.project.controller.settings.TagsFragment
import im.actor.core.modules.project.controller.settings.TaskListsAddFragment
import im.actor.core.modules.project.controller.settings.TaskListsFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this

        // All three frames are match_parent inside a RelativeLayout with no positioning rules, so
        // they overlap exactly; overlay is added last and is drawn above the other two.
        val layout = RelativeLayout(context)

        val contentLayout = FrameLayout(context)
        contentLayout.id = R.id.content
        contentLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(contentLayout)

        val contentFrameLayout = FrameLayout(context)
        contentFrameLayout.id = R.id.content_frame
        contentFrameLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(contentFrameLayout)

        val overlayLayout = FrameLayout(context)
        overlayLayout.id = R.id.overlay
        overlayLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.addView(overlayLayout)

        setContentView(layout)

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragment itself, and adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            // The fragment to show is chosen by the numeric id passed in the intent
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                // Any id not listed here, including the default 0 when the extra is missing, shows
                // no fragment and leaves all three frames empty.
                203 -> showFragment(TaskListsFragment(), false)
                204 -> showFragment(TaskListsAddFragment(), false)
                205 -> showFragment(TagsFragment(), false)
                206 -> showFragment(TagsAddFragment(), false)
                207 -> showFragment(AdvFeaturesFragment(), false)
                208 -> showFragment(CustomFieldsFragment(), false)
                211 -> showFragment(TaskReadOnlyFragment(), false)
                212 -> {
                    // PARAM_1 must be present, or the !! throws a NullPointerException inside
                    // onCreate; PARAM_2 may be null and is passed on as it is.
                    val tableDatabase = intent.getStringExtra("PARAM_1")!!
                    val tableName = intent.getStringExtra("PARAM_2")
                    showFragment(CustomFieldsFragment.createForTable(tableDatabase, tableName), false)
                }
                213 -> showFragment(TaskChatFragment(), false)
                214 -> showFragment(ProjectInfoFragment(), false)
                215 -> showFragment(EntityPublicChatFragment(), false)
                216 -> showFragment(ProjectAdministrationFragment(), false)
                217 -> showFragment(ProjectGeneralSettingsFragment(), false)
                218 -> showFragment(ProjectAdvancedSettingsFragment(), false)
                219 -> showFragment(ProjectReportsFragment(), false)
            }
        }
    }

    override fun onBackPressed() {
        // A true result from TaskChatFragment.onBackPressed means it consumed the press, and false
        // lets the default back handling run; any other fragment, or an empty content_frame, goes
        // straight to the default.
        val frag = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (frag is TaskChatFragment) {
            if (!frag.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded with its request code unchanged to the fragment in
        // content_frame, if there is one, after super has handled it.
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
