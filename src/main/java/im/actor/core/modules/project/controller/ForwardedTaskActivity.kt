package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Shows a task forwarded from another project (extras PARAM_1 JSON, PARAM_2 peer id, PARAM_3 ext).
 */
class ForwardedTaskActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ForwardedTaskFragment(), false)
        }
    }
}
