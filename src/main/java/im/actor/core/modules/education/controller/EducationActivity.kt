/*
 * Shows an education group screen by passing the education module, EducationHomeFragment as the
 * content, and the education menu to the shared entity activity setup.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens an education group: its curriculum under the group's toolbar.
 */
class EducationActivity : EntityActivity<EducationModule>(GroupType.EDUCATION) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().educationModule, EducationHomeFragment::class.java, true, R.menu.education)
    }
}
