/*
 * Hosts one workgroup screen at a time. The FRAGMENT_ID extra written by WorkgroupIntents picks
 * the fragment to show, and an unknown or missing id closes the activity at once.
 */
package im.actor.core.modules.workgroup.controller

import android.os.Bundle
import im.actor.core.modules.workgroup.controller.filter.TaskFilterFragment
import im.actor.core.modules.workgroup.controller.filter.TransFilterFragment
import im.actor.core.modules.workgroup.controller.stream.StreamFragment
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one workgroup screen per launch, chosen by FRAGMENT_ID (WorkgroupIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore, the fragment manager brings back the shown fragment by itself, so the
        // choice is made only on first creation.
        if (savedInstanceState == null) {
            val fragment = when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                WorkgroupIntents.STREAM -> StreamFragment()
                WorkgroupIntents.TASKS -> TaskFilterFragment()
                WorkgroupIntents.TRANSACTIONS -> TransFilterFragment()
                WorkgroupIntents.TASK -> WgTaskFragment()
                WorkgroupIntents.TRANSACTION -> WgTransFragment()
                WorkgroupIntents.TIME_TRACK -> WgTimeTrackFragment()
                WorkgroupIntents.TIME_TRACK_REPORT -> WgReportTimeTrackFragment()
                else -> {
                    // A missing extra reads as 0, which matches none of the ids (they run from 501
                    // to 507), so the activity finishes without showing anything.
                    finish()
                    return
                }
            }
            showFragment(fragment, false)
        }
    }
}
