/*
 * Shows the education report card screen by inflating a fixed layout inside an EntityFragment
 * bound to the messenger's education module. No data is loaded or bound here.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.util.ActorSDKMessenger

class EducationReportCardFragment : EntityFragment<EducationModule, ViewBinding>(
    ActorSDKMessenger.messenger().educationModule as EntityModule,
    false
) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            im.actor.sdk.R.layout.fragment_education_report_card,
            container,
            false
        )
    }
}
